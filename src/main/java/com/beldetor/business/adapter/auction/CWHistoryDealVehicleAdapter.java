/*
 * Binds one row per historical deal car: a spec line joined by tab-pipe-tab, the deal price, the
 * deal date, and the car name with search keywords highlighted in orange through HTML. Keywords
 * given to setKeyWordList apply to rows bound after the call.
 */
package com.beldetor.business.adapter.auction;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.HistoryDealGetCar;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CWHistoryDealVehicleAdapter extends BaseQuickAdapter<HistoryDealGetCar, BaseViewHolder> {
    private Context mContext;
    /**
     * Null or empty means the car name is shown without highlighting.
     */
    private List<String> keyWordList;

    public CWHistoryDealVehicleAdapter(Context mContext, List<HistoryDealGetCar> data) {
        super(R.layout.cw_item_history_deal_vehicle, data);

        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, HistoryDealGetCar car) {
        String registerDate = DateUtil.format(car.getPlateFirstDate(), DateUtil.FORMAT_YM);
        // An empty formatted date is shown as "-".
        registerDate = Utils.stringIsNullOrEmpty(registerDate) ? "-" : registerDate;//上牌日期
        String carGrade = Utils.toString(car.getCarLevel());
        // Appends the grade suffix "级" unless it is already present, so "B" becomes "B级"; an empty
        // grade stays empty.
        carGrade = Utils.stringIsValid(carGrade) && !carGrade.contains("级") ? carGrade + "级" : carGrade;
        StringBuffer buffer = new StringBuffer()
                .append(registerDate).append("\t").append("|").append("\t").append(Utils.toString(car.getPlate()))//时间\t地区\t排放类型\t颜色\t公里\t车级
                .append("\t").append("|").append("\t").append(Utils.toString(car.getEmissionStdName()))
                .append("\t").append("|").append("\t").append(Utils.toString(car.getColorName()))
                .append("\t").append("|").append("\t").append(FloatUtils.floatPrice(Float.valueOf(car.getKm()))).append("万公里")
                .append("\t").append("|").append("\t").append(Utils.toString(carGrade));
        // Holds the deal price, or "-" when there is none, followed by the unit 万.
        String mileage = (car.getCurPrice() != null ? FloatUtils.floatPrice(car.getCurPrice()) : "-") + "万";//成交价
        String transDate = DateUtil.format(car.getDealTime(), DateUtil.FORMAT_YM_2);//成交日期
        transDate = "成交日期：" + (Utils.stringIsNullOrEmpty(transDate) ? "-" : transDate);
        String carName = Utils.toString(car.getCarName());
        try {
            if (Utils.listIsValid(this.keyWordList)) {
                for (String keyword : keyWordList) {
                    List<String> _keywordList = new ArrayList<>();
                    // Each keyword is compiled as a case-insensitive regex. The matched text is
                    // collected in its original casing so the wrapping keeps the name's own
                    // letters. An invalid pattern throws and lands in the catch, which shows the
                    // plain name.
                    Matcher matcher = Pattern.compile(keyword, Pattern.CASE_INSENSITIVE).matcher(carName);
                    while (matcher.find()) {
                        String keyword1 = matcher.group();
                        if (Utils.stringIsValid(keyword1)) {
                            _keywordList.add(keyword1);
                        }
                    }

                    if (Utils.listIsValid(_keywordList)) {
                        for (String keyword1 : _keywordList) {
                            // Each match is replaced literally, both in the search and in the
                            // replacement, with the same text wrapped in plain-text start and end
                            // markers.
                            carName = Pattern.compile(Pattern.quote(keyword1)).matcher(carName)
                                    .replaceAll(Matcher.quoteReplacement("<####################>" + keyword1 + "<#####>"));
                        }
                    }
                }

                // The markers are plain text, so encoding escapes any HTML in the name along with
                // the markers' angle brackets. The escaped markers are then swapped for a font tag
                // and its closing tag, so only those inserted tags stay live HTML.
                carName = TextUtils.htmlEncode(carName);
                carName = carName.replaceAll("&lt;####################&gt;", "<font color='#ff7901'>");
                carName = carName.replaceAll("&lt;#####&gt;", "</font>");
            } else {
                carName = TextUtils.htmlEncode(carName);
            }
        } catch (Exception e) {
            // Any failure shows the whole name HTML-encoded, with no highlighting.
            carName = TextUtils.htmlEncode(Utils.toString(car.getCarName()));
        }
        // fromHtml renders the inserted font tags as orange spans and decodes the escaped text.
        holder.setText(R.id.tvCarName, Html.fromHtml(carName));
        holder.setText(R.id.tvCarInfo, buffer.toString());
        holder.setText(R.id.tvPrice, mileage);
        holder.setText(R.id.tvDate, transDate);
    }

    public void setKeyWordList(List<String> keyWordList) {
        this.keyWordList = keyWordList;
    }
}
