/*
 * Lets the user pick cities grouped by province from a list loaded from the auction city service,
 * with a synthetic 全国 entry at the top. The chosen cities come from the arguments in initData or
 * from setSelected. applySelection copies them onto the city, province and 全国 check flags whenever
 * the list or the selection changes. 重置 clears the selection, and 确定 builds the result from the
 * checked cities and passes it to the subclass through deliver.
 */
package com.beldetor.business.fragment.common;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beldetor.business.R;
import com.beldetor.business.adapter.auction.CWProvinceCityAdapter;
import com.beldetor.business.dto.auction.CWCityALLByAuctionPlaceRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.entity.common.City;
import com.beldetor.business.entity.common.ProvinceCity;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市多选菜单的公共部分：按省列出城市（首项"全国"），确定时交出选中的城市，全国即空列表
 */
public abstract class CWCityChoiceBaseFragment extends CWCommontBaseFragment implements View.OnClickListener {
    private CWProvinceCityAdapter adapter;
    /**
     * Matched against each listed city by code; it is null only until initData or setSelected
     * assigns it.
     */
    private List<CWCityALLByAuctionPlace> selectedCities;

    protected static Bundle argsOf(List<CWCityALLByAuctionPlace> selectedCities) {
        Bundle args = new Bundle();
        // The list is copied into an ArrayList so the Bundle holds a Serializable list that is
        // independent of the caller's.
        args.putSerializable("selectedCities", selectedCities != null ? new ArrayList<>(selectedCities) : new ArrayList<CWCityALLByAuctionPlace>());
        return args;
    }

    /**
     * 城市接口的 sourceType
     */
    protected abstract int getSourceType();

    /**
     * 确定后交出选中的城市
     */
    protected abstract void deliver(List<CWCityALLByAuctionPlace> cities);

    @Override
    protected int getContentView() {
        return R.layout.cw_layout_province_city_filter;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        // setSelected 可能在布局创建之前调用，此时以它为准
        if (selectedCities == null && getArguments() != null) {
            selectedCities = (List<CWCityALLByAuctionPlace>) getArguments().getSerializable("selectedCities");
        }
        if (selectedCities == null) selectedCities = new ArrayList<>();
    }

    @Override
    protected void bindView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The adapter starts empty and is filled when loadCities succeeds.
        adapter = new CWProvinceCityAdapter(context, new ArrayList<ProvinceCity>());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tvRest).setOnClickListener(this);
        findViewById(R.id.tvOk).setOnClickListener(this);
        loadCities();
    }

    protected void setSelected(List<CWCityALLByAuctionPlace> cities) {
        selectedCities = cities != null ? cities : new ArrayList<CWCityALLByAuctionPlace>();
        // Before bindView creates the adapter, only the field changes; the marks are applied once
        // the cities arrive.
        if (adapter != null) {
            applySelection();
            adapter.notifyDataSetChanged();
        }
    }

    protected void loadCities() {
        if (context == null) return;
        CWCityALLByAuctionPlaceRequest subRequest = new CWCityALLByAuctionPlaceRequest();
        subRequest.setSourceType(getSourceType());
        CWParamsRequest<CWCityALLByAuctionPlaceRequest> request = new CWParamsRequest<>();
        request.setParam(subRequest);
        ServiceUtils.getService(context, CWAuctionService.class).getCityALLByAuctionPlace(request, new BussinessCallBack<List<ProvinceCity>>() {
            @Override
            public void onSuccess(ResponseInfo<List<ProvinceCity>> responseInfo) {
                // A missing response, or one whose result Utils.listIsValid rejects, leaves the
                // current list untouched.
                if (adapter == null || responseInfo == null || !Utils.listIsValid(responseInfo.result)) return;
                adapter.getDatas().clear();
                // The 全国 entry always sits at index 0, which applySelection and onClick skip when
                // walking through the provinces.
                ProvinceCity all = new ProvinceCity();
                all.setProvinceCode(0);
                all.setProvinceName("全国");
                adapter.addData(all);
                adapter.addAllData(responseInfo.result);
                applySelection();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(context, errorMessage);
            }
        });
    }

    /**
     * 把已选城市标到列表上，并据此设置省份和全国的选中状态
     */
    private void applySelection() {
        List<ProvinceCity> datas = adapter.getDatas();
        boolean anyCity = false;
        // Example: for a province with cities 1 and 2, a selection holding only 1 checks city 1,
        // leaves the province unchecked and clears 全国. With both 1 and 2 selected, the province is
        // checked too. Provinces without cities are skipped and keep their flag.
        for (int m = 1; m < datas.size(); m++) {
            List<City> cities = datas.get(m).getCityList();
            if (!Utils.listIsValid(cities)) continue;
            boolean all = true;
            for (City city : cities) {
                boolean check = false;
                for (CWCityALLByAuctionPlace selected : selectedCities) {
                    if (selected.getCode() == city.getCityCode()) check = true;
                }
                city.setCheck(check);
                anyCity |= check;
                all &= check;
            }
            datas.get(m).setCheck(all);
        }
        // 全国 is checked exactly when no listed city matched, so an empty selection, or one whose
        // codes are not in the list, shows 全国.
        if (!datas.isEmpty()) datas.get(0).setCheck(!anyCity);
    }

    @Override
    public void onClick(View v) {
        if (adapter == null) return;
        List<ProvinceCity> datas = adapter.getDatas();
        if (v.getId() == R.id.tvRest) {
            selectedCities = new ArrayList<>();
            applySelection();
            adapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.tvOk) {
            List<CWCityALLByAuctionPlace> list = new ArrayList<>();
            // When 全国 is checked, the result stays empty. Otherwise every checked city of every
            // province is collected with its code and name.
            if (Utils.listIsValid(datas) && !datas.get(0).isCheck()) {
                for (int m = 1; m < datas.size(); m++) {
                    if (datas.get(m).getCityList() == null) continue;
                    for (City city : datas.get(m).getCityList()) {
                        if (!city.isCheck()) continue;
                        CWCityALLByAuctionPlace place = new CWCityALLByAuctionPlace();
                        place.setCode(city.getCityCode());
                        place.setName(city.getCityName());
                        list.add(place);
                    }
                }
            }
            selectedCities = list;
            // A copy is delivered so the receiver cannot change the stored selection.
            deliver(new ArrayList<>(list));
        }
    }
}
