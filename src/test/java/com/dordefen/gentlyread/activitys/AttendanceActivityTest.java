/*
 * Tests the daily calendar screen, AttendanceActivity, against the test backend: signing in for
 * the day, the signed-out failure, and the lucky draw with its share reward. Each signed-in test
 * sets the user's last sign or draw date to an empty string first. It then opens the screen by
 * intent and waits until "00:00:00" is shown before acting. Results are checked on screen and in
 * the backend's user record and coin records.
 */
package com.dordefen.gentlyread.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dordefen.backend.Backend;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.dialogs.ShareLottoDialog;
import com.dordefen.gentlyread.share.ShareAgent;
import com.dordefen.testing.AppState;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;

/** AttendanceActivity has no caller; it is opened by its intent. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceActivityTest {

    @Rule
    public final TestRule backend = AppState.backend();

    private final Context context = RuntimeEnvironment.getApplication();

    /** The calendar shows the balance and the run of days; signing in counts once and the next opening shows it. */
    @Test
    public void theCalendarSignsInOnce() throws Exception {
        AppState.signIn("1");
        Backend.state().findUser("1").addProperty("last_sign_date", "");
        AttendanceActivity activity = Robolectric.buildActivity(AttendanceActivity.class,
                new Intent(context, AttendanceActivity.class)).setup().get();
        TextView coins = (TextView) activity.findViewById(R.id.id_surplus_coin);
        AppState.idleUntil(() -> AppState.shownTexts(activity.getWindow().getDecorView()).contains("00:00:00"));
        // The expected balance is formatted through the title_surplus_coin resource with 50, so
        // the check follows that string resource.
        assertEquals(context.getString(R.string.title_surplus_coin, 50), coins.getText().toString());

        // After confirming, the toast reports a 10-coin gain, and both the screen and the backend
        // must show 60, that is 50 + 10.
        activity.findViewById(R.id.id_attendance_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppState.idleUntil(() -> "签到成功，获取 10轻点币".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(context.getString(R.string.title_surplus_coin, 60), coins.getText().toString());
        assertEquals(60, Backend.state().findUser("1").get("qingdianbi").getAsInt());

        // A second, fresh activity shows the result persisted. It must disable the confirm button
        // with the signed text and show the first-day mask; visibility 0 is View.VISIBLE.
        AttendanceActivity again = Robolectric.buildActivity(AttendanceActivity.class,
                new Intent(context, AttendanceActivity.class)).setup().get();
        TextView confirm = (TextView) again.findViewById(R.id.id_attendance_confirm);
        AppState.idleUntil(() -> "已签到".equals(confirm.getText().toString()));
        assertFalse(confirm.isEnabled());
        assertEquals(0, again.findViewById(R.id.id_first_day_mask).getVisibility());
    }

    /** Signed out, the calendar cannot load and says so. */
    @Test
    public void signedOutTheCalendarSaysItCannotLoad() throws Exception {
        AttendanceActivity activity = Robolectric.buildActivity(AttendanceActivity.class,
                new Intent(context, AttendanceActivity.class)).setup().get();
        AppState.idleUntil(() -> AppState.shownTexts(activity.getWindow().getDecorView()).contains("获取数据失败，请重试"));
    }

    /**
     * START asks the backend for the day's draw: the grid spins to the prize, the coins grow by
     * it, the backend records it and the share dialog shows; a share that a platform reports done
     * earns the share reward. A second START is cooling down and does not spin.
     */
    @Test
    public void theLuckyDrawSpinsToThePrizeAndTheShareEarnsCoins() throws Exception {
        AppState.signIn("1");
        Backend.state().findUser("1").addProperty("last_draw_date", "");
        AttendanceActivity activity = Robolectric.buildActivity(AttendanceActivity.class,
                new Intent(context, AttendanceActivity.class)).setup().get();
        TextView coins = (TextView) activity.findViewById(R.id.id_surplus_coin);
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.id_lotto_layout);
        AppState.idleUntil(() -> AppState.shownTexts(activity.getWindow().getDecorView()).contains("00:00:00"));

        // Per the test's description, row 4 is START. The wait advances the main looper 100 ms on
        // each check until the share dialog is the latest dialog.
        AppState.tapRow(grid, 4);
        AppState.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ShadowDialog.getLatestDialog() instanceof ShareLottoDialog;
        });
        JsonObject user = Backend.state().findUser("1");
        // The backend records the draw date as today's date in UTC.
        assertEquals(LocalDate.now(ZoneOffset.UTC).toString(), user.get("last_draw_date").getAsString());
        // The prize varies, so it is read from the backend's coin record for the draw. If no
        // record matches, it stays 0 and the no-reward text is expected. For example, a prize of
        // 20 gives a balance of 70, and 75 after the share.
        int prize = 0;
        for (JsonElement e : Backend.state().list("coin_records")) {
            if ("幸运抽奖".equals(e.getAsJsonObject().get("tile_name").getAsString())) {
                prize = e.getAsJsonObject().get("increase").getAsInt();
            }
        }
        assertEquals(50 + prize, user.get("qingdianbi").getAsInt());
        assertEquals(context.getString(R.string.title_surplus_coin, 50 + prize), coins.getText().toString());
        String reward = prize > 0 ? context.getString(R.string.lotto_reward, String.valueOf(prize))
                : context.getString(R.string.lotto_no_reward);
        assertEquals(reward, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_lotto_reward)).getText().toString());

        AppState.tap(ShadowDialog.getLatestDialog().findViewById(R.id.id_lotto_share));
        // The test reads ShareAgent's private shareListener by reflection and reports a
        // WEIXIN_CIRCLE success to it. That earns 5 more coins, hence 55 + prize. Renaming that
        // field breaks this test.
        Field listener = ShareAgent.class.getDeclaredField("shareListener");
        listener.setAccessible(true);
        ((UMShareListener) listener.get(ShareAgent.getInstance(activity))).onResult(SHARE_MEDIA.WEIXIN_CIRCLE);
        String shared = context.getString(R.string.title_surplus_coin, 55 + prize);
        AppState.idleUntil(() -> shared.equals(coins.getText().toString()));
        assertEquals(55 + prize, Backend.state().findUser("1").get("qingdianbi").getAsInt());

        // A second START brings the cooldown toast and leaves the balance at 55 + prize.
        AppState.tapRow(grid, 4);
        AppState.idleUntil(() -> "抽奖冷却中".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(55 + prize, Backend.state().findUser("1").get("qingdianbi").getAsInt());
    }
}
