/*
 * Covers the downloads list: series are seeded as chapter rows in the local database, the screen
 * is opened as the user centre opens it, and the download service runs inside a
 * DownloadServiceHost rule chained inside the backend rule. One test plays, pauses and resumes
 * series through each row's button and watches files appear on disk. Another removes a series
 * through a delete event and the rest through edit mode. The last checks the empty list. The
 * static stored, open and read helpers are shared with DownloadDetailActivityTest.
 */
package com.dordefen.gentlyread.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.event.DownloadQueueDelete;
import com.dordefen.module.greendao.DBChapters;
import com.dordefen.module.greendao.DatabaseManImp;
import com.dordefen.testing.AppState;
import com.dordefen.testing.DownloadServiceHost;
import com.dordefen.utils.FileUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.RuleChain;
import org.junit.rules.TestRule;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerActivityTest {

    /**
     * The same host instance the rule chain manages, kept so tests can reach its service.
     */
    private final DownloadServiceHost host = new DownloadServiceHost();

    @Rule
    public final TestRule rules = RuleChain.outerRule(AppState.backend()).around(host);

    /** Chapters stored as the picker stores them, in this download state. */
    static void stored(long seriesId, String name, int state, long createTime, long... chapterIds) {
        List<DBChapters> list = new ArrayList<>();
        for (long id : chapterIds) {
            DBChapters chapter = new DBChapters(id);
            chapter.setSeriesId(seriesId);
            chapter.setSeriesName(name);
            chapter.setSeriesCount(chapterIds.length);
            // The last digit of the id names the chapter: 1001 gives "Chapter 1", 126421 also
            // gives "Chapter 1".
            chapter.setChapterName("Chapter " + id % 10);
            chapter.setState(state);
            chapter.setCreateTime(createTime);
            list.add(chapter);
        }
        DatabaseManImp.getInstance().saveChapterDownloadList(list);
    }

    /** Opened as the user centre opens it. */
    static DownloadManagerActivity open() {
        // The screen's own start method, run through AppState.open, which launches it.
        DownloadManagerActivity activity = AppState.open(DownloadManagerActivity.class, DownloadManagerActivity::start);
        // the service binds
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Text of the progress label in the row at this position.
     */
    static String read(RecyclerView list, int position) {
        return ((TextView) AppState.rows(list).get(position).findViewById(R.id.mHistory_item_read)).getText().toString();
    }

    @Test
    public void listsTheSeriesWithTheirProgressPausesAndResumesThem() throws Exception {
        stored(126420, "Featured comic", 2, 1000, 126421);
        // Series 100 has the later create time (2000 against 1000) and appears as row 0, as the
        // queue state read for series 100 below shows.
        stored(100, "First comic", 2, 2000, 1001, 1002);
        DownloadManagerActivity activity = open();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.mRecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // Zero chapters complete, formatted from the resource, plus the paused suffix both rows
        // share.
        String paused = activity.getString(R.string.download_already_complete, 0) + "(暂停)";
        assertEquals(paused, read(list, 0));
        assertEquals(paused, read(list, 1));

        // the play button starts the series on the service; once the row shows the download,
        // the same button pauses it (pressed before any page answers)
        View button = AppState.row(list, 0).findViewById(R.id.mHistory_item_img);
        button.performClick();
        List<String> seen = new ArrayList<>();
        // Posted so it runs after the first click's work but before any page answers: it records
        // the row text, clicks again to pause, then records the service's queue state for series
        // 100.
        new Handler(Looper.getMainLooper()).post(() -> {
            seen.add(read(list, 0));
            button.performClick();
            seen.add("queue " + host.service().getQueueState(100));
        });
        File first = new File(FileUtils.getDownloadDir(), "1001/100101");
        AppState.idleUntil(() -> seen.size() == 2 && first.exists());
        assertEquals(List.of(activity.getString(R.string.download_already_complete, 0) + "(正在下载)", "queue 3"), seen);
        // the page already asked for still comes, and no more
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(FileUtils.getDownloadDir(), "1001/100102").exists());

        // the other series is resumed from its play button and downloads to its end
        AppState.tap(AppState.row(list, 1).findViewById(R.id.mHistory_item_img));
        String done = activity.getString(R.string.download_already_complete, 1);
        AppState.idleUntil(() -> read(list, 1).equals(done));
        // State 3 is what the chapter is stored with once the series downloads to its end.
        assertEquals(3, (int) DatabaseManImp.getInstance().queryDBChaptersItems(126421).getState());
        assertTrue(new File(FileUtils.getDownloadDir(), "126421/12642101").exists());

        // a tapped row opens that series' chapters
        AppState.tap(AppState.row(list, 1));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(126420L, detail.getLongExtra("extra_series_id", -1));
        assertEquals("Featured comic", detail.getStringExtra("extra_series_name"));
    }

    @Test
    public void deletesTheSeriesSelectedWithTheirStoredChapters() throws Exception {
        stored(126420, "Featured comic", 3, 1000, 126421);
        stored(100, "First comic", 2, 2000, 1001, 1002);
        DownloadManagerActivity activity = open();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.mRecyclerView);
        // a series whose detail deleted its last chapter leaves the list, the others stay
        EventBus.getDefault().post(new DownloadQueueDelete(100));
        assertEquals(1, list.getAdapter().getItemCount());

        // Edit mode shows the bottom bar; confirming with nothing selected only toasts.
        activity.getToolbar().getMenu().performIdentifierAction(R.id.my_collect_edit, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_download_bottom).getVisibility());
        AppState.tap(activity.findViewById(R.id.id_download_ascertain));
        assertEquals("请最少选择一条", ShadowToast.getTextOfLatestToast());
        AppState.tapRow(list, 0);
        AppState.tap(activity.findViewById(R.id.id_download_ascertain));
        // Confirming removes the selected series and its stored chapter 126421, hides the bottom
        // bar and leaves the empty text.
        AppState.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        AppState.idleUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(null, DatabaseManImp.getInstance().queryDBChaptersItems(126421));
        assertEquals(View.GONE, activity.findViewById(R.id.id_download_bottom).getVisibility());
        assertTrue(AppState.shownTexts(activity.findViewById(R.id.root_layout)).contains("什么也木有"));
    }

    @Test
    public void withNothingDownloadedTheListSaysSo() {
        DownloadManagerActivity activity = open();
        assertTrue(AppState.shownTexts(activity.findViewById(R.id.root_layout)).contains("什么也木有"));
        // With nothing in the list, the edit action reports that it was not handled.
        assertFalse(activity.getToolbar().getMenu().performIdentifierAction(R.id.my_collect_edit, 0));
    }
}
