/*
 * Shows a province and city filter for auction sessions, loads the list from the auction service
 * and reports which cities the user picked. The factory methods pack the chosen city codes and
 * session settings into the arguments Bundle. initData reads them back and builds the city
 * request, bindView sets up the RecyclerView and may load at once, and getProvinceData fills the
 * adapter with a leading nationwide entry and restores earlier checks. Confirm collects the
 * checked cities and either opens CWAuctionSessionActivity or hands them to the listeners; reset
 * checks only the nationwide entry.
 */
package com.beldetor.business.fragment.auction;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionSessionActivity;
import com.beldetor.business.adapter.auction.CWProvinceCityAdapter;
import com.beldetor.business.dto.auction.CWCityALLByAuctionPlaceRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.entity.common.City;
import com.beldetor.business.entity.common.ProvinceCity;
import com.beldetor.business.fragment.common.CWCommontBaseFragment;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞拍业务筛选器_省份城市列表
 * 
 */
public class CWAVProvinceCityFilterFragment extends CWCommontBaseFragment implements View.OnClickListener {

	/**
	 * Read from the arguments in initData; on confirm it decides between opening
	 * CWAuctionSessionActivity and finishing the host, or calling the listeners.
	 */
	private boolean isFullScreen = false;

	//已选择的城市Code列表
	private List<Integer> selectedCities;
	
	private RecyclerView recyclerView;
	private CWProvinceCityAdapter provinceCityAdapter;
	/**
	 * Wraps subCityRequest; both are created once in initData and sent by getProvinceData.
	 */
	private CWParamsRequest<CWCityALLByAuctionPlaceRequest> cityRequest;
	private CWCityALLByAuctionPlaceRequest subCityRequest;
	private int auctionSessionID;

	/**
	 * Chooses the sourceType and which session ID field the request carries; see initData.
	 */
	private int sessionType;
	//0 不展示  1 展示地区专场，当sessionType 不为  10 的时候不传
	private int isShowAreaSession;


	/**
	 * Passes false for initLoadData further down, so nothing loads in bindView and the caller must
	 * call updataProvinceDate.
	 */
	public static CWAVProvinceCityFilterFragment newInstance(List<Integer> selectedCities, boolean isFullScreen) {
		return newInstance(selectedCities, isFullScreen, false);
	}

	public static CWAVProvinceCityFilterFragment newInstance(List<Integer> selectedCities, boolean isFullScreen, boolean isShowCityCount) {
		return newInstance(selectedCities,isFullScreen,isShowCityCount,0);
	}
	/**
	 * Turns the place list into its city codes; a null or empty list gives an empty selection.
	 * isShowCityCount is true and sessionType is 0.
	 */
	public static CWAVProvinceCityFilterFragment newInstance(List<CWCityALLByAuctionPlace> list1,int auctionSessionID_){

		List<Integer> cityList = new ArrayList<>();
		if (Utils.listIsValid(list1)){
			for (int i =0;i<list1.size();i++){
				cityList.add(list1.get(i).getCode());
			}
		}
		return newInstance(cityList,false,true,auctionSessionID_);
	}

	public static CWAVProvinceCityFilterFragment newInstance(List<Integer> selectedCities, boolean isFullScreen, boolean isShowCityCount,int auctionSessionID_) {
		return newInstance(selectedCities,isFullScreen,isShowCityCount,false,auctionSessionID_,0,0);
	}

	/**
	 * Same conversion as above, with a caller-chosen sessionType and isShowAreaSession left at 0.
	 */
	public static CWAVProvinceCityFilterFragment newInstance(List<CWCityALLByAuctionPlace> list1,boolean isFullScreen_,int auctionSessionID_,int sessionType_){

		List<Integer> cityList = new ArrayList<>();
		if (Utils.listIsValid(list1)){
			for (int i =0;i<list1.size();i++){
				cityList.add(list1.get(i).getCode());
			}
		}
		return newInstance(cityList,isFullScreen_,true,false,auctionSessionID_,sessionType_,0);
	}


	public static CWAVProvinceCityFilterFragment newInstance(List<CWCityALLByAuctionPlace> list1,boolean isFullScreen_,int auctionSessionID_,int sessionType_,int isShowAreaSession_){

		List<Integer> cityList = new ArrayList<>();
		if (Utils.listIsValid(list1)){
			for (int i =0;i<list1.size();i++){
				cityList.add(list1.get(i).getCode());
			}
		}
		return newInstance(cityList,isFullScreen_,true,false,auctionSessionID_,sessionType_,isShowAreaSession_);
	}


	/**
	 * Null becomes a new empty list; otherwise the caller's list is kept as is, so the clear() on
	 * confirm also empties the caller's list.
	 */
	public void setSelectedItems(List<Integer> items) {
		if (items == null) {
			selectedCities = new ArrayList<Integer>();
		} else {
			selectedCities = items;
		}

		if (Utils.listIsValid(selectedCities)) {

		} else {

		}
	}

	/**
	 * Only replaces the stored codes; the adapter's checks follow them on the next
	 * getProvinceData.
	 */
	public void setSelectedItems2(List<CWCityALLByAuctionPlace> list1){

		List<Integer> cityList = new ArrayList<>();
		if (Utils.listIsValid(list1)){
			for (int i =0;i<list1.size();i++){
				cityList.add(list1.get(i).getCode());
			}
		}
		selectedCities = cityList;
		if (Utils.listIsValid(selectedCities)) {

		} else {

		}
	}


	/**
	 * selectedCities must be an ArrayList or null because of the cast; a null list becomes empty
	 * in initData. The three int values are put into the Bundle after setArguments and are read
	 * later through getArguments().
	 */
	public static CWAVProvinceCityFilterFragment newInstance(List<Integer> selectedCities, boolean isFullScreen, boolean isShowCityCount,boolean initLoadData,int auctionSessionID_,int sessionType_,int isShowAreaSession_) {
		CWAVProvinceCityFilterFragment fragment = new CWAVProvinceCityFilterFragment();
		Bundle args = new Bundle();
		args.putIntegerArrayList("selectedCities", (ArrayList<Integer>) selectedCities);
		args.putBoolean("isFullScreen", isFullScreen);
		args.putBoolean("isShowCityCount", isShowCityCount);
		args.putBoolean("initLoadData", initLoadData);
		fragment.setArguments(args);
		args.putInt("auctionSessionID",auctionSessionID_);
		args.putInt("sessionType",sessionType_);
		args.putInt("isShowAreaSession",isShowAreaSession_);
		return fragment;
	}

	public CWProvinceCityAdapter getProvinceCityAdapter(){
		return provinceCityAdapter;
	};

	@Override
	protected int getContentView() {
		return R.layout.cw_layout_province_city_filter;
	}

	@Override
	protected void initData() {
		// Reads every setting from the arguments, so one of the newInstance methods must have
		// built this fragment.
		isFullScreen = getArguments().getBoolean("isFullScreen");
		selectedCities = getArguments().getIntegerArrayList("selectedCities");
		auctionSessionID  = getArguments().getInt("auctionSessionID");

		 sessionType = getArguments().getInt("sessionType");
		 isShowAreaSession = getArguments().getInt("isShowAreaSession");


		initLoadData = getArguments().getBoolean("initLoadData",false);
		int sourceType = 0;

		// Maps sessionType to sourceType: 5 gives 5, 4 gives 4, 11 gives 6, and any other value
		// gives 0. For 10 it depends on isShowAreaSession, so 10 with 1 gives 2 and 10 with 0
		// gives 1.
		switch (sessionType) {
			case 5:
				sourceType  = 5;
				break;
			case 4:
				sourceType  = 4;
				break;
			case 10:
				if (isShowAreaSession == 1){
					sourceType  = 2;
				}else {
					sourceType =1;
				}
				break;
			case 11:
				sourceType  = 6;
				break;
		}

		if (selectedCities == null){
			selectedCities = new ArrayList<>();
		}
		
		// Made only once and then refilled, so cityRequest, which holds this same object, always
		// sends the latest values.
		if (subCityRequest == null) {
			subCityRequest = new CWCityALLByAuctionPlaceRequest();
		}
		// For type 11 both IDs are 0; for 10 the session ID goes in the filter field together with
		// isShowAreaSession; for the rest it goes in auctionSessionID.
		if (sessionType==11){
			subCityRequest.setAuctionSessionID(0);
			subCityRequest.setAuctionSessionFilterID(0);
			subCityRequest.setIsShowAreaSession(0);
			subCityRequest.setSourceType(sourceType);
		}else if(sessionType == 10){
			subCityRequest.setAuctionSessionID(0);
			subCityRequest.setAuctionSessionFilterID(auctionSessionID);
			subCityRequest.setIsShowAreaSession(isShowAreaSession);
			subCityRequest.setSourceType(sourceType);
		}else {
			subCityRequest.setAuctionSessionID(auctionSessionID);
			subCityRequest.setAuctionSessionFilterID(0);
			subCityRequest.setIsShowAreaSession(0);
			subCityRequest.setSourceType(sourceType);
		}

		if (cityRequest == null) {
			cityRequest = new CWParamsRequest<>();
			cityRequest.setParam(subCityRequest);
		}
	}

	@Override
	protected void bindView() {
		// Fetched here and again lazily in getProvinceData, in case a load starts before bindView.
		service = ServiceUtils.getService(getActivity(), CWAuctionService.class);
		
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		provinceCityAdapter = new CWProvinceCityAdapter(context, new ArrayList<ProvinceCity>());

		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.setAdapter(provinceCityAdapter);


		// Only true when the full newInstance was called with initLoadData true; all the shorter
		// overloads pass false.
		if (initLoadData){
			getProvinceData();
		}
		findViewById(R.id.tvRest).setOnClickListener(this);
		findViewById(R.id.tvOk).setOnClickListener(this);

	}


	/**
	 * Public way to start or repeat the load, for example after setSelectedItems2.
	 */
	public void updataProvinceDate(){
		getProvinceData();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tvOk) {
			// Clears and reuses the same list, so listeners and the started activity get this
			// object.
			selectedCities.clear();
			List<CWCityALLByAuctionPlace> list;
			list = new ArrayList<>();

			// index 0 is the nationwide entry; collect checked cities only when it is not selected
			if(Utils.listIsValid(provinceCityAdapter.getDatas()) && !provinceCityAdapter.getDatas().get(0).isCheck()) {
				// Starts at 1 to skip the nationwide entry. When nationwide is checked both lists
				// stay empty, which stands for all cities.
				for(int m =1;m<provinceCityAdapter.getDatas().size();m++){
					for (int n = 0; n < provinceCityAdapter.getDatas().get(m).getCityList().size(); n++){
						if (provinceCityAdapter.getDatas().get(m).getCityList().get(n).isCheck()){
							selectedCities.add(provinceCityAdapter.getDatas().get(m).getCityList().get(n).getCityCode());
							CWCityALLByAuctionPlace p1 = new CWCityALLByAuctionPlace();
							p1.setCode(provinceCityAdapter.getDatas().get(m).getCityList().get(n).getCityCode());
							p1.setName(provinceCityAdapter.getDatas().get(m).getCityList().get(n).getCityName());
							list.add(p1);
						}
					}
				}
			}
			// The codes go to CWAuctionSessionActivity under the extra "cityList", and the host
			// activity is then finished.
			if (isFullScreen){
				context.startActivity(new Intent(context, CWAuctionSessionActivity.class).putIntegerArrayListExtra("cityList",(ArrayList<Integer>) selectedCities));
				context.finish();
			}else {

				// Both listeners can be set, and each one that is set is called: one with codes,
				// one with code and name pairs.
				if(mListener != null){
					mListener.click(selectedCities);
				}
				if(mListener2 != null){
					mListener2.click(list);
				}
			}
		} else if (id == R.id.tvRest) {
			// Reset changes only the check marks; selectedCities stays the same until the user
			// confirms.
			if(!Utils.listIsValid(provinceCityAdapter.getDatas())) 
				return;
			provinceCityAdapter.getDatas().get(0).setCheck(true);
			for(int m =1;m<provinceCityAdapter.getDatas().size();m++){
				provinceCityAdapter.getDatas().get(m).setCheck(false);
				for (int n = 0; n < provinceCityAdapter.getDatas().get(m).getCityList().size(); n++){
					provinceCityAdapter.getDatas().get(m).getCityList().get(n).setCheck(false);
				}
			}
			provinceCityAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Holds the last non-empty result from the service.
	 */
	public List<ProvinceCity> cityProvinceCity = new ArrayList<>();
	private CWAuctionService service;
	private boolean initLoadData;

	private void getProvinceData(){
		if (service == null) {
			service = ServiceUtils.getService(getActivity(), CWAuctionService.class);
		}
		service.getCityALLByAuctionPlace(cityRequest, new BussinessCallBack<List<ProvinceCity>>() {
			@Override
			public void onBussinessException(int code, String msg) {

				Utils.toast(getActivity(), msg);
			}
			@Override
			public void onSuccess(ResponseInfo<List<ProvinceCity>> responseInfo) {
				// The callback gets the raw result before the validity check, so it can be null or
				// empty.
				if (callback != null){
					callback.callback(responseInfo.result);
				}
				// On an empty result the adapter keeps its earlier rows.
				if (Utils.listIsValid(responseInfo.result )){

					cityProvinceCity = responseInfo.result;
					provinceCityAdapter.getDatas().clear();
					// nationwide entry at the top of the list
					ProvinceCity vo = new ProvinceCity();
					vo.setCheck(true);
					vo.setProvinceCode(0);
					vo.setProvinceName("全国");
					provinceCityAdapter.addData(vo);
					provinceCityAdapter.addAllData(responseInfo.result);


					// Sums only the first city's auctionCarCount of each province with cities.
					// Example: first cities with 12 and 5 give the nationwide row a count of 17.
					// The same pass checks every city whose code is in selectedCities.
					int auctionCarCount = 0;
					for (int m = 0; m < provinceCityAdapter.getDatas().size(); m++) {
						if(Utils.listIsValid(provinceCityAdapter.getDatas().get(m).getCityList())){
							auctionCarCount = auctionCarCount + provinceCityAdapter.getDatas().get(m).getCityList().get(0).getAuctionCarCount();
						}else {
							continue;
						}
						for (int n = 0; n < provinceCityAdapter.getDatas().get(m).getCityList().size(); n++) {
							for (int x = 0; x < selectedCities.size(); x++) {
								if (selectedCities.get(x) == provinceCityAdapter.getDatas().get(m).getCityList().get(n).getCityCode()) {
									provinceCityAdapter.getDatas().get(m).getCityList().get(n).setCheck(true);
								}
							}
						}
					}
					// Becomes false as soon as any city is checked, so the nationwide entry ends
					// up checked only when nothing is checked.
					boolean isFullScreen_ = true;
					for (int m = 0; m < provinceCityAdapter.getDatas().size(); m++) {
						if(Utils.listIsValid(provinceCityAdapter.getDatas().get(m).getCityList())){
							// A province is checked only if all its cities are. Example: 2 of 3
							// checked leaves the province unchecked, and nationwide unchecked too.
							boolean checkL1 = true;
							for (int n = 0; n < provinceCityAdapter.getDatas().get(m)
									.getCityList().size(); n++) {
								if(!provinceCityAdapter.getDatas().get(m).getCityList().get(n).isCheck()) {
									checkL1 = false;
								}else {
									isFullScreen_ = false;
								}
							}
							provinceCityAdapter.getDatas().get(m).setCheck(checkL1);
						}else {
							continue;
						}
					}
					// Index 0 is the nationwide entry added above.
					provinceCityAdapter.getDatas().get(0).setCount(auctionCarCount);
					provinceCityAdapter.getDatas().get(0).setCheck(isFullScreen_);
					provinceCityAdapter.notifyDataSetChanged();
				}
			}
		});


	}



	/**
	 * Called on confirm when not full screen, with the selected city codes.
	 */
	private OnClickListener mListener;

	public void setListener(OnClickListener mListener) {
		this.mListener = mListener;
	}

	public interface OnClickListener {
		public void click(List<Integer> selectedCities);
	}

	/**
	 * Called on confirm when not full screen, with a code and name object for each checked city.
	 */
	private OnClickListener2 mListener2;
	
	public void setmListener2(OnClickListener2 mListener2) {
		this.mListener2 = mListener2;
	}

	public interface OnClickListener2 {
		public void click(List<CWCityALLByAuctionPlace> list);
	}

	/**
	 * Notified on every successful response, before the adapter is filled.
	 */
	private Callback callback;

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public interface Callback {
		public void callback(List<ProvinceCity> list);
	}

}
