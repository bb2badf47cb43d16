/*
 * Sends a piece of log text to the server's app-log endpoint through the application context and
 * ignores the reply.
 */
package com.beldetor.business.util;

import com.beldetor.business.backstage.SysApplication;
import com.beldetor.library.network.Networks;
import com.beldetor.library.service.BussinessCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 排查日志上报：把一段日志发给服务器
 */
public class DingUtils {

    public static void post(String content) {
        SysApplication app = SysApplication.getInstance();
        // Before the application instance exists there is no context to send with, so the content
        // is dropped.
        if (app == null) return;
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        Networks.send(app, "POST", "api/Common/AddAppLog", params, new BussinessCallBack<Integer>() {
            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
            }
        });
    }
}
