/*
 * Tests the reading-history screen against comics saved straight into the local database by
 * read(), with no backend involved. The screen lists the saved series by read time, newest first.
 * The toolbar's edit item turns on a selection mode with a bottom bar. Deleting asks for
 * confirmation in a dialog, then removes the selected rows from both the list and the database. An
 * empty selection is refused with a toast, and select-all marks every row.
 */
package com.dordefen.gentlyread.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dordefen.gentlyread.R;
import com.dordefen.module.greendao.Comic;
import com.dordefen.module.greendao.DatabaseManImp;
import com.dordefen.testing.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowseHistoryActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, ahead of the permissions, since each test reads and writes
        // through DatabaseManImp.getInstance().
        AppState.resetSingletons();
        AppState.grantRequiredPermissions();
    }

    /** A series the reader recorded as read at that time. */
    private static void read(long seriesId, String name, int chapter, long time) {
        // The comic's id is the series id, so deleting a row can be checked with
        // loadComicById(seriesId).
        Comic comic = new Comic(seriesId);
        comic.setSeriesName(name);
        comic.setIsSeries(true);
        comic.setSeriesCount(3);
        // The chapter id is derived from the series, e.g. read(100, "First comic", 2, ...) gives
        // chapter id 100 * 10 + 2 = 1002.
        comic.setChapterId(seriesId * 10 + chapter);
        comic.setChapterNumber(chapter);
        comic.setReadTime(time);
        DatabaseManImp.getInstance().saveComic(comic);
    }

    /** Opened as the user centre opens it. */
    private static BrowseHistoryActivity open() {
        return AppState.open(BrowseHistoryActivity.class, BrowseHistoryActivity::start);
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Titles come back in the order AppState.rows yields the list's rows, so the assertions
        // check the shown order.
        for (View row : AppState.rows(list)) {
            names.add(((TextView) row.findViewById(R.id.mHistory_item_article)).getText().toString());
        }
        return names;
    }

    @Test
    public void listsWhatWasReadNewestFirstAndDeletesTheRowsSelected() {
        // The saves are made in an order (times 1000, 3000, 2000) that differs from the time
        // order, so the expected list proves sorting by read time rather than by insertion.
        read(100, "First comic", 2, 1000);
        read(126420, "Featured comic", 1, 3000);
        read(200, "Top news", 1, 2000);
        BrowseHistoryActivity activity = open();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.collectRecyclerView);
        assertEquals(List.of("Featured comic", "Top news", "First comic"), names(list));

        // the toolbar's edit item shows the bottom bar; a tapped row is selected
        activity.getToolbar().getMenu().performIdentifierAction(R.id.my_collect_edit, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_layout).getVisibility());
        // Row 1 is "Top news" (time 2000), the one saved with series id 200 and checked as gone
        // below.
        AppState.tapRow(list, 1);
        AppState.tap(activity.findViewById(R.id.delete));
        AppState.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));

        assertEquals(List.of("Featured comic", "First comic"), names(list));
        assertNull(DatabaseManImp.getInstance().loadComicById(200));
        // A finished deletion also leaves edit mode, hiding the bottom bar again.
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_layout).getVisibility());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingNeedsARowSelectedAndSelectAllTakesEveryOne() {
        read(100, "First comic", 2, 1000);
        read(200, "Top news", 1, 2000);
        BrowseHistoryActivity activity = open();
        activity.getToolbar().getMenu().performIdentifierAction(R.id.my_collect_edit, 0);

        // Nothing is selected yet, so confirming the delete only shows the warning toast and the
        // rows stay.
        AppState.tap(activity.findViewById(R.id.delete));
        AppState.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("请最少选择一条", ShadowToast.getTextOfLatestToast());

        AppState.tap(activity.findViewById(R.id.select_all));
        // Once every row is selected, the button's label switches to its opposite action.
        assertEquals("取消全选", ((TextView) activity.findViewById(R.id.select_all)).getText().toString());
        AppState.tap(activity.findViewById(R.id.delete));
        AppState.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // Both saved series are gone from the adapter and from the database.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.collectRecyclerView)).getAdapter().getItemCount());
        assertEquals(0, DatabaseManImp.getInstance().loadComicListAll().size());
    }
}
