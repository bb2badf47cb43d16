/*
 * Hosts a web page in the shared X5 web activity and turns the page's action requests into native
 * screens. The page calls actionCallback with an action name and a Uri whose query parameters
 * carry order and vehicle data, and each recognised action copies those values into an Intent for
 * a payment, recharge, logistics or share screen. When a payment screen returns RESULT_OK,
 * onActivityResult runs a JavaScript function in the page to show the matching query record. The
 * title comes from the "tag" extra and is hidden when that extra is not valid.
 */
package com.beldetor.business.activity.home;

import android.content.Intent;
import android.net.Uri;

import com.beldetor.business.activity.common.CommonX5WebActivity;
import com.beldetor.business.activity.tool.anjiwuliu.CWLogisticsActivity;
import com.beldetor.business.activity.tool.anjiwuliu.CWOrderLogisticsActivity;
import com.beldetor.business.activity.tool.weibao.CWPaymentConfirmationActivity;
import com.beldetor.business.activity.treasure.CWMyIntegralActivity;
import com.beldetor.business.util.CWShareUtils;
import com.beldetor.business.util.html.local.impl.WorkHtmlModel;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.util.Utils;

/**
 * 工具服务
 */
public class CWToolServiceActivity extends CommonX5WebActivity {

    private int auctionItemID;

    @Override
    protected void setDefaultPararm() {
        // The base class defaults are applied first. auctionItemID falls back to 0 when the caller
        // passes none and is forwarded only by the first payment branch.
        super.setDefaultPararm();
        auctionItemID = getIntent().getIntExtra("auctionItemID", 0);
        String tag = getIntent().getStringExtra("tag");
        if (Utils.stringIsValid(tag)) {
            setDefaultTitle(tag);
        } else {
            setGoneTitle(true);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 209 comes back from the spectrum report payment screen and 1051 from the
        // wborderpayment screen; each one makes the page call its own JavaScript function.
        if (resultCode == RESULT_OK && requestCode == 209) {//光谱报告
            webView.loadUrl("javascript:gotoqueryrecord()");
        }
        if (resultCode == RESULT_OK && requestCode == 1051) {
            webView.loadUrl("javascript:gotowbqueryrecord()");
        }
    }


    @Override
    public void actionCallback(String action, Uri map) {
        // The base class handles the action first; action names not matched below have no further
        // effect here.
        super.actionCallback(action, map);
        // Missing query parameters become null extras. servicePrice is converted with
        // Utils.toNumeric, sourceType is fixed at 2, and result code 209 is handled in
        // onActivityResult.
        if ("spectrumreportpayment".equals(action)) {//支付光谱报告订单
            Intent intent;
            String orderNo = map.getQueryParameter("orderno");//订单号
            String brandId = map.getQueryParameter("brandId");//车系代码
            String brandImg = map.getQueryParameter("brandImg");//车系图片
            String brandName = map.getQueryParameter("brandName");//车系名称
            String servicePrice = map.getQueryParameter("servicePrice");//金额
            String vin = map.getQueryParameter("vin");//vin
            String servicePriceNO = map.getQueryParameter("servicePriceNO");
            intent = new Intent(CWToolServiceActivity.this, CWPaymentConfirmationActivity.class);
            intent.putExtra("auctionItemID", auctionItemID);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("brandId", brandId);
            intent.putExtra("brandImg", brandImg);
            intent.putExtra("brandName", brandName);
            intent.putExtra("servicePriceNO", servicePriceNO);
            intent.putExtra("vin", vin);
            intent.putExtra("servicePrice", Utils.toNumeric(servicePrice));
            intent.putExtra("sourceType", 2);
            startActivityForResult(intent, 209);
        } else if ("spectrumreportrecharge".equals(action)) {//去充值
            // A missing or non-numeric servicePrice throws inside the try and is only printed, so
            // the amount stays 0.0; e.g. "12.5" gives 12.5 and "abc" gives 0.0.
            Float servicePrice = 0.0f;
            Intent intent;
            try {
                servicePrice = Float.valueOf(map.getQueryParameter("servicePrice"));//金额
            } catch (Exception e) {
                e.printStackTrace();
            }
            intent = new Intent(this, CWMyIntegralActivity.class);
            intent.putExtra("amount", servicePrice);
            startActivity(intent);
        } else if ("spectrumreportpayment".equals(action)) {//支付光谱报告订单
            Intent intent;
            String orderNo = map.getQueryParameter("orderno");//订单号
            String brandId = map.getQueryParameter("brandId");//车系代码
            String brandImg = map.getQueryParameter("brandImg");//车系图片
            String brandName = map.getQueryParameter("brandName");//车系名称
            String servicePrice = map.getQueryParameter("servicePrice");//金额
            String servicePriceNO = map.getQueryParameter("servicePriceNO");
            String vin = map.getQueryParameter("vin");//vin
            intent = new Intent(CWToolServiceActivity.this, CWPaymentConfirmationActivity.class);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("brandId", brandId);
            intent.putExtra("brandImg", brandImg);
            intent.putExtra("brandName", brandName);
            intent.putExtra("vin", vin);
            intent.putExtra("servicePrice", servicePrice);
            intent.putExtra("servicePriceNO", servicePriceNO);
            intent.putExtra("sourceType", 2);
            startActivityForResult(intent, 209);
        } else if ("wborderpayment".equals(action)) {
            String orderNo = map.getQueryParameter("orderno");//订单号
            String brandId = map.getQueryParameter("brandId");//车系代码
            String brandImg = map.getQueryParameter("brandImg");//车系图片
            String brandName = map.getQueryParameter("brandName");//车系名称
            String vin = map.getQueryParameter("vin");//vin
            String servicePrice = map.getQueryParameter("servicePrice");//金额
            Intent intent = new Intent(CWToolServiceActivity.this, CWPaymentConfirmationActivity.class);
            intent.putExtra("brandId", Utils.toNumeric(brandId));
            intent.putExtra("brandImg", brandImg);
            intent.putExtra("brandName", brandName);
            intent.putExtra("vin", vin);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("isVinForm", false);//是否是手动输入vin码来查询
            intent.putExtra("isFromWBQuery", false);//是否是从维保服务去查询
            intent.putExtra("servicePrice", servicePrice);
            startActivityForResult(intent, 1051);
        } else if ("spectrumreportrecharge".equals(action) || "recharge".equals(action)) {
            // servicePrice stays 0 when the parameter is missing or cannot be parsed, because the
            // exception is swallowed.
            float servicePrice = 0.0f;
            try {
                servicePrice = Float.valueOf(map.getQueryParameter("servicePrice"));
            } catch (Exception e) {
            }
            Intent intent = new Intent(this, CWMyIntegralActivity.class);
            intent.putExtra("amount", servicePrice);
            startActivity(intent);
        } else if ("wltyorderpayment".equals(action)) {
            // With no current user the merchant ID is an empty string. WorkHtmlModel builds the
            // payment page URL from that ID, the amount and the order number.
            CWAccount user = UserUtils.getCurrUser(this);
            String personBeldetorId = user == null ? "" : Utils.toString(user.getBeldetorPersonMerchantID());
            String orderNo = map.getQueryParameter("orderno");//订单号
            String amount = map.getQueryParameter("amount");//金额
            String url = new WorkHtmlModel(this).getPaymentinfo(personBeldetorId, amount, orderNo);
            Intent intent = new Intent(this, CWOrderLogisticsActivity.class);
            intent.putExtra("url", url);
            startActivityForResult(intent, 1053);
        } else if ("anjilogisticslist".equals(action)) {//安吉物流列表
            // Opens the logistics list with flags set to false.
            Intent intent = new Intent(this, CWLogisticsActivity.class);
            intent.putExtra("flags", false);
            startActivity(intent);
        } else if ("shrepage".equals(action)) {
            // The page's image URL, share URL, title and description go unchanged to CWShareUtils.
            String imageurl = map.getQueryParameter("imageurl");
            String shareurl = map.getQueryParameter("shareurl");
            String title = map.getQueryParameter("title");
            String desc = map.getQueryParameter("desc");
            new CWShareUtils(this).share(imageurl, shareurl, title, desc);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
