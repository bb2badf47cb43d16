/*
 * Relays page progress to an optional progress bar, forwards titles to the listener, and bridges
 * the page's file chooser to the hosting screen. A file request stores the page's callback and
 * asks the listener for camera or gallery. The screen later hands the files back through
 * multiUploadImage, or gives up through cancel. Each new request cancels the old one, so at most
 * one is pending.
 */
package com.beldetor.library.helper.h5;

import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import com.beldetor.library.helper.h5.listen.X5FileChooserListen;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 通用 WebChromeClient：加载进度、标题，以及网页的文件选择（交给 X5FileChooserListen 去拍照或选图，
 * 结果用 multiUploadImage 回填，放弃时 cancel）
 */
public class CommonX5WebChromeClient extends WebChromeClient {

    private final X5FileChooserListen listen;
    private final ProgressBar progressBar;
    /**
     * Callback for the older single-file chooser. At most one of this and uploadMessages is set at
     * a time, because each request calls cancel first.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessages;

    public CommonX5WebChromeClient(X5FileChooserListen listen, ProgressBar progressBar) {
        this.listen = listen;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            // Any value below 100 shows the bar and 100 hides it; for example, 30 shows it and the
            // next 100 hides it.
            progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (listen != null) listen.onReceivedTitle(view, title);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        // Answer any earlier request with null first, because a page that never gets a reply
        // cannot open the chooser again.
        cancel();
        uploadMessage = callback;
        // Any non-empty capture value picks the camera; null or empty picks the gallery.
        if (listen != null) listen.fileChooserCallback(capture != null && capture.length() > 0
                ? X5FileChooserListen.REQUEST_CAMERA : X5FileChooserListen.REQUEST_CHOOSE);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        cancel();
        uploadMessages = callback;
        if (listen != null) listen.fileChooserCallback(params != null && params.isCaptureEnabled()
                ? X5FileChooserListen.REQUEST_CAMERA : X5FileChooserListen.REQUEST_CHOOSE);
        // Returning true tells the web view that this client takes the request and will call the
        // callback.
        return true;
    }

    /** 把选好的文件交给网页 */
    public void multiUploadImage(Uri[] uris) {
        if (uploadMessages != null) {
            uploadMessages.onReceiveValue(uris);
        } else if (uploadMessage != null) {
            // Single-file pages receive only the first URI, or null when the array is null or
            // empty.
            uploadMessage.onReceiveValue(uris != null && uris.length > 0 ? uris[0] : null);
        }
        // Both callbacks are cleared after replying, so a second multiUploadImage call sends
        // nothing.
        uploadMessages = null;
        uploadMessage = null;
    }

    /** 放弃本次选择（网页必须收到回复，否则不能再次选择） */
    public void cancel() {
        if (uploadMessages != null) uploadMessages.onReceiveValue(null);
        if (uploadMessage != null) uploadMessage.onReceiveValue(null);
        uploadMessages = null;
        uploadMessage = null;
    }
}
