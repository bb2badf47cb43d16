// Stand-in for the Aliyun player view's com.aliyun.vodplayerview.widget.AliyunScreenMode (not
// served): the player inside the page, or full screen.
package com.aliyun.vodplayerview.widget;

public enum AliyunScreenMode {
    Small, Full
}
