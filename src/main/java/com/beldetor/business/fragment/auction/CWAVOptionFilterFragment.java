/*
 * Shows a scrolling list of filter options in a dropdown and hands the user's choice to the
 * subclass through deliver. Options are built once by createOptions and marked from the current
 * selection, which comes from the arguments in onCreate or from a later setSelected. render
 * rebuilds the rows from each option's selected flag, while choose and the two buttons change
 * those flags. In single choice a tap delivers at once; in multiple choice only 确定 delivers, and
 * the first option excludes all others.
 */
package com.beldetor.business.fragment.auction;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beldetor.business.entity.common.CWCommonFilter;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉筛选菜单的选项列表：单选时点一项即交出；多选时"不限"与其它项互斥，点"确定"交出、"重置"回到不限
 */
public abstract class CWAVOptionFilterFragment extends Fragment {
    /**
     * The list is built once and reused, so the selected flags on these objects are the state that
     * render draws from.
     */
    private final List<CWCommonFilter> options = new ArrayList<>();
    /**
     * Holds the last delivered or injected selection, which is matched to options by value1. It is
     * null until set from the arguments or by setSelected.
     */
    private List<CWCommonFilter> selected;
    private LinearLayout llOptions;

    protected static Bundle argsOf(List<CWCommonFilter> selected) {
        Bundle args = new Bundle();
        // The list is copied into an ArrayList so it can go into the Bundle as a Serializable
        // value, and later changes to the caller's list do not reach the fragment.
        args.putSerializable("selected", selected != null ? new ArrayList<>(selected) : new ArrayList<CWCommonFilter>());
        return args;
    }

    /**
     * 全部选项，第一项为"不限"（多选时）或默认项（单选时）
     */
    protected abstract List<CWCommonFilter> createOptions();

    protected abstract boolean isMultiChoice();

    protected abstract void deliver(List<CWCommonFilter> selected);

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setSelected 可能在 onCreate 之前调用，此时以它为准
        if (selected == null && getArguments() != null) {
            selected = (List<CWCommonFilter>) getArguments().getSerializable("selected");
        }
        ensureOptions();
    }

    private void ensureOptions() {
        // Options are created only once, so a setSelected call before onCreate followed by
        // onCreate does not add them twice. The flags are re-marked on every call.
        if (options.isEmpty()) options.addAll(createOptions());
        applySelected();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // A clickable root consumes touches on blank areas, so they do not fall through to the
        // views underneath.
        root.setClickable(true);
        ScrollView scrollView = new ScrollView(getActivity());
        llOptions = new LinearLayout(getActivity());
        llOptions.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(llOptions);
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (isMultiChoice()) {
            LinearLayout llButtons = new LinearLayout(getActivity());
            llButtons.addView(button("重置", "#333333", "#F5F5F5", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (CWCommonFilter option : options) option.setSelected(false);
                    // Reset only marks the first option and redraws; nothing is delivered until 确定
                    // is tapped.
                    if (!options.isEmpty()) options.get(0).setSelected(true);
                    render();
                }
            }), new LinearLayout.LayoutParams(0, dp(44), 1));
            llButtons.addView(button("确定", "#FFFFFF", "#FF7901", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirm();
                }
            }), new LinearLayout.LayoutParams(0, dp(44), 1));
            root.addView(llButtons);
        }
        render();
        return root;
    }

    private int dp(float v) {
        return DisplayUtil.dip2px(getActivity(), v);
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

    /**
     * 用筛选条上现有的条件重新标记选中项（按 value1 匹配，没有则为第一项）
     */
    protected void setSelected(List<CWCommonFilter> list) {
        // A null list counts as no selection, which leaves the first option marked.
        selected = list != null ? list : new ArrayList<CWCommonFilter>();
        ensureOptions();
        render();
    }

    private void applySelected() {
        boolean any = false;
        for (CWCommonFilter option : options) {
            boolean match = false;
            // Values are compared as strings through Utils.toString. Example: with selected values
            // B and X and options 不限, A and B, only B is marked. If nothing matches, the first
            // option is marked instead.
            for (CWCommonFilter s : selected != null ? selected : new ArrayList<CWCommonFilter>()) {
                if (Utils.toString(s.getValue1()).equals(Utils.toString(option.getValue1()))) match = true;
            }
            option.setSelected(match);
            any |= match;
        }
        if (!any && !options.isEmpty()) options.get(0).setSelected(true);
    }

    private void render() {
        // Before onCreateView has run there are no rows, so only the flags change, and
        // onCreateView draws them later.
        if (llOptions == null) return;
        llOptions.removeAllViews();
        for (int i = 0; i < options.size(); i++) {
            final int index = i;
            final CWCommonFilter option = options.get(i);
            TextView tv = new TextView(getActivity());
            tv.setText(option.getTitle());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setPadding(dp(16), 0, dp(16), 0);
            tv.setTextColor(Color.parseColor(option.isSelected() ? "#FF7901" : "#333333"));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(index);
                }
            });
            llOptions.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        }
    }

    private void choose(int index) {
        CWCommonFilter option = options.get(index);
        if (!isMultiChoice()) {
            for (CWCommonFilter o : options) o.setSelected(o == option);
            render();
            confirm();
            return;
        }
        // Example with options 不限, A and B: tapping A marks A and clears 不限. Tapping A again
        // leaves nothing after index 0 selected, so 不限 is marked again. Tapping 不限 clears both A
        // and B.
        if (index == 0) {
            for (CWCommonFilter o : options) o.setSelected(o == option);
        } else {
            option.setSelected(!option.isSelected());
            boolean any = false;
            for (int i = 1; i < options.size(); i++) any |= options.get(i).isSelected();
            options.get(0).setSelected(!any);
        }
        render();
    }

    private void confirm() {
        List<CWCommonFilter> list = new ArrayList<>();
        for (CWCommonFilter option : options) {
            if (option.isSelected()) list.add(option);
        }
        // The delivered list also becomes the stored selection and holds the same option objects.
        selected = list;
        deliver(list);
    }

    protected static CWCommonFilter option(String title, String value1) {
        CWCommonFilter filter = new CWCommonFilter();
        filter.setTitle(title);
        filter.setValue1(value1);
        return filter;
    }
}
