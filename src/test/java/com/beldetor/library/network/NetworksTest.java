/*
 * Runs service calls under Robolectric against one local BackendServer that is started before the
 * tests and stopped after them. Each test gets a service proxy from ServiceUtils.getService, sends
 * one request with a ServicesTest.Recorder as its callback, and calls finish() before asserting on
 * the recorder's result, errorCode and errorMessage. The four cases are a successful login parsed
 * into a CWAccount, a negative server code passed on with its message, an empty 404 body reported
 * as ErrorCode.UNKNOWN, and a stale session that ends in the kick-off local broadcast.
 */
package com.beldetor.library.network;

import static org.junit.Assert.assertEquals;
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
import com.beldetor.business.webapi.ServicesTest;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.constant.ErrorCode;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.service.Url;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendServer;

/**
 * The Robolectric runner provides the Android classes used here, such as Context, Looper and
 * LocalBroadcastManager, so the tests run on a plain JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworksTest {

    /** An address that the backend does not serve: it answers 404 with an empty body. */
    interface UnservedService {
        @Url("api/Not/Served")
        void call(Object request, BussinessCallBack<String> callBack);
    }

    /**
     * There is one server for the whole class, so any state it keeps is shared by all tests, and
     * JUnit does not fix the order in which they run.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer(BackendServer.DEFAULT_PORT).start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Every caller gets the same application instance, so the user saved through UserUtils and the
     * receiver registered with LocalBroadcastManager are visible to the code under test.
     */
    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The same number fills both userLoginName and mobile.
     */
    private static CWDealerLoginRequest login(String name, String password) {
        CWDealerLoginRequest request = new CWDealerLoginRequest();
        request.setUserLoginName(name);
        request.setMobile(name);
        request.setPassword(password);
        return request;
    }

    @Test
    public void successIsParsedIntoTheCallbacksType() throws Exception {
        // The empty braces make an anonymous subclass, whose generic superclass keeps CWAccount at
        // runtime; a plain new Recorder<CWAccount>() would lose that type to erasure.
        ServicesTest.Recorder<CWAccount> callBack = new ServicesTest.Recorder<CWAccount>() {
        };
        ServiceUtils.getService(context(), CWUserInfoService.class).userLogin(login("13800000001", "123456"), callBack);

        // The recorder's fields are read only after finish() returns.
        callBack.finish();
        assertNull(callBack.errorCode);
        assertEquals(1001, callBack.result.getUserID());
        assertEquals("京城二手车行", callBack.result.getDealer().getDealerName());
        // The session key the backend issued is expected to be 32 characters long.
        assertEquals(32, callBack.result.getSessionKey().length());
    }

    @Test
    public void negativeCodeReachesTheCallbackWithTheServersMessage() throws Exception {
        ServicesTest.Recorder<CWAccount> callBack = new ServicesTest.Recorder<CWAccount>() {
        };
        ServiceUtils.getService(context(), CWUserInfoService.class).userLogin(login("13800000001", "wrong"), callBack);

        callBack.finish();
        assertNull(callBack.result);
        // The server's negative code and its message reach the callback unchanged, and no result
        // is set.
        assertEquals(Integer.valueOf(-100), callBack.errorCode);
        assertEquals("账号或密码错误", callBack.errorMessage);
    }

    @Test
    public void emptyBodyIsReportedAsEmpty() throws Exception {
        ServicesTest.Recorder<String> callBack = new ServicesTest.Recorder<String>() {
        };
        // No request object is sent; only the address given by @Url matters here.
        ServiceUtils.getService(context(), UnservedService.class).call(null, callBack);

        callBack.finish();
        assertEquals(Integer.valueOf(ErrorCode.UNKNOWN.getCode()), callBack.errorCode);
        assertEquals("返回数据为空", callBack.errorMessage);
    }

    @Test
    public void expiredSessionSendsTheKickOffBroadcast() throws Exception {
        // The stale account is saved as the current user before the call, with a session key that
        // this backend never issued.
        CWAccount stale = new CWAccount();
        stale.setUserID(1001);
        stale.setSessionKey("a-session-the-backend-never-opened");
        UserUtils.saveUser(context(), stale);
        // The receiver is an anonymous class, so it can only use an effectively final local; the
        // AtomicBoolean works as a mutable holder for the flag.
        final AtomicBoolean kickedOff = new AtomicBoolean();
        // The filter's action must match the broadcast's action string exactly, or the flag stays
        // false.
        LocalBroadcastManager.getInstance(context()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                kickedOff.set(true);
            }
        }, new IntentFilter("com.beldetor.business.Intent_ACTION_KICK_OFF"));
        ServicesTest.Recorder<CWAccount> callBack = new ServicesTest.Recorder<CWAccount>() {
        };
        ServiceUtils.getService(context(), CWUserInfoService.class).userLogin(login("13800000001", "123456"), callBack);

        callBack.finish();
        // LocalBroadcastManager delivers through a handler on the main looper, so the pending
        // messages must be run here before kickedOff is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(kickedOff.get());
        assertNull(callBack.result);
        // When the kick-off happens, the callback receives neither a result nor an error code.
        assertNull(callBack.errorCode);
        // the application's own receiver clears the stale account
        assertNull(UserUtils.getCurrUser(context()));
    }
}
