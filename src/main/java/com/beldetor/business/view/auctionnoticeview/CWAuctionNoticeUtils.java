/*
 * Shows an auction notice as an overlay on an Activity's content view. init inflates a hidden
 * overlay and seeds the shared notice list, and show displays the newest list entry through
 * auctionTip. auctionTip binds the overlay's views and click handlers. It then either slides the
 * notice panel in, cross-fades new text and image into a panel that is already open, or sets them
 * directly. Collapsing the panel slides it out to the right and starts an endless pulse on the
 * picture, which a later expand, close or picture tap stops. init must run before show, because
 * show and the handlers use the overlay and the stored context, which must be an Activity.
 */
package com.beldetor.business.view.auctionnoticeview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionStatusVehicleActivity;
import com.beldetor.business.activity.auction.CWAuctionVehicleDetailActivity;
import com.beldetor.business.activity.auction.CWPackageAuctionDetailActivity;
import com.beldetor.business.entity.auction.CWAuctionReceivePrice;
import com.beldetor.library.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public class CWAuctionNoticeUtils {
    /**
     * Set by init and cast to Activity wherever a view lookup or startActivityForResult is needed,
     * so it must be an Activity.
     */
    private Context context;
    /**
     * Root of the inflated overlay; it stays null when init finds the content view without
     * children.
     */
    private View windowView;
    public View getWindowView(){
        return windowView;
    }
    
    /**
     * This list is static, so it is shared by every instance. Only the last entry is ever shown or
     * opened, and init appends a placeholder entry only when the list is empty.
     */
    public static List<CWAuctionReceivePrice> pubNoticeList = new ArrayList<>();

    /**
     * Calling init again inflates and adds another overlay, but the placeholder is added only
     * while the list is empty.
     */
    public void init(Context context){
        this.context = context;
        // 添加到window的Content上
        ViewGroup contentView = ((Activity)context).findViewById(android.R.id.content);
        // The overlay is attached only when the content view already holds the activity's layout,
        // and it is added last so it draws above that layout.
        if (contentView.getChildCount() > 0) {
            windowView = LayoutInflater.from(context).inflate(R.layout.cw_layout_auction_notice, contentView, false);
            windowView.setVisibility(GONE); // 一开始不显示
            contentView.addView(windowView);
        }
        
        CWAuctionReceivePrice auctionReceivePrice = new CWAuctionReceivePrice();
        auctionReceivePrice.setImg("http://images.example/car/mobile/20190822/1908221533160678986890979.jpg");
        auctionReceivePrice.setMsg("暂无公告A");
        auctionReceivePrice.setLocalPrice("22.00万");
        // Entries already in the shared list, from this or another instance, are kept, so the
        // newest real notice stays last.
        if (pubNoticeList.isEmpty()) pubNoticeList.add(auctionReceivePrice);
    }

    /**
     * On an empty list, get(-1) throws, the catch leaves the value null, and nothing is shown.
     */
    public void show(){
        CWAuctionReceivePrice auctionReceivePrice = null;
        try {
            auctionReceivePrice = pubNoticeList.get(pubNoticeList.size() - 1);
        } catch (Exception ex) {}
        if(auctionReceivePrice == null) return;
        windowView.setVisibility(VISIBLE);
        auctionTip(auctionReceivePrice);
    }

    public void dismissWindowView(){
    }
    /**
     * 竞拍提醒
     */
    private CWAuctionNoticeView rlAuctionNoticeBox;
    /**
     * These views are looked up again from the overlay on each auctionTip call; llAuctionNotice is
     * the sliding panel, and its visibility tells auctionTip and the picture handler whether the
     * notice is expanded.
     */
    private LinearLayout llAuctionNotice;
    private LinearLayout llAuctionNoticeShou;
    private ImageView ivAuctionNoticeShou;
    private RelativeLayout rlAuctionNoticePic;
    private SimpleDraweeView sdvAuctionNoticePic;
    private View layoutAuctionNoticeContent;
    private TextView tvAuctionNoticeTitle;
    private ImageView ivAuctionNoticeClose;
    private TextView tvAuctionNoticeGoDetail;

    //动画
    private AnimatorSet jumpAnimatorSet;

    /**
     * Only show calls this, after making the overlay visible; the parameter feeds the first and
     * third branches, while the cross-fade branch re-reads the list later.
     */
    private void auctionTip(CWAuctionReceivePrice auctionReceivePrice){
        rlAuctionNoticeBox = getWindowView().findViewById(R.id.rlAuctionNoticeBox);
        llAuctionNotice = getWindowView().findViewById(R.id.llAuctionNotice);
        llAuctionNoticeShou = getWindowView().findViewById(R.id.llAuctionNoticeShou);
        ivAuctionNoticeShou = getWindowView().findViewById(R.id.ivAuctionNoticeShou);
        rlAuctionNoticePic = getWindowView().findViewById(R.id.rlAuctionNoticePic);
        sdvAuctionNoticePic = getWindowView().findViewById(R.id.sdvAuctionNoticePic);
        layoutAuctionNoticeContent = getWindowView().findViewById(R.id.layoutAuctionNoticeContent);
        tvAuctionNoticeTitle = layoutAuctionNoticeContent.findViewById(R.id.tvAuctionNoticeTitle);
        ivAuctionNoticeClose = layoutAuctionNoticeContent.findViewById(R.id.ivAuctionNoticeClose);
        tvAuctionNoticeGoDetail = layoutAuctionNoticeContent.findViewById(R.id.tvAuctionNoticeGoDetail);

        // setOnClickListener replaces any earlier listener, so repeated show calls do not stack
        // handlers.
        llAuctionNoticeShou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toRight();
            }
        });
        tvAuctionNoticeTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CWAuctionReceivePrice auctionReceivePrice = null;
                try {
                    // The newest entry is read at click time, not the one auctionTip received, so
                    // a notice appended after show is the one opened.
                    auctionReceivePrice = pubNoticeList.get(pubNoticeList.size() - 1);
                } catch (Exception ex) {}
                if(auctionReceivePrice == null) return;
                // A dbp of 1 opens the package auction detail and any other value opens the single
                // vehicle detail; request code 214 returns the result to the hosting activity's
                // onActivityResult.
                if(auctionReceivePrice.getDbp() == 1){
                    Intent intent = new Intent(context, CWPackageAuctionDetailActivity.class);
                    intent.putExtra("auctionItemID", auctionReceivePrice.getAid());
                    intent.putExtra("auctionSessionID", 0);
                    intent.putExtra("pageSource", 201);
                    ((Activity) context).startActivityForResult(intent, 214);
                }else{
                    Intent intent = new Intent(context, CWAuctionVehicleDetailActivity.class);
                    intent.putExtra("auctionItemID", auctionReceivePrice.getAid());
                    intent.putExtra("auctionSessionID", 0);
                    intent.putExtra("pageSource", 201);
                    ((Activity) context).startActivityForResult(intent, 214);
                }
            }
        });
        tvAuctionNoticeGoDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CWAuctionReceivePrice auctionReceivePrice = null;
                try {
                    auctionReceivePrice = pubNoticeList.get(pubNoticeList.size() - 1);
                } catch (Exception ex) {}
                if(auctionReceivePrice == null) return;
                if(auctionReceivePrice.getDbp() == 1){
                    Intent intent = new Intent(context, CWPackageAuctionDetailActivity.class);
                    intent.putExtra("auctionItemID", auctionReceivePrice.getAid());
                    intent.putExtra("auctionSessionID", 0);
                    intent.putExtra("pageSource", 201);
                    // This differs from the title handler only by the popupPriceDialog flag.
                    intent.putExtra("popupPriceDialog", true);
                    ((Activity) context).startActivityForResult(intent, 214);
                }else{
                    Intent intent = new Intent(context, CWAuctionVehicleDetailActivity.class);
                    intent.putExtra("auctionItemID", auctionReceivePrice.getAid());
                    intent.putExtra("auctionSessionID", 0);
                    intent.putExtra("pageSource", 201);
                    intent.putExtra("popupPriceDialog", true);
                    ((Activity) context).startActivityForResult(intent, 214);
                }
            }
        });
        ivAuctionNoticeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This hides the whole overlay and stops the collapsed picture's pulsing. The next
                // show() makes it visible again.
                if(jumpAnimatorSet != null && jumpAnimatorSet.isRunning()){
                    jumpAnimatorSet.end();
                }
                windowView.setVisibility(GONE);
            }
        });

        sdvAuctionNoticePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pulse is stopped first so the picture is not left scaling while the panel
                // slides or another screen opens.
                if(jumpAnimatorSet != null && jumpAnimatorSet.isRunning()){
                    jumpAnimatorSet.end();
                }
                // When the panel is expanded, a picture tap collapses it; when collapsed, it opens
                // the auction status list with source type 1 and subtype 1.
                if (llAuctionNotice.getVisibility() == VISIBLE) {
                    toRight();
                } else {
                    Utils.startIntent(context, new Intent(context, CWAuctionStatusVehicleActivity.class)
                            .putExtra("sourceType", 1)
                            .putExtra("sourceSubType", 1));
                }
            }
        });
        // GONE means the panel was collapsed by toRight (or starts hidden), so the pulse is
        // stopped and the panel slides back in with the new content.
        if(llAuctionNotice.getVisibility() == GONE){
            if(jumpAnimatorSet != null && jumpAnimatorSet.isRunning()){
                jumpAnimatorSet.end();
            }
            layoutAuctionNoticeContent.setVisibility(VISIBLE);
            tvAuctionNoticeTitle.setText(Utils.toString(auctionReceivePrice.getMsg()));
            sdvAuctionNoticePic.setImageURI(Utils.toString(auctionReceivePrice.getImg()));
            toLeft();
        }else if(llAuctionNotice.getVisibility() == VISIBLE && Utils.stringIsValid(tvAuctionNoticeTitle.getText().toString())){
            //隐藏、动画显示
            layoutAuctionNoticeContent.animate().alpha(0).setDuration(400).setListener(new AnimatorListenerAdapter(){
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Setting alpha to 0 while briefly GONE makes sure the fade-in starts from
                    // fully transparent even if the fade-out stopped short.
                    layoutAuctionNoticeContent.setVisibility(GONE);
                    layoutAuctionNoticeContent.setAlpha(0);
                    layoutAuctionNoticeContent.setVisibility(VISIBLE);
                    // The new message and image are set before the fade-in starts, so the fade-in
                    // shows the new content.
                    CWAuctionReceivePrice auctionReceivePrice = null;
                    try {
                        // The entry is read again after the 400 ms fade-out, so a notice appended
                        // during the fade is the one displayed.
                        auctionReceivePrice = pubNoticeList.get(pubNoticeList.size() - 1);
                    } catch (Exception ex) {}
                    if(auctionReceivePrice != null){
                        tvAuctionNoticeTitle.setText(Utils.toString(auctionReceivePrice.getMsg()));
                        try {
                            // The image is first resolved through Utils.getValidImagePath with
                            // argument 2; if that throws, the raw image string is used.
                            sdvAuctionNoticePic.setImageURI(Utils.getValidImagePath(getWindowView().getContext(), auctionReceivePrice.getImg(), 2));
                        } catch (Exception ex) {
                            sdvAuctionNoticePic.setImageURI(Utils.toString(auctionReceivePrice.getImg()));
                        }
                    }
                    // setListener replaces the fade-out listener on the same view animator;
                    // without a new listener the fade-out's onAnimationEnd would fire again when
                    // the fade-in ends.
                    layoutAuctionNoticeContent.animate().alpha(1).setDuration(400).setListener(new AnimatorListenerAdapter(){
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            layoutAuctionNoticeContent.setVisibility(VISIBLE);
                        }

                    });
                }
            });
        }else{
            // Reached when the panel is visible but its title is empty, so the content is set at
            // once without animating.
            layoutAuctionNoticeContent.setVisibility(VISIBLE);
            tvAuctionNoticeTitle.setText(auctionReceivePrice == null ? "" : Utils.toString(auctionReceivePrice.getMsg()));
            sdvAuctionNoticePic.setImageURI(auctionReceivePrice == null ? "" : Utils.toString(auctionReceivePrice.getImg()));
        }
    }


    /**
     * Only one pulse set exists at a time: a running one is ended before jumpAnimatorSet is
     * replaced.
     */
    private void jump(){
        if(jumpAnimatorSet != null && jumpAnimatorSet.isRunning()){
            jumpAnimatorSet.end();
        }
        // Each cycle scales the picture from 80% to 120% and back, so a 100 px picture swings
        // between 80 px and 120 px.
        ObjectAnimator animX = ObjectAnimator.ofFloat(sdvAuctionNoticePic, "scaleX", 0.8f, 1.2f, 0.8f);
        animX.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator animY = ObjectAnimator.ofFloat(sdvAuctionNoticePic, "scaleY", 0.8f, 1.2f, 0.8f);
        animY.setRepeatCount(ValueAnimator.INFINITE);
        jumpAnimatorSet = new AnimatorSet();
        jumpAnimatorSet.play(animX).with(animY);
        // The set's duration applies to both child animators, making one shrink-grow-shrink cycle
        // last 1500 ms, repeating until end() is called.
        jumpAnimatorSet.setDuration(1500);

        jumpAnimatorSet.start();
        jumpAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    /**
     * 从右侧滑入动画
     */
    private void toLeft() {
        sdvAuctionNoticePic.setVisibility(VISIBLE);
        llAuctionNotice.setVisibility(VISIBLE);
        // The x offset goes from one panel width to zero, so a 300 px wide panel starts 300 px to
        // the right and slides into place over 400 ms.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(400);// 设置动画持续时间
        // Fill-after keeps the final position once the animation stops instead of snapping back.
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        llAuctionNotice.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                sdvAuctionNoticePic.setVisibility(VISIBLE);
                ArrayMap<String, String> abc = new ArrayMap<>();
                abc.put("暂无公告AA", "22.00万");
                abc.put("暂无公告BB", "23.00万");
            }
        });
    }

    /**
     * 从右侧结束动画
     */
    private void toRight() {
        // The panel is made visible first so the slide-out is drawn even if it was hidden.
        llAuctionNotice.setVisibility(VISIBLE);
        // The x offset goes from zero to one panel width, so a 300 px panel ends 300 px to the
        // right, out of its own bounds.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(400);// 设置动画持续时间
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        llAuctionNotice.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the panel here is what auctionTip's first branch and the picture handler
                // read as collapsed, and the pulse then draws attention to the picture left
                // behind.
                llAuctionNotice.setVisibility(GONE);
                jump();
            }
        });
    }

}
