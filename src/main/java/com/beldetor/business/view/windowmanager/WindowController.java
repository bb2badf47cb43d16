/*
 * Shows a floating auction notice over other apps through the WindowManager when the dealer's bid
 * has been outbid, and handles its overlay permission, alert sound, animations and navigation. One
 * lazily created instance holds the inflated notice view, its layout params and the current price
 * message. setAuctionReceivePrice must run before show, which returns early when there is no
 * message. show inflates the view only when none exists, and initLayout binds its views and click
 * handlers once, then applies showStyle on every call. Below Android M the view is added at once;
 * from M on it is added only when overlay permission is held, possibly after the settings round
 * trip handled in onActivityResult. destroy removes the view and drops it, so the next show
 * inflates and binds it anew.
 */
package com.beldetor.business.view.windowmanager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.beldetor.business.backstage.ForegroundCallbacks;
import com.beldetor.business.backstage.SysApplication;
import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.business.entity.auction.CWAuctionReceivePrice;
import com.beldetor.business.view.windowmanager.view.AuctionNoticeView;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yanzhenjie.permission.AndPermission;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class WindowController {
    @SuppressLint("StaticFieldLeak")
    private static WindowController instance = null;
    /**
     * Double-checked lazy creation: the outer null test skips the lock after the first call, and
     * the inner one stops two threads that both saw null from each building an instance.
     */
    public static WindowController getInstance() {
        if (instance == null) {
            synchronized (WindowController.class) {
                if (instance == null) {
                    instance = new WindowController();
                }
            }
        }
        return instance;
    }

    /**
     * The application instance set in the constructor; views are inflated and activities started
     * from it, which is why every launched Intent carries FLAG_ACTIVITY_NEW_TASK.
     */
    private Context mContext;
    /**
     * Looked up on every show and read by destroy and updateWindowLayout; it stays null until the
     * first show, so those calls do nothing before then.
     */
    private WindowManager windowManager;
    public WindowManager getWm() {
        return windowManager;
    }
    /**
     * Built only when the view is freshly inflated. Its x and y are read back by
     * updateWindowLayout to remember the window position.
     */
    private WindowManager.LayoutParams layoutParams;
    public WindowManager.LayoutParams getWmLayoutParams() {
        return layoutParams;
    }

    /**
     * Null whenever no notice exists. show uses that null to decide whether to inflate and build
     * params, and destroy resets it.
     */
    private AuctionNoticeView windowView;
    public View getWindowView() {
        return windowView;
    }

    private RelativeLayout rlAuctionNoticeBox;
    private LinearLayout llAuctionNotice;
    private LinearLayout llAuctionNoticeShou;
    private ImageView ivAuctionNoticeShou;
    private LinearLayout llAuctionNoticeContent;
    private RelativeLayout rlAuctionNoticePic;
    private SimpleDraweeView sdvAuctionNoticePic;
    private View layoutAuctionNoticeContent;
    private TextView tvAuctionNoticeTitle;
    private TextView tvAuctionNoticeIntro;
    private ImageView ivAuctionNoticeClose;
    private TextView tvAuctionNoticeGoDetail;

    /**
     * The pulse of the collapsed icon, kept so each new pulse, expand or close can end the
     * previous one first.
     */
    private AnimatorSet jumpAnimatorSet;
    /**
     * Which parts the next initLayout shows: GONE hides icon and panel, VISIBLE_IMG shows only the
     * pulsing icon, and VISIBLE_IMG_CONTENT shows the icon plus the sliding text panel.
     */
    private@WindowController.AuctionStyle
    int showStyle = 0;
    public@Retention(RetentionPolicy.SOURCE)
    @IntDef({
            AUCTION_STYLE_GONE,
            AUCTION_STYLE_VISIBLE_IMG,
            AUCTION_STYLE_VISIBLE_IMG_CONTENT
    })
    @interface AuctionStyle {
    }

    public static final int AUCTION_STYLE_GONE = 0;
    public static final int AUCTION_STYLE_VISIBLE_IMG = 1;
    public static final int AUCTION_STYLE_VISIBLE_IMG_CONTENT = 2;

    /**
     * Created on the first sound request and kept for reuse by later notices.
     */
    private MediaPlayer mMediaPlayer;
    private CWAuctionReceivePrice auctionReceivePrice;
    public CWAuctionReceivePrice getAuctionReceivePrice() {
        return auctionReceivePrice;
    }
    /**
     * A new price message always switches to the expanded style, so the next show slides in or
     * refreshes the text panel even if the user had collapsed it.
     */
    public void setAuctionReceivePrice(CWAuctionReceivePrice auctionReceivePrice) {
        setShowStyle(AUCTION_STYLE_VISIBLE_IMG_CONTENT);
        this.auctionReceivePrice = auctionReceivePrice;
    }
    /**
     * Also called from toRight, the icon tap and destroy(true); the value only takes effect at the
     * next initLayout, the one place it is read.
     */
    public void setShowStyle(@WindowController.AuctionStyle int showStyle) {
        this.showStyle = showStyle;
    }

    /**
     * Window position saved by updateWindowLayout and reused for the next freshly inflated notice;
     * a 0 in either coordinate counts as unset.
     */
    private int lastX = 0, lastY = 0;

    /**
     * Private, so getInstance is the only way in; it takes the application instance as its
     * context.
     */
    private WindowController () {
        mContext = SysApplication.getInstance();
    }

    /**
     * The sound plays before any view work, so it also plays when the notice only refreshes an
     * already existing window.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void show(Activity activity, boolean isNeedSound) {
        try {
            if (activity == null) {
                return;
            }
            if(auctionReceivePrice == null){
                return;
            }

            /** 限制重新弹出已经存在的实时竞价提醒 */
            int isDBP = isDBPOfVehicleDetail ? 1 : 0;
            // auctionItemIDOfVehicleDetail is set by smartDestroy while a detail page is open, and
            // a message for that car with the same dbp flag is dropped. Example: a page open for
            // aid 88 as a package auction gives isDBP 1. A message with aid 88 and dbp 1 returns
            // here, while one with aid 88 and dbp 0 goes on. A stored id of 0 turns the check off.
            if (auctionItemIDOfVehicleDetail > 0
                && auctionReceivePrice.getAid() == auctionItemIDOfVehicleDetail
                && auctionReceivePrice.getDbp() == isDBP) {
                return;
            }

            //竞价声音提示
            if (isNeedSound) {
                if (mMediaPlayer == null) {
                    mMediaPlayer = MediaPlayer.create(SysApplication.getInstance(), R.raw.starttip);
                }
                // A tone that is still playing is not restarted, so a quick burst of messages
                // gives one tone instead of cutting it off.
                if (!mMediaPlayer.isPlaying()) {
                    mMediaPlayer.start();
                }
            }

            // isInit marks a fresh inflation. Only then are views bound, listeners set, layout
            // params built and the view added.
            boolean isInit = false;
            if (windowView == null) {
                isInit = true;
                windowView = (AuctionNoticeView) LayoutInflater.from(mContext).inflate(R.layout.cw_layout_global_auction_notice_view, null);
            }
            // Runs on every show, so a window that is already live only has its style and text
            // updated.
            initLayout(isInit);

            windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

            if (isInit) {
                Point pt = new Point();
                windowManager.getDefaultDisplay().getSize(pt);
                int screenWidth = pt.x;
                int screenHeight =  pt.y;

                // The notice window is 320×50 dp, converted to pixels for the device density.
                layoutParams = new WindowManager.LayoutParams();
                layoutParams.width = DisplayUtil.dip2px(mContext, 320);
                layoutParams.height = DisplayUtil.dip2px(mContext, 50);
                // API 26 and up require TYPE_APPLICATION_OVERLAY for windows drawn over other
                // apps; older releases use TYPE_PHONE.
                if (Build.VERSION.SDK_INT >= 26) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                }
                // Not focusable, so keys and the soft keyboard stay with the app underneath. Not
                // touch modal, so touches outside the small window pass to the windows behind it.
                // Show-when-locked lets it appear over the lock screen.
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
                layoutParams.gravity = Gravity.START | Gravity.TOP;
                layoutParams.format = PixelFormat.TRANSLUCENT;
                // Both saved coordinates must be non-zero to be reused. Example: a 1080×1920
                // display with nothing saved gives x 1080 and y 960, the right edge half-way down.
                // A saved (300, 0) also falls back to these defaults, because y is 0.
                layoutParams.x = (lastX != 0 && lastY != 0) ? lastX : screenWidth;
                layoutParams.y = (lastX != 0 && lastY != 0) ? lastY : (screenHeight / 2);
                // From Android M on, both branches go through the permission check; only older
                // releases add the view straight away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    requestDrawOverLays(activity);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestDrawOverLays(activity);
                } else {
                    windowManager.addView(windowView, layoutParams);
                }
            }
        } catch (Exception e) {
            // Any failure here, such as the add being refused, is only logged, and the notice is
            // then not shown.
            e.printStackTrace();
        }
    }

    /**
     * Kept so a repeated request dismisses the old dialog instead of stacking a second one.
     */
    private AlertDialog dialogOfPermission;
    /**
     * Adds the window straight away when overlay permission is held. Otherwise it explains the
     * need in a dialog and sends the user to the settings page, and the add is left to
     * onActivityResult.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestDrawOverLays(final Context context) {
        if (!Settings.canDrawOverlays(context)) {
            String showName = "显示悬浮窗";
            String content = String.format("竞价落后实时提醒，我们需要以下权限，请在设置中为我们开启：\n\n%1$s", showName);
            if (dialogOfPermission != null) {
                dialogOfPermission.dismiss();
            }
            dialogOfPermission = Utils.fullAlert(context, content, new Utils.AlertFullCallback() {
                @Override
                public void okAlert() {
                    // onActivityResult matches on request code 217. The cast needs the given
                    // context to be an Activity; when it is not, or the settings page cannot
                    // start, the catch opens AndPermission's settings screen instead.
                    try {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
                        ((Activity) context).startActivityForResult(intent, 217);
                    } catch (Exception e) {
                        AndPermission.permissionSetting(context).execute();
                    }
                }

                @Override
                public void cancelAlert() {
                    // Declining drops any inflated view, so the next show starts from a fresh
                    // inflation.
                    destroy();
                    Utils.toast(context, "您还未打开悬浮窗权限，将不能收到实时竞价提醒！");
                }
            });
        } else {
            windowManager.addView(windowView, layoutParams);
        }
    }

    /**
     * 在用户同意之后返回，判断是否同意打开权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void onActivityResult(final Context context, int requestCode, int resultCode, Intent data) {
        // Receives the settings result started with code 217. The add is skipped when any of the
        // three parts is missing, for example after a cancel destroyed the view.
        try {
            if (requestCode == 217) {
                if (!Settings.canDrawOverlays(context)) {
                    Utils.toast(context, "您还未打开悬浮窗权限，将不能收到实时竞价提醒！");
                } else {
                    Utils.toast(context, "设置权限成功");
                    if (getWm() != null && getWindowView() != null && getWmLayoutParams() != null) {
                        getWm().addView(getWindowView(), getWmLayoutParams());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在用户同意之后返回，判断是否同意打开权限
     */
    public void onRequestPermissionsResult(final Context context, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Reads grantResults[0], so an empty result array throws and is only logged. A denial, or
        // any request code other than 217, shows the failure toast.
        try {
            if (requestCode == 217 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (getWm() != null && getWindowView() != null && getWmLayoutParams() != null) {
                    getWm().addView(getWindowView(), getWmLayoutParams());
                }
            } else {
                Utils.toast(context, "权限申请失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binding and listeners are set only on a fresh inflation, since the same view then lives
     * until destroy; the style part below runs on every call.
     */
    private void initLayout(boolean isInit) {
        if (isInit) {
            rlAuctionNoticeBox =  getWindowView().findViewById(R.id.rlAuctionNoticeBox);
            llAuctionNotice = getWindowView().findViewById(R.id.llAuctionNotice);
            llAuctionNoticeShou = getWindowView().findViewById(R.id.llAuctionNoticeShou);
            ivAuctionNoticeShou = getWindowView().findViewById(R.id.ivAuctionNoticeShou);
            llAuctionNoticeContent = getWindowView().findViewById(R.id.llAuctionNoticeContent);
            rlAuctionNoticePic = getWindowView().findViewById(R.id.rlAuctionNoticePic);
            sdvAuctionNoticePic = getWindowView().findViewById(R.id.sdvAuctionNoticePic);

            layoutAuctionNoticeContent = getWindowView().findViewById(R.id.layoutAuctionNoticeContent);
            tvAuctionNoticeTitle = layoutAuctionNoticeContent.findViewById(R.id.tvAuctionNoticeTitle);
            tvAuctionNoticeIntro = layoutAuctionNoticeContent.findViewById(R.id.tvAuctionNoticeIntro);
            ivAuctionNoticeClose = layoutAuctionNoticeContent.findViewById(R.id.ivAuctionNoticeClose);
            tvAuctionNoticeGoDetail = layoutAuctionNoticeContent.findViewById(R.id.tvAuctionNoticeGoDetail);

            // 204 of 255 leaves the backgrounds about 80% opaque. mutate gives this view its own
            // drawable state, so the alpha does not carry over to other views that share the same
            // background resource.
            llAuctionNoticeShou.getBackground().mutate().setAlpha(204);
            llAuctionNoticeContent.getBackground().mutate().setAlpha(204);

            // The collapse handle slides the panel out and leaves only the pulsing icon.
            llAuctionNoticeShou.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toRight();
                }
            });

            tvAuctionNoticeTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A dbp of 1 opens the package auction detail, and anything else opens the
                    // single-car detail. Both get the car's aid, session 0 and page source 201.
                    // NEW_TASK is needed because mContext is not an Activity.
                    if(auctionReceivePrice == null){
                        return;
                    }
                    toRight();
                    if (auctionReceivePrice.getDbp() == 1) {
                        Intent intent = new Intent()
                                .setClass(mContext, CWPackageAuctionDetailActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("auctionItemID", auctionReceivePrice.getAid())
                                .putExtra("auctionSessionID", 0)
                                .putExtra("pageSource", 201);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent()
                                .setClass(mContext, CWAuctionVehicleDetailActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("auctionItemID", auctionReceivePrice.getAid())
                                .putExtra("auctionSessionID", 0)
                                .putExtra("pageSource", 201);
                        mContext.startActivity(intent);
                    }
                }
            });
            // Same routing as the title, plus popupPriceDialog set to true for the opened page.
            tvAuctionNoticeGoDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(auctionReceivePrice == null){
                        return;
                    }
                    toRight();
                    if (auctionReceivePrice.getDbp() == 1) {
                        Intent intent = new Intent()
                                .setClass(mContext, CWPackageAuctionDetailActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("auctionItemID", auctionReceivePrice.getAid())
                                .putExtra("auctionSessionID", 0)
                                .putExtra("pageSource", 201)
                                .putExtra("popupPriceDialog", true);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent()
                                .setClass(mContext, CWAuctionVehicleDetailActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("auctionItemID", auctionReceivePrice.getAid())
                                .putExtra("auctionSessionID", 0)
                                .putExtra("pageSource", 201)
                                .putExtra("popupPriceDialog", true);
                        mContext.startActivity(intent);
                    }
                }
            });
            // Closes without touching showStyle, unlike the icon tap below, which passes true.
            ivAuctionNoticeClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    destroy();
                }
            });
            // With the panel open, the tap collapses it. With only the icon showing, it removes
            // the notice and opens the subscription list.
            sdvAuctionNoticePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (llAuctionNotice.getVisibility() == View.VISIBLE) {
                        setShowStyle(AUCTION_STYLE_VISIBLE_IMG);
                        if (jumpAnimatorSet != null && jumpAnimatorSet.isRunning()) {
                            jumpAnimatorSet.end();
                        }
                        toRight();
                    } else {
                        destroy(true);

                        try {
                            boolean isAuctionStatusActivityOfMy = false;
                            // ForegroundCallbacks.activity is the page in front. If it is already
                            // the list with source type 1 and subtype 1, it is refreshed instead
                            // of a second copy being started.
                            if (ForegroundCallbacks.activity instanceof CWAuctionStatusVehicleActivity) {
                                CWAuctionStatusVehicleActivity activity = (CWAuctionStatusVehicleActivity) ForegroundCallbacks.activity;
                                isAuctionStatusActivityOfMy = (activity.sourceType == 1 && activity.sourceSubType == 1);
                            }
                            if (isAuctionStatusActivityOfMy) { //待关注 & 竞价中的
                                ((CWAuctionStatusVehicleActivity) ForegroundCallbacks.activity).refresh();
                            } else {
                                //进入订阅列表：待关注 & 竞价中的
                                Intent intent = new Intent()
                                        .setClass(mContext, CWAuctionStatusVehicleActivity.class)
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .putExtra("sourceType", 1)
                                        .putExtra("sourceSubType", 1);
                                mContext.startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        // Expanded style: a hidden panel is filled and slid in. A panel already showing a title
        // fades out and back in over 400 ms each, with the new text set before the fade-in.
        // Otherwise the text is shown at once.
        if (showStyle == AUCTION_STYLE_VISIBLE_IMG_CONTENT) {
            // The panel is GONE after toRight finishes or when the style was VISIBLE_IMG. The
            // pulse is stopped before the panel slides back in.
            if (llAuctionNotice.getVisibility() == View.GONE) {
                if (jumpAnimatorSet != null && jumpAnimatorSet.isRunning()) {
                    jumpAnimatorSet.end();
                }
                setTextVal();
                toLeft();
            } else if (llAuctionNotice.getVisibility() == View.VISIBLE && Utils.stringIsValid(tvAuctionNoticeTitle.getText().toString())) {
                // Alpha is forced to 0 after the fade-out so the fade-in starts fully transparent,
                // and the text is swapped while nothing is visible. An empty title skips this and
                // takes the last branch.
                layoutAuctionNoticeContent.animate().alpha(0).setDuration(400).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        /**
                         * 如果再连续出现实时提醒，则执行动画
                         * **/
                        layoutAuctionNoticeContent.setVisibility(View.GONE);
                        layoutAuctionNoticeContent.setAlpha(0);
                        layoutAuctionNoticeContent.setVisibility(View.VISIBLE);
                        setTextVal();
                        layoutAuctionNoticeContent.animate().alpha(1).setDuration(400).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                layoutAuctionNoticeContent.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });
            } else {
                layoutAuctionNoticeContent.setVisibility(View.VISIBLE);
                setTextVal();
            }
        } else {
            // Collapsed style: only the icon shows, pulsing, with its image refreshed from the
            // current message.
            if (showStyle == AUCTION_STYLE_VISIBLE_IMG) {
                llAuctionNotice.setVisibility(View.GONE);
                rlAuctionNoticePic.setVisibility(View.VISIBLE);
                jump();
                setTextVal();
            } else {
                // The GONE style hides both parts, but the window itself stays added.
                llAuctionNotice.setVisibility(View.GONE);
                rlAuctionNoticePic.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the title, intro and icon image from auctionReceivePrice, or blanks the text when it
     * is null. The intro splits into two colour spans at intro.length() - price.length(). For a
     * price text of "12", price is "¥12" (3 chars) and intro has 13 chars, so 0 to 10 is white and
     * 10 to 13 orange.
     */
    private void setTextVal() {
        if (auctionReceivePrice != null) {
            tvAuctionNoticeTitle.setText(Utils.toString(auctionReceivePrice.getMsg()));
            String price = "¥" + Utils.toString(auctionReceivePrice.getLocalPrice());
            String intro = "出价被超越\t当前价：" + price;
            SpannableStringBuilder spannable = new SpannableStringBuilder(intro);
            spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.pure_white)), 0, intro.length() - price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_orange)), intro.length() - price.length(), intro.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvAuctionNoticeIntro.setText(spannable);
        } else {
            tvAuctionNoticeTitle.setText("");
            tvAuctionNoticeIntro.setText("");
        }

        String imgUrl = auctionReceivePrice == null ? "" : Utils.toString(auctionReceivePrice.getImg());
        sdvAuctionNoticePic.setImageURI(imgUrl);
    }

    /**
     * Slides the panel in over 280 ms, from one panel width to the right to its resting place;
     * fill-after keeps it at the end position.
     */
    private void toLeft() {
        rlAuctionNoticePic.setVisibility(View.VISIBLE);
        llAuctionNotice.setVisibility(View.VISIBLE);
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        anim.setDuration(280);
        anim.setFillAfter(true);
        anim.setFillEnabled(true);
        llAuctionNotice.startAnimation(anim);
        anim.setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                rlAuctionNoticePic.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
    }

    /**
     * The reverse slide, out to one panel width to the right. The panel is hidden, the style set
     * to VISIBLE_IMG and the pulse started only once the slide ends.
     */
    private void toRight() {
        llAuctionNotice.setVisibility(View.VISIBLE);
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        anim.setDuration(280);
        anim.setFillAfter(true);
        anim.setFillEnabled(true);
        llAuctionNotice.startAnimation(anim);
        anim.setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                setShowStyle(AUCTION_STYLE_VISIBLE_IMG);
                llAuctionNotice.setVisibility(View.GONE);
                jump();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
    }

    /**
     * Ends any running pulse before building a new one, so only one set drives the icon. Each axis
     * goes 0.8, 1.0, 0.8 in an 800 ms cycle and repeats forever, so the set stops only through
     * end().
     */
    private void jump() {
        if (jumpAnimatorSet != null && jumpAnimatorSet.isRunning()) {
            jumpAnimatorSet.end();
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(rlAuctionNoticePic, "scaleX", 0.8f, 1.0f, 0.8f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(rlAuctionNoticePic, "scaleY", 0.8f, 1.0f, 0.8f);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);

        jumpAnimatorSet = new AnimatorSet();
        jumpAnimatorSet.play(scaleX).with(scaleY);//两个动画同时开始
        jumpAnimatorSet.setDuration(800);
        jumpAnimatorSet.start();
        jumpAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Puts the icon back to full size once pulsing stops, so it does not stay at the
                // scale of its last frame.
                rlAuctionNoticePic.setScaleX(1);
                rlAuctionNoticePic.setScaleY(1);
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
     * Saves the current x and y for the next fresh inflation, then applies the params to the live
     * window. Failures are only logged.
     */
    public void updateWindowLayout() {
        try {
            if (windowManager != null && layoutParams != null) {
                lastX = getWmLayoutParams().x;
                lastY = getWmLayoutParams().y;
                windowManager.updateViewLayout(windowView, layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The car of the detail page that is open, recorded by smartDestroy; show uses it to hold back
     * notices for that car.
     */
    private boolean isDBPOfVehicleDetail;
    private int auctionItemIDOfVehicleDetail;
    /**
     * Records the open detail page, then closes a notice already about that car, matching both aid
     * and dbp (true as 1, false as 0).
     */
    public void smartDestroy(boolean isDBP, int auctionItemID) {
        isDBPOfVehicleDetail = isDBP;
        auctionItemIDOfVehicleDetail = auctionItemID;
        if (auctionReceivePrice != null && auctionReceivePrice.getAid() == auctionItemID && auctionReceivePrice.getDbp() == (isDBP ? 1 : 0)) {
            destroy(true);
        }
    }
    /**
     * Resets the record so show stops filtering, because an id of 0 fails the > 0 test there.
     */
    public void clearValueOfVehicleDetail() {
        isDBPOfVehicleDetail = false;
        auctionItemIDOfVehicleDetail = 0;
    }
    /**
     * Closes without changing showStyle.
     */
    public void destroy() {
        destroy(false);
    }
    /**
     * Called after the dealer acts on a car in a detail page (action 1: a bid). A notice about
     * that same car has then been dealt with, so it is closed.
     */
    public void updateAction(CWASDetailComplete car, int action) {
        // Only the aid is compared here, not the dbp flag.
        if (action == 1 && car != null && auctionReceivePrice != null && auctionReceivePrice.getAid() == car.getAuctionItemID()) {
            destroy(true);
        }
    }
    /**
     * With destroyOfClick, the style becomes GONE, so a later show without a new price message
     * displays neither icon nor panel.
     */
    public void destroy(boolean destroyOfClick) {
        if (destroyOfClick) {
            setShowStyle(AUCTION_STYLE_GONE);
        }
        if (jumpAnimatorSet != null && jumpAnimatorSet.isRunning()) {
            jumpAnimatorSet.end();
        }

        try {
            if (windowManager != null && windowView != null) {
                // removeView throws if the view was never added, as while overlay permission is
                // pending. windowView is cleared on both paths, so the next show inflates, binds
                // and builds new params afresh.
                windowManager.removeView(windowView);
                windowView = null;
            }
        } catch (Exception e) {
            windowView = null;
            e.printStackTrace();
        }
    }
}
