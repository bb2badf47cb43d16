/*
 * Process-wide Application that sets up image loading, xUtils, WeChat, the foreground tracker and
 * the push server address in onCreate, and exposes itself through getInstance. It also registers
 * KickOffReceiver on the local broadcast action for an expired login; that receiver logs the user
 * out and opens the login page. The isForeground flag is written by ForegroundCallbacks and read
 * by NetStatusReceiver.
 */
package com.beldetor.business.backstage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.beldetor.business.R;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.util.help.CWWebSocketServerUrlHelper;
import com.beldetor.library.constant.ErrorCode;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

import org.xutils.x;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 应用：初始化图片加载(Fresco)、微信、前后台监听和实时推送地址；登录失效时回到登录页
 */
public class SysApplication extends SophixStubApplication {

    /**
     * Set at the start of onCreate; getInstance returns null before that.
     */
    private static SysApplication instance;

    /** 应用是否在前台，由 ForegroundCallbacks 维护 */
    public boolean isForeground;

    public static SysApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the other setup steps so that each of them, and the callbacks they
        // register, can reach getInstance.
        instance = this;
        // A host without an APK's native-library folder (a JVM such as Robolectric) loads
        // Fresco's native code straight from the library path, and Fresco keeps its pictures in
        // Java memory and decodes them through the platform, which has no Fresco libraries there.
        ImagePipelineConfig.Builder pipeline = ImagePipelineConfig.newBuilder(this);
        if (getApplicationInfo().nativeLibraryDir == null) {
            SoLoader.setInTestMode();
            pipeline.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).experiment().setNativeCodeDisabled(true);
        }
        Fresco.initialize(this, pipeline.build());
        x.Ext.init(this);
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.weixin_app_id), false);
        wxApi.registerApp(getString(R.string.weixin_app_id));
        registerActivityLifecycleCallbacks(new ForegroundCallbacks(this));
        new CWWebSocketServerUrlHelper(this).saveWebSocketServerUrl();
        LocalBroadcastManager.getInstance(this).registerReceiver(new KickOffReceiver(),
                new IntentFilter("com.beldetor.business.Intent_ACTION_KICK_OFF"));
    }

    /**
     * 登录失效（Networks 收到签名失败或会话过期时发出）：清除本机账号并打开登录页，登录后进入主界面。
     * 同时失效的多个请求只处理第一个。
     */
    private static class KickOffReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Context app = getInstance();
            // Logging out makes this check fail for later broadcasts, and that is how only the
            // first of several expired requests takes effect.
            if (!UserUtils.isLogin(app)) {
                return;
            }
            UserHelper.logout(app);
            Utils.toast(app, ErrorCode.CWNetErrorCodeSessionExpired.getMessage());
            // NEW_TASK is needed because the page is launched from the application context, not
            // from an activity.
            app.startActivity(new Intent(app, CWLoginActivity.class).putExtra("TYPE", 1)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
