/*
 * Offers the next seven days, after a "不限" entry, as a multiple-choice date filter for auction
 * sessions and reports the chosen dates to a listener. Dates already selected by the caller, plus
 * an optional session date, become filter entries whose value1 is the date string. The base class
 * matches these against the generated options.
 */
package com.beldetor.business.fragment.auction;

import com.beldetor.business.entity.auction.CWASGetfilterDateListComplete;
import com.beldetor.business.entity.common.CWCommonFilter;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.library.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 拍卖场次的时间筛选菜单：从今天起七天，可多选，"不限"为全部日期（交出空列表）
 */
public class CWAVTimesFilterFragment extends CWAVOptionFilterFragment {
    private static final int DAYS = 7;
    private OnClickListener mListener;

    public static CWAVTimesFilterFragment newInstance(List<CWASGetfilterDateListComplete> selectedTimes, List<Integer> selectedCities, int sessionType) {
        return newInstance(selectedTimes, selectedCities, null, sessionType);
    }

    /**
     * sessionDate 为入口传入的场次日期，未在已选时间中时也作为已选
     */
    public static CWAVTimesFilterFragment newInstance(List<CWASGetfilterDateListComplete> selectedTimes, List<Integer> selectedCities, String sessionDate, int sessionType) {
        List<CWCommonFilter> selected = toFilters(selectedTimes);
        // Only value1 is used for matching, so the title is left empty. A date outside the seven
        // generated days matches nothing, and if nothing else matches, 不限 stays marked.
        if (Utils.stringIsValid(sessionDate)) selected.add(option("", sessionDate));
        CWAVTimesFilterFragment fragment = new CWAVTimesFilterFragment();
        fragment.setArguments(argsOf(selected));
        return fragment;
    }

    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }

    public void setSelectedItems(List<CWASGetfilterDateListComplete> selectedTimes, List<Integer> selectedCities) {
        setSelected(toFilters(selectedTimes));
    }

    private static List<CWCommonFilter> toFilters(List<CWASGetfilterDateListComplete> times) {
        List<CWCommonFilter> list = new ArrayList<>();
        if (times == null) return list;
        for (CWASGetfilterDateListComplete time : times) {
            list.add(option(time.getSessionDateName(), time.getSessionDate()));
        }
        return list;
    }

    @Override
    protected List<CWCommonFilter> createOptions() {
        List<CWCommonFilter> list = new ArrayList<>();
        list.add(option("不限", ""));
        // Days are counted from the server time when it is positive, and from the device clock
        // otherwise.
        long now = WSHelp.getInstance().getServerNowTime();
        Calendar calendar = Calendar.getInstance();
        if (now > 0) calendar.setTimeInMillis(now);
        SimpleDateFormat value = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat name = new SimpleDateFormat("MM月dd日 EEEE", Locale.CHINA);
        for (int i = 0; i < DAYS; i++) {
            String title = name.format(calendar.getTime());
            // Only the first two days get the 今天 and 明天 prefixes; value1 stays in yyyy-MM-dd form
            // for every day.
            if (i == 0) title = "今天 " + title;
            else if (i == 1) title = "明天 " + title;
            list.add(option(title, value.format(calendar.getTime())));
            // Adding to DAY_OF_MONTH rolls over month and year ends, for example from the 31st to
            // the 1st of the next month.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    @Override
    protected boolean isMultiChoice() {
        return true;
    }

    @Override
    protected void deliver(List<CWCommonFilter> selected) {
        List<CWASGetfilterDateListComplete> times = new ArrayList<>();
        for (CWCommonFilter filter : selected) {
            // Entries whose value1 fails Utils.stringIsValid are skipped. Each remaining entry
            // becomes a date marked as selected, with its option title as the name.
            if (!Utils.stringIsValid(filter.getValue1())) continue;
            CWASGetfilterDateListComplete time = new CWASGetfilterDateListComplete();
            time.setSessionDate(filter.getValue1());
            time.setSessionDateName(filter.getTitle());
            time.setSelected(true);
            times.add(time);
        }
        // If no listener is set, the choice is dropped.
        if (mListener != null) mListener.click(times);
    }

    public interface OnClickListener {
        void click(List<CWASGetfilterDateListComplete> times);
    }
}
