/*
 * Shows a popup of action buttons for one auction-history car, one button per enabled flag, and
 * each button runs the same CWVehicleListener action the list uses. initParams must come before
 * the constructor, because the constructor builds the content from the static anchor and car at
 * that moment. Each button keeps its own copy of the car and anchor, so later initParams calls
 * don't change buttons that are already built. showPopupWindow then centres the measured content
 * on the anchor, either below it or, for TOP gravity, above it.
 */
package com.beldetor.business.activity.auction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.util.CWVehicleListener;
import com.beldetor.library.util.DisplayUtil;

/**
 * 拍卖历史车辆的"更多"操作弹窗：列出该车可用的操作按钮，点按钮执行与列表按钮相同的操作。
 * 先用 initParams 指定锚点、车辆和弹出方向，再创建并显示。
 */
public class CWAVActionAlert extends PopupWindow {
    /** 是否向上弹出 */
    public static boolean mIsUp;
    /**
     * Static so initParams can set it before an instance exists; it is read only while
     * buildContent runs in the constructor.
     */
    private static View mAnchor;
    /**
     * Static and shared by every instance; the constructor reads whichever car the latest
     * initParams call stored.
     */
    private static CWASCarGetPageListComplete mCar;

    private final Context context;
    /**
     * Only the vertical part decides the side: TOP places the popup above the anchor, and any
     * other value places it below.
     */
    private int popupGravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

    public static void initParams(View anchor, CWASCarGetPageListComplete car, boolean isUp) {
        mAnchor = anchor;
        mCar = car;
        mIsUp = isUp;
    }

    /**
     * The popup is focusable and touchable outside, so a tap outside or the back key dismisses it.
     */
    public CWAVActionAlert(Context context) {
        super(context);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Builds the buttons here, while mAnchor still holds the initParams value, so each click
        // listener keeps the anchor.
        setContentView(buildContent());
        // Clears the static anchor after the buttons have kept it; a later alert built without a
        // new initParams gets no anchor and passes the tapped button instead.
        mAnchor = null;
    }

    /**
     * 弹窗背景色，0 为透明
     */
    public void setBackground(int color) {
        setBackgroundDrawable(new ColorDrawable(color));
    }

    /**
     * Gravity.TOP 在锚点上方弹出，否则在下方
     */
    public void setPopupGravity(int gravity) {
        this.popupGravity = gravity;
    }

    public void showPopupWindow(View anchor) {
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Centres the popup horizontally on the anchor: an anchor 200px wide and content 120px
        // wide give xOff (200 - 120) / 2 = 40.
        int xOff = (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        if ((popupGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
            // Moves the drop-down up by the anchor height plus the popup height so it sits just
            // above the anchor: 40 + 300 gives a y offset of -340.
            showAsDropDown(anchor, xOff, -(anchor.getHeight() + content.getMeasuredHeight()));
        } else {
            showAsDropDown(anchor, xOff, 0);
        }
    }

    private View buildContent() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DisplayUtil.dip2px(context, 4));
        bg.setStroke(1, Color.parseColor("#DDDDDD"));
        box.setBackgroundDrawable(bg);
        CWASCarGetPageListComplete car = mCar;
        // With no car the popup is only the empty bordered box and has no buttons.
        if (car == null) return box;
        // Buttons appear in this fixed order, and only those whose flag is exactly 1; any other
        // value hides that action.
        addAction(box, car.getIsBtnTcCode() == 1, "提车码", CWVehicleListener.LIS_TICHEMA);
        addAction(box, car.getIsBtnSuc() == 1, "确认已提车", CWVehicleListener.LIS_SUREYIJINGTICHE);
        addAction(box, car.getIsBtnAscAmount() == 1, "支付平台服务费", CWVehicleListener.LIS_ASCAMOUNT);
        addAction(box, car.getIsBtnPenalty() == 1, "支付违约金", CWVehicleListener.LIS_PENALTY);
        addAction(box, car.getIsBtnGhbzj() == 1, "支付过户保证金", CWVehicleListener.LIS_PAYTRANSFERDEPOSIT);
        addAction(box, car.getIsBtnSqgh() == 1, "申请过户", CWVehicleListener.LIS_APPLYTRANSFER);
        addAction(box, car.getIsBtnBidLog() == 1, "出价记录", CWVehicleListener.LIS_BIDS);
        addAction(box, car.getIsBtnZcd() == 1, "仲裁列表", CWVehicleListener.LIS_ARBITRATIONLIST);
        addAction(box, car.getIsBtnFqcj() == 1, "放弃成交", CWVehicleListener.LIS_GIVEUPDEAL);
        addAction(box, car.getIsBtnCuohe() == 1, "交易对接", CWVehicleListener.LIS_MATCHING);
        addAction(box, car.getIsBtnWyzc() == 1, "申请仲裁", CWVehicleListener.LIS_ARBITRATION);
        addAction(box, car.getIsBtnWttc() == 1, "委托提车", CWVehicleListener.LIS_CONFIRMTAKECAR);
        addAction(box, car.getIsBtnUpTrImg() == 1, "上传提车资料", CWVehicleListener.LIS_TRANSFERDATAUPLOAD);
        addAction(box, car.getIsBtnCxgh() == 1, "重选过户", CWVehicleListener.LIS_CHONGXUANGUOHU);
        return box;
    }

    /**
     * Adds nothing when enabled is false; otherwise it adds a 45dp full-width text button.
     */
    private void addAction(LinearLayout box, boolean enabled, String label, final int lisType) {
        if (!enabled) return;
        final CWASCarGetPageListComplete car = mCar;
        final View anchor = mAnchor;
        TextView tv = new TextView(context);
        tv.setText(label);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(Color.parseColor("#333333"));
        int padding = DisplayUtil.dip2px(context, 16);
        tv.setPadding(padding, 0, padding, 0);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the popup is closed before the action opens a dialog or a
                // page.
                dismiss();
                // Uses the anchor kept at build time, or the tapped button when that anchor was
                // null.
                new CWVehicleListener(context, lisType, car).onClick(anchor != null ? anchor : v);
            }
        });
        box.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 45)));
    }
}
