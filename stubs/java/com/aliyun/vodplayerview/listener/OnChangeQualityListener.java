// Stand-in for the Aliyun player view's com.aliyun.vodplayerview.listener.OnChangeQualityListener
// (not served): the result of switching the definition.
package com.aliyun.vodplayerview.listener;

public interface OnChangeQualityListener {
    void onChangeQualitySuccess(String finalQuality);

    void onChangeQualityFail(int code, String msg);
}
