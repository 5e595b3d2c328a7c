/*
 * Opens the main tab activity on the user tab and checks the user card against the backend state,
 * the daily bonus sign-in and the entries shown to a signed-out user. openMeTab selects the tab,
 * runs the queued main-looper work and drains any activities started on the way. That way the
 * later getNextStartedActivity calls see only what a test's own clicks started. The signed-in test
 * edits user 1's JSON record from Backend.state() to set the bonus state before and after the tab
 * loads. It then reads the coins and sign days back from the same record.
 */
package com.dordefen.gentlyread.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dordefen.backend.Backend;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.CharacterActivity;
import com.dordefen.gentlyread.activitys.LoginActivity;
import com.dordefen.gentlyread.activitys.SettingActivity;
import com.dordefen.gentlyread.activitys.TabMainActivity;
import com.dordefen.gentlyread.dialogs.SignDialog;
import com.dordefen.testing.AppState;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import java.time.LocalDate;
import java.time.ZoneOffset;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

    @Rule
    public final TestRule backend = AppState.backend();

    /**
     * Checking the radio button is what switches to the user tab; the activity comes back with its
     * start queue empty.
     */
    private static TabMainActivity openMeTab() {
        TabMainActivity activity = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.id_tab_user)).setChecked(true);
        // Runs the tab switch and any work it posted before the start queue is drained.
        shadowOf(Looper.getMainLooper()).idle();
        // The empty body is enough, because each getNextStartedActivity call removes one intent
        // until null is returned.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // what the tab host started on its own
        }
        return activity;
    }

    /** The card shows the backend's user; the bonus signs in once a day and the backend keeps the reward. */
    @Test
    public void theCardShowsTheUserAndTheBonusSignsInOnceADay() throws Exception {
        // Signs in as user 1, the record fetched next.
        AppState.signIn("1");
        // Signed today at first, so the status the tab asks for shows the bonus signed once it is in.
        JsonObject user = Backend.state().findUser("1");
        // LocalDate.toString gives the ISO year-month-day form, and UTC fixes the day regardless
        // of the device's zone.
        user.addProperty("last_sign_date", LocalDate.now(ZoneOffset.UTC).toString());
        TabMainActivity activity = openMeTab();
        TextView name = (TextView) activity.findViewById(R.id.id_user_name);
        // The name appears only once the user data has loaded, so the counts below are read after
        // this wait.
        AppState.idleUntil(() -> "reader".equals(name.getText().toString()));
        // Both counts come from format strings: 2 fans and 1 followed for user 1.
        assertEquals(activity.getString(R.string.title_mine_fans_total, 2),
                ((TextView) activity.findViewById(R.id.id_fans_num)).getText().toString());
        assertEquals(activity.getString(R.string.title_mine_concern_total, 1),
                ((TextView) activity.findViewById(R.id.id_concern_num)).getText().toString());
        // A selected bonus view is how the tab shows that today is already signed.
        AppState.idleUntil(() -> activity.findViewById(R.id.id_sign_bonus).isSelected());

        // Clearing the date makes the click below a real sign-in rather than a repeat.
        user.addProperty("last_sign_date", "");
        // Captured before signing, so the reward is checked as a difference rather than a fixed
        // total.
        int coins = user.get("qingdianbi").getAsInt();
        activity.findViewById(R.id.id_sign_bonus).performClick();
        // Waits for the sign dialog first, then for the bonus view to turn selected again.
        AppState.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SignDialog);
        AppState.idleUntil(() -> activity.findViewById(R.id.id_sign_bonus).isSelected());
        // One sign day and 10 more coins: a record starting at 0 coins should read 10.
        assertEquals(1, user.get("sign_days").getAsInt());
        assertEquals(coins + 10, user.get("qingdianbi").getAsInt());
        assertEquals("签到成功，获得 10轻点币", ShadowToast.getTextOfLatestToast());

        // Dismissing the first dialog means the isShowing wait below can only pass once the second
        // click shows a dialog again.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.id_sign_bonus).performClick();
        AppState.idleUntil(() -> ShadowDialog.getLatestDialog().isShowing());
        // A second sign-in on the same day leaves the coins unchanged.
        assertEquals(coins + 10, user.get("qingdianbi").getAsInt());

        // Drains posted work so the start queue holds only what the fans click starts.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.id_fans_num).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent fans = shadowOf(activity).getNextStartedActivity();
        assertEquals(CharacterActivity.class.getName(), fans.getComponent().getClassName());
    }

    /** Signed out, the entries that need a login open it; settings open and feedback says it is unavailable. */
    @Test
    public void signedOutEntriesOpenTheLogin() {
        // No signIn here, so the tab loads signed out.
        TabMainActivity activity = openMeTab();
        assertEquals("未登录", ((TextView) activity.findViewById(R.id.id_user_name)).getText().toString());
        // Each entry is clicked and checked on its own, so a failure names the entry that didn't
        // open the login.
        int[] entries = {R.id.id_account_detail, R.id.id_daily_task, R.id.id_invite_friend, R.id.id_sign_bonus,
                R.id.id_user_avatar, R.id.id_fans_num, R.id.id_concern_num, R.id.id_exchange_prize};
        for (int entry : entries) {
            activity.findViewById(entry).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // Even after being tapped, the bonus view stays unselected while signed out.
        assertFalse(activity.findViewById(R.id.id_sign_bonus).isSelected());

        activity.findViewById(R.id.id_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Feedback starts no activity; it only shows a toast.
        activity.findViewById(R.id.feedback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.title_feedback_unavailable), ShadowToast.getTextOfLatestToast());
    }
}
