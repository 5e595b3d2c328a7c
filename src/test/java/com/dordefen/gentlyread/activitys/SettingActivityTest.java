/*
 * Tests SettingActivity's network-reminder switch and cache clearing. Singletons are reset before
 * each test so preferences and helpers start fresh. A 4096-byte file is written into the cache
 * folder before the screen opens, so the size the screen computes is above zero.
 */
package com.dordefen.gentlyread.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dordefen.configs.sharedpref.SharePreHelper;
import com.dordefen.gentlyread.R;
import com.dordefen.testing.AppState;
import com.dordefen.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Resets shared singletons, such as the preferences helper read below, so values left by
        // earlier tests do not carry over.
        AppState.resetSingletons();
    }

    /** A switch is kept in the preferences; the cache's size shows and clearing it empties the folders. */
    @Test
    public void switchesAreKeptAndTheCacheIsCleared() throws Exception {
        // The cache folder under the storage path is the one the screen measures and clears.
        File cache = new File(FileUtils.getStoragePath(), "gentlyreader/cache");
        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "page.png"))) {
            out.write(new byte[4096]);
        }
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class,
                new Intent(context, SettingActivity.class)).setup().get();
        TextView size = (TextView) activity.findViewById(R.id.cache_size);
        // The size is filled in after the screen opens, so the test waits for any text.
        AppState.idleUntil(() -> size.getText().length() > 0);
        // Only checks that the size differs from the formatted zero, not its exact value.
        assertNotEquals(FileUtils.formatFileSize(0), size.getText().toString());

        boolean remind = SharePreHelper.getInstance().isNetworkRemind();
        activity.findViewById(R.id.network_remind).performClick();
        // Each click flips the stored flag, so the check holds whichever value it started with.
        assertEquals(!remind, SharePreHelper.getInstance().isNetworkRemind());

        activity.findViewById(R.id.clean_cache).performClick();
        // Runs the main-looper tasks posted by the click before polling for the toast.
        shadowOf(Looper.getMainLooper()).idle();
        AppState.idleUntil(() -> "缓存成功".equals(ShadowToast.getTextOfLatestToast()));
        // After clearing, the label reads "0M" and the cache folder itself is gone.
        assertEquals("0M", size.getText().toString());
        assertFalse(cache.exists());
    }
}
