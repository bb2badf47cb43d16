/*
 * Feeds a ViewPager from a fixed list of fragments and a parallel array of tab titles. The page
 * count follows the fragment list, and each title is looked up by the same index.
 */
package com.beldetor.business.adapter.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的页面适配器：页面为传入的 fragment 列表，标签标题按同一下标取
 */
public class CWFragmentPageViewAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final String[] titles;

    public CWFragmentPageViewAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles may be null or shorter than the fragment list; a page without a title gets an
        // empty tab label.
        return titles != null && position < titles.length ? titles[position] : "";
    }
}
