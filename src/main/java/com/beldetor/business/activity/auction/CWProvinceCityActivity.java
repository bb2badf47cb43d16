/*
 * Hosts the city filter fragment as a picker for auction locations. onCreate turns the incoming
 * selected cities into a list of codes for the fragment. It creates the fragment only when none is
 * already in the container. On every creation it attaches the listener that returns the chosen
 * list and closes the screen.
 */
package com.beldetor.business.activity.auction;

import android.content.Intent;
import android.os.Bundle;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.BaseActivity;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.fragment.auction.CWAVProvinceCityFilterFragment;
import com.beldetor.business.util.help.CWActivityHeaderHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍卖地选择：CWAVProvinceCityFilterFragment 按场次（auctionSessionID、sessionType、isShowAreaSession）
 * 列出有车的城市，以传入的 selectedCities 为当前选择，确定后把所选城市作为 selectedCities 返回。
 */
public class CWProvinceCityActivity extends BaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_choice);
        new CWActivityHeaderHelper(this).initHeader("选择拍卖地", true);

        Intent intent = getIntent();
        // Only the codes are passed on, and a null extra starts with no preselection.
        ArrayList<Integer> codes = new ArrayList<>();
        List<CWCityALLByAuctionPlace> selected = (List<CWCityALLByAuctionPlace>) intent.getSerializableExtra("selectedCities");
        for (int i = 0; selected != null && i < selected.size(); i++) {
            codes.add(selected.get(i).getCode());
        }
        // loads its cities once its view is made
        CWAVProvinceCityFilterFragment fragment = (CWAVProvinceCityFilterFragment) getSupportFragmentManager().findFragmentById(R.id.flContent);
        // After recreation the fragment manager has already restored the fragment into flContent.
        // A new one is then neither built nor added, which keeps two fragments from stacking in
        // the container.
        final boolean restored = fragment != null;
        if (!restored) {
            fragment = CWAVProvinceCityFilterFragment.newInstance(codes, false, true, true,
                    intent.getIntExtra("auctionSessionID", 0), intent.getIntExtra("sessionType", 0),
                    intent.getIntExtra("isShowAreaSession", 0));
        }
        // The listener is also set on a restored fragment, so that fragment reports to this
        // activity instance.
        fragment.setmListener2(new CWAVProvinceCityFilterFragment.OnClickListener2() {
            @Override
            public void click(List<CWCityALLByAuctionPlace> list) {
                setResult(RESULT_OK, new Intent().putExtra("selectedCities", (Serializable) list));
                finish();
            }
        });
        if (!restored) {
            // commitNow adds the fragment synchronously.
            getSupportFragmentManager().beginTransaction().add(R.id.flContent, fragment).commitNow();
        }
    }
}
