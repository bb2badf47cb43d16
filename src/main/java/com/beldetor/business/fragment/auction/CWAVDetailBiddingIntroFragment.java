package com.beldetor.business.fragment.auction;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.library.helper.h5.CommonX5WebChromeClient;
import com.beldetor.library.helper.h5.CommonX5WebViewClient;
import com.beldetor.library.helper.h5.api.BeldetorJsApi;
import com.beldetor.library.helper.h5.listen.X5FileChooserListen;
import com.beldetor.library.helper.h5.listen.X5WebViewClientListen;
import com.beldetor.library.helper.h5.view.X5ObserWebView;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class CWAVDetailBiddingIntroFragment extends DialogFragment implements View.OnClickListener, X5FileChooserListen, X5WebViewClientListen {
    private OnClickListener mListener;
    private ProgressBar progressBar;
    private CWASDetailComplete car;
    /**
     * Chooses the countdown length in newPageCallback: 3000 ms when true, 0 when false.
     */
    private boolean showTimer = false;
    /**
     * At most one timer runs at a time. It is replaced on each page load and cancelled and cleared
     * in dismiss.
     */
    private CusCountDownTimer countDownTimer;

    protected CommonX5WebChromeClient webChromeClient;
    private CommonX5WebViewClient webViewClient;

    /**
     * The car must be Serializable to go into the bundle. onCreateView reads it back before the
     * layout is built.
     */
    public static CWAVDetailBiddingIntroFragment newInstance(boolean showTimer, CWASDetailComplete car) {
        Bundle args = new Bundle();
        args.putBoolean("showTimer", showTimer);
        args.putSerializable("car", car);
        CWAVDetailBiddingIntroFragment fragment = new CWAVDetailBiddingIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The height is 80% of the display height, cut to an int. For example, a display 2000 px
        // tall gives 1600. If reading the display throws, 600 dp is used instead.
        int height;
        try {
            Display d = getActivity().getWindowManager().getDefaultDisplay();
            Point p = new Point();
            d.getSize(p);
            height = (int) (p.y * 0.8);
        } catch (Exception e) {
            height = DisplayUtil.dip2px(getActivity(), 600f);
        }

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = height;
        window.setAttributes(windowParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches that reach the decor view are consumed and ignored, so tapping the background
        // does not close this dialog.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key finishes the whole host activity, and any failure there is ignored.
        // Returning true keeps the dialog from handling the key itself. Other keys return false
        // and pass through.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    try {
                        getActivity().finish();
                    } catch (Exception e) {

                    }
                    return true;
                }
                return false;
            }
        });

        // Both arguments are read before inflation. initLayout later calls car.getExplainUrl(), so
        // a car must have been supplied.
        showTimer = getArguments().getBoolean("showTimer");
        car = (CWASDetailComplete) getArguments().getSerializable("car");
        mRootView = inflater.inflate(R.layout.cw_fragment_av_detail_bidding_intro, container, false);
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initLayout binds the views, sets up the web view and starts loading the page. initData
        // has no body.
        initLayout(view);
        initData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvReader:
                if (mListener != null) {
                    // The listener always gets true, because the button can only be pressed once
                    // the countdown has enabled it.
                    mListener.clickReader(true, car);
                }
                dismiss();
                break;
        }
    }

    private View mRootView;
    private boolean isAnimation = false;

    @Override
    public void dismiss() {
        // The timer is cancelled before the animation guard, so even a repeated dismiss stops
        // later ticks from writing to the button.
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        } catch (Exception e) {

        }
        // A dismiss that arrives while the slide-down is running returns here, so the animation
        // runs once.
        if (isAnimation) return;
        isAnimation = true;
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                // Calls the framework dismiss directly, because calling this override again would
                // restart the animation.
                CWAVDetailBiddingIntroFragment.super.dismiss();

            }
        });
    }

    public interface OnClickListener {
        void clickReader(boolean read, CWASDetailComplete car);
    }

    private TextView tvMsg;
    private TextView tvReader;

    private X5ObserWebView webView;

    private void initLayout(View view) {
        tvMsg = (TextView) view.findViewById(R.id.tvMsg);
        webView = (X5ObserWebView) view.findViewById(R.id.webviewDetail);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        tvReader = (TextView) view.findViewById(R.id.tvReader);
        // The button starts disabled, gray and visible. Only the countdown's onFinish enables it
        // and turns it orange.
        tvReader.setEnabled(false);
        tvReader.setBackgroundResource(R.drawable.cw_bg_f5f5f5_border_f5f5f5);
        tvReader.setTextColor(getResources().getColor(R.color.darker_gray));
        tvReader.setVisibility(View.VISIBLE);
        tvReader.setOnClickListener(this);

        webViewSetting();
        // The page loads only when the explain URL is valid, with "&hiddenhead=1" appended. If no
        // page loads, no countdown starts.
        if (Utils.stringIsValid(car.getExplainUrl())) {
            webView.loadUrl(Utils.toString(car.getExplainUrl()) + "&hiddenhead=1");
        }
    }

    /**
     * The page gets JavaScript, DOM storage and a JS bridge named "beldetor". LOAD_NO_CACHE makes
     * it reload from the network every time.
     */
    protected void webViewSetting() {
        // Both clients get this fragment as their listener, which is how onReceivedTitle and
        // newPageCallback come back here. They also get the progress bar.
        webChromeClient = new CommonX5WebChromeClient(this, progressBar);
        webViewClient = new CommonX5WebViewClient(getActivity(), this, progressBar);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // JavaScript and DOM storage are enabled, and LOAD_NO_CACHE makes the page reload from the
        // network each time. The bridge object is exposed to the page as "beldetor".
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        // Downloads are not handled inside the web view. Their URL is passed to an ACTION_VIEW
        // intent.
        webView.setDownloadListener(new MyWebViewDownLoadListener());
        BeldetorJsApi beldetorJsApi = new BeldetorJsApi(getActivity());
        webView.addJavascriptInterface(beldetorJsApi, "beldetor");
    }

    @Override
    public void fileChooserCallback(int actionId) {

    }

    @Override
    public void actionCallback(String tag, Uri advUri) {

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // An empty title leaves the previous text in tvMsg.
        if (!TextUtils.isEmpty(title)) {
            tvMsg.setText(title);
        }
    }

    @Override
    public void newPageCallback(WebView view, String url) {
        // Each new page cancels the old timer before starting a new one, so two timers never write
        // to the button at once and the countdown starts over.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The timer ticks every 1000 ms. With showTimer true it runs 3000 ms, and with false it
        // runs 0 ms and finishes right away, which enables the button.
        countDownTimer = new CusCountDownTimer(car, showTimer ? 3000 : 0, 1000);
        countDownTimer.start();
    }

    /**
     * web下载回调
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    private void initData() {

    }

    private class CusCountDownTimer extends CountDownTimer {
        private CWASDetailComplete car;

        public CusCountDownTimer(CWASDetailComplete car, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.car = car;

        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // 计时过程显示
                tvReader.setText("我已阅读" + "（" + millisUntilFinished / 1000 + "）");
            } catch (Exception e) {

            }
        }

        @Override
        public void onFinish() {
            try {
                // Enabling happens only here, so clickReader can be reached only after the
                // countdown ends.
                tvReader.setText("我已阅读");
                tvReader.setEnabled(true);
                tvReader.setBackgroundResource(R.drawable.cw_bg_orange_border_orange);
                tvReader.setTextColor(getResources().getColor(R.color.pure_white));
            } catch (Exception e) {

            }
        }
    }
}
