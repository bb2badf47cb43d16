/*
 * Date filter panel for past sessions: a CalendarView with Reset and OK buttons. The starting day
 * comes from setSelectedItems, or from the list passed to newInstance if setSelectedItems was not
 * called before onCreate. selectedDate holds the chosen day as yyyy-MM-dd, and showDate moves the
 * calendar to it once the view exists. OK hands the listener a one-item list; Reset hands it an
 * empty list.
 */
package com.beldetor.business.fragment.user;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 历史场次的日期筛选菜单：日历上选一天（yyyy-MM-dd），"重置"为不限日期（交出空列表）
 */
public class CWAHSCalendarFilterFragment extends Fragment {
    /**
     * Days picked on the calendar are formatted with this pattern, and stored dates are parsed
     * back with it.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private OnClickListener mListener;
    private String selectedDate;
    /**
     * Set once setSelectedItems has run, so onCreate does not overwrite a selection given before
     * the fragment was created.
     */
    private boolean selectionSet;
    private CalendarView calendarView;

    public static CWAHSCalendarFilterFragment newInstance(List<String> selectedTimes) {
        Bundle args = new Bundle();
        // Copied into an ArrayList because the Bundle stores string ArrayLists; null becomes an
        // empty list.
        args.putStringArrayList("selectedTimes", selectedTimes != null ? new ArrayList<>(selectedTimes) : new ArrayList<String>());
        CWAHSCalendarFilterFragment fragment = new CWAHSCalendarFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 以最后一个已选日期为日历的选中日
     */
    public void setSelectedItems(List<String> selectedTimes) {
        // Null or empty input clears the day; for a list of three dates, the third one is used.
        selectedDate = Utils.listIsValid(selectedTimes) ? selectedTimes.get(selectedTimes.size() - 1) : null;
        selectionSet = true;
        // Before onCreateView, calendarView is null and showDate returns early; onCreateView
        // applies the day later.
        showDate();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!selectionSet && getArguments() != null) setSelectedItems(getArguments().getStringArrayList("selectedTimes"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Clickable, so taps on the panel are consumed and do not reach the views underneath.
        root.setClickable(true);
        calendarView = new CalendarView(getActivity());
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                // CalendarView reports months counting from 0, the same base Calendar.set uses, so
                // the value passes through unchanged; the time-of-day left in the Calendar is
                // dropped by the day-only format.
                calendar.set(year, month, dayOfMonth);
                selectedDate = format.format(calendar.getTime());
            }
        });
        root.addView(calendarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout llButtons = new LinearLayout(getActivity());
        int height = DisplayUtil.dip2px(getActivity(), 44);
        llButtons.addView(button("重置", "#333333", "#F5F5F5", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears the stored day but leaves the calendar on the day it shows.
                selectedDate = null;
                if (mListener != null) mListener.click(new ArrayList<String>());
            }
        }), new LinearLayout.LayoutParams(0, height, 1));
        llButtons.addView(button("确定", "#FFFFFF", "#FF7901", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no day picked, or after Reset, OK uses the day the calendar is currently
                // on: the one showDate set or the calendar's default.
                if (selectedDate == null) selectedDate = format.format(calendarView.getDate());
                List<String> times = new ArrayList<>();
                times.add(selectedDate);
                if (mListener != null) mListener.click(times);
            }
        }), new LinearLayout.LayoutParams(0, height, 1));
        root.addView(llButtons);
        showDate();
        return root;
    }

    private TextView button(String text, String textColor, String bgColor, View.OnClickListener listener) {
        TextView tv = new TextView(getActivity());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(Color.parseColor(textColor));
        tv.setBackgroundColor(Color.parseColor(bgColor));
        tv.setOnClickListener(listener);
        return tv;
    }

    private void showDate() {
        // Nothing is shown without a view or a non-empty date.
        if (calendarView == null || !Utils.stringIsValid(selectedDate)) return;
        try {
            calendarView.setDate(format.parse(selectedDate).getTime());
        } catch (ParseException e) {
            // An unparseable date is dropped, so OK falls back to the calendar's current day.
            selectedDate = null;
        }
    }

    public interface OnClickListener {
        void click(List<String> selectedTimes);
    }
}
