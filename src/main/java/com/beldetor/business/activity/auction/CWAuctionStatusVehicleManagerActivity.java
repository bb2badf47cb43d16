/*
 * Shows the user's auction vehicles as six swipeable status pages under a tab strip, with a search
 * box in the header. bindView runs initView, which finds the pager and tabs, wires the search box
 * in initHeaderBox and then builds the pages, adapter and tab views in initFragment. All listeners
 * share one searchKey. Submitting a search, clicking the box, clearing it, switching pages and
 * returning from certain screens all pass that key to the fragment on the current page. Typing
 * alone only toggles the clear icon.
 */
package com.beldetor.business.activity.auction;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.adapter.common.CWFragmentPageViewAdapter;
import com.beldetor.business.fragment.auction.CWAVStatusFragment;
import com.beldetor.library.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞拍中车辆管理
 */
public class CWAuctionStatusVehicleManagerActivity extends CWCommonBaseActivity {

    private ImageView ivTitleBack;
    private TextView tvTitle;

    private LinearLayout llSearchContent;
    private EditText etSearch;
    private ImageView ivClearSearch;
    private TextView tvTitleRight;
    private TabLayout viewPagerTab;
    private ViewPager viewPager;

    private CWFragmentPageViewAdapter viewPageAdapter;
    /**
     * Entry i labels tab i, so the order here must match the order in which initFragment adds the
     * fragments; both are handed to the adapter together.
     */
    private final String[] titles = {"全部","未结标","已中标","已成交","已取消","未中标"};
    private List<Fragment> fragments = new ArrayList();
    /**
     * Set from intent extras in initData and left at 0 when an extra is absent; the pages don't
     * read them, because initFragment gives each fragment its own values.
     */
    public int sourceType, sourceSubType;

    /**
     * The last key taken from the box, starting empty. Every search call in this class passes it,
     * so a page shown later is searched with the last submitted text, not with unsubmitted text
     * still in the box.
     */
    private String searchKey = "";


    @Override
    protected int getContentView() {
        return R.layout.cw_activity_status_car_manager;
    }

    @Override
    protected void initData() {
        // Each extra is read only when present, so a missing one leaves the field unchanged
        // instead of overwriting it with the default.
        if (getIntent().hasExtra("sourceType")) {
            sourceType = getIntent().getIntExtra("sourceType", 0);
        }
        if (getIntent().hasExtra("sourceSubType")) {
            sourceSubType = getIntent().getIntExtra("sourceSubType", 0);
        }
    }

    @Override
    protected void bindView() {
        // userId is an inherited field and becomes 0 when there is no account.
        userId = (this.account != null ? this.account.getUserID() : 0);

        initView();
    }

    protected void onRestart() {
        super.onRestart();
    }

    protected void onStop() {
        super.onStop();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A true "hasTiCheMa" extra takes priority over the request code: the main activity is
        // opened with currentId 3 and no page is refreshed.
        if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("hasTiCheMa", false)) {
            startActivity(new Intent(context, CWMainActivity.class).putExtra("currentId", 3));
            return;
        } else if (resultCode == RESULT_OK) {
            //需刷新当前页的请求码
            if (211 == requestCode || 219 == requestCode || 220 == requestCode || 214 == requestCode) {
                // Guards the adapter lookup and cast against a current item outside the adapter's
                // range; every listener below repeats the same guard.
                if (viewPager.getCurrentItem() < 0 || viewPager.getCurrentItem() >= viewPageAdapter.getCount()) {
                    return;
                }
                CWAVStatusFragment fragment = (CWAVStatusFragment) viewPageAdapter.getItem(viewPager.getCurrentItem());
                fragment.search(searchKey);
            }
        }
    }

    private void initView() {
        // These two views are found before initHeaderBox and initFragment, because initFragment
        // links them and sets the adapter.
        viewPagerTab = (TabLayout) findViewById(R.id.viewPagerTab);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        initHeaderBox();
        initFragment();
    }

    /** 初始化Header标题 */
    private void initHeaderBox() {
        ivTitleBack = (ImageView) findViewById(R.id.ivTitleBack);

        // The header listeners read viewPager and viewPageAdapter when they fire, not when they
        // are registered; viewPageAdapter is assigned only in initFragment, which initView calls
        // right after this method.
        llSearchContent = (LinearLayout) findViewById(R.id.llSearchContent);//搜索框
        ivClearSearch = (ImageView) findViewById(R.id.ivClearSearch);//删除搜索内容按钮
        etSearch = (EditText) findViewById(R.id.etSearch);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitleRight = (TextView) findViewById(R.id.tvTitleRight);

        llSearchContent.setVisibility(View.VISIBLE);//搜索框可见
        tvTitle.setVisibility(View.GONE);

        ivTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });//返回按钮

        tvTitleRight.setVisibility(View.GONE);
        etSearch.setHint("搜索品牌车系");
        // When searchKey already holds text, it is put back into the box with the cursor at its
        // end; with the initial empty key this is skipped and the clear icon below starts
        // INVISIBLE.
        if (Utils.toString(searchKey).length() > 0) {
            etSearch.setText(searchKey);
            etSearch.setSelection(etSearch.getText().length());
        }
        ivClearSearch.setVisibility(etSearch.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
        ivClearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivClearSearch.setVisibility(View.INVISIBLE);
                // The shared key is reset before searching, so the current page reloads with an
                // empty key and later page switches also use it.
                searchKey = "";
                etSearch.setText(searchKey);
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();//获取焦点
                // Focus stays in the box for new input while the soft keyboard is hidden.
                Utils.hideSoftKeyboard(etSearch, context);
                if (viewPager.getCurrentItem() < 0 || viewPager.getCurrentItem() >= viewPageAdapter.getCount()) {
                    return;
                }
                CWAVStatusFragment fragment = (CWAVStatusFragment) viewPageAdapter.getItem(viewPager.getCurrentItem());
                fragment.search(searchKey);
            }
        });//清空搜索内容
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the box submits whatever text it holds, like the search action below,
                // but leaves the keyboard open.
                searchKey = etSearch.getText().toString();
                ivClearSearch.setVisibility(Utils.stringIsValid(searchKey) ? View.VISIBLE : View.INVISIBLE);
                if (viewPager.getCurrentItem() < 0 || viewPager.getCurrentItem() >= viewPageAdapter.getCount()) {
                    return;
                }
                CWAVStatusFragment fragment = (CWAVStatusFragment) viewPageAdapter.getItem(viewPager.getCurrentItem());
                fragment.search(searchKey);
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the icon follows each edit; no search runs until the text is submitted.
                ivClearSearch.setVisibility(Utils.stringIsValid(etSearch.getText().toString()) ? View.VISIBLE : View.INVISIBLE);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed (returns true); any other action returns
                // false so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.hideSoftKeyboard(etSearch, context);
                    searchKey = etSearch.getText().toString();
                    ivClearSearch.setVisibility(Utils.stringIsValid(searchKey) ? View.VISIBLE : View.INVISIBLE);
                    if (viewPager.getCurrentItem() < 0 || viewPager.getCurrentItem() >= viewPageAdapter.getCount()) {
                        return true;
                    }
                    CWAVStatusFragment fragment = (CWAVStatusFragment) viewPageAdapter.getItem(viewPager.getCurrentItem());
                    fragment.search(searchKey);
                    return true;
                }
                return false;
            }
        });

    }

    private void initFragment() {
        // A new Bundle is made for each page because each fragment keeps the Bundle given to
        // setArguments; reusing one Bundle would leave every page with the last values. Every page
        // gets sourceType 2, and the sub-type is 0 for the first page, then 21 to 25 in tab order.
        Bundle bundle = new Bundle();
        bundle.putString("title", "全部订单");
        bundle.putInt("sourceType", 2);
        bundle.putInt("sourceSubType", 0);
        CWAVStatusFragment fragmentAVAll = new CWAVStatusFragment();
        fragmentAVAll.setArguments(bundle);
        fragments.add(fragmentAVAll);

        bundle = new Bundle();
        bundle.putString("title", "未结标");
        bundle.putInt("sourceType", 2);
        bundle.putInt("sourceSubType", 21);
        CWAVStatusFragment fragmentAVHasWinBidders = new CWAVStatusFragment();
        fragmentAVHasWinBidders.setArguments(bundle);
        fragments.add(fragmentAVHasWinBidders);

        bundle = new Bundle();
        bundle.putString("title", "已中标");
        bundle.putInt("sourceType", 2);
        bundle.putInt("sourceSubType", 22);
        CWAVStatusFragment fragmentAVBidWinner = new CWAVStatusFragment();
        fragmentAVBidWinner.setArguments(bundle);
        fragments.add(fragmentAVBidWinner);

        bundle = new Bundle();
        bundle.putString("title", "已成交");
        bundle.putInt("sourceType", 2);
        bundle.putInt("sourceSubType", 23);
        CWAVStatusFragment fragmentAVHasDeliver = new CWAVStatusFragment();
        fragmentAVHasDeliver.setArguments(bundle);
        fragments.add(fragmentAVHasDeliver);

        bundle = new Bundle();
        bundle.putString("title", "已取消");
        bundle.putInt("sourceType", 2);
        bundle.putInt("sourceSubType", 24);
        CWAVStatusFragment fragmentAVCancel = new CWAVStatusFragment();
        fragmentAVCancel.setArguments(bundle);
        fragments.add(fragmentAVCancel);

        bundle = new Bundle();
        bundle.putString("title", "未中标");
        bundle.putInt("sourceType", 2);
        bundle.putInt("sourceSubType", 25);
        CWAVStatusFragment fragmentAVNotToWin = new CWAVStatusFragment();
        fragmentAVNotToWin.setArguments(bundle);
        fragments.add(fragmentAVNotToWin);

        viewPagerTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPagerTab.setTabGravity(TabLayout.GRAVITY_CENTER);
        // The tabs come from the adapter once it is set, so the custom-view loop further down runs
        // only after setAdapter.
        viewPagerTab.setupWithViewPager(viewPager);

        viewPageAdapter = new CWFragmentPageViewAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(viewPageAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reruns the search on the newly shown page, so each page reflects the shared key
                // when it comes into view, even if the key changed while another page was showing.
                if (viewPager.getCurrentItem() < 0 || viewPager.getCurrentItem() >= viewPageAdapter.getCount()) {
                    return;
                }
                CWAVStatusFragment fragment = (CWAVStatusFragment) viewPageAdapter.getItem(viewPager.getCurrentItem());
                fragment.search(searchKey);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Gives each tab its own view inflated from cw_layout_tab_status and labelled from
        // titles[i]; updateTabTextView depends on this view and on its tvTab and tvTabIndicator
        // children.
        for (int i = 0; i < viewPagerTab.getTabCount(); i++) {
            TabLayout.Tab tab = viewPagerTab.getTabAt(i);
            if (tab != null) {
                View view = getLayoutInflater().inflate(R.layout.cw_layout_tab_status, null);
                TextView tvTab = (TextView) view.findViewById(R.id.tvTab);
                tvTab.setText(titles[i]);
                tab.setCustomView(view);
            }
        }

        //默认选中位置
        TabLayout.Tab firstTab = viewPagerTab.getTabAt(viewPagerTab.getSelectedTabPosition());
        // The listener below is added afterwards and is not called for the tab already selected at
        // setup, so that tab is styled here by hand.
        updateTabTextView(firstTab, true);

        viewPagerTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab selection hides the header's right-hand text again.
                tvTitleRight.setVisibility(View.GONE);
                updateTabTextView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * A selected tab gets bold black 18sp text and a visible orange indicator; an unselected tab
     * gets normal grey 14sp text and its indicator is set to GONE. The label is reset from
     * tab.getText(), which is the adapter's title for that page. The tab must already have the
     * custom view set in initFragment, or getCustomView() returns nothing to style.
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean selected) {
        if (selected) {
            TextView tvTab = (TextView) tab.getCustomView().findViewById(R.id.tvTab);
            tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
            tvTab.setTextColor(getResources().getColor(R.color.pure_black));
            tvTab.setTextSize(18);
            tvTab.setText(tab.getText());

            View tabIndicator = tab.getCustomView().findViewById(R.id.tvTabIndicator);
            tabIndicator.setBackgroundResource(R.drawable.line_orange_corner);
            tabIndicator.setVisibility(View.VISIBLE);
        } else {
            TextView tvTab = (TextView) tab.getCustomView().findViewById(R.id.tvTab);
            tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//正常
            tvTab.setTextColor(getResources().getColor(R.color.c_999999));
            tvTab.setTextSize(14);
            tvTab.setText(tab.getText());

            View tabIndicator = tab.getCustomView().findViewById(R.id.tvTabIndicator);
            tabIndicator.setVisibility(View.GONE);
        }
    }

    public void refresh() {

    }
}
