/*
 * Builds and fills the header view of a vehicle detail list. builder() inflates the header layout,
 * registers it with the adapter as its header and wraps it in a holder. The holder's init then
 * binds the title, tag row, info line and view count from a CWASDetailComplete. builder must run
 * before init, because init needs the holder it returns. The setters return this so they can be
 * chained after the constructor.
 */
package com.beldetor.business.util.auction;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.adapter.auction.CWVehicleDetail2Adapter;
import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.business.entity.common.CWListType;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.view.CustomImageSpan;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;

public class CWASDetailPackageDetailHeaderUtils {

    private Context mContext;
    private CWVehicleDetail2Adapter<CWListType> adapter;

    private ActionListener mActionListener;
    private boolean isAutoJumpNextOfCJP;

    public CWASDetailPackageDetailHeaderUtils setActionListener(ActionListener mActionListener) {
        this.mActionListener = mActionListener;
        return this;
    }

    public CWASDetailPackageDetailHeaderUtils setAutoJumpNextOfCJP(boolean autoJumpNextOfCJP) {
        this.isAutoJumpNextOfCJP = autoJumpNextOfCJP;
        return this;
    }

    /**
     * context must be an Activity, because builder casts it to reach the layout inflater.
     */
    public CWASDetailPackageDetailHeaderUtils(Context context, CWVehicleDetail2Adapter<CWListType> adapter){
        this.mContext = context;
        this.adapter = adapter;
    }

    public AuctionHeaderViewHolder builder(ViewGroup parent){
        // Passing parent lets the root take its layout params. attachToRoot is false because the
        // view is handed to the adapter as its header rather than added here.
        View view = ((Activity) mContext).getLayoutInflater().inflate(R.layout.cw_item_avd_package_detail_header, parent, false);
        adapter.setHeaderView(view);
        return new AuctionHeaderViewHolder(view);
    }

    /**
     * Declared as an inner, non-static class so init can read the outer mContext for resources and
     * the image span.
     */
    public class AuctionHeaderViewHolder {
        public TextView tvCarName;
        public LinearLayout llTags;
        public TextView tvJiShouCheTag;
        public TextView tvTeJiaCheTag;
        public TextView tvWuBaoLiuJiaTag;
        public TextView tvRenZhengCheTag;
        public TextView tvMianKuaJiGouServicePriceTag;
        public TextView tvCarInfo;
        public TextView tvSeeCount;
        public LinearLayout llBiddingInstructions;
        public View viewBottomLine;


        /**
         * Each id must exist in the header layout; a missing one leaves its field null and makes
         * init throw when it reaches it.
         */
        public AuctionHeaderViewHolder(View itemView) {
            this.tvCarName = itemView.findViewById(R.id.tvCarName);
            this.llTags = itemView.findViewById(R.id.llTags);
            this.tvJiShouCheTag = itemView.findViewById(R.id.tvJiShouCheTag);
            this.tvTeJiaCheTag = itemView.findViewById(R.id.tvTeJiaCheTag);
            this.tvWuBaoLiuJiaTag = itemView.findViewById(R.id.tvWuBaoLiuJiaTag);
            this.tvRenZhengCheTag = itemView.findViewById(R.id.tvRenZhengCheTag);
            this.tvMianKuaJiGouServicePriceTag = itemView.findViewById(R.id.tvMianKuaJiGouServicePriceTag);
            this.tvCarInfo = itemView.findViewById(R.id.tvCarInfo);
            this.tvSeeCount = itemView.findViewById(R.id.tvSeeCount);
            this.llBiddingInstructions = itemView.findViewById(R.id.llBiddingInstructions);
            this.viewBottomLine = itemView.findViewById(R.id.viewBottomLine);
        }


        /**
         * Binds into the holder it is given rather than into this one, so callers normally pass
         * the holder itself.
         */
        public void init(AuctionHeaderViewHolder holder, CWASDetailComplete auction){
            // The marketing switch is a string resource; only the exact value "1" enables the icon
            // title, and any other value falls back to plain text.
            boolean useMarketing = "1".equals(mContext.getResources().getString(R.string.use_cardticket_marketing));
            if (useMarketing && auction.getIsActivity() == 1) {
                // The leading space separates the icon from the type name, and three spaces
                // separate the type name from the car name, matching the plain title.
                String carName = " " + auction.getAuctionTypeName() + "   " + Utils.toString(auction.getCarName());
                // the "[smile]" placeholder is replaced by the activity icon
                SpannableString spannable = new SpannableString("[smile]" + carName);
                // The span covers indices 0 to 7, the length of the placeholder, so those seven
                // characters are drawn as the icon while the car text that follows stays normal.
                spannable.setSpan(new CustomImageSpan(mContext, R.mipmap.cw_ic_huodong_car, 2), 0, "[smile]".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.tvCarName.setText(spannable);
            } else {
                holder.tvCarName.setText(auction.getAuctionTypeName() + "   " + Utils.toString(auction.getCarName()));
            }
            // The row shows if any of the five flags equals 1, and each flag also toggles its own
            // tag. With all five at 0 the whole row is hidden instead of leaving an empty strip.
            holder.llTags.setVisibility(auction.getIsJsc() == 1 || auction.getIsTjc() == 1 || auction.getIsWbpj() == 1 || auction.getIsAuthentication() == 1 || auction.getIsMkjg() == 1 ? View.VISIBLE : View.GONE);
            holder.tvJiShouCheTag.setVisibility(auction.getIsJsc() == 1 ? View.VISIBLE : View.GONE);
            holder.tvTeJiaCheTag.setVisibility(auction.getIsTjc() == 1 ? View.VISIBLE : View.GONE);
            holder.tvWuBaoLiuJiaTag.setVisibility(auction.getIsWbpj() == 1 ? View.VISIBLE : View.GONE);
            holder.tvRenZhengCheTag.setVisibility(auction.getIsAuthentication() == 1 ? View.VISIBLE : View.GONE);
            holder.tvMianKuaJiGouServicePriceTag.setVisibility(auction.getIsMkjg() == 1 ? View.VISIBLE : View.GONE);


            // An empty formatted date becomes "-", and only a real date gets the registration
            // suffix appended.
            String carInfo = DateUtil.format(auction.getPlateFirstDate(), DateUtil.FORMAT_YM_2, 200);
            carInfo = Utils.stringIsNullOrEmpty(carInfo) ? "-" : carInfo + "上牌";

            String carMile = FloatUtils.floatKM(String.valueOf(auction.getKm())) + "万公里";

            // A null or empty plate becomes "-", so the info line always has three parts, for
            // example "<date> | <mileage> | -".
            String plate = Utils.stringIsNullOrEmpty(auction.getPlate()) ? "-" : auction.getPlate();

            holder.tvCarInfo.setText(carInfo + " | " + carMile + " | " + plate);

            // The guide price is appended as a fourth part only when it is above 0; a zero or
            // negative price leaves three parts.
            if(auction.getNewCarPrice() > 0){
                String newCarPrice = FloatUtils.floatPrice(auction.getNewCarPrice());
                holder.tvCarInfo.append(" | " + "指导价" +newCarPrice+"万");
            }

            holder.tvSeeCount.setText(String.valueOf(auction.getHitsCount()));

            // Always hidden here, whatever the auction data.
            holder.llBiddingInstructions.setVisibility(View.GONE);

        }

        public void release(){
        }
    }

    public interface ActionListener {
        void toBiddingIntro(CWASDetailComplete auction);
        void toNextCarOfCJP(CWASDetailComplete auction);
    }
}
