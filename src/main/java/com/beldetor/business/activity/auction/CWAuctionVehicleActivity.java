/*
 * Shows one auction session's vehicles as a paged, filterable list, keeps each row's countdown and
 * price current, and routes taps to the detail, follow, deposit-check and bidding flows. Every
 * filter path (the three drop-down fragments, the full filter screen, chip deletion, reset and
 * seeded cities) edits the chip list in selectedAdapter and then calls loadData. loadData rebuilds
 * most request lists from those chips, sends getCarPageList, and leaves the paging flags for
 * onFinishProcess to read. Live data arrives in two ways: WSHelp pushes reach updateNotify and
 * patch one row, and processTask recomputes every row's status from the server clock. Both post to
 * handler so adapter redraws happen on the handler's thread. onStop calls destroyTimer and turns
 * off the automatic refresh; onRestart calls startTimer again and rebuilds vehicleList.
 */
package com.beldetor.business.activity.auction;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonFilterActivity;
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity;
import com.beldetor.business.activity.user.CWCashDepositActivity;
import com.beldetor.business.activity.user.CWCertificationApplicationActivity;
import com.beldetor.business.activity.user.CWCertificationAuditActivity;
import com.beldetor.business.activity.user.CWFocusCarActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.adapter.auction.CWAuctionVehicleAdapter;
import com.beldetor.business.adapter.auction.CWFilterSelectedAdapter;
import com.beldetor.business.constant.EnumConst.FreshActionType;
import com.beldetor.business.dto.auction.CWAuctionCarPageRequest;
import com.beldetor.business.dto.auction.CWDealerCollectionFollowRequest;
import com.beldetor.business.dto.auction.CWDealerDepositValidateRequest;
import com.beldetor.business.dto.common.CWBetweenFloatRequest;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.CWASDealerDepositValidate;
import com.beldetor.business.entity.auction.CWAuctionReceiveVehicle;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.entity.auction.CaCheSessionModel;
import com.beldetor.business.entity.auction.SessionCardTicket;
import com.beldetor.business.entity.common.CWCarBrandChoice;
import com.beldetor.business.entity.common.CWCarSeriesChoice;
import com.beldetor.business.entity.common.CWCommonFilter;
import com.beldetor.business.entity.common.CWCommonFilterType;
import com.beldetor.business.fragment.auction.CWAVAutomaticFragment;
import com.beldetor.business.fragment.auction.CWAVCarPriceFilterFragment;
import com.beldetor.business.fragment.auction.CWAVCustomFragment;
import com.beldetor.business.fragment.auction.CWAVDetailAutomaticOfNormalFragment;
import com.beldetor.business.fragment.auction.CWAVProvinceCityFilterFragment;
import com.beldetor.business.fragment.common.CWCarCategoryChoiceFragment;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.CWMiniProgramLiveUtils;
import com.beldetor.business.util.CWShareUtils;
import com.beldetor.business.util.auction.CWASStateTransition;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.selector.SelectHelper;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.view.cardticketmarketing.CWHuoDongUtils;
import com.beldetor.business.view.cardticketmarketing.CWHuodongDialog;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CWCommomDialog;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DragFloatingActionButton;
import com.beldetor.library.view.DynamicBox;
import com.beldetor.library.view.xrefreshview.utils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements WSWatcher so that WSHelp can deliver pushes to updateNotify. The activity registers
 * in bindView and unregisters in onDestroy. It is also the OnClickListener for the toolbar icons,
 * the follow button, the back-to-top button and the chip reset text.
 */
public class CWAuctionVehicleActivity extends CWCommontAuctionBaseActivity implements OnClickListener, WSWatcher {
    /**
     * Tab order matters: switchMenu maps child index i / 2 to these titles. 0 opens the brand
     * fragment, 1 the price fragment and 2 the city fragment, and 3 starts the full filter screen
     * instead of showing a panel. initView assigns the same four titles again before building the
     * tabs.
     */
    private String[] headers = {"品牌", "车价", "城市", "更多"};

    private SwipeRefreshLayout swipeRefreshLayout;
    private DynamicBox box;
    private LinearLayout llHeaderBox;
    private RelativeLayout rlSelectedFilter;
    private FrameLayout flFilterMenus;
    private RecyclerView rvSelectedFilter;
    private TextView tvSelectedFilterReset;
    private LinearLayout llFilterBox;
    private ImageView ivLeft;
    private ImageView ivAdd;
    private ImageView ivToTop;
    private AppBarLayout appbar;
    private RecyclerView recyclerView;
    private CWAuctionVehicleAdapter adapter;
    private CWFilterSelectedAdapter selectedAdapter;

    private View headerView;
    private ImageView icAuctionTipClose;
    private TextView tvAuctionTipContent;

    private View viewMask;

    private DragFloatingActionButton ivMyFollow;

    private CWAuctionService service;
    private CWParamsPageRequest<CWAuctionCarPageRequest> request;
    private CWAuctionCarPageRequest subRequest;
    private CWParamsRequest<CWDealerCollectionFollowRequest> followRequest;
    private CWDealerCollectionFollowRequest subFollowRequest;
    private CWParamsRequest<CWDealerDepositValidateRequest> validateRequest;
    private CWDealerDepositValidateRequest subValidateRequest;
    /**
     * Set by onSuccessProcess or onBussinessExceptionProcess and read by onFinishProcess. It
     * decides whether load-more is marked as failed and whether the refresh spinner is stopped
     * early.
     */
    private boolean hasBussinessException = false;
    /**
     * Starts true on every success and becomes false only when a page comes back full. An empty or
     * null result therefore ends paging, and so does a business error.
     */
    private boolean noMoreData = false;
    /**
     * Last page number that loaded successfully. A fresh load sets it to 1 and each successful
     * LOAD_MORE adds one. A failed page leaves it unchanged, so the retry asks for the same page
     * again: after a refresh it is 1, load-more asks for 2, and if that fails the next attempt
     * asks for 2 again.
     */
    private int loadedPageNo = 0;

    private LinearLayout llHuoDong;
    private ImageView ivHuodongClose;
    private ImageView ivHuodong;
    private CWHuoDongUtils huoDongUtils;
    private CWHuodongDialog huodongDialog;
    private SessionCardTicket sessionCardTicket;
    private CWMiniProgramLiveUtils miniProgramLiveUtils;

    /**
     * The selected and unselected text colours hold the same value, so on screen only the arrow
     * icon swapped by switchMenu and closeMenu marks the open tab.
     */
    private int textUnselectedColor = 0xff111111;
    private int dividerColor = 0xffcccccc;
    private int textSelectedColor = 0xff111111;
    /**
     * Child index in llFilterBox of the open tab: 0, 2, 4 or 6, because dividers take the odd
     * indexes. -1 means no panel is open. isShowing reads it, close resets it, and switchMenu
     * compares against it to toggle a tab shut.
     */
    private int current_tab_position = -1;
    private int menuUnselectedIcon = R.mipmap.drop_down_unselected_icon_gray;
    private int menuSelectedIcon = R.mipmap.drop_down_selected_icon;

    private CWCarCategoryChoiceFragment categoryFragment;
    private CWAVCarPriceFilterFragment priceFragment;
    private CWAVProvinceCityFilterFragment cityFragment;

    /**
     * Filled by goMoreActivity from the chips and sent to the full filter screen. It is then
     * replaced by the list that screen returns in onActivityResult.
     */
    private List<CWCommonFilter> filterSelecteds;
    /**
     * Brand and series state handed to the brand fragment. Its first entry's series list is
     * refreshed from the chips each time the brand tab opens.
     */
    private List<CWCarBrandChoice> selectedBrandChoiceList;
    private List<CWCommonFilter> selectedCarPriceFilters;
    private List<CWCityALLByAuctionPlace> selectedCities;
    /**
     * Stays true until switchMenu runs with cityFragment already created. After that, opening the
     * city tab also calls updataProvinceDate on the fragment.
     */
    private boolean isFristShowCitySelect = true;

    /**
     * Distinct auction item IDs of the loaded rows, in list order. processTask sends it through
     * WSHelp. Fresh loads and onRestart rebuild it, and load-more appends to it.
     */
    private List<Integer> vehicleList;

    /**
     * Allows processTask to trigger an automatic reload when the first row's countdown reaches
     * zero. It is true on creation and after onRestart, and false after onStop, so no reload is
     * started while the screen is hidden.
     */
    private boolean superAuctionIsRefresh = true;
    /**
     * Both values come from the launching intent. Missing extras leave 0 and 1. They are passed on
     * to detail, search, share, filter, follow and bidding, and sessionId also goes into every
     * page request.
     */
    private int sessionId;
    private int pageSource = 1;

    /**
     * Only push code 3 is handled. Its payload is cast to CWAuctionReceiveVehicle and applied to
     * the matching row by setPushInfo. Every other code is ignored.
     */
    @Override
    public void updateNotify(int code, Object object) {
        switch (code) {
            case 3:
                CWAuctionReceiveVehicle vehicle = (CWAuctionReceiveVehicle) object;
                setPushInfo(vehicle);
                break;
            default:
                break;
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity. Pushes
     * and timer work post here so that adapter redraws run on that thread. The what values are: 1
     * redraws every row, 2 redraws the single row in arg1, 3 reloads with REFRESH, and 4 redraws
     * row 0, or the whole list when there is no data.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    adapter.notifyData();
                    break;
                case 2:
                    adapter.notifyItemChanged(msg.arg1);
                    break;
                case 3:
                    loadData(FreshActionType.REFRESH);
                    break;
                case 4:
                    // With data present, only position 0 is redrawn. Position 0 is the tip header
                    // when initRecyclerViewHeader added one, otherwise the first vehicle.
                    if (Utils.listIsValid(adapter.getData())) {
                        adapter.notifyItemChanged(0);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Acts only when UserUtils.doLoginProcess returns true and the position falls inside the data
     * list. A vehicle with a positive auctionItemID and a showPriceType other than 1 opens the
     * detail screen with request code 205, so a RESULT_OK return reloads the list. Anything else
     * shows the certification prompt instead.
     */
    BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (UserUtils.doLoginProcess(CWAuctionVehicleActivity.this, CWLoginActivity.class)
                    && Utils.listIsValid(adapter.getData()) && position >= 0 && position < adapter.getData().size()) {
                CWASCarGetPageListComplete vehicle = (CWASCarGetPageListComplete) adapter.getData().get(position);
                if (vehicle != null && vehicle.getAuctionItemID() > 0 && vehicle.getShowPriceType() != 1) {
                    Intent intent = new Intent(CWAuctionVehicleActivity.this, CWAuctionVehicleDetailActivity.class)
                            .putExtra("auctionItemID", vehicle.getAuctionItemID())
                            .putExtra("type", 1)
                            .putExtra("auctionSessionID", sessionId)
                            .putExtra("pageSource", pageSource);
                    startActivityForResult(intent, 205);
                } else {
                    // On confirm, routing follows the dealer's applyStatus: 0 or any unknown value
                    // goes to the application screen, and 1, 2 or 3 go to the audit screen. With
                    // no account or dealer it falls back to the application screen, started
                    // directly.
                    CWCommomDialog dialog = new CWCommomDialog(context, new CWCommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog closeDialog, boolean confirm) {
                            if (confirm) {
                                if (account != null && account.getDealer() != null) {
                                    switch (account.getDealer().getApplyStatus()) {
                                        case 0:
                                            intentActivity(CWCertificationApplicationActivity.class);
                                            break;
                                        case 1:
                                        case 2:
                                        case 3:
                                            intentActivity(CWCertificationAuditActivity.class);
                                            break;
                                        default:
                                            intentActivity(CWCertificationApplicationActivity.class);
                                            break;
                                    }
                                } else {
                                    startActivity(new Intent(context, CWCertificationApplicationActivity.class));
                                }
                            }
                        }
                    });
                    dialog.setTitle("会员认证升级")
                            .setContent("        未完成会员认证的用户，将不能参与竞价购车，请您及时完成会员认证升级，以免错过竞价时机！")
                            .setNegativeButton("关闭").setPositiveButton("去认证")
                            .setCancelable(false);
                    dialog.show();
                }
            }
        }
    };

    /**
     * Server time comes from WSHelp, which onSuccessProcess sets from the first row of each page.
     * IDs are sent only when the first row's showPriceType is neither 1 nor 2. The check reads
     * only row 0, so one row decides for the whole list.
     */
    @Override
    protected void processTask() {
        long nowTime = WSHelp.getInstance().getServerNowTime();
        if (adapter != null && Utils.listIsValid(adapter.getData())) {
            if (adapter.getData().get(0).getShowPriceType() != 1 && adapter.getData().get(0).getShowPriceType() != 2) {
                WSHelp.getInstance().sendMessage(userId, 1, vehicleList);
            }
        }
        // getVehicleTimeStatus returns strings, and they are read by position here: [0] is the
        // status code, [1] its name, [2] the remaining seconds, and [3] is handed to DateUtil with
        // those seconds. Any exception while parsing them ends this pass, which also skips the
        // message 1 redraw.
        try {
            for (int i = 0; i < adapter.getData().size(); i++) {
                CWASCarGetPageListComplete vehicle = adapter.getData().get(i);
                if (vehicle == null || vehicle.getAuctionItemID() <= 0) {
                    continue;
                }
                String[] status = CWASStateTransition.getVehicleTimeStatus(vehicle, nowTime, userId);
                // Rows after the first whose status is 3 or 4 and whose auctionType is 3 or 4 are
                // pinned to status 3, with the matching name. For example, row 2 with status[0]
                // "4" and auctionType 3 is shown as status 3 but keeps its own seconds from
                // status[2]. Row 0 always keeps the computed status.
                boolean isAuctioning = Integer.parseInt(status[0]) >= 3 && Integer.parseInt(status[0]) <= 4
                        && (vehicle.getAuctionType() == 3 || vehicle.getAuctionType() == 4);
                if (isAuctioning && i > 0) {
                    vehicle.setAucitonTimeStatus(3);
                    vehicle.setLocalStatus(vehicle.getAucitonTimeStatus());
                    vehicle.setLocalStatusName(CWASStateTransition.vehicleTimeStatus(vehicle.getAucitonTimeStatus()));
                    vehicle.setLocalSeconds(Long.parseLong(status[2]));
                } else {
                    vehicle.setAucitonTimeStatus(Integer.parseInt(status[0]));
                    vehicle.setLocalStatus(Integer.parseInt(status[0]));
                    vehicle.setLocalStatusName(Utils.toString(status[1]));
                    vehicle.setLocalSeconds(Long.parseLong(status[2]));
                }
                // The counter is started at 1 by setPushInfo when a pushed price arrives. After
                // that it increases by one on each pass, so it counts passes since the last price
                // push. It stays at 0 until a push starts it.
                if (vehicle.getPriceAnimateCount() > 0) {
                    vehicle.setPriceAnimateCount(vehicle.getPriceAnimateCount() + 1);
                }

                vehicle.setLocalSecondsName(com.beldetor.business.util.common.DateUtil.getLocalSecondsName(vehicle.getLocalSeconds(), status[3]));
                // When the first row is of type 3 or 4, is in status 2 to 4 and has run out of
                // seconds, a REFRESH is posted and the method returns at once. The remaining rows
                // are then not updated and the message 1 redraw is not sent in that pass.
                if (i == 0 && vehicle.getLocalSeconds() <= 0
                        && (vehicle.getAuctionType() == 3 || vehicle.getAuctionType() == 4) && vehicle.getAucitonTimeStatus() >= 2 && vehicle.getAucitonTimeStatus() <= 4) {
                    if (superAuctionIsRefresh) {
                        LogUtils.i("超级拍 刷新页面");
                        handler.sendEmptyMessage(3);
                        return;
                    }
                }
            }
            handler.sendEmptyMessage(1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The chip reset empties the chips and clears the plate, review-grade and emission lists
     * directly, because loadData does not rebuild those. The brand, series, price, year and city
     * lists come out empty anyway, since loadData rebuilds them from the now-empty chip list.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivMyFollow) {
            if (UserUtils.doLoginProcess(this, CWLoginActivity.class)) {
                Intent intent = new Intent(this, CWFocusCarActivity.class);
                intent.putExtra("type", 0);
                Utils.startIntent(this, intent);
            }
        } else if (id == R.id.ivToTop) {
            // Expanding the app bar as well as scrolling the list is needed because, while the bar
            // is collapsed, scrollToPosition(0) alone would leave the header hidden.
            appbar.setExpanded(true, true);
            recyclerView.scrollToPosition(0);
            ivToTop.setVisibility(View.INVISIBLE);
        } else if (id == R.id.tvSelectedFilterReset) {
            selectedAdapter.getData().clear();
            selectedAdapter.notifyDataSetChanged();
            closeMenu();
            subRequest.getCityIDList().clear();
            subRequest.getPlateList().clear();
            subRequest.getCarTypeNameList().clear();
            subRequest.getReviewGradeList().clear();
            subRequest.getBetweenKmList().clear();
            subRequest.getEmissionStdNameList().clear();
            loadData(FreshActionType.REFRESH);
        } else if (id == R.id.ivLeft) {
            // The search entry is visible only when isGuangHuiCustomization is true; initView sets
            // ivLeft's visibility that way.
            startActivity(new Intent(context, CWAuctionSearchVehicle3Activity.class).putExtra("sessionId", sessionId));
        } else if (id == R.id.ivAdd) {
            new CWShareUtils(context).share(1, sessionId, false);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_auction_vehicle;
    }

    /**
     * Fills sessionId, sessionCardTicket and pageSource from the extras and leaves the defaults
     * when an extra is absent. initRecyclerViewHeader and initHuoDongLayout read
     * sessionCardTicket, so a ticket set here can only affect them if this runs before they do.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("sessionId")) {
                this.sessionId = intent.getIntExtra("sessionId", 0);
            }
            if (intent.hasExtra("sessionCardTicket")) {
                this.sessionCardTicket = (SessionCardTicket) intent.getSerializableExtra("sessionCardTicket");
            }
            if (intent.hasExtra("pageSource")) {
                this.pageSource = intent.getIntExtra("pageSource", 1);
            }
        }
    }

    /**
     * Removing before adding ensures the activity ends up with one registration with WSHelp even
     * if it was already registered. initView then builds the requests, the views and the first
     * load.
     */
    @Override
    protected void bindView() {
        WSHelp.getInstance().remove(this);
        WSHelp.getInstance().add(this);
        initView();
    }

    /**
     * Whatever the request code or result, any open drop-down is closed and the marketing banner
     * is re-checked, because the returning screen may have changed the ticket's received state.
     * Code 125 is the full filter screen started by goMoreActivity. Code 205 is the detail and
     * deposit screens, which reload with the swipe spinner. Code 200 reloads with the progress
     * dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        closeMenu();
        initHuoDongLayout();
        if (requestCode == 125 && resultCode == RESULT_OK
                && data != null) {
            // Every request list and every chip is cleared, then rebuilt from the returned
            // filters. loadData later rebuilds the brand, series, price, year, city, mileage and
            // car-type lists from these chips, so the lists that really persist from this loop are
            // plate, review grade and emission.
            if (data.hasExtra("filterSelected")) {
                filterSelecteds = (List<CWCommonFilter>) data.getSerializableExtra("filterSelected");
                subRequest.getBrandNameList().clear();
                subRequest.getSeriesNameList().clear();
                subRequest.getCarTypeNameList().clear();
                subRequest.getPlateList().clear();
                subRequest.getReviewGradeList().clear();
                subRequest.getBetweenCarYearList().clear();
                subRequest.getBetweenPriceList().clear();
                subRequest.getCityIDList().clear();
                subRequest.getBetweenKmList().clear();
                subRequest.getEmissionStdNameList().clear();
                selectedAdapter.getData().clear();
                for (CWCommonFilter item : filterSelecteds) {
                    CWBetweenFloatRequest betweenRequest;
                    String[] vals;
                    switch (item.getSelectorType()) {
                        // The payload is either a whole list of brands or a single brand. A single
                        // brand replaces selectedBrandChoiceList with just itself. goMoreActivity
                        // sends one single-brand filter per series chip, so with three series
                        // chips the chips end up with all three series while
                        // selectedBrandChoiceList keeps only the last one.
                        case CAR_BRAND:
                            if (item.getSelectedValue1Obj() != null && item.getSelectedValue1Obj() instanceof List) {
                                selectedBrandChoiceList = (List<CWCarBrandChoice>) item.getSelectedValue1Obj();
                                if (selectedBrandChoiceList != null) {
                                    for (CWCarBrandChoice brandChoice : selectedBrandChoiceList) {
                                        subRequest.getBrandNameList().add(Utils.toString(brandChoice.getName()));
                                        if (Utils.listIsValid(brandChoice.getSeriesChoiceList())) {
                                            for (CWCarSeriesChoice seriesChoice : brandChoice.getSeriesChoiceList()) {
                                                subRequest.getSeriesNameList().add(Utils.toString(seriesChoice.getName()));
                                                selectedAdapter.getData().add(seriesChoice);
                                            }
                                        }
                                    }
                                }
                            } else if (item.getSelectedValue1Obj() != null && item.getSelectedValue1Obj() instanceof CWCarBrandChoice) {
                                if (selectedBrandChoiceList == null) {
                                    selectedBrandChoiceList = new ArrayList<CWCarBrandChoice>();
                                }
                                selectedBrandChoiceList.clear();
                                CWCarBrandChoice brandChoice = (CWCarBrandChoice) item.getSelectedValue1Obj();
                                selectedBrandChoiceList.add(brandChoice);

                                subRequest.getBrandNameList().add(Utils.toString(brandChoice.getName()));
                                if (Utils.listIsValid(brandChoice.getSeriesChoiceList())) {
                                    for (CWCarSeriesChoice seriesChoice : brandChoice.getSeriesChoiceList()) {
                                        subRequest.getSeriesNameList().add(Utils.toString(seriesChoice.getName()));
                                        selectedAdapter.getData().add(seriesChoice);
                                    }
                                }
                            }
                            break;
                        // Year, mileage and price share one pattern: the first part that
                        // Utils.getVal returns from value1 becomes start and the second becomes
                        // end, and a missing part gives 0. If getVal returns only one part, the
                        // range is sent with end 0.
                        case CAR_YEAR:
                            vals = Utils.getVal(item.getValue1());
                            betweenRequest = new CWBetweenFloatRequest();
                            betweenRequest.setStart(vals.length > 0 ? Utils.toNumeric(vals[0]) : 0);
                            betweenRequest.setEnd(vals.length > 1 ? Utils.toNumeric(vals[1]) : 0);
                            selectedAdapter.getData().add(item);
                            subRequest.getBetweenCarYearList().add(betweenRequest);
                            break;
                        case LI_CHENG:
                            vals = Utils.getVal(item.getValue1());
                            betweenRequest = new CWBetweenFloatRequest();
                            betweenRequest.setStart(vals.length > 0 ? Utils.toNumeric(vals[0]) : 0);
                            betweenRequest.setEnd(vals.length > 1 ? Utils.toNumeric(vals[1]) : 0);
                            subRequest.getBetweenKmList().add(betweenRequest);
                            selectedAdapter.getData().add(item);
                            break;
                        case SALE_PRICE:
                            vals = Utils.getVal(item.getValue1());
                            betweenRequest = new CWBetweenFloatRequest();
                            betweenRequest.setStart(vals.length > 0 ? Utils.toNumeric(vals[0]) : 0);
                            betweenRequest.setEnd(vals.length > 1 ? Utils.toNumeric(vals[1]) : 0);
                            selectedAdapter.getData().add(item);
                            subRequest.getBetweenPriceList().add(betweenRequest);
                            break;
                        case CAR_PLATE:
                            selectedAdapter.getData().add(item);
                            subRequest.getPlateList().add(item.getTitle());
                            break;
                        // The city code is parsed from value1. If Utils.toInteger returns null,
                        // the city is dropped completely: no chip and no ID. The chip is stored as
                        // a CWCityALLByAuctionPlace rather than the filter itself, so getCityItems
                        // and loadData's city branch both find it.
                        case CITY:
                            CWCityALLByAuctionPlace cwCityALLByAuctionPlace = new CWCityALLByAuctionPlace();
                            cwCityALLByAuctionPlace.setName(item.getTitle());
                            Integer integer = Utils.toInteger(item.getValue1());
                            if (integer != null) {
                                subRequest.getCityIDList().add(integer);
                                cwCityALLByAuctionPlace.setCode(integer);
                                selectedAdapter.getData().add(cwCityALLByAuctionPlace);
                            }
                            break;
                        // Review grade, car model and emission each add the filter as a chip, plus
                        // value1 as a string in the matching request list. Chip deletion removes
                        // the same string again.
                        case CAR_LEVEL:
                            selectedAdapter.getData().add(item);
                            subRequest.getReviewGradeList().add(Utils.toString(item.getValue1()));
                            break;
                        case CAR_MODEL:
                            selectedAdapter.getData().add(item);
                            subRequest.getCarTypeNameList().add(Utils.toString(item.getValue1()));
                            break;
                        case PAIFANG:
                            selectedAdapter.getData().add(item);
                            subRequest.getEmissionStdNameList().add(Utils.toString(item.getValue1()));
                            break;
                        default:
                            break;
                    }
                }

                if (Utils.listIsValid(selectedAdapter.getData())) {
                    selectedAdapter.notifyDataSetChanged();
                }
                displayFilterSelectedMenu(true);
                loadData(FreshActionType.REFRESH);
            }

        } else if (requestCode == 205 && resultCode == RESULT_OK) {
            loadData(FreshActionType.REFRESH);
        } else if (requestCode == 200 && resultCode == RESULT_OK) {
            loadData(FreshActionType.NONE);
        }

    }

    /**
     * userId is read again on every resume because login can happen on another screen started
     * through doLoginProcess. loadData and the WSHelp calls use whatever userId holds at that
     * moment.
     */
    @Override
    protected void onResume() {
        super.onResume();
        userId = account != null ? account.getUserID() : 0;
    }

    /**
     * The timer is restarted only when rows are already loaded. vehicleList is rebuilt from the
     * adapter with duplicates removed, so the next processTask pass sends the IDs that are
     * currently shown.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        superAuctionIsRefresh = true;
        if (adapter != null && Utils.listIsValid(adapter.getData())) {
            startTimer();
            if (vehicleList == null) {
                vehicleList = new ArrayList<>();
            } else vehicleList.clear();
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (!vehicleList.contains(adapter.getData().get(i).getAuctionItemID()))
                    vehicleList.add(adapter.getData().get(i).getAuctionItemID());
            }
        }
    }

    /**
     * Destroying the timer and clearing the refresh flag together stops both the per-row
     * recomputation and the zero-countdown reload while the screen is not visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        destroyTimer();
        superAuctionIsRefresh = false;
    }

    /**
     * Unregistering here pairs with the registration in bindView, so WSHelp stops calling
     * updateNotify on a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        WSHelp.getInstance().remove(this);
    }

    /**
     * Each request object is created only if absent, and each wrapper holds its sub-request as its
     * param. Mutating subRequest's lists or IDs therefore changes what the next getCarPageList
     * sends, without rebuilding request.
     */
    private void initView() {
        service = ServiceUtils.getService(this, CWAuctionService.class);
        userId = account != null ? account.getUserID() : 0;
        CustomizedConfigHelp.isGuangHuiCustomization(context);
        headers = new String[]{"品牌", "车价", "城市", "更多"};

        if (subRequest == null) subRequest = new CWAuctionCarPageRequest(true);
        if (request == null) {
            request = new CWParamsPageRequest<>();
            request.setParam(subRequest);
        }

        if (subFollowRequest == null) subFollowRequest = new CWDealerCollectionFollowRequest();
        if (followRequest == null) {
            followRequest = new CWParamsRequest<>();
            followRequest.setParam(subFollowRequest);
        }

        if (subValidateRequest == null) subValidateRequest = new CWDealerDepositValidateRequest();
        if (validateRequest == null) {
            validateRequest = new CWParamsRequest<>();
            validateRequest.setParam(subValidateRequest);
        }
        if (filterSelecteds == null) filterSelecteds = new ArrayList<>();
        if (selectedBrandChoiceList == null) selectedBrandChoiceList = new ArrayList<>();
        if (selectedCarPriceFilters == null) selectedCarPriceFilters = new ArrayList<>();
        if (selectedCities == null) selectedCities = new ArrayList<>();

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        llHeaderBox = (LinearLayout) findViewById(R.id.llHeaderBox);
        rlSelectedFilter = (RelativeLayout) findViewById(R.id.rlSelectedFilter);
        rvSelectedFilter = (RecyclerView) findViewById(R.id.rvSelectedFilter);
        tvSelectedFilterReset = (TextView) findViewById(R.id.tvSelectedFilterReset);
        llFilterBox = (LinearLayout) findViewById(R.id.llFilterBox);
        viewMask = findViewById(R.id.viewMask);
        flFilterMenus = (FrameLayout) findViewById(R.id.flFilterMenus);

        appbar = (AppBarLayout) findViewById(R.id.appbar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        ivLeft.setVisibility(CustomizedConfigHelp.isGuangHuiCustomization(context) ? View.VISIBLE : View.GONE);
        ivLeft.setImageResource(R.mipmap.cw_session_search);
        ivAdd.setVisibility(View.VISIBLE);
        ivAdd.setImageResource(R.mipmap.cw_btn_share);

        ivToTop = (ImageView) findViewById(R.id.ivToTop);
        // mutate() gives this view its own drawable state before setAlpha. Without it, the alpha
        // change could also show up on other views that use the same drawable resource.
        ivToTop.getBackground().mutate().setAlpha(250);
        ivToTop.setVisibility(View.INVISIBLE);
        ivMyFollow = (DragFloatingActionButton) findViewById(R.id.ivMyFollow);
        ivMyFollow.getBackground().mutate().setAlpha(210);
        displayFilterSelectedMenu(false);
        viewMask.setVisibility(View.GONE);
        flFilterMenus.setVisibility(View.GONE);

        // addTab places a tab and then a divider, except after the last tab. Four titles therefore
        // give tabs at child indexes 0, 2, 4 and 6, which is the layout switchMenu and closeMenu
        // depend on.
        List<String> headerList = Arrays.asList(headers);
        for (int i = 0; i < headerList.size(); i++) {
            addTab(headerList, i);
        }
        new CWActivityHeaderHelper(this).initHeader("竞价车辆", true);

        // The retry action on the empty or error state shows the loading layout and reloads with
        // NONE, so the progress dialog appears rather than the swipe spinner.
        box = new DynamicBox(this, findViewById(R.id.flContent), new OnClickListener() {
            @Override
            public void onClick(View v) {
                box.showLoadingLayout();
                loadData(FreshActionType.NONE);
            }
        });
        // On API 21 and above, clearing the app bar's outline provider removes its elevation
        // shadow, and the collapsing layout gets a bounds outline instead.
        if (Build.VERSION.SDK_INT >= 21) {
            appbar.setOutlineProvider(null);
            findViewById(R.id.collapsing).setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }

        // Horizontal chip row; LeftSpaceItemDecoration puts 20 pixels before every chip except the
        // first.
        rvSelectedFilter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvSelectedFilter.addItemDecoration(new LeftSpaceItemDecoration(20));
        selectedAdapter = new CWFilterSelectedAdapter(this, new ArrayList<>());
        rvSelectedFilter.setAdapter(selectedAdapter);
        // After a chip is removed, plate, review-grade and emission values must also be removed
        // from their request lists by hand, because loadData does not rebuild those three.
        // List.remove(Object) takes out only the first equal string. Other chip types need no
        // extra step. An exception, such as a stale position, is printed, and the reload still
        // runs.
        selectedAdapter.setOnItemDeClickListener(new CWFilterSelectedAdapter.OnItemDeClickListener() {
            @Override
            public void onDelClick(View view, int position) {
                try {
                    Object removed = selectedAdapter.getData().remove(position);
                    if (removed instanceof CWCommonFilter) {
                        CWCommonFilter filter = (CWCommonFilter) removed;
                        if (filter.getSelectorType() == SelectHelper.SelectorType.CAR_PLATE) {
                            subRequest.getPlateList().remove(filter.getTitle());
                        } else if (filter.getSelectorType() == SelectHelper.SelectorType.CAR_LEVEL) {
                            subRequest.getReviewGradeList().remove(Utils.toString(filter.getValue1()));
                        } else if (filter.getSelectorType() == SelectHelper.SelectorType.PAIFANG) {
                            subRequest.getEmissionStdNameList().remove(Utils.toString(filter.getValue1()));
                        }
                    }
                    selectedAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadData(FreshActionType.REFRESH);
            }
        });

        initAdapter();

        viewMask.setOnClickListener(this);
        tvSelectedFilterReset.setOnClickListener(this);
        ivMyFollow.setOnClickListener(this);
        ivToTop.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        // Cities passed in as SelectedCities become chips before the first load, and that load
        // uses NONE. Without them the list loads unfiltered. The progress dialog is shown first,
        // and loadData(NONE) reuses the same dialog object.
        List<CWCityALLByAuctionPlace> localCities = (List<CWCityALLByAuctionPlace>) getIntent().getSerializableExtra("SelectedCities");

        progressDialog = Utils.createProgressDialog(context, "加载中...");
        progressDialog.show();
        if (Utils.listIsValid(localCities)) {
            updateSelectedCities(localCities, FreshActionType.NONE);
        } else {
            loadData(FreshActionType.NONE);
        }

        FrameLayout flWXLiveContainer = (FrameLayout) findViewById(R.id.flWXLiveContainer);
        miniProgramLiveUtils = new CWMiniProgramLiveUtils(context, flWXLiveContainer);
        miniProgramLiveUtils.setAuctionSessionID(this.sessionId);
        // When the callback brings session details, a fresh SessionCardTicket built from them
        // replaces any ticket that came with the intent. Either way the banner is re-evaluated.
        // The list header was built earlier in initAdapter, so this ticket does not add a header.
        miniProgramLiveUtils.setOnListener(new CWMiniProgramLiveUtils.OnListener() {
            @Override
            public void getSessionMarketingDetailCallback(CaCheSessionModel guideInfo) {
                if (guideInfo != null) {
                    sessionCardTicket = new SessionCardTicket();
                    sessionCardTicket.setSid(guideInfo.getAuctionSessionID());
                    sessionCardTicket.setIsActivity(guideInfo.getIsActivity());
                    sessionCardTicket.setCardTicketTemplateID(guideInfo.getCardTicketTemplateID());
                    sessionCardTicket.setCardTicketAmount(guideInfo.getCardTicketAmount());
                    sessionCardTicket.setDiscountType(guideInfo.getDiscountType());
                    sessionCardTicket.setCardTicketRemark(guideInfo.getCardTicketRemark());
                    sessionCardTicket.setSessionExplain(guideInfo.getSessionExplain());
                }
                initHuoDongLayout();
            }
        });
        miniProgramLiveUtils.start();

    }

    /**
     * Load-more asks for the next page whenever BaseQuickAdapter signals it, with a preload number
     * of 3. The header is added before setAdapter. The refresh listener and the price and follow
     * listeners are attached here once.
     */
    private void initAdapter() {
        adapter = new CWAuctionVehicleAdapter(this, new ArrayList<>());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(FreshActionType.LOAD_MORE);
            }
        }, recyclerView);
        adapter.setPreLoadNumber(3);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initRecyclerViewHeader();
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(onItemClickListener);

        recyclerView.addOnScrollListener(onScrollListener);

        // Pull-to-refresh is enabled only when the app bar is fully expanded (offset 0). While it
        // is partly collapsed, a downward drag expands the bar instead of starting a refresh.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset >= 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(FreshActionType.REFRESH);
            }
        });
        adapter.setOnPriceClickLitener(onPriceClickLitener);
        adapter.setOnFollowClickLitener(onFollowClickLitener);
    }

    /**
     * After login, a vehicle whose depositStatus is 1, 2 or 3 goes through dealerDepositValidate
     * before any bidding dialog. Other vehicles go straight to goBidPrice. The row position is
     * passed on as goBidPrice's biddingPriceType argument.
     */
    CWAuctionVehicleAdapter.OnPriceClickLitener onPriceClickLitener = new CWAuctionVehicleAdapter.OnPriceClickLitener() {

        @Override
        public void OnClick(View view, CWASCarGetPageListComplete vehicle, int position) {
            if (UserHelper.doLoginProcess(CWAuctionVehicleActivity.this, CWLoginActivity.class)) {
                if (vehicle != null && vehicle.getDepositStatus() == 1
                        || vehicle.getDepositStatus() == 2 || vehicle.getDepositStatus() == 3) {
                    dealerDepositValidate(vehicle, position);
                } else {
                    goBidPrice(vehicle, position);
                }
            }

        }

    };

    /**
     * Unfollowing is refused with a toast when the vehicle is followed and the user has already
     * bid on it. Every other case goes to followAction, which toggles the follow.
     */
    CWAuctionVehicleAdapter.OnFollowClickLitener onFollowClickLitener = new CWAuctionVehicleAdapter.OnFollowClickLitener() {

        @Override
        public void OnClick(View view, CWASCarGetPageListComplete vehicle) {
            if (UserHelper.doLoginProcess(CWAuctionVehicleActivity.this, CWLoginActivity.class)) {
                if (vehicle != null && vehicle.getAuctionItemID() > 0) {
                    if (vehicle.getMyBidPrice() > 0 && vehicle.getIsCollect() == 1) {
                        Utils.toast(CWAuctionVehicleActivity.this, "亲，出过价的车辆不能取消关注哦！");
                    } else {
                        followAction(vehicle);
                    }
                }
            }
        }

    };

    /**
     * The tip header is added only when the use_cardticket_marketing string resource equals 1 and
     * the ticket has session explanation text. It is inflated with the list's parent to get layout
     * params but is not attached to it. The close icon removes the header from the adapter, which
     * shifts every row position down by one.
     */
    private void initRecyclerViewHeader() {
        if ("1".equals(getString(R.string.use_cardticket_marketing))) {
            if (sessionCardTicket != null && Utils.stringIsValid(sessionCardTicket.getSessionExplain())) {
                headerView = getLayoutInflater().inflate(R.layout.cw_item_auction_vehicle_auctiontip, (ViewGroup) recyclerView.getParent(), false);
                LinearLayout llAuctionTipContentBox = (LinearLayout) headerView.findViewById(R.id.llAuctionTipContentBox);
                tvAuctionTipContent = (TextView) headerView.findViewById(R.id.tvAuctionTipContent);
                icAuctionTipClose = (ImageView) headerView.findViewById(R.id.icAuctionTipClose);
                llAuctionTipContentBox.getBackground().mutate().setAlpha(179);
                tvAuctionTipContent.setText(Utils.toString(sessionCardTicket.getSessionExplain()));
                icAuctionTipClose.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.removeHeaderView(headerView);
                    }
                });
                adapter.addHeaderView(headerView);
            }
        }
    }

    /**
     * The banner is shown only when the marketing resource is 1, the ticket is active (isActivity
     * 1), its template ID is positive and huoDongUtils reports it not yet received. huoDongUtils
     * and huodongDialog are each created only once, so later tickets do not reach them. Both
     * dialog callbacks hide the banner.
     */
    private void initHuoDongLayout() {
        llHuoDong = (LinearLayout) findViewById(R.id.llHuoDong);
        ivHuodongClose = (ImageView) findViewById(R.id.ivHuodongClose);
        ivHuodong = (ImageView) findViewById(R.id.ivHuodong);

        if ("1".equals(getString(R.string.use_cardticket_marketing))
                && sessionCardTicket != null && sessionCardTicket.getIsActivity() == 1 && sessionCardTicket.getCardTicketTemplateID() > 0) {
            if (huoDongUtils == null) {
                huoDongUtils = new CWHuoDongUtils(this, sessionCardTicket);
            }
            boolean isHasReceived = huoDongUtils.hasReceived();
            llHuoDong.setVisibility(isHasReceived ? View.GONE : View.VISIBLE);
            if (!isHasReceived) {
                if (huodongDialog == null) {
                    huodongDialog = new CWHuodongDialog(CWAuctionVehicleActivity.this, sessionCardTicket, new CWHuodongDialog.OnCloseListener() {

                        @Override
                        public void onReceived(Dialog dialog, boolean confirm, SessionCardTicket sessionCardTicket) {
                            llHuoDong.setVisibility(View.GONE);
                        }

                        @Override
                        public void toUse(Dialog dialog, SessionCardTicket sessionCardTicket) {
                            llHuoDong.setVisibility(View.GONE);
                        }
                    });
                    huodongDialog.setActionTxtOfReceived("我知道了");
                }

                // The dialog opens automatically only once, as recorded by huoDongUtils. If show
                // throws, the exception is printed and setListShowed is not reached, so the next
                // call tries again.
                if (!huoDongUtils.hasListShowed()) {
                    try {
                        huodongDialog.show();
                        huoDongUtils.setListShowed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                ivHuodongClose.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        llHuoDong.setVisibility(View.GONE);
                    }
                });

                ivHuodong.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserHelper.doLoginProcess(CWAuctionVehicleActivity.this, CWLoginActivity.class)) {
                            huodongDialog.show();
                        }
                    }
                });
            }
        } else {
            llHuoDong.setVisibility(View.GONE);
        }
    }

    /**
     * requestType 2 is sent for a followed vehicle and 1 otherwise. The shared subFollowRequest is
     * overwritten on each call. On success with a positive result, only the local isCollect flag
     * is flipped and the list redrawn; nothing is reloaded.
     */
    protected void followAction(CWASCarGetPageListComplete vehicle) {
        if (!UserUtils.isLogin(this)) {
            Utils.alert(this, "亲，您还未登录，请先登录！");
            return;
        }
        if (vehicle != null && vehicle.getAuctionItemID() > 0) {
            subFollowRequest.setDealerID(userId);
            subFollowRequest.setAuctionItemID(vehicle.getAuctionItemID());
            subFollowRequest.setRequestType(vehicle.getIsCollect() == 1 ? 2 : 1);
            subFollowRequest.setSourceType(pageSource);

            service.dealerCollectionCreateAndDel(followRequest, new BussinessCallBack<Integer>() {

                @Override
                public void onSuccess(ResponseInfo<Integer> result) {
                    if (result != null && result.result > 0) {
                        if (vehicle.getIsCollect() == 1) {
                            vehicle.setIsCollect(0);
                        } else {
                            vehicle.setIsCollect(1);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        Utils.toast(CWAuctionVehicleActivity.this, "操作失败！");
                    }
                }

                @Override
                public void onBussinessException(int errorCode, String errorMessage) {
                    // A business error whose message equals the fixed duplicate-submission text is
                    // treated as success, and the local follow flag is flipped to match. Any other
                    // message is shown as a toast.
                    if ("已关注车辆，请不要重复提交！".equals(errorMessage)) {
                        if (vehicle.getIsCollect() == 1) {
                            vehicle.setIsCollect(0);
                        } else {
                            vehicle.setIsCollect(1);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        Utils.toast(CWAuctionVehicleActivity.this, errorMessage);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }

    /**
     * The server's messageType decides the next step: 0 opens bidding, 1 offers certification, 2,
     * 4 and 5 offer the deposit screen, and 3 offers the dialler. Other values do nothing. A null
     * result shows a failure toast.
     */
    protected void dealerDepositValidate(final CWASCarGetPageListComplete vehicle, final int biddingPriceType) {
        if (!UserUtils.isLogin(this)) {
            Utils.alert(this, "亲，您还未登录，请先登录！");
            return;
        }
        if (vehicle != null && vehicle.getAuctionItemID() > 0) {
            subValidateRequest.setDealerID(userId);
            subValidateRequest.setAuctionItemID(vehicle.getAuctionItemID());

            service.dealerDepositValidate(validateRequest, new BussinessCallBack<CWASDealerDepositValidate>() {

                @Override
                public void onSuccess(ResponseInfo<CWASDealerDepositValidate> result) {
                    if (result != null && result.result != null) {
                        String message = Utils.toString(result.result.getMessage());
                        switch (result.result.getMessageType()) {
                            case 0:
                                goBidPrice(vehicle,biddingPriceType);
                                break;
                            // Confirming routes by the dealer's applyStatus in the same way as the
                            // list-item dialog: 0 or unknown goes to the application screen, and 1
                            // to 3 go to the audit screen. It runs only after doLoginProcess
                            // returns true.
                            case 1:
                                Utils.fullAlert(CWAuctionVehicleActivity.this, "申请签约", message, "申请签约", "取消", new Utils.AlertFullCallback() {
                                    @Override
                                    public void okAlert() {
                                        if (UserUtils.doLoginProcess(CWAuctionVehicleActivity.this, CWLoginActivity.class)) {
                                            switch (account.getDealer().getApplyStatus()) {
                                                case 0:
                                                    Utils.startActivity(CWAuctionVehicleActivity.this, CWCertificationApplicationActivity.class);
                                                    break;
                                                case 1:
                                                case 2:
                                                case 3:
                                                    Utils.startActivity(CWAuctionVehicleActivity.this, CWCertificationAuditActivity.class);
                                                    break;
                                                default:
                                                    Utils.startActivity(CWAuctionVehicleActivity.this, CWCertificationApplicationActivity.class);
                                                    break;
                                            }
                                        }
                                    }

                                    @Override
                                    public void cancelAlert() {

                                    }
                                });
                                break;
                            // Cases 2, 4 and 5 differ only in the payType extra: 3, 2 and 5. Each
                            // starts the deposit screen with request code 205, so a RESULT_OK
                            // return reloads the list.
                            case 2:
                                Utils.fullAlert(CWAuctionVehicleActivity.this, "提示", message, "去充值", "取消", new Utils.AlertFullCallback() {
                                    @Override
                                    public void okAlert() {
                                        Intent intent = new Intent(CWAuctionVehicleActivity.this, CWCashDepositActivity.class);
                                        intent.putExtra("payType", 3);
                                        intent.putExtra("auctionItemID", vehicle.getAuctionItemID());
                                        Utils.startIntent(CWAuctionVehicleActivity.this, intent, 205);
                                    }

                                    @Override
                                    public void cancelAlert() {

                                    }
                                });
                                break;
                            // Hyphens are stripped from the returned phone number before building
                            // the tel URI, so "12-34" becomes tel:1234. ACTION_DIAL only opens the
                            // dialler with the number filled in; it does not place the call.
                            case 3:
                                Utils.fullAlert(CWAuctionVehicleActivity.this, "提示", message, "联系客服", "取消", new Utils.AlertFullCallback() {
                                    @Override
                                    public void okAlert() {
                                        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:"
                                                + Utils.toString(result.result.getTel()).replaceAll("-", "")));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void cancelAlert() {

                                    }
                                });
                                break;
                            case 4:
                                Utils.fullAlert(CWAuctionVehicleActivity.this, "提示", message, "去充值", "取消", new Utils.AlertFullCallback() {
                                    @Override
                                    public void okAlert() {
                                        Intent intent = new Intent(CWAuctionVehicleActivity.this, CWCashDepositActivity.class);
                                        intent.putExtra("payType", 2);
                                        intent.putExtra("auctionItemID", vehicle.getAuctionItemID());
                                        Utils.startIntent(CWAuctionVehicleActivity.this, intent, 205);
                                    }

                                    @Override
                                    public void cancelAlert() {

                                    }
                                });
                                break;
                            case 5:
                                Utils.fullAlert(CWAuctionVehicleActivity.this, "提示", message, "去充值", "取消", new Utils.AlertFullCallback() {
                                    @Override
                                    public void okAlert() {
                                        Intent intent = new Intent(CWAuctionVehicleActivity.this, CWCashDepositActivity.class);
                                        intent.putExtra("payType", 5);
                                        intent.putExtra("auctionItemID", vehicle.getAuctionItemID());
                                        Utils.startIntent(CWAuctionVehicleActivity.this, intent, 205);
                                    }

                                    @Override
                                    public void cancelAlert() {

                                    }
                                });
                                break;
                            default:
                                break;
                        }
                    } else {
                        Utils.toast(CWAuctionVehicleActivity.this, "操作失败！");
                    }
                }

                @Override
                public void onBussinessException(int errorCode, String errorMessage) {
                    Utils.toast(CWAuctionVehicleActivity.this, errorMessage);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }

    /**
     * biddingPriceType 1 opens an automatic-bid dialog, 2 opens the custom-price dialog, and any
     * other value does nothing. The starting offer is the larger of maxPrice and minPrice, raised
     * to myBidPrice if that is higher. For example, max 5.2, min 5.0 and my bid 5.5 give 5.5,
     * while my bid 4.0 gives 5.2.
     */
    private void goBidPrice(CWASCarGetPageListComplete vehicle, int biddingPriceType) {
        if(biddingPriceType == 1){
            float myLatestOfferValue = 0;
            if(vehicle.getMaxPrice() > vehicle.getMinPrice()){
                myLatestOfferValue = vehicle.getMaxPrice();
            }else{
                myLatestOfferValue = vehicle.getMinPrice();
            }
            if(myLatestOfferValue < vehicle.getMyBidPrice()){
                myLatestOfferValue = vehicle.getMyBidPrice();
            }

            if (CustomizedConfigHelp.isSpecialAppOfFive()) {
                CWAVAutomaticFragment dialog =
                        CWAVAutomaticFragment.newInstance(pageSource,
                                1, myLatestOfferValue, vehicle);
                dialog.show(getSupportFragmentManager(), "dialog");
            } else {
                // buyFeePercent stays 0 unless the user is logged in and the vehicle is both
                // followed and in time status 4. Only then is fareIncreaseAmount passed as the fee
                // value.
                float buyFeePercent = 0f;
                if (UserUtils.isLogin(this)) {
                    if (vehicle.getIsCollect() == 1 && vehicle.getAucitonTimeStatus() == 4) {
                        buyFeePercent = vehicle.getFareIncreaseAmount();
                    }
                }

                CWAVDetailAutomaticOfNormalFragment dialog =
                        CWAVDetailAutomaticOfNormalFragment.newInstance(pageSource, 1,
                                vehicle.getAuctionItemID(), vehicle.getNewCarPrice(), myLatestOfferValue, buyFeePercent);
                dialog.show(getSupportFragmentManager(), "dialog2");
            }
        }else if(biddingPriceType == 2){
            // The custom dialog gets the vehicle's own bidPriceType. A confirmed price above 0
            // opens the matching automatic dialog with that price. The custom dialog is dismissed
            // only when that second dialog reports its own click, so cancelling the second leaves
            // the first open.
            final CWAVCustomFragment dialog = CWAVCustomFragment.newInstance(vehicle.getBidPriceType(), vehicle);
            dialog.setListener(new CWAVCustomFragment.OnClickListener() {
                @Override
                public void click(int bidPriceType, float price, final CWASCarGetPageListComplete carGetPageListComplete) {
                    if (price > 0) {
                        if (CustomizedConfigHelp.isSpecialAppOfFive()) {
                            CWAVAutomaticFragment automaticFragment =
                                    CWAVAutomaticFragment.newInstance(pageSource,
                                            bidPriceType, price, carGetPageListComplete);
                            automaticFragment.setListener(new CWAVAutomaticFragment.OnClickListener() {
                                @Override
                                public void click(CWASCarGetPageListComplete vehicle, float bidPrice, float buyFeePercent) {
                                    dialog.dismiss();
                                }
                            });

                            automaticFragment.show(getSupportFragmentManager(), "dialog");
                        } else {
                            float buyFeePercent = 0f;
                            if (UserUtils.isLogin(CWAuctionVehicleActivity.this)) {
                                if (carGetPageListComplete.getIsCollect() == 1 && carGetPageListComplete.getAucitonTimeStatus() == 4) {
                                    buyFeePercent = carGetPageListComplete.getFareIncreaseAmount();
                                }
                            }

                            CWAVDetailAutomaticOfNormalFragment automaticFragment =
                                    CWAVDetailAutomaticOfNormalFragment.newInstance(pageSource,
                                            bidPriceType, carGetPageListComplete.getAuctionItemID(),
                                            carGetPageListComplete.getNewCarPrice(), price, buyFeePercent);
                            automaticFragment.setListener(new CWAVDetailAutomaticOfNormalFragment.OnClickListener() {
                                @Override
                                public void click(int bidPriceType, float bidPrice, float buyFee, float buyFeePercent) {
                                    dialog.dismiss();
                                }
                            });

                            automaticFragment.show(getSupportFragmentManager(), "dialog2");
                        }
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), "dialog");
        }

    }

    /**
     * NONE and REFRESH turn load-more off and show the progress dialog or the swipe spinner
     * respectively. onFinishProcess turns load-more back on. LOAD_MORE shows neither indicator.
     * NONE and REFRESH always ask for page 1.
     */
    protected void loadData(final FreshActionType dataAction) {
        if (dataAction == FreshActionType.NONE || dataAction == FreshActionType.REFRESH) {
            adapter.setEnableLoadMore(false);
            if (dataAction == FreshActionType.NONE) {
                if (progressDialog == null)
                    progressDialog = Utils.createProgressDialog(context, "加载中...");
                progressDialog.show();
            } else if (dataAction == FreshActionType.REFRESH) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }

        // Neither branch runs for any other FreshActionType value, so the request would keep its
        // previous page number.
        if (dataAction == FreshActionType.NONE || dataAction == FreshActionType.REFRESH) {
            request.setPageNo(1);
        } else if (dataAction == FreshActionType.LOAD_MORE) {
            // Page to fetch is the one after the last page loaded successfully, whatever number
            // of rows that page added.
            int pageIndex = loadedPageNo + 1;
            request.setPageNo(pageIndex);
        }

        CWBetweenFloatRequest betweenRequest = null;
        subRequest.getBrandNameList().clear();
        subRequest.getSeriesNameList().clear();
        subRequest.getBetweenPriceList().clear();
        subRequest.getBetweenCarYearList().clear();
        subRequest.getCityIDList().clear();
        subRequest.getBetweenKmList().clear();
        subRequest.getCarTypeNameList().clear();

        // Rebuilds the brand, series, price, year, city, mileage and car-type lists from the chip
        // adapter on every load, so the chips decide what those lists send. Plate, review-grade
        // and emission lists are not rebuilt here. They keep whatever onActivityResult, the
        // reset button or a chip deletion last left in them.
        for (int i = 0; i < selectedAdapter.getData().size(); i++) {
            // Each series chip adds its brand name, so one brand with two chosen series sends that
            // brand twice. A series whose name contains 不限 adds only its brand, which leaves that
            // brand's series open.
            if (selectedAdapter.getData().get(i) instanceof CWCarSeriesChoice) {
                CWCarSeriesChoice seriesChoice = (CWCarSeriesChoice) selectedAdapter.getData().get(i);
                subRequest.getBrandNameList().add(seriesChoice.getBranName());
                if (!seriesChoice.getName().contains("不限")) {
                    subRequest.getSeriesNameList().add(seriesChoice.getName());
                }
            } else if (selectedAdapter.getData().get(i) instanceof CWCityALLByAuctionPlace) {
                CWCityALLByAuctionPlace cwCityALLByAuctionPlace = (CWCityALLByAuctionPlace) selectedAdapter.getData().get(i);
                subRequest.getCityIDList().add(cwCityALLByAuctionPlace.getCode());
            } else if (selectedAdapter.getData().get(i) instanceof CWCommonFilter) {
                CWCommonFilter filter = (CWCommonFilter) selectedAdapter.getData().get(i);
                // Range chips are parsed exactly as in onActivityResult: the first part from
                // Utils.getVal is the start, the second the end, and a missing part gives 0.
                // SALE_PRICE, CAR_YEAR and LI_CHENG each go to their own list.
                if (filter.getSelectorType() == SelectHelper.SelectorType.SALE_PRICE
                        || filter.getSelectorType() == SelectHelper.SelectorType.CAR_YEAR
                        || filter.getSelectorType() == SelectHelper.SelectorType.LI_CHENG
                        ) {
                    String[] vals = Utils.getVal(filter.getValue1());
                    betweenRequest = new CWBetweenFloatRequest();
                    betweenRequest.setStart(vals.length > 0 ? Utils.toNumeric(vals[0]) : 0);
                    betweenRequest.setEnd(vals.length > 1 ? Utils.toNumeric(vals[1]) : 0);
                    if (filter.getSelectorType() == SelectHelper.SelectorType.SALE_PRICE) {
                        subRequest.getBetweenPriceList().add(betweenRequest);
                    } else if (filter.getSelectorType() == SelectHelper.SelectorType.CAR_YEAR) {
                        subRequest.getBetweenCarYearList().add(betweenRequest);
                    } else if (filter.getSelectorType() == SelectHelper.SelectorType.LI_CHENG) {
                        subRequest.getBetweenKmList().add(betweenRequest);
                    }
                } else if (filter.getSelectorType() == SelectHelper.SelectorType.CAR_MODEL) {
                    subRequest.getCarTypeNameList().add(Utils.toString(filter.getValue1()));
                }
            }
        }
        // The chip row is hidden when no chips remain. It is never shown from here; the filter
        // callbacks and closeMenu call displayFilterSelectedMenu(true).
        if (!Utils.listIsValid(selectedAdapter.getData())) {
            displayFilterSelectedMenu(false);
        }
        // The session ID and userId are copied in on every load, so a login made since the
        // previous request applies to this one.
        subRequest.setAuctionSessionID(this.sessionId);
        subRequest.setDealerID(userId);

        // onFinishProcess reads the flags left by whichever of onSuccess or onBussinessException
        // ran, and settles load-more, the spinners and the empty box from them.
        service.getCarPageList(request, new BussinessCallBack<List<CWASCarGetPageListComplete>>() {

            @Override
            public void onSuccess(ResponseInfo<List<CWASCarGetPageListComplete>> result) {
                onSuccessProcess(result, dataAction);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                onBussinessExceptionProcess(errorCode, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onFinishProcess(dataAction);
            }
        });


    }


    /**
     * Fresh loads empty the adapter before looking at the result, so a fresh load that returns
     * nothing shows an empty list rather than the previous rows. The first row's nowTime resets
     * WSHelp's server clock, which processTask then uses.
     */
    private void onSuccessProcess(ResponseInfo<List<CWASCarGetPageListComplete>> result, FreshActionType dataAction) {
        hasBussinessException = false;
        loadedPageNo = dataAction == FreshActionType.LOAD_MORE ? loadedPageNo + 1 : 1;
        noMoreData = true;
        if (dataAction == FreshActionType.NONE || dataAction == FreshActionType.REFRESH) {
            adapter.setNewData(new ArrayList<CWASCarGetPageListComplete>());
        }
        if (vehicleList == null) vehicleList = new ArrayList<>();
        else {
            if (dataAction == FreshActionType.NONE || dataAction == FreshActionType.REFRESH) {
                vehicleList.clear();
            }
        }
        if (result != null && Utils.listIsValid(result.result)) {
            CWASCarGetPageListComplete vehicle;
            for (int i = 0; i < result.result.size(); i++) {
                vehicle = result.result.get(i);
                if (i == 0) {
                    WSHelp.getInstance().setServerDateNow(vehicle.getNowTime());
                }
                if (!vehicleList.contains(vehicle.getAuctionItemID()))
                    vehicleList.add(result.result.get(i).getAuctionItemID());
                vehicle.setBidPrice(vehicle.getMaxPrice());

                // bidPriceType is derived from time status: status 1 or 2 gives 2 and status 3 or
                // 4 gives 1. Any other status keeps the server's value. bidPrice starts at
                // maxPrice, and surplusCount starts from the server's remaining count.
                if (vehicle.getAucitonTimeStatus() == 1 || vehicle.getAucitonTimeStatus() == 2) {
                    vehicle.setBidPriceType(2);
                } else if (vehicle.getAucitonTimeStatus() == 3 || vehicle.getAucitonTimeStatus() == 4) {
                    vehicle.setBidPriceType(1);
                }
                vehicle.setSurplusCount(vehicle.getApBidPriceSurplusCount());
            }

            // Fresh loads start the timer and replace the data. Load-more appends only IDs not
            // already in the adapter, so a row that appears on two consecutive pages is shown
            // once. The check compares every new row against every loaded row.
            if (dataAction == FreshActionType.NONE || dataAction == FreshActionType.REFRESH) {
                startTimer();
                adapter.setNewData(result.result);
            } else {
                for (int j = 0; j < result.result.size(); j++) {
                    boolean isContain = false;
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (adapter.getData().get(i).getAuctionItemID() == result.result.get(j).getAuctionItemID()) {
                            isContain = true;
                            break;
                        }
                    }
                    if (!isContain) adapter.addData(result.result.get(j));
                }
            }

            // A page shorter than the page size ends paging. With a page size of 20, a page of 13
            // sets noMoreData, while a full page of 20 lets another load-more run.
            noMoreData = result.result.size() < request.getPageSize();
        }

    }

    /**
     * Both flags are set, so onFinishProcess marks load-more as failed for LOAD_MORE, or just
     * stops the spinner for a fresh load.
     */
    private void onBussinessExceptionProcess(int errorCode, String errorMessage) {
        hasBussinessException = true;
        noMoreData = true;

        Utils.toast(this, errorMessage);
    }

    /**
     * loadMoreEnd(false) keeps BaseQuickAdapter's end-of-list footer visible. A failed fresh load
     * still turns load-more back on, but neither ends nor completes it. switchMenu(null) matches
     * no tab, so it resets every tab and hides all three fragments; on the first load it is also
     * where those fragments are created and added.
     */
    private void onFinishProcess(FreshActionType dataAction) {
        if (dataAction == FreshActionType.LOAD_MORE) {
            if (hasBussinessException) adapter.loadMoreFail();
            else if (noMoreData) adapter.loadMoreEnd(false);
            else adapter.loadMoreComplete();
        } else {
            if (hasBussinessException) {
                adapter.setEnableLoadMore(true);
                swipeRefreshLayout.setRefreshing(false);
            } else {
                if (noMoreData) adapter.loadMoreEnd(false);
                else adapter.loadMoreComplete();

                adapter.setEnableLoadMore(true);
                swipeRefreshLayout.setRefreshing(false);
            }
        }
        box.show(adapter.getData().size(), false, false);

        switchMenu(null);
        try {
            // The dialog is dismissed inside a try so that a failure at this point, such as after
            // the window is gone, is ignored instead of crashing the callback.
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        } catch (Exception e) {

        }

    }

    /**
     * Pushes for unknown or non-positive IDs are ignored. Only push types 1 and 2 change a row.
     * When the push's dealer matches userId, the user's own bid and remaining counts are also
     * updated. Type 1 also sets maxPrice and starts the price-animation counter at 1, which
     * processTask then advances.
     */
    private void setPushInfo(CWAuctionReceiveVehicle receive) {
        if (receive.getAid() <= 0) return;
        CWASCarGetPageListComplete vehicle = null;
        int position = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getAuctionItemID() == receive.getAid()) {
                vehicle = adapter.getData().get(i);
                // The row index handed to notifyItemChanged is the data index plus the header
                // count, not the data index itself.
                position = i + adapter.getHeaderLayoutCount();
                break;
            }
        }

        if (vehicle == null || vehicle.getAuctionItemID() <= 0) return;

        if (receive.getBpt() == 1 || receive.getBpt() == 2) {
            // The row's mpEndTime is overwritten from the push only when getIst() returns 1.
            if (receive.getIst() == 1) {
                vehicle.setMpEndTime(receive.getMt());
            }
            if (userId == receive.getDid()) {
                vehicle.setMyBidPrice(receive.getBp());
                vehicle.setSurplusCount(receive.getAc());
                vehicle.setApBidPriceSurplusCount(receive.getAc());
            }

            if (receive.getBpt() == 1) {
                vehicle.setMaxPrice(receive.getBp());
                vehicle.setPriceAnimateCount(1);
                LogUtils.i("PriceAnimateCount = " + vehicle.getPriceAnimateCount() + ",position = " + position);
            }
            vehicle.setBidPriceType(receive.getBpt());
            // The redraw goes through handler message 2 with the header-adjusted position in arg1,
            // instead of calling the adapter directly from this callback.
            Message msg = handler.obtainMessage(2);
            msg.arg1 = position;
            msg.sendToTarget();
        }
    }

    /**
     * The row becomes visible only when it is asked for and chips exist. An empty chip list always
     * hides it, whatever the argument.
     */
    private void displayFilterSelectedMenu(boolean isShow) {
        if (isShow && Utils.listIsValid(selectedAdapter.getData())) {
            rlSelectedFilter.setVisibility(View.VISIBLE);
        } else {
            rlSelectedFilter.setVisibility(View.GONE);
        }
    }

    /**
     * Every chip is converted back into a CWCommonFilter for the filter screen. A city becomes a
     * CITY filter whose value1 is the code as text, which onActivityResult parses back with
     * Utils.toInteger. A series becomes a CAR_BRAND filter wrapping a new brand that holds only
     * that series. PAIFANG is offered only under isGuangHuiCustomization.
     */
    private void goMoreActivity() {
        List<CWCommonFilterType> filterTypes = new ArrayList<CWCommonFilterType>();
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_BRAND, false, false, false));
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.CITY, false, false, false));
        if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
            filterTypes.add(new CWCommonFilterType(CWCommonFilterType.PAIFANG, false, false, true));
        }
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_MODEL, false, false, true));
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_PLATE, false, false, false));
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_LEVEL, false, false, true));
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_YEAR, false,
                CustomizedConfigHelp.isGuangHuiCustomization(context), false));
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.SALE_PRICE, false,
                CustomizedConfigHelp.isGuangHuiCustomization(context), false));
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.LI_CHENG, false, false, false));

        filterSelecteds.clear();
        for (int i = 0; i < selectedAdapter.getData().size(); i++) {
            if (selectedAdapter.getData().get(i) instanceof CWCommonFilter) {
                filterSelecteds.add((CWCommonFilter) selectedAdapter.getData().get(i));
            } else if (selectedAdapter.getData().get(i) instanceof CWCityALLByAuctionPlace) {
                CWCityALLByAuctionPlace city = (CWCityALLByAuctionPlace) selectedAdapter.getData().get(i);
                CWCommonFilter commonFilter = new CWCommonFilter();
                commonFilter.setSelected(true);
                commonFilter.setTitle(city.getName());
                commonFilter.setValue1(String.valueOf(city.getCode()));
                commonFilter.setViewType(10);
                commonFilter.setSelectorType(SelectHelper.SelectorType.CITY);
                commonFilter.setSelectedValue1Obj(city);
                filterSelecteds.add(commonFilter);
            } else if (selectedAdapter.getData().get(i) instanceof CWCarSeriesChoice) {
                CWCarSeriesChoice seriesChoice = (CWCarSeriesChoice) selectedAdapter.getData().get(i);
                CWCarBrandChoice brand = new CWCarBrandChoice();
                brand.setSeriesChoiceList(new ArrayList<>());
                brand.getSeriesChoiceList().add(seriesChoice);
                CWCommonFilter commonFilter = new CWCommonFilter();
                commonFilter.setTitle(Utils.toString(seriesChoice.getBranName()) + Utils.toString(seriesChoice.getName()));
                commonFilter.setViewType(10);
                commonFilter.setSelectorType(SelectHelper.SelectorType.CAR_BRAND);
                commonFilter.setSelectedValue1Obj(brand);
                filterSelecteds.add(commonFilter);
            } else if (selectedAdapter.getData().get(i) instanceof CWCarBrandChoice) {
                CWCarBrandChoice brand = (CWCarBrandChoice) selectedAdapter.getData().get(i);
                CWCommonFilter commonFilter = new CWCommonFilter();
                commonFilter.setTitle(brand.getName());
                commonFilter.setViewType(10);
                commonFilter.setSelectorType(SelectHelper.SelectorType.CAR_BRAND);
                commonFilter.setSelectedValue1Obj(brand);
                filterSelecteds.add(commonFilter);
            }
        }
        Intent intent = new Intent(this, CWCommonFilterActivity.class)
                .putExtra("filterType", (Serializable) filterTypes)
                .putExtra("filterSelected", (Serializable) filterSelecteds)
                .putExtra("auctionSessionID", this.sessionId);

        startActivityForResult(intent, 125);

    }

    /**
     * Tabs get weight 1, so the four share the width equally. A 1-pixel divider with 8dp top and
     * bottom margins follows every tab except the last, giving the tab-at-even-index layout. Each
     * tab's click passes its own layout to switchMenu.
     */
    private void addTab(@NonNull List<String> titles, int i) {
        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(params);
        int paddingLeft = DisplayUtil.dip2px(this, 5f);
        int paddingBottom = DisplayUtil.dip2px(this, 12f);
        TextView textView = new TextView(this);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(textUnselectedColor);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuUnselectedIcon), null);
        textView.setCompoundDrawablePadding(paddingLeft);
        textView.setText(titles.get(i));
        textView.setPadding(paddingLeft, paddingBottom, paddingLeft, paddingBottom);
        layout.addView(textView);
        final LinearLayout tmpView = layout;
        tmpView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(tmpView);
            }
        });
        llFilterBox.addView(layout);
        if (i < titles.size() - 1) {
            View view = new View(this);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
            int dividerTopMargin = DisplayUtil.dip2px(this, 8f);
            params2.setMargins(0, dividerTopMargin, 0, dividerTopMargin);
            view.setLayoutParams(params2);
            view.setBackgroundColor(dividerColor);
            llFilterBox.addView(view);
        }
    }

    /**
     * All fragment changes go into one transaction. The three drop-down fragments are created and
     * added into flFilterMenus only once. commitAllowingStateLoss avoids the exception a plain
     * commit throws after state is saved, which matters because onFinishProcess calls this from
     * network callbacks.
     */
    private void switchMenu(View target) {
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            if (categoryFragment == null) {
                categoryFragment = CWCarCategoryChoiceFragment.newInstance(new ArrayList<CWCarBrandChoice>());
                categoryFragment.setListener(onBrandChoiceClick);
                ft.add(R.id.flFilterMenus, categoryFragment, "category");
            }

            if (priceFragment == null) {
                priceFragment = CWAVCarPriceFilterFragment.newInstance(selectedCarPriceFilters);
                priceFragment.setListener(onCarPriceClick);
                ft.add(R.id.flFilterMenus, priceFragment, "price");
            }

            if (cityFragment == null) {
                cityFragment = CWAVProvinceCityFilterFragment.newInstance(selectedCities, false, sessionId,
                        5, 0);
                cityFragment.setmListener2(onCityClick);
                ft.add(R.id.flFilterMenus, cityFragment, "city");
            } else {
                isFristShowCitySelect = false;
            }

            // tabs sit at even child indexes, dividers at odd ones
            for (int i = 0; i < llFilterBox.getChildCount(); i += 2) {
                LinearLayout childView = (LinearLayout) llFilterBox.getChildAt(i);
                TextView textView = (TextView) childView.getChildAt(0);
                if (target == llFilterBox.getChildAt(i)) {
                    // Tapping the tab that is already open closes the panel instead of reopening
                    // it. The slide-in animation is set only when no tab was open before, so
                    // switching directly between tabs does not animate again.
                    if (current_tab_position == i) {
                        closeMenu();
                    } else {
                        displayFilterSelectedMenu(false);
                        if (current_tab_position == -1) {
                            ft.setCustomAnimations(R.anim.dd_menu_in, 0);
                        }
                        switch (i / 2) {
                            case 0:
                                // Before showing the brand fragment, the first selected brand's
                                // series list is replaced with what selectedAdapter.getBrandItems
                                // returns for CAR_BRAND, so the fragment reflects chips deleted
                                // since the last pick. This happens only when that brand already
                                // has series.
                                if (Utils.listIsValid(selectedBrandChoiceList)
                                        && Utils.listIsValid(selectedBrandChoiceList.get(0).getSeriesChoiceList())) {
                                    selectedBrandChoiceList.get(0).getSeriesChoiceList().clear();
                                    selectedBrandChoiceList.get(0).getSeriesChoiceList()
                                            .addAll(selectedAdapter.getBrandItems((SelectHelper.SelectorType.CAR_BRAND)));
                                }
                                categoryFragment.setSelectedBrandChoiceList(selectedBrandChoiceList);
                                ft.show(categoryFragment);
                                ivMyFollow.setVisibility(View.GONE);
                                break;
                            case 1:
                                selectedCarPriceFilters = selectedAdapter.getItems(SelectHelper.SelectorType.SALE_PRICE);
                                priceFragment.setSelectedCarPriceFilters(selectedCarPriceFilters);
                                ft.show(priceFragment);
                                ivMyFollow.setVisibility(View.GONE);
                                break;
                            case 2:
                                selectedCities = selectedAdapter.getCityItems();
                                cityFragment.setSelectedItems2(selectedCities);
                                ft.show(cityFragment);
                                ivMyFollow.setVisibility(View.GONE);
                                if (!isFristShowCitySelect) {
                                    cityFragment.updataProvinceDate();
                                }
                                break;
                            // The more tab starts the full filter screen and keeps the panel and
                            // mask hidden. current_tab_position still becomes 6, and
                            // onActivityResult resets it through closeMenu whether the filter was
                            // applied or cancelled.
                            default:
                                goMoreActivity();
                                flFilterMenus.setVisibility(View.GONE);
                                viewMask.setVisibility(View.GONE);
                                break;
                        }
                        current_tab_position = i;
                        int tmpTabIndex = i / 2;
                        if (tmpTabIndex >= 0 && tmpTabIndex <= 2) {
                            flFilterMenus.setVisibility(View.VISIBLE);
                            viewMask.setVisibility(View.VISIBLE);
                            textView.setTextColor(textSelectedColor);
                            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuSelectedIcon), null);
                        }
                    }
                } else {
                    textView.setTextColor(textUnselectedColor);
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuUnselectedIcon), null);
                    switch (i / 2) {
                        case 0:
                            ft.hide(categoryFragment);
                            break;
                        case 1:
                            ft.hide(priceFragment);
                            break;
                        case 2:
                            ft.hide(cityFragment);
                            break;
                        default:
                            break;
                    }
                }
            }
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Brand chips are rebuilt from the fragment's list. The loop stops entirely at the first
     * selected brand whose name contains 不限, so brands selected after it are ignored. A selected
     * series whose name contains 不限 still becomes a chip but sends an empty series name;
     * loadData's rebuild then skips it.
     */
    CWCarCategoryChoiceFragment.OnClickListener onBrandChoiceClick = new CWCarCategoryChoiceFragment.OnClickListener() {
        @Override
        public void click(List<CWCarBrandChoice> list) {
            selectedBrandChoiceList = list;
            closeMenu();
            subRequest.getBrandNameList().clear();
            subRequest.getSeriesNameList().clear();
            selectedAdapter.clearItems(SelectHelper.SelectorType.CAR_BRAND);
            for (int i = 0; i < selectedBrandChoiceList.size(); i++) {
                CWCarBrandChoice brandChoice = selectedBrandChoiceList.get(i);
                if (brandChoice.isSelected()) {
                    if (Utils.toString(brandChoice.getName()).contains("不限")) {
                        break;
                    }
                    subRequest.getBrandNameList().add(brandChoice.getName());
                    for (int ii = 0; ii < brandChoice.getSeriesChoiceList().size(); ii++) {
                        CWCarSeriesChoice seriesChoice = brandChoice.getSeriesChoiceList().get(ii);
                        if (seriesChoice.isSelected()) {
                            subRequest.getSeriesNameList().add(Utils.toString(seriesChoice.getName()).contains("不限") ? "" : Utils.toString(seriesChoice.getName()));
                            selectedAdapter.getData().add(seriesChoice);
                        }
                    }
                }
            }
            if (Utils.listIsValid(selectedAdapter.getData())) {
                selectedAdapter.notifyDataSetChanged();
            }
            displayFilterSelectedMenu(true);
            loadData(FreshActionType.REFRESH);
        }
    };

    /**
     * Only a value1 that splits on "-" into exactly two parts becomes a range: "5-10" gives start
     * 5 and end 10, and "10" is skipped with no chip. parseFloat throws NumberFormatException for
     * non-numeric parts. A selected 不限 item clears every price chip, including ones added earlier
     * in this loop, and stops.
     */
    CWAVCarPriceFilterFragment.OnClickListener onCarPriceClick = new CWAVCarPriceFilterFragment.OnClickListener() {
        @Override
        public void click(List<CWCommonFilter> list) {
            selectedCarPriceFilters = list;
            closeMenu();


            subRequest.getBetweenPriceList().clear();
            selectedAdapter.clearItems(SelectHelper.SelectorType.SALE_PRICE);
            for (int i = 0; i < selectedCarPriceFilters.size(); i++) {
                CWCommonFilter seriesChoice = selectedCarPriceFilters.get(i);
                if (seriesChoice.isSelected()) {
                    if (seriesChoice.getTitle().contains("不限")) {
                        subRequest.getBetweenPriceList().clear();
                        selectedAdapter.clearItems(SelectHelper.SelectorType.SALE_PRICE);
                        break;
                    }
                    String[] values = seriesChoice.getValue1().split("-");
                    if (values != null && values.length == 2) {
                        CWBetweenFloatRequest betweenRequest = new CWBetweenFloatRequest();
                        betweenRequest.setStart(Float.parseFloat(values[0]));
                        betweenRequest.setEnd(Float.parseFloat(values[1]));
                        subRequest.getBetweenPriceList().add(betweenRequest);
                        selectedAdapter.getData().add(seriesChoice);
                    }
                }
            }


            selectedAdapter.notifyDataSetChanged();
            displayFilterSelectedMenu(true);
            loadData(FreshActionType.REFRESH);
        }
    };


    /**
     * City chips are replaced by the returned list in order, and each city's code is added to the
     * request. The list is read without a null check.
     */
    CWAVProvinceCityFilterFragment.OnClickListener2 onCityClick = new CWAVProvinceCityFilterFragment.OnClickListener2() {
        @Override
        public void click(List<CWCityALLByAuctionPlace> list) {
            selectedCities = list;
            closeMenu();
            subRequest.getCityIDList().clear();
            selectedAdapter.clearItems(SelectHelper.SelectorType.CITY);
            for (int i = 0; i < selectedCities.size(); i++) {
                subRequest.getCityIDList().add(list.get(i).getCode());
                selectedAdapter.getData().add(selectedCities.get(i));
            }
            selectedAdapter.notifyDataSetChanged();
            displayFilterSelectedMenu(true);
            loadData(FreshActionType.REFRESH);
        }
    };


    /**
     * Works like onCityClick but accepts a null or empty list and lets the caller choose the load
     * action. initView uses NONE so the first load shows the progress dialog rather than the swipe
     * spinner.
     */
    private void updateSelectedCities(List<CWCityALLByAuctionPlace> selectedCities, FreshActionType dataAction) {
        this.selectedCities = selectedCities;
        closeMenu();
        subRequest.getCityIDList().clear();
        selectedAdapter.clearItems(SelectHelper.SelectorType.CITY);
        if (Utils.listIsValid(this.selectedCities)) {
            for (int i = 0; i < this.selectedCities.size(); i++) {
                subRequest.getCityIDList().add(this.selectedCities.get(i).getCode());
                selectedAdapter.getData().add(this.selectedCities.get(i));
            }
        }
        selectedAdapter.notifyDataSetChanged();
        displayFilterSelectedMenu(true);
        loadData(dataAction);
    }

    /**
     * The follow button is always shown again, because opening a panel hides it. The open tab's
     * look is reset only when a tab was open. The chip row is shown again whenever chips exist.
     */
    private void closeMenu() {
        ivMyFollow.setVisibility(View.VISIBLE);
        if (current_tab_position != -1) {
            if (llFilterBox != null && llFilterBox.getChildAt(current_tab_position) != null) {
                LinearLayout childView = (LinearLayout) llFilterBox.getChildAt(current_tab_position);
                TextView textView = (TextView) childView.getChildAt(0);
                textView.setTextColor(textUnselectedColor);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuUnselectedIcon), null);
            }
            close(false);
        }
        displayFilterSelectedMenu(true);
    }

    /**
     * isShowing is checked before current_tab_position is reset, so the out-animations apply only
     * when byAni is set and a tab was actually open.
     */
    private void close(boolean byAni) {
        flFilterMenus.setVisibility(View.GONE);
        if (byAni && isShowing()) {
            flFilterMenus.setAnimation(AnimationUtils.loadAnimation(this, com.beldetor.library.R.anim.dd_menu_out));
        }
        viewMask.setVisibility(View.GONE);
        if (byAni && isShowing()) {
            viewMask.setAnimation(AnimationUtils.loadAnimation(this, com.beldetor.library.R.anim.dd_mask_out));
        }
        current_tab_position = -1;
    }

    public boolean isShowing() {
        return current_tab_position == -1 ? false : true;
    }


    /**
     * When scrolling stops, the back-to-top button is shown if the first visible adapter position
     * is above 0. Positions include the tip header, so with the header present the first vehicle
     * is position 1.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (position > 0) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.INVISIBLE);
                }
            }

        }
    };

    /**
     * Adds the spacing between horizontal chips: every chip except the first gets a left offset of
     * space pixels, so the row has no leading gap.
     */
    public class LeftSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public LeftSpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // getChildPosition gives the view's position in the adapter, so only the chip at
            // adapter position 0 is left flush.
            if (parent.getChildPosition(view) != 0) {
                outRect.left = space;
            }
        }

    }

}
