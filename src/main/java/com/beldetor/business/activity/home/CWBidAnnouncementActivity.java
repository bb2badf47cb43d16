/*
 * Shows a paged list of auction session notices for the user's institution and selected cities,
 * grouped under date headers. bindView wires the header, the pull-to-refresh view, the empty/retry
 * box and the adapter. loadData then posts a page request; its callback replaces or appends to the
 * shared list and decides whether load-more stays open. The page counter is the shared state:
 * pull-down refresh and a city change reset it to 1, load-more increments it, and a failed later
 * page rolls it back. Tapping a row opens either a package auction detail or a vehicle list for
 * that session.
 */
package com.beldetor.business.activity.home;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionVehicleActivity;
import com.beldetor.business.activity.auction.CWPackageAuctionDetailActivity;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.help.CWCitySelectHelpActivity;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.home.InstitutionMobileGetDetailRequst;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.entity.auction.SessionCardTicket;
import com.beldetor.business.entity.home.AuctionSessionNotice;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.webapi.common.PriceService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.beldetor.library.view.xrefreshview.XRefreshView;
import com.beldetor.library.view.xrefreshview.XRefreshViewFooter;
import com.beldetor.library.view.xrefreshview.recyclerview.CommonViewHolder;
import com.beldetor.library.view.xrefreshview.recyclerview.RecyclerViewCommonAdapter;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞价公告
 */
public class CWBidAnnouncementActivity extends CWCommonBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private CWActivityHeaderHelper headerHelper;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    private RecyclerViewCommonAdapter<AuctionSessionNotice> commonRefreshAdapter;
    private DynamicBox box;
    private TextView tvTitleRight;

    //data
    private List<AuctionSessionNotice> list = new ArrayList<>();
    private PriceService priceService;
    private InstitutionMobileGetDetailRequst subRequst;
    /**
     * Both requests are created once in loadData and reused for every page, with their fields
     * overwritten on each call.
     */
    private CWParamsPageRequest<InstitutionMobileGetDetailRequst> request;
    /**
     * 1-based page number sent with each request; onLoadMore raises it, onRefresh and a city
     * change reset it, and onFinish lowers it after a failed later page.
     */
    private int page = 1;
    private List<CWCityALLByAuctionPlace> cwCityALLByAuctionPlaceList;

    /**
     * Read again from UserHelper in loadData, so each request uses the latest city selection.
     */
    private List<Integer> citiesID;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_bid_announcement;
    }

    @Override
    protected void initData() {
        citiesID = com.beldetor.business.util.user.UserHelper.getCitiesID(this);
    }

    @Override
    protected void bindView() {
        priceService = ServiceUtils.getService(context, PriceService.class);

        headerHelper = new CWActivityHeaderHelper(this);
        // When the customization check is true, the header gets no right-hand text or click
        // listener; otherwise the given right text is replaced by setCityName right after.
        if (CustomizedConfigHelp.isFengtianCustomization(context)) {
            headerHelper.initHeader("竞价公告", true);
        } else {
            headerHelper.initHeader("竞价公告", true, "上海", this);
        }

        // initView needs headerHelper to exist because it styles the header's right text view,
        // which setCityName then fills.
        initView();
        setCityName();
        loadData();
        rv.setLayoutManager(new LinearLayoutManager(this));
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(true);
        xRefreshView.setAutoRefresh(true);
        // Retry handler of the empty/error box: it shows the loading layout and repeats the
        // request for the current page.
        box = new DynamicBox(this, xRefreshView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                box.showLoadingLayout();
                loadData();
            }
        });
        // The adapter reads from list directly, so changes made in the callback show up only after
        // notifyDataSetChanged.
        rv.setAdapter(commonRefreshAdapter = new RecyclerViewCommonAdapter<AuctionSessionNotice>(context, R.layout.cw_item_bid_announcement, list) {

            @Override
            public void convert(CommonViewHolder holder, AuctionSessionNotice entity, int position) {
                View vSplitLine = holder.getView(R.id.vSplitLine);
                View llTime = holder.getView(R.id.llTime);
                View vLine = holder.getView(R.id.vLine);
                View vBootomLine = holder.getView(R.id.vBootomLine);
                // The bottom divider is hidden only on the last data row.
                vBootomLine.setVisibility(position == commonRefreshAdapter.getAdapterItemCount() - 1 ? View.GONE : View.VISIBLE);
                // A date header (split line, time row and line) appears on the first row and on
                // each row whose session date differs from the row above; e.g. dates A, A, B show
                // headers at positions 0 and 2 only.
                if (position == 0) {
                    vSplitLine.setVisibility(View.VISIBLE);
                    llTime.setVisibility(View.VISIBLE);
                    vLine.setVisibility(View.VISIBLE);
                } else {
                    AuctionSessionNotice lastEntity = list.get(position - 1);
                    if (entity.getSessionDate().equals(lastEntity.getSessionDate())) {
                        vSplitLine.setVisibility(View.GONE);
                        llTime.setVisibility(View.GONE);
                        vLine.setVisibility(View.GONE);
                    } else {
                        vSplitLine.setVisibility(View.VISIBLE);
                        llTime.setVisibility(View.VISIBLE);
                        vLine.setVisibility(View.VISIBLE);
                    }
                }
                holder.setText(R.id.tvTime, entity.getSessionDateName());
                // The title is the start time, a bar, then the session name.
                String title = entity.getStartTimeValue() + " | " + entity.getSessionName();
                holder.setText(R.id.tvSessionName, title);
                holder.setText(R.id.tvCarCount, entity.getCarCount() + "辆车");
            }

        });

        commonRefreshAdapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        commonRefreshAdapter.setOnItemClick(this);

    }

    private void initView() {
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshview);
        rv = (RecyclerView) findViewById(R.id.rv);
        // Styles the right header text as a city picker: grey text with a down-arrow icon 5 dp to
        // its right, and a tap handled in onClick.
        tvTitleRight = headerHelper.getRightTextView();
        tvTitleRight.setTextColor(getResources().getColor(R.color.c_797979));
        tvTitleRight.setCompoundDrawablePadding(DisplayUtil.dip2px(context, 5));
        tvTitleRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.cw_icon_select_bottom, 0);
        tvTitleRight.setOnClickListener(this);
        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Asks for the next page; if that request does not succeed, onFinish moves page
                // back.
                page++;
                loadData();
            }

            @Override
            public void onRelease(float direction) {
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
            }

            @Override
            public void onRefresh() {
                // Restarts from the first page so onSuccess replaces the list instead of
                // appending.
                page = 1;
                loadData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        if (v.getId() == R.id.tvTitleRight) {
            intent = new Intent(context, CWCitySelectHelpActivity.class);
            // Request code 204 links this launch to the reload in onActivityResult.
            Utils.startIntent(this, intent, 204);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AuctionSessionNotice auctionSession = list.get(position);
        // Type 2 sessions with a positive ID open the package auction detail, and any other
        // positive ID opens the vehicle list with the session's ticket fields copied into a
        // SessionCardTicket. Rows with ID 0 or less do nothing.
        if (auctionSession.getAuctionSessionID() > 0 && auctionSession.getSessionType() == 2) {
            Intent intent = new Intent(context, CWPackageAuctionDetailActivity.class);
            intent.putExtra("auctionItemID", auctionSession.getDbpAuctionItemID());
            intent.putExtra("auctionSessionID", auctionSession.getAuctionSessionID());
            startActivity(intent);
        }else if (auctionSession.getAuctionSessionID() > 0) {
            SessionCardTicket sessionCardTicket = new SessionCardTicket();
            sessionCardTicket.setSid(auctionSession.getAuctionSessionID());
            sessionCardTicket.setIsActivity(auctionSession.getIsActivity());
            sessionCardTicket.setCardTicketTemplateID(auctionSession.getCardTicketTemplateID());
            sessionCardTicket.setCardTicketAmount(auctionSession.getCardTicketAmount());
            sessionCardTicket.setDiscountType(auctionSession.getDiscountType());
            sessionCardTicket.setCardTicketRemark(auctionSession.getCardTicketRemark());
            sessionCardTicket.setSessionExplain(auctionSession.getSessionExplain());
            startActivity(new Intent(context, CWAuctionVehicleActivity.class).putExtra("sessionId", auctionSession.getAuctionSessionID()).putExtra("sessionCardTicket", sessionCardTicket));
        }

    }

    private void loadData() {
        // The dialog is shown on every call and dismissed in onFinish.
        progressDialog.show();
        if (subRequst == null) {
            subRequst = new InstitutionMobileGetDetailRequst(new ArrayList<Integer>());
        }

        if (request == null) {
            request = new CWParamsPageRequest<>();
        }
        // The institution ID is the user's group ID as a string. The city list is cleared and
        // refilled on each call, so an empty selection also sends an empty city filter.
        subRequst.setInstitutionID(String.valueOf(com.beldetor.business.util.user.UserHelper.getGroupID(this)));
        citiesID = com.beldetor.business.util.user.UserHelper.getCitiesID(this);
        if (Utils.listIsValid(citiesID)) {
            subRequst.getCityIDList().clear();
            subRequst.getCityIDList().addAll(citiesID);
        } else {
            subRequst.getCityIDList().clear();
        }
        // A page size of 20 is also the threshold onFinish uses to decide whether more pages
        // exist.
        request.setPageNo(page);
        request.setParam(subRequst);
        request.setPageSize(20);
        priceService.getAuctionSessionNoticeGetPageList(request, new BussinessCallBack<ArrayList<AuctionSessionNotice>>() {
            // Each request gets a new callback, so these fields describe only this request; loaded
            // stays false unless onSuccess runs.
            private boolean loaded;
            private int loadedCount;

            @Override
            public void onBussinessException(int code, String message) {
                // Business errors only show the server message; loaded stays false, so onFinish
                // rolls back a later page.
                Utils.toast(context, message);
            }

            @Override
            public void onSuccess(ResponseInfo<ArrayList<AuctionSessionNotice>> responseInfo) {
                loaded = true;
                loadedCount = responseInfo.result == null ? 0 : responseInfo.result.size();
                if (responseInfo.result != null && responseInfo.result.size() > 0) {
                    // Page 1 replaces the list and later pages append. An empty first page clears
                    // the list, while an empty later page leaves it as it is.
                    if (page == 1) list.clear();
                    list.addAll(responseInfo.result);
                    commonRefreshAdapter.notifyDataSetChanged();
                } else {
                    if (page == 1) {
                        list.clear();
                        commonRefreshAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismisses only while the activity is still alive and the dialog is showing.
                if (context != null && !context.isFinishing() && !context.isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A later page that never reached onSuccess rolls page back; e.g. page 3 fails,
                // page becomes 2, and the next load-more asks for page 3 again.
                if (!loaded && page > 1) {
                    page--;
                }
                xRefreshView.stopRefresh(true);
                xRefreshView.stopLoadMore();
                // Load-more is marked complete when the adapter holds fewer than 10 items in
                // total, or when a loaded page is shorter than the page size. Otherwise
                // load-more stays open.
                if (commonRefreshAdapter.size() < 10 || (loaded && loadedCount < 20)) {
                    // e.g. page 1 returns 20 rows, then page 2 returns 7: the adapter holds 27 but
                    // loadedCount is 7, so loading is marked complete.
                    xRefreshView.setLoadComplete(true);
                } else {
                    xRefreshView.setLoadComplete(false);
                }
                // Gives the box the current row count after every request, whether it succeeded or
                // not.
                box.show(list.size(), false, false);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a city is chosen, reloads from page 1 and shows the new city names in the header.
        if (requestCode == 204 && resultCode == RESULT_OK) {
            page = 1;
            loadData();
            setCityName();
        }
    }

    private void setCityName() {
        // The right header text shows the city names stored for the user.
        String cityName = com.beldetor.business.util.user.UserHelper.getCitiesName(this);
        headerHelper.setRightText(cityName);
    }
}
