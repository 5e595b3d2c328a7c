package com.dordefen.configs.sharedpref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.dordefen.configs.AppCfg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharePreHelperTest {

    @Test
    public void firstLaunchAndOpenIdAreKeptInTheGentlyPreferences() {
        Application app = RuntimeEnvironment.getApplication();
        AppCfg.setApp(app);
        SharePreHelper helper = SharePreHelper.getInstance();

        assertTrue(helper.isFirstLaunch());
        assertEquals("", helper.getOpenId());

        helper.setFirstLaunch(false);
        helper.setOpenId("42");

        assertFalse(helper.isFirstLaunch());
        assertEquals("42", helper.getOpenId());
        assertEquals("42", app.getSharedPreferences("default-gently", Context.MODE_PRIVATE)
                .getString("key_open_id", null));
    }
}
