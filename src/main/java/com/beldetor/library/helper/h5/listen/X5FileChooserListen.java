/*
 * Callback contract for a web page host: it receives a request code saying how the page wants a
 * file picked, and each page title as it arrives.
 */
package com.beldetor.library.helper.h5.listen;

import com.tencent.smtt.sdk.WebView;

/**
 * CommonX5WebChromeClient 的回调：网页选择文件、收到标题
 */
public interface X5FileChooserListen {
    /** 请求码：选择图片时询问拍照或相册 */
    int REQUEST_CHOOSE = 10;
    /** 请求码：直接打开相册 */
    int REQUEST_ALBUM = 11;
    /** 请求码：直接拍照 */
    int REQUEST_CAMERA = 12;

    /** 网页要选择文件；选好后调 CommonX5WebChromeClient.multiUploadImage，放弃时调 cancel */
    void fileChooserCallback(int requestCode);

    void onReceivedTitle(WebView view, String title);
}
