/*
 * Turns a pay response into a local broadcast that carries a success flag, and finishes itself.
 * Other response types, and all incoming requests, are ignored.
 */
package com.beldetor.business.penglong.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXPayEntryActivity extends WXCallbackActivity {
	
	private static final String TAG = "WXPayEntryActivity";

	private IWXAPI api;
	
	/**
	 * Action of the result broadcast. A receiver must register for this action through
	 * LocalBroadcastManager to get the pay outcome.
	 */
	public static final String CODE_WX_PAY_CALLBACK = "code_wx_pay_callback";

	/**
	 * Boolean extra that is true only when errCode is 0.
	 */
	public static final String KEY_WX_PAY_RESULT = "key_wx_pay_result";
    
    private LocalBroadcastManager localBroadcastManager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	// After the payment is completed, the wechat client will call back to the current interface.
	@Override
	public void onResp(BaseResp resp) {
		// 5: pay response type
		if (resp.getType() == 5) {
			// Created lazily on the first pay response and reused after that.
			if (localBroadcastManager == null) {
				localBroadcastManager = LocalBroadcastManager.getInstance(this);
			}
			
			// finish() only schedules the close, so the broadcast below is still sent.
			this.finish();
			localBroadcastManager.sendBroadcast(new Intent(CODE_WX_PAY_CALLBACK)
					.putExtra(KEY_WX_PAY_RESULT, resp.errCode == 0));//错误代码：0 表示成功
		}
	}

	/**
	 * Requests need no handling here.
	 */
	@Override
	public void onReq(BaseReq req) {
		
	}

}
