/*
 * Provides the city menu for the auction history filter. It requests cities with source type 0 and
 * passes the confirmed cities to a listener when one is set; otherwise the choice is dropped. An
 * empty delivered list means 全国.
 */
package com.beldetor.business.fragment.common;

import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;

import java.util.List;

/**
 * 拍卖历史筛选的城市菜单
 */
public class CWCityChoiceFragment extends CWCityChoiceBaseFragment {
    private OnClickListener mListener;

    public static CWCityChoiceFragment newInstance(List<CWCityALLByAuctionPlace> selectedCities) {
        CWCityChoiceFragment fragment = new CWCityChoiceFragment();
        fragment.setArguments(argsOf(selectedCities));
        return fragment;
    }

    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 用筛选条上现有的城市重新标记选中项
     */
    public void setSelectedCitiesChoiceList(List<CWCityALLByAuctionPlace> selectedCities) {
        setSelected(selectedCities);
    }

    @Override
    protected int getSourceType() {
        return 0;
    }

    @Override
    protected void deliver(List<CWCityALLByAuctionPlace> cities) {
        if (mListener != null) mListener.click(cities);
    }

    public interface OnClickListener {
        void click(List<CWCityALLByAuctionPlace> selectedCities);
    }
}
