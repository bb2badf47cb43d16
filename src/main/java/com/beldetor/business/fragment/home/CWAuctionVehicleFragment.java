/*
 * Shows a paged list of auction vehicles and lets the user narrow it with a dropdown filter bar
 * (brand, price, city, and a "more" screen) plus a horizontal row of removable chips for the
 * filters now applied. The chip adapter is the single source of truth for filters. Each dropdown
 * listener, the "more" activity result and each chip removal edits the chips and then calls
 * loadData. loadData rebuilds the shared subRequest from the chips, fetches a page through
 * CWAuctionService, and hands results to CWAuctionVehicleUtils. The same utils object also
 * receives socket notifications and periodic tasks, while the list timer is started after data
 * arrives and stopped when the fragment is hidden, paused or stopped.
 */
package com.beldetor.business.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonFilterActivity;
import com.beldetor.business.activity.user.CWFocusCarActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.adapter.auction.CWFilterSelectedAdapter;
import com.beldetor.business.adapter.auction.CWVehicle2Adapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.auction.CWAuctionCarsOfMainRequest;
import com.beldetor.business.dto.auction.CWAuctionCarsOfMainSubRequest;
import com.beldetor.business.dto.common.CWBetweenFloatRequest;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.entity.common.CWCarBrandChoice;
import com.beldetor.business.entity.common.CWCarSeriesChoice;
import com.beldetor.business.entity.common.CWCommonFilter;
import com.beldetor.business.entity.common.CWCommonFilterType;
import com.beldetor.business.fragment.auction.CWAVCarPriceFilterFragment;
import com.beldetor.business.fragment.auction.CWAVProvinceCityFilterFragment;
import com.beldetor.business.fragment.common.CWCarCategoryChoiceFragment;
import com.beldetor.business.fragment.common.CWCommonAuctionBaseFragment;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.selector.SelectHelper;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.TotalCountData;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CWSharedPreferencesUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DragFloatingActionButton;
import com.beldetor.library.view.DynamicBox;
import com.beldetor.library.view.xui.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 拍卖
 */
public class CWAuctionVehicleFragment extends CWCommonAuctionBaseFragment implements View.OnClickListener, WSWatcher {
	/**
	 * Wraps the list container so the retry click can show a loading layout and reload; it is also
	 * told the item count after each load.
	 */
	private DynamicBox box;
	private SwipeRefreshLayout swipeRefreshLayout;
	private DragFloatingActionButton ivMyFollow;
	private LinearLayout llHeaderBox;
	private LinearLayout llFilterBox;
	private FrameLayout flFilterMenus;
	private View viewMask;
	private AppBarLayout appbar;
	private RecyclerView recyclerView;
	private TextView tvTipCount;
	private ImageView ivToTop;
	private String[] headers = {"品牌", "车价", "城市", "更多"};
	private int textUnselectedColor = 0xff111111;
	private int dividerColor = 0xffCCCCCC;
	private int textSelectedColor = 0xff111111;
	/**
	 * Index of the open tab among llFilterBox's children (tabs sit at 0, 2, 4, 6 with dividers
	 * between them), or -1 when no dropdown is open; isShowing and close read and reset it.
	 */
	private int current_tab_position = -1;
	private int menuUnselectedIcon = R.mipmap.drop_down_unselected_icon_gray;
	private int menuSelectedIcon = R.mipmap.drop_down_selected_icon;
	/**
	 * Stays true until a switchMenu call runs after cityFragment already exists; after that,
	 * showing the city tab also asks the fragment to refresh its province data.
	 */
	private boolean isFristShowCitySelect = true;
	private CWAuctionService service;
	private CWAuctionCarsOfMainRequest<CWAuctionCarsOfMainSubRequest> request;
	private CWAuctionCarsOfMainSubRequest subRequest;
	private int userId;
	/**
	 * Round-trip list for the "more" screen: goMoreActivity fills it from the chips, and
	 * onActivityResult replaces it with what that screen returns.
	 */
	private List<CWCommonFilter> filterSelecteds;
	private CWCarCategoryChoiceFragment categoryFragment;
	private CWAVCarPriceFilterFragment priceFragment;
	private CWAVProvinceCityFilterFragment cityFragment;

	/**
	 * Brand dropdown callback: it closes the menu, replaces the CAR_BRAND chips with the selected
	 * series of the selected brands, and refreshes. Only the series chips survive into the
	 * request, because loadData rebuilds brand and series names from CWCarSeriesChoice chips
	 * alone. A selected brand with no selected series therefore adds its name here, but loadData
	 * drops it.
	 */
	CWCarCategoryChoiceFragment.OnClickListener onBrandChoiceClick = new CWCarCategoryChoiceFragment.OnClickListener() {
		@Override
		public void click(List<CWCarBrandChoice> carBrandChoiceList) {
			selectedBrandChoiceList = carBrandChoiceList;

			closeMenu();

			// Old brand state is dropped before the rebuild, so repeated selections do not stack
			// up.
			subRequest.getBrandNameList().clear();
			subRequest.getSeriesNameList().clear();
			selectedAdapter.clearItems(SelectHelper.SelectorType.CAR_BRAND);
			CWCarBrandChoice carBrandChoice;
			CWCarSeriesChoice carSeriesChoice;
			for (int i = 0; i < selectedBrandChoiceList.size(); i++) {
				carBrandChoice = selectedBrandChoiceList.get(i);
				if (carBrandChoice.isSelected()) {
					// Reaching a selected brand whose name contains "不限" ends the scan. Brands
					// after it are ignored, and brands before it keep their chips.
					if (Utils.toString(carBrandChoice.getName()).contains("不限")) {
						break;
					}

					subRequest.getBrandNameList().add(carBrandChoice.getName());
					for (int j = 0; j < carBrandChoice.getSeriesChoiceList().size(); j++) {
						carSeriesChoice = carBrandChoice.getSeriesChoiceList().get(j);
						if (carSeriesChoice.isSelected()) {
							// A "不限" series is sent as an empty name but is still added as a chip.
							subRequest.getSeriesNameList().add(Utils.toString(carSeriesChoice.getName()).contains("不限") ? "" : Utils.toString(carSeriesChoice.getName()));
							selectedAdapter.getData().add(carSeriesChoice);
						}
					}
				}
			}
			// Nothing is redrawn when no chips of any type remain.
			if (Utils.listIsValid(selectedAdapter.getData())) {
				selectedAdapter.notifyDataSetChanged();
			}

			displayFilterSelectedMenu(true);
			loadData(EnumConst.FreshActionType.REFRESH);
		}
	};

	/**
	 * Price dropdown callback. Each selected filter whose value1 splits on "-" into exactly two
	 * parts becomes a float range and a SALE_PRICE chip. For example, "10-20" gives start 10 and
	 * end 20, and a value with no dash is skipped.
	 */
	CWAVCarPriceFilterFragment.OnClickListener onCarPriceClick = new CWAVCarPriceFilterFragment.OnClickListener() {
		@Override
		public void click(List<CWCommonFilter> carPriceFilters) {
			selectedCarPriceFilters = carPriceFilters;
			closeMenu();

			subRequest.getBetweenPriceList().clear();
			selectedAdapter.clearItems(SelectHelper.SelectorType.SALE_PRICE);
			for (int i = 0; i < selectedCarPriceFilters.size(); i++) {
				CWCommonFilter carPriceFilter = selectedCarPriceFilters.get(i);
				if (carPriceFilter.isSelected()) {
					// A selected "不限" option wipes every price range and chip gathered so far and
					// stops, so the list is not filtered by price.
					if (carPriceFilter.getTitle().contains("不限")) {
						subRequest.getBetweenPriceList().clear();
						selectedAdapter.clearItems(SelectHelper.SelectorType.SALE_PRICE);
						break;
					}

					// The two parts are parsed with Float.parseFloat, so both sides must be plain
					// numbers.
					String[] value1 = carPriceFilter.getValue1().split("-");
					if (value1 != null && value1.length == 2) {
						CWBetweenFloatRequest carPriceRequest = new CWBetweenFloatRequest();
						carPriceRequest.setStart(Float.parseFloat(value1[0]));
						carPriceRequest.setEnd(Float.parseFloat(value1[1]));
						subRequest.getBetweenPriceList().add(carPriceRequest);
						selectedAdapter.getData().add(carPriceFilter);
					}
				}
			}
			selectedAdapter.notifyDataSetChanged();

			displayFilterSelectedMenu(true);
			loadData(EnumConst.FreshActionType.REFRESH);
		}
	};

	/**
	 * City dropdown callback: it replaces all CITY chips with one chip per returned city and
	 * requests each city code, then refreshes.
	 */
	CWAVProvinceCityFilterFragment.OnClickListener2 onCityClick = new CWAVProvinceCityFilterFragment.OnClickListener2() {
		@Override
		public void click(List<CWCityALLByAuctionPlace> citiesAll) {
			selectedCities = citiesAll;
			closeMenu();

			subRequest.getCityIDList().clear();
			selectedAdapter.clearItems(SelectHelper.SelectorType.CITY);
			// The returned list is taken whole, with no isSelected check, unlike the brand and
			// price callbacks.
			for (int i = 0; i < selectedCities.size(); i++) {
				subRequest.getCityIDList().add(citiesAll.get(i).getCode());
				selectedAdapter.getData().add(selectedCities.get(i));
			}
			selectedAdapter.notifyDataSetChanged();

			displayFilterSelectedMenu(true);
			loadData(EnumConst.FreshActionType.REFRESH);
		}
	};

	/**
	 * These three lists mirror what the brand, price and city dropdowns last reported. switchMenu
	 * rebuilds them from the chips before showing a dropdown, so the dropdowns open with the chip
	 * state.
	 */
	private List<CWCarBrandChoice> selectedBrandChoiceList;
	private List<CWCommonFilter> selectedCarPriceFilters;
	private List<CWCityALLByAuctionPlace> selectedCities;
	private CWVehicle2Adapter adapter;
	private CWAuctionVehicleUtils auctionVehicleUtils;
	/**
	 * Once scrolling settles, the back-to-top button is shown whenever the first visible row is
	 * past position 0 and hidden at the top.
	 */
	private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			if (newState == RecyclerView.SCROLL_STATE_IDLE) {
				LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
				int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
				if (firstVisibleItemPosition > 0) {
					ivToTop.setVisibility(View.VISIBLE);
				} else {
					ivToTop.setVisibility(View.INVISIBLE);
				}
			}
		}
	};
	private CWAuctionBiddingIntroFragment biddingIntroFragment;
	private boolean isAnimationing = false;

	/**
	 * Socket notifications are forwarded to the vehicle utils, which own the list rows. Any that
	 * arrive before initAdapter has created it are dropped.
	 */
	@Override
	public void updateNotify(int type, Object data) {
		if (auctionVehicleUtils != null) {
			auctionVehicleUtils.updateNotify(type, data);
		}
	}

	/**
	 * Periodic work is delegated to the same utils object and skipped until initAdapter has run.
	 */
	@Override
	protected void processTask() {
		if (auctionVehicleUtils != null) {
			auctionVehicleUtils.processTask();
		}
	}

	@Override
	protected void initData() {
	}

	@Override
	protected int getContentView() {
		return R.layout.cw_activity_auction_vehicle;
	}

	/**
	 * Registers for socket updates, builds the views (which starts the first load), applies the
	 * status bar style, and for the JiuYuHui build shows the bidding intro dialog until it has
	 * been acknowledged.
	 */
	@Override
	protected void bindView() {
		//注册
		WSHelp.getInstance().remove(this);
		// Removing before adding keeps exactly one registration even when the view is bound again;
		// onDestroy removes it.
		WSHelp.getInstance().add(this);

		initView();
		initImmersionBar();

		//定制版本首次进入时显示竞价说明
		if (CustomizedConfigHelp.isJiuYuHuiCustomization(getActivity()) && !CWSharedPreferencesUtils.getBoolean(context, "JYH_BIDDINGINTRO_HAS_READ")) {
			// The dialog is kept in a field so its button callback can dismiss it after storing
			// the "read" flag that stops it from appearing again.
			biddingIntroFragment = CWAuctionBiddingIntroFragment.newInstance();
			biddingIntroFragment.setListener(new CWAuctionBiddingIntroFragment.OnClickListener() {
				@Override
				public void click() {
					CWSharedPreferencesUtils.putBoolean(context, "JYH_BIDDINGINTRO_HAS_READ", true);
					biddingIntroFragment.dismiss();
				}
			});
			biddingIntroFragment.show(getActivity().getSupportFragmentManager(), "BiddingIntro");
		}
	}

	/**
	 * Resets the base immersion bar and then applies a white status bar with dark icons.
	 */
	@Override
	protected void initImmersionBar() {
		super.resetImmersionBar();
		super.initImmersionBar();

		mImmersionBar.statusBarDarkFont(true)
				.statusBarDarkFont(true, 0.2f)
				.statusBarColor(R.color.white)
				.fitsSystemWindows(true, R.color.white).init();
	}

	/**
	 * 重新连接WS
	 */
	public void reconnectionWS() {
		// Re-initialises the socket connection through the base class with its flag set to true.
		initWS(true);
	}

	/**
	 * Handles the chip row's reset button and the dim mask behind an open dropdown; any other view
	 * id does nothing.
	 */
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.tvSelectedFilterReset) {
			// Emptying the chips is what really clears the filters, because the following loadData
			// rebuilds every request list from the now-empty chip list and so sends no filters.
			this.selectedAdapter.getData().clear();
			selectedAdapter.notifyDataSetChanged();

			closeMenu();

			subRequest.getCityIDList().clear();
			subRequest.getPlateList().clear();
			subRequest.getCarTypeNameList().clear();
			subRequest.getReviewGradeList().clear();
			subRequest.getBetweenKmList().clear();
			subRequest.getEmissionStdNameList().clear();

			loadData(EnumConst.FreshActionType.REFRESH);
		} else if (viewId == R.id.viewMask) {
			closeMenu();
		}
	}

	/**
	 * Receives the "more" filter screen's result (request code 125) and rebuilds the chips and
	 * request from it. A result with RESULT_OK under code 205 only refreshes.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Closing first resets the highlighted tab, which the "more" tab set when it launched the
		// activity.
		closeMenu();

		// Without the "filterSelected" extra, a 125 result changes nothing except closing the
		// menu.
		if (requestCode == 125 && resultCode == Activity.RESULT_OK && data != null) {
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
				// Each returned filter is mapped by its selector type into a chip and a request
				// entry. Types not listed in the switch are ignored.
				for (CWCommonFilter commonFilter : filterSelecteds) {
					CWBetweenFloatRequest carPriceRequest;
					switch (commonFilter.getSelectorType()) {
						case CAR_BRAND:
							// The brand value comes back either as a list of brand choices or as
							// the single wrapped brand that goMoreActivity built from a series
							// chip. Only series become chips in both shapes, so a brand with no
							// series list leaves no chip.
							if (commonFilter.getSelectedValue1Obj() != null && commonFilter.getSelectedValue1Obj() instanceof List) {
								selectedBrandChoiceList = (List<CWCarBrandChoice>) commonFilter.getSelectedValue1Obj();

								if (selectedBrandChoiceList != null) {
									for (CWCarBrandChoice carBrandChoice : selectedBrandChoiceList) {
										subRequest.getBrandNameList().add(Utils.toString(carBrandChoice.getName()));

										if (Utils.listIsValid(carBrandChoice.getSeriesChoiceList())) {
											for (CWCarSeriesChoice carSeries : carBrandChoice.getSeriesChoiceList()) {
												subRequest.getSeriesNameList().add(Utils.toString(carSeries.getName()));
												selectedAdapter.getData().add(carSeries);
											}
										}
									}
								}
							} else if (commonFilter.getSelectedValue1Obj() != null && commonFilter.getSelectedValue1Obj() instanceof CWCarBrandChoice) {
								// In the single-brand shape the remembered brand list is reset to
								// hold just this brand, so the brand dropdown opens with it.
								if (selectedBrandChoiceList == null)
									selectedBrandChoiceList = new ArrayList<>();
								selectedBrandChoiceList.clear();

								CWCarBrandChoice carBrandChoice = (CWCarBrandChoice) commonFilter.getSelectedValue1Obj();
								selectedBrandChoiceList.add(carBrandChoice);

								subRequest.getBrandNameList().add(Utils.toString(carBrandChoice.getName()));
								if (Utils.listIsValid(carBrandChoice.getSeriesChoiceList())) {
									for (CWCarSeriesChoice carSeries : carBrandChoice.getSeriesChoiceList()) {
										subRequest.getSeriesNameList().add(Utils.toString(carSeries.getName()));
										selectedAdapter.getData().add(carSeries);
									}
								}
							}
							break;
						case CAR_MODEL:
							selectedAdapter.getData().add(commonFilter);
							subRequest.getCarTypeNameList().add(Utils.toString(commonFilter.getValue1()));
							break;
						case CAR_PLATE:
							selectedAdapter.getData().add(commonFilter);
							subRequest.getPlateList().add(commonFilter.getTitle());
							break;
						case CAR_LEVEL:
							selectedAdapter.getData().add(commonFilter);
							subRequest.getReviewGradeList().add(Utils.toString(commonFilter.getValue1()));
							break;
						case CAR_YEAR:
							// Utils.getVal splits the range text. A missing upper or lower part
							// becomes 0, so a one-element result keeps only the start.
							String[] timeVal = Utils.getVal(commonFilter.getValue1());
							CWBetweenFloatRequest carYearRequest = new CWBetweenFloatRequest();
							carYearRequest.setStart(timeVal.length > 0 ? Utils.toNumeric(timeVal[0]) : 0);
							carYearRequest.setEnd(timeVal.length > 1 ? Utils.toNumeric(timeVal[1]) : 0);
							selectedAdapter.getData().add(commonFilter);
							subRequest.getBetweenCarYearList().add(carYearRequest);
							break;
						case SALE_PRICE:
							String[] priceVal = Utils.getVal(commonFilter.getValue1());
							carPriceRequest = new CWBetweenFloatRequest();
							carPriceRequest.setStart(priceVal.length > 0 ? Utils.toNumeric(priceVal[0]) : 0);
							carPriceRequest.setEnd(priceVal.length > 1 ? Utils.toNumeric(priceVal[1]) : 0);
							selectedAdapter.getData().add(commonFilter);
							subRequest.getBetweenPriceList().add(carPriceRequest);
							break;
						case CITY:
							CWCityALLByAuctionPlace cityALL = new CWCityALLByAuctionPlace();
							cityALL.setName(commonFilter.getTitle());
							// A city whose value1 does not convert to an integer gets neither a
							// chip nor a request entry.
							Integer cityID = Utils.toInteger(commonFilter.getValue1());
							if (cityID != null) {
								subRequest.getCityIDList().add(cityID);
								cityALL.setCode(cityID);
								selectedAdapter.getData().add(cityALL);
							}
							break;
						case LI_CHENG:
							String[] kmVal = Utils.getVal(commonFilter.getValue1());
							carPriceRequest = new CWBetweenFloatRequest();
							carPriceRequest.setStart(kmVal.length > 0 ? Utils.toNumeric(kmVal[0]) : 0);
							carPriceRequest.setEnd(kmVal.length > 1 ? Utils.toNumeric(kmVal[1]) : 0);
							subRequest.getBetweenKmList().add(carPriceRequest);
							selectedAdapter.getData().add(commonFilter);
							break;
						case PAIFANG:
							selectedAdapter.getData().add(commonFilter);
							subRequest.getEmissionStdNameList().add(Utils.toString(commonFilter.getValue1()));
							break;
					}
				}
				if (Utils.listIsValid(selectedAdapter.getData())) {
					selectedAdapter.notifyDataSetChanged();
				}

				displayFilterSelectedMenu(true);
				loadData(EnumConst.FreshActionType.REFRESH);
			}
		} else if (requestCode == 205 && resultCode == Activity.RESULT_OK) {
			// Code 205 with RESULT_OK only reloads page 1 with the current filters; the intent
			// data is not read.
			loadData(EnumConst.FreshActionType.REFRESH);
		}
	}

	/**
	 * The timer and the utils' resume hook run only when the list already holds vehicles. On a
	 * first start the timer is started by the load's success callback instead.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (adapter != null && Utils.listIsValid(adapter.getData())) {
			startTimer();

			if (auctionVehicleUtils != null) {
				auctionVehicleUtils.onResume();
			}
		}
	}

	/**
	 * The account may change while the fragment is away, for example after logging in from the
	 * follow button, so the user id is read again on each resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		userId = account != null ? account.getUserID() : 0;
	}

	/**
	 * Becoming visible restores the title layout and reloads page 1 with the progress dialog.
	 * Being hidden stops the timer.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		if (!hidden) {
			setTitle();
			loadData(EnumConst.FreshActionType.NONE, false);
		} else {
			destroyTimer();
		}
	}

	/**
	 * The timer is stopped on both pause and stop. onStart starts it again only if rows exist.
	 */
	@Override
	public void onPause() {
		super.onPause();

		destroyTimer();
	}

	@Override
	public void onStop() {
		super.onStop();

		destroyTimer();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		WSHelp.getInstance().remove(this);
	}

	/**
	 * Adapts the title bar and filter bar offset to the build. Any exception in the title block is
	 * swallowed, so a layout lacking these views still shows the list.
	 */
	private void setTitle() {
		try {
			// The title row shows only on the "SpecialAppOfFive" build, and is hidden when the
			// GuangHui build applies even then.
			boolean isHideTitle = CustomizedConfigHelp.isGuangHuiCustomization(context) || !CustomizedConfigHelp.isSpecialAppOfFive();
			findViewById(R.id.layoutTitle).setVisibility(isHideTitle ? View.GONE : View.VISIBLE);

			// The filter box sits 90dp down only when the title row shows on the
			// "SpecialAppOfFive" build. Every other case uses 40dp, matching the hidden title.
			final int marginTop;
			if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
				marginTop = DisplayUtil.dip2px(context, 40);
			} else if (CustomizedConfigHelp.isSpecialAppOfFive()) {
				marginTop = DisplayUtil.dip2px(context, 90);
			} else {
				marginTop = DisplayUtil.dip2px(context, 40);
			}

			FrameLayout flFilterBox = findViewById(R.id.flFilterBox);
			CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) flFilterBox.getLayoutParams();
			lp.topMargin = marginTop;
			flFilterBox.setLayoutParams(lp);

			//标题返回
			findViewById(R.id.ivTitleBack).setVisibility(View.GONE);
			findViewById(R.id.ivTitleBack).setOnClickListener(null);
			((TextView) findViewById(R.id.tvTitle)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tvTitle)).setText(CustomizedConfigHelp.isJiuYuHuiCustomization(context) ? "经销商豪华精品车专场" : "竞价车辆");
			((ImageView) findViewById(R.id.ivLeft)).setVisibility(View.GONE);
			((ImageView) findViewById(R.id.ivAdd)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.tvTitleRight)).setVisibility(View.GONE);
		} catch (Exception ignore) {
		}

		//禁止头部折叠滚动
		try {
			// Clearing the scroll flags keeps the collapsing header fixed. Only the
			// "SpecialAppOfEight" build keeps the layout's own collapse behaviour.
			if (!CustomizedConfigHelp.isSpecialAppOfEight()) {
				CollapsingToolbarLayout collapsing = findViewById(R.id.collapsing);
				AppBarLayout.LayoutParams params = ((AppBarLayout.LayoutParams) collapsing.getLayoutParams());
				params.setScrollFlags(0);
				collapsing.setLayoutParams(params);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adapter behind the chip row. Its data list mixes CWCarSeriesChoice, CWCityALLByAuctionPlace,
	 * CWCarBrandChoice and CWCommonFilter items, and loadData and goMoreActivity dispatch on those
	 * types.
	 */
	private CWFilterSelectedAdapter selectedAdapter;
	private RelativeLayout rlSelectedFilter;
	private RecyclerView rvSelectedFilter;
	private TextView tvSelectedFilterReset;

	/**
	 * One-time setup. It creates the service and request objects only if they are missing, so a
	 * rebind keeps the current filters. It then finds the views, builds the filter tabs and both
	 * adapters, and starts the first load.
	 */
	private void initView() {
		service = ServiceUtils.getService(context, CWAuctionService.class);
		userId = account != null ? account.getUserID() : 0;
		if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
			headers = new String[]{"品牌", "车价", "城市", "更多"};
		}
		// The sub-request is the param of the paged request, so later edits to its lists go
		// straight into the next call.
		if (subRequest == null) {
			subRequest = new CWAuctionCarsOfMainSubRequest(true);
		}
		if (request == null) {
			request = new CWAuctionCarsOfMainRequest<>();
			request.setParam(subRequest);
		}

		if (filterSelecteds == null) {
			filterSelecteds = new ArrayList<>();
		}
		if (selectedBrandChoiceList == null) {
			selectedBrandChoiceList = new ArrayList<>();
		}
		if (selectedCarPriceFilters == null) {
			selectedCarPriceFilters = new ArrayList<>();
		}
		if (selectedCities == null) {
			selectedCities = new ArrayList<>();
		}
		swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
		llHeaderBox = findViewById(R.id.llHeaderBox);
		rlSelectedFilter = findViewById(R.id.rlSelectedFilter);
		rvSelectedFilter = findViewById(R.id.rvSelectedFilter);
		tvSelectedFilterReset = findViewById(R.id.tvSelectedFilterReset);
		llFilterBox = findViewById(R.id.llFilterBox);
		viewMask = findViewById(R.id.viewMask);
		flFilterMenus = findViewById(R.id.flFilterMenus);
		appbar = findViewById(R.id.appbar);
		recyclerView = findViewById(R.id.recyclerView);
		tvTipCount = findViewById(R.id.tvTipCount);
		tvTipCount.setVisibility(View.GONE);
		//标题
		setTitle();

		//回到顶部
		ivToTop = findViewById(R.id.ivToTop);
		// mutate gives this button its own drawable state, so the alpha change does not carry over
		// to other views sharing the background.
		ivToTop.getBackground().mutate().setAlpha(250);
		ivToTop.setVisibility(View.INVISIBLE);
		ivToTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//回到顶部
				appbar.setExpanded(true, true);
				recyclerView.scrollToPosition(0);
				ivToTop.setVisibility(View.INVISIBLE);
			}
		});

		ivMyFollow = findViewById(R.id.ivMyFollow);
		ivMyFollow.getBackground().mutate().setAlpha(210);
		ivMyFollow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The follow list opens only when doLoginProcess returns true; otherwise that
				// helper handles the login step.
				if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
					Intent intent = new Intent(context, CWFocusCarActivity.class);
					intent.putExtra("type", 0);
					Utils.startIntent(context, intent);
				}
			}
		});

		// The chip row and dropdown area start hidden; the chip row shows later only when chips
		// exist.
		displayFilterSelectedMenu(false);
		viewMask.setVisibility(View.GONE);
		flFilterMenus.setVisibility(View.GONE);
		final List<String> tabs = Arrays.asList(headers);
		for (int i = 0; i < tabs.size(); i++) {
			addTab(tabs, i);
		}

		// The app bar's own shadow outline is removed and the collapsing layout uses a bounds
		// outline instead; this API exists only from Lollipop on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			appbar.setOutlineProvider(null);
			findViewById(R.id.collapsing).setOutlineProvider(ViewOutlineProvider.BOUNDS);
		}

		initSelectedAdapter();
		tvSelectedFilterReset.setOnClickListener(this);
		viewMask.setOnClickListener(this);
		initAdapter();

		// The first load is a NONE action, which also shows the progress dialog and requests page
		// 1.
		progressDialog = Utils.createProgressDialog(context, "加载中...");
		progressDialog.show();

		// This local is null, so the else branch runs and the first load goes through
		// loadData(NONE).
		List<CWCityALLByAuctionPlace> filterCities = null;
		if (Utils.listIsValid(filterCities)) {
			updateSelectedCities(filterCities, EnumConst.FreshActionType.NONE);
		} else {
			loadData(EnumConst.FreshActionType.NONE);
		}
	}

	/**
	 * Sets up the horizontal chip row. Deleting a chip removes it and reloads, and because
	 * loadData rebuilds the request from the chips, the removed filter is gone from the next
	 * request.
	 */
	private void initSelectedAdapter() {
		rvSelectedFilter.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		rvSelectedFilter.addItemDecoration(new LeftSpaceItemDecoration(20));
		selectedAdapter = new CWFilterSelectedAdapter(context, new ArrayList<>());
		rvSelectedFilter.setAdapter(selectedAdapter);
		selectedAdapter.setOnItemDeClickListener(new CWFilterSelectedAdapter.OnItemDeClickListener() {
			@Override
			public void onDelClick(View view, int position) {
				selectedAdapter.getData().remove(position);
				selectedAdapter.notifyDataSetChanged();

				loadData(EnumConst.FreshActionType.REFRESH);
			}
		});
	}

	/**
	 * Adds a fixed left gap in pixels before every chip except the first, so gaps fall only
	 * between chips.
	 */
	public class LeftSpaceItemDecoration extends RecyclerView.ItemDecoration {
		private int space;

		public LeftSpaceItemDecoration(int space) {
			this.space = space;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			if (parent.getChildPosition(view) != 0)
				outRect.left = space;
		}
	}

	/**
	 * Wires the vehicle list. Pull-to-refresh and the utils' refresh callback reload page 1, the
	 * adapter's load-more callback fetches the next page, and the DynamicBox retry does a NONE
	 * load.
	 */
	private void initAdapter() {
		box = new DynamicBox(context, findViewById(R.id.flContent), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				box.showLoadingLayout();
				loadData(EnumConst.FreshActionType.NONE);
			}
		});

		// 21 is the page source value, passed to both this adapter and the vehicle utils.
		adapter = new CWVehicle2Adapter(context, new ArrayList<>(), 21);
		adapter.setShowBriceStatusOfVehicleItem(false);
		adapter.setHiddenLikeOfMandatory(true);
		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				loadData(EnumConst.FreshActionType.LOAD_MORE);
			}
		}, recyclerView);

		// Load-more fires when three rows from the end are reached, before the bottom is visible.
		adapter.setPreLoadNumber(3);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.setAdapter(adapter);
		auctionVehicleUtils = new CWAuctionVehicleUtils(context, adapter);
		auctionVehicleUtils.setPageSource(21);
		auctionVehicleUtils.setOnRefreshVehicleList(new CWAuctionVehicleUtils.OnRefreshVehicleList() {
			@Override
			public void onRefresh() {
				loadData(EnumConst.FreshActionType.REFRESH);
			}
		});
		recyclerView.addOnScrollListener(onScrollListener);
		appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				// Pull-to-refresh is allowed only when the app bar is fully expanded (offset 0).
				// This keeps the pull gesture from competing with collapsing the header.
				swipeRefreshLayout.setEnabled(verticalOffset >= 0);
			}
		});
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadData(EnumConst.FreshActionType.REFRESH);
			}
		});
	}

	/**
	 * Convenience overload that passes true for the second flag.
	 */
	private void loadData(EnumConst.FreshActionType action) {
		loadData(action, true);
	}

	/**
	 * Fetches one page for the given action. NONE and REFRESH request page 1 (with the dialog or
	 * the swipe spinner) and replace the list, while LOAD_MORE requests the next page and appends.
	 * The request lists are always rebuilt from the chips just before the call.
	 */
	protected void loadData(final EnumConst.FreshActionType action, boolean isRefresh) {
		// Load-more is turned off during a full reload so a second page request cannot run against
		// a list about to be replaced; onFinish turns it back on.
		if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
			adapter.setEnableLoadMore(false);

			if (action == EnumConst.FreshActionType.NONE) {
				if (progressDialog == null) {
					progressDialog = Utils.createProgressDialog(context, "加载中...");
				}
				progressDialog.show();
			} else if (action == EnumConst.FreshActionType.REFRESH) {
				swipeRefreshLayout.setRefreshing(true);
			}
		}
		if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
			request.setPageNo(1);
		} else if (action == EnumConst.FreshActionType.LOAD_MORE) {
			// The next page number comes from the rows already held. With 25 rows and page size
			// 10, 25 / 10 + 1 = 3; a null page size counts as 10.
			int totalPage = adapter.getData().size() / (request.getPageSize() != null ? request.getPageSize() : 10) + 1;
			request.setPageNo(totalPage);
		}

		request.setClientInstitutionID(UserUtils.getGroupID(context));

		// Every load rebuilds brand, series, price, year, city, km and car type from the chip
		// list, so the chips are what gets sent; values the menu listeners or onActivityResult put
		// into these lists are replaced here. Plate, review grade and emission lists are rebuilt
		// from the chips too.
		subRequest.getBrandNameList().clear();
		subRequest.getSeriesNameList().clear();
		subRequest.getBetweenPriceList().clear();
		subRequest.getBetweenCarYearList().clear();
		subRequest.getCityIDList().clear();
		subRequest.getBetweenKmList().clear();
		subRequest.getCarTypeNameList().clear();
		subRequest.getPlateList().clear();
		subRequest.getReviewGradeList().clear();
		subRequest.getEmissionStdNameList().clear();
		CWBetweenFloatRequest carPriceRequest = null;
		// Chips are dispatched by runtime type. CWCarBrandChoice chips match no branch here, so
		// they add nothing to the request.
		for (int i = 0; i < selectedAdapter.getData().size(); i++) {
			// A series chip gives its brand name and, unless it is a "不限" series, its own name.
			// Two series of one brand therefore add that brand name twice.
			if (selectedAdapter.getData().get(i) instanceof CWCarSeriesChoice) {
				CWCarSeriesChoice carSeries = (CWCarSeriesChoice) selectedAdapter.getData().get(i);
				subRequest.getBrandNameList().add(carSeries.getBranName());
				if (!carSeries.getName().contains("不限")) {
					subRequest.getSeriesNameList().add(carSeries.getName());
				}
			} else if (selectedAdapter.getData().get(i) instanceof CWCityALLByAuctionPlace) {
				CWCityALLByAuctionPlace cityALL = (CWCityALLByAuctionPlace) selectedAdapter.getData().get(i);
				subRequest.getCityIDList().add(cityALL.getCode());
			} else if (selectedAdapter.getData().get(i) instanceof CWCommonFilter) {
				CWCommonFilter selected = (CWCommonFilter) selectedAdapter.getData().get(i);
				if (selected.getSelectorType() == SelectHelper.SelectorType.SALE_PRICE
						|| selected.getSelectorType() == SelectHelper.SelectorType.CAR_YEAR
						|| selected.getSelectorType() == SelectHelper.SelectorType.LI_CHENG) {
					// Range chips ("5-10") become a float start and end. Price, year and mileage
					// share this parsing and differ only in which list they feed.
					String[] value1 = selected.getValue1().split("-");
					if (value1.length == 2) {
						carPriceRequest = new CWBetweenFloatRequest();
						carPriceRequest.setStart(Float.parseFloat(value1[0]));
						carPriceRequest.setEnd(Float.parseFloat(value1[1]));
					} else {
						// Anything not split into two parts keeps only a start, with the end set
						// to 0. For example, "5-" splits to ["5"], giving start 5 and end 0.
						carPriceRequest = new CWBetweenFloatRequest();
						carPriceRequest.setStart(value1.length > 0 ? Utils.toNumeric(value1[0]) : 0);
						carPriceRequest.setEnd(0);
					}
					if (selected.getSelectorType() == SelectHelper.SelectorType.SALE_PRICE) {
						subRequest.getBetweenPriceList().add(carPriceRequest);
					} else if (selected.getSelectorType() == SelectHelper.SelectorType.CAR_YEAR) {
						subRequest.getBetweenCarYearList().add(carPriceRequest);
					} else if (selected.getSelectorType() == SelectHelper.SelectorType.LI_CHENG) {
						subRequest.getBetweenKmList().add(carPriceRequest);
					}
				} else if (selected.getSelectorType() == SelectHelper.SelectorType.CAR_MODEL) {
					subRequest.getCarTypeNameList().add(Utils.toString(selected.getValue1()));
				} else if (selected.getSelectorType() == SelectHelper.SelectorType.CAR_PLATE) {
					subRequest.getPlateList().add(selected.getTitle());
				} else if (selected.getSelectorType() == SelectHelper.SelectorType.CAR_LEVEL) {
					subRequest.getReviewGradeList().add(Utils.toString(selected.getValue1()));
				} else if (selected.getSelectorType() == SelectHelper.SelectorType.PAIFANG) {
					subRequest.getEmissionStdNameList().add(Utils.toString(selected.getValue1()));
				}
			}
		}

		// With no chips left the chip row is hidden. Otherwise its visibility is left as the
		// caller set it.
		if (!Utils.listIsValid(selectedAdapter.getData())) {
			displayFilterSelectedMenu(false);
		}

		// The two flags live in the callback object, so each request tracks its own outcome. They
		// are set in onSuccess or onBussinessException and read in onFinish.
		service.getAIGetPageList(request, new BussinessCallBack<List<CWASCarGetPageListComplete>>() {
			private boolean hasBussinessException = false;
			private boolean noMoreData = false;

			@Override
			public void onFinish() {
				super.onFinish();

				// On load-more the adapter footer is told whether the page failed, was the last
				// one, or succeeded.
				if (action == EnumConst.FreshActionType.LOAD_MORE) {
					if (hasBussinessException) {
						adapter.loadMoreFail();
					} else {
						if (noMoreData) {
							adapter.loadMoreEnd(false);
						} else {
							adapter.loadMoreComplete();
						}
					}
				} else {
					// A failed full reload keeps the old rows and only ends the spinner and
					// enables load-more again.
					if (hasBussinessException) {
						adapter.setEnableLoadMore(true);
						swipeRefreshLayout.setRefreshing(false);
					} else {
						if (noMoreData) {
							adapter.loadMoreEnd(false);
						} else {
							adapter.loadMoreComplete();
						}

						adapter.setEnableLoadMore(true);
						swipeRefreshLayout.setRefreshing(false);
					}
				}

				// After any outcome the box gets the row count, all dropdowns are hidden through
				// switchMenu(null), and the progress dialog is dismissed if its activity is still
				// alive.
				box.show(adapter.getData().size(), false, false);
				// A null target matches no tab, so every tab is drawn unselected and each dropdown
				// fragment is hidden. The first such call also creates and adds the three
				// fragments.
				switchMenu(null);//关闭筛选菜单

				if (context != null && !context.isFinishing() && !context.isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				// The "found N vehicles" tip runs only for full reloads while the fragment is
				// visible, and only when the callback's user tag holds a TotalCountData.
				if (isVisible() && (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH)) {
					try {
						if (this.getUserTag() != null && this.getUserTag() instanceof TotalCountData) {
							TotalCountData totalCountData = (TotalCountData) this.getUserTag();
							toDownOfTipCount(totalCountData.getTotalCount());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onSuccess(ResponseInfo<List<CWASCarGetPageListComplete>> info) {
				hasBussinessException = false;
				// noMoreData starts true, so an empty or missing result also ends paging. A
				// non-empty page is the last one when it is shorter than the page size; for
				// example, 7 rows with page size 10 ends paging.
				noMoreData = true;

				List<CWASCarGetPageListComplete> data = null;
				if (info != null && Utils.listIsValid(info.result)) {
					if (auctionVehicleUtils != null) {
						data = auctionVehicleUtils.processVehicleList(info.result, action, 1, false, false);
					}

					noMoreData = info.result.size() < request.getPageSize();
				}

				// An empty or missing result still replaces the list on a full reload, leaving it
				// empty.
				if (data == null) data = new ArrayList<>();
				// The timer is started only on full reloads; appended pages rely on the timer
				// already running.
				if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
					startTimer();
					adapter.setNewData(data);
				} else {
					adapter.addData(data);
				}
			}

			// Both flags are set so onFinish reports a failure, and the server message is shown as
			// a toast.
			@Override
			public void onBussinessException(int code, String message) {
				hasBussinessException = true;
				noMoreData = true;

				Utils.toast(context, message);
			}
		});
	}

	/**
	 * The chip row shows only when asked to and when at least one chip exists.
	 */
	private void displayFilterSelectedMenu(boolean display) {
		if (display && Utils.listIsValid(selectedAdapter.getData())) {
			rlSelectedFilter.setVisibility(View.VISIBLE);
		} else {
			rlSelectedFilter.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the full filter screen with request code 125. It builds the list of filter types to
	 * offer and converts every chip into a CWCommonFilter so the screen opens with the current
	 * selection.
	 */
	private void goMoreActivity() {
		List<CWCommonFilterType> moreFilterType = new ArrayList<>();
		moreFilterType.add(new CWCommonFilterType(CWCommonFilterType.CAR_BRAND, false, false, false));
		moreFilterType.add(new CWCommonFilterType(CWCommonFilterType.CITY, false, false, false));

		// The emission standard filter is offered only on the GuangHui build, and that build also
		// sets a different third flag for year and price.
		if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
			moreFilterType.add(new CWCommonFilterType(CWCommonFilterType.PAIFANG, false, false, true));
		}

		moreFilterType.add(new CWCommonFilterType(CWCommonFilterType.CAR_MODEL, false, false, true));
		moreFilterType.add(new CWCommonFilterType(CWCommonFilterType.CAR_PLATE, false, false, false));
		moreFilterType.add(new CWCommonFilterType(CWCommonFilterType.CAR_LEVEL, false, false, true));
		moreFilterType.add(new CWCommonFilterType(CWCommonFilterType.CAR_YEAR, false, CustomizedConfigHelp.isGuangHuiCustomization(context), true));
		moreFilterType.add(new CWCommonFilterType(CWCommonFilterType.SALE_PRICE, false, CustomizedConfigHelp.isGuangHuiCustomization(context), true));
		moreFilterType.add(new CWCommonFilterType(CWCommonFilterType.LI_CHENG, false, false, true));

		// The round-trip list is rebuilt from scratch each time, so it matches the chips exactly.
		filterSelecteds.clear();
		for (int i = 0; i < selectedAdapter.getData().size(); i++) {
			if (selectedAdapter.getData().get(i) instanceof CWCommonFilter) {
				filterSelecteds.add((CWCommonFilter) selectedAdapter.getData().get(i));
			} else if (selectedAdapter.getData().get(i) instanceof CWCityALLByAuctionPlace) {
				// City chips are wrapped as CITY filters whose value1 holds the city code as text,
				// which onActivityResult converts back to an integer.
				CWCityALLByAuctionPlace cityALL = (CWCityALLByAuctionPlace) selectedAdapter.getData().get(i);

				CWCommonFilter commonFilter = new CWCommonFilter();
				commonFilter.setSelected(true);
				commonFilter.setTitle(cityALL.getName());
				commonFilter.setValue1(String.valueOf(cityALL.getCode()));
				commonFilter.setViewType(10);
				commonFilter.setSelectorType(SelectHelper.SelectorType.CITY);
				commonFilter.setSelectedValue1Obj(cityALL);
				filterSelecteds.add(commonFilter);
			} else if (selectedAdapter.getData().get(i) instanceof CWCarSeriesChoice) {
				// Each series chip becomes its own CAR_BRAND filter: a fresh brand choice holding
				// only that series, titled brand name plus series name. This is the single-brand
				// shape onActivityResult unpacks.
				CWCarSeriesChoice carSeries = (CWCarSeriesChoice) selectedAdapter.getData().get(i);

				CWCarBrandChoice selectedBrandChoice = new CWCarBrandChoice();
				selectedBrandChoice.setSeriesChoiceList(new ArrayList<>());
				selectedBrandChoice.getSeriesChoiceList().add(carSeries);

				CWCommonFilter commonFilter = new CWCommonFilter();
				commonFilter.setTitle(Utils.toString(carSeries.getBranName()) + Utils.toString(carSeries.getName()));
				commonFilter.setViewType(10);
				commonFilter.setSelectorType(SelectHelper.SelectorType.CAR_BRAND);
				commonFilter.setSelectedValue1Obj(selectedBrandChoice);
				filterSelecteds.add(commonFilter);
			} else if (selectedAdapter.getData().get(i) instanceof CWCarBrandChoice) {
				// A brand chip is wrapped as is, under the CAR_BRAND selector type.
				CWCarBrandChoice carBrandChoice = (CWCarBrandChoice) selectedAdapter.getData().get(i);

				CWCommonFilter commonFilter = new CWCommonFilter();
				commonFilter.setTitle(carBrandChoice.getName());
				commonFilter.setViewType(10);
				commonFilter.setSelectorType(SelectHelper.SelectorType.CAR_BRAND);
				commonFilter.setSelectedValue1Obj(carBrandChoice);
				filterSelecteds.add(commonFilter);
			}
		}

		Intent intent = new Intent(context, CWCommonFilterActivity.class);
		intent.putExtra("filterType", (Serializable) moreFilterType);
		intent.putExtra("filterSelected", (Serializable) filterSelecteds);
		startActivityForResult(intent, 125);
	}

	/**
	 * Appends one equal-width tab to the filter bar, plus a 1px divider after every tab except the
	 * last. Child indexes therefore alternate tab, divider, and switchMenu relies on that order.
	 */
	private void addTab(@NonNull List<String> tabs, int i) {
		final LinearLayout llTab = new LinearLayout(context);
		// Zero width with weight 1 spreads all tabs evenly across the bar.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		llTab.setGravity(Gravity.CENTER);
		llTab.setLayoutParams(params);
		final int compoundDrawablePaddingDp = DisplayUtil.dip2px(context, 5);
		final int dividerMarginDp = DisplayUtil.dip2px(context, 8);
		final int tabPaddingDp = DisplayUtil.dip2px(context, 12);
		final TextView tvTab = new TextView(context);
		tvTab.setSingleLine();
		tvTab.setEllipsize(TextUtils.TruncateAt.END);
		tvTab.setGravity(Gravity.CENTER);
		tvTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		tvTab.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		tvTab.setTextColor(textUnselectedColor);
		Drawable drawable = getResources().getDrawable(menuUnselectedIcon);
		tvTab.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		tvTab.setCompoundDrawablePadding(compoundDrawablePaddingDp);
		tvTab.setText(tabs.get(i));
		tvTab.setPadding(compoundDrawablePaddingDp, tabPaddingDp, compoundDrawablePaddingDp, tabPaddingDp);
		llTab.addView(tvTab);
		llTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchMenu(llTab);
			}
		});
		llFilterBox.addView(llTab);
		//添加分割线
		if (i < tabs.size() - 1) {
			// The divider is inset 8dp top and bottom so it does not touch the bar edges.
			View view = new View(context);
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
			params2.setMargins(0, dividerMarginDp, 0, dividerMarginDp);
			view.setLayoutParams(params2);
			view.setBackgroundColor(dividerColor);
			llFilterBox.addView(view);
		}
	}

	/**
	 * Opens, switches or closes the dropdown for the tapped tab in one child-fragment transaction,
	 * creating the three dropdown fragments the first time it runs. The tapped tab is highlighted
	 * while every other tab is drawn unselected and its fragment hidden. Errors are printed and
	 * ignored.
	 */
	private void switchMenu(View target) {
		try {
			FragmentTransaction ft = getChildFragmentManager().beginTransaction();
			//轿车分类
			if (categoryFragment == null) {
				// The brand fragment starts with an empty list; its selection is handed over
				// through setSelectedBrandChoiceList each time it opens.
				categoryFragment = CWCarCategoryChoiceFragment.newInstance(new ArrayList<>());
				categoryFragment.setListener(onBrandChoiceClick);
				ft.add(R.id.flFilterMenus, categoryFragment, "category");
			}
			//车价
			if (priceFragment == null) {
				priceFragment = CWAVCarPriceFilterFragment.newInstance(selectedCarPriceFilters);
				priceFragment.setListener(onCarPriceClick);
				ft.add(R.id.flFilterMenus, priceFragment, "price");
			}
			//城市
			if (cityFragment == null) {
				// The city fragment starts from the current city selection; the two extra numeric
				// arguments are passed through unchanged.
				cityFragment = CWAVProvinceCityFilterFragment.newInstance(selectedCities, false, 0, 4);
				cityFragment.setmListener2(onCityClick);
				ft.add(R.id.flFilterMenus, cityFragment, "city");
			} else {
				// Reaching this branch means the city fragment was created by an earlier call.
				isFristShowCitySelect = false;
			}

			// Stepping by 2 visits only tab children and skips the dividers. Child index i maps to
			// tab index i / 2 (0, 2, 4, 6 → 0..3).
			for (int i = 0; i < llFilterBox.getChildCount(); i += 2) {
				ViewGroup viewGroup = (ViewGroup) llFilterBox.getChildAt(i);
				final TextView textView = (TextView) viewGroup.getChildAt(0);
				if (target == llFilterBox.getChildAt(i)) {
					// Tapping the tab that is already open closes the dropdown instead.
					if (current_tab_position == i) {
						closeMenu();
					} else {
						displayFilterSelectedMenu(false);

						// The slide-in animation is used only when opening from the closed state;
						// switching between open tabs has none.
						if (current_tab_position == -1) {
							ft.setCustomAnimations(R.anim.dd_menu_in, 0);
						}
						//显示
						int currentIdx = i / 2;
						// Before each dropdown is shown, its selection is rebuilt from the chips,
						// so chips deleted in the row are unselected in the dropdown too. The
						// follow button is hidden while a dropdown covers the list.
						switch (currentIdx) {
							case 0:
								// Only the first remembered brand is refreshed: its series list is
								// replaced by the chip adapter's CAR_BRAND items, and only when it
								// already had series.
								if (Utils.listIsValid(selectedBrandChoiceList) && Utils.listIsValid(selectedBrandChoiceList.get(0).getSeriesChoiceList())) {
									selectedBrandChoiceList.get(0).getSeriesChoiceList().clear();
									selectedBrandChoiceList.get(0).getSeriesChoiceList().addAll(selectedAdapter.getBrandItems(SelectHelper.SelectorType.CAR_BRAND));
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
							// The fourth tab has no dropdown. It launches the "more" activity and
							// keeps the dropdown area and mask hidden.
							default:
								goMoreActivity();
								flFilterMenus.setVisibility(View.GONE);
								viewMask.setVisibility(View.GONE);
								break;
						}
						// The open tab is recorded even for the "more" tab; closeMenu in
						// onActivityResult clears it when that screen returns.
						current_tab_position = i;
						// Only the three dropdown tabs show the menu area, the mask and the
						// selected tab style.
						if (currentIdx >= 0 && currentIdx <= 2) {
							flFilterMenus.setVisibility(View.VISIBLE);
							viewMask.setVisibility(View.VISIBLE);
							textView.setTextColor(textSelectedColor);
							Drawable drawable = getResources().getDrawable(menuSelectedIcon);
							textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
						}
					}
				} else {
					//隐藏
					textView.setTextColor(textUnselectedColor);
					// Unselected tabs have their fragment hidden. The "more" tab has none, so only
					// its style is reset.
					Drawable drawable = getResources().getDrawable(menuUnselectedIcon);
					textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
					int currentIdx = i / 2;
					switch (currentIdx) {
						case 0:
							ft.hide(categoryFragment);
							break;
						case 1:
							ft.hide(priceFragment);
							break;
						case 2:
							ft.hide(cityFragment);
							break;
					}
				}
			}
			// The state-loss variant lets this run from the network callback even if the state has
			// already been saved.
			ft.commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Public counterpart of the city dropdown callback. It replaces the city chips with the given
	 * list, accepts a null or empty list as "no cities", and reloads with the caller's action.
	 */
	public void updateSelectedCities(List<CWCityALLByAuctionPlace> citiesAll, EnumConst.FreshActionType action) {
		selectedCities = citiesAll;
		closeMenu();

		subRequest.getCityIDList().clear();
		selectedAdapter.clearItems(SelectHelper.SelectorType.CITY);
		// Without this guard a null list would fail the loop; an empty list still clears the city
		// chips.
		if (Utils.listIsValid(selectedCities)) {
			for (int i = 0; i < selectedCities.size(); i++) {
				subRequest.getCityIDList().add(selectedCities.get(i).getCode());
				selectedAdapter.getData().add(selectedCities.get(i));
			}
		}

		selectedAdapter.notifyDataSetChanged();

		displayFilterSelectedMenu(true);
		loadData(action);
	}

	/**
	 * Restores the follow button, resets the open tab's style and hides the dropdown area and
	 * mask. It then shows the chip row again if any chips exist.
	 */
	private void closeMenu() {
		ivMyFollow.setVisibility(View.VISIBLE);

		// With no open tab only the follow button and the chip row are updated.
		if (current_tab_position != -1) {
			if (llFilterBox != null && llFilterBox.getChildAt(current_tab_position) != null) {
				ViewGroup viewGroup = (ViewGroup) llFilterBox.getChildAt(current_tab_position);
				final TextView textView = (TextView) viewGroup.getChildAt(0);
				textView.setTextColor(textUnselectedColor);
				Drawable drawable = getResources().getDrawable(menuUnselectedIcon);
				textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
			}

			close(false);
		}

		// The chip row is hidden while a dropdown is open and comes back here.
		displayFilterSelectedMenu(true);
	}

	/**
	 * Hides the dropdown area and mask and marks the bar closed. The exit animations play only
	 * when animate is true and a tab was open, and the check runs before the tab position is
	 * reset.
	 */
	private void close(boolean animate) {
		flFilterMenus.setVisibility(View.GONE);
		// isShowing must be read before the tab position is reset below, or the animation would
		// never play.
		if (animate && isShowing()) flFilterMenus.setAnimation(AnimationUtils.loadAnimation(context, com.beldetor.library.R.anim.dd_menu_out));
		viewMask.setVisibility(View.GONE);
		if (animate && isShowing()) viewMask.setAnimation(AnimationUtils.loadAnimation(context, com.beldetor.library.R.anim.dd_mask_out));
		current_tab_position = -1;
	}

	/**
	 * True while a dropdown tab (or the "more" tab, until its result returns) is recorded as open.
	 */
	public boolean isShowing() {
		return current_tab_position != -1;
	}

	/**
	 * 为您找到多少车源
	 *
	 * @param tipCount 车源总数
	 */
	private void toDownOfTipCount(int tipCount) {
		// A zero or negative total shows nothing.
		if (tipCount <= 0) return;

		// The text is updated even while the tip is animating, so a newer total appears in the
		// visible tip.
		tvTipCount.setText("为您找到" + tipCount + "辆车源");

		// The flag stops overlapping runs. One run slides in for 500ms, stays 2000ms, fades out
		// over 200ms, and clears the flag only when the fade ends.
		if (isAnimationing) return;
		isAnimationing = true;
		//动画显示提示语
		ViewUtils.slideIn(tvTipCount, 500, new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The view is made visible only after the slide-in ends. The hold delay starts
				// from that moment.
				tvTipCount.setVisibility(View.VISIBLE);
				//延时淡出
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// After the hold the tip fades out.
						ViewUtils.fadeOut(tvTipCount, 200, new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								// The tip is hidden, and a later total can start a new run once
								// the flag is cleared.
								tvTipCount.setVisibility(View.GONE);
								isAnimationing = false;
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}
						});
					}
				}, 2000);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		}, ViewUtils.Direction.TOP_TO_BOTTOM);
	}
}
