/*
 * City choice fragment built on the shared base that reports source type 6 and forwards the chosen
 * list to a listener set through setCallback. The starting selection is seeded through arguments
 * in newInstance or replaced later with setSelectedItems, and updateProvinceDate runs the base
 * loading again.
 */
package com.beldetor.business.activity.help;

import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.fragment.common.CWCityChoiceBaseFragment;

import java.util.List;

/**
 * 筛选车辆的全部城市菜单（不限拍卖场次的城市）
 */
public class CWCitySelectFragment extends CWCityChoiceBaseFragment {
    private Callback callback;

    public static CWCitySelectFragment newInstance(List<CWCityALLByAuctionPlace> selectedCities) {
        CWCitySelectFragment fragment = new CWCitySelectFragment();
        fragment.setArguments(argsOf(selectedCities));
        return fragment;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setSelectedItems(List<CWCityALLByAuctionPlace> selectedCities) {
        setSelected(selectedCities);
    }

    /**
     * 重新加载省市数据
     */
    public void updateProvinceDate() {
        loadCities();
    }

    @Override
    protected int getSourceType() {
        return 6;
    }

    @Override
    protected void deliver(List<CWCityALLByAuctionPlace> cities) {
        // A null callback is tolerated, so a choice made before setCallback is simply dropped.
        if (callback != null) callback.callback(cities);
    }

    public interface Callback {
        void callback(List<CWCityALLByAuctionPlace> cities);
    }
}
