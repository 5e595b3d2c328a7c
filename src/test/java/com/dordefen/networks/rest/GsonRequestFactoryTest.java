package com.dordefen.networks.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dordefen.backend.Backend;
import com.dordefen.configs.AppCfg;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.sharedpref.SharePreHelper;
import com.dordefen.configs.model.User;
import com.dordefen.networks.BaseApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class GsonRequestFactoryTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppCfg.setApp(app);
        Backend.start(0);
    }

    /**
     * BaseApi reads the token through UserCfg and SharePreHelper, singletons that now hold this
     * test's application: they are dropped so that later tests make their own.
     */
    @After
    public void tearDown() throws Exception {
        Backend.stop();
        for (Class<?> c : new Class<?>[] {UserCfg.class, SharePreHelper.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Test
    public void userInfoByIdIsParsedIntoUser() throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        GsonRequestFactory.createRequest(app, BaseApi.getUserInfoByIdUrl(), User.class)
                .request(callback(result), this, null, BaseApi.buildSignedParams(app, "id", "open-1"));

        awaitResult(result);
        User user = (User) result.get();
        assertEquals("1", user.getId());
        assertEquals("reader", user.getUser_name());
    }

    @Test
    public void failingBusinessCodeReachesOnRequestErrWithItsMessage() throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        GsonRequestFactory.createRequest(app, BaseApi.getUserInfoByIdUrl(), User.class)
                .request(callback(result), this, null, BaseApi.buildSignedParams(app, "id", "nobody"));

        awaitResult(result);
        assertEquals("1001 用户不存在", result.get());
    }

    private static GsonVolleyRequestObject.GsonRequestCallback callback(final AtomicReference<Object> result) {
        return new GsonVolleyRequestObject.GsonRequestCallback() {
            @Override
            public void onRequestOk(Object data) {
                result.set(data);
            }

            @Override
            public void onRequestErr(int code, String msg) {
                result.set(code + " " + msg);
            }
        };
    }

    /** Volley delivers on the main looper: run it until the callback has fired (10 s at most). */
    static void awaitResult(AtomicReference<?> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no callback within 10 s", result.get());
    }
}
