/*
 * Lets the user pick a province that has auction cars and highlights the one passed in as
 * provinceName. The provinces list backs the adapter directly; the service callback refills it and
 * notifies the adapter. A tap stores a CWAddress holding only that province name as JSON under
 * Province_Change, sets RESULT_OK and closes, so the caller reads the choice from shared
 * preferences rather than the result intent.
 */
package com.beldetor.business.activity.auction;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.beldetor.business.R;
import com.beldetor.business.dto.auction.CWCityALLByAuctionPlaceRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.common.ProvinceCity;
import com.beldetor.business.entity.user.CWAddress;
import com.beldetor.library.util.CWSharedPreferencesUtils;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 专场省份选择：列出有拍卖车辆的省份，当前省份（provinceName）标为选中；选中的省份以 CWAddress 的 JSON
 * 存入 Province_Change，结果 RESULT_OK。
 */
public class CWAuctionProvinceActivity extends AppCompatActivity {

    /**
     * Shared by the adapter and the callback; it is cleared and refilled in place, never replaced,
     * so the adapter keeps seeing the same list.
     */
    private final List<String> provinces = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_plain);
        ((TextView) findViewById(R.id.tvPlainTitle)).setText("选择省份");
        ((TextView) findViewById(R.id.tvPlainData)).setText("当前：" + Utils.toString(getIntent().getStringExtra("provinceName")));
        findViewById(R.id.tvPlainBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final ListView listView = new ListView(this);
        ((LinearLayout) findViewById(R.id.llPlainRoot)).addView(listView,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, provinces) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Compared with the extra on each row bind; with no provinceName extra nothing is
                // highlighted.
                boolean current = provinces.get(position).equals(getIntent().getStringExtra("provinceName"));
                view.setTextColor(Color.parseColor(current ? "#D9480F" : "#222222"));
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CWAddress address = new CWAddress();
                // Only the name is set; the caller gets no other field of the address.
                address.setName(provinces.get(position));
                // Written before finishing, so the stored choice is in place when the caller
                // handles RESULT_OK.
                CWSharedPreferencesUtils.putValue(CWAuctionProvinceActivity.this, "Province_Change", JSON.toJSONString(address));
                setResult(RESULT_OK);
                finish();
            }
        });

        CWParamsRequest<CWCityALLByAuctionPlaceRequest> request = new CWParamsRequest<>();
        request.setParam(new CWCityALLByAuctionPlaceRequest());
        ServiceUtils.getService(this, CWAuctionService.class).getCityALLByAuctionPlace(request, new BussinessCallBack<List<ProvinceCity>>() {
            @Override
            public void onSuccess(ResponseInfo<List<ProvinceCity>> responseInfo) {
                // Cleared first so a repeated response doesn't duplicate entries; a null result
                // leaves the list empty.
                provinces.clear();
                for (ProvinceCity province : responseInfo.result != null ? responseInfo.result : new ArrayList<ProvinceCity>()) {
                    provinces.add(province.getProvinceName());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onBussinessException(int code, String msg) {
                Utils.toast(CWAuctionProvinceActivity.this, msg);
            }
        });
    }
}
