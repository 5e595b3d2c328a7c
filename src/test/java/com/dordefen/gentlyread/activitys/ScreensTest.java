/*
 * Checks two small screens under Robolectric. A recreation item parsed from JSON and opened
 * through RecreationActivity.start shows its content text. The about screen shows the app's
 * version name from AppCfg after a fixed prefix.
 */
package com.dordefen.gentlyread.activitys;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.dordefen.configs.AppCfg;
import com.dordefen.configs.model.Recreation;
import com.dordefen.gentlyread.R;
import com.dordefen.testing.AppState;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void recreationShowsItsContentAndAboutUsTheVersion() {
        Application app = RuntimeEnvironment.getApplication();

        // Gson builds the model from the same JSON shape a server reply would have, so the item's
        // fields need no setters.
        Recreation recreation = new Gson().fromJson("{\"id\":7,\"type\":1,\"content\":\"今日趣闻\"}", Recreation.class);
        RecreationActivity recreationActivity = AppState.open(RecreationActivity.class, c -> RecreationActivity.start(c, recreation));
        assertEquals("今日趣闻", ((TextView) recreationActivity.findViewById(R.id.id_recreation_content)).getText().toString());

        // AboutUsActivity reads no extras, so it is built directly instead of through
        // AppState.open.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("版本 " + AppCfg.getVersionName(app), ((TextView) about.findViewById(R.id.id_about_version)).getText().toString());
    }
}
