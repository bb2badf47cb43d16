/*
 * Shows a bottom dialog that explains one auction fee for the car passed in the arguments, along
 * with the car's bid price and the matching fee. newInstance stores the type and the car in the
 * arguments, and getTitle and buildContent read them back when the base class builds the view. A
 * type of 1 selects the commission text; any other value selects the platform service fee text.
 */
package com.beldetor.business.fragment.auction;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.beldetor.business.entity.auction.CWASDetailComplete;

/**
 * 详情页费用说明：类型 1 为佣金，类型 2 为平台服务费，显示按我的出价计算的金额
 */
public class CWAVDetailServicePriceIntroFragment extends CWAVDialogFragment {

    public static CWAVDetailServicePriceIntroFragment newInstance(int type, CWASDetailComplete car) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("car", car);
        CWAVDetailServicePriceIntroFragment fragment = new CWAVDetailServicePriceIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitle() {
        return getArguments().getInt("type") == 1 ? "佣金说明" : "平台服务费说明";
    }

    @Override
    protected void buildContent(LinearLayout root) {
        CWASDetailComplete car = (CWASDetailComplete) getArguments().getSerializable("car");
        if (getArguments().getInt("type") == 1) {
            root.addView(text("佣金按成交价计算，成交后与车款一并支付。", 14, "#666666"));
            addRow(root, "我的出价", car.getMyBidPrice() > 0 ? wan(car.getMyBidPrice()) : "--");
            addRow(root, "对应佣金", car.getMyBidPrice() > 0 ? car.getMyCommission() + "元" : "--");
        } else {
            root.addView(text("平台服务费在车辆成交后支付，支付后不予退还。", 14, "#666666"));
            addRow(root, "我的出价", car.getMyBidPrice() > 0 ? wan(car.getMyBidPrice()) : "--");
            addRow(root, "对应平台服务费", car.getMyBidPrice() > 0 ? car.getMyPoundage() + "元" : "--");
        }
        addButton(addButtonBar(root), "我知道了", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
