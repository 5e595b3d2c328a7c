/*
 * Exercises the per-series download detail screen with a DownloadServiceHost rule hosting the
 * download service, chained inside the backend rule so the backend starts first and stops last.
 * Chapters are seeded in the local database through DownloadManagerActivityTest.stored, and the
 * screen is opened as its callers open it. One test downloads every chapter, running the queued
 * service starts by hand, then opens one in the reader. The other deletes chapters in edit mode
 * while an EventBus listener records which series were reported gone.
 */
package com.dordefen.gentlyread.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dordefen.backend.Backend;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.event.DownloadQueueDelete;
import com.dordefen.module.greendao.DatabaseManImp;
import com.dordefen.testing.AppState;
import com.dordefen.testing.DownloadServiceHost;
import com.dordefen.utils.FileUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.RuleChain;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadDetailActivityTest {

    /**
     * Kept in a field as well as the chain so the tests can call runStarts on the same host the
     * rule manages.
     */
    private final DownloadServiceHost host = new DownloadServiceHost();

    @Rule
    public final TestRule rules = RuleChain.outerRule(AppState.backend()).around(host);

    /** Opened as the picker and the downloads list open it. */
    private static DownloadDetailActivity open() {
        // Starts the screen for series 100 with its name and a cover URL under the backend base
        // URL, as the callers do.
        DownloadDetailActivity activity = AppState.open(DownloadDetailActivity.class,
                list -> DownloadDetailActivity.start(list, 100, "First comic", Backend.getBaseUrl() + "img/comic/100.png"));
        // the service binds
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String status(RecyclerView list, int position) {
        // Reads the status label of the row at this position among the rows AppState.rows returns.
        return ((TextView) AppState.rows(list).get(position).findViewById(R.id.tv_chapter_status)).getText().toString();
    }

    @Test
    public void downloadsTheSeriesChaptersAndTheReaderReadsOneFromStorage() throws Exception {
        // Seeds series 100 in state 0 with create time 1000 and chapters 1001 and 1002, so the
        // list below holds two rows.
        DownloadManagerActivityTest.stored(100, "First comic", 0, 1000, 1001, 1002);
        DownloadDetailActivity activity = open();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.id_download_detail_rv);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.download_selected), status(list, 0));

        AppState.tap(activity.findViewById(R.id.id_download_lin_all));
        // The tap only queues starts on the service; runStarts delivers them so the downloads
        // actually begin.
        host.runStarts();
        String complete = activity.getString(R.string.download_complete);
        AppState.idleUntil(() -> status(list, 0).equals(complete) && status(list, 1).equals(complete));
        // A file on disk shows the download wrote pages and did not only update the status.
        assertTrue(new File(FileUtils.getDownloadDir(), "1002/100202").exists());

        // the server renames the chapter: the reader opened on the download shows what is stored
        Backend.state().list("comics").get(0).getAsJsonObject().getAsJsonArray("chapters").get(0)
                .getAsJsonObject().addProperty("article_name", "Chapter 1 renamed");
        // After the server-side rename, tapping row 0 must open the reader on chapter 1001 with
        // the download-complete flag set.
        AppState.tapRow(list, 0);
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(1001L, reader.getLongExtra("extra_article_id", -1));
        assertTrue(reader.getBooleanExtra("extra_download_complete", false));
        ReaderActivity readerActivity = Robolectric.buildActivity(ReaderActivity.class, reader).setup().get();
        // "Chapter 1" is the stored name (1001 % 10 = 1), unlike the renamed title on the server,
        // so the reader must have read storage.
        AppState.idleUntil(() -> ((TextView) readerActivity.findViewById(R.id.id_article_name)).getText().toString().equals("Chapter 1"));
    }

    /** What the downloads list hears when a series loses its last chapter. */
    public static class Deletions {
        /**
         * Series ids in the order their delete events arrived.
         */
        final List<Long> series = new ArrayList<>();

        @Subscribe
        public void onDelete(DownloadQueueDelete event) {
            // Public class and method, since EventBus delivers only to public @Subscribe methods.
            series.add(event.taskId);
        }
    }

    @Test
    public void deletesTheChaptersSelectedAndClosesWithTheLast() throws Exception {
        // Seeded in state 3, the state a finished download ends in, so the series detail marks
        // both chapters as downloaded.
        DownloadManagerActivityTest.stored(100, "First comic", 3, 1000, 1001, 1002);
        Deletions listener = new Deletions();
        List<Long> deleted = listener.series;
        // Registered before either screen opens and removed in finally, so a failure does not
        // leave it on the default bus for later tests.
        EventBus.getDefault().register(listener);
        try {
            // the series detail behind marks its chapters downloaded until they are deleted
            ArticleDetailActivity series = ArticleDetailActivityTest.open(100);
            RecyclerView chapters = ArticleDetailActivityTest.chapters(series);
            assertEquals(View.VISIBLE, AppState.rows(chapters).get(1).findViewById(R.id.id_pay_status).getVisibility());
            DownloadDetailActivity activity = open();
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.id_download_detail_rv);
            // Edit mode from the toolbar menu; confirming with nothing selected only shows the
            // toast.
            activity.getToolbar().getMenu().performIdentifierAction(R.id.my_collect_edit, 0);
            AppState.tap(activity.findViewById(R.id.id_download_ascertain));
            assertEquals("请最少选择一条", ShadowToast.getTextOfLatestToast());

            // Selecting row 1 and confirming deletes chapter 1002; the screen stays open because
            // one chapter remains.
            AppState.tapRow(list, 1);
            AppState.tap(activity.findViewById(R.id.id_download_ascertain));
            AppState.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
            AppState.idleUntil(() -> list.getAdapter().getItemCount() == 1);
            assertNull(DatabaseManImp.getInstance().queryDBChaptersItems(1002));
            assertFalse(activity.isFinishing());

            // Deleting the last chapter must finish the screen and post a single
            // DownloadQueueDelete for series 100, which also clears the mark in the series detail
            // behind.
            activity.getToolbar().getMenu().performIdentifierAction(R.id.my_collect_edit, 0);
            AppState.tapRow(list, 0);
            AppState.tap(activity.findViewById(R.id.id_download_ascertain));
            AppState.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
            AppState.idleUntil(activity::isFinishing);
            assertEquals(List.of(100L), deleted);
            assertEquals(View.GONE, AppState.rows(chapters).get(1).findViewById(R.id.id_pay_status).getVisibility());
            assertEquals(0, DatabaseManImp.getInstance().queryDBChaptersList(100).size());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }
}
