/*
 * Shows a grid of filter chips built from the filter types passed in, marks the ones already
 * chosen, and then either returns the choice as an activity result or saves it as a private
 * subscription or a VIP customization through the web services. onCreate reads the extras. In the
 * two saving modes it first loads the stored record and turns it into filterSelectedList, and only
 * then does initData build the rows in mDatas. Chip clicks toggle selection. Add buttons open
 * picker screens whose results replace that section's added chips. OK collects the selected rows
 * and routes them, and reset clears the selections.
 */
package com.beldetor.business.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWCarPlateAddressChoiceActivity;
import com.beldetor.business.activity.auction.CWProvinceCityActivity;
import com.beldetor.business.activity.common.carselect.CWHotBrandChoiceActivity;
import com.beldetor.business.activity.help.CWCitySelectHelpActivity;
import com.beldetor.business.adapter.common.CWCommonFilterAdapter;
import com.beldetor.business.dto.auction.CWDealerVIPCustomGetRequest;
import com.beldetor.business.dto.common.CWBetweenIntRequest;
import com.beldetor.business.dto.common.CWDataDicGroupRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.home.CWDPTCreateOrUpdateRequest;
import com.beldetor.business.dto.home.CWDPTGetRequst;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.entity.auction.CWDealerVIPCustom;
import com.beldetor.business.entity.auction.CWKeyValue;
import com.beldetor.business.entity.common.CWCarBrandChoice;
import com.beldetor.business.entity.common.CWCarPlateAddress;
import com.beldetor.business.entity.common.CWCarPlateAddressChild;
import com.beldetor.business.entity.common.CWCarSeriesChoice;
import com.beldetor.business.entity.common.CWCommonFilter;
import com.beldetor.business.entity.common.CWCommonFilterType;
import com.beldetor.business.entity.common.CWDataDic;
import com.beldetor.business.entity.home.DealerPersonalTailor;
import com.beldetor.business.fragment.auction.CWPrivateCustomFragment;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.selector.SelectHelper.SelectorType;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.business.webapi.common.PriceService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as its own listener for the OK and reset buttons, for chip clicks and for chip delete
 * clicks from CWCommonFilterAdapter. The state is a flat row list (titles, chips, add buttons,
 * sliders, separator lines) plus side lists that mirror what each picker screen last returned.
 */
public class CWCommonFilterActivity extends BaseActivity implements View.OnClickListener, CWCommonFilterAdapter.OnItemClickLitener, CWCommonFilterAdapter.OnItemDelClickLitener {
    /**
     * Created lazily by getPrivate or createOrUpdatePrivate, whichever runs first.
     */
    private PriceService priceService;
    private CWAuctionService auctionService;
    /**
     * Built once, wrapping subRequest, so every later private save sends the same pair of objects
     * with their lists refilled.
     */
    private CWParamsRequest<CWDPTCreateOrUpdateRequest> request;
    /**
     * Kept across saves. createOrUpdatePrivate clears its ten lists before refilling them, so a
     * second press of OK does not add duplicates.
     */
    private CWDPTCreateOrUpdateRequest subRequest;

    /**
     * Flat row list handed to the adapter in initLayout. Rows of one filter type stay together in
     * this order: title, then preset chips or an add button followed by added chips, then an
     * optional slider. initData rebuilds it, and the activity-result handlers splice into it.
     */
    private List<CWCommonFilter> mDatas;
    /**
     * Order of the sections on screen; comes from the "filterType" extra. With none, initData
     * leaves the list empty.
     */
    private List<CWCommonFilterType> filterTypes;
    /**
     * Holds the previous selection on entry and is used by setSelected and the addSelected methods
     * to pre-mark rows. The OK button refills it with every selected row before returning or
     * saving it.
     */
    private List<CWCommonFilter> filterSelectedList;
    /**
     * Brand choices handed to the brand picker for CAR_BRAND sections. It is refilled from picker
     * results and from the objects attached to restored chips, and pruned by onDelClick.
     */
    private List<CWCarBrandChoice> selectedBrandChoiceList;
    /**
     * Plate provinces with their chosen cities. It is sent to the plate picker and pruned child by
     * child in onDelClick.
     */
    private List<CWCarPlateAddress> selectedPlateAddressList;
    /**
     * Cities handed to either city picker. Restored from chips that carry a
     * CWCityALLByAuctionPlace, and pruned by code in onDelClick.
     */
    private List<CWCityALLByAuctionPlace> selectedCityList;

    private CWCommonFilterAdapter filterAdapter;

    private CWAccount account;
    /**
     * Set from the "isPrivate" extra. When true it takes precedence over isVip in onCreate and
     * onClick.
     */
    private boolean isPrivate;
    private boolean isVip;
    /**
     * Id of the stored private subscription. A value above 0 means edit: a load error closes the
     * screen, and OK calls the update service instead of create.
     */
    private int dealerPersonalTailorID;
    /**
     * Title from the loaded subscription, offered as the default in the naming dialog.
     */
    private String privateCustomTitle;

    private RecyclerView recyclerView;
    private LinearLayout llTitle;
    private TextView tvTitle;
    private TextView tvOk;
    private TextView tvRest;

    /**
     * Parallel to priceValues: chip label i shows the range priceValues[i] in units of 万. The last
     * range has 10000 as its upper end, which stands for an open top.
     */
    private final String[] price = new String[]{"10万以下", "10-20万", "20-30万", "30-40万", "40-50万", "50万以上"};
    private final String[] priceValues = new String[]{"0-10", "10-20", "20-30", "30-40", "40-50", "50-10000"};
    /**
     * Comma-separated marks stored as the slider row's title. Its last mark (60) replaces an upper
     * end of 10000 on entry and is turned back into 10000 by OK. Example: "50-10000" shows as
     * "50-60" and is sent back as "50-10000".
     */
    private final String priceSideBarValues = "0,10,20,30,40,50,60";
    /**
     * Parallel to cheLingValues for the car-year section. getPrivate also matches mileage ranges
     * against these values.
     */
    private final String[] cheLing = new String[]{"1年以下", "1-3年", "3-5年", "5-7年", "7-9年", "9年以上"};
    private final String[] cheLingValues = new String[]{"0-1", "1-3", "3-5", "5-7", "7-9", "9-10000"};
    /**
     * Slider marks for car year. The mileage slider uses the same marks written out literally in
     * initData, so the last mark 12 stands in for 10000 in both.
     */
    private final String cheLingSideBarValues = "0,2,4,6,8,10,12";
    /**
     * Parallel to brandValuesOfFengTian, which gives the brand id for each name. Used for the
     * CAR_BRAND_RANGE chips and as the default brand list of a private save under
     * isFengtianCustomization.
     */
    private final String[] brandOfFengTian = new String[]{"丰田", "雷克萨斯"};
    private final int[] brandValuesOfFengTian = new int[]{44, 67};
    /**
     * Passed through unchanged to CWProvinceCityActivity, together with isShowAreaSession.
     */
    private int sessionType;
    private int isShowAreaSession;
    private int lastFirstVisibleItem = -1;
    /**
     * Created on the first initData call that has filter types. It loads the car-model dictionary.
     */
    private CommonInfoHelper commonInfoHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the soft input mode before the window content is created, so no keyboard opens when
        // the screen appears.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_common_filter);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("filterType")) {
                // Unchecked cast. The extra must be a serializable list of CWCommonFilterType, or
                // later loops fail with a ClassCastException.
                filterTypes = (List<CWCommonFilterType>) intent.getSerializableExtra("filterType");
            }
            if (intent.hasExtra("filterSelected")) {
                filterSelectedList = (List<CWCommonFilter>) intent.getSerializableExtra("filterSelected");
                if (Utils.listIsValid(filterSelectedList)) {
                    for (CWCommonFilter po : filterSelectedList) {
                        // Only slider rows of the price, car-year and mileage sections are
                        // rewritten. Their title holds the marks string, and value1 holds
                        // "start-end".
                        if (po.getViewType() == CWCommonFilter.SIDE_BAR && (po.getSelectorType() == SelectorType.SALE_PRICE || po.getSelectorType() == SelectorType.CAR_YEAR || po.getSelectorType() == SelectorType.LI_CHENG)) {
                            String tempBars = Utils.toString(po.getTitle());
                            String tempValue = Utils.toString(po.getValue1());
                            String[] barValues = tempBars.split(",");
                            String[] menus = tempValue.split("-");
                            // Replaces an end of exactly 10000 with the last mark so the slider
                            // can show it. Example: marks "0,2,4,6,8,10,12" and value "5-10000"
                            // give "5-12". A value without "-" has menus.length 1 and is left
                            // alone.
                            if (barValues != null && barValues.length > 0 && menus != null && menus.length > 1 && Utils.toNumeric(menus[1]) == 10000) {
                                po.setValue1(Utils.toString(menus[0]) + "-" + barValues[barValues.length - 1]);
                            }
                        }
                    }
                }
            }
            if (intent.hasExtra("isPrivate")) {
                isPrivate = intent.getBooleanExtra("isPrivate", false);
            }
            if (intent.hasExtra("dealerPersonalTailorID")) {
                dealerPersonalTailorID = intent.getIntExtra("dealerPersonalTailorID", 0);
            }
            if (intent.hasExtra("isVip")) {
                isVip = intent.getBooleanExtra("isVip", false);
            }
            if (intent.hasExtra("sessionType")) {
                sessionType = intent.getIntExtra("sessionType", 0);
            }
            if (intent.hasExtra("isShowAreaSession")) {
                isShowAreaSession = intent.getIntExtra("isShowAreaSession", 0);
            }
        }

        // The selection and picker lists are made non-null here, because getPrivate, getVip,
        // initData and the pickers all add to them without a null check.
        if (filterSelectedList == null) {
            filterSelectedList = new ArrayList<>();
        }
        if (selectedBrandChoiceList == null) {
            selectedBrandChoiceList = new ArrayList<>();
        }
        if (selectedPlateAddressList == null) {
            selectedPlateAddressList = new ArrayList<>();
        }

        if (selectedCityList == null) {
            selectedCityList = new ArrayList<>();
        }

        if (mDatas == null) {
            mDatas = new ArrayList<CWCommonFilter>();
        }

        String headerTitle = "筛选";
        // The private and VIP modes load asynchronously, and their onFinish callbacks call
        // initData. The plain mode has everything it needs from the extras and builds the rows at
        // once.
        if (isPrivate) {
            if (dealerPersonalTailorID > 0) {
                headerTitle = "编辑私人订阅";
            } else {
                headerTitle = "添加私人订阅";
            }
            getPrivate();
        } else if (isVip) {
            headerTitle = "VIP订制";
            getVip();
        } else {
            initData();
        }
        // Runs after the branch above, so in the loading modes the adapter first wraps the still
        // empty mDatas and is refreshed once onFinish has built the rows.
        initLayout();

        //初始化标题
        CWActivityHeaderHelper headerHelper = new CWActivityHeaderHelper(this);
        headerHelper.initHeader(headerTitle, true);
    }

    @Override
    public void onClick(View view) {
        // Only the OK and reset views register this listener, in initLayout.
        int viewId = view.getId();
        if (viewId == R.id.tvOk) {
            // Rebuilds the selection from scratch: every row with isSelected true is kept. That
            // includes added chips, which carry their picker object in selectedValue1Obj.
            filterSelectedList.clear();
            for (int i = 0; i < filterAdapter.getItems().size(); i++) {
                CWCommonFilter po = filterAdapter.getItems().get(i);
                if (po.isSelected()) {
                    filterSelectedList.add(po);
                }
            }

            // Reverses the slider mapping from onCreate: an end equal to the last mark becomes
            // 10000 again. Example: marks "0,10,20,30,40,50,60" and "40-60" become "40-10000". An
            // end below the last mark, such as "20-40", is kept as is.
            for (CWCommonFilter po : filterSelectedList) {
                if (po.getViewType() == CWCommonFilter.SIDE_BAR && (po.getSelectorType() == SelectorType.SALE_PRICE || po.getSelectorType() == SelectorType.CAR_YEAR || po.getSelectorType() == SelectorType.LI_CHENG)) {
                    String tempBars = Utils.toString(po.getTitle());
                    String tempValue = Utils.toString(po.getValue1());
                    String[] barValues = tempBars.split(",");
                    String[] menus = tempValue.split("-");
                    if (barValues != null && barValues.length > 0 && menus != null && menus.length > 1 && Utils.toString(barValues[barValues.length - 1]).equals(Utils.toString(menus[1]))) {
                        po.setValue1(Utils.toString(menus[0]) + "-10000");
                    }
                }
            }
            // Private and VIP modes save through the server and close only on success. The plain
            // mode returns the list to the caller under "filterSelected".
            if (isPrivate) {
                createOrUpdatePrivate();
            } else if (isVip) {
                createVip();
            } else {
                Intent intent = new Intent();
                // The cast is needed because putExtra takes a Serializable, not a List. The list
                // built in onCreate is an ArrayList.
                intent.putExtra("filterSelected", (Serializable) filterSelectedList);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (viewId == R.id.tvRest) {
            // Reset removes every added chip but keeps each section's add button, whose value1 is
            // "newintent". It also unselects every remaining row.
            for (int i = 0; i < filterAdapter.getItems().size(); i++) {
                CWCommonFilter po = filterAdapter.getItems().get(i);

                if (po.getViewType() == CWCommonFilter.ADD && !"newintent".equals(po.getValue1())) {
                    filterAdapter.getItems().remove(i);
                    // Steps back after the removal so the row that moved into slot i is still
                    // visited.
                    i--;
                }
                // CAR_BRAND rows also lose their attached brand object. The side lists (brands,
                // plates, cities) are not touched here.
                if (po.getSelectorType() == SelectorType.CAR_BRAND) {
                    po.setSelected(false);
                    po.setSelectedValue1Obj(null);
                }

                if (po.isSelected()) {
                    po.setSelected(!po.isSelected());
                }
            }
            // One full refresh after the loop, since rows were both removed and changed.
            filterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View view, int position, int clickType) {
        CWCommonFilter po = filterAdapter.getItems().get(position);

        // In a single-choice section the row with the clicked row's title and value toggles, and
        // every other row with the same selector type and view type is unselected. Rows of other
        // sections keep their state.
        if (clickType == CWCommonFilter.SINGLE_CHOICE) {// 单选
            for (CWCommonFilter item : filterAdapter.getItems()) {
                if (item.getSelectorType() == po.getSelectorType() && item.getViewType() == po.getViewType()) {
                    if (Utils.toString(item.getTitle()).equals(Utils.toString(po.getTitle())) && Utils.toString(item.getValue1()).equals(Utils.toString(po.getValue1()))) {
                        item.setSelected(!po.isSelected());
                    } else {
                        item.setSelected(false);
                    }
                }
            }
            filterAdapter.notifyItemRangeChanged(po.getSelectorType(), po.getViewType());
        } else if (clickType == 2 || clickType == 3 || clickType == 4 || clickType == 5) {

        } else if (clickType == CWCommonFilter.MUTI_CHOICE) {// 多选内容圆框
            // Multi-choice rows toggle on their own without affecting siblings.
            po.setSelected(!po.isSelected());
            filterAdapter.notifyItemRangeChanged(po.getSelectorType(), po.getViewType());
        } else if (clickType == CWCommonFilter.ADD) {
            // Only the section's add button, whose value1 is "newintent", opens the plate picker.
            // A tap on an added plate chip does nothing here.
            if (po.getViewType() == CWCommonFilter.ADD && po.getSelectorType() == SelectorType.CAR_PLATE && Utils.toString(po.getValue1()).equals("newintent")) {
                Intent intent = new Intent(this, CWCarPlateAddressChoiceActivity.class)
                        .putExtra("plateAddressList", (Serializable) selectedPlateAddressList);
                startActivityForResult(intent, 201);
            } else if (po.getViewType() == CWCommonFilter.ADD && (po.getSelectorType() == SelectorType.CITY || po.getSelectorType() == SelectorType.CITY_ALL) && Utils.toString(po.getValue1()).equals("newintent")) {
                // Private mode and CITY_ALL sections use CWCitySelectHelpActivity. Other city
                // sections go to CWProvinceCityActivity with the auction session extras taken from
                // this screen's own intent.
                if (isPrivate || po.getSelectorType() == SelectorType.CITY_ALL) {
                    Intent intent = new Intent(this, CWCitySelectHelpActivity.class)
                            .putExtra("selectedCities", (Serializable) selectedCityList)
                            .putExtra("isPrivste", true);
                    startActivityForResult(intent, 202);
                } else {
                    Intent intent = new Intent(this, CWProvinceCityActivity.class)
                            .putExtra("selectedCities", (Serializable) selectedCityList)
                            .putExtra("auctionSessionID", getIntent().getIntExtra("auctionSessionID", 0))
                            .putExtra("sessionType", sessionType)
                            .putExtra("isShowAreaSession", isShowAreaSession);
                    startActivityForResult(intent, 202);
                }
            } else if (po.getViewType() == CWCommonFilter.ADD && (SelectorType.CAR_BRAND == po.getSelectorType() || SelectorType.CAR_BRAND_ALL == po.getSelectorType()) && Utils.toString(po.getValue1()).equals("newintent")) {
                // CAR_BRAND_ALL starts the brand picker with no prior choice. Its result is merged
                // with the existing chips in onActivityResult. CAR_BRAND passes
                // selectedBrandChoiceList, and its existing chips are replaced.
                if (SelectorType.CAR_BRAND_ALL == po.getSelectorType()) {
                    Intent intent = new Intent(this, CWHotBrandChoiceActivity.class);
                    intent.putExtra("isPrivate", isPrivate);
                    startActivityForResult(intent, 100);
                } else {
                    Intent intent = new Intent(this, CWHotBrandChoiceActivity.class)
                            .putExtra("brandChoiceList", (Serializable) selectedBrandChoiceList);
                    intent.putExtra("isPrivate", isPrivate);
                    startActivityForResult(intent, 100);
                }
            } else if (SelectorType.INSTITUTIO == po.getSelectorType()) {
                List<CWCommonFilter> choicedInstitutionList = new ArrayList<>();
                for (int i = 0; i < filterAdapter.getItems().size(); i++) {
                    CWCommonFilter filter = filterAdapter.getItems().get(i);
                    if (filter.getSelectorType() == SelectorType.INSTITUTIO && filter.getViewType() == CWCommonFilter.ADD && filter.isSelected()) {
                        choicedInstitutionList.add(filter);
                    }
                }
                Intent intent = new Intent(this, CWInstitutionFilterActivity.class)
                        .putExtra("selectedInstitutions", (Serializable) choicedInstitutionList);
                startActivityForResult(intent, 213);
            }
        }
    }

    @Override
    public void onDelClick(View view, int position, int clickType) {
        // Besides dropping the row, each section's side list is pruned so the next picker launch
        // does not show the deleted choice.
        CWCommonFilter itemPO = filterAdapter.getItems().get(position);

        if (itemPO.getSelectorType() == SelectorType.CAR_PLATE) {
            // Walks both levels from the end so removals do not shift entries that are still to be
            // visited.
            for (int i = selectedPlateAddressList.size() - 1; i >= 0; i--) {
                CWCarPlateAddress item = selectedPlateAddressList.get(i);
                if (Utils.listIsValid(item.getAddressChild())) {
                    for (int j = item.getAddressChild().size() - 1; j >= 0; j--) {
                        String filterTitle = item.getProvinceShort() + item.getAddressChild().get(j).getCityName();
                        String filterValue1 = item.getProvinceID() + "-" + item.getAddressChild().get(j).getCityID();
                        // The chip is matched by its title, which is the province short name
                        // followed by the city name, or the province short name alone for "全部".
                        if (filterTitle.equals(itemPO.getTitle()) || ("全部".equals(item.getAddressChild().get(j).getCityName()) && Utils.toString(item.getProvinceShort()).equals(itemPO.getTitle()))) {
                            item.getAddressChild().remove(j);
                        }
                    }
                    // A province left without cities is dropped as a whole.
                    if (!Utils.listIsValid(item.getAddressChild())) {
                        selectedPlateAddressList.remove(i);
                    }
                }
            }
        } else if (itemPO.getSelectorType() == SelectorType.CITY || itemPO.getSelectorType() == SelectorType.CITY_ALL) {
            // City chips store the city code as text in value1, so a match on String.valueOf(code)
            // removes the selected city. Duplicates with the same code all go.
            Iterator<CWCityALLByAuctionPlace> it = selectedCityList.iterator();
            while (it.hasNext()) {
                CWCityALLByAuctionPlace choiceCity = it.next();
                if (String.valueOf(choiceCity.getCode()).equals(itemPO.getValue1())) {
                    it.remove();
                }
            }
        } else if (itemPO.getSelectorType() == SelectorType.CAR_BRAND || itemPO.getSelectorType() == SelectorType.CAR_BRAND_ALL) {
            // First removes the exact brand object attached to the chip. Then it removes any
            // remaining series whose "brandId-seriesId" key equals the chip's value1. For a series
            // named with 全部 or 不限 the series part is 0, matching the key built in
            // onActivityResult. Example: brand 7 with a 全部 series gives "7-0".
            selectedBrandChoiceList.remove(itemPO.getSelectedValue1Obj());
            for (int i = selectedBrandChoiceList.size() - 1; i >= 0; i--) {
                CWCarBrandChoice brand = selectedBrandChoiceList.get(i);
                if (Utils.listIsValid(brand.getSeriesChoiceList())) {
                    for (int j = brand.getSeriesChoiceList().size() - 1; j >= 0; j--) {
                        CWCarSeriesChoice series = brand.getSeriesChoiceList().get(j);
                        String seriesName = Utils.toString(series.getName());
                        String filterValue = series.getBrandId() + "-" + (seriesName.contains("全部") || seriesName.contains("不限") ? 0 : series.getId());
                        if (filterValue.equals(Utils.toString(itemPO.getValue1()))) {
                            brand.getSeriesChoiceList().remove(j);
                        }
                    }
                    // A brand whose series list becomes empty is dropped. A brand that had no
                    // series list to begin with is kept.
                    if (!Utils.listIsValid(brand.getSeriesChoiceList())) {
                        selectedBrandChoiceList.remove(i);
                    }
                }
            }
        }
        // Position comes from the adapter, so this relies on mDatas being the list the adapter
        // shows. The range notify makes later rows rebind with their shifted positions.
        mDatas.remove(position);
        filterAdapter.notifyItemRemoved(position);
        filterAdapter.notifyItemRangeChanged(position, filterAdapter.getItemCount());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker usually returns no data, and then nothing changes.
        if (data == null) {
            return;
        }

        // The brand section's rows are found by its first row, the title. New chips go in at that
        // index plus 2, right after the add button. Example: title at 4, add button at 5, first
        // new chip at 6.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data.hasExtra("brandChoiceList")) {
                selectedBrandChoiceList = (List<CWCarBrandChoice>) data.getSerializableExtra("brandChoiceList");
                int lastVisibleItemIndex = -1;
                SelectorType selectorType = null;

                for (int i = 0; i < filterAdapter.getItems().size(); i++) {
                    if (filterAdapter.getItems().get(i).getSelectorType() == SelectorType.CAR_BRAND || filterAdapter.getItems().get(i).getSelectorType() == SelectorType.CAR_BRAND_ALL) {
                        selectorType = filterAdapter.getItems().get(i).getSelectorType();
                        lastVisibleItemIndex = i + 2;
                        break;
                    }
                }
                // Without a brand section on screen there is nothing to update, and no refresh is
                // done.
                if (selectorType != SelectorType.CAR_BRAND && selectorType != SelectorType.CAR_BRAND_ALL) {
                    return;
                }
                // For CAR_BRAND the picker received the full current list, so its answer replaces
                // all added chips of the section. CAR_BRAND_ALL chips are merged further down
                // instead.
                if (selectorType == SelectorType.CAR_BRAND) {
                    for (Iterator<CWCommonFilter> it = filterAdapter.getItems().iterator(); it.hasNext(); ) {
                        CWCommonFilter filter = it.next();
                        if (filter.getSelectorType() == SelectorType.CAR_BRAND && filter.getViewType() == CWCommonFilter.ADD && !Utils.toString(filter.getValue1()).equals("newintent")) {
                            it.remove();
                        }
                    }
                }

                if (lastVisibleItemIndex > -1 && Utils.listIsValid(selectedBrandChoiceList)) {
                    List<CWCommonFilter> presetAddFilterList = new ArrayList<>();// 记录本次添加的过滤集
                    List<String> brandChoiceIDs = new ArrayList<>();// 记录本次添加的值
                    boolean hasAllBrand = false;

                    for (int i = 0; i < selectedBrandChoiceList.size(); i++) {
                        CWCarBrandChoice brand = selectedBrandChoiceList.get(i);
                        // A brand with an id of 0 or less and no series means every brand. The
                        // loop stops there, hasAllBrand stays true, and below every added brand
                        // chip is removed and none is added.
                        hasAllBrand = (brand.getId() <= 0 && !Utils.listIsValid(brand.getSeriesChoiceList()));

                        if (hasAllBrand) {// 有品牌但全部车系，置空所有其他选项
                            break;
                        }

                        if (Utils.listIsValid(brand.getSeriesChoiceList())) {
                            for (int j = 0; j < brand.getSeriesChoiceList().size(); j++) {
                                CWCarSeriesChoice series = brand.getSeriesChoiceList().get(j);
                                // A chip shows the brand name followed by the series name, and its
                                // key is "brandId-seriesId". A 全部 or 不限 series shows the brand
                                // name alone with key "brandId-0", meaning the whole brand.
                                String filterName = series.getBranName() + series.getName();
                                String filterValue = series.getBrandId() + "-" + series.getId() + "";
                                if (Utils.toString(series.getName()).contains("全部") || Utils.toString(series.getName()).contains("不限")) {
                                    filterName = series.getBranName();
                                    filterValue = series.getBrandId() + "-0";
                                }
                                brandChoiceIDs.add(filterValue);

                                // Each chip gets its own brand copy holding only this one series.
                                // Deleting or saving a chip then touches just that series, and
                                // createOrUpdatePrivate and createVip read the series from this
                                // copy.
                                CWCarBrandChoice copyBrandChoice = new CWCarBrandChoice();
                                copyBrandChoice.setId(brand.getId());
                                copyBrandChoice.setName(brand.getName());
                                copyBrandChoice.setImgUrl(brand.getImgUrl());
                                copyBrandChoice.setGroupName(brand.getGroupName());
                                copyBrandChoice.setType(brand.getType());
                                copyBrandChoice.setSelected(true);
                                if (!Utils.listIsValid(copyBrandChoice.getSeriesChoiceList())) {
                                    copyBrandChoice.setSeriesChoiceList(new ArrayList<CWCarSeriesChoice>());
                                }
                                CWCarSeriesChoice copySeriesChoice = new CWCarSeriesChoice();
                                copySeriesChoice.setId(series.getId());
                                copySeriesChoice.setName(series.getName());
                                copySeriesChoice.setBrandId(series.getBrandId());
                                copySeriesChoice.setBranName(series.getBranName());
                                copySeriesChoice.setGroupName(series.getGroupName());
                                copySeriesChoice.setGroupId(series.getGroupId());
                                copySeriesChoice.setType(series.getType());
                                copySeriesChoice.setSelected(true);

                                copyBrandChoice.getSeriesChoiceList().add(copySeriesChoice);

                                CWCommonFilter filter = new CWCommonFilter();
                                filter.setSelected(true);
                                filter.setTitle(filterName);
                                filter.setValue1(filterValue);
                                filter.setSelectedValue1Obj(copyBrandChoice);
                                filter.setViewType(CWCommonFilter.ADD);
                                filter.setSelectorType(selectorType);
                                presetAddFilterList.add(filter);
                            }
                        }
                    }

                    if (hasAllBrand) {
                        // 删除之前已添加的选项
                        for (Iterator<CWCommonFilter> it = filterAdapter.getItems().iterator(); it.hasNext(); ) {
                            CWCommonFilter filter = it.next();
                            if ((filter.getSelectorType() == SelectorType.CAR_BRAND || filter.getSelectorType() == SelectorType.CAR_BRAND_ALL) && filter.getViewType() == CWCommonFilter.ADD && !Utils.toString(filter.getValue1()).equals("newintent")) {
                                it.remove();
                            }
                        }
                    } else {
                        // 删除之前已添加的选项
                        for (Iterator<CWCommonFilter> it = filterAdapter.getItems().iterator(); it.hasNext(); ) {
                            CWCommonFilter filter = it.next();
                            // Merge: an old chip is dropped when a new pick covers it. Its brand
                            // and series come from its last series with id above 0, or from the
                            // brand id if there is none. It is dropped when a new key has the same
                            // brand and a series of 0, the same series, or when the old chip was
                            // the whole brand. Example: old "7-12" is dropped by new "7-0".
                            if ((filter.getSelectorType() == SelectorType.CAR_BRAND || filter.getSelectorType() == SelectorType.CAR_BRAND_ALL) && filter.getViewType() == CWCommonFilter.ADD && !Utils.toString(filter.getValue1()).equals("newintent") && filter.getSelectedValue1Obj() != null && filter.getSelectedValue1Obj() instanceof CWCarBrandChoice) {
                                boolean needDel = false;
                                CWCarBrandChoice choicedFilterBrand = (CWCarBrandChoice) filter.getSelectedValue1Obj();
                                int mBrandID = 0;
                                int mSeriesID = 0;
                                boolean hasSeries = false;
                                if (Utils.listIsValid(choicedFilterBrand.getSeriesChoiceList())) {
                                    for (CWCarSeriesChoice mSeries : choicedFilterBrand.getSeriesChoiceList()) {
                                        if (mSeries.getId() > 0) {
                                            mBrandID = mSeries.getBrandId();
                                            mSeriesID = mSeries.getId();
                                            hasSeries = true;
                                        }
                                    }
                                }
                                if (!hasSeries) {
                                    mBrandID = choicedFilterBrand.getId();
                                }
                                for (String brandChoiceID : brandChoiceIDs) {
                                    String[] ids = brandChoiceID.split("-");
                                    if (ids.length == 2 && (Utils.toNumeric(ids[0]) == mBrandID && (Utils.toNumeric(ids[1]) == 0 || Utils.toNumeric(ids[1]) == mSeriesID || mSeriesID == 0))) {
                                        needDel = true;
                                    }
                                }

                                if (needDel) {
                                    it.remove();
                                }
                            }
                        }
                        // The new chips go in as one block in picker order, starting at the slot
                        // after the add button.
                        filterAdapter.getItems().addAll(lastVisibleItemIndex, presetAddFilterList);
                    }
                }
                filterAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 201 && resultCode == RESULT_OK) {
            if (data.hasExtra("plateAddressList")) {
                selectedPlateAddressList = (List<CWCarPlateAddress>) data.getSerializableExtra("plateAddressList");
                int lastVisibleItemIndex = -1;

                // Same layout rule as brands: the first plate row is the title, and new chips
                // start two rows later.
                for (int i = 0; i < filterAdapter.getItems().size(); i++) {
                    if (filterAdapter.getItems().get(i).getSelectorType() == SelectorType.CAR_PLATE) {
                        lastVisibleItemIndex = i + 2;
                        break;
                    }
                }

                // All earlier plate chips are removed, because the picker returned the complete
                // list.
                for (Iterator<CWCommonFilter> it = filterAdapter.getItems().iterator(); it.hasNext(); ) {
                    CWCommonFilter filter = it.next();
                    if (filter.getSelectorType() == SelectorType.CAR_PLATE && filter.getViewType() == CWCommonFilter.ADD && !Utils.toString(filter.getValue1()).equals("newintent")) {
                        it.remove();
                    }
                }

                if (lastVisibleItemIndex > -1 && Utils.listIsValid(selectedPlateAddressList)) {
                    // Every chip is inserted at the same index, so each new chip pushes the
                    // earlier ones down. The chips therefore appear in the reverse of picker
                    // order.
                    for (int i = 0; i < selectedPlateAddressList.size(); i++) {
                        CWCarPlateAddress plateAddress = selectedPlateAddressList.get(i);
                        if (Utils.listIsValid(plateAddress.getAddressChild())) {
                            for (int j = 0; j < plateAddress.getAddressChild().size(); j++) {
                                CWCarPlateAddressChild addressChild = plateAddress.getAddressChild().get(j);
                                String filterTitle = "";
                                String filterValue1 = "";
                                // A 全部 city shows only the province short name with key
                                // "provinceID-0". This is the form onDelClick matches when the
                                // chip is deleted.
                                if ("全部".equals(addressChild.getCityName())) {
                                    filterTitle = plateAddress.getProvinceShort();
                                    filterValue1 = plateAddress.getProvinceID() + "-" + 0;
                                } else {
                                    filterTitle = plateAddress.getProvinceShort() + addressChild.getCityName();
                                    filterValue1 = plateAddress.getProvinceID() + "-" + addressChild.getCityID();
                                }
                                // The chip carries a fresh province object with just this one
                                // city. addSelectedCarPlate feeds it back into
                                // selectedPlateAddressList when the screen is opened again.
                                CWCarPlateAddress presetAddFilterChildPlateAddress = new CWCarPlateAddress(plateAddress.getProvinceShort(), plateAddress.getProvinceID(), true);
                                if (!Utils.listIsValid(presetAddFilterChildPlateAddress.getAddressChild())) {
                                    presetAddFilterChildPlateAddress.setAddressChild(new ArrayList<CWCarPlateAddressChild>());
                                }
                                CWCarPlateAddressChild presetAddFilterChild = new CWCarPlateAddressChild(addressChild.getProvinceShort(), addressChild.getProvinceID(), addressChild.getCityName(), addressChild.getCityID(), true);
                                presetAddFilterChildPlateAddress.getAddressChild().add(presetAddFilterChild);
                                CWCommonFilter filter = new CWCommonFilter();
                                filter.setSelected(true);
                                filter.setTitle(filterTitle);
                                filter.setValue1(filterValue1);
                                filter.setSelectedValue1Obj(presetAddFilterChildPlateAddress);
                                filter.setViewType(CWCommonFilter.ADD);
                                filter.setSelectorType(SelectorType.CAR_PLATE);
                                filterAdapter.getItems().add(lastVisibleItemIndex, filter);
                            }
                        }
                    }
                }
                filterAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 202 && resultCode == RESULT_OK) {
            if (data.hasExtra("selectedCities")) {
                selectedCityList = (List<CWCityALLByAuctionPlace>) data.getSerializableExtra("selectedCities");
                int lastVisibleItemIndex = -1;
                SelectorType selectorType = null;

                for (int i = 0; i < filterAdapter.getItems().size(); i++) {
                    if (filterAdapter.getItems().get(i).getSelectorType() == SelectorType.CITY || filterAdapter.getItems().get(i).getSelectorType() == SelectorType.CITY_ALL) {
                        selectorType = filterAdapter.getItems().get(i).getSelectorType();
                        lastVisibleItemIndex = i + 2;
                        break;
                    }
                }

                // All earlier city chips of either city type are replaced by the picker's full
                // list.
                for (Iterator<CWCommonFilter> it = filterAdapter.getItems().iterator(); it.hasNext(); ) {
                    CWCommonFilter filter = it.next();
                    if ((filter.getSelectorType() == SelectorType.CITY || filter.getSelectorType() == SelectorType.CITY_ALL) && filter.getViewType() == CWCommonFilter.ADD && !Utils.toString(filter.getValue1()).equals("newintent")) {
                        it.remove();
                    }
                }


                if (lastVisibleItemIndex > -1 && Utils.listIsValid(selectedCityList)) {
                    for (CWCityALLByAuctionPlace resource : selectedCityList) {
                        CWCommonFilter filter = new CWCommonFilter();
                        filter.setSelected(true);
                        filter.setTitle(resource.getName());
                        // The city code as text becomes value1. onDelClick and both save methods
                        // read the id back from here.
                        filter.setValue1(String.valueOf(resource.getCode()));
                        filter.setViewType(CWCommonFilter.ADD);
                        filter.setSelectorType(selectorType);
                        // Outside private mode the chip carries the city's auction car count
                        // instead of the city object.
                        if (!isPrivate) {
                            filter.setSelectedValue1Obj(resource.getAuctionCarCount());
                        }
                        // Same-index insertion: cities appear in the reverse of the order
                        // returned.
                        filterAdapter.getItems().add(lastVisibleItemIndex, filter);
                    }
                }
                filterAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 213 && resultCode == RESULT_OK) {
            if (data.hasExtra("selectedInstitutions")) {
                List<CWCommonFilter> choiceInstitutionList = (List<CWCommonFilter>) data.getSerializableExtra("selectedInstitutions");
                int lastVisibleItemIndex = -1;
                SelectorType selectorType = null;

                for (int i = 0; i < filterAdapter.getItems().size(); i++) {
                    if (filterAdapter.getItems().get(i).getSelectorType() == SelectorType.INSTITUTIO) {
                        selectorType = filterAdapter.getItems().get(i).getSelectorType();
                        lastVisibleItemIndex = i + 2;
                        break;
                    }
                }
                // Value1 of the institution chips already on screen, used to skip duplicates.
                // Existing chips are kept, unlike the city and plate branches.
                List<String> institutionIds = new ArrayList<>();
                for (CWCommonFilter po : filterAdapter.getItems()) {
                    if (po.getSelectorType() == SelectorType.INSTITUTIO && po.getViewType() == CWCommonFilter.ADD && !Utils.toString(po.getValue1()).equals("newintent")) {
                        institutionIds.add(po.getValue1());
                    }
                }

                if (lastVisibleItemIndex > -1 && Utils.listIsValid(choiceInstitutionList)) {
                    for (CWCommonFilter po : choiceInstitutionList) {
                        // The returned rows themselves become chips after being marked as
                        // selected, add-type and institution-type. Each goes in at the same index,
                        // so the new chips end up in reverse order.
                        if (!institutionIds.contains(po.getValue1())) {
                            po.setSelected(true);
                            po.setViewType(CWCommonFilter.ADD);
                            po.setSelectorType(selectorType);
                            filterAdapter.getItems().add(lastVisibleItemIndex, po);
                        }
                    }
                }
                filterAdapter.notifyDataSetChanged();
            }
        }
    }

    protected void initData() {
        // Rebuilt on every call. getPrivate and getVip call this again after loading, and it must
        // keep the same list object the adapter holds.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        } else {
            mDatas.clear();
        }
        if (!Utils.listIsValid(filterTypes)) {
            return;
        }
        // Created once and used only by the car-model branch below.
        if (commonInfoHelper == null) {
            commonInfoHelper = new CommonInfoHelper(this);
        }

        for (int j = 0; j < filterTypes.size(); j++) {
            final CWCommonFilterType filterType = filterTypes.get(j);

            // A LINE row separates sections. There is none before the first one, and one more is
            // added after the last at the end.
            if (j > 0) {
                CWCommonFilter itemPO = new CWCommonFilter(CWCommonFilter.LINE);
                mDatas.add(itemPO);
            }

            // Add-style sections have a title row, an add button marked with value1 "newintent",
            // and then the chips chosen earlier. Every handler tells the button from added chips
            // by that value.
            if (filterType.getType() == CWCommonFilterType.CAR_BRAND || filterType.getType() == CWCommonFilterType.CAR_BRAND_ALL) {
                SelectorType selectorType = filterType.getType() == CWCommonFilterType.CAR_BRAND ? SelectorType.CAR_BRAND : SelectorType.CAR_BRAND_ALL;

                CWCommonFilter itemPO = new CWCommonFilter();
                itemPO.setTitle("品牌车系");
                itemPO.setTitleIntro("（可添加多个）");
                itemPO.setViewType(CWCommonFilter.TITLE);
                itemPO.setSelectorType(selectorType);
                itemPO.setCanEdited(filterType.isCanEdited());
                mDatas.add(itemPO);

                itemPO = new CWCommonFilter();
                itemPO.setTitle("+ 添加");
                itemPO.setValue1("newintent");
                itemPO.setViewType(CWCommonFilter.ADD);
                itemPO.setSelectorType(selectorType);
                mDatas.add(itemPO);

                addSelectedCarBrand();
            } else if (filterType.getType() == CWCommonFilterType.CAR_BRAND_RANGE) {
                CWCommonFilter itemPO = new CWCommonFilter();
                itemPO.setTitle("品牌车系");
                itemPO.setTitleIntro("（可多选）");
                itemPO.setViewType(CWCommonFilter.TITLE);
                itemPO.setSelectorType(SelectorType.CAR_BRAND_RANGE);
                itemPO.setCanEdited(filterType.isCanEdited());
                mDatas.add(itemPO);

                // Fixed chips for the brands in brandOfFengTian. Each carries a brand object with
                // its id, and setSelected matches them to earlier choices by title.
                for (int i = 0; i < brandOfFengTian.length; i++) {
                    CWCarBrandChoice brandChoice = new CWCarBrandChoice();
                    brandChoice.setId(brandValuesOfFengTian[i]);
                    brandChoice.setName(brandOfFengTian[i]);

                    itemPO = new CWCommonFilter();
                    itemPO.setTitle(brandOfFengTian[i]);
                    itemPO.setViewType(filterType.isCheckBox() ? CWCommonFilter.MUTI_CHOICE : CWCommonFilter.SINGLE_CHOICE);
                    itemPO.setSelectorType(SelectorType.CAR_BRAND_RANGE);
                    itemPO.setSelectedValue1Obj(brandChoice);
                    setSelected(itemPO);
                    mDatas.add(itemPO);
                }

            } else if (filterType.getType() == CWCommonFilterType.LIBRARY_AGE) {
                CWCommonFilter itemPO = new CWCommonFilter();
                itemPO.setTitle("库龄");
                itemPO.setTitleIntro("（可多选）");
                itemPO.setViewType(CWCommonFilter.TITLE);
                itemPO.setSelectorType(SelectorType.LIBRARY_AGE);
                itemPO.setUnit("天");
                itemPO.setCanEdited(filterType.isCanEdited());
                mDatas.add(itemPO);

                // The library-age presets use the same "start-end" form in days, with 10000 as the
                // open top of the last range.
                String[] values = new String[]{"0-15", "16-30", "31-45", "46-60", "61-75", "76-90", "90-10000"};
                String[] titles = new String[]{"0-15天", "16-30天", "31-45天", "46-60天", "61-75天", "76-90天", "90天以上"};

                for (int i = 0; i < values.length; i++) {
                    itemPO = new CWCommonFilter();
                    itemPO.setTitle(titles[i]);
                    itemPO.setValue1(values[i]);
                    // Multi or single choice follows the filter type's checkBox flag. onItemClick
                    // acts on the view type set here.
                    itemPO.setViewType(filterType.isCheckBox() ? CWCommonFilter.MUTI_CHOICE : CWCommonFilter.SINGLE_CHOICE);
                    itemPO.setSelectorType(SelectorType.LIBRARY_AGE);
                    setSelected(itemPO);
                    mDatas.add(itemPO);
                }
            } else if (filterType.getType() == CWCommonFilterType.SALE_PRICE) {
                CWCommonFilter itemPO = new CWCommonFilter();
                itemPO.setTitle("车价");
                itemPO.setTitleIntro(filterType.isCheckBox() ? "（可多选）" : "（单选）");
                itemPO.setViewType(CWCommonFilter.TITLE);
                itemPO.setSelectorType(SelectorType.SALE_PRICE);
                itemPO.setUnit("万");
                itemPO.setCanEdited(filterType.isCanEdited());
                mDatas.add(itemPO);

                for (int i = 0; i < price.length; i++) {
                    itemPO = new CWCommonFilter();
                    itemPO.setTitle(price[i]);
                    itemPO.setValue1(priceValues[i]);
                    itemPO.setViewType(filterType.isCheckBox() ? CWCommonFilter.MUTI_CHOICE : CWCommonFilter.SINGLE_CHOICE);
                    itemPO.setSelectorType(SelectorType.SALE_PRICE);
                    setSelected(itemPO);
                    mDatas.add(itemPO);
                }

                // Optional slider row. Its title holds the marks and title2 the caption.
                // setSelected copies an earlier slider range into value1 and selects it.
                if (filterType.isNeedSideBar()) {
                    itemPO = new CWCommonFilter();
                    itemPO.setTitle2("自定义价格（单位:万）");
                    itemPO.setTitle(priceSideBarValues);
                    itemPO.setViewType(CWCommonFilter.SIDE_BAR);
                    itemPO.setSelectorType(SelectorType.SALE_PRICE);
                    itemPO.setUnit("万");
                    itemPO.setCanEdited(filterType.isCanEdited());
                    setSelected(itemPO);
                    mDatas.add(itemPO);
                }
            } else if (filterType.getType() == CWCommonFilterType.CAR_YEAR) {
                CWCommonFilter itemPO = new CWCommonFilter();
                itemPO.setTitle("车龄");
                itemPO.setTitleIntro(filterType.isCheckBox() ? "（可多选）" : "（单选）");
                itemPO.setViewType(CWCommonFilter.TITLE);
                itemPO.setSelectorType(SelectorType.CAR_YEAR);
                itemPO.setUnit("年");
                itemPO.setCanEdited(filterType.isCanEdited());
                mDatas.add(itemPO);

                for (int i = 0; i < cheLing.length; i++) {
                    itemPO = new CWCommonFilter();
                    itemPO.setTitle(cheLing[i]);
                    itemPO.setValue1(cheLingValues[i]);
                    itemPO.setViewType(filterType.isCheckBox() ? CWCommonFilter.MUTI_CHOICE : CWCommonFilter.SINGLE_CHOICE);
                    itemPO.setSelectorType(SelectorType.CAR_YEAR);
                    setSelected(itemPO);
                    mDatas.add(itemPO);
                }

                if (filterType.isNeedSideBar()) {
                    itemPO = new CWCommonFilter();
                    itemPO.setTitle2("自定义车龄（单位:年）");
                    itemPO.setTitle(cheLingSideBarValues);
                    itemPO.setViewType(CWCommonFilter.SIDE_BAR);
                    itemPO.setSelectorType(SelectorType.CAR_YEAR);
                    itemPO.setUnit("年");
                    itemPO.setCanEdited(filterType.isCanEdited());
                    setSelected(itemPO);
                    mDatas.add(itemPO);
                }
            } else if (filterType.getType() == CWCommonFilterType.LI_CHENG) {
                CWCommonFilter itemPO = new CWCommonFilter();
                itemPO.setTitle("里程");
                itemPO.setTitleIntro(filterType.isCheckBox() ? "（可多选）" : "（单选）");
                itemPO.setViewType(CWCommonFilter.TITLE);
                itemPO.setSelectorType(SelectorType.LI_CHENG);
                itemPO.setUnit("万公里");
                itemPO.setCanEdited(filterType.isCanEdited());
                mDatas.add(itemPO);

                String[] cheDing = new String[]{"1万公里内", "1-3万公里", "3-5万公里", "5-7万公里", "7-9万公里", "9万公里以上"};
                String[] cheDingValues = new String[]{"0-1", "1-3", "3-5", "5-7", "7-9", "9-10000"};

                for (int i = 0; i < cheDing.length; i++) {
                    itemPO = new CWCommonFilter();
                    itemPO.setTitle(cheDing[i]);
                    itemPO.setValue1(cheDingValues[i]);
                    itemPO.setViewType(filterType.isCheckBox() ? CWCommonFilter.MUTI_CHOICE : CWCommonFilter.SINGLE_CHOICE);
                    itemPO.setSelectorType(SelectorType.LI_CHENG);
                    setSelected(itemPO);
                    mDatas.add(itemPO);
                }

                if (filterType.isNeedSideBar()) {
                    itemPO = new CWCommonFilter();
                    // The mileage slider uses the same marks as car year, which is why getPrivate
                    // maps mileage ends against cheLingSideBarValues.
                    itemPO.setTitle("0,2,4,6,8,10,12");
                    itemPO.setViewType(CWCommonFilter.SIDE_BAR);
                    itemPO.setSelectorType(SelectorType.LI_CHENG);
                    itemPO.setUnit("万公里");
                    itemPO.setCanEdited(filterType.isCanEdited());
                    setSelected(itemPO);
                    mDatas.add(itemPO);
                }
            } else if (filterType.getType() == CWCommonFilterType.CAR_MODEL) {
                CWCommonFilter itemPO = new CWCommonFilter();
                itemPO.setTitle("车型");
                itemPO.setTitleIntro(filterType.isCheckBox() ? "（可多选）" : "（单选）");
                itemPO.setViewType(CWCommonFilter.TITLE);
                itemPO.setSelectorType(SelectorType.CAR_MODEL);
                itemPO.setCanEdited(filterType.isCanEdited());
                mDatas.add(itemPO);

                //获取车型固定数组
                CWDataDicGroupRequest request = new CWDataDicGroupRequest();
                request.setCategory(CWDataDic.CWDataDicType.CARTYPE.getName());
                request.setInstitutionID("0");

                commonInfoHelper.getDataDic(request, new CommonInfoHelper.CommonCallback<List<CWDataDic>>() {
                    @Override
                    public void report(ResponseInfo<List<CWDataDic>> responseInfo) {
                        if (responseInfo == null) return;
                        List<CWDataDic> data = responseInfo.result;
                        if (!Utils.listIsValid(data)) return;

                        // The callback finds the title row by selector type and inserts the
                        // dictionary values right after it. ++i moves the insertion point past
                        // each new row. Example: title at 10 and three values fill 11, 12 and 13.
                        // Title and value1 are both the dictionary value.
                        for (int i = 0; i < mDatas.size(); i++) {
                            CWCommonFilter cwCommonFilter = mDatas.get(i);
                            if (cwCommonFilter.getSelectorType() == SelectorType.CAR_MODEL) {
                                for (CWDataDic item : data) {
                                    CWCommonFilter itemPO = new CWCommonFilter();
                                    itemPO.setTitle(item.getDataValue());
                                    itemPO.setValue1(item.getDataValue());
                                    itemPO.setViewType(filterType.isCheckBox() ? CWCommonFilter.MUTI_CHOICE : CWCommonFilter.SINGLE_CHOICE);
                                    itemPO.setSelectorType(SelectorType.CAR_MODEL);
                                    setSelected(itemPO);
                                    mDatas.add(++i, itemPO);
                                }
                                // Refreshes only when the adapter already exists and shows rows. A
                                // callback that arrives before initLayout finds the rows already
                                // in mDatas.
                                if (filterAdapter != null && filterAdapter.getItemCount() > 0) {
                                    filterAdapter.notifyDataSetChanged();
                                }
                                break;
                            }
                        }
                    }
                });
            } else if (filterType.getType() == CWCommonFilterType.CAR_PLATE) {
                CWCommonFilter itemPO = new CWCommonFilter();
                itemPO.setTitle("车牌");
                itemPO.setTitleIntro("（可添加多个）");
                itemPO.setViewType(CWCommonFilter.TITLE);
                itemPO.setSelectorType(SelectorType.CAR_PLATE);
                itemPO.setCanEdited(filterType.isCanEdited());
                mDatas.add(itemPO);

                itemPO = new CWCommonFilter();
                itemPO.setTitle("+ 添加");
                itemPO.setValue1("newintent");
                itemPO.setViewType(CWCommonFilter.ADD);
                itemPO.setSelectorType(SelectorType.CAR_PLATE);
                mDatas.add(itemPO);

                // Restores earlier plate chips and fills selectedPlateAddressList from them.
                addSelectedCarPlate();
            } else if (filterType.getType() == CWCommonFilterType.CAR_LEVEL) {
                CWCommonFilter itemPO = new CWCommonFilter();
                itemPO.setTitle("车况等级");
                itemPO.setTitleIntro("（可多选）");
                itemPO.setViewType(CWCommonFilter.TITLE);
                itemPO.setSelectorType(SelectorType.CAR_LEVEL);
                itemPO.setCanEdited(filterType.isCanEdited());
                mDatas.add(itemPO);

                String[] values = new String[]{"A", "B", "C", "D", "E", "F", "G"};
                String[] titles = new String[]{"A级", "B级", "C级", "D级", "E级", "F级", "G级"};
                for (int i = 0; i < values.length; i++) {
                    itemPO = new CWCommonFilter();
                    itemPO.setTitle(titles[i]);
                    itemPO.setValue1(values[i]);
                    itemPO.setViewType(filterType.isCheckBox() ? CWCommonFilter.MUTI_CHOICE : CWCommonFilter.SINGLE_CHOICE);
                    itemPO.setSelectorType(SelectorType.CAR_LEVEL);
                    setSelected(itemPO);
                    mDatas.add(itemPO);
                }
            } else if (filterType.getType() == CWCommonFilterType.CITY || filterType.getType() == CWCommonFilterType.CITY_ALL) {
                SelectorType selectorType = filterType.getType() == CWCommonFilterType.CITY ? SelectorType.CITY : SelectorType.CITY_ALL;

                CWCommonFilter itemPO = new CWCommonFilter();
                itemPO.setTitle("所在城市");
                itemPO.setTitleIntro("（可添加多个）");
                itemPO.setViewType(CWCommonFilter.TITLE);
                itemPO.setSelectorType(selectorType);
                itemPO.setCanEdited(filterType.isCanEdited());
                mDatas.add(itemPO);

                itemPO = new CWCommonFilter();
                itemPO.setTitle("+ 添加");
                itemPO.setValue1("newintent");
                itemPO.setViewType(CWCommonFilter.ADD);
                itemPO.setSelectorType(selectorType);
                mDatas.add(itemPO);

                // Restores earlier city chips right after the add button.
                addSelectedCarCity();
            } else if (filterType.getType() == CWCommonFilterType.PAIFANG) {
                CWCommonFilter itemPO = new CWCommonFilter();
                itemPO.setTitle("排放标准");
                itemPO.setTitleIntro("（可多选）");
                itemPO.setViewType(CWCommonFilter.TITLE);
                itemPO.setSelectorType(SelectorType.PAIFANG);
                itemPO.setCanEdited(filterType.isCanEdited());
                mDatas.add(itemPO);

                String[] values = new String[]{"国一", "国二", "国三", "国四", "国五", "国六"};
                String[] titles = new String[]{"国一", "国二", "国三", "国四", "国五", "国六"};
                for (int i = 0; i < values.length; i++) {
                    itemPO = new CWCommonFilter();
                    itemPO.setTitle(titles[i]);
                    itemPO.setValue1(values[i]);
                    itemPO.setViewType(filterType.isCheckBox() ? CWCommonFilter.MUTI_CHOICE : CWCommonFilter.SINGLE_CHOICE);
                    itemPO.setSelectorType(SelectorType.PAIFANG);
                    setSelected(itemPO);
                    mDatas.add(itemPO);
                }
            } else if (filterType.getType() == CWCommonFilterType.CAR_CERTIFICATION) {
                CWCommonFilter itemPO = new CWCommonFilter();
                itemPO.setTitle("认证车");
                itemPO.setTitleIntro("（可多选）");
                itemPO.setViewType(CWCommonFilter.TITLE);
                itemPO.setSelectorType(SelectorType.CAR_CERTIFICATION);
                itemPO.setCanEdited(filterType.isCanEdited());
                mDatas.add(itemPO);

                String[] values = new String[]{"1", "0"};
                String[] titles = new String[]{"认证", "非认证"};
                for (int i = 0; i < values.length; i++) {
                    itemPO = new CWCommonFilter();
                    itemPO.setTitle(titles[i]);
                    itemPO.setValue1(values[i]);
                    itemPO.setViewType(filterType.isCheckBox() ? CWCommonFilter.MUTI_CHOICE : CWCommonFilter.SINGLE_CHOICE);
                    itemPO.setSelectorType(SelectorType.CAR_CERTIFICATION);
                    setSelected(itemPO);
                    mDatas.add(itemPO);
                }
            } else if (filterType.getType() == CWCommonFilterType.INSTITUTION) {
                SelectorType selectorType = SelectorType.INSTITUTIO;

                CWCommonFilter itemPO = new CWCommonFilter();
                itemPO.setTitle("机构");
                itemPO.setTitleIntro("（可添加多个）");
                itemPO.setViewType(CWCommonFilter.TITLE);
                itemPO.setSelectorType(selectorType);
                itemPO.setCanEdited(filterType.isCanEdited());
                mDatas.add(itemPO);

                itemPO = new CWCommonFilter();
                itemPO.setTitle("+ 添加");
                itemPO.setValue1("newintent");
                itemPO.setViewType(CWCommonFilter.ADD);
                itemPO.setSelectorType(selectorType);
                mDatas.add(itemPO);

                // Earlier institution chips are restored as they were selected. There is no side
                // list for institutions.
                addSelectedInstitutionCity();
            } else if (filterType.getType() == CWCommonFilterType.COUNTRY) {
                CWCommonFilter itemPO = new CWCommonFilter();
                itemPO.setTitle("国别");
                itemPO.setTitleIntro("（可多选）");
                itemPO.setViewType(CWCommonFilter.TITLE);
                itemPO.setSelectorType(SelectorType.COUNTRY);
                itemPO.setCanEdited(filterType.isCanEdited());
                mDatas.add(itemPO);

                String[] values = new String[]{"德系", "日系", "美系", "法系", "韩系", "国产", "其他"};
                String[] titles = new String[]{"德系", "日系", "美系", "法系", "韩系", "国产", "其他"};
                for (int i = 0; i < values.length; i++) {
                    itemPO = new CWCommonFilter();
                    itemPO.setTitle(titles[i]);
                    itemPO.setValue1(values[i]);
                    itemPO.setViewType(filterType.isCheckBox() ? CWCommonFilter.MUTI_CHOICE : CWCommonFilter.SINGLE_CHOICE);
                    itemPO.setSelectorType(SelectorType.COUNTRY);
                    setSelected(itemPO);
                    mDatas.add(itemPO);
                }
            }
        }

        // Closing separator, only when at least one row was built.
        if (mDatas.size() > 0) {
            CWCommonFilter itemPO = new CWCommonFilter(CWCommonFilter.LINE);
            mDatas.add(itemPO);
        }
    }

    private void addSelectedCarBrand() {
        // Appends every earlier brand chip after the add button just added by initData, in their
        // saved order, so the i + 2 rule in onActivityResult still finds the first added chip. The
        // same chip objects are reused and forced to selected.
        for (int i = 0; i < filterSelectedList.size(); i++) {
            CWCommonFilter filter = filterSelectedList.get(i);
            if (filter.getSelectorType() == SelectorType.CAR_BRAND || filter.getSelectorType() == SelectorType.CAR_BRAND_ALL) {
                filter.setSelected(true);
                mDatas.add(filter);
                // Only chips carrying a CWCarBrandChoice feed the picker list. With the
                // CWCarBrandChoice check, chips without an object still show.
                if (filter.getSelectedValue1Obj() instanceof CWCarBrandChoice) {
                    selectedBrandChoiceList.add((CWCarBrandChoice) filter.getSelectedValue1Obj());
                }
            }
        }
    }

    private void addSelectedCarPlate() {
        for (int i = 0; i < filterSelectedList.size(); i++) {
            CWCommonFilter filter = filterSelectedList.get(i);
            if (filter.getSelectorType() == SelectorType.CAR_PLATE) {
                filter.setSelected(true);
                mDatas.add(filter);
                // Plate chips restored from getPrivate carry a CWCarPlateAddress built from the
                // plate string, so they also reach the picker list.
                if (filter.getSelectedValue1Obj() instanceof CWCarPlateAddress) {
                    selectedPlateAddressList.add((CWCarPlateAddress) filter.getSelectedValue1Obj());
                }
            }
        }
    }

    private void addSelectedCarCity() {
        for (int i = 0; i < filterSelectedList.size(); i++) {
            CWCommonFilter filter = filterSelectedList.get(i);
            if (filter.getSelectorType() == SelectorType.CITY || filter.getSelectorType() == SelectorType.CITY_ALL) {
                filter.setSelected(true);
                mDatas.add(filter);
                // City chips from the non-private city picker carry a car count rather than a
                // city, and they are shown without being added to selectedCityList.
                if (filter.getSelectedValue1Obj() instanceof CWCityALLByAuctionPlace) {
                    selectedCityList.add((CWCityALLByAuctionPlace) filter.getSelectedValue1Obj());
                }
            }
        }
    }

    private void addSelectedInstitutionCity() {
        for (int i = 0; i < filterSelectedList.size(); i++) {
            CWCommonFilter filter = filterSelectedList.get(i);
            if (filter.getSelectorType() == SelectorType.INSTITUTIO) {
                filter.setSelected(true);
                mDatas.add(filter);
            }
        }
    }

    private void setSelected(CWCommonFilter item) {
        // Compares one new row against every earlier selection of the same selector type, in list
        // order.
        for (int i = 0; i < filterSelectedList.size(); i++) {
            CWCommonFilter pos = filterSelectedList.get(i);
            if (pos.getSelectorType() == item.getSelectorType()) {
                // A slider row takes the first earlier slider range of its section and stops.
                // Example: an earlier "15-60" makes the price slider start at "15-60".
                if (pos.getViewType() == item.getViewType() && item.getViewType() == CWCommonFilter.SIDE_BAR) {
                    item.setSelected(true);
                    item.setValue1(pos.getValue1());
                    return;
                }
                // Brand-range chips match by title. A match also adds the brand object to
                // selectedBrandChoiceList, but only when that list already has entries.
                if (item.getSelectorType() == SelectorType.CAR_BRAND_RANGE) {
                    if (Utils.toString(pos.getTitle()).equals(Utils.toString(item.getTitle()))) {
                        item.setSelected(true);
                        if (Utils.listIsValid(selectedBrandChoiceList)) {
                            selectedBrandChoiceList.add((CWCarBrandChoice) item.getSelectedValue1Obj());
                        }
                    }
                } else {
                    // Other rows are selected when either the title or value1 matches. Ranges
                    // loaded from the server have no title, so they match by value. Example:
                    // "10-20" selects the "10-20万" chip. Stops at the first match.
                    if (item.getTitle().equals(pos.getTitle())) {
                        item.setSelected(true);
                        return;
                    }
                    if (Utils.toString(item.getValue1()).equals(Utils.toString(pos.getValue1()))) {
                        item.setSelected(true);
                        return;
                    }
                }
            }
        }
    }

    private void initLayout() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        llTitle = (LinearLayout) findViewById(R.id.llTitle);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvOk = (TextView) findViewById(R.id.tvOk);
        tvRest = (TextView) findViewById(R.id.tvRest);

        recyclerView.setBackgroundResource(R.color.pure_white);
        // Three spans per row. Chips take one span each, and full-width rows take all three.
        // Default layout params wrap their content in both directions.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads the adapter's list, so this lookup relies on filterAdapter being set
                // before the first layout pass, which happens below in this method.
                CWCommonFilter itemPO = filterAdapter.getItems().get(position);
                // Title, line and slider rows, and view types 2 and 5, fill the whole width.
                if (itemPO.getViewType() == CWCommonFilter.TITLE || itemPO.getViewType() == 2 || itemPO.getViewType() == CWCommonFilter.LINE || itemPO.getViewType() == 5 || itemPO.getViewType() == CWCommonFilter.SIDE_BAR) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(new FlowLayoutManager(this, false));
        recyclerView.setLayoutManager(layoutManager);
        // Zero durations and no change animation, so the many notify calls after clicks and picker
        // results redraw at once without cross-fades.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter wraps mDatas. Later changes to mDatas or to getItems() only show after a
        // notify call.
        filterAdapter = new CWCommonFilterAdapter(mDatas, this);
        recyclerView.setAdapter(filterAdapter);
        filterAdapter.setOnItemClickLitener(this);
        filterAdapter.setOnItemDelClickLitener(this);

        tvOk.setOnClickListener(this);
        tvRest.setOnClickListener(this);
    }

    private void getPrivate() {
        // Loads the saved private subscription and turns each of its lists into entries of
        // filterSelectedList shaped the way initData, setSelected and the addSelected methods
        // expect.
        if (priceService == null) {
            priceService = ServiceUtils.getService(this, PriceService.class);
        }
        account = UserUtils.getCurrUser(this);

        // Sent even when dealerPersonalTailorID is 0, that is, for a new subscription.
        CWDPTGetRequst requst = new CWDPTGetRequst();
        requst.setDealerPersonalTailorID(dealerPersonalTailorID);

        if (progressDialog == null) {
            progressDialog = Utils.createProgressDialog(this, "加载中...");
        }
        progressDialog.setMessage("正在获取您的订阅...");
        progressDialog.show();

        priceService.dealerPersonalTailorGetByGetID(requst, new BussinessCallBack<DealerPersonalTailor>() {

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // A failed load closes the screen only when editing. For a new subscription the
                // error is ignored and onFinish still shows an empty form.
                if (dealerPersonalTailorID > 0) {
                    Utils.toast(CWCommonFilterActivity.this, errorMessage);
                    finish();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<DealerPersonalTailor> info) {
                if (info != null && info.result != null) {
                    DealerPersonalTailor personalTailor = info.result;
                    privateCustomTitle = personalTailor.getTitle();

                    if (Utils.listIsValid(personalTailor.getBrandNameList())) {
                        for (int i = 0; i < personalTailor.getBrandNameList().size(); i++) {
                            CWKeyValue kv = personalTailor.getBrandNameList().get(i);
                            int id = kv.getId();
                            String name = kv.getName();
                            // Under isFengtianCustomization a saved brand becomes a multi-choice
                            // CAR_BRAND_RANGE entry, which setSelected matches to the fixed chips
                            // by name. Otherwise it becomes an added CAR_BRAND_ALL chip carrying
                            // the brand.
                            if (CustomizedConfigHelp.isFengtianCustomization(CWCommonFilterActivity.this)) {
                                CWCarBrandChoice brandChoice = new CWCarBrandChoice();
                                brandChoice.setId(id);
                                brandChoice.setName(name);

                                CWCommonFilter itemPO = new CWCommonFilter();
                                itemPO.setTitle(name);
                                itemPO.setViewType(CWCommonFilter.MUTI_CHOICE);
                                itemPO.setSelectorType(SelectorType.CAR_BRAND_RANGE);
                                itemPO.setSelectedValue1Obj(brandChoice);
                                filterSelectedList.add(itemPO);
                            } else {
                                CWCarBrandChoice brandChoice = new CWCarBrandChoice();
                                brandChoice.setId(id);
                                brandChoice.setName(name);

                                CWCommonFilter itemPO = new CWCommonFilter();
                                itemPO.setTitle(name);
                                itemPO.setViewType(CWCommonFilter.ADD);
                                itemPO.setSelectorType(SelectorType.CAR_BRAND_ALL);
                                itemPO.setSelectedValue1Obj(brandChoice);
                                filterSelectedList.add(itemPO);
                            }
                        }
                    }
                    // A saved series becomes a CAR_BRAND_ALL chip whose brand object holds only
                    // that series, with the series id and name. createOrUpdatePrivate then sends
                    // it back through its series list rather than as a brand.
                    if (Utils.listIsValid(personalTailor.getSeriesNameList())) {
                        for (int i = 0; i < personalTailor.getSeriesNameList().size(); i++) {
                            CWKeyValue kv = personalTailor.getSeriesNameList().get(i);
                            int id = kv.getId();
                            String name = kv.getName();

                            CWCarBrandChoice brandChoice = new CWCarBrandChoice();
                            brandChoice.setSeriesChoiceList(new ArrayList<CWCarSeriesChoice>());

                            CWCommonFilter itemPO = new CWCommonFilter();
                            itemPO.setValue1(Utils.toString(id));
                            itemPO.setTitle(name);
                            itemPO.setViewType(CWCommonFilter.ADD);
                            itemPO.setSelectorType(SelectorType.CAR_BRAND_ALL);
                            itemPO.setSelectedValue1Obj(brandChoice);
                            filterSelectedList.add(itemPO);

                            CWCarSeriesChoice seriesChoice = new CWCarSeriesChoice();
                            seriesChoice.setId(id);
                            seriesChoice.setName(name);
                            brandChoice.getSeriesChoiceList().add(seriesChoice);
                        }
                    }
                    // Saved cities become CITY_ALL chips. The value1 id is the one
                    // createOrUpdatePrivate reads, and the attached city lets addSelectedCarCity
                    // restore selectedCityList.
                    if (Utils.listIsValid(personalTailor.getCityNameList())) {
                        for (int i = 0; i < personalTailor.getCityNameList().size(); i++) {
                            CWKeyValue kv = personalTailor.getCityNameList().get(i);
                            int id = kv.getId();
                            String name = kv.getName();

                            CWCityALLByAuctionPlace city = new CWCityALLByAuctionPlace();
                            city.setCode(id);
                            city.setName(name);
                            city.setSelected(true);

                            CWCommonFilter itemPO = new CWCommonFilter();
                            itemPO.setTitle(name);
                            itemPO.setValue1(Utils.toString(id));
                            itemPO.setViewType(CWCommonFilter.ADD);
                            itemPO.setSelectorType(SelectorType.CITY_ALL);
                            itemPO.setSelectedValue1Obj(city);
                            filterSelectedList.add(itemPO);
                        }
                    }
                    if (Utils.listIsValid(personalTailor.getPlateList())) {
                        String plateProvinceShort = null;
                        for (int i = 0; i < personalTailor.getPlateList().size(); i++) {
                            String plate = Utils.toString(personalTailor.getPlateList().get(i));
                            String plateCityShort = null;
                            // The first character of a plate string is the province short name and
                            // the optional second character is the city. Any other plate keeps the
                            // rest of its string as its child, so createOrUpdatePrivate sends it back.
                            if (plate.length() == 2) {
                                plateCityShort = plate.substring(1, 2);
                                plateProvinceShort = plate.substring(0, 1);
                            } else {
                                plateCityShort = plate.substring(1);
                                plateProvinceShort = plate.substring(0, 1);
                            }
                            List<CWCarPlateAddressChild> plateAddressChildList = new ArrayList<>();
                            if (plateCityShort != null) {
                                CWCarPlateAddressChild addressChild = new CWCarPlateAddressChild();
                                addressChild.setCityName(plateCityShort);
                                addressChild.setSelected(true);
                                plateAddressChildList.add(addressChild);
                            }

                            CWCarPlateAddress plateAddress = new CWCarPlateAddress();
                            plateAddress.setProvinceShort(plateProvinceShort);
                            if (Utils.listIsValid(plateAddressChildList)) {
                                plateAddress.setAddressChild(plateAddressChildList);
                            }
                            plateAddress.setSelected(true);

                            // The chip title is the whole plate string. createOrUpdatePrivate
                            // rebuilds the same text from the province short name and the child
                            // city name.
                            CWCommonFilter itemPO = new CWCommonFilter();
                            itemPO.setTitle(plate);
                            itemPO.setViewType(CWCommonFilter.ADD);
                            itemPO.setSelectorType(SelectorType.CAR_PLATE);
                            itemPO.setSelectedValue1Obj(plateAddress);
                            filterSelectedList.add(itemPO);
                        }
                    }
                    // Grades carry only value1, which setSelected matches against the preset grade
                    // values.
                    if (Utils.listIsValid(personalTailor.getReviewGradeList())) {
                        for (int i = 0; i < personalTailor.getReviewGradeList().size(); i++) {
                            String code = (String) personalTailor.getReviewGradeList().get(i);
                            CWCommonFilter itemPO = new CWCommonFilter();
                            itemPO.setValue1(code);
                            itemPO.setViewType(CWCommonFilter.MUTI_CHOICE);
                            itemPO.setSelectorType(SelectorType.CAR_LEVEL);
                            filterSelectedList.add(itemPO);
                        }
                    }
                    // A saved price range equal to a preset value becomes a plain entry that
                    // selects that preset. Any other range becomes a slider entry, with an end of
                    // 10000 shown as the last mark. Example: start 15 and end 10000 give slider
                    // "15-60". Start 10 and end 20 give "10-20", which selects the preset.
                    if (Utils.listIsValid(personalTailor.getBetweenPriceList())) {
                        for (int i = 0; i < personalTailor.getBetweenPriceList().size(); i++) {
                            CWBetweenIntRequest request = personalTailor.getBetweenPriceList().get(i);
                            try {
                                boolean isBarValue = false;
                                String barValues = Utils.toString(priceSideBarValues);
                                String[] bars = barValues.split(",");
                                String maxNum = bars[bars.length - 1];
                                String menuStart = String.valueOf(request.getStart());
                                String menuEnd = String.valueOf(request.getEnd() == 10000 ? request.getEnd() : request.getEnd());
                                String menuValue = String.valueOf(menuStart) + "-" + menuEnd;
                                for (String item : priceValues) {
                                    if (Utils.toString(item).equals(menuValue)) {
                                        isBarValue = true;
                                        break;
                                    }
                                }
                                if (!isBarValue) {
                                    menuEnd = String.valueOf(request.getEnd() == 10000 ? maxNum : request.getEnd());
                                    menuValue = String.valueOf(menuStart) + "-" + menuEnd;
                                }

                                CWCommonFilter itemPO = new CWCommonFilter();
                                itemPO.setValue1(menuValue);
                                itemPO.setViewType(isBarValue ? CWCommonFilter.ADD : CWCommonFilter.SIDE_BAR);
                                itemPO.setSelectorType(SelectorType.SALE_PRICE);
                                filterSelectedList.add(itemPO);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Mileage ranges use the car-year rule, as their presets and marks share the
                    // car-year values.
                    if (Utils.listIsValid(personalTailor.getBetweenKmList())) {
                        for (int i = 0; i < personalTailor.getBetweenKmList().size(); i++) {
                            CWBetweenIntRequest request = personalTailor.getBetweenKmList().get(i);
                            // Example: start 9 and end 10000 give "9-10000", a preset. Start 4 and
                            // end 10000 become slider "4-12". Start 4 and end 8 stay "4-8" on the
                            // slider.
                            String menuValue = request.getStart() + "-" + request.getEnd();
                            boolean isBarValue = false;
                            for (String item : cheLingValues) {
                                if (Utils.toString(item).equals(menuValue)) {
                                    isBarValue = true;
                                    break;
                                }
                            }
                            if (!isBarValue && request.getEnd() == 10000) {
                                String[] bars = cheLingSideBarValues.split(",");
                                menuValue = request.getStart() + "-" + bars[bars.length - 1];
                            }
                            CWCommonFilter itemPO = new CWCommonFilter();
                            itemPO.setValue1(menuValue);
                            itemPO.setViewType(isBarValue ? CWCommonFilter.ADD : CWCommonFilter.SIDE_BAR);
                            itemPO.setSelectorType(SelectorType.LI_CHENG);
                            filterSelectedList.add(itemPO);
                        }
                    }
                    // Car-year ranges follow the same preset-or-slider rule as prices, with the
                    // car-year presets and marks. Example: start 2 and end 10000 become slider
                    // "2-12".
                    if (Utils.listIsValid(personalTailor.getBetweenCarYearList())) {
                        for (int i = 0; i < personalTailor.getBetweenCarYearList().size(); i++) {
                            CWBetweenIntRequest request = personalTailor.getBetweenCarYearList().get(i);
                            try {
                                boolean isBarValue = false;
                                String barValues = Utils.toString(cheLingSideBarValues);
                                String[] bars = barValues.split(",");
                                String maxNum = bars[bars.length - 1];
                                String menuStart = String.valueOf(request.getStart());
                                String menuEnd = String.valueOf(request.getEnd() == 10000 ? request.getEnd() : request.getEnd());
                                String menuValue = String.valueOf(menuStart) + "-" + menuEnd;
                                for (String item : cheLingValues) {
                                    if (Utils.toString(item).equals(menuValue)) {
                                        isBarValue = true;
                                        break;
                                    }
                                }
                                if (!isBarValue) {
                                    menuEnd = String.valueOf(request.getEnd() == 10000 ? maxNum : request.getEnd());
                                    menuValue = String.valueOf(menuStart) + "-" + menuEnd;
                                }

                                CWCommonFilter itemPO = new CWCommonFilter();
                                itemPO.setValue1(menuValue);
                                itemPO.setViewType(isBarValue ? CWCommonFilter.ADD : CWCommonFilter.SIDE_BAR);
                                itemPO.setSelectorType(SelectorType.CAR_YEAR);
                                filterSelectedList.add(itemPO);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Emission standards and country groups keep the code in value1. Their presets
                    // use the same text for title and value, so they match.
                    if (Utils.listIsValid(personalTailor.getEmissionStdList())) {
                        for (int i = 0; i < personalTailor.getEmissionStdList().size(); i++) {
                            String code = (String) personalTailor.getEmissionStdList().get(i);
                            CWCommonFilter itemPO = new CWCommonFilter();
                            itemPO.setValue1(code);
                            itemPO.setViewType(CWCommonFilter.MUTI_CHOICE);
                            itemPO.setSelectorType(SelectorType.PAIFANG);
                            filterSelectedList.add(itemPO);
                        }
                    }
                    if (Utils.listIsValid(personalTailor.getCountrySortList())) {
                        for (int i = 0; i < personalTailor.getCountrySortList().size(); i++) {
                            String code = (String) personalTailor.getCountrySortList().get(i);
                            CWCommonFilter itemPO = new CWCommonFilter();
                            itemPO.setValue1(code);
                            itemPO.setViewType(CWCommonFilter.MUTI_CHOICE);
                            itemPO.setSelectorType(SelectorType.COUNTRY);
                            filterSelectedList.add(itemPO);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // Runs after success or failure. The rows are built only now, from whatever
                // filterSelectedList collected, and then the adapter is refreshed.
                super.onFinish();

                initData();
                if (filterAdapter != null) {
                    filterAdapter.notifyDataSetChanged();
                }

                progressDialog.dismiss();
            }
        });
    }

    /**
     * 创建订制
     */
    private void createOrUpdatePrivate() {
        // Turns the selected rows into a create or update request. It asks for a title in a dialog
        // and closes the screen once the server reports an id above 0.
        if (priceService == null) {
            priceService = ServiceUtils.getService(this, PriceService.class);
        }
        account = UserUtils.getCurrUser(this);

        if (subRequest == null) {
            subRequest = new CWDPTCreateOrUpdateRequest(true);
        } else {
            subRequest.getBrandNameList().clear();
            subRequest.getSeriesNameList().clear();
            subRequest.getCityNameList().clear();
            subRequest.getPlateList().clear();
            subRequest.getBetweenPriceList().clear();
            subRequest.getBetweenCarYearList().clear();
            subRequest.getBetweenKmList().clear();
            subRequest.getReviewGradeList().clear();
            subRequest.getEmissionStdList().clear();
            subRequest.getCountrySortList().clear();
        }

        if (request == null) {
            request = new CWParamsRequest<>();
            request.setParam(subRequest);
        }

        boolean hasSeriesChoice = false;
        // Only these selector types add anything. CAR_BRAND, CITY, CAR_MODEL, INSTITUTIO and the
        // other types fall to default and are not sent here.
        for (int j = 0; j < filterSelectedList.size(); j++) {
            CWCommonFilter po = filterSelectedList.get(j);

            SelectorType type = po.getSelectorType();
            switch (type) {
                case CAR_BRAND_ALL:
                    if (po.getSelectedValue1Obj() != null && po.getSelectedValue1Obj() instanceof CWCarBrandChoice) {
                        CWCarBrandChoice carBrandChoice = (CWCarBrandChoice) po.getSelectedValue1Obj();

                        // Reset per chip: each brand chip goes either into the series list, when
                        // it holds at least one series not named 全部 or 不限, or into the brand list.
                        hasSeriesChoice = false;
                        if (Utils.listIsValid(carBrandChoice.getSeriesChoiceList())) {
                            for (CWCarSeriesChoice seriesChoice : carBrandChoice.getSeriesChoiceList()) {
                                if (!"全部".equals(Utils.toString(seriesChoice.getName()))
                                        && !"不限".equals(Utils.toString(seriesChoice.getName()))) {
                                    CWKeyValue kv = new CWKeyValue();
                                    kv.setId(seriesChoice.getId());
                                    // The series name sent is the brand name followed by the
                                    // series name.
                                    kv.setName(Utils.toString(carBrandChoice.getName()) + seriesChoice.getName());
                                    subRequest.getSeriesNameList().add(kv);
                                    hasSeriesChoice = true;
                                }
                            }
                        }
                        if (!hasSeriesChoice) {
                            CWKeyValue kv = new CWKeyValue();
                            kv.setId(carBrandChoice.getId());
                            kv.setName(carBrandChoice.getName());
                            subRequest.getBrandNameList().add(kv);
                        }
                    }
                    break;
                case CAR_BRAND_RANGE:
                    // Fixed brand chips are part of the list only when selected, since OK collects
                    // selected rows.
                    if (po.isSelected() && po.getSelectedValue1Obj() != null && po.getSelectedValue1Obj() instanceof CWCarBrandChoice) {
                        CWCarBrandChoice carBrandChoice = (CWCarBrandChoice) po.getSelectedValue1Obj();
                        CWKeyValue kv = new CWKeyValue();
                        kv.setId(carBrandChoice.getId());
                        kv.setName(carBrandChoice.getName());
                        subRequest.getBrandNameList().add(kv);
                    }
                    break;
                case CITY_ALL:
                    CWKeyValue kv = new CWKeyValue();
                    kv.setId(Utils.toNumeric(po.getValue1()));
                    kv.setName(po.getTitle());
                    subRequest.getCityNameList().add(kv);
                    break;
                case CAR_PLATE:
                    // A plate chip may carry a list of provinces or a single province. Each city
                    // child adds one plate text, the province short name followed by the city
                    // name.
                    if (po.getSelectedValue1Obj() instanceof List) {
                        List<CWCarPlateAddress> plateAddressList = (List<CWCarPlateAddress>) po.getSelectedValue1Obj();
                        if (Utils.listIsValid(plateAddressList) && plateAddressList.get(0) instanceof CWCarPlateAddress) {
                            for (CWCarPlateAddress item : (List<CWCarPlateAddress>) po.getSelectedValue1Obj()) {
                                if (!Utils.listIsValid(item.getAddressChild())) {
                                    continue;
                                }
                                for (CWCarPlateAddressChild childItem : item.getAddressChild()) {
                                    subRequest.getPlateList().add(Utils.toString(item.getProvinceShort()) + Utils.toString(childItem.getCityName()));
                                }
                            }
                        }
                    } else if (po.getSelectedValue1Obj() instanceof CWCarPlateAddress) {
                        CWCarPlateAddress plateAddress = (CWCarPlateAddress) po.getSelectedValue1Obj();
                        if (plateAddress != null && Utils.listIsValid(plateAddress.getAddressChild())) {
                            for (CWCarPlateAddressChild childItem : plateAddress.getAddressChild()) {
                                subRequest.getPlateList().add(Utils.toString(plateAddress.getProvinceShort()) + Utils.toString(childItem.getCityName()));
                            }
                        }
                    }
                    break;
                case CAR_LEVEL:
                    subRequest.getReviewGradeList().add(Utils.toString(po.getValue1()));
                    break;
                case CAR_YEAR:
                    // Range chips send start and end as numbers. A part that is missing becomes 0.
                    // After OK's mapping an open top is 10000 again, so "50-10000" is sent as 50
                    // and 10000.
                    String strYear[] = Utils.getVal(po.getValue1());
                    CWBetweenIntRequest intRequest = new CWBetweenIntRequest();
                    intRequest.setStart(strYear.length > 0 ? Utils.toNumeric(strYear[0]) : 0);
                    intRequest.setEnd(strYear.length > 1 ? Utils.toNumeric(strYear[1]) : 0);
                    subRequest.getBetweenCarYearList().add(intRequest);
                    break;
                case SALE_PRICE:
                    String strPrice[] = Utils.getVal(po.getValue1());
                    CWBetweenIntRequest intRequest2 = new CWBetweenIntRequest();
                    intRequest2.setStart(strPrice.length > 0 ? Utils.toNumeric(strPrice[0]) : 0);
                    intRequest2.setEnd(strPrice.length > 1 ? Utils.toNumeric(strPrice[1]) : 0);
                    subRequest.getBetweenPriceList().add(intRequest2);
                    break;
                case LI_CHENG:
                    String strLicheng[] = Utils.getVal(po.getValue1());
                    CWBetweenIntRequest intRequest3 = new CWBetweenIntRequest();
                    intRequest3.setStart(strLicheng.length > 0 ? Utils.toNumeric(strLicheng[0]) : 0);
                    intRequest3.setEnd(strLicheng.length > 1 ? Utils.toNumeric(strLicheng[1]) : 0);
                    subRequest.getBetweenKmList().add(intRequest3);
                    break;
                case PAIFANG:
                    // Emission and country chips send their title. For the presets built in
                    // initData it equals value1.
                    subRequest.getEmissionStdList().add(po.getTitle());
                    break;
                case COUNTRY:
                    subRequest.getCountrySortList().add(po.getTitle());
                    break;
                default:
                    break;
            }
        }

        // Needs a logged-in user, since the dealer id is read from the current account.
        subRequest.setDealerID(account.getUserID());
        subRequest.setDealerPersonalTailorID(dealerPersonalTailorID);
        // With nothing selected in any of the ten lists the save is refused with a toast, and the
        // screen stays open.
        if (!Utils.listIsValid(subRequest.getBrandNameList())
                && !Utils.listIsValid(subRequest.getSeriesNameList())
                && !Utils.listIsValid(subRequest.getCityNameList())
                && !Utils.listIsValid(subRequest.getPlateList())
                && !Utils.listIsValid(subRequest.getBetweenPriceList())
                && !Utils.listIsValid(subRequest.getBetweenCarYearList())
                && !Utils.listIsValid(subRequest.getBetweenKmList())
                && !Utils.listIsValid(subRequest.getReviewGradeList())
                && !Utils.listIsValid(subRequest.getEmissionStdList())
                && !Utils.listIsValid(subRequest.getCountrySortList())) {
            Utils.toast(this, "亲，请先选择订阅项！");
            return;
        }

        // Under isFengtianCustomization a save with no brand chosen sends both brands from
        // brandOfFengTian.
        if (CustomizedConfigHelp.isFengtianCustomization(this)) {
            if (subRequest.getBrandNameList() == null) {
                subRequest.setBrandNameList(new ArrayList<CWKeyValue>());
            }
            if (!Utils.listIsValid(subRequest.getBrandNameList())) {
                for (int i = 0; i < brandOfFengTian.length; i++) {
                    CWKeyValue kv = new CWKeyValue();
                    kv.setId(brandValuesOfFengTian[i]);
                    kv.setName(brandOfFengTian[i]);
                    subRequest.getBrandNameList().add(kv);
                }
            }
        }

        if (progressDialog == null) {
            progressDialog = Utils.createProgressDialog(this, "加载中...");
        }
        progressDialog.setMessage("正在创建我的订阅...");

        // The dialog offers the loaded title, or "订阅1" for a new subscription.
        final String tempTitle = Utils.stringIsValid(privateCustomTitle) ? privateCustomTitle : "订阅1";
        final CWPrivateCustomFragment fragment = CWPrivateCustomFragment.newInstance(tempTitle);
        fragment.show(getSupportFragmentManager(), "dialog");
        fragment.setListener(new CWPrivateCustomFragment.OnClickListener() {

            @Override
            public void click(final DialogFragment dialog, String title) {
                // The progress dialog opens only after the user confirms a title. Each service
                // call's onFinish closes it.
                progressDialog.show();

                subRequest.setTitle(title);
                // An id above 0 updates the loaded subscription, and 0 creates a new one. Both
                // send the same request wrapper.
                if (dealerPersonalTailorID > 0) {// 更新
                    priceService.dealerPersonalTailorUpdate(request, new BussinessCallBack<Integer>() {

                        @Override
                        public void onBussinessException(int errorCode, String errorMessage) {
                            Utils.toast(CWCommonFilterActivity.this, errorMessage);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<Integer> info) {
                            // The naming dialog closes only here, so after a business error it
                            // stays open for another try.
                            dialog.dismiss();
                            if (info.result != null && info.result > 0) {
                                Utils.toast(CWCommonFilterActivity.this, "编辑成功！");

                                setResult(RESULT_OK);
                                finish();
                            } else {
                                Utils.toast(CWCommonFilterActivity.this, "编辑失败！");
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            progressDialog.dismiss();
                        }
                    });
                } else {
                    priceService.dealerPersonalTailorCreate(request, new BussinessCallBack<Integer>() {

                        @Override
                        public void onBussinessException(int errorCode, String errorMessage) {
                            Utils.toast(CWCommonFilterActivity.this, errorMessage);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<Integer> info) {
                            dialog.dismiss();
                            if (info.result != null && info.result > 0) {
                                Utils.toast(CWCommonFilterActivity.this, "创建成功！");

                                setResult(RESULT_OK);
                                finish();
                            } else {
                                Utils.toast(CWCommonFilterActivity.this, "创建失败！");
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            progressDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    private void getVip() {
        // Loads the VIP customization of the current user and converts it into filterSelectedList
        // for initData. Unlike getPrivate, ranges are never turned into slider entries.
        if (auctionService == null) {
            auctionService = ServiceUtils.getService(this, CWAuctionService.class);
        }

        account = UserUtils.getCurrUser(this);

        CWDealerVIPCustomGetRequest request = new CWDealerVIPCustomGetRequest();
        // The VIP customization is looked up by the current user's id.
        request.setDealerVIPCustomID(account.getUserID());

        if (progressDialog == null) {
            progressDialog = Utils.createProgressDialog(this, "加载中...");
        }
        progressDialog.setMessage("正在获取您的VIP订制...");
        progressDialog.show();

        auctionService.dealerVIPCustomGetByID(request, new BussinessCallBack<CWDealerVIPCustom>() {

            // Errors are ignored, and onFinish still builds the form from whatever was collected.
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(ResponseInfo<CWDealerVIPCustom> info) {
                if (info.result != null) {
                    CWDealerVIPCustom vipCustom = info.result;

                    if (Utils.listIsValid(vipCustom.getBrandIDList())) {
                        for (int i = 0; i < vipCustom.getBrandIDList().size(); i++) {
                            CWKeyValue kv = vipCustom.getBrandIDList().get(i);
                            CWCarBrandChoice brandChoice = new CWCarBrandChoice();
                            brandChoice.setId(kv.getId());
                            brandChoice.setName(kv.getName());

                            CWCommonFilter itemPO = new CWCommonFilter();
                            itemPO.setTitle(kv.getName());
                            itemPO.setViewType(CWCommonFilter.ADD);
                            itemPO.setSelectorType(SelectorType.CAR_BRAND_ALL);
                            itemPO.setSelectedValue1Obj(brandChoice);
                            filterSelectedList.add(itemPO);
                        }
                    }
                    // Series come back as CAR_BRAND_ALL chips whose brand object holds only that
                    // series. createVip sends them back as series when the id is above 0.
                    if (Utils.listIsValid(vipCustom.getSeriesIDList())) {
                        for (int i = 0; i < vipCustom.getSeriesIDList().size(); i++) {
                            CWKeyValue kv = vipCustom.getSeriesIDList().get(i);

                            CWCarBrandChoice brandChoice = new CWCarBrandChoice();
                            brandChoice.setSeriesChoiceList(new ArrayList<CWCarSeriesChoice>());

                            CWCommonFilter itemPO = new CWCommonFilter();
                            itemPO.setTitle(kv.getName());
                            itemPO.setViewType(CWCommonFilter.ADD);
                            itemPO.setSelectorType(SelectorType.CAR_BRAND_ALL);
                            itemPO.setSelectedValue1Obj(brandChoice);
                            filterSelectedList.add(itemPO);

                            CWCarSeriesChoice seriesChoice = new CWCarSeriesChoice();
                            seriesChoice.setId(kv.getId());
                            seriesChoice.setName(kv.getName());
                            brandChoice.getSeriesChoiceList().add(seriesChoice);
                        }
                    }
                    if (Utils.listIsValid(vipCustom.getCityIDList())) {
                        for (int i = 0; i < vipCustom.getCityIDList().size(); i++) {
                            CWKeyValue kv = vipCustom.getCityIDList().get(i);

                            CWCityALLByAuctionPlace city = new CWCityALLByAuctionPlace();
                            city.setCode(kv.getId());
                            city.setName(kv.getName());
                            city.setSelected(true);

                            CWCommonFilter itemPO = new CWCommonFilter();
                            itemPO.setTitle(kv.getName());
                            itemPO.setValue1(Utils.toString(kv.getId()));
                            itemPO.setViewType(CWCommonFilter.ADD);
                            itemPO.setSelectorType(SelectorType.CITY_ALL);
                            itemPO.setSelectedValue1Obj(city);
                            filterSelectedList.add(itemPO);
                        }
                    }

                    // Price, mileage and car-year ranges become plain entries. setSelected selects
                    // a preset chip only when the value is exactly the same. Example: "10-20"
                    // selects "10-20万", while "15-25" selects nothing.
                    if (Utils.listIsValid(vipCustom.getBetweenPriceList())) {
                        for (int i = 0; i < vipCustom.getBetweenPriceList().size(); i++) {
                            CWBetweenIntRequest intRequest = vipCustom.getBetweenPriceList().get(i);
                            String menuValue = String.valueOf(intRequest.getStart()) + "-" + String.valueOf(intRequest.getEnd());

                            CWCommonFilter itemPO = new CWCommonFilter();
                            itemPO.setValue1(menuValue);
                            itemPO.setViewType(CWCommonFilter.ADD);
                            itemPO.setSelectorType(SelectorType.SALE_PRICE);
                            filterSelectedList.add(itemPO);
                        }
                    }
                    if (Utils.listIsValid(vipCustom.getBetweenKmList())) {
                        for (int i = 0; i < vipCustom.getBetweenKmList().size(); i++) {
                            CWBetweenIntRequest intRequest = vipCustom.getBetweenKmList().get(i);
                            String menuValue = String.valueOf(intRequest.getStart()) + "-" + String.valueOf(intRequest.getEnd());

                            CWCommonFilter itemPO = new CWCommonFilter();
                            itemPO.setValue1(menuValue);
                            itemPO.setViewType(CWCommonFilter.ADD);
                            itemPO.setSelectorType(SelectorType.LI_CHENG);
                            filterSelectedList.add(itemPO);
                        }
                    }
                    if (Utils.listIsValid(vipCustom.getBetweenCarYearList())) {
                        for (int i = 0; i < vipCustom.getBetweenCarYearList().size(); i++) {
                            CWBetweenIntRequest intRequest = vipCustom.getBetweenCarYearList().get(i);
                            String menuValue = String.valueOf(intRequest.getStart()) + "-" + String.valueOf(intRequest.getEnd());

                            CWCommonFilter itemPO = new CWCommonFilter();
                            itemPO.setValue1(menuValue);
                            itemPO.setViewType(CWCommonFilter.ADD);
                            itemPO.setSelectorType(SelectorType.CAR_YEAR);
                            filterSelectedList.add(itemPO);
                        }
                    }

                    if (Utils.listIsValid(vipCustom.getEmissionStdList())) {
                        for (int i = 0; i < vipCustom.getEmissionStdList().size(); i++) {
                            String code = vipCustom.getEmissionStdList().get(i);
                            CWCommonFilter itemPO = new CWCommonFilter();
                            itemPO.setValue1(code);
                            itemPO.setViewType(CWCommonFilter.MUTI_CHOICE);
                            itemPO.setSelectorType(SelectorType.PAIFANG);
                            filterSelectedList.add(itemPO);
                        }
                    }

                    // Institutions become added chips with their id in value1. createVip reads the
                    // number back from there.
                    if (Utils.listIsValid(vipCustom.getInstitutionIDList())) {
                        for (int i = 0; i < vipCustom.getInstitutionIDList().size(); i++) {
                            CWKeyValue kv = vipCustom.getInstitutionIDList().get(i);

                            CWCommonFilter itemPO = new CWCommonFilter();
                            itemPO.setTitle(kv.getName());
                            itemPO.setValue1(Utils.toString(kv.getId()));
                            itemPO.setViewType(CWCommonFilter.ADD);
                            itemPO.setSelectorType(SelectorType.INSTITUTIO);
                            filterSelectedList.add(itemPO);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // The rows are built once the load completes, as in getPrivate.
                initData();
                if (filterAdapter != null) {
                    filterAdapter.notifyDataSetChanged();
                }

                progressDialog.dismiss();
            }
        });
    }

    /**
     * 创建订制
     */
    private void createVip() {
        // Turns the selected rows into a VIP customization edit request. A new request object is
        // built on every call.
        if (auctionService == null) {
            auctionService = ServiceUtils.getService(this, CWAuctionService.class);
        }
        account = UserUtils.getCurrUser(this);

        CWParamsRequest<CWDealerVIPCustom> request = new CWParamsRequest<CWDealerVIPCustom>();
        CWDealerVIPCustom subRequest = new CWDealerVIPCustom(true);
        request.setParam(subRequest);

        // The customization id is the current user's id, the same key getVip reads with.
        subRequest.setDealerVIPCustomID(account.getUserID());

        subRequest.getBrandIDList().clear();
        subRequest.getSeriesIDList().clear();
        subRequest.getCityIDList().clear();
        subRequest.getBetweenPriceList().clear();
        subRequest.getBetweenKmList().clear();
        subRequest.getBetweenCarYearList().clear();
        subRequest.getEmissionStdList().clear();
        subRequest.getInstitutionIDList().clear();

        boolean hasSeriesChoice = false;
        // CAR_BRAND and CAR_BRAND_ALL chips are handled alike. A chip with any series id above 0
        // sends those series, otherwise its brand goes into the brand list.
        for (int j = 0; j < filterSelectedList.size(); j++) {
            CWCommonFilter po = filterSelectedList.get(j);

            SelectorType type = po.getSelectorType();
            switch (type) {
                case CAR_BRAND:
                case CAR_BRAND_ALL:
                    if (po.getSelectedValue1Obj() != null && po.getSelectedValue1Obj() instanceof CWCarBrandChoice) {
                        CWCarBrandChoice carBrandChoice = (CWCarBrandChoice) po.getSelectedValue1Obj();

                        hasSeriesChoice = false;
                        if (Utils.listIsValid(carBrandChoice.getSeriesChoiceList())) {
                            for (CWCarSeriesChoice seriesChoice : carBrandChoice.getSeriesChoiceList()) {
                                if (seriesChoice.getId() > 0) {
                                    subRequest.getSeriesIDList().add(new CWKeyValue(seriesChoice.getId(), seriesChoice.getName()));
                                    hasSeriesChoice = true;
                                }
                            }
                        }
                        if (!hasSeriesChoice) {
                            subRequest.getBrandIDList().add(new CWKeyValue(carBrandChoice.getId(), carBrandChoice.getName()));
                        }
                    }
                    break;
                // Cities and institutions send the numeric id from value1 together with the chip
                // title.
                case CITY_ALL:
                    subRequest.getCityIDList().add(new CWKeyValue(Utils.toNumeric(po.getValue1()), po.getTitle()));
                    break;
                case PAIFANG:
                    subRequest.getEmissionStdList().add(po.getTitle());
                    break;
                // Ranges are split the same way as in createOrUpdatePrivate, with 0 for a missing
                // part.
                case CAR_YEAR:
                    String strYear[] = Utils.getVal(po.getValue1());
                    CWBetweenIntRequest intRequest = new CWBetweenIntRequest();
                    intRequest.setStart(strYear.length > 0 ? Utils.toNumeric(strYear[0]) : 0);
                    intRequest.setEnd(strYear.length > 1 ? Utils.toNumeric(strYear[1]) : 0);
                    subRequest.getBetweenCarYearList().add(intRequest);
                    break;
                case SALE_PRICE:
                    String strPrice[] = Utils.getVal(po.getValue1());
                    CWBetweenIntRequest intRequest2 = new CWBetweenIntRequest();
                    intRequest2.setStart(strPrice.length > 0 ? Utils.toNumeric(strPrice[0]) : 0);
                    intRequest2.setEnd(strPrice.length > 1 ? Utils.toNumeric(strPrice[1]) : 0);
                    subRequest.getBetweenPriceList().add(intRequest2);
                    break;
                case LI_CHENG:
                    String strLicheng[] = Utils.getVal(po.getValue1());
                    CWBetweenIntRequest intRequest3 = new CWBetweenIntRequest();
                    intRequest3.setStart(strLicheng.length > 0 ? Utils.toNumeric(strLicheng[0]) : 0);
                    intRequest3.setEnd(strLicheng.length > 1 ? Utils.toNumeric(strLicheng[1]) : 0);
                    subRequest.getBetweenKmList().add(intRequest3);
                    break;
                case INSTITUTIO:
                    subRequest.getInstitutionIDList().add(new CWKeyValue(Utils.toNumeric(po.getValue1()), po.getTitle()));
                    break;
                default:
                    break;
            }
        }

        // Unlike the private save there is no check for an empty selection before the request is
        // sent.
        if (progressDialog == null) {
            progressDialog = Utils.createProgressDialog(CWCommonFilterActivity.this, "加载中...");
        }
        progressDialog.setMessage("正在创建VIP订制...");
        progressDialog.show();

        auctionService.dealerVIPCustomEdit(request, new BussinessCallBack<Integer>() {

            // The error message is shown. onFinish still closes the progress dialog.
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWCommonFilterActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> info) {
                // Any result above 0 counts as success and closes the screen with RESULT_OK.
                // Otherwise a failure toast is shown and the screen stays open.
                if (info.result != null && info.result > 0) {
                    Utils.toast(CWCommonFilterActivity.this, "创建成功！");

                    setResult(RESULT_OK);
                    finish();
                } else {
                    Utils.toast(CWCommonFilterActivity.this, "创建失败！");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }
}
