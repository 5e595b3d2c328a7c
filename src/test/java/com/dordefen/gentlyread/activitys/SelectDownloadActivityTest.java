/*
 * Tests the chapter download chooser for a series against the Backend rule's data.
 * DownloadServiceHost holds the download service's start requests until a test runs them. The
 * static helpers open the screen as the series detail does, wait for its two-chapter grid, read
 * view texts, and take recorded starts from the application. The tests cover free and priced
 * chapters, the pay window's login, recharge and buy paths, the select-all, sort and empty-choice
 * controls, and a series the server refuses.
 */
package com.dordefen.gentlyread.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.dordefen.backend.Backend;
import com.dordefen.gentlyread.R;
import com.dordefen.module.greendao.DBChapters;
import com.dordefen.module.greendao.DatabaseManImp;
import com.dordefen.testing.AppState;
import com.dordefen.testing.DownloadServiceHost;
import com.dordefen.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.RuleChain;
import org.junit.rules.TestRule;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SelectDownloadActivityTest {

    /**
     * One host per test instance; the rule chain sets it up and tears it down around each test.
     */
    private final DownloadServiceHost host = new DownloadServiceHost();

    @Rule
    public final TestRule rules = RuleChain.outerRule(AppState.backend()).around(host);

    /** Opened as the series detail's download entry opens it. */
    static SelectDownloadActivity open(long seriesId) throws Exception {
        // startWithPic gets the opening context, the series id, its title and a cover URL under
        // the server's base URL.
        return AppState.open(SelectDownloadActivity.class,
                detail -> SelectDownloadActivity.startWithPic(detail, seriesId, "First comic", Backend.getBaseUrl() + "img/comic/100.png"));
    }

    static RecyclerView grid(Activity activity) throws Exception {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.id_download_rv);
        // Series 100 has two chapters; waiting for both rows lets later row taps find them. A
        // series that fails to load never reaches this count, so grid() is not used for it.
        AppState.idleUntil(() -> grid.getAdapter().getItemCount() == 2);
        return grid;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Intent nextStarted() {
        // Reads from the application's shadow rather than an activity's, so starts made from
        // dialogs or windows are seen too; each call consumes one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void queuesTheFreeChaptersChosenAndTheServiceStoresTheirPages() throws Exception {
        // the device's storage: 1000 blocks of 4096 bytes, 600 free
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 600, 600);
        // The chooser opens on series 100, whose grid waits for both chapters below.
        SelectDownloadActivity activity = open(100);
        RecyclerView grid = grid(activity);
        assertEquals("First comic", ((TextView) activity.getToolbar().findViewById(R.id.id_toolbar_title)).getText().toString());
        // Free space is 600 × 4096 = 2,457,600 bytes, formatted the same way the screen formats
        // it.
        assertEquals(activity.getString(R.string.download_memory_surplus, Formatter.formatFileSize(activity, 600 * 4096L)),
                text(activity, R.id.id_Memory_Surplus));
        // Used space is the 400 non-free blocks: 400 × 4096 = 1,638,400 bytes.
        assertEquals(activity.getString(R.string.download_memory_already, Formatter.formatFileSize(activity, 400 * 4096L)),
                text(activity, R.id.id_Memory_Already));
        // both chapters start chosen, the second one priced: that one is left out
        assertEquals(activity.getString(R.string.download_pay_download), text(activity, R.id.id_download_ascertain));
        // Tapping row 1 unchooses the priced chapter, leaving only the free one, so the button no
        // longer asks for payment.
        AppState.tapRow(grid, 1);
        assertEquals(activity.getString(R.string.download_ascertain_choice), text(activity, R.id.id_download_ascertain));

        AppState.tap(activity.findViewById(R.id.id_download_ascertain));
        // The confirm dialog's button queues the chosen chapter.
        AppState.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // The detail screen is started after work on the main looper, so the test waits until a
        // start is recorded before taking it.
        AppState.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent detail = nextStarted();
        assertEquals(DownloadDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(100L, detail.getLongExtra("extra_series_id", -1));
        // Once the downloads are queued, the chooser finishes itself.
        assertTrue(activity.isFinishing());

        // runStarts delivers the held service starts. The test then waits for chapter 1001 to
        // reach state 3 and finds its pages stored under its id as 100101 and 100102.
        host.runStarts();
        AppState.idleUntil(() -> DatabaseManImp.getInstance().queryDBChaptersItems(1001).getState() == 3);
        assertTrue(new File(FileUtils.getDownloadDir(), "1001/100101").exists());
        assertTrue(new File(FileUtils.getDownloadDir(), "1001/100102").exists());
        // The priced chapter 1002 was unchosen, so no row was stored for it.
        assertNull(DatabaseManImp.getInstance().queryDBChaptersItems(1002));
    }

    @Test
    public void aPricedChapterIsBoughtThroughThePayWindowWithTheUsersCoins() throws Exception {
        SelectDownloadActivity activity = open(100);
        grid(activity);
        // cleared, then all chosen again: only the priced chapter is to be paid for
        AppState.tap(activity.findViewById(R.id.id_download_cancel));
        AppState.tap(activity.findViewById(R.id.id_download_cancel));
        String choice = text(activity, R.id.id_download_choice);
        // The size in the middle of the text depends on formatting, so only its start and end are
        // checked; the message shows the actual text on failure.
        assertTrue(choice, choice.startsWith("已选 2 话，共 ") && choice.endsWith("，其中付费 1 话，需 10 轻点币"));
        AppState.tap(activity.findViewById(R.id.id_download_ascertain));
        // The pay prompt is a popup window rather than a dialog, so it is taken from
        // AppState.latestWindow.
        View pay = AppState.latestWindow();
        assertEquals("共 1 话需付费", ((TextView) pay.findViewById(R.id.id_auto_pay_state)).getText().toString());
        // While signed out, the confirm button shows the login label and opens the login screen.
        assertEquals(activity.getString(R.string.button_login), ((TextView) pay.findViewById(R.id.id_download_confirm)).getText().toString());
        AppState.tap(pay.findViewById(R.id.id_download_confirm));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // a new account has no coins: the window offers a recharge
        AppState.signIn("2");
        AppState.tap(activity.findViewById(R.id.id_download_ascertain));
        TextView confirm = AppState.latestWindow().findViewById(R.id.id_download_confirm);
        String recharge = activity.getString(R.string.title_order_recharge);
        // The button label is set only after the user's balance is fetched, so the test waits for
        // it.
        AppState.idleUntil(() -> confirm.getText().toString().equals(recharge));
        AppState.tap(confirm);
        assertEquals(RechargeCenterActivity.class.getName(), nextStarted().getComponent().getClassName());

        // User 2 is given 15 coins on the server; the 10-coin chapter leaves 5, as checked below.
        Backend.state().findUser("2").addProperty("qingdianbi", 15);
        AppState.tap(activity.findViewById(R.id.id_download_ascertain));
        TextView buy = AppState.latestWindow().findViewById(R.id.id_download_confirm);
        AppState.idleUntil(() -> buy.getText().toString().equals("购买"));
        AppState.tap(buy);
        // The purchase queues chapter 1002, so the test waits for its row to appear.
        AppState.idleUntil(() -> DatabaseManImp.getInstance().queryDBChaptersItems(1002) != null);
        assertEquals("购买成功，开始下载", ShadowToast.getTextOfLatestToast());
        assertEquals(5, Backend.state().findUser("2").get("qingdianbi").getAsInt());
        assertEquals("[1002]", Backend.state().findUser("2").getAsJsonArray("bought_chapters").toString());
        // host.runStarts is not called here, so the service never runs and chapter 1001 stays
        // stored at state 0.
        assertEquals(0, (int) DatabaseManImp.getInstance().queryDBChaptersItems(1001).getState());
    }

    @Test
    public void selectAllSortAndAnEmptyChoice() throws Exception {
        SelectDownloadActivity activity = open(100);
        RecyclerView grid = grid(activity);
        // with chapters chosen the left button clears the choice, then it chooses all
        AppState.tap(activity.findViewById(R.id.id_download_cancel));
        // Pressing the left button with chapters chosen clears the choice and changes its label to
        // choose-all.
        assertEquals(activity.getString(R.string.download_choice_all), text(activity, R.id.id_download_cancel));
        AppState.tap(activity.findViewById(R.id.id_download_ascertain));
        // With nothing chosen, confirming only shows a toast.
        assertEquals("请选择下载章节", ShadowToast.getTextOfLatestToast());
        AppState.tap(activity.findViewById(R.id.id_download_cancel));
        assertEquals(activity.getString(R.string.download_cancel_choice), text(activity, R.id.id_download_cancel));
        // the toolbar's select-all item names what its next tap does
        MenuItem selectAll = activity.getToolbar().getMenu().findItem(R.id.select_all);
        // performIdentifierAction fires the item as a tap would; each tap swaps its title between
        // the two labels.
        activity.getToolbar().getMenu().performIdentifierAction(R.id.select_all, 0);
        assertEquals("取消", selectAll.getTitle().toString());
        activity.getToolbar().getMenu().performIdentifierAction(R.id.select_all, 0);
        assertEquals("全选", selectAll.getTitle().toString());
        // The menu item and the left button share one choice state, so after the menu clears all,
        // the button offers choose-all again.
        assertEquals(activity.getString(R.string.download_choice_all), text(activity, R.id.id_download_cancel));

        // The sort control reverses the grid, so the first row shows order 2.
        AppState.tap(activity.findViewById(R.id.id_chapter_sort));
        assertEquals("倒序", text(activity, R.id.id_chapter_sort));
        View first = AppState.rows(grid).get(0);
        assertEquals("2", ((TextView) first.findViewById(R.id.select_download_order)).getText().toString());
    }

    @Test
    public void anUnknownSeriesShowsTheServersError() throws Exception {
        // Series 999 makes the server answer with an error, so the grid never fills and grid() is
        // not called; the error text appears in the screen's state layout instead.
        SelectDownloadActivity activity = open(999);
        View state = activity.findViewById(R.id.id_select_download_layout);
        AppState.idleUntil(() -> AppState.shownTexts(state).contains("文章不存在或已经下架"));
    }
}
