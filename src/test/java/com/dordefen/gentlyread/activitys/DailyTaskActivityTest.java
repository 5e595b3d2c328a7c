/*
 * Drives the daily task screen under Robolectric against the backend state held by
 * AppState.backend(), with user "1" signed in and their last sign date blanked before each test.
 * The test seeds an invite dated today, opens the screen, then signs in once and draws twice. Coin
 * balances are read straight from the backend's user object, so each check follows what the
 * backend stored rather than what the screen shows.
 */
package com.dordefen.gentlyread.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dordefen.backend.Backend;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.dialogs.LuckyDrawDialog;
import com.dordefen.testing.AppState;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneOffset;

@RunWith(RobolectricTestRunner.class)
public class DailyTaskActivityTest {

    /**
     * Wraps every test so that Backend.state() holds the fixture data which the setup and
     * assertions read and change.
     */
    @Rule
    public final TestRule backend = AppState.backend();

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppState.signIn("1");
        // An empty last_sign_date makes today's sign-in available whatever date the fixture stored
        // for this user.
        Backend.state().findUser("1").addProperty("last_sign_date", "");
    }

    private void click(DailyTaskActivity activity, int id) {
        activity.findViewById(id).performClick();
        // performClick only starts work that is posted to the main looper; idling runs it before
        // the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The missions show today's state; signing in and the lucky draw are kept by the backend, once a day. */
    @Test
    public void signingInAndTheDrawCountOnceADay() throws Exception {
        JsonObject invited = new JsonObject();
        invited.addProperty("user_id", "1");
        // Dated today in UTC at 08:00, so the friend mission should read as done once the screen
        // has loaded its missions.
        invited.addProperty("time", LocalDate.now(ZoneOffset.UTC) + " 08:00");
        Backend.state().list("invite_friends").add(invited);
        DailyTaskActivity activity = Robolectric.buildActivity(DailyTaskActivity.class,
                new Intent(context, DailyTaskActivity.class).putExtra("extra_daily_sign", 0)).setup().get();
        TextView friend = (TextView) activity.findViewById(R.id.id_friend_skip);
        // The mission's text changes only after the screen's request answers, so this waits
        // instead of asserting at once.
        AppState.idleUntil(() -> "已完成".equals(friend.getText().toString()));

        click(activity, R.id.id_sign_in);
        AppState.idleUntil(() -> "签到成功，获取 10轻点币".equals(ShadowToast.getTextOfLatestToast()));
        TextView sign = (TextView) activity.findViewById(R.id.id_sign_in);
        assertEquals("已签到", sign.getText().toString());
        JsonObject user = Backend.state().findUser("1");
        // 60 is the fixture balance of 50 plus the 10 coins the sign-in toast announces.
        assertEquals(60, user.get("qingdianbi").getAsInt());

        click(activity, R.id.id_lucky_draw);
        AppState.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof LuckyDrawDialog);
        String prize = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_income_coin)).getText().toString();
        // The prize label must equal the balance gain since the sign-in: a balance of 75 after the
        // draw gives "+15".
        assertEquals("+" + (user.get("qingdianbi").getAsInt() - 60), prize);
        assertTrue(activity.findViewById(R.id.id_lucky_draw).isSelected());

        // Snapshot taken before the second draw; the cooldown toast must come with the balance
        // unchanged.
        int coins = user.get("qingdianbi").getAsInt();
        click(activity, R.id.id_lucky_draw);
        AppState.idleUntil(() -> "抽奖冷却中".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(coins, user.get("qingdianbi").getAsInt());
    }
}
