/*
 * Dialog that turns on the auction robot for one car. The user picks a step amount and enters a
 * maximum bid, which is posted through CWAVBidHelper.setRobot. buildContent takes the larger of
 * the highest and starting prices as the reference, shows it, and prefills the input with that
 * reference plus the first step. submit reads the amount and the chosen step and requires the
 * amount to be above the reference. It blocks duplicate requests, and on success reports car, step
 * and amount to the listener and dismisses the dialog.
 */
package com.beldetor.business.fragment.auction;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

/**
 * 竞拍机器人设置：选择每次加价幅度并输入最高出价（元），确认后提交设置，成功后回调并关闭
 */
public class CWAVDetailRobotAmountFragment extends CWAVDialogFragment {
    private OnClickListener mListener;
    private CWASDetailComplete car;
    private EditText etAmount;
    private boolean submitting;

    public static CWAVDetailRobotAmountFragment newInstance(int pageSource, int bidPriceType, CWASDetailComplete car) {
        Bundle args = new Bundle();
        args.putInt("pageSource", pageSource);
        args.putInt("bidPriceType", bidPriceType);
        args.putSerializable("car", car);
        CWAVDetailRobotAmountFragment fragment = new CWAVDetailRobotAmountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected String getTitle() {
        return "机器人出价";
    }

    @Override
    protected void buildContent(LinearLayout root) {
        car = (CWASDetailComplete) getArguments().getSerializable("car");
        root.addView(text("有人出价后，机器人按加价幅度自动加价，直到您设置的最高出价为止。", 13, "#999999"));
        // Taking the larger value covers cars with no bids yet; for example, a highest price of 0
        // and a starting price of 30000 give a reference of 30000.
        float highest = Math.max(car.getMaxPrice(), car.getMinPrice());
        addRow(root, "当前最高价", highest > 0 ? wan(highest) : "--");
        List<Float> steps = stepsOf(car.getFareIncreaseAmountList(), car.getFareIncreaseAmount());
        // A reference of 30000 with a first step of 500 prefills 30500. With no steps the prefill
        // equals the reference, which submit refuses until the user raises it.
        etAmount = addPriceInput(root, "最高出价（选择加价幅度）", highest + (steps.isEmpty() ? 0 : steps.get(0)), steps);
        LinearLayout bar = addButtonBar(root);
        addButton(bar, "取消", false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        addButton(bar, "确认设置", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        final float amount = readPrice(etAmount);
        // The chosen step comes from the input's tag, cast to Float and unboxed into a float.
        final float step = (Float) etAmount.getTag();
        // The comparison is strict, so an amount equal to the reference is refused. The reference
        // is recomputed the same way as in buildContent.
        if (amount <= Math.max(car.getMaxPrice(), car.getMinPrice())) {
            Utils.toast(mContext, "最高出价需高于当前最高价！");
            return;
        }
        // Ignores repeat taps until onFinish clears the flag.
        if (submitting) return;
        submitting = true;
        CWAVBidHelper.setRobot(mContext, car.getAuctionItemID(), step, amount, getArguments().getInt("pageSource"),
                new BussinessCallBack<Integer>() {
                    @Override
                    public void onSuccess(ResponseInfo<Integer> responseInfo) {
                        // A null or non-positive result shows a failure toast and leaves the
                        // dialog open for another try.
                        if (responseInfo == null || responseInfo.result == null || responseInfo.result <= 0) {
                            Utils.toast(mContext, "设置失败！");
                            return;
                        }
                        Utils.toast(mContext, "机器人出价已开启");
                        if (mListener != null) mListener.click(car, step, amount);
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
        void click(CWASDetailComplete item, float step, float robotAmount);
    }
}
