/*
 * Hosts the city choice fragment and returns the user's pick as selectedCities with RESULT_OK. The
 * isPrivste flag decides where the starting selection comes from: the intent's selectedCities or
 * the user's saved cities. The same flag decides whether the pick is also saved through UserHelper
 * before returning. On recreation the fragment restored by the manager is reused, but its listener
 * is set again because the listener refers to this activity instance.
 */
package com.beldetor.business.activity.help;

import android.content.Intent;
import android.os.Bundle;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.BaseActivity;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.fragment.common.CWCityChoiceFragment;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.user.UserHelper;

import java.io.Serializable;
import java.util.List;

/**
 * 城市选择：按省列出有车的城市，可多选，"全国"即不限。带 isPrivste 时以传入的 selectedCities 为当前选择，
 * 只把所选城市作为 selectedCities 返回；否则（首页 sourceFrom 1、搜索、成交公告）改的是用户的竞拍城市，
 * 保存后返回，调用方再读 UserHelper。
 */
public class CWCitySelectHelpActivity extends BaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_choice);
        new CWActivityHeaderHelper(this).initHeader("选择城市", true);

        // Declared final so the listener below can read it.
        final boolean forCaller = getIntent().getBooleanExtra("isPrivste", false);
        List<CWCityALLByAuctionPlace> selected = forCaller
                ? (List<CWCityALLByAuctionPlace>) getIntent().getSerializableExtra("selectedCities")
                : UserHelper.getCities(this);
        // A non-null lookup means the fragment came back with the activity; adding another one
        // would stack two copies in flContent.
        CWCityChoiceFragment fragment = (CWCityChoiceFragment) getSupportFragmentManager().findFragmentById(R.id.flContent);
        final boolean restored = fragment != null;
        if (!restored) {
            fragment = CWCityChoiceFragment.newInstance(selected);
        }
        // The listener is set on every onCreate, restored or not, because a recreated fragment's
        // fields start empty and the earlier listener belonged to the destroyed activity.
        fragment.setListener(new CWCityChoiceFragment.OnClickListener() {
            @Override
            public void click(List<CWCityALLByAuctionPlace> selectedCities) {
                if (!forCaller) {
                    UserHelper.saveCities(CWCitySelectHelpActivity.this, selectedCities);
                }
                setResult(RESULT_OK, new Intent().putExtra("selectedCities", (Serializable) selectedCities));
                finish();
            }
        });
        if (!restored) {
            // commitNow attaches the fragment synchronously, so it is in place before onCreate
            // returns.
            getSupportFragmentManager().beginTransaction().add(R.id.flContent, fragment).commitNow();
        }
    }
}
