/*
 * Notification screen on CWPlainActivity; the only thing it supplies is the title.
 */
package com.beldetor.business.activity.user.notification;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 消息通知。
 */
public class CWNotificationActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "消息通知";
    }
}
