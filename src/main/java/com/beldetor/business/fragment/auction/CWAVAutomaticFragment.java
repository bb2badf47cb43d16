/*
 * Shows a bid confirmation dialog for one vehicle and posts the bid through CWAVBidHelper.bid. The
 * factory stores page source, bid type, price and vehicle in the arguments. buildContent reads
 * them back, raises the price by one step when it does not exceed the current highest price, and
 * wires the cancel and confirm buttons. submit blocks double submission with a flag that onFinish
 * clears. On a positive result it records the user's bid on the vehicle, reports the bid and its
 * rise over the highest price to the listener, and dismisses the dialog.
 */
package com.beldetor.business.fragment.auction;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

/**
 * 出价确认框：显示车辆和出价金额（传入价不高于当前最高价时加一个幅度），确认后提交出价；成功后更新车辆的我的出价、通知调用方并关闭
 */
public class CWAVAutomaticFragment extends CWAVDialogFragment {
    private OnClickListener mListener;
    /**
     * True while a bid request is in flight.
     */
    private boolean submitting;

    public static CWAVAutomaticFragment newInstance(int pageSource, int bidPriceType, float bidPrice, CWASCarGetPageListComplete vehicle) {
        Bundle args = new Bundle();
        args.putInt("pageSource", pageSource);
        args.putInt("bidPriceType", bidPriceType);
        args.putFloat("bidPrice", bidPrice);
        args.putSerializable("vehicle", vehicle);
        CWAVAutomaticFragment fragment = new CWAVAutomaticFragment();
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
        final CWASCarGetPageListComplete vehicle = (CWASCarGetPageListComplete) getArguments().getSerializable("vehicle");
        float price = getArguments().getFloat("bidPrice");
        // 传入的是当前最高价时（一键出价），在其上加一个加价幅度
        if (vehicle.getMaxPrice() > 0 && price <= vehicle.getMaxPrice()) {
            // The first step from stepsOf is added, or 100 when there are none. For example, a
            // highest price of 50000 with a first step of 200 gives a bid of 50200; with no steps
            // it gives 50100.
            List<Float> steps = stepsOf(vehicle.getFareIncreaseAmountList(), vehicle.getFareIncreaseAmount());
            price = vehicle.getMaxPrice() + (steps.isEmpty() ? 100 : steps.get(0));
        }
        // Copied into a final local so the confirm listener's anonymous class can capture the
        // adjusted value.
        final float bidPrice = price;
        root.addView(text(Utils.toString(vehicle.getCarName()), 14, "#333333"));
        addRow(root, "当前最高价", vehicle.getMaxPrice() > 0 ? wan(vehicle.getMaxPrice()) : "--");
        addRow(root, "本次出价", wan(bidPrice));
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
                submit(vehicle, bidPrice);
            }
        });
    }

    private void submit(final CWASCarGetPageListComplete vehicle, final float bidPrice) {
        // Taps are ignored while a request is pending. The flag is reset only in onFinish, so a
        // failed bid can be retried after that callback.
        if (submitting) return;
        submitting = true;
        // The trailing 0 is financeSupport, so this dialog never asks for finance support.
        CWAVBidHelper.bid(mContext, vehicle.getAuctionItemID(), bidPrice, getArguments().getInt("bidPriceType"),
                getArguments().getInt("pageSource"), 0, new BussinessCallBack<Integer>() {
                    @Override
                    public void onSuccess(ResponseInfo<Integer> responseInfo) {
                        // A null response, a null result, or a result of zero or less counts as
                        // failure. The vehicle is left unchanged and the dialog stays open.
                        if (responseInfo == null || responseInfo.result == null || responseInfo.result <= 0) {
                            Utils.toast(mContext, "出价失败！");
                            return;
                        }
                        // Computed before the vehicle is updated. With no highest price the rise
                        // is reported as 0; otherwise, for example, 50200 minus 50000 gives 200.
                        float addPrice = vehicle.getMaxPrice() > 0 ? bidPrice - vehicle.getMaxPrice() : 0;
                        // The listener receives this same vehicle object, now carrying the new own
                        // bid.
                        vehicle.setMyBidPrice(bidPrice);
                        Utils.toast(mContext, "出价成功！");
                        if (mListener != null) mListener.click(vehicle, bidPrice, addPrice);
                        // dismissAllowingStateLoss lets the dialog close even if the callback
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
         * @param addPrice 出价高出原最高价的部分
         */
        void click(CWASCarGetPageListComplete vehicle, float bidPrice, float addPrice);
    }
}
