package com.beldetor.library.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.beldetor.business.dto.user.CWDealerLoginRequest;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.constant.ErrorCode;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.service.Url;
import com.lidroid.xutils.http.ResponseInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NetworksTest {

    /** An address that the backend does not serve: it answers 404 with an empty body. */
    interface UnservedService {
        @Url("api/Not/Served")
        void call(Object request, BussinessCallBack<String> callBack);
    }

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer(BackendServer.DEFAULT_PORT).start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Records what Networks hands to a callback, on the main looper. */
    static class Recorder<T> extends BussinessCallBack<T> {
        T result;
        Integer errorCode;
        String errorMessage;
        final AtomicBoolean finished = new AtomicBoolean();

        @Override
        public void onSuccess(ResponseInfo<T> responseInfo) {
            result = responseInfo.result;
        }

        @Override
        public void onBussinessException(int code, String msg) {
            errorCode = code;
            errorMessage = msg;
        }

        @Override
        public void onFinish() {
            finished.set(true);
        }

        Recorder<T> await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (!finished.get() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("callback finished", finished.get());
            return this;
        }
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static CWDealerLoginRequest login(String name, String password) {
        CWDealerLoginRequest request = new CWDealerLoginRequest();
        request.setUserLoginName(name);
        request.setMobile(name);
        request.setPassword(password);
        return request;
    }

    @Test
    public void successIsParsedIntoTheCallbacksType() throws Exception {
        Recorder<CWAccount> callBack = new Recorder<CWAccount>() {
        };
        ServiceUtils.getService(context(), CWUserInfoService.class).userLogin(login("13800000001", "123456"), callBack);

        callBack.await();
        assertNull(callBack.errorCode);
        assertEquals(1001, callBack.result.getUserID());
        assertEquals("京城二手车行", callBack.result.getDealer().getDealerName());
        assertEquals(32, callBack.result.getSessionKey().length());
    }

    @Test
    public void negativeCodeReachesTheCallbackWithTheServersMessage() throws Exception {
        Recorder<CWAccount> callBack = new Recorder<CWAccount>() {
        };
        ServiceUtils.getService(context(), CWUserInfoService.class).userLogin(login("13800000001", "wrong"), callBack);

        callBack.await();
        assertNull(callBack.result);
        assertEquals(Integer.valueOf(-100), callBack.errorCode);
        assertEquals("账号或密码错误", callBack.errorMessage);
    }

    @Test
    public void emptyBodyIsReportedAsEmpty() throws Exception {
        Recorder<String> callBack = new Recorder<String>() {
        };
        ServiceUtils.getService(context(), UnservedService.class).call(null, callBack);

        callBack.await();
        assertEquals(Integer.valueOf(ErrorCode.UNKNOWN.getCode()), callBack.errorCode);
        assertEquals("返回数据为空", callBack.errorMessage);
    }

    @Test
    public void expiredSessionSendsTheKickOffBroadcast() throws Exception {
        CWAccount stale = new CWAccount();
        stale.setUserID(1001);
        stale.setSessionKey("a-session-the-backend-never-opened");
        UserUtils.saveUser(context(), stale);
        final AtomicBoolean kickedOff = new AtomicBoolean();
        LocalBroadcastManager.getInstance(context()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                kickedOff.set(true);
            }
        }, new IntentFilter("com.beldetor.business.Intent_ACTION_KICK_OFF"));
        Recorder<CWAccount> callBack = new Recorder<CWAccount>() {
        };
        ServiceUtils.getService(context(), CWUserInfoService.class).userLogin(login("13800000001", "123456"), callBack);

        callBack.await();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(kickedOff.get());
        assertNull(callBack.result);
        assertNull(callBack.errorCode);
        assertNotNull(UserUtils.getCurrUser(context()));
    }
}
