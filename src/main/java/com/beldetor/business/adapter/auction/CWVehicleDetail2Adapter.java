/*
 * Fills one RecyclerView list for a vehicle detail screen, where the rows come in thirteen kinds
 * and each row's type value picks its own layout and its own holder. The constructor registers the
 * layouts. onCreateDefViewHolder builds a typed holder for each type. convert then casts the
 * holder and the item to the matching pair and sets text and visibility. Title rows get special
 * span handling through FullSpanUtil on both attach callbacks. Taps on child views are registered
 * with addOnClickListener, so the host receives them through the base adapter's child-click
 * mechanism. The more-car and package-car rows bind through their own holder methods, and
 * package-car rows also run a status-driven timer overlay.
 */
package com.beldetor.business.adapter.auction;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue;
import com.beldetor.business.entity.auction.CWASDetailCertificationRequirementValue;
import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.business.entity.auction.CWASDetailFreeWeiBaoValue;
import com.beldetor.business.entity.auction.CWASDetailJiChuShouXuKeyValue;
import com.beldetor.business.entity.auction.CWASDetailMoreCar;
import com.beldetor.business.entity.auction.CWASDetailSeeCarInfoKeyValue;
import com.beldetor.business.entity.common.CWListType;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.view.CustomImageSpan;
import com.beldetor.business.view.randnumber.TickerUtils;
import com.beldetor.business.view.randnumber.TickerView;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.util.List;

/**
 * One list holds items of several concrete classes under the bound CWListType. convert downcasts
 * each item according to its view type, so an item whose type value does not match its class
 * throws ClassCastException at bind time.
 */
public class CWVehicleDetail2Adapter<T extends CWListType> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {

    /**
     * These are the view-type keys that items report. Adding a new kind of row takes four matching
     * edits: a constant here, an addItemType call, a case in onCreateDefViewHolder and a case in
     * convert.
     */
    public static final int FLAG_ITEM_TITLE = 1;
    public static final int FLAG_ITEM_LINE = 2;
    public static final int FLAG_ITEM_INTRO = 3;
    public static final int FLAG_ITEM_CHARGING_STANDARD = 4;
    public static final int FLAG_ITEM_LEVEL = 5;
    public static final int FLAG_ITEM_LEVEL_235 = 6;
    public static final int FLAG_ITEM_FREE_WEIBAO = 7;
    public static final int FLAG_ITEM_CERTIFICATION_REQUIREMENTS = 8;
    public static final int FLAG_ITEM_JICHU_SHOUXU = 9;
    public static final int FLAG_ITEM_CAR_CONFIG = 10;
    public static final int FLAG_ITEM_SEE_CAR_INFO = 11;
    public static final int FLAG_ITEM_MORE_CAR = 12;
    public static final int FLAG_ITEM_PACKAGE_CAR = 13;

    /**
     * Shared by convert and every holder for resource colours, dp-to-pixel conversion, the
     * customization checks, image paths and image spans. It is kept for the adapter's lifetime.
     */
    private Context mContext;

    /**
     * Each type is mapped to a layout in the base adapter. The same layout ids are inflated again
     * in onCreateDefViewHolder, so a layout change has to be made in both places or the two will
     * disagree.
     */
    public CWVehicleDetail2Adapter(List<T> data, Context mContext) {
        super(data);
        addItemType(FLAG_ITEM_TITLE, R.layout.cw_item_avd_title);
        addItemType(FLAG_ITEM_LINE, R.layout.cw_item_avd_line);
        addItemType(FLAG_ITEM_INTRO, R.layout.cw_item_avd_intro);
        addItemType(FLAG_ITEM_CHARGING_STANDARD, R.layout.cw_item_avd_charging_standard);
        addItemType(FLAG_ITEM_LEVEL, R.layout.cw_item_avd_level);
        addItemType(FLAG_ITEM_LEVEL_235, R.layout.cw_item_avd_level_235);
        addItemType(FLAG_ITEM_FREE_WEIBAO, R.layout.cw_item_avd_free_weibao);
        addItemType(FLAG_ITEM_CERTIFICATION_REQUIREMENTS, R.layout.cw_item_avd_certification_requirements);
        addItemType(FLAG_ITEM_JICHU_SHOUXU, R.layout.cw_item_avd_jichu_shouxu);
        addItemType(FLAG_ITEM_CAR_CONFIG, R.layout.cw_item_avd_car_config);
        addItemType(FLAG_ITEM_SEE_CAR_INFO, R.layout.cw_item_avd_see_car_info);
        addItemType(FLAG_ITEM_MORE_CAR, R.layout.cw_item_avd_more_car);
        addItemType(FLAG_ITEM_PACKAGE_CAR, R.layout.cw_item_avd_package_car);
        this.mContext = mContext;
    }

    /**
     * Runs the base attach logic first, then passes the RecyclerView and FLAG_ITEM_TITLE to
     * FullSpanUtil. onViewAttachedToWindow passes the same type, so the two calls must be changed
     * together.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, FLAG_ITEM_TITLE);
    }

    /**
     * The per-view half of the FullSpanUtil handling. It is applied to each holder as it is
     * attached, after the base adapter's own attach work.
     */
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, FLAG_ITEM_TITLE);
    }

    /**
     * Creates a typed holder subclass for every known type so that convert can cast the holder and
     * reach its pre-looked-up fields. A type missing here would reach convert with the base
     * holder, and the cast would throw.
     */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case FLAG_ITEM_TITLE: {
                return new ItemTitleViewHolder(getItemView(R.layout.cw_item_avd_title, parent));
            }
            case FLAG_ITEM_LINE: {
                return new ItemLineViewHolder(getItemView(R.layout.cw_item_avd_line, parent));
            }
            case FLAG_ITEM_INTRO: {
                return new ItemIntroViewHolder(getItemView(R.layout.cw_item_avd_intro, parent));
            }
            case FLAG_ITEM_CHARGING_STANDARD: {
                return new ItemChargingStandardViewHolder(getItemView(R.layout.cw_item_avd_charging_standard, parent));
            }
            case FLAG_ITEM_LEVEL: {
                return new ItemLevelViewHolder(getItemView(R.layout.cw_item_avd_level, parent));
            }
            case FLAG_ITEM_LEVEL_235: {
                return new ItemLevel235ViewHolder(getItemView(R.layout.cw_item_avd_level_235, parent));
            }
            case FLAG_ITEM_FREE_WEIBAO: {
                return new ItemFreeWeiBaoViewHolder(getItemView(R.layout.cw_item_avd_free_weibao, parent));
            }
            case FLAG_ITEM_CERTIFICATION_REQUIREMENTS: {
                return new ItemCertificationRequirementsViewHolder(getItemView(R.layout.cw_item_avd_certification_requirements, parent));
            }
            case FLAG_ITEM_JICHU_SHOUXU: {
                return new ItemJiChuShouXuViewHolder(getItemView(R.layout.cw_item_avd_jichu_shouxu, parent));
            }
            case FLAG_ITEM_CAR_CONFIG: {
                return new ItemCarConfigViewHolder(getItemView(R.layout.cw_item_avd_car_config, parent));
            }
            case FLAG_ITEM_SEE_CAR_INFO: {
                return new ItemSeeCarInfoViewHolder(getItemView(R.layout.cw_item_avd_see_car_info, parent));
            }
            case FLAG_ITEM_MORE_CAR: {
                return new ItemMoreCarViewHolder(getItemView(R.layout.cw_item_avd_more_car, parent));
            }
            case FLAG_ITEM_PACKAGE_CAR: {
                return new ItemPackageCarViewHolder(getItemView(R.layout.cw_item_avd_package_car, parent));
            }
        }
        // Any view type not listed above falls back to the base adapter's own holder creation.
        return super.onCreateDefViewHolder(parent, viewType);
    }

    /**
     * Called on every bind, including rebinds of recycled holders. For that reason, each branch
     * sets visibility explicitly on both the shown and the hidden path, so no state from the
     * previous item stays on the recycled views.
     */
    @Override
    protected void convert(BaseViewHolder holder, T item) {
        // No row is bound when getItems() fails Utils.listIsValid. The holder then keeps whatever
        // state it already had.
        if (!Utils.listIsValid(getItems())) {
            return;
        }
        switch (holder.getItemViewType()) {
            case FLAG_ITEM_TITLE: {
                ItemTitleViewHolder itemTitleHolder = (ItemTitleViewHolder) holder;
                CWASDetailCarKeyValue value = (CWASDetailCarKeyValue) item;
                // With no title text the whole row collapses, because top line, content, border
                // and bottom line are all set GONE. Example: item1 "" gives a zero-content row,
                // while item1 "Basics" shows content with the top split controlled by
                // isShowTopSplit.
                if (Utils.stringIsNullOrEmpty(value.getItem1())) {
                    itemTitleHolder.viewTopLine.setVisibility(View.GONE);
                    itemTitleHolder.llContent.setVisibility(View.GONE);
                    itemTitleHolder.viewBottomBorder.setVisibility(View.GONE);
                    itemTitleHolder.viewBottomLine.setVisibility(View.GONE);
                } else {
                    itemTitleHolder.viewTopLine.setVisibility(value.isShowTopSplit() ? View.VISIBLE : View.GONE);
                    itemTitleHolder.llContent.setVisibility(View.VISIBLE);
                    itemTitleHolder.tvTitle.setText(Utils.toString(value.getItem1()));
                    // The right-hand text appears only when item2 has content. When hidden, its
                    // previous text is left in place but cannot be seen.
                    if (Utils.stringIsNullOrEmpty(value.getItem2())) {
                        itemTitleHolder.tvRight.setVisibility(View.GONE);
                    } else {
                        itemTitleHolder.tvRight.setText(Utils.toString(value.getItem2()));
                        itemTitleHolder.tvRight.setVisibility(View.VISIBLE);
                    }
                    // The bottom border is GONE in both branches. Only the thinner bottom line is
                    // controlled by the item.
                    itemTitleHolder.viewBottomBorder.setVisibility(View.GONE);
                    itemTitleHolder.viewBottomLine.setVisibility(value.isShowBottomLine() ? View.VISIBLE : View.GONE);
                }
                break;
            }
            case FLAG_ITEM_LINE: {
                ItemLineViewHolder itemLineHolder = (ItemLineViewHolder) holder;
                CWASDetailCarKeyValue value = (CWASDetailCarKeyValue) item;
                // A separator-only row. Its sole per-item setting is whether the bottom line
                // shows.
                itemLineHolder.viewBottomLine.setVisibility(value.isShowBottomLine() ? View.VISIBLE : View.GONE);
                break;
            }
            case FLAG_ITEM_INTRO: {
                ItemIntroViewHolder itemIntroHolder = (ItemIntroViewHolder) holder;
                CWASDetailCarKeyValue value = (CWASDetailCarKeyValue) item;
                itemIntroHolder.tvIntro.setText(Utils.toString(value.getItem1()));
                itemIntroHolder.viewBottomLine.setVisibility(value.isShowBottomLine() ? View.VISIBLE : View.GONE);
                break;
            }
            case FLAG_ITEM_CHARGING_STANDARD: {
                ItemChargingStandardViewHolder itemChargingStandardHolder = (ItemChargingStandardViewHolder) holder;
                CWASDetailCarKeyValue value = (CWASDetailCarKeyValue) item;
                // Every attribute of the name view (visibility, padding, colour, size) is set
                // again on each bind, so a recycled holder always looks the same. setTextSize(14)
                // uses the TextView default unit, scaled pixels.
                itemChargingStandardHolder.tvName.setVisibility(View.VISIBLE);
                itemChargingStandardHolder.tvName.setPadding(DisplayUtil.dip2px(mContext, 20f), DisplayUtil.dip2px(mContext, 5f),
                        DisplayUtil.dip2px(mContext, 20f), DisplayUtil.dip2px(mContext, 5f));
                itemChargingStandardHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.font_color_blank));
                itemChargingStandardHolder.tvName.setTextSize(14);
                itemChargingStandardHolder.tvName.setText(Utils.toString(value.getItem1()));
                itemChargingStandardHolder.tvFirst.setVisibility(View.VISIBLE);
                // Adds 5 pixels of extra spacing per line with a multiplier of 1, so line height
                // grows by exactly that fixed amount.
                itemChargingStandardHolder.tvFirst.setLineSpacing(5, 1);
                // The side padding is 20dp. The bottom padding is 20dp only for the last child and
                // 0 otherwise, so only the final row of the group gets space below it.
                itemChargingStandardHolder.tvFirst.setPadding(DisplayUtil.dip2px(mContext, 20f), 0,
                        DisplayUtil.dip2px(mContext, 20f), value.isLastChild() ? DisplayUtil.dip2px(mContext, 20f) : 0);
                itemChargingStandardHolder.tvFirst.setTextColor(mContext.getResources().getColor(R.color.font_color_tab_select));
                itemChargingStandardHolder.tvFirst.setTextSize(14);
                itemChargingStandardHolder.tvFirst.setText(Utils.toString(value.getItem2()));
                itemChargingStandardHolder.viewBottomLine.setVisibility(value.isShowBottomLine() ? View.VISIBLE : View.GONE);
                break;
            }
            case FLAG_ITEM_LEVEL: {
                ItemLevelViewHolder itemLevelHolder = (ItemLevelViewHolder) holder;
                CWASDetailComplete value = (CWASDetailComplete) item;
                // Detail rows appear only when getIsBeldetorCheck() is 1. Within that, each row is
                // gated separately by its own IsS flag being exactly 1, so any other value hides
                // the row.
                if (value.getIsBeldetorCheck() == 1) {
                    // From here each of the five rows sets its own visibility. Inner views of a
                    // hidden row are not touched because their parent is GONE.
                    itemLevelHolder.llContent.setVisibility(View.VISIBLE);
                    itemLevelHolder.llWG.setVisibility(value.getIsSWG() == 1 ? View.VISIBLE : View.GONE);
                    if (value.getIsSWG() == 1) {
                        // Only levels 2 to 5 map to a letter label: 2→D, 3→C, 4→B, 5→A. Any other
                        // level, including 0 or 1, leaves wgLevelName null, and the null goes
                        // through Utils.toString before it reaches the text view.
                        String wgLevelName = null;
                        // This customization check runs on every bind. It decides whether this row
                        // shows a letter label with all stars hidden, or stars with the label
                        // hidden.
                        if (CustomizedConfigHelp.isChangJiuCustomization(mContext)) {
                            //定制版：隐藏星级；仅显示级别
                            switch (value.getWgCarLevel()) {
                                case 2: {
                                    wgLevelName = "D级";
                                    break;
                                }
                                case 3: {
                                    wgLevelName = "C级";
                                    break;
                                }
                                case 4: {
                                    wgLevelName = "B级";
                                    break;
                                }
                                case 5: {
                                    wgLevelName = "A级";
                                    break;
                                }
                            }
                            itemLevelHolder.tvWGLevel.setVisibility(View.VISIBLE);
                            itemLevelHolder.tvWGLevel.setText(Utils.toString(wgLevelName));
                            itemLevelHolder.ivWGStar1.setVisibility(View.GONE);
                            itemLevelHolder.ivWGStar2.setVisibility(View.GONE);
                            itemLevelHolder.ivWGStar3.setVisibility(View.GONE);
                            itemLevelHolder.ivWGStar4.setVisibility(View.GONE);
                            itemLevelHolder.ivWGStar5.setVisibility(View.GONE);
                        } else {
                            //其余：仅显示星级
                            itemLevelHolder.tvWGLevel.setVisibility(View.GONE);
                            // Star n is visible when the level is at least n. Example: level 3
                            // shows stars 1 to 3 and hides 4 and 5. A level of 0 or below hides
                            // all five, and anything above 5 shows all five.
                            itemLevelHolder.ivWGStar1.setVisibility(value.getWgCarLevel() >= 1 ? View.VISIBLE : View.GONE);
                            itemLevelHolder.ivWGStar2.setVisibility(value.getWgCarLevel() >= 2 ? View.VISIBLE : View.GONE);
                            itemLevelHolder.ivWGStar3.setVisibility(value.getWgCarLevel() >= 3 ? View.VISIBLE : View.GONE);
                            itemLevelHolder.ivWGStar4.setVisibility(value.getWgCarLevel() >= 4 ? View.VISIBLE : View.GONE);
                            itemLevelHolder.ivWGStar5.setVisibility(value.getWgCarLevel() >= 5 ? View.VISIBLE : View.GONE);
                        }
                        // The question-area tap is registered only when this row is shown. The
                        // hidden branch does not register it.
                        holder.addOnClickListener(R.id.llWGQuestion);
                    }
                    // This row has no customization branch and is always drawn as stars, using the
                    // same at-least-n rule.
                    itemLevelHolder.llNS.setVisibility(value.getIsSNS() == 1 ? View.VISIBLE : View.GONE);
                    if (value.getIsSNS() == 1) {
                        // Example: an NS level of 5 shows all five stars, and 1 shows only the
                        // first.
                        itemLevelHolder.ivNSStar1.setVisibility(value.getNsCarLevel() >= 1 ? View.VISIBLE : View.GONE);
                        itemLevelHolder.ivNSStar2.setVisibility(value.getNsCarLevel() >= 2 ? View.VISIBLE : View.GONE);
                        itemLevelHolder.ivNSStar3.setVisibility(value.getNsCarLevel() >= 3 ? View.VISIBLE : View.GONE);
                        itemLevelHolder.ivNSStar4.setVisibility(value.getNsCarLevel() >= 4 ? View.VISIBLE : View.GONE);
                        itemLevelHolder.ivNSStar5.setVisibility(value.getNsCarLevel() >= 5 ? View.VISIBLE : View.GONE);
                        holder.addOnClickListener(R.id.llNSQuestion);
                    }
                    // This row follows the WG logic exactly: letter label under the customization,
                    // stars otherwise.
                    itemLevelHolder.llGJ.setVisibility(value.getIsSGJ() == 1 ? View.VISIBLE : View.GONE);
                    if (value.getIsSGJ() == 1) {
                        if (CustomizedConfigHelp.isChangJiuCustomization(mContext)) {
                            //定制版：隐藏星级；仅显示级别
                            String gjLevelName = null;
                            // Uses the same 2 to 5 → D to A mapping as WG. Other levels leave
                            // gjLevelName null.
                            switch (value.getGjCarLevel()) {
                                case 2: {
                                    gjLevelName = "D级";
                                    break;
                                }
                                case 3: {
                                    gjLevelName = "C级";
                                    break;
                                }
                                case 4: {
                                    gjLevelName = "B级";
                                    break;
                                }
                                case 5: {
                                    gjLevelName = "A级";
                                    break;
                                }
                            }
                            // The label is forced VISIBLE and the five stars GONE, so a holder
                            // recycled from the star style does not show both.
                            itemLevelHolder.tvGJLevel.setVisibility(View.VISIBLE);
                            itemLevelHolder.tvGJLevel.setText(Utils.toString(gjLevelName));
                            itemLevelHolder.ivGJStar1.setVisibility(View.GONE);
                            itemLevelHolder.ivGJStar2.setVisibility(View.GONE);
                            itemLevelHolder.ivGJStar3.setVisibility(View.GONE);
                            itemLevelHolder.ivGJStar4.setVisibility(View.GONE);
                            itemLevelHolder.ivGJStar5.setVisibility(View.GONE);
                        } else {
                            //其余：仅显示星级
                            itemLevelHolder.tvGJLevel.setVisibility(View.GONE);
                            // Example: a GJ level of 2 shows stars 1 and 2 only.
                            itemLevelHolder.ivGJStar1.setVisibility(value.getGjCarLevel() >= 1 ? View.VISIBLE : View.GONE);
                            itemLevelHolder.ivGJStar2.setVisibility(value.getGjCarLevel() >= 2 ? View.VISIBLE : View.GONE);
                            itemLevelHolder.ivGJStar3.setVisibility(value.getGjCarLevel() >= 3 ? View.VISIBLE : View.GONE);
                            itemLevelHolder.ivGJStar4.setVisibility(value.getGjCarLevel() >= 4 ? View.VISIBLE : View.GONE);
                            itemLevelHolder.ivGJStar5.setVisibility(value.getGjCarLevel() >= 5 ? View.VISIBLE : View.GONE);
                        }
                        holder.addOnClickListener(R.id.llGJQuestion);
                    }
                    // The ZZ row always uses stars, with its own IsS flag and level, and registers
                    // its question tap only when visible.
                    itemLevelHolder.llZZ.setVisibility(value.getIsSZZ() == 1 ? View.VISIBLE : View.GONE);
                    if (value.getIsSZZ() == 1) {
                        itemLevelHolder.ivZZStar1.setVisibility(value.getZzCarLevel() >= 1 ? View.VISIBLE : View.GONE);
                        itemLevelHolder.ivZZStar2.setVisibility(value.getZzCarLevel() >= 2 ? View.VISIBLE : View.GONE);
                        itemLevelHolder.ivZZStar3.setVisibility(value.getZzCarLevel() >= 3 ? View.VISIBLE : View.GONE);
                        itemLevelHolder.ivZZStar4.setVisibility(value.getZzCarLevel() >= 4 ? View.VISIBLE : View.GONE);
                        itemLevelHolder.ivZZStar5.setVisibility(value.getZzCarLevel() >= 5 ? View.VISIBLE : View.GONE);
                        holder.addOnClickListener(R.id.llZZQuestion);
                    }
                    // The ZH row shows a level name as plain text instead of stars.
                    itemLevelHolder.llZH.setVisibility(value.getIsSZH() == 1 ? View.VISIBLE : View.GONE);
                    if (value.getIsSZH() == 1) {
                        itemLevelHolder.tvZHContent.setText(value.getZhCarLevelName());
                        holder.addOnClickListener(R.id.llZHQuestion);
                    }
                    // The description block depends only on whether the description text is valid.
                    // It is independent of IsSZH, so it can show while the ZH row itself is
                    // hidden.
                    boolean zhValid = Utils.stringIsValid(value.getZhCarLevelDescribe());
                    itemLevelHolder.llZHIntroContent.setVisibility(zhValid ? View.VISIBLE : View.GONE);
                    if (zhValid) {
                        itemLevelHolder.tvZHIntroContent.setText(Utils.toString(value.getZhCarLevelDescribe()));
                    }
                } else {
                    //未检测或不显示检测数据
                    if (CustomizedConfigHelp.isGuangHuiCustomization(mContext)) {
                        // In this customization the content area stays visible but all five graded
                        // rows are hidden, so only the description block (when valid) remains.
                        // Other builds hide the whole content area.
                        itemLevelHolder.llContent.setVisibility(View.VISIBLE);
                        itemLevelHolder.llWG.setVisibility(View.GONE);
                        itemLevelHolder.llNS.setVisibility(View.GONE);
                        itemLevelHolder.llGJ.setVisibility(View.GONE);
                        itemLevelHolder.llZZ.setVisibility(View.GONE);
                        itemLevelHolder.llZH.setVisibility(View.GONE);
                        boolean zhValid = Utils.stringIsValid(value.getZhCarLevelDescribe());
                        itemLevelHolder.llZHIntroContent.setVisibility(zhValid ? View.VISIBLE : View.GONE);
                        if (zhValid) {
                            itemLevelHolder.tvZHIntroContent.setText(Utils.toString(value.getZhCarLevelDescribe()));
                        }
                    } else {
                        itemLevelHolder.llContent.setVisibility(View.GONE);
                    }
                }
                // The bottom line follows the item in every branch, including when the content
                // area is GONE.
                itemLevelHolder.viewBottomLine.setVisibility(value.isShowBottomLine() ? View.VISIBLE : View.GONE);
                break;
            }
            case FLAG_ITEM_LEVEL_235: {
                ItemLevel235ViewHolder itemLevel235Holder = (ItemLevel235ViewHolder) holder;
                CWASDetailComplete value = (CWASDetailComplete) item;
                // A score-style variant of the level row. The three grades are shown as text, with
                // no stars and no per-row flags.
                itemLevel235Holder.tvWGScore.setText(Utils.toString(value.getWgGrade()));
                itemLevel235Holder.tvGJLevel.setText(Utils.toString(value.getGjGrade()));
                itemLevel235Holder.tvNSScore.setText(Utils.toString(value.getNsGrade()));
                // The instructions container follows description validity, but its text is set in
                // every case, so a hidden block still carries the latest text.
                itemLevel235Holder.llInstructions.setVisibility(Utils.stringIsValid(value.getZhCarLevelDescribe()) ? View.VISIBLE : View.GONE);
                itemLevel235Holder.tvInstructions.setText(Utils.toString(value.getZhCarLevelDescribe()));
                itemLevel235Holder.viewBottomLine.setVisibility(value.isShowBottomLine() ? View.VISIBLE : View.GONE);
                // All three question taps are registered on every bind, with no visibility
                // condition.
                holder.addOnClickListener(R.id.rlWGQuestion235);
                holder.addOnClickListener(R.id.rlGJQuestion235);
                holder.addOnClickListener(R.id.rlNSQuestion235);
                break;
            }

            case FLAG_ITEM_FREE_WEIBAO: {
                // Fills two text fields from the item: the last visit date and the last mileage.
                ItemFreeWeiBaoViewHolder itemFreeWeiBaoHolder = (ItemFreeWeiBaoViewHolder) holder;
                CWASDetailFreeWeiBaoValue value = (CWASDetailFreeWeiBaoValue) item;
                itemFreeWeiBaoHolder.tvWeiBaoLastJinDianDate.setText(Utils.toString(value.getLastJinDianDate()));
                itemFreeWeiBaoHolder.tvWeiBaoLastLiCheng.setText(Utils.toString(value.getLastLiCheng()));
                itemFreeWeiBaoHolder.viewBottomLine.setVisibility(value.isShowBottomLine() ? View.VISIBLE : View.GONE);
                break;
            }
            case FLAG_ITEM_CERTIFICATION_REQUIREMENTS: {
                ItemCertificationRequirementsViewHolder itemCertificationRequirementsHolder = (ItemCertificationRequirementsViewHolder) holder;
                CWASDetailCertificationRequirementValue value = (CWASDetailCertificationRequirementValue) item;
                // The requirement text is always set. The divider below it appears only when that
                // text is valid and the transfer block is also shown, so there is never a divider
                // with nothing above it.
                itemCertificationRequirementsHolder.tvIntro.setText(Utils.toString(value.getCertificationRequirement()));
                itemCertificationRequirementsHolder.viewTransferTopLine.setVisibility(Utils.stringIsValid(value.getCertificationRequirement())
                        && value.isShowTransfer() ? View.VISIBLE : View.GONE);
                // Title and content share the isShowTransfer flag. Their texts are only refreshed
                // when they are visible.
                itemCertificationRequirementsHolder.tvTransferTitle.setVisibility(value.isShowTransfer() ? View.VISIBLE : View.GONE);
                itemCertificationRequirementsHolder.tvTransferContent.setVisibility(value.isShowTransfer() ? View.VISIBLE : View.GONE);
                if (value.isShowTransfer()) {
                    itemCertificationRequirementsHolder.tvTransferTitle.setText(Utils.toString(value.getTransferTitle()));
                    itemCertificationRequirementsHolder.tvTransferContent.setText(Utils.toString(value.getTransferContent()));
                }
                itemCertificationRequirementsHolder.viewBottomLine.setVisibility(value.isShowBottomLine() ? View.VISIBLE : View.GONE);
                break;
            }
            case FLAG_ITEM_JICHU_SHOUXU: {
                ItemJiChuShouXuViewHolder itemJiChuShouXuHolder = (ItemJiChuShouXuViewHolder) holder;
                CWASDetailJiChuShouXuKeyValue value = (CWASDetailJiChuShouXuKeyValue) item;
                // The horizontal padding is 16dp and the top 5dp. The bottom is 20dp for the last
                // child and 10dp otherwise, which gives the final row of the group extra space.
                int paddingLR = DisplayUtil.dip2px(mContext, 16f);
                itemJiChuShouXuHolder.llContent.setPadding(paddingLR, DisplayUtil.dip2px(mContext, 5f),
                        paddingLR, value.isLastChild() ? DisplayUtil.dip2px(mContext, 20f) : DisplayUtil.dip2px(mContext, 10f));
                // The row holds three fixed title/intro pairs, A, B and C, each filled directly
                // from the matching item pair.
                itemJiChuShouXuHolder.tvATitle.setText(Utils.toString(value.getItemA1()));
                itemJiChuShouXuHolder.tvAIntro.setText(Utils.toString(value.getItemA2()));

                itemJiChuShouXuHolder.tvBTitle.setText(Utils.toString(value.getItemB1()));
                itemJiChuShouXuHolder.tvBIntro.setText(Utils.toString(value.getItemB2()));

                itemJiChuShouXuHolder.tvCTitle.setText(Utils.toString(value.getItemC1()));
                itemJiChuShouXuHolder.tvCIntro.setText(Utils.toString(value.getItemC2()));

                itemJiChuShouXuHolder.viewBottomLine.setVisibility(value.isShowBottomLine() ? View.VISIBLE : View.GONE);
                break;
            }
            case FLAG_ITEM_CAR_CONFIG: {
                ItemCarConfigViewHolder itemCarConfigHolder = (ItemCarConfigViewHolder) holder;
                CWASDetailCarKeyValue value = (CWASDetailCarKeyValue) item;
                // item1 drives the first section and item2 the second. Validity is computed once
                // and reused for the visibility and for the divider between them.
                boolean item1Valid = Utils.stringIsValid(value.getItem1());
                boolean item2Valid = Utils.stringIsValid(value.getItem2());
                itemCarConfigHolder.llGaiZhuangConfig.setVisibility(item1Valid ? View.VISIBLE : View.GONE);
                if (item1Valid) {
                    itemCarConfigHolder.tvGaiZhuangConfig.setText(Utils.toString(value.getItem1()));
                }
                // The divider between sections shows only when both exist. Example: item1 valid
                // and item2 empty shows the first section alone, with no divider and no second
                // section.
                itemCarConfigHolder.viewGaiZhuangConfigBottomLine.setVisibility((item1Valid && item2Valid ? View.VISIBLE : View.GONE));

                itemCarConfigHolder.llXuanZhuangConfig.setVisibility(item2Valid ? View.VISIBLE : View.GONE);
                if (item2Valid) {
                    itemCarConfigHolder.tvXuanZhuangConfig.setText(Utils.toString(value.getItem2()));
                }

                itemCarConfigHolder.viewBottomLine.setVisibility(value.isShowBottomLine() ? View.VISIBLE : View.GONE);
                break;
            }
            case FLAG_ITEM_SEE_CAR_INFO: {
                ItemSeeCarInfoViewHolder itemSeeCarInfoHolder = (ItemSeeCarInfoViewHolder) holder;
                CWASDetailSeeCarInfoKeyValue value = (CWASDetailSeeCarInfoKeyValue) item;
                // Builds the contact line from user and tel. If both are invalid it shows "-". If
                // only one is present it shows that one alone. If both are present they are joined
                // by two tab characters, for example "U\t\tT".
                StringBuffer sbContact = new StringBuffer();
                if (!Utils.stringIsValid(value.getContactUser()) && !Utils.stringIsValid(value.getContactTel())) {
                    sbContact.append("-");
                } else {
                    sbContact.append(Utils.toString(value.getContactUser()));
                    // The separator goes in only when both parts are valid, so a single value
                    // never carries stray tabs.
                    sbContact.append(Utils.stringIsValid(value.getContactUser()) && Utils.stringIsValid(value.getContactTel()) ? "\t\t" : "");
                    sbContact.append(Utils.toString(value.getContactTel()));
                }
                itemSeeCarInfoHolder.tvContactUser.setText(sbContact.toString());
                // The call button shows only with a valid tel. The tel string is stored as the
                // view's tag, where a child-click handler can read it.
                itemSeeCarInfoHolder.tvCallContact.setVisibility(Utils.stringIsValid(value.getContactTel()) ? View.VISIBLE : View.GONE);
                // The tag is written even when the button is hidden, so a recycled view always
                // carries the current item's tel.
                itemSeeCarInfoHolder.tvCallContact.setTag(Utils.toString(value.getContactTel()));
                holder.addOnClickListener(R.id.tvCallContact);
                // The address falls back to "-". Its icon shows only when there is a real address,
                // while the icon's tap is registered in either case.
                itemSeeCarInfoHolder.tvAddress.setText(Utils.stringIsValid(value.getContactAddress()) ? Utils.toString(value.getContactAddress()) : "-");
                itemSeeCarInfoHolder.ivAddress.setVisibility(Utils.stringIsValid(value.getContactAddress()) ? View.VISIBLE : View.GONE);
                holder.addOnClickListener(R.id.ivAddress);

                // The four logistics parts share one flag, so they appear and disappear together.
                // Their texts and taps are set only when shown.
                itemSeeCarInfoHolder.viewLogisticsServiceTopLine.setVisibility(value.isShowLogisticsService() ? View.VISIBLE : View.GONE);
                itemSeeCarInfoHolder.llLogisticsServiceTitle.setVisibility(value.isShowLogisticsService() ? View.VISIBLE : View.GONE);
                itemSeeCarInfoHolder.llLogisticsServiceContent.setVisibility(value.isShowLogisticsService() ? View.VISIBLE : View.GONE);
                itemSeeCarInfoHolder.tvLogisticsServiceTel.setVisibility(value.isShowLogisticsService() ? View.VISIBLE : View.GONE);
                if (value.isShowLogisticsService()) {
                    itemSeeCarInfoHolder.tvLogisticsServiceContentATitle.setText(Utils.toString(value.getLogisticsServiceDepartureCity()));
                    itemSeeCarInfoHolder.tvLogisticsServiceContentBTitle.setText(Utils.toString(value.getLogisticsServiceDestinationCity()));
                    itemSeeCarInfoHolder.tvLogisticsServiceContentCTitle.setText(Utils.toString(value.getLogisticsServiceFee()));
                    itemSeeCarInfoHolder.tvLogisticsServiceTel.setText(Utils.toString(value.getLogisticsServiceTel()));
                    holder.addOnClickListener(R.id.tvLogisticsServiceSearch);
                    holder.addOnClickListener(R.id.tvLogisticsServiceTel);
                }
                itemSeeCarInfoHolder.viewBottomLine.setVisibility(value.isShowBottomLine() ? View.VISIBLE : View.GONE);
                break;
            }
            case FLAG_ITEM_MORE_CAR: {
                // Binding for more-car rows lives in the holder's bind method.
                CWASDetailMoreCar detailMoreCar = (CWASDetailMoreCar) item;
                ((ItemMoreCarViewHolder) holder).bind(detailMoreCar);
                break;
            }
            case FLAG_ITEM_PACKAGE_CAR: {
                // Binding for package-car rows, including the timer overlay, lives in the holder's
                // bind method.
                CWASCarGetPageListComplete carGetPageListComplete = (CWASCarGetPageListComplete) item;
                ((ItemPackageCarViewHolder) holder).bind(carGetPageListComplete);
                break;
            }

        }
    }

    /**
     * Looks up its views once at creation so convert can reach them as fields without searching
     * again on each bind.
     */
    class ItemTitleViewHolder extends BaseViewHolder {

        public View viewTopLine;
        public LinearLayout llContent;
        public TextView tvTitle;
        public TextView tvRight;
        public View viewBottomBorder;
        public View viewBottomLine;

        public ItemTitleViewHolder(View arg) {
            super(arg);
            viewTopLine = arg.findViewById(R.id.viewTopLine);
            llContent = arg.findViewById(R.id.llContent);
            tvTitle = arg.findViewById(R.id.tvTitle);
            tvRight = arg.findViewById(R.id.tvRight);
            viewBottomBorder = arg.findViewById(R.id.viewBottomBorder);
            viewBottomLine = arg.findViewById(R.id.viewBottomLine);
        }
    }

    /**
     * Holds only the bottom line, which is the one view the line row changes.
     */
    class ItemLineViewHolder extends BaseViewHolder {
        public View viewBottomLine;

        public ItemLineViewHolder(View arg) {
            super(arg);
            viewBottomLine = arg.findViewById(R.id.viewBottomLine);
        }
    }

    /**
     * llContent is looked up but convert only uses the intro text and the bottom line.
     */
    class ItemIntroViewHolder extends BaseViewHolder {
        public LinearLayout llContent;
        public TextView tvIntro;
        public View viewBottomLine;

        public ItemIntroViewHolder(View arg) {
            super(arg);
            llContent = arg.findViewById(R.id.llContent);
            tvIntro = arg.findViewById(R.id.tvIntro);
            viewBottomLine = arg.findViewById(R.id.viewBottomLine);
        }
    }

    /**
     * Used by the charging-standard row, which restyles both text views on every bind.
     */
    class ItemChargingStandardViewHolder extends BaseViewHolder {
        public TextView tvName;
        public TextView tvFirst;
        public View viewBottomLine;

        public ItemChargingStandardViewHolder(View arg) {
            super(arg);
            tvName = arg.findViewById(R.id.tvName);
            tvFirst = arg.findViewById(R.id.tvFirst);
            viewBottomLine = arg.findViewById(R.id.viewBottomLine);
        }
    }

    /**
     * Holds five graded rows (WG, NS, GJ, ZZ, ZH) plus the description block. WG and GJ each have
     * a letter-label view in addition to their five stars, for the customized display.
     */
    class ItemLevelViewHolder extends BaseViewHolder {
        private LinearLayout llContent;
        public LinearLayout llWG;
        public TextView tvWGTitle;
        public TextView tvWGLevel;
        public ImageView ivWGStar1;
        public ImageView ivWGStar2;
        public ImageView ivWGStar3;
        public ImageView ivWGStar4;
        public ImageView ivWGStar5;
        public LinearLayout llWGQuestion;
        public ImageView ivWGQuestion;

        public LinearLayout llNS;
        public TextView tvNSTitle;
        public ImageView ivNSStar1;
        public ImageView ivNSStar2;
        public ImageView ivNSStar3;
        public ImageView ivNSStar4;
        public ImageView ivNSStar5;
        public LinearLayout llNSQuestion;
        public ImageView ivNSQuestion;

        public LinearLayout llGJ;
        public TextView tvGJTitle;
        public TextView tvGJLevel;
        public ImageView ivGJStar1;
        public ImageView ivGJStar2;
        public ImageView ivGJStar3;
        public ImageView ivGJStar4;
        public ImageView ivGJStar5;
        public LinearLayout llGJQuestion;
        public ImageView ivGJQuestion;

        public LinearLayout llZZ;
        public TextView tvZZTitle;
        public ImageView ivZZStar1;
        public ImageView ivZZStar2;
        public ImageView ivZZStar3;
        public ImageView ivZZStar4;
        public ImageView ivZZStar5;
        public LinearLayout llZZQuestion;
        public ImageView ivZZQuestion;

        public LinearLayout llZH;
        public TextView tvZHTitle;
        public TextView tvZHContent;
        public LinearLayout llZHQuestion;
        public ImageView ivZHQuestion;
        public LinearLayout llZHIntroContent;
        public TextView tvZHIntroContent;
        public View viewBottomLine;


        public ItemLevelViewHolder(View arg) {
            super(arg);
            llContent = arg.findViewById(R.id.llContent);
            llWG = arg.findViewById(R.id.llWG);
            tvWGTitle = arg.findViewById(R.id.tvWGTitle);
            tvWGLevel = arg.findViewById(R.id.tvWGLevel);
            ivWGStar1 = arg.findViewById(R.id.ivWGStar1);
            ivWGStar2 = arg.findViewById(R.id.ivWGStar2);
            ivWGStar3 = arg.findViewById(R.id.ivWGStar3);
            ivWGStar4 = arg.findViewById(R.id.ivWGStar4);
            ivWGStar5 = arg.findViewById(R.id.ivWGStar5);
            llWGQuestion = arg.findViewById(R.id.llWGQuestion);
            ivWGQuestion = arg.findViewById(R.id.ivWGQuestion);

            llNS = arg.findViewById(R.id.llNS);
            tvNSTitle = arg.findViewById(R.id.tvNSTitle);
            ivNSStar1 = arg.findViewById(R.id.ivNSStar1);
            ivNSStar2 = arg.findViewById(R.id.ivNSStar2);
            ivNSStar3 = arg.findViewById(R.id.ivNSStar3);
            ivNSStar4 = arg.findViewById(R.id.ivNSStar4);
            ivNSStar5 = arg.findViewById(R.id.ivNSStar5);
            llNSQuestion = arg.findViewById(R.id.llNSQuestion);
            ivNSQuestion = arg.findViewById(R.id.ivNSQuestion);

            llGJ = arg.findViewById(R.id.llGJ);
            tvGJTitle = arg.findViewById(R.id.tvGJTitle);
            tvGJLevel = arg.findViewById(R.id.tvGJLevel);
            ivGJStar1 = arg.findViewById(R.id.ivGJStar1);
            ivGJStar2 = arg.findViewById(R.id.ivGJStar2);
            ivGJStar3 = arg.findViewById(R.id.ivGJStar3);
            ivGJStar4 = arg.findViewById(R.id.ivGJStar4);
            ivGJStar5 = arg.findViewById(R.id.ivGJStar5);
            llGJQuestion = arg.findViewById(R.id.llGJQuestion);
            ivGJQuestion = arg.findViewById(R.id.ivGJQuestion);

            llZZ = arg.findViewById(R.id.llZZ);
            tvZZTitle = arg.findViewById(R.id.tvZZTitle);
            ivZZStar1 = arg.findViewById(R.id.ivZZStar1);
            ivZZStar2 = arg.findViewById(R.id.ivZZStar2);
            ivZZStar3 = arg.findViewById(R.id.ivZZStar3);
            ivZZStar4 = arg.findViewById(R.id.ivZZStar4);
            ivZZStar5 = arg.findViewById(R.id.ivZZStar5);
            llZZQuestion = arg.findViewById(R.id.llZZQuestion);
            ivZZQuestion = arg.findViewById(R.id.ivZZQuestion);

            llZH = arg.findViewById(R.id.llZH);
            tvZHTitle = arg.findViewById(R.id.tvZHTitle);
            tvZHContent = arg.findViewById(R.id.tvZHContent);
            llZHQuestion = arg.findViewById(R.id.llZHQuestion);
            ivZHQuestion = arg.findViewById(R.id.ivZHQuestion);
            llZHIntroContent = arg.findViewById(R.id.llZHIntroContent);
            tvZHIntroContent = arg.findViewById(R.id.tvZHIntroContent);
            viewBottomLine = arg.findViewById(R.id.viewBottomLine);
        }
    }

    /**
     * Holds three score texts with their question areas, whose ids are the ones convert registers
     * for taps.
     */
    class ItemLevel235ViewHolder extends BaseViewHolder {
        public TextView tvWGScore;
        public RelativeLayout rlWGQuestion235;

        public TextView tvGJLevel;
        public RelativeLayout rlGJQuestion235;

        public TextView tvNSScore;
        public RelativeLayout rlNSQuestion235;

        public LinearLayout llInstructions;
        public TextView tvInstructions;
        public View viewBottomLine;

        public ItemLevel235ViewHolder(View arg) {
            super(arg);
            tvWGScore = arg.findViewById(R.id.tvWGScore);
            rlWGQuestion235 = arg.findViewById(R.id.rlWGQuestion235);
            tvGJLevel = arg.findViewById(R.id.tvGJLevel);
            rlGJQuestion235 = arg.findViewById(R.id.rlGJQuestion235);
            tvNSScore = arg.findViewById(R.id.tvNSScore);
            rlNSQuestion235 = arg.findViewById(R.id.rlNSQuestion235);
            llInstructions = arg.findViewById(R.id.llInstructions);
            tvInstructions = arg.findViewById(R.id.tvInstructions);
            viewBottomLine = arg.findViewById(R.id.viewBottomLine);
        }
    }

    /**
     * Holds the two text views and the bottom line that convert fills for the free-maintenance
     * row.
     */
    class ItemFreeWeiBaoViewHolder extends BaseViewHolder {
        public LinearLayout llContent;
        public TextView tvWeiBaoLastJinDianDate;
        public TextView tvWeiBaoLastLiCheng;
        public View viewBottomLine;

        public ItemFreeWeiBaoViewHolder(View arg) {
            super(arg);
            llContent = arg.findViewById(R.id.llContent);
            tvWeiBaoLastJinDianDate = arg.findViewById(R.id.tvWeiBaoLastJinDianDate);
            tvWeiBaoLastLiCheng = arg.findViewById(R.id.tvWeiBaoLastLiCheng);
            viewBottomLine = arg.findViewById(R.id.viewBottomLine);
        }
    }

    /**
     * The transfer views sit below the intro, with their own top divider, so they can be hidden as
     * a group.
     */
    class ItemCertificationRequirementsViewHolder extends BaseViewHolder {
        public TextView tvIntro;
        public View viewTransferTopLine;
        public TextView tvTransferTitle;
        public TextView tvTransferContent;
        public View viewBottomLine;

        public ItemCertificationRequirementsViewHolder(View arg) {
            super(arg);
            tvIntro = arg.findViewById(R.id.tvIntro);
            viewTransferTopLine = arg.findViewById(R.id.viewTransferTopLine);
            tvTransferTitle = arg.findViewById(R.id.tvTransferTitle);
            tvTransferContent = arg.findViewById(R.id.tvTransferContent);
            viewBottomLine = arg.findViewById(R.id.viewBottomLine);
        }
    }

    /**
     * Holds three title/intro pairs inside one padded container, whose padding convert sets per
     * item.
     */
    class ItemJiChuShouXuViewHolder extends BaseViewHolder {
        public LinearLayout llContent;
        public TextView tvATitle;
        public TextView tvAIntro;
        public TextView tvBTitle;
        public TextView tvBIntro;
        public TextView tvCTitle;
        public TextView tvCIntro;
        public View viewBottomLine;

        public ItemJiChuShouXuViewHolder(View arg) {
            super(arg);
            llContent = arg.findViewById(R.id.llContent);
            tvATitle = arg.findViewById(R.id.tvATitle);
            tvAIntro = arg.findViewById(R.id.tvAIntro);
            tvBTitle = arg.findViewById(R.id.tvBTitle);
            tvBIntro = arg.findViewById(R.id.tvBIntro);
            tvCTitle = arg.findViewById(R.id.tvCTitle);
            tvCIntro = arg.findViewById(R.id.tvCIntro);
            viewBottomLine = arg.findViewById(R.id.viewBottomLine);
        }
    }

    /**
     * Holds two optional sections with a divider between them, toggled independently by convert.
     */
    class ItemCarConfigViewHolder extends BaseViewHolder {
        public LinearLayout llGaiZhuangConfig;
        public TextView tvGaiZhuangConfig;
        public View viewGaiZhuangConfigBottomLine;
        public LinearLayout llXuanZhuangConfig;
        public TextView tvXuanZhuangConfig;
        public View viewBottomLine;

        public ItemCarConfigViewHolder(View arg) {
            super(arg);
            llGaiZhuangConfig = arg.findViewById(R.id.llGaiZhuangConfig);
            tvGaiZhuangConfig = arg.findViewById(R.id.tvGaiZhuangConfig);
            viewGaiZhuangConfigBottomLine = arg.findViewById(R.id.viewGaiZhuangConfigBottomLine);
            llXuanZhuangConfig = arg.findViewById(R.id.llXuanZhuangConfig);
            tvXuanZhuangConfig = arg.findViewById(R.id.tvXuanZhuangConfig);
            viewBottomLine = arg.findViewById(R.id.viewBottomLine);
        }
    }

    /**
     * Holds the contact and address part and the logistics-service part, which convert shows or
     * hides as a unit.
     */
    class ItemSeeCarInfoViewHolder extends BaseViewHolder {
        public LinearLayout llContact;
        public TextView tvContactUser;
        public TextView tvCallContact;
        public LinearLayout llAddress;
        public TextView tvAddress;
        public ImageView ivAddress;

        public View viewLogisticsServiceTopLine;
        public LinearLayout llLogisticsServiceTitle;
        public TextView tvLogisticsServiceSearch;
        public LinearLayout llLogisticsServiceContent;
        public TextView tvLogisticsServiceContentATitle;
        public TextView tvLogisticsServiceContentAIntro;
        public TextView tvLogisticsServiceContentBTitle;
        public TextView tvLogisticsServiceContentBIntro;
        public TextView tvLogisticsServiceContentCTitle;
        public TextView tvLogisticsServiceContentCIntro;
        public TextView tvLogisticsServiceTel;

        public View viewBottomLine;


        public ItemSeeCarInfoViewHolder(View arg) {
            super(arg);
            llContact = arg.findViewById(R.id.llContact);
            tvContactUser = arg.findViewById(R.id.tvContactUser);
            tvCallContact = arg.findViewById(R.id.tvCallContact);
            llAddress = arg.findViewById(R.id.llAddress);
            tvAddress = arg.findViewById(R.id.tvAddress);
            ivAddress = arg.findViewById(R.id.ivAddress);

            viewLogisticsServiceTopLine = arg.findViewById(R.id.viewLogisticsServiceTopLine);
            llLogisticsServiceTitle = arg.findViewById(R.id.llLogisticsServiceTitle);
            tvLogisticsServiceSearch = arg.findViewById(R.id.tvLogisticsServiceSearch);
            llLogisticsServiceContent = arg.findViewById(R.id.llLogisticsServiceContent);
            tvLogisticsServiceContentATitle = arg.findViewById(R.id.tvLogisticsServiceContentATitle);
            tvLogisticsServiceContentAIntro = arg.findViewById(R.id.tvLogisticsServiceContentAIntro);
            tvLogisticsServiceContentBTitle = arg.findViewById(R.id.tvLogisticsServiceContentBTitle);
            tvLogisticsServiceContentBIntro = arg.findViewById(R.id.tvLogisticsServiceContentBIntro);
            tvLogisticsServiceContentCTitle = arg.findViewById(R.id.tvLogisticsServiceContentCTitle);
            tvLogisticsServiceContentCIntro = arg.findViewById(R.id.tvLogisticsServiceContentCIntro);
            tvLogisticsServiceTel = arg.findViewById(R.id.tvLogisticsServiceTel);
            viewBottomLine = arg.findViewById(R.id.viewBottomLine);
        }
    }

    /**
     * Binds its own item type in bind. The price goes into a TickerView configured once in the
     * constructor.
     */
    class ItemMoreCarViewHolder extends BaseViewHolder {

        private View viewSplit;
        private LinearLayout llRoot;
        private TextView tvLevel;
        private TextView tvPlate;
        private SimpleDraweeView sdvPic;
        private ImageView ivVideo;
        private AppCompatTextView tvCarName;
        private TextView tvTimePlaceAType;
        private TextView tvStartPriceType;
        private TickerView tvStartPrice;
        private TextView tvPriceUnit;
        private View viewBottomLine;

        public ItemMoreCarViewHolder(View view) {
            super(view);
            viewSplit = view.findViewById(R.id.viewSplit);
            llRoot = (LinearLayout) view.findViewById(R.id.llRoot);
            tvLevel = (TextView) view.findViewById(R.id.tvLevel);
            tvPlate = (TextView) view.findViewById(R.id.tvPlate);
            sdvPic = (SimpleDraweeView) view.findViewById(R.id.sdvPic);
            ivVideo = (ImageView) view.findViewById(R.id.ivVideo);
            tvCarName = (AppCompatTextView) view.findViewById(R.id.tvCarName);
            tvTimePlaceAType = (TextView) view.findViewById(R.id.tvTimePlaceAType);
            tvStartPriceType = (TextView) view.findViewById(R.id.tvStartPriceType);
            tvStartPrice = (TickerView) view.findViewById(R.id.tvStartPrice);
            tvPriceUnit = (TextView) view.findViewById(R.id.tvPriceUnit);
            viewBottomLine = view.findViewById(R.id.viewBottomLine);

            // The ticker is configured only if the layout contains it. It gets the shared currency
            // character list and a 500 ms animation duration, and these settings stay for all
            // later binds.
            if (tvStartPrice != null) {
                tvStartPrice.setCharacterList(CURRENCY_LIST);
                tvStartPrice.setAnimationDuration(500);
            }
        }

        /**
         * The level is upper-cased before matching, so "b" and "B" both show "B". Only A to G are
         * shown, and any other value hides the badge.
         */
        public void bind(CWASDetailMoreCar item) {
            //车辆等级
            String avdLevel = Utils.toString(item.getCarLevel()).toUpperCase();
            switch (avdLevel) {
                case "A": {
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText("A");
                    break;
                }
                case "B": {
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText("B");
                    break;
                }
                case "C": {
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText("C");
                    break;
                }
                case "D": {
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText("D");
                    break;
                }
                case "E": {
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText("E");
                    break;
                }
                case "F": {
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText("F");
                    break;
                }
                case "G": {
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText("G");
                    break;
                }
                // Unknown or empty levels hide the badge, so a recycled holder never keeps a
                // letter from an earlier car.
                default: {
                    tvLevel.setVisibility(View.GONE);
                    break;
                }
            }
            //车牌号
            tvPlate.setVisibility(View.VISIBLE);
            // The plate view is forced visible on each bind and always gets the plate text.
            tvPlate.setText(Utils.toString(item.getPlate()));
            //封面图
            sdvPic.setImageURI(Utils.getValidImagePath(mContext, item.getPrimaryImgPath(), 2));
            //车辆视频
            ivVideo.setVisibility(Utils.stringIsValid(item.getVideoId()) ? View.VISIBLE : View.GONE);
            //车名称
            String carName = Utils.toString(item.getCarName());
            //是否认证过的车
            if (item.getIsAuthentication() == 1) {
                // For authenticated cars, the seven-character placeholder "[smile]" is appended
                // and covered with an image span. Example: a six-character name gives a span from
                // 6 to 13, so the icon is drawn right after the name.
                int startLen = carName.length();
                SpannableString spanText = new SpannableString(carName + "[smile]");
                spanText.setSpan(new CustomImageSpan(mContext, R.mipmap.cw_ic_certification_car, 2),
                        startLen, startLen + "[smile]".length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvCarName.setText(spanText);
                tvCarName.setTextSize(15);
            } else {
                tvCarName.setText(carName);
                tvCarName.setTextSize(15);
            }
            //其他信息
            String plateTime = DateUtil.format(item.getPlateFirstDate(), DateUtil.FORMAT_YM_2, 202);
            // A missing first registration date shows as "-".
            plateTime = Utils.stringIsNullOrEmpty(plateTime) ? "-" : plateTime + "上牌";
            // The mileage goes through FloatUtils.floatPrice and is shown with the
            // ten-thousand-kilometre unit. It is joined with the plate date or "-" by " | ".
            String kmCount = FloatUtils.floatPrice(String.valueOf(item.getKm())) + "万公里";
            String otherInfo = plateTime + " | " + kmCount;
            tvTimePlaceAType.setText(otherInfo);
            // Background, colour and padding are reset on every bind so the info line looks the
            // same whatever the holder showed before.
            tvTimePlaceAType.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tvTimePlaceAType.setTextColor(mContext.getResources().getColor(R.color.font_color_tab_select));
            tvTimePlaceAType.setPadding(0, 0, 0, 0);
            //起拍价
            tvStartPriceType.setText("起拍价");
            // The minimum price is converted through Float.valueOf and formatted before it is
            // handed to update. isAnim is false, so the bind does not request an animation.
            update(FloatUtils.floatPrice(Float.valueOf(item.getMinPrice())), false, item.getShowPriceType());
            //bottom line
            viewBottomLine.setVisibility(item.isShowBottomLine() ? View.VISIBLE : View.GONE);
        }

        /**
         * showPriceType 1 replaces the price with a members-only message, 2 with an
         * insufficient-deposit message, and any other value shows the ticker price with the "万"
         * unit. Typeface and size are set in each branch because the holder is reused.
         */
        public void update(String price, boolean isAnim, int showPriceType) {
            if (showPriceType == 1) {
                tvPriceUnit.setTextSize(16);
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                tvPriceUnit.setText("仅认证会员可见");
                tvStartPrice.setVisibility(View.GONE);
            } else if (showPriceType == 2) {
                tvPriceUnit.setTextSize(16);
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                tvPriceUnit.setText("保证金不足");
                tvStartPrice.setVisibility(View.GONE);
            } else {
                // Only this branch writes a price into the ticker. In the message branches it is
                // hidden and keeps its old text.
                tvPriceUnit.setTextSize(16);
                tvPriceUnit.setText("万");
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                tvStartPrice.setVisibility(View.VISIBLE);
                tvStartPrice.setText(price, isAnim);
            }
        }
    }

    /**
     * Binds a package-car item. The status overlay made of rlMask, tvMask, tvTimer and
     * tvTimerBelow is driven entirely by updateTimer.
     */
    class ItemPackageCarViewHolder extends BaseViewHolder {

        public LinearLayout llContent;
        public TextView tvLevel;
        public TextView tvPlate;
        public SimpleDraweeView sdvPic;
        public RelativeLayout rlMask;
        public TextView tvMask;
        public TextView tvTimer;
        public TextView tvTimerBelow;
        public TextView tvCarName;
        public TextView tvTimePlaceAType;
        public TextView tvNo;
        public TextView tvAuctionCount;
        public TextView tvSeeCount;
        private View viewBottomLine;

        public ItemPackageCarViewHolder(View view) {
            super(view);
            llContent = (LinearLayout) view.findViewById(R.id.llContent);
            tvLevel = (TextView) view.findViewById(R.id.tvLevel);
            tvPlate = (TextView) view.findViewById(R.id.tvPlate);
            sdvPic = (SimpleDraweeView) view.findViewById(R.id.sdvPic);
            rlMask = (RelativeLayout) view.findViewById(R.id.rlMask);
            tvMask = (TextView) view.findViewById(R.id.tvMask);
            tvTimer = (TextView) view.findViewById(R.id.tvTimer);
            tvTimerBelow = (TextView) view.findViewById(R.id.tvTimerBelow);
            tvCarName = (TextView) view.findViewById(R.id.tvCarName);
            tvTimePlaceAType = (TextView) view.findViewById(R.id.tvTimePlaceAType);
            tvNo = (TextView) view.findViewById(R.id.tvNo);
            tvAuctionCount = (TextView) view.findViewById(R.id.tvAuctionCount);
            tvSeeCount = (TextView) view.findViewById(R.id.tvSeeCount);
            viewBottomLine = view.findViewById(R.id.viewBottomLine);
        }

        public void bind(CWASCarGetPageListComplete item) {
            //车辆等级
            String avcLevel = Utils.toString(item.getCarLevel()).toUpperCase();
            // Uses the same A to G badge rule as the more-car row: upper-case first, hide on any
            // other value.
            switch (avcLevel) {
                case "A":
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText("A");
                    break;
                case "B":
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText("B");
                    break;
                case "C":
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText("C");
                    break;
                case "D":
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText("D");
                    break;
                case "E":
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText("E");
                    break;
                case "F":
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText("F");
                    break;
                case "G":
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText("G");
                    break;
                default: {
                    tvLevel.setVisibility(View.GONE);
                    break;
                }
            }
            //封面图
            sdvPic.setImageURI(Utils.getValidImagePath(mContext, item.getPrimaryImgPath(), 1));
            //车名称
            if (item.getIsAuthentication() == 1) {
                // Same placeholder-and-span technique as the more-car row. The start offset is the
                // name's length after Utils.toString.
                int startLen = Utils.toString(item.getCarName()).length();
                SpannableString spanText = new SpannableString(Utils.toString(item.getCarName()) + "[smile]");
                spanText.setSpan(new CustomImageSpan(mContext, R.mipmap.cw_ic_certification_car, 2),
                        startLen, startLen + "[smile]".length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvCarName.setText(spanText);
            } else {
                tvCarName.setText(Utils.toString(item.getCarName()));
            }
            //其他信息
            String plateTime = DateUtil.format(item.getPlateFirstDate(), DateUtil.FORMAT_YM_2, 202);
            // A date that formats to empty or null shows "-". Otherwise the date gets the "上牌"
            // suffix, and the mileage is appended after " | ".
            plateTime = Utils.stringIsNullOrEmpty(plateTime) ? "-" : plateTime + "上牌";
            String kmCount = FloatUtils.floatPrice(Float.valueOf(item.getKm())) + "万公里";
            String otherInfo = plateTime + " | " + kmCount;
            tvTimePlaceAType.setText(otherInfo);
            //编号
            tvNo.setText("编号：" + Utils.toString(item.getNo()));
            //出价次数
            tvAuctionCount.setText(item.getBidPriceCount() + "次出价");
            //围观次数
            tvSeeCount.setText(item.getHitsCount() + "次围观");
            //车牌号
            tvPlate.setText(item.getPlate());
            //计时信息
            updateTimer(item);
        }

        /**
         * An empty time name hides the mask and the lower timer and returns early, leaving tvTimer
         * and tvMask untouched. Otherwise the text size is picked, the timer text is set, and the
         * status decides which overlay parts show and in which colours.
         */
        public void updateTimer(CWASCarGetPageListComplete complete) {
            if (Utils.stringIsNullOrEmpty(complete.getLocalSecondsName())) {
                rlMask.setVisibility(View.GONE);
                tvTimerBelow.setVisibility(View.GONE);
                return;
            }
            // Names containing "-" get the smaller 10sp size and all others 12sp, applied to both
            // timer views so they stay consistent.
            if (complete.getLocalSecondsName().contains("-")) {
                tvTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                tvTimerBelow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else {
                tvTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tvTimerBelow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }
            // Colour and text are set before the status switch. Status 3 may overwrite the text,
            // and statuses 5 to 8 hide this view in favour of tvTimerBelow.
            tvTimer.setTextColor(mContext.getResources().getColor(R.color.pure_white));
            tvTimer.setText(complete.getLocalSecondsName());

            switch (complete.getLocalStatus()) {
                // Status 1 darkens the mask, shows the status name over it and keeps the timer on
                // a gray background.
                case 1:
                    rlMask.setVisibility(View.VISIBLE);
                    tvMask.setVisibility(View.VISIBLE);
                    tvTimerBelow.setVisibility(View.GONE);
                    tvTimer.setVisibility(View.VISIBLE);
                    tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    tvMask.setText(complete.getLocalStatusName());
                    break;
                // Statuses 2 and 4 behave the same: a transparent mask, no status text, and a
                // visible timer whose colour depends on the seconds left.
                case 2:
                    rlMask.setVisibility(View.VISIBLE);
                    tvMask.setVisibility(View.GONE);
                    tvTimerBelow.setVisibility(View.GONE);
                    tvTimer.setVisibility(View.VISIBLE);
                    // More than 30 seconds left gives the green background and 30 or fewer gives
                    // orange. Example: 31 is green and 30 is orange.
                    if (complete.getLocalSeconds() > 30) {
                        rlMask.setBackgroundColor(0);
                        tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_gree));
                    } else {
                        rlMask.setBackgroundColor(0);
                        tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_orange));
                    }
                    break;
                // Status 3 darkens the mask and shows the status name. For auction types 3 and 4
                // it replaces the timer text with the expected start time in the FORMAT_HMS
                // pattern, and for other types it keeps the name set above.
                case 3:
                    rlMask.setVisibility(View.VISIBLE);
                    tvMask.setVisibility(View.VISIBLE);
                    tvTimerBelow.setVisibility(View.GONE);
                    rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    tvMask.setText(complete.getLocalStatusName());
                    // Only types 3 and 4 take this path. Both branches leave the timer visible on
                    // gray.
                    if (complete.getAuctionType() == 3 || complete.getAuctionType() == 4) {
                        tvTimer.setVisibility(View.VISIBLE);
                        tvTimer.setText("预计" + DateUtil.format(complete.getMpStartTime(), DateUtil.FORMAT_HMS) + "开始");
                        tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    } else {
                        tvTimer.setVisibility(View.VISIBLE);
                        tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    }
                    break;
                case 4:
                    rlMask.setVisibility(View.VISIBLE);
                    tvMask.setVisibility(View.GONE);
                    tvTimerBelow.setVisibility(View.GONE);
                    tvTimer.setVisibility(View.VISIBLE);
                    if (complete.getLocalSeconds() > 30) {
                        rlMask.setBackgroundColor(0);
                        tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_gree));
                    } else {
                        rlMask.setBackgroundColor(0);
                        tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_orange));
                    }
                    break;
                // Statuses 5 to 8 hide the upper timer and show a fixed "00:00:00" below the
                // status name. Status 5 uses an orange background and 6 to 8 use gray.
                case 5:
                    rlMask.setVisibility(View.VISIBLE);
                    tvMask.setVisibility(View.VISIBLE);
                    tvTimer.setVisibility(View.GONE);
                    tvTimerBelow.setVisibility(View.VISIBLE);
                    rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_orange));
                    tvMask.setText(complete.getLocalStatusName());
                    tvTimerBelow.setText("00:00:00");
                    break;
                // Statuses 6, 7 and 8 share identical settings.
                case 6:
                    rlMask.setVisibility(View.VISIBLE);
                    tvMask.setVisibility(View.VISIBLE);
                    tvTimer.setVisibility(View.GONE);
                    tvTimerBelow.setVisibility(View.VISIBLE);
                    rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    tvMask.setText(complete.getLocalStatusName());
                    tvTimerBelow.setText("00:00:00");
                    break;
                case 7:
                    rlMask.setVisibility(View.VISIBLE);
                    tvMask.setVisibility(View.VISIBLE);
                    tvTimer.setVisibility(View.GONE);
                    tvTimerBelow.setVisibility(View.VISIBLE);
                    rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    tvMask.setText(complete.getLocalStatusName());
                    tvTimerBelow.setText("00:00:00");
                    break;
                case 8:
                    rlMask.setVisibility(View.VISIBLE);
                    tvMask.setVisibility(View.VISIBLE);
                    tvTimer.setVisibility(View.GONE);
                    tvTimerBelow.setVisibility(View.VISIBLE);
                    rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    tvMask.setText(complete.getLocalStatusName());
                    tvTimerBelow.setText("00:00:00");
                    break;
                // Any other status keeps the mask visible but transparent and hides the status
                // text and both timers.
                default:
                    rlMask.setVisibility(View.VISIBLE);
                    rlMask.setBackgroundColor(0);
                    tvMask.setVisibility(View.GONE);
                    tvTimer.setVisibility(View.GONE);
                    tvTimerBelow.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Static, so every more-car holder shares the one character list from TickerUtils. It is
     * initialized when the class loads, before any holder constructor reads it.
     */
    private static final char[] CURRENCY_LIST = TickerUtils.getDefaultListForUSCurrency();

    /**
     * Returns the base adapter's data list. The guard at the start of convert reads it.
     */
    public List<T> getItems() {
        return getData();
    }
}
