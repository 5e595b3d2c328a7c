/*
 * Robolectric tests for the message list screen. The first test signs in user 2, switches the main
 * tab screen to its messages tab, and takes the intent that the tab's message entry starts. It
 * builds MineMsgActivity from that intent, then opens a second list directly by extra_msg_type.
 * The second test opens a list while signed out. Each test waits with AppState.idleUntil until an
 * expected text appears in the window, so it passes only after the backend reply has reached the
 * screen.
 */
package com.dordefen.gentlyread.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import com.dordefen.backend.Backend;
import com.dordefen.gentlyread.R;
import com.dordefen.testing.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MineMsgActivityTest {

    /**
     * JUnit applies this rule around each test method, and the Backend.state() reads below go
     * through it.
     */
    @Rule
    public final TestRule backend = AppState.backend();

    private final Context context = RuntimeEnvironment.getApplication();

    /** The messages tab's entry opens the messages of its type; reading them clears the unread hint. */
    @Test
    public void theMessagesTabOpensOneTypeOfMessages() throws Exception {
        AppState.signIn("2");
        TabMainActivity tabs = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        ((RadioButton) tabs.findViewById(R.id.id_tab_concern)).setChecked(true);
        // Runs the work posted by the tab switch before the test looks for started activities.
        shadowOf(Looper.getMainLooper()).idle();
        // Drains the activities the tab host started on its own, so the getNextStartedActivity
        // call after the click returns only the one the click starts.
        while (shadowOf(tabs).getNextStartedActivity() != null) {
            // what the tab host started on its own
        }
        tabs.findViewById(R.id.id_msg_concern).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Taken from the tab activity's shadow, so it is exactly the intent the message entry
        // fired.
        Intent intent = shadowOf(tabs).getNextStartedActivity();

        MineMsgActivity activity = Robolectric.buildActivity(MineMsgActivity.class, intent).setup().get();
        AppState.idleUntil(() -> AppState.shownTexts(activity.getWindow().getDecorView()).contains(context.getString(R.string.title_msg_concern, "reader")));
        // The unread count of user 2 is read only after the title showed, so it checks that
        // opening the list set it to 0.
        assertEquals(0, Backend.state().findUser("2").get("msg_unread").getAsInt());

        // Type 1 is opened directly by its intent; MsgGuideActivityTest maps type 1 to the notice
        // entry.
        MineMsgActivity notices = Robolectric.buildActivity(MineMsgActivity.class,
                new Intent(context, MineMsgActivity.class).putExtra("extra_msg_type", 1)).setup().get();
        AppState.idleUntil(() -> AppState.shownTexts(notices.getWindow().getDecorView()).contains("Welcome"));
    }

    /** Signed out, the backend refuses the messages and the screen shows why. */
    @Test
    public void signedOutTheMessagesAreRefused() throws Exception {
        // There is no signIn call here, so the screen asks the backend with no signed-in user.
        MineMsgActivity activity = Robolectric.buildActivity(MineMsgActivity.class,
                new Intent(context, MineMsgActivity.class).putExtra("extra_msg_type", 1)).setup().get();
        AppState.idleUntil(() -> AppState.shownTexts(activity.getWindow().getDecorView()).contains("请先登录"));
    }
}
