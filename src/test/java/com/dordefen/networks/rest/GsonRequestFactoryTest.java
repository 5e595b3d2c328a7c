/*
 * Sends signed user-info requests through GsonRequestFactory to the local Backend and checks both
 * callback paths. A known id is parsed by Gson into a User and passed to onRequestOk. An unknown
 * one reaches onRequestErr with the business code and message. The backend rule resets the
 * singletons and starts the server before each test, then stops it afterwards. Answers arrive on
 * other threads, so each test idles the main looper until the callback has stored a value.
 */
package com.dordefen.networks.rest;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dordefen.configs.model.User;
import com.dordefen.networks.BaseApi;

import com.dordefen.testing.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class GsonRequestFactoryTest {

    @Rule
    public final TestRule backend = AppState.backend();

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void userInfoByIdIsParsedIntoUser() throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        GsonRequestFactory.createRequest(app, BaseApi.getUserInfoByIdUrl(), User.class)
                .request(callback(result), this, null, BaseApi.buildSignedParams(app, "id", "open-1"));

        // Polls for up to ten seconds; either callback ends the wait, since both store a value.
        AppState.idleUntil(() -> result.get() != null);
        User user = (User) result.get();
        assertEquals("1", user.getId());
        assertEquals("reader", user.getUser_name());
    }

    @Test
    public void failingBusinessCodeReachesOnRequestErrWithItsMessage() throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        GsonRequestFactory.createRequest(app, BaseApi.getUserInfoByIdUrl(), User.class)
                .request(callback(result), this, null, BaseApi.buildSignedParams(app, "id", "nobody"));

        AppState.idleUntil(() -> result.get() != null);
        // The error callback joins the code and message with a space, so one string comparison
        // checks both.
        assertEquals("1001 用户不存在", result.get());
    }

    /**
     * Both callbacks write into the same holder. A test tells them apart by the stored value's
     * type: a User from onRequestOk, a String from onRequestErr.
     */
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
}
