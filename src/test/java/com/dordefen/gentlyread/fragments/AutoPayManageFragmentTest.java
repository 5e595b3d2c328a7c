/*
 * Opens DetailRecordActivity on its automatic-payment list through AppState.open, with the backend
 * rule serving the requests. The signed-in test seeds user "1"'s auto_pay_comics and
 * bought_chapters arrays in the live backend state, checks the first row's name and bought count,
 * then cancels that comic and reads the same array back to see the server change. The signed-out
 * test only waits for the server's login message to appear in the base state layout.
 */
package com.dordefen.gentlyread.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dordefen.backend.Backend;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.DetailRecordActivity;
import com.dordefen.testing.AppState;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AutoPayManageFragmentTest {

    @Rule
    public final TestRule backend = AppState.backend();

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so the activity is opened with the permissions the app requires
        // already granted.
        AppState.grantRequiredPermissions();
    }

    /** Opened as the account record opens it: DetailRecordActivity.start(context, 104). */
    private static DetailRecordActivity open() {
        return AppState.open(DetailRecordActivity.class, account -> DetailRecordActivity.start(account, DetailRecordActivity.TYPE_AUTO_PAY));
    }

    @Test
    public void listsTheComicsBoughtAutomaticallyAndSwitchesOneOff() throws Exception {
        AppState.signIn("1");
        JsonArray auto = new JsonArray();
        auto.add(100);
        auto.add(126420);
        // The array object itself is stored in the backend state, so the assertions after the
        // cancel can read it directly.
        Backend.state().findUser("1").add("auto_pay_comics", auto);
        JsonArray paid = new JsonArray();
        paid.add(1002);
        Backend.state().findUser("1").add("bought_chapters", paid);

        DetailRecordActivity activity = open();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.id_list_view);
        // The list fills after the server answers; waiting for two rows matches the two seeded
        // comic ids.
        AppState.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        View first = AppState.rows(list).get(0);
        assertEquals("First comic", ((TextView) first.findViewById(R.id.id_comic_name)).getText().toString());
        // The count reflects the single chapter id, 1002, seeded in bought_chapters.
        assertEquals("已购买1话", ((TextView) first.findViewById(R.id.id_bought_count)).getText().toString());

        // Cancelling on the first row removes comic 100 on the server; the list then drops to one
        // row and a toast confirms it.
        AppState.tap(AppState.row(list, 0).findViewById(R.id.id_auto_pay_cancel));
        AppState.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("取消漫画自动购买", ShadowToast.getTextOfLatestToast());
        // Only 126420 is left in the seeded array, so the cancel removed exactly the tapped comic.
        assertEquals(1, auto.size());
        assertTrue(auto.contains(new JsonPrimitive(126420)));
    }

    @Test
    public void aSignedOutUserGetsTheServersAnswer() throws Exception {
        DetailRecordActivity activity = open();
        View state = activity.findViewById(R.id.id_base_absolute_layout);
        // No sign-in here, so the message shown is the one the server answers with.
        AppState.idleUntil(() -> AppState.shownTexts(state).contains("请先登录"));
    }
}
