/*
 * Tests TabMainActivity: the update check at start, and the bottom bar that swaps tab fragments.
 * Fragments are found by their class names used as tags, so the test can check that each tab's
 * fragment is made once and is then only shown or hidden.
 */
package com.dordefen.gentlyread.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dordefen.backend.Backend;
import com.dordefen.configs.sharedpref.SharePreHelper;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.dialogs.UpdateDialog;
import com.dordefen.gentlyread.fragments.GameGuideFragment;
import com.dordefen.gentlyread.fragments.HeadNewsFragment;
import com.dordefen.gentlyread.fragments.HomePagerFragment;
import com.dordefen.gentlyread.fragments.MsgGuideFragment;
import com.dordefen.gentlyread.fragments.UserCenterFragment;
import com.dordefen.testing.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TabMainActivityTest {

    @Rule
    public final TestRule backend = AppState.backend();

    /** The start's update check offers a newer version that the server names. */
    @Test
    public void aNewerVersionFoundAtStartIsOffered() throws Exception {
        // The server's update entry gets a large version code and a note; the note is expected in
        // the dialog's content.
        Backend.state().object("update").addProperty("versionCode", 100030061);
        Backend.state().object("update").addProperty("content", "Faster pages.");
        Robolectric.buildActivity(TabMainActivity.class).setup();

        // 1600 ms let the delayed update check run; the dialog then appears after the server's
        // reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        AppState.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);

        TextView content = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_update_content);
        assertTrue(content.getText().toString().contains("Faster pages."));
        // Offering the update stores a positive value in preferences.
        assertTrue(SharePreHelper.getInstance().getUpdateApp() > 0);
    }

    /** Each tab's fragment is made once, shown while its tab is checked and hidden after. */
    @Test
    public void theBottomBarSwitchesTheTabFragments() {
        // A message hint of 1 makes the hint dot visible when the screen opens.
        SharePreHelper.getInstance().setMsgHint(1);
        TabMainActivity activity = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_msg_hint).getVisibility());
        Fragment home = fragments.findFragmentByTag(HomePagerFragment.class.getName());
        assertTrue(home.isVisible());

        // tabs[i] and shown[i] pair each bottom-bar button with the fragment it should show.
        int[] tabs = {R.id.id_tab_concern, R.id.id_tab_topic, R.id.id_tab_game, R.id.id_tab_user};
        Class<?>[] shown = {MsgGuideFragment.class, HeadNewsFragment.class, GameGuideFragment.class, UserCenterFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) activity.findViewById(tabs[i])).setChecked(true);
            // Checking a button starts a fragment transaction that commits on the main looper, so
            // it is idled before the lookup.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment fragment = fragments.findFragmentByTag(shown[i].getName());
            assertNotNull(fragment);
            assertTrue(fragment.isVisible());
            // The home fragment stays hidden whenever another tab is checked.
            assertTrue(home.isHidden());
        }
        // After the tabs have been visited, the hint dot is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.id_msg_hint).getVisibility());

        ((RadioButton) activity.findViewById(R.id.id_tab_recommend)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        // Going back to the first tab reuses the same home fragment instance rather than making a
        // new one.
        assertSame(home, fragments.findFragmentByTag(HomePagerFragment.class.getName()));
        assertTrue(home.isVisible());
        // The last tab's fragment is hidden, not removed.
        assertTrue(fragments.findFragmentByTag(UserCenterFragment.class.getName()).isHidden());
    }
}
