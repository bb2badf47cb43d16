package com.beldetor.business.backstage;

import com.beldetor.business.R;
import com.beldetor.business.util.help.CWWebSocketServerUrlHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;

import org.xutils.x;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 应用：初始化图片加载(Fresco)、微信、前后台监听和实时推送地址
 */
public class SysApplication extends SophixStubApplication {

    private static SysApplication instance;

    /** 应用是否在前台，由 ForegroundCallbacks 维护 */
    public boolean isForeground;

    public static SysApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // A host without an APK's native-library folder (a JVM such as Robolectric) loads
        // Fresco's native code straight from the library path.
        if (getApplicationInfo().nativeLibraryDir == null) {
            SoLoader.setInTestMode();
        }
        Fresco.initialize(this);
        x.Ext.init(this);
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.weixin_app_id), false);
        wxApi.registerApp(getString(R.string.weixin_app_id));
        registerActivityLifecycleCallbacks(new ForegroundCallbacks(this));
        new CWWebSocketServerUrlHelper(this).saveWebSocketServerUrl();
    }
}
