/*
 * Builds the shared frame for the auction bottom dialogs: a full-width white panel pinned to the
 * bottom of the screen, with a header holding the title and a close mark, followed by whatever the
 * subclass adds in buildContent. Subclasses supply getTitle and buildContent. They use the helpers
 * to add text, label-value rows, a bar of equally wide buttons and a price field with step
 * buttons. The static helpers handle price arithmetic.
 */
package com.beldetor.business.fragment.auction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞价相关底部弹框的公共部分：白底整宽、标题栏带关闭，内容由子类在 buildContent 中添加
 */
public abstract class CWAVDialogFragment extends DialogFragment {
    /** 弹框所在页面；dismiss 之后仍可用于网络请求和提示 */
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Window attributes are set in onStart because the dialog's window exists by then. The
        // transparent background removes the default dialog frame, so only the white root panel
        // shows, flush with the bottom edge.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This must run before the content view is set; removing the dialog's own title leaves the
        // custom header as the only title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(dp(16), dp(8), dp(16), dp(16));

        LinearLayout header = new LinearLayout(getActivity());
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView tvTitle = text(getTitle(), 17, "#333333");
        header.addView(tvTitle, new LinearLayout.LayoutParams(0, dp(44), 1));
        tvTitle.setGravity(Gravity.CENTER_VERTICAL);
        TextView tvClose = text("×", 22, "#999999");
        tvClose.setGravity(Gravity.CENTER);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        header.addView(tvClose, new LinearLayout.LayoutParams(dp(44), dp(44)));
        root.addView(header);
        // The header is added first, so everything buildContent adds appears below it. getTitle is
        // also called here, so a subclass's arguments must be set before its view is created.
        buildContent(root);
        return root;
    }

    protected abstract String getTitle();

    protected abstract void buildContent(LinearLayout root);

    protected int dp(float v) {
        return DisplayUtil.dip2px(getActivity(), v);
    }

    protected TextView text(CharSequence text, int sp, String color) {
        TextView tv = new TextView(getActivity());
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(Color.parseColor(color));
        return tv;
    }

    /**
     * 一行"名称  值"
     */
    protected TextView addRow(LinearLayout root, String label, CharSequence value) {
        LinearLayout row = new LinearLayout(getActivity());
        row.setPadding(0, dp(6), 0, dp(6));
        // The label column has a fixed width of 110dp so that values in stacked rows line up. The
        // value takes the remaining width and is returned so callers can change it later.
        row.addView(text(label, 14, "#666666"), new LinearLayout.LayoutParams(dp(110), ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tvValue = text(value, 14, "#333333");
        row.addView(tvValue, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(row);
        return tvValue;
    }

    /**
     * 底部按钮；primary 为橙底白字
     */
    protected TextView addButton(LinearLayout parent, String text, boolean primary, View.OnClickListener listener) {
        TextView tv = text(text, 16, primary ? "#FFFFFF" : "#333333");
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(Color.parseColor(primary ? "#FF7901" : "#F5F5F5"));
        tv.setOnClickListener(listener);
        // Zero width with a weight of 1 makes the buttons in a bar share its width equally; two
        // buttons each take half.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(44), 1);
        lp.setMargins(dp(4), dp(12), dp(4), 0);
        parent.addView(tv, lp);
        return tv;
    }

    /**
     * The bar is a horizontal LinearLayout (the default orientation) appended to the root, so call
     * this after adding the rows that should sit above the buttons.
     */
    protected LinearLayout addButtonBar(LinearLayout root) {
        LinearLayout bar = new LinearLayout(getActivity());
        root.addView(bar);
        return bar;
    }

    /**
     * 金额输入（元）：左右为按当前幅度减、加，下方为可选的加价幅度；steps 为空时幅度为 100 元。
     * 输入框的 tag 为当前幅度。
     */
    protected EditText addPriceInput(LinearLayout root, String label, float initial, List<Float> steps) {
        final List<Float> stepList = new ArrayList<>();
        if (steps != null) {
            // Null and non-positive entries are dropped before the empty check, so a list that
            // holds only 0 also falls back to 100.
            for (Float step : steps) if (step != null && step > 0) stepList.add(step);
        }
        if (stepList.isEmpty()) stepList.add(100f);
        root.addView(text(label, 14, "#666666"));
        LinearLayout row = new LinearLayout(getActivity());
        row.setGravity(Gravity.CENTER_VERTICAL);
        final EditText etPrice = new EditText(getActivity());
        etPrice.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPrice.setGravity(Gravity.CENTER);
        // Only a positive initial price is shown, cut to whole yuan; for example, 52000.5 shows as
        // 52000. Zero or less leaves the field empty.
        etPrice.setText(initial > 0 ? String.valueOf((int) initial) : "");
        etPrice.setTag(stepList.get(0));
        TextView tvMinus = stepButton("－", etPrice, -1);
        TextView tvPlus = stepButton("＋", etPrice, 1);
        row.addView(tvMinus, new LinearLayout.LayoutParams(dp(44), dp(44)));
        row.addView(etPrice, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(text("元", 14, "#333333"));
        row.addView(tvPlus, new LinearLayout.LayoutParams(dp(44), dp(44)));
        root.addView(row);
        if (stepList.size() > 1) {
            LinearLayout chips = new LinearLayout(getActivity());
            for (final Float step : stepList) {
                TextView chip = text("+" + FloatUtils.removeEndZeroOfDecimals(step) + "元", 13, "#FF7901");
                chip.setGravity(Gravity.CENTER);
                chip.setBackgroundColor(Color.parseColor("#FFF3E8"));
                chip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a chip makes its step the current one and adds it once. For
                        // example, 52000 with a 500 chip becomes 52500, and later taps on plus or
                        // minus also move by 500.
                        etPrice.setTag(step);
                        etPrice.setText(String.valueOf((int) (readPrice(etPrice) + step)));
                    }
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(32), 1);
                lp.setMargins(dp(3), dp(6), dp(3), 0);
                chips.addView(chip, lp);
            }
            root.addView(chips);
        }
        return etPrice;
    }

    private TextView stepButton(String label, final EditText etPrice, final int direction) {
        TextView tv = text(label, 20, "#FF7901");
        tv.setGravity(Gravity.CENTER);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the Float set in addPriceInput. The price is clamped at 0: with 300
                // in the field and a step of 500, minus gives 0 rather than -200. The result is
                // cut to whole yuan.
                float step = (Float) etPrice.getTag();
                float price = Math.max(0, readPrice(etPrice) + direction * step);
                etPrice.setText(String.valueOf((int) price));
            }
        });
        return tv;
    }

    /**
     * 输入框里的金额（元），非数字为 0
     */
    protected static float readPrice(EditText etPrice) {
        try {
            // The text is trimmed before parsing, so " 52000 " reads as 52000. An empty field also
            // throws NumberFormatException here and counts as 0.
            return Float.parseFloat(etPrice.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 元显示为万元，如 52000 为 "5.20万"
     */
    protected static String wan(float yuan) {
        return FloatUtils.floatPrice(yuan) + "万";
    }

    /**
     * 建议出价：有人出价时为最高价加一个幅度，否则为起拍价；不低于我的出价加一个幅度
     */
    protected static float suggestedPrice(float maxPrice, float minPrice, float myBidPrice, List<Float> steps) {
        // Only the first step is used; an empty list gives a step of 0, and steps must not be
        // null. Example: a highest bid of 50000 with a step of 500 gives 50500. If my bid is
        // already 51000, then 50500 is not above it, so the result becomes 51500. With no bids,
        // the start price is returned unchanged.
        float step = steps.isEmpty() ? 0 : steps.get(0);
        float price = maxPrice > 0 ? maxPrice + step : minPrice;
        if (myBidPrice > 0 && price <= myBidPrice) price = myBidPrice + step;
        return price;
    }

    /**
     * 列表里的加价幅度，没有时用单次加价金额
     */
    protected static List<Float> stepsOf(List<Float> fareIncreaseAmountList, float fareIncreaseAmount) {
        List<Float> steps = new ArrayList<>();
        // The whole list is copied when Utils.listIsValid accepts it. Otherwise a positive single
        // step gives a one-item list. With neither, the result is empty, which suggestedPrice
        // treats as a step of 0 and addPriceInput as a step of 100.
        if (Utils.listIsValid(fareIncreaseAmountList)) steps.addAll(fareIncreaseAmountList);
        else if (fareIncreaseAmount > 0) steps.add(fareIncreaseAmount);
        return steps;
    }
}
