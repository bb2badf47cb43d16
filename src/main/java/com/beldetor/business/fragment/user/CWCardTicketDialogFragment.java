/*
 * Coupon picker for a payment. It builds a scrolling list whose first row is "no coupon", then
 * requests the first page of up to 50 usable coupons for the given type and session. One row is
 * appended per coupon, and the row whose number equals defCheckedCardTicketNo is marked. Tapping a
 * row reports the choice to the listener; the dialog does not close itself.
 */
package com.beldetor.business.fragment.user;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beldetor.business.dto.user.CWGetDealerCardTicketListByAppPayRequest;
import com.beldetor.business.entity.user.CWDealerCardTicketList;
import com.beldetor.business.entity.user.CWDealerCardTicketListItem;
import com.beldetor.business.fragment.auction.CWAVDialogFragment;
import com.beldetor.business.webapi.user.CWCardTicketService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 支付时选择抵用券：列出本次支付可用的卡券，默认选中 defCheckedCardTicketNo；
 * 点一张券交出该券，点已选中的券或"不使用抵用券"交出 null（由调用方关闭）
 */
public class CWCardTicketDialogFragment extends CWAVDialogFragment {
    private OnListener mListener;
    private LinearLayout llTickets;

    /**
     * @param cardTicketType   卡券类型
     * @param auctionSessionID 拍卖场次
     * @param auctionItemID    拍卖项，0 为不限
     */
    public static CWCardTicketDialogFragment newInstance(String cardTicketType, String auctionSessionID, int auctionItemID, String defCheckedCardTicketNo) {
        Bundle args = new Bundle();
        args.putString("cardTicketType", cardTicketType);
        args.putString("auctionSessionID", auctionSessionID);
        args.putInt("auctionItemID", auctionItemID);
        args.putString("defCheckedCardTicketNo", defCheckedCardTicketNo);
        CWCardTicketDialogFragment fragment = new CWCardTicketDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnListener listener) {
        this.mListener = listener;
    }

    @Override
    protected String getTitle() {
        return "选择抵用券";
    }

    @Override
    protected void buildContent(LinearLayout root) {
        ScrollView scrollView = new ScrollView(getActivity());
        llTickets = new LinearLayout(getActivity());
        llTickets.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(llTickets);
        // A fixed-height scroll area, so a long list scrolls inside the dialog.
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(320)));
        // The no-coupon row is added before loading, so it stays first and is shown even when the
        // request fails or returns nothing.
        addTicket(null, false);
        loadTickets();
    }

    private void loadTickets() {
        CWGetDealerCardTicketListByAppPayRequest request = new CWGetDealerCardTicketListByAppPayRequest();
        request.setPageNo(1);
        request.setPageSize(50);
        request.setCardTicketType(getArguments().getString("cardTicketType"));
        // The session id travels as a string argument and is converted with Utils.toNumeric for
        // the request.
        request.setAuctionSessionID(Utils.toNumeric(getArguments().getString("auctionSessionID")));
        ServiceUtils.getService(mContext, CWCardTicketService.class).getDealerCardTicketListByAppPay(request, new BussinessCallBack<CWDealerCardTicketList>() {
            @Override
            public void onSuccess(ResponseInfo<CWDealerCardTicketList> responseInfo) {
                // Nothing is added for a missing or empty result, which leaves only the no-coupon
                // row.
                if (llTickets == null || responseInfo == null || responseInfo.result == null
                        || !Utils.listIsValid(responseInfo.result.getList())) {
                    return;
                }
                String checkedNo = Utils.toString(getArguments().getString("defCheckedCardTicketNo"));
                for (CWDealerCardTicketListItem item : responseInfo.result.getList()) {
                    // The length check keeps an empty default number from marking any coupon as
                    // checked.
                    addTicket(item, checkedNo.length() > 0 && checkedNo.equals(item.getCardTicketNo()));
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(mContext, errorMessage);
            }
        });
    }

    /**
     * item 为 null 时是"不使用抵用券"
     */
    private void addTicket(final CWDealerCardTicketListItem item, final boolean checked) {
        String label;
        if (item == null) {
            label = "不使用抵用券";
        } else {
            // A null amount shows as "0". discountType 1 labels the amount with 折 (discount rate),
            // and any other value labels it with 元 (yuan).
            String amount = item.getCardTicketAmount() != null ? FloatUtils.removeEndZeroOfDecimals(item.getCardTicketAmount()) : "0";
            label = amount + (item.getDiscountType() == 1 ? "折" : "元") + "抵用券  " + Utils.toString(item.getCardTicketNo());
        }
        // The checked row gets orange text and a tick mark.
        TextView tv = text(checked ? label + "  ✓" : label, 15, checked ? "#FF7901" : "#333333");
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the checked row reports null, which deselects it. Any other row reports
                // its item; the no-coupon row is never checked, so it reports its null item.
                if (mListener != null) mListener.click(checked ? null : item);
            }
        });
        // Rows are appended in call order, so the no-coupon row comes before the coupons.
        llTickets.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
    }

    public interface OnListener {
        void click(CWDealerCardTicketListItem dealerCardTicketItem);
    }
}
