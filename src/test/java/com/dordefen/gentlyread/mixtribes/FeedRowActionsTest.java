/*
 * Exercises the menu on each row of ThemeContentActivity's list: shielding a theme, reporting a
 * post with a reason and marking a post as unwanted. Each action is checked in the backend records
 * and by opening theme 11 again. menu taps a row's no-like button and returns the popup window
 * that appeared, and the tests search that window for the entry to click. openTheme, row and
 * adapter come from the statically imported FeedScreens.
 */
package com.dordefen.gentlyread.mixtribes;

import static com.dordefen.gentlyread.mixtribes.FeedScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.dordefen.backend.Backend;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.LoginActivity;
import com.dordefen.gentlyread.mixtribes.activity.ThemeContentActivity;
import com.dordefen.testing.AppState;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The menu of a post's row (ShieldPopWin) and the report it opens (ReportPopWin). */
@RunWith(RobolectricTestRunner.class)
public class FeedRowActionsTest {

    @Rule
    public final TestRule backend = AppState.backend();

    @Before
    public void setUp() throws Exception {
        AppState.grantRequiredPermissions();
    }

    /** Opens the row's menu and picks an entry of it. */
    private static View menu(ThemeContentActivity theme, int position) {
        // The click brings up the popup; idling the main looper lets it show before latestWindow
        // is read.
        row(theme, position).itemView.findViewById(R.id.id_recommend_nolike).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return AppState.latestWindow();
    }

    @Test
    public void shieldingTheThemeEmptiesItsListAndASignedOutUserGoesToLogin() throws Exception {
        ThemeContentActivity theme = openTheme();
        // Signed out, the same button opens the login instead of the menu, so menu isn't used for
        // this click.
        row(theme, 1).itemView.findViewById(R.id.id_recommend_nolike).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(theme).getNextStartedActivity().getComponent().getClassName());

        AppState.signIn("1");
        menu(theme, 1).findViewById(R.id.id_dialog_shield).performClick();
        AppState.idleUntil(() -> "该主题屏蔽成功".equals(ShadowToast.getTextOfLatestToast()));
        // The backend keeps the shielded theme as a bare number, so the check compares against
        // JsonPrimitive 11.
        assertTrue(Backend.state().list("shielded_themes").contains(new JsonPrimitive(11)));
        // The shielded theme's posts leave the list, which ends with one item.
        AppState.idleUntil(() -> adapter(theme).getItemCount() == 1);

        // A fresh screen for theme 11 also shows a single item, so the shield outlasts the screen
        // it was set on.
        ThemeContentActivity again = AppState.open(ThemeContentActivity.class, c -> ThemeContentActivity.startWithThemeId(c, 11));
        AppState.idleUntil(() -> adapter(again).getItemCount() == 1);
    }

    @Test
    public void aReportIsKeptAndAnUnlikedPostLeavesTheList() throws Exception {
        AppState.signIn("1");
        ThemeContentActivity theme = openTheme();
        menu(theme, 1).findViewById(R.id.id_dialog_report).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView reasons = (ListView) AppState.latestWindow().findViewById(R.id.id_pop_lv);
        // Six reasons are offered.
        assertEquals(6, reasons.getAdapter().getCount());
        // Picks position 2 with id 2, and the stored type below is 2 as well.
        reasons.performItemClick(reasons.getAdapter().getView(2, null, reasons), 2, 2);
        AppState.idleUntil(() -> Backend.state().list("informants").size() == 1);
        JsonObject report = Backend.state().list("informants").get(0).getAsJsonObject();
        // The report names post 403, the one on row 1.
        assertEquals(403, report.get("informant_id").getAsInt());
        assertEquals(2, report.get("type").getAsInt());
        assertEquals(4, report.get("mime_type").getAsInt());

        menu(theme, 1).findViewById(R.id.id_dialog_poor).performClick();
        // The toast confirms the unwanted choice before theme 11 is opened again.
        AppState.idleUntil(() -> "以后将减少类似推送".equals(ShadowToast.getTextOfLatestToast()));
        ThemeContentActivity again = AppState.open(ThemeContentActivity.class, c -> ThemeContentActivity.startWithThemeId(c, 11));
        // The reopened theme then holds 3 items.
        AppState.idleUntil(() -> adapter(again).getItemCount() == 3);
    }
}
