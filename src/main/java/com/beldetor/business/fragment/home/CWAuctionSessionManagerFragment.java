/*
 * Auction tab page built in code: a row of two text tabs above a FrameLayout that holds two child
 * lists, sessions and vehicles. switchTab hides both lists and shows the chosen one, creating each
 * list on first use. After a restore, the lists are found again by their "session" and "vehicle"
 * tags. The container's generated id is saved and restored so that restored children attach to the
 * new container. City changes and push reconnects from the host are passed on to whichever lists
 * exist.
 */
package com.beldetor.business.fragment.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.library.util.DisplayUtil;

import java.util.List;

/**
 * 竞拍页签：顶部"场次"/"车辆"切换，分别显示拍卖场次列表与车辆列表；城市变化和推送重连转给两个列表
 */
public class CWAuctionSessionManagerFragment extends Fragment {
    /**
     * Index 0 is the session list and index 1 the vehicle list, matching the branches in
     * switchTab.
     */
    private static final String[] TABS = {"场次", "车辆"};
    private final TextView[] tabViews = new TextView[TABS.length];
    private CWAuctionSessionFragment sessionFragment;
    private CWAuctionVehicleFragment vehicleFragment;
    /**
     * -1 means no tab is shown yet, so the first switchTab call is never skipped.
     */
    private int currentTab = -1;
    private int containerId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout tabBar = new LinearLayout(getActivity());
        tabBar.setGravity(Gravity.CENTER);
        for (int i = 0; i < TABS.length; i++) {
            final int index = i;
            TextView tv = new TextView(getActivity());
            tv.setText(TABS[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTab(index);
                }
            });
            tabViews[i] = tv;
            tabBar.addView(tv, new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 80), DisplayUtil.dip2px(getActivity(), 44)));
        }
        root.addView(tabBar);
        FrameLayout flContent = new FrameLayout(getActivity());
        // The id is reused when this instance already has one or saved state carries it, so child
        // fragments restored into the old container id attach to this new FrameLayout.
        if (containerId == 0 && savedInstanceState != null) containerId = savedInstanceState.getInt("containerId");
        // A new id is generated only on the first creation.
        if (containerId == 0) containerId = View.generateViewId();
        flContent.setId(containerId);
        // Height 0 with weight 1 makes the list area fill whatever space the tab bar leaves.
        root.addView(flContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a restore, the child manager already holds the lists under these tags; picking
        // them up here avoids adding duplicates.
        if (sessionFragment == null) sessionFragment = (CWAuctionSessionFragment) getChildFragmentManager().findFragmentByTag("session");
        if (vehicleFragment == null) vehicleFragment = (CWAuctionVehicleFragment) getChildFragmentManager().findFragmentByTag("vehicle");
        // Reset so that switchTab(0) is not skipped when the view is recreated on the same
        // instance; the page always reopens on the session tab.
        currentTab = -1;
        switchTab(0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("containerId", containerId);
    }

    /**
     * 0 场次，1 车辆；列表第一次显示时创建，之后只切换显示
     */
    private void switchTab(int index) {
        // Tapping the tab that is already shown does nothing.
        if (index == currentTab) return;
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Both lists are hidden first, so only the chosen one is visible after the transaction.
        if (sessionFragment != null) ft.hide(sessionFragment);
        if (vehicleFragment != null) ft.hide(vehicleFragment);
        if (index == 0) {
            if (sessionFragment == null) {
                sessionFragment = new CWAuctionSessionFragment();
                ft.add(containerId, sessionFragment, "session");
            } else {
                ft.show(sessionFragment);
            }
        } else {
            if (vehicleFragment == null) {
                vehicleFragment = new CWAuctionVehicleFragment();
                ft.add(containerId, vehicleFragment, "vehicle");
            } else {
                ft.show(vehicleFragment);
            }
        }
        // This allows a commit after state was saved, for example a tab tap while the host is
        // stopping; such a transaction can be lost on restore.
        ft.commitAllowingStateLoss();
        currentTab = index;
        // The selected tab text is orange and the other tab is dark grey.
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setTextColor(Color.parseColor(i == index ? "#FF7901" : "#333333"));
        }
    }

    /**
     * 用户城市变化：两个列表按新城市刷新
     */
    public void updateSelectedCities(List<CWCityALLByAuctionPlace> selectedCities) {
        // Only lists already created receive the change; the vehicle list is also passed REFRESH
        // as its action.
        if (sessionFragment != null) sessionFragment.updateSelectedCities(selectedCities);
        if (vehicleFragment != null) vehicleFragment.updateSelectedCities(selectedCities, EnumConst.FreshActionType.REFRESH);
    }

    /**
     * 回到前台后重新连接推送
     */
    public void reconnectionWS() {
        // Only the list on screen reconnects: vehicles when tab 1 is shown, otherwise the session
        // list, including before any tab has been shown.
        if (currentTab == 1 && vehicleFragment != null) {
            vehicleFragment.reconnectionWS();
        } else if (sessionFragment != null) {
            sessionFragment.reconnectionWS();
        }
    }
}
