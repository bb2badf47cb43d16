/*
 * Derives a WebSocket address from the API host string resource and keeps it in shared
 * preferences. Readers use the saved value and fall back to a fresh derivation when none is
 * stored.
 */
package com.beldetor.business.util.help;

import android.content.Context;
import android.net.Uri;

import com.beldetor.business.R;
import com.beldetor.library.util.CWSharedPreferencesUtils;
import com.beldetor.library.util.Utils;

/**
 * webSocket服务器地址：由接口地址(R.string.host)得出，主机相同、端口加一，保存在本机
 */
public class CWWebSocketServerUrlHelper {

    private static final String KEY_WS_URL = "WEB_SOCKET_SERVER_URL";

    private final Context context;

    public CWWebSocketServerUrlHelper(Context context) {
        // The application context is kept, so the helper does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * 保存当前的webSocket服务器地址，例如 http://127.0.0.1:18480/ 得 ws://127.0.0.1:18481/
     */
    public void saveWebSocketServerUrl() {
        CWSharedPreferencesUtils.putValue(context, KEY_WS_URL, buildUrl());
    }

    /**
     * 已保存的地址，未保存时按当前接口地址得出
     */
    public String getWebSocketServerUrl() {
        String url = CWSharedPreferencesUtils.getValue(context, KEY_WS_URL);
        return Utils.stringIsValid(url) ? url : buildUrl();
    }

    private String buildUrl() {
        Uri host = Uri.parse(context.getString(R.string.host));
        int port = host.getPort() > 0 ? host.getPort() : 80;
        return "ws://" + host.getHost() + ":" + (port + 1) + "/";
    }
}
