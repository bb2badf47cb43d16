// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (the Alipay SDK is not served by any
// registry). It opens no cashier and charges nothing: every payment answers unpaid, as if the user
// cancelled (resultStatus "6001"). Only the members the app calls.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Runs off the main thread in the real SDK; here it returns the cancelled answer at once. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
