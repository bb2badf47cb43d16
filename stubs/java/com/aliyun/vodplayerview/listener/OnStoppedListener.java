// Stand-in for the Aliyun player view's com.aliyun.vodplayerview.listener.OnStoppedListener (not
// served): playback was stopped.
package com.aliyun.vodplayerview.listener;

public interface OnStoppedListener {
    void onStop();
}
