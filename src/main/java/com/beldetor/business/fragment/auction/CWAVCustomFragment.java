/*
 * Price entry dialog for bidding from a list. It shows the vehicle, its highest or starting price
 * and the user's own bid, and offers an input prefilled by suggestedPrice with the vehicle's step
 * amounts. buildContent keeps the bid type, vehicle and input in fields so that confirm can
 * validate the typed price. If the price passes, confirm hands bid type, price and vehicle to the
 * listener. Nothing is sent from here, and the dialog does not dismiss itself.
 */
package com.beldetor.business.fragment.auction;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.library.util.Utils;

import java.util.List;

/**
 * 列表出价的价格框：按加价幅度增减或直接输入出价（元），确定后把价格交给调用方，
 * 由调用方弹出确认框；本框在确认出价后由调用方关闭。
 */
public class CWAVCustomFragment extends CWAVDialogFragment {
    private OnClickListener mListener;
    private int bidPriceType;
    private CWASCarGetPageListComplete vehicle;
    /**
     * Set in buildContent; confirm reads it, so the content must be built before any tap.
     */
    private EditText etPrice;

    public static CWAVCustomFragment newInstance(int bidPriceType, CWASCarGetPageListComplete vehicle) {
        Bundle args = new Bundle();
        args.putInt("bidPriceType", bidPriceType);
        args.putSerializable("vehicle", vehicle);
        CWAVCustomFragment fragment = new CWAVCustomFragment();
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
        bidPriceType = getArguments().getInt("bidPriceType");
        vehicle = (CWASCarGetPageListComplete) getArguments().getSerializable("vehicle");
        root.addView(text(Utils.toString(vehicle.getCarName()), 14, "#333333"));
        // When the highest price is 0 or less, the starting price is shown in its place.
        addRow(root, vehicle.getMaxPrice() > 0 ? "当前最高价" : "起拍价", wan(vehicle.getMaxPrice() > 0 ? vehicle.getMaxPrice() : vehicle.getMinPrice()));
        // Shows "--" when the user has not yet bid.
        addRow(root, "我的出价", vehicle.getMyBidPrice() > 0 ? wan(vehicle.getMyBidPrice()) : "--");
        List<Float> steps = stepsOf(vehicle.getFareIncreaseAmountList(), vehicle.getFareIncreaseAmount());
        etPrice = addPriceInput(root, "出价金额", suggestedPrice(vehicle.getMaxPrice(), vehicle.getMinPrice(), vehicle.getMyBidPrice(), steps), steps);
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
        float price = readPrice(etPrice);
        // Catches empty or unparseable input, provided readPrice returns 0 or less for it.
        if (price <= 0) {
            Utils.toast(mContext, "请输入正确的价格！");
            return;
        }
        // When a highest price exists, the bid must be strictly above it; for example, 50000 is
        // refused against a highest price of 50000. Without one, the bid may equal the starting
        // price but not fall below it.
        if (vehicle.getMaxPrice() > 0 && price <= vehicle.getMaxPrice()) {
            Utils.toast(mContext, "出价需高于当前最高价！");
            return;
        }
        if (vehicle.getMaxPrice() <= 0 && price < vehicle.getMinPrice()) {
            Utils.toast(mContext, "出价不能低于起拍价！");
            return;
        }
        // With no listener, a valid tap does nothing.
        if (mListener != null) mListener.click(bidPriceType, price, vehicle);
    }

    public interface OnClickListener {
        void click(int bidPriceType, float price, CWASCarGetPageListComplete vehicle);
    }
}
