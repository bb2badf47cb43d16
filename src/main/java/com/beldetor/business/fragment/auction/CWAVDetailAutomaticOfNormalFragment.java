/*
 * Confirmation dialog that bids a given starting price plus a preset raise, and lets the user edit
 * the amount before posting. newInstance packs page source, bid type, item id, new-car price,
 * price and raise into the arguments. buildContent shows the price and, when positive, the new-car
 * guide price, then an input prefilled with price plus raise that offers the raise as its only
 * step. submit reads the input and posts through CWAVBidHelper.bid under a submitting flag. On
 * success it reports bid, raise and guide price to the listener and dismisses the dialog.
 */
package com.beldetor.business.fragment.auction;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 出价确认框（普通版）：出价金额为传入价格加预设加价（可调整），并列出新车指导价作参考；
 * 确认后提交出价，成功后通知调用方并关闭
 */
public class CWAVDetailAutomaticOfNormalFragment extends CWAVDialogFragment {
    private OnClickListener mListener;
    private EditText etPrice;
    /**
     * True while a bid request is in flight; cleared only in onFinish.
     */
    private boolean submitting;

    /**
     * @param price      起始价格（元），一键出价时为当前最高价
     * @param myAddPrice 预设的加价（元），0 为不加
     */
    public static CWAVDetailAutomaticOfNormalFragment newInstance(int pageSource, int bidPriceType, int auctionItemID,
                                                                  float newCarPrice, float price, float myAddPrice) {
        Bundle args = new Bundle();
        args.putInt("pageSource", pageSource);
        args.putInt("bidPriceType", bidPriceType);
        args.putInt("auctionItemID", auctionItemID);
        args.putFloat("newCarPrice", newCarPrice);
        args.putFloat("price", price);
        args.putFloat("myAddPrice", myAddPrice);
        CWAVDetailAutomaticOfNormalFragment fragment = new CWAVDetailAutomaticOfNormalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected String getTitle() {
        return "确认出价";
    }

    @Override
    protected void buildContent(LinearLayout root) {
        Bundle args = getArguments();
        float price = args.getFloat("price");
        float myAddPrice = args.getFloat("myAddPrice");
        addRow(root, "当前价格", wan(price));
        // A guide price of 0 or less hides this row.
        if (args.getFloat("newCarPrice") > 0) addRow(root, "新车指导价", wan(args.getFloat("newCarPrice")));
        List<Float> steps = new ArrayList<>();
        // A raise of 0 or less leaves the step list empty. For example, price 50000 with a raise
        // of 500 prefills 50500 and offers 500 as the step.
        if (myAddPrice > 0) steps.add(myAddPrice);
        etPrice = addPriceInput(root, "出价金额", price + myAddPrice, steps);
        LinearLayout bar = addButtonBar(root);
        addButton(bar, "取消", false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        addButton(bar, "确认出价", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        final Bundle args = getArguments();
        final float bidPrice = readPrice(etPrice);
        // The price check runs before the in-flight check, so an invalid price shows its toast
        // even while a request is pending. Beyond being positive, the amount is not compared with
        // any other price here.
        if (bidPrice <= 0) {
            Utils.toast(mContext, "请输入正确的价格！");
            return;
        }
        // Ignores a second tap until onFinish resets the flag.
        if (submitting) return;
        submitting = true;
        final int bidPriceType = args.getInt("bidPriceType");
        // The 0 is financeSupport. The auction item id comes from the arguments, since this dialog
        // holds no vehicle object.
        CWAVBidHelper.bid(mContext, args.getInt("auctionItemID"), bidPrice, bidPriceType, args.getInt("pageSource"), 0,
                new BussinessCallBack<Integer>() {
                    @Override
                    public void onSuccess(ResponseInfo<Integer> responseInfo) {
                        // A null or non-positive result counts as failure and leaves the dialog
                        // open.
                        if (responseInfo == null || responseInfo.result == null || responseInfo.result <= 0) {
                            Utils.toast(mContext, "出价失败！");
                            return;
                        }
                        Utils.toast(mContext, "出价成功！");
                        if (mListener != null) {
                            // The reported raise comes from the typed amount, not the preset. For
                            // example, price 50000 and a typed 51000 report 1000 even if the
                            // preset raise was 500.
                            mListener.click(bidPriceType, bidPrice, bidPrice - args.getFloat("price"), args.getFloat("newCarPrice"));
                        }
                        // dismissAllowingStateLoss lets the dialog close even if the result
                        // arrives after the host has saved its state.
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onBussinessException(int errorCode, String errorMessage) {
                        Utils.toast(mContext, errorMessage);
                    }

                    @Override
                    public void onFinish() {
                        submitting = false;
                    }
                });
    }

    public interface OnClickListener {
        /**
         * @param addPrice 出价高出起始价格的部分
         */
        void click(int bidPriceType, float bidPrice, float addPrice, float newCarPrice);
    }
}
