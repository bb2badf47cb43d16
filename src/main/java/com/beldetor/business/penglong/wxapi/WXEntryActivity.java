/*
 * Adds nothing to WXEntryBaseActivity, so every behaviour comes from that base class.
 */
package com.beldetor.business.penglong.wxapi;

import com.beldetor.business.activity.common.WXEntryBaseActivity;

public class WXEntryActivity extends WXEntryBaseActivity {
}
