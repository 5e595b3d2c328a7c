/*
 * Runs DownloadManager as a Robolectric service against the backend supplied by the AppState rule,
 * after saving chapter rows in the shared database. startService attaches an OnQueueListener that
 * appends "kind seriesId" strings to events, and runUntil pumps the main looper until the expected
 * event shows up. The tests then compare the whole event sequence and check chapter states, image
 * rows and the files written under the download directory. tearDown deletes that directory and
 * resets singletons, so each test starts with no files and fresh preferences.
 */
package com.dordefen.gentlyread.download.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dordefen.backend.Backend;
import com.dordefen.module.greendao.DBChapters;
import com.dordefen.module.greendao.DBImage;
import com.dordefen.module.greendao.DatabaseManImp;
import com.dordefen.module.greendao.IDatabaseManToCache;
import com.dordefen.testing.AppState;
import com.dordefen.utils.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    /**
     * The rule supplies the server the service downloads from; one test edits its state before the
     * service starts.
     */
    @Rule
    public final TestRule backend = AppState.backend();

    /**
     * Every saved chapter and every service intent use this series id, which is why the expected
     * events read "empty 100", "pause 100" and "fail 100".
     */
    private static final long SERIES = 100;

    private Application app;
    private IDatabaseManToCache database;
    /**
     * Only four of the listener's callbacks append here, so a test can compare the full ordered
     * sequence of finishes, fails, pauses and empties.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The same singleton the service reads, so chapters saved here are the ones the started
        // queue finds.
        database = DatabaseManImp.getInstance();
    }

    @After
    public void tearDown() throws Exception {
        // Removes the images a test downloaded, so another test's file-existence checks cannot see
        // leftovers.
        FileUtils.deleteFile(FileUtils.getDownloadDir());
        // the request parameters made the preference singleton on this test's application
        AppState.resetSingletons();
    }

    /**
     * Builds a chapter row of SERIES with state 0; the tests expect 3 once it is downloaded, 4
     * while its queue is paused and 5 after it failed.
     */
    private static DBChapters chapter(long chapterId) {
        DBChapters chapter = new DBChapters(chapterId);
        chapter.setSeriesId(SERIES);
        chapter.setSeriesName("First comic");
        chapter.setChapterName("chapter " + chapterId);
        chapter.setState(0);
        chapter.setCreateTime(System.currentTimeMillis());
        return chapter;
    }

    /**
     * Creates the service with the series id as extra_series_id; the listener is attached after
     * create and before startCommand, so it is already in place when the command starts the queue.
     */
    private DownloadManager startService(long seriesId) {
        ServiceController<DownloadManager> controller = Robolectric.buildService(DownloadManager.class,
                new Intent(app, DownloadManager.class).putExtra("extra_series_id", seriesId)).create();
        controller.get().setOnQueueListener(new DownloadManager.OnQueueListener() {
            @Override
            public void onQueueEmpty(long seriesId) {
                events.add("empty " + seriesId);
            }

            @Override
            public void onQueueWait(long seriesId) {
            }

            @Override
            public void onQueueProgress(long seriesId, DBChapters chapter) {
            }

            @Override
            public void onQueuePause(long seriesId) {
                events.add("pause " + seriesId);
            }

            @Override
            public void onQueueStandby(long seriesId) {
            }

            @Override
            public void onQueueAllWaiting(long seriesId) {
            }

            @Override
            public void onQueueFail(long seriesId) {
                events.add("fail " + seriesId);
            }

            @Override
            public void onChapterFinish(DBChapters chapter) {
                events.add("finish " + chapter.getChapterId());
            }
        });
        // Flags 0 and start id 1, as for a first plain start of the service.
        controller.startCommand(0, 1);
        return controller.get();
    }

    // Runs the main looper until the condition holds, for 15 seconds at most.
    private void runUntil(BooleanSupplier condition) throws InterruptedException {
        // If the condition never holds, the method just returns after 15 seconds and the
        // assertions that follow report the failure.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // idle runs every task queued on the main looper, so results posted there reach the
            // listener; the sleep gives work off the main thread time to advance between rounds.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            Thread.sleep(10);
        }
    }

    @Test
    public void startedSeriesDownloadsEveryChapterImageIntoStorage() throws Exception {
        // Two chapters of SERIES are saved before the start, so the new queue holds both.
        database.saveChapterDownloadList(Arrays.asList(chapter(1001), chapter(1002)));

        DownloadManager manager = startService(SERIES);
        // Checked before any looper idle: the queue reports STATE_DOWNLOADING as soon as the start
        // command returns.
        assertEquals(DownloadTaskQueue.STATE_DOWNLOADING, manager.getQueueState(SERIES));
        runUntil(() -> events.contains("empty 100"));

        // chapters run one after another, then the emptied queue is dropped
        assertEquals(Arrays.asList("finish 1001", "finish 1002", "empty 100"), events);
        assertFalse(manager.hasQueue(SERIES));
        // With its queue removed, the series answers 4 from getQueueState.
        assertEquals(4, manager.getQueueState(SERIES));

        DBChapters stored = database.queryDBChaptersItems(1001);
        // The first chapter ends with state 3, 2 of 2 images done, and 1002 as the chapter that
        // follows it.
        assertEquals(3, (int) stored.getState());
        assertEquals(2, (int) stored.getCurrentNum());
        assertEquals(2, (int) stored.getCurrentTotal());
        assertEquals(1002, (int) stored.getNextId());

        List<DBImage> images = database.queryDbImageList(1001);
        assertEquals(2, images.size());
        // The first four bytes of a PNG signature; each stored file must start with them, so it
        // holds image data.
        byte[] png = new byte[]{(byte) 0x89, 'P', 'N', 'G'};
        for (DBImage image : images) {
            assertEquals(1, (int) image.getState());
            // Image URLs are the backend base URL plus img/comic/<series>/<chapter>/.
            assertTrue(image.getImageUrl().startsWith(Backend.getBaseUrl() + "img/comic/100/1001/"));
            // Files land in a folder named by the chapter id, each file named by its image id.
            File file = new File(FileUtils.getDownloadDir(), "1001/" + image.getImageId());
            assertArrayEquals(png, Arrays.copyOf(Files.readAllBytes(file.toPath()), 4));
        }
    }

    @Test
    public void chapterUnknownToServerFailsAndLeavesItsQueuePaused() throws Exception {
        // A chapter id the backend does not serve, so its request fails.
        database.saveChapterDownloadList(Arrays.asList(chapter(9999)));

        DownloadManager manager = startService(SERIES);
        runUntil(() -> events.contains("pause 100"));

        // The failure is reported before the pause, and the queue stays, paused, instead of being
        // emptied and dropped.
        assertEquals(Arrays.asList("fail 100", "pause 100"), events);
        assertEquals(5, (int) database.queryDBChaptersItems(9999).getState());
        assertEquals(DownloadTaskQueue.STATE_PAUSED, manager.getQueueState(SERIES));
        assertTrue(manager.getCurrentQueue() == null);
    }

    @Test
    public void anImageTheServerDoesNotHaveFailsItsChapter() throws Exception {
        // Points the second image of comic 100's first chapter at a path the server lacks, so only
        // that one image request fails.
        Backend.state().find("comics", "id", "100").getAsJsonArray("chapters").get(0).getAsJsonObject()
                .getAsJsonArray("images").get(1).getAsJsonObject().addProperty("img", "missing/1001/2.png");
        database.saveChapterDownloadList(Arrays.asList(chapter(1001)));

        startService(SERIES);
        // Waiting for either event ends the wait however the queue ends; the state check below
        // tells the two apart.
        runUntil(() -> events.contains("fail 100") || events.contains("empty 100"));

        assertEquals(5, (int) database.queryDBChaptersItems(1001).getState());
        // The first image is 100101, so 100102 is the failed one, and no file may remain for it.
        assertFalse(new File(FileUtils.getDownloadDir(), "1001/100102").exists());
    }

    @Test
    public void pausedQueueKeepsItsChaptersUntilResumed() throws Exception {
        database.saveChapterDownloadList(Arrays.asList(chapter(1001), chapter(1002)));

        DownloadManager manager = startService(SERIES);
        // onBind ignores nothing the test needs here; the binder is used to pause right after the
        // start, before the looper has run.
        DownloadManager.DownloadBinder binder = (DownloadManager.DownloadBinder) manager.onBind(null);
        binder.pauseQueue(SERIES);
        // the chapter request already sent still brings its first image, and no more
        File first = new File(FileUtils.getDownloadDir(), "1001/100101");
        runUntil(first::exists);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("pause 100"), events);
        assertEquals(DownloadTaskQueue.STATE_PAUSED, manager.getQueueState(SERIES));
        assertTrue(manager.getCurrentQueue() == null);
        // Both chapters of the paused queue hold state 4, the one already started included.
        assertEquals(4, (int) database.queryDBChaptersItems(1001).getState());
        assertEquals(4, (int) database.queryDBChaptersItems(1002).getState());
        assertFalse(new File(FileUtils.getDownloadDir(), "1001/100102").exists());

        binder.resumeQueue(SERIES);
        // Resuming sets the state at once, before any looper idle.
        assertEquals(DownloadTaskQueue.STATE_DOWNLOADING, manager.getQueueState(SERIES));
        runUntil(() -> events.contains("empty 100"));

        // The earlier pause stays first; the resumed queue then finishes both chapters in order
        // and empties.
        assertEquals(Arrays.asList("pause 100", "finish 1001", "finish 1002", "empty 100"), events);
        assertEquals(3, (int) database.queryDBChaptersItems(1001).getState());
        assertEquals(3, (int) database.queryDBChaptersItems(1002).getState());
    }
}
