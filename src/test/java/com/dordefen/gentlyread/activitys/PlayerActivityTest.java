/*
 * Tests PlayerActivity built from an intent whose extra_video_value holds a Recreation, parsed by
 * Gson from a JSON string. One case checks the address the video view is given for article 501.
 * The other checks that article 999 shows the error text from the backend.
 */
package com.dordefen.gentlyread.activitys;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dordefen.backend.Backend;
import com.dordefen.configs.model.Recreation;
import com.dordefen.gentlyread.R;
import com.dordefen.testing.AppState;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    @Rule
    public final TestRule backend = AppState.backend();

    @Before
    public void setUp() throws Exception {
        AppState.grantRequiredPermissions();
    }

    /** The player as PlayerActivity.start opens it for a recreation item. */
    private static PlayerActivity open(String recreation) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class);
        // Gson fills a Recreation from the id, type and article_id fields, and it is passed whole
        // as an intent extra.
        intent.putExtra("extra_video_value", new Gson().fromJson(recreation, Recreation.class));
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    @Test
    public void theVideoPlaysFromTheAddressTheBackendGives() throws Exception {
        // Article 501 is expected to have a video; article 999 in the next test is expected to
        // have none.
        PlayerActivity player = open("{\"id\":1,\"type\":2,\"article_id\":501}");
        View video = player.findViewById(R.id.videoView);
        // The address VideoView was given (with headers, which the shadow does not record).
        AppState.idleUntil(() -> ReflectionHelpers.getField(video, "mUri") != null);
        // The expected address is the backend base URL plus "download/video/" and the article id,
        // so 501 gives "download/video/501.mp4".
        assertEquals(Backend.getBaseUrl() + "download/video/501.mp4",
                ReflectionHelpers.getField(video, "mUri").toString());
    }

    @Test
    public void anUnknownVideoShowsTheBackendsError() throws Exception {
        PlayerActivity player = open("{\"id\":9,\"type\":2,\"article_id\":999}");
        TextView error = (TextView) player.findViewById(R.id.id_video_error);
        // The error view becomes visible only after the backend answer arrives.
        AppState.idleUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("视频不存在", error.getText().toString());
    }
}
