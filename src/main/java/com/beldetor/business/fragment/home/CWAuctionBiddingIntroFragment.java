package com.beldetor.business.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.beldetor.business.fragment.auction.CWAVDialogFragment;
import com.beldetor.business.util.html.local.impl.HtmlModel;

/**
 * 竞价说明弹框：显示出价说明页面，点"我已阅读"回调调用方（由调用方记下已读并关闭）；不可点外部取消
 */
public class CWAuctionBiddingIntroFragment extends CWAVDialogFragment {
    private OnClickListener mListener;

    public static CWAuctionBiddingIntroFragment newInstance() {
        CWAuctionBiddingIntroFragment fragment = new CWAuctionBiddingIntroFragment();
        // An empty argument Bundle, so getArguments() is not null.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press and outside touches do not close it; only the button path does.
        setCancelable(false);
    }

    @Override
    protected String getTitle() {
        return "竞价说明";
    }

    @Override
    protected void buildContent(LinearLayout root) {
        WebView webView = new WebView(getActivity());
        // With a WebViewClient set, pages and links load inside this WebView instead of handing
        // the URL to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(new HtmlModel(getActivity()).biddingInstructions());
        // Full width with a fixed dp(360) height; the button bar added next sits below it.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(360)));
        addButton(addButtonBar(root), "我已阅读", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set listener is responsible for closing the dialog, because it is not
                // dismissed here in that case.
                if (mListener != null) mListener.click();
                else dismiss();
            }
        });
    }

    public interface OnClickListener {
        void click();
    }
}
