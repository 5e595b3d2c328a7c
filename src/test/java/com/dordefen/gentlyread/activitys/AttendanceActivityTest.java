package com.dordefen.gentlyread.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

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
        assertEquals(context.getString(R.string.title_surplus_coin, 50), coins.getText().toString());

        activity.findViewById(R.id.id_attendance_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppState.idleUntil(() -> "签到成功，获取 10轻点币".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(context.getString(R.string.title_surplus_coin, 60), coins.getText().toString());
        assertEquals(60, Backend.state().findUser("1").get("qingdianbi").getAsInt());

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
}
