// Stand-in for the Aliyun player view's com.aliyun.vodplayerview.constants.PlayParameter (not
// served): the shared play settings.
package com.aliyun.vodplayerview.constants;

public class PlayParameter {
    /** The kind of source played, e.g. "vidauth". */
    public static String PLAY_PARAM_TYPE = "vidauth";
    /** The VOD service region of VidAuth sources. */
    public static String PLAY_PARAM_REGION = "cn-shanghai";
}
