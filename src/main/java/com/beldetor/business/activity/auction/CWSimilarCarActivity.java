/*
 * Lists vehicles similar to one car and opens a tapped one in the vehicle detail screen. bindView
 * wires the back button, the adapter and the click handler on the shared list layout. It then
 * calls loadCars, which sends one request with the car's auctionItemID and the current userId as
 * the dealer. The reply replaces the adapter's rows and switches the empty text, while a business
 * error only shows a toast.
 */
package com.beldetor.business.activity.auction;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.adapter.auction.CWSimilarCarAdapter;
import com.beldetor.business.dto.auction.CWAuctionVehicleDetailMoreCarRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWASDetailMoreCar;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 相似车辆：列出与 auctionItemID 这辆车相似的车辆，点一辆打开它的详情。
 */
public class CWSimilarCarActivity extends CWCommonBaseActivity {

    private CWSimilarCarAdapter adapter;
    private TextView tvEmpty;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_av_list;
    }

    @Override
    protected void bindView() {
        ((TextView) findViewById(R.id.tvTitle)).setText("相似车辆");
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvEmpty = findViewById(R.id.tvEmpty);
        // The adapter starts empty, and rows arrive only through setNewData in loadCars.
        adapter = new CWSimilarCarAdapter(this, new ArrayList<CWASDetailMoreCar>());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CWASDetailMoreCar car = CWSimilarCarActivity.this.adapter.getItem(position);
                // A null item is ignored, so the tap opens nothing.
                if (car != null) {
                    startActivity(new Intent(context, CWAuctionVehicleDetailActivity.class)
                            .putExtra("auctionItemID", car.getAuctionItemID()));
                }
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadCars();
    }

    private void loadCars() {
        CWAuctionVehicleDetailMoreCarRequest subRequest = new CWAuctionVehicleDetailMoreCarRequest();
        // A missing extra sends 0 as the ID.
        subRequest.setAuctionItemID(getIntent().getIntExtra("auctionItemID", 0));
        subRequest.setDealerID(userId);
        CWParamsRequest<CWAuctionVehicleDetailMoreCarRequest> request = new CWParamsRequest<>();
        request.setParam(subRequest);
        ServiceUtils.getService(this, CWAuctionService.class).getDetailRedCarList(request, new BussinessCallBack<List<CWASDetailMoreCar>>() {
            @Override
            public void onSuccess(ResponseInfo<List<CWASDetailMoreCar>> result) {
                // A null response or a null list counts as no cars, so the empty text appears
                // instead of an error.
                List<CWASDetailMoreCar> cars = result != null && result.result != null ? result.result : new ArrayList<CWASDetailMoreCar>();
                tvEmpty.setText("暂无相似车辆");
                tvEmpty.setVisibility(cars.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.setNewData(cars);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // On error the rows and the empty text are left as they were.
                Utils.toast(context, errorMessage);
            }
        });
    }
}
