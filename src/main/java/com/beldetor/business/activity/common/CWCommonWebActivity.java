/*
 * Extends the shared web page activity with two page callbacks and optional agreement logging. A
 * "groupdetailspage" call opens another instance of this activity on the URL found after a marker.
 * An "orderpay" call with from=transfer starts the cash deposit page with request code 220.
 * onActivityResult then either reports success to the caller or reopens the transfer page. When
 * the Intent sets isAgreementRecord, each new-page callback records a session using the agreement
 * extras read in setDefaultPararm.
 */
package com.beldetor.business.activity.common;

import android.content.Intent;
import android.net.Uri;

import com.beldetor.business.activity.user.CWCashDepositActivity;
import com.beldetor.business.util.CWAuctionRecordUtils;
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.Utils;
import com.tencent.smtt.sdk.WebView;

/**
 * 通用的加载网页窗口
 *
 */
public class CWCommonWebActivity extends CommonX5WebActivity {
    private boolean isAgreementRecord;
    private String businessId;
    private int agreementType;
    private boolean isAgree;
    private String versionNo;
    private int auctionItemID;

    private CWAuctionRecordUtils recordUtils;

    @Override
    protected void setDefaultPararm() {
        super.setDefaultPararm();
        // All extras are read once here. Missing ones default to false, 0 or null and are passed
        // to the recorder as they are.
        isAgreementRecord = getIntent().getBooleanExtra("isAgreementRecord", false);
        businessId = getIntent().getStringExtra("businessId");
        agreementType = getIntent().getIntExtra("agreementType", 0);
        versionNo = getIntent().getStringExtra("versionNo");
        isAgree = getIntent().getBooleanExtra("isAgree", false);

        recordUtils = new CWAuctionRecordUtils(this);
    }

    /**
     * 网页接口回调
     *
     * @param method 方法名
     */
    @Override
    public void actionCallback(String method, Uri data) {
        // The base class handles the method first, and then only the two names below get extra
        // handling.
        super.actionCallback(method, data);

        if ("groupdetailspage".equals(method)) {
            // Any exception, for example from null data, is swallowed and no page opens.
            try {
                String str = data.toString();
                // Splits on the marker text, so "…groupdetailspage&url=xyz" yields "xyz" as
                // element 1. Without the marker there is one element and nothing opens.
                String[] array = str.split("groupdetailspage&url=");
                if (array.length > 1) {
                    Intent intent = new Intent(this, CWCommonWebActivity.class);
                    intent.putExtra("url", array[1]);
                    intent.putExtra("isGoneTitle", false);
                    startActivity(intent);
                }
            } catch (Exception e) {
            }
        } else if ("orderpay".equals(method)) {//线下转款
            // Trimmed and lower-cased, so "Transfer " also matches "transfer" below.
            String from = Utils.toString(data.getQueryParameter("from")).trim().toLowerCase();
            // Kept in a field so that onActivityResult can rebuild the transfer page for the same
            // item.
            auctionItemID = Utils.toNumeric(data.getQueryParameter("auctionItemID"));
            Utils.toNumeric(data.getQueryParameter("sourceType"));
            if ("transfer".equals(from)) {
				Intent intent = new Intent(this, CWCashDepositActivity.class)
					.putExtra("payType", 8)
				    .putExtra("auctionItemID", auctionItemID);
				// The request code 220 ties this launch to the branch in onActivityResult.
				Utils.startIntent(this, intent, 220);
            }
        }
    }

    @Override
    public void newPageCallback(WebView webView, String url) {
        super.newPageCallback(webView, url);

        // Records on every new-page callback. Failures reach an empty handler and are ignored.
        if (isAgreementRecord) {
            recordUtils.recordSession(businessId, agreementType, versionNo, isAgree, true, new BussinessCallBack<Integer>() {
                @Override
                public void onBussinessException(int errorCode, String errorMsg) {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On success, RESULT_OK is passed to the caller and this page closes. Otherwise the
        // transfer page is reopened for the same item, forwarding its result to the caller, and
        // this instance finishes so the stack does not grow.
        if (requestCode == 220) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            } else {//取消线下转款支付
                Intent intent = new Intent(this, CWCommonWebActivity.class)
	                .putExtra("url", new AuctionHtmlModel(this).getTransfer(auctionItemID, 4));
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
                finish();
            }
        }
    }
}
