/*
 * Verifies that SharePreHelper starts with first-launch true and an empty open id. It then checks
 * that new values are read back and written to the "default-gently" preferences file under
 * key_open_id. Singletons are reset before each test so a helper built in an earlier test is not
 * reused.
 */
package com.dordefen.configs.sharedpref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.dordefen.testing.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharePreHelperTest {

    @Before
    public void setUp() throws Exception {
        AppState.resetSingletons();
    }

    @Test
    public void firstLaunchAndOpenIdAreKeptInTheGentlyPreferences() {
        Application app = RuntimeEnvironment.getApplication();
        SharePreHelper helper = SharePreHelper.getInstance();

        assertTrue(helper.isFirstLaunch());
        assertEquals("", helper.getOpenId());

        helper.setFirstLaunch(false);
        helper.setOpenId("42");

        assertFalse(helper.isFirstLaunch());
        assertEquals("42", helper.getOpenId());
        // Reads the preferences file directly, confirming the open id was written through to
        // storage and not only held in the helper.
        assertEquals("42", app.getSharedPreferences("default-gently", Context.MODE_PRIVATE)
                .getString("key_open_id", null));
    }
}
