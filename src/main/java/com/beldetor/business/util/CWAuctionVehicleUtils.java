/*
 * Keeps an auction vehicle list adapter in step with live data. processVehicleList prepares each
 * fetched page, and processTask, run once per tick, recomputes every row's status and countdown
 * text. updateNotify passes pushed bid updates to setPushInfo, which changes the matching row, and
 * item clicks open the matching detail screen. The methods share the adapter, the current userId
 * and vehicleList, the auction item IDs of loaded rows. All redraws go through handler messages
 * rather than direct adapter calls.
 */
package com.beldetor.business.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionVehicleDetailActivity;
import com.beldetor.business.activity.auction.CWPackageAuctionDetailActivity;
import com.beldetor.business.activity.user.CWCertificationApplicationActivity;
import com.beldetor.business.activity.user.CWCertificationAuditActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.adapter.auction.CWVehicle2Adapter;
import com.beldetor.business.backstage.SysApplication;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.CWAuctionReceivePrice;
import com.beldetor.business.entity.auction.CWAuctionReceiveVehicle;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.auction.CWASStateTransition;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.view.windowmanager.WindowController;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.util.CWCommomDialog;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xrefreshview.utils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class CWAuctionVehicleUtils {

    /**
     * Codes for the screen a list is shown on; the one stored through setPageSource is forwarded
     * as the "pageSource" extra when a detail screen opens.
     */
    public static final int PAGE_NONE = 0;
    public static final int PAGE_AUCTION_SESSION = 1;//竞价拍，专场
    public static final int PAGE_HOME_RECOMMENDED = 2;//首页推荐
    public static final int PAGE_VIP = 3;//会员车源
    public static final int PAGE_VIP_RECOMMENDED = 4;//会员推荐
    public static final int PAGE_SEARCH = 5;//搜索
    public static final int PAGE_PRIVATE_CUSTOM = 6;//（竞价拍）定制
    public static final int PAGE_MESSAGE = 7;//消息
    public static final int PAGE_H5 = 8;//H5
    public static final int PAGE_FOCUS = 9;//关注、订阅
    public static final int PAGE_PC = 10;//PC
    public static final int PAGE_MY_ORDER = 11;//我的订单
    public static final int PAGE_MY_BROWSING_HISTORY = 12;//我的车辆浏览记录
    public static final int PAGE_SIMILAR = 13;//相似车辆
    public static final int PAGE_SESSION_FILTER = 14;//专场车源搜索筛选
    public static final int PAGE_SESSION_AREA = 15;//专场地区
    public static final int PAGE_SESSION_HOT_CAR = 16;//专场热门车型专场车源
    public static final int PAGE_DETAIL_CJP_NEXT_CAR = 17;//从车辆详情的下一台进入
    public static final int PAGE_HOME_CARD_TICKET = 18;//首页拍卖券进入入口
    public static final int PAGE_DETAIL_RETURN_VEHICLE_LIST = 19;//从车辆详情按返回键返回到列表
    public static final int PAGE_VEHICLE_DETAIL = 20;//车辆详情
    public static final int PAGE_SESSION_ALL_VEHICLE = 21;//全部专场车源
    public static final int PAGE_GOBID_VEHICLE_DETAIL_ROBOT = 200;//竞拍机器人
    public static final int PAGE_WINDOWCONTROLLER = 201;//WindowController

    /**
     * Source-retained marker that declares no value set, so it documents intent but restricts no
     * argument.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PageSource {
    }

    /**
     * Like PageSource, this marker is dropped at compile time and limits nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PageSourceGoBid {
    }

    private Context context;
    private CWVehicle2Adapter adapter;
    /**
     * Read at construction and again in onResume; setPushInfo reloads it if it is still null.
     */
    private CWAccount account;

    /**
     * Invoked only by handler message 3, and only when set.
     */
    private OnRefreshVehicleList mOnRefreshVehicleList;

    /**
     * Stays 0 (PAGE_NONE) until setPageSource is called.
     */
    private @PageSource
    int pageSource;

    public void setPageSource(@PageSource int pageSource) {
        this.pageSource = pageSource;
    }

    public void setOnRefreshVehicleList(OnRefreshVehicleList mOnRefreshVehicleList) {
        this.mOnRefreshVehicleList = mOnRefreshVehicleList;
    }

    /**
     * Registers the built-in item click listener.
     */
    public CWAuctionVehicleUtils(Context context, CWVehicle2Adapter adapter) {
        this(context, adapter, true);
    }

    /**
     * Pass false when the owning screen handles clicks itself; goVehicleDetail can still be called
     * directly.
     */
    public CWAuctionVehicleUtils(Context context, CWVehicle2Adapter adapter, boolean setOnItemClickListener) {
        init(context, adapter, setOnItemClickListener);
    }

    /**
     * vehicleList must exist before processVehicleList runs, because that method appends to it
     * without a null check.
     */
    private void init(Context context, CWVehicle2Adapter adapter, boolean setOnItemClickListener) {
        this.context = context;
        this.adapter = adapter;
        account = UserUtils.getCurrUser(context);
        // 0 stands for no logged-in user, so pushes are never treated as this user's own bids
        // unless their did is also 0.
        userId = null != account ? account.getUserID() : 0;

        vehicleList = new ArrayList();
        if (setOnItemClickListener) this.adapter.setOnItemClickListener(onItemClickListener);
    }

    /**
     * The parameter named userId is a message code here, not the user field. Only code 3 is
     * handled, and obj must then be a CWAuctionReceiveVehicle or the cast throws; other codes are
     * ignored.
     */
    public void updateNotify(int userId, Object obj) {
        switch (userId) {
            case 3:
                setPushInfo((CWAuctionReceiveVehicle) obj);
                break;
        }
    }

    /**
     * [h1]处理提醒，倒计时遍历
     * [h2]设置动画计数
     */
    public void processTask() {
        // Read once so every row in this pass is measured against the same instant.
        long serverDateNow = WSHelp.getInstance().getServerNowTime();
        if (null != adapter && Utils.listIsValid(adapter.getData())) {
            // On each tick with rows present, the current user and the collected auction item IDs
            // go to WSHelp under code 1.
            WSHelp.getInstance().sendMessage(userId, 1, vehicleList);
        }

        // Any exception, from a bad row cast or an unparsable status string, ends the whole pass;
        // later rows keep their old values and no redraw is posted.
        try {
            for (int i = 0; i < adapter.getData().size(); i++) {
                // Rows with no auction item ID above 0 are left untouched.
                CWASCarGetPageListComplete entity = (CWASCarGetPageListComplete) adapter.getData().get(i);
                if (null != entity && entity.getAuctionItemID() > 0) {
                    int timeStatusCode;
                    int localStatus;
                    String localStatusName;
                    long localSeconds;
                    String localSecondsName;
                    // For auction types 3 and 4 that are about to start, the stored status is kept
                    // and the label shows the formatted start time instead of a countdown;
                    // localSeconds is fixed at 10.
                    if ((entity.getAuctionType() == 3 || entity.getAuctionType() == 4)
                            && entity.getAucitonTimeStatus() == 3) {//即将开始显示成专场的开始时间

                        timeStatusCode = entity.getAucitonTimeStatus();
                        localStatus = entity.getAucitonTimeStatus();
                        localStatusName = entity.getAucitonTimeStatusName();
                        localSeconds = 10;
                        localSecondsName = DateUtil.format(entity.getMpStartTime(), DateUtil.FORMAT_MDHMS);

                    } else {
                        // The result array is read as [0] status code, [1] status name, [2]
                        // remaining seconds, and [3] a time string used once a full day or more
                        // remains.
                        String[] status = CWASStateTransition.getVehicleTimeStatus(entity, serverDateNow, userId);
                        timeStatusCode = Integer.parseInt(status[0]);
                        localStatus = Integer.parseInt(status[0]);
                        localStatusName = Utils.toString(status[1]);
                        localSeconds = Long.parseLong(status[2]);

                        // The ratio reaches 1 at 86,400 seconds or more, e.g. 90,000 seconds shows
                        // the formatted date from status[3] instead of hh:mm:ss.
                        if (localSeconds * 1000 / (24 * 60 * 60 * 1000) >= 1) {
                            localSecondsName = DateUtil.format(status[3], DateUtil.FORMAT_MDHMS);
                        } else {
                            // Example: 3,725 seconds gives hour = 1, minute = (3,725,000 -
                            // 3,600,000) / 60,000 = 2, second = 5, shown as "01:02:05". Each part
                            // gets a leading "0" unless its decimal text is exactly two characters
                            // long.
                            long hour = localSeconds * 1000 / (60 * 60 * 1000);
                            long minute = (localSeconds * 1000 - hour * 60 * 60 * 1000) / (60 * 1000);
                            long second = (localSeconds * 1000 - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;
                            localSecondsName = (("" + hour).length() == 2 ? "" : "0") + hour + ":"
                                    + (("" + minute).length() == 2 ? "" : "0") + minute + ":"
                                    + (("" + second).length() == 2 ? "" : "0") + second;
                        }
                    }

                    // timeStatusCode and localStatus always carry the same value here, so the
                    // row's stored status follows the computed one.
                    entity.setAucitonTimeStatus(timeStatusCode);
                    entity.setLocalStatus(localStatus);
                    entity.setLocalStatusName(localStatusName);
                    entity.setLocalSeconds(localSeconds);
                    entity.setLocalSecondsName(localSecondsName);

                    //[h1]设置动画计数+1
                    if (entity.getPriceAnimateCount() > 0) {
                        // Counting starts only when setPushInfo sets the count to 1; each later
                        // pass adds one, so 1 becomes 2 on the next tick.
                        entity.setPriceAnimateCount(entity.getPriceAnimateCount() + 1);
                    }
                }
            }

            // One full redraw per pass, posted to the handler's thread.
            handler.sendEmptyMessage(1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Distinct auction item IDs of loaded rows. onResume rebuilds it, processVehicleList appends
     * to it, and nothing else removes entries.
     */
    private List<Integer> vehicleList;
    private int userId;

    /**
     * Refreshes the user, which may have changed while the screen was hidden, and rebuilds the ID
     * list from the adapter's rows. If the adapter is empty the old list is kept, not cleared.
     */
    public void onResume() {
        account = UserUtils.getCurrUser(context);
        userId = null != account ? account.getUserID() : 0;

        if (adapter != null && Utils.listIsValid(adapter.getData())) {
            if (vehicleList == null)
                vehicleList = new ArrayList();
            else
                vehicleList.clear();

            for (int i = 0; i < adapter.getData().size(); i++) {
                // The contains check skips duplicate IDs, e.g. rows with IDs 5, 5, 8 give [5, 8].
                if (!vehicleList.contains(((CWASCarGetPageListComplete) adapter.getData().get(i)).getAuctionItemID()))
                    vehicleList.add(((CWASCarGetPageListComplete) adapter.getData().get(i)).getAuctionItemID());
            }
        }
    }

    /**
     * Shortcut that uses item type 1 and no private-custom filtering.
     */
    public List<CWASCarGetPageListComplete> processVehicleList(List<CWASCarGetPageListComplete> dataList,
                                                               EnumConst.FreshActionType freshActionType, boolean isLastPageSplitLine) {
        return processVehicleList(dataList, freshActionType, 1, isLastPageSplitLine, false);
    }

    /**
     * Marks every row of a fetched page and returns the rows the caller should add; null or empty
     * input yields a new empty list.
     */
    public List<CWASCarGetPageListComplete> processVehicleList(List<CWASCarGetPageListComplete> dataList, EnumConst.FreshActionType freshActionType,
                                                               int itemType, boolean isLastPageSplitLine, boolean isPrivateCustom) {
        List<CWASCarGetPageListComplete> list = new ArrayList();
        if (Utils.listIsValid(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                CWASCarGetPageListComplete vehicle = dataList.get(i);
                // Only the first row's nowTime updates WSHelp's server clock, which processTask
                // later reads for countdowns.
                if (i == 0) WSHelp.getInstance().setServerDateNow(vehicle.getNowTime());

                // IDs are recorded even for rows that the private-custom filter below drops.
                if (!vehicleList.contains(vehicle.getAuctionItemID()))
                    vehicleList.add(dataList.get(i).getAuctionItemID());

                vehicle.setItemType(itemType);
                // Only the page's last row hides its split line, and only when isLastPageSplitLine
                // is true.
                vehicle.setHiddenVehicleSplitLine(isLastPageSplitLine && i == dataList.size() - 1);
                // The shown bid price starts at the row's max price; push updates may change the
                // price type later.
                vehicle.setBidPrice(vehicle.getMaxPrice());
                //[已结束拍卖],[未确认拍卖]
                //[h1]设置Begin
                if (vehicle.getAucitonTimeStatus() == 1//已结束拍卖
                        || vehicle.getAucitonTimeStatus() == 2) {//未确认拍卖
                    // Time statuses 1 and 2 give bid price type 2, and 3 and 4 give type 1. Any
                    // other status leaves the type as received.
                    vehicle.setBidPriceType(2);

                } else if (vehicle.getAucitonTimeStatus() == 3//即将开始拍卖
                        || vehicle.getAucitonTimeStatus() == 4) {//正在拍卖
                    vehicle.setBidPriceType(1);
                }
                //[h1]设置End

                vehicle.setSurplusCount(vehicle.getApBidPriceSurplusCount());
            }

            //[h1]本接口的私人定制要过滤
            if (isPrivateCustom && freshActionType == EnumConst.FreshActionType.LOAD_MORE) {
                // On load-more for private-custom lists, rows whose ID is already in the adapter
                // are dropped, e.g. adapter IDs 5 and 7 with page IDs 7 and 9 return only 9. The
                // check uses adapter data, not vehicleList, because the loop above has already
                // added the new IDs there.
                for (int i = 0; i < dataList.size(); i++) {
                    boolean hadData = false;
                    for (int j = 0; j < adapter.getData().size(); j++) {
                        if (((CWASCarGetPageListComplete) adapter.getData().get(j)).getAuctionItemID() == dataList.get(i).getAuctionItemID()) {
                            hadData = true;
                            break;
                        }
                    }
                    if (!hadData) {
                        list.add(dataList.get(i));
                    }
                }
            } else {
                list.addAll(dataList);
            }
        }

        return list;
    }

    /**
     * [h1]设置PUSH推送消息的出价提醒的数据
     */
    private void setPushInfo(CWAuctionReceiveVehicle receiveVehicle) {
        // Pushes whose aid is 0 or below change nothing.
        if (receiveVehicle.getAid() <= 0) return;

        //[h1]关闭robot窗口
        try {
            // The robot window closes when it tracks the same aid and the push's did matches the
            // current account. Exceptions here are printed and the row update still runs.
            CWAuctionReceivePrice receivePrice = WindowController.getInstance().getAuctionReceivePrice();
            if (null == account) account = UserUtils.getCurrUser(context);

            if (null != receivePrice && account != null
                    && receivePrice.getAid() == receiveVehicle.getAid()
                    && account.getUserID() == receiveVehicle.getDid()) {// Robot当前车辆与推送车辆相同且出价人为当前用户

                WindowController.getInstance().destroy(true); //拍卖窗口
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //更新当前页面中匹配的车辆出价提醒信息
        int position = -1;
        CWASCarGetPageListComplete vehicle = null;
        // Stops at the first row with a matching ID.
        for (int i = 0; i < adapter.getData().size(); i++) {
            //找到相同的车辆
            if (((CWASCarGetPageListComplete) adapter.getData().get(i)).getAuctionItemID() == receiveVehicle.getAid()) {
                // The notified adapter position is the data index plus the adapter's header count.
                // It stays -1 when nothing matches, but then vehicle is null and no message is sent.
                position = i + adapter.getHeaderLayoutCount();
                vehicle = (CWASCarGetPageListComplete) adapter.getData().get(i);
                break;
            }
        }

        //[h1]设置处理消息显示
        if (null != vehicle && vehicle.getAuctionItemID() > 0) {
            // Only bpt values 1 and 2 change the row; any other value leaves it unchanged and
            // sends no message.
            if (receiveVehicle.getBpt() == 1
                    || receiveVehicle.getBpt() == 2) {

                //更新车辆状态
                if (receiveVehicle.getIst() == 1) {//传递下来最新截拍时间后列表更新结束时间
                    // The end time is replaced only when ist is 1.
                    vehicle.setMpEndTime(receiveVehicle.getMt());
                }

                // Compared with the userId field from construction or onResume, not with the
                // account reloaded above.
                if (userId == receiveVehicle.getDid()) {
                    //竞拍价格、剩余次数、出价状态
                    vehicle.setMyBidPrice(receiveVehicle.getBp());
                    vehicle.setSurplusCount(receiveVehicle.getAc());
                    vehicle.setApBidPriceSurplusCount(receiveVehicle.getAc());
                }

                //竞拍价格如果是最高价则更新
                if (receiveVehicle.getBpt() == 1) {//最高价更新
                    // Only bpt 1 updates the max price and starts the animation count, which
                    // processTask then advances.
                    vehicle.setMaxPrice(receiveVehicle.getBp());
                    vehicle.setPriceAnimateCount(1);//设置动画计数
                    LogUtils.i("PriceAnimateCount = " + vehicle.getPriceAnimateCount() + ",position = " + position);
                }

                //[h1]设置车辆出价类型
                vehicle.setBidPriceType(receiveVehicle.getBpt());

                //[h1]处理出价状态
                if (vehicle.getAuctionType() == 1
                        || vehicle.getAuctionType() == 4) {
                    // Only auction types 1 and 4 get a brice status: 1 when did equals userId,
                    // otherwise 2.
                    if (userId == receiveVehicle.getDid()) {
                        vehicle.setBriceStatus(1);//我出价的
                    } else {
                        vehicle.setBriceStatus(2);//被超越
                    }
                }

                //更新列表中该车的数据
                Message msg = handler.obtainMessage(2);
                // Includes the header offset, so handler message 2 redraws the right row.
                msg.arg1 = position;
                msg.sendToTarget();
            }
        }
    }

    /**
     * Null entities and item types other than 1 and 9 open nothing.
     */
    public void goVehicleDetail(CWASCarGetPageListComplete entity) {
        if (null == entity || (entity.getItemType() != 1
                && entity.getItemType() != 9)) return;

        // A row without a valid ID, or with showPriceType 1, shows the certification dialog
        // instead of a detail screen.
        if (entity.getAuctionItemID() <= 0 || entity.getShowPriceType() == 1) {
            CWCommomDialog dialog;
            dialog = new CWCommomDialog(context, new CWCommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        if (null != account && null != account.getDealer()) {

                            // Apply status 0 or an unknown value opens the application screen, and
                            // 1 to 3 open the audit screen. A missing account or dealer also opens
                            // the application screen; pressing close does nothing.
                            switch (account.getDealer().getApplyStatus()) {
                                case 0://未认证
                                    context.startActivity(new Intent(context, CWCertificationApplicationActivity.class));
                                    break;
                                case 1:
                                case 2:
                                case 3:
                                    context.startActivity(new Intent(context, CWCertificationAuditActivity.class));
                                    break;
                                default:
                                    context.startActivity(new Intent(context, CWCertificationApplicationActivity.class));
                                    break;
                            }
                        } else {
                            context.startActivity(new Intent(context, CWCertificationApplicationActivity.class));
                        }
                    }
                }
            });
            dialog.setTitle("会员认证升级")
                    .setContent("        未完成会员认证的用户，将不能参与竞价购车，请您及时完成会员认证升级，以免错过竞价时机！")
                    .setNegativeButton("关闭")
                    .setPositiveButton("去认证")
                    .setCancelable(false);
            dialog.show();

            return;
        }

        // Both branches send the same extras and request code 214, and both need context to be an
        // Activity for the cast to work.
        if (entity.getDaBaoPaiType() == 1) {//打包拍
            ((Activity) context).startActivityForResult(new Intent(context, CWPackageAuctionDetailActivity.class)
                    .putExtra("auctionItemID", entity.getAuctionItemID())
                    .putExtra("auctionSessionID", entity.getAuctionSessionID())
                    .putExtra("pageSource", pageSource), 214);
        } else {//其他的都跳车辆详情
            ((Activity) context).startActivityForResult(new Intent(context, CWAuctionVehicleDetailActivity.class)
                    .putExtra("auctionItemID", entity.getAuctionItemID())
                    .putExtra("auctionSessionID", entity.getAuctionSessionID())
                    .putExtra("pageSource", pageSource), 214);
        }
    }

    /**
     * Clicks do nothing unless the login check passes and the position lies within the callback
     * adapter's data.
     */
    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (!UserUtils.doLoginProcess((Activity) context, CWLoginActivity.class))
                return;
            if (null == adapter || null == adapter.getData() || adapter.getData().size() <= position)
                return;
            // The click position is used directly as the data index.
            CWASCarGetPageListComplete entity = (CWASCarGetPageListComplete) adapter.getData().get(position);
            goVehicleDetail(entity);
        }
    };

    /**
     * Called through handler message 3 to let the owner reload its list.
     */
    public interface OnRefreshVehicleList {
        void onRefresh();
    }

    /**
     * Created without a Looper argument, so it runs on the thread that built this object. Message
     * 1 redraws everything, 2 redraws the row at arg1, 3 calls the refresh callback, and 4 redraws
     * the first row when data exists or everything otherwise.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    adapter.notifyData();
                    break;

                case 2:
                    int position = msg.arg1;
                    adapter.notifyItemChanged(position);
                    break;

                case 3:
                    if (mOnRefreshVehicleList != null)
                        mOnRefreshVehicleList.onRefresh();
                    break;

                case 4:
                    if (Utils.listIsValid(adapter.getData())) {
                        adapter.notifyItemChanged(0);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    //播放新出价提示音
    public static void playVoiceOfNewPrice(){
        if (null == mMediaPlayer) {
            mMediaPlayer = MediaPlayer.create(SysApplication.getInstance(), R.raw.newprice);
        }
        if (!mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }

    /**
     * Static, so it outlives any single list screen once created.
     */
    private static MediaPlayer mMediaPlayer;
}
