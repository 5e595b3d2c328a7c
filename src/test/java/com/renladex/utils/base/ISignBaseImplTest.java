/*
 * Runs a content praise through ISignBaseImpl against the local Backend, then checks both the new
 * count in the answer and the stored row; the callback is awaited by idling the main looper.
 */
package com.renladex.utils.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dordefen.backend.Backend;
import com.dordefen.configs.AppCfg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ISignBaseImplTest {

    @Before
    public void setUp() throws Exception {
        AppCfg.setApp(RuntimeEnvironment.getApplication());
        Backend.start(0);
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void praisingContentReturnsTheNewCountAndChangesTheServerState() throws Exception {
        // Filled from the callback's thread; null means no answer yet, and an error is stored
        // negated so that the count check fails visibly.
        final AtomicReference<Integer> count = new AtomicReference<>();
        ISignBaseImpl.getInstance().updateContentsPraise(401).enqueue(new BaseCallback<BaseModel<Integer>>() {
            @Override
            protected void onSuccess(BaseModel<Integer> baseModel) {
                count.set(baseModel.getData());
            }

            @Override
            protected void onError(int errorNo, String errorMsg) {
                count.set(-errorNo);
            }
        });

        // Idles the main looper every 20 ms so that anything posted there runs, and gives up after
        // 10 s; the assertion below then reports the timeout.
        long end = System.currentTimeMillis() + 10000;
        while (count.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no callback within 10 s", count.get());
        assertEquals(4, count.get().intValue());
        // The praise must also set is_praise to 1 on content 401's row in the backend state.
        assertEquals(1, Backend.state().find("contents", "contents_id", "401").get("is_praise").getAsInt());
    }
}
