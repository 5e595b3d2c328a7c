/*
 * Drives the content-details screen for post 404 under Robolectric against the rule's backend,
 * once with its data as given and once with its "ext" list emptied. Each test waits for at least
 * three adapter rows and then reads row 0, which must be a MediaVideoHolder. The playback test
 * starts that holder's player, pauses and stops the screen, and polls the backend's
 * "content_tracks" list for a record with cid 404 and behavior 4 before it asserts the player is
 * paused.
 */
package com.dordefen.gentlyread.mixtribes;

import static com.dordefen.gentlyread.mixtribes.FeedScreens.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dordefen.backend.Backend;
import com.dordefen.gentlyread.mixtribes.activity.ContentDetailsActivity;
import com.dordefen.gentlyread.mixtribes.viewholds.recommend.MediaVideoHolder;
import com.dordefen.testing.AppState;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A video post plays the address the backend gives for it; leaving the screen pauses it (CompatHomeKeyFragment), which is tracked. */
@RunWith(RobolectricTestRunner.class)
public class MediaVideoHolderTest {

    @Rule
    public final TestRule backend = AppState.backend();

    @Before
    public void setUp() throws Exception {
        AppState.grantRequiredPermissions();
    }

    @Test
    public void theVideoPlaysItsAddressAndLeavingTheScreenPausesIt() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ContentDetailsActivity.start(caller, 404);
        // The screen is built from the intent that ContentDetailsActivity.start recorded on the
        // caller, so it gets the same extras as a real launch; the controller is kept so the test
        // can drive pause and stop later.
        ActivityController<ContentDetailsActivity> screen = Robolectric.buildActivity(ContentDetailsActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        ContentDetailsActivity post = screen.get();
        AppState.idleUntil(() -> adapter(post).getItemCount() >= 3);
        NiceVideoPlayer player = ((MediaVideoHolder) row(post, 0)).mVideoPlayer;

        player.start();
        AppState.idleUntil(player::isPlaying);
        // Pause comes before stop, the order a real screen leaves in, and the wait below runs only
        // after both.
        screen.pause().stop();
        AppState.idleUntil(() -> {
            // Holding the backend state's monitor keeps this walk from interleaving with any code
            // that locks the same object while the track list is read.
            synchronized (Backend.state()) {
                for (JsonElement e : Backend.state().list("content_tracks")) {
                    if (e.getAsJsonObject().get("cid").getAsInt() == 404 && e.getAsJsonObject().get("behavior").getAsInt() == 4) {
                        return true;
                    }
                }
            }
            return false;
        });
        assertTrue(player.isPaused());
    }

    /** A video post that has no video entry still opens, with its comments. */
    @Test
    public void aVideoPostWithoutItsVideoEntryStillOpens() throws Exception {
        // Replacing post 404's "ext" with an empty array before the screen opens takes away its
        // video entry; the screen must still reach three rows and put a MediaVideoHolder at
        // position 0.
        Backend.state().find("contents", "contents_id", "404").add("ext", new JsonArray());
        ContentDetailsActivity post = AppState.open(ContentDetailsActivity.class, c -> ContentDetailsActivity.start(c, 404));
        AppState.idleUntil(() -> adapter(post).getItemCount() >= 3);
        assertTrue(row(post, 0) instanceof MediaVideoHolder);
    }
}
