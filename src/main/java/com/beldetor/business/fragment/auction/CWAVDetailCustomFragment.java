/*
 * Bid dialog for the detail page that lets the listener step in before the bid is sent. confirm
 * truncates the typed price to whole yuan, rejects a bid that is not above the highest price,
 * clears bidStarted and calls the listener's submit hook. If that hook did not call goBid on this
 * instance and the price is positive, confirm calls goBid itself. goBid posts through
 * CWAVBidHelper.bid with the finance choice. On success it records the car's new own bid, reports
 * the old and new prices, and dismisses the dialog if it is still showing.
 */
package com.beldetor.business.fragment.auction;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

/**
 * 详情页出价框：输入或按幅度调整出价（元），可勾选金融支持。确定时先交给 submit；
 * submit 没有调用 goBid 时由本框自己出价。出价成功后更新车辆的我的出价并回调 click。
 */
public class CWAVDetailCustomFragment extends CWAVDialogFragment {
    private OnClickListener mListener;
    private CWASDetailComplete car;
    private EditText etPrice;
    private CheckBox cbFinance;
    /**
     * Set by goBid and cleared by confirm just before the submit hook. This lets confirm tell
     * whether the hook already started the bid.
     */
    private boolean bidStarted;
    /**
     * A separate in-flight guard, cleared only in onFinish.
     */
    private boolean bidding;

    public static CWAVDetailCustomFragment newInstance(int bidPriceType, CWASDetailComplete car) {
        Bundle args = new Bundle();
        args.putInt("bidPriceType", bidPriceType);
        args.putSerializable("car", car);
        CWAVDetailCustomFragment fragment = new CWAVDetailCustomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected String getTitle() {
        return "出价";
    }

    @Override
    protected void buildContent(LinearLayout root) {
        car = (CWASDetailComplete) getArguments().getSerializable("car");
        root.addView(text(Utils.toString(car.getCarName()), 14, "#333333"));
        addRow(root, car.getMaxPrice() > 0 ? "当前最高价" : "起拍价", wan(car.getMaxPrice() > 0 ? car.getMaxPrice() : car.getMinPrice()));
        addRow(root, "我的出价", car.getMyBidPrice() > 0 ? wan(car.getMyBidPrice()) : "--");
        List<Float> steps = stepsOf(car.getFareIncreaseAmountList(), car.getFareIncreaseAmount());
        etPrice = addPriceInput(root, "出价金额", suggestedPrice(car.getMaxPrice(), car.getMinPrice(), car.getMyBidPrice(), steps), steps);
        cbFinance = new CheckBox(getActivity());
        cbFinance.setText("申请金融支持");
        root.addView(cbFinance);
        LinearLayout bar = addButtonBar(root);
        addButton(bar, "取消", false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        addButton(bar, "出价", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private void confirm() {
        // The cast drops any fraction; for example, 50200.8 becomes 50200.
        int bidPrice = (int) readPrice(etPrice);
        // A price of 0 or less skips this check and still reaches the submit hook. confirm will
        // not bid it itself, and goBid shows an error if the hook passes it on.
        if (bidPrice > 0 && car.getMaxPrice() > 0 && bidPrice <= car.getMaxPrice()) {
            Utils.toast(mContext, "出价需高于当前最高价！");
            return;
        }
        int financeSupport = cbFinance.isChecked() ? 1 : 0;
        bidStarted = false;
        if (mListener != null) mListener.submit(financeSupport, bidPrice);
        // bidStarted is true here only if the hook called goBid before returning. A hook that
        // calls goBid later leaves the flag false at this point, so confirm also calls goBid.
        if (!bidStarted && bidPrice > 0) goBid(financeSupport, bidPrice);
    }

    /**
     * 提交出价；成功后关闭本框（若仍显示）
     */
    public void goBid(int financeSupport, final int bidPrice) {
        // Set even when the price is then rejected, so confirm does not call goBid again after the
        // hook already has.
        bidStarted = true;
        if (bidPrice <= 0) {
            Utils.toast(mContext, "请输入正确的价格！");
            return;
        }
        if (bidding) return;
        bidding = true;
        // The page source is always sent as 0 from this dialog. financeSupport is 1 when the
        // checkbox was ticked.
        CWAVBidHelper.bid(mContext, car.getAuctionItemID(), bidPrice, getArguments().getInt("bidPriceType"),
                0, financeSupport, new BussinessCallBack<Integer>() {
                    @Override
                    public void onSuccess(ResponseInfo<Integer> responseInfo) {
                        if (responseInfo == null || responseInfo.result == null || responseInfo.result <= 0) {
                            Utils.toast(mContext, "出价失败！");
                            return;
                        }
                        // The old value is read before the update so the listener gets both; for
                        // example, 50000 then 50200.
                        float oldPrice = car.getMyBidPrice();
                        car.setMyBidPrice(bidPrice);
                        Utils.toast(mContext, "出价成功！");
                        if (mListener != null) mListener.click(car, oldPrice, bidPrice);
                        // Checked because the hook may have closed the dialog itself before
                        // calling goBid.
                        if (getDialog() != null && getDialog().isShowing()) dismissAllowingStateLoss();
                    }

                    @Override
                    public void onBussinessException(int errorCode, String errorMessage) {
                        Utils.toast(mContext, errorMessage);
                    }

                    @Override
                    public void onFinish() {
                        bidding = false;
                    }
                });
    }

    /**
     * 两个回调都可选
     */
    public interface OnClickListener {
        /**
         * 确定时调用；实现方可自行关闭并调用 goBid
         */
        default void submit(int financeSupport, int bidPrice) {
        }

        /**
         * 出价成功后调用，价格单位为元
         */
        default void click(CWASDetailComplete complete, float oldPrice, float newPrice) {
        }
    }
}
