/*
 * Exercises DatabaseManImp's chapter and image tables through the IDatabaseManToCache interface.
 * Rows are inserted in bulk and read back by id, by series or by parent chapter. They are then
 * changed in memory and written back with the update methods, and each later query shows the last
 * write. setUp clears the singletons before every test, so getInstance opens storage bound to that
 * test's application.
 */
package com.dordefen.module.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;


import com.dordefen.testing.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManImpTest {

    /**
     * Shared by both tests and replaced in setUp before each one.
     */
    private IDatabaseManToCache database;

    @Before
    public void setUp() throws Exception {
        AppState.resetSingletons();
        // each test has a fresh application, so the singleton is built again on its context
        database = DatabaseManImp.getInstance();
    }

    /**
     * Builds a chapter with the given id, series and state, with five images in total and none
     * done yet.
     */
    private static DBChapters chapter(long chapterId, long seriesId, int state) {
        DBChapters chapter = new DBChapters(chapterId);
        chapter.setSeriesId(seriesId);
        chapter.setChapterName("chapter " + chapterId);
        chapter.setState(state);
        chapter.setCurrentTotal(5);
        chapter.setCurrentNum(0);
        return chapter;
    }

    @Test
    public void chaptersInProgressAreResetAndDownloadProgressIsKept() {
        // Series 1 holds chapters 11, 12 and 13 with states 0, 1 and 3; series 2 holds chapter 21
        // with state 1.
        database.saveChapterDownloadList(Arrays.asList(
                chapter(11, 1, 0), chapter(12, 1, 1), chapter(13, 1, 3), chapter(21, 2, 1)));

        // App.resetDownloadingChapters: states 0 and 1 become 2, the whole list is written back
        List<DBChapters> all = database.queryDBChaptersListAll();
        assertEquals(4, all.size());
        for (DBChapters c : all) {
            // Chapters 11, 12 and 21 move to state 2, while chapter 13 keeps state 3.
            if (c.getState() == 1 || c.getState() == 0) c.setState(2);
        }
        database.updateDBChaptersList(all);
        assertEquals(Integer.valueOf(2), database.queryDBChaptersItems(11).getState());
        assertEquals(Integer.valueOf(2), database.queryDBChaptersItems(21).getState());
        // The series filter keeps only chapters 11, 12 and 13 of the four rows.
        assertEquals(3, database.queryDBChaptersList(1).size());

        // DownloadTask: the current image index is saved as it goes, state 3 once done
        DBChapters running = database.queryDBChaptersItems(12);
        running.setCurrentNum(5);
        running.setState(3);
        database.updateDBChapters(running);
        // At this point only chapters 12 and 13 have state 3 in series 1, and the query returns
        // exactly those two rows.
        List<DBChapters> complete = database.queryDBChaptersCompleteList(1);
        assertEquals(2, complete.size());
        assertEquals(Integer.valueOf(5), database.queryDBChaptersItems(12).getCurrentNum());

        // saving a chapter again replaces the row with the same id
        database.saveChapterDownload(chapter(13, 1, 0));
        // Chapter 13 had state 3 before, so reading 0 shows the new row's values won.
        assertEquals(Integer.valueOf(0), database.queryDBChaptersItems(13).getState());

        // Takes the chapter id. Afterwards isDBChapters gives false and queryDBChaptersItems gives
        // null for that id, while chapter 11 remains.
        database.deleteDBChapters(12);
        assertFalse(database.isDBChapters(12));
        assertTrue(database.isDBChapters(11));
        assertNull(database.queryDBChaptersItems(12));
    }

    @Test
    public void imagesAreListedPerChapterAndMarkedWhenWritten() {
        // Three images of chapter 12 with ids 100 to 102 and sort indexes 0 to 2; only the last
        // one is marked as divided.
        List<DBImage> images = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            DBImage image = new DBImage();
            image.setImageId(100L + i);
            image.setParentId(12L);
            image.setImageUrl("http://127.0.0.1/img/" + i);
            image.setWidth(800);
            image.setHeight(1200);
            image.setState(0);
            image.setSortIndex(i);
            images.add(image);
        }
        images.get(2).setHasDivide(1);
        // An image of chapter 13, which the per-chapter query below must leave out.
        DBImage other = new DBImage(200L);
        other.setParentId(13L);
        images.add(other);
        database.saveDBImageList(images);

        // Index 1 is image 101, which matches both the saving order and the sortIndex order.
        List<DBImage> stored = database.queryDbImageList(12);
        assertEquals(3, stored.size());
        assertEquals(Long.valueOf(101), stored.get(1).getImageId());
        assertEquals("http://127.0.0.1/img/1", stored.get(1).getImageUrl());
        // The first image never had hasDivide set, and it reads back as 0.
        assertEquals(Integer.valueOf(0), stored.get(0).getHasDivide());
        assertEquals(Integer.valueOf(1), stored.get(2).getHasDivide());

        // DownloadTask.onImageDone: the written image gets state 1
        DBImage done = images.get(0);
        done.setState(1);
        // Only image 100 changes: image 101 keeps state 0, and an id that was never saved (999)
        // gives null.
        database.updateDBImage(done);
        assertEquals(Integer.valueOf(1), database.queryDBImageItems(100).getState());
        assertEquals(Integer.valueOf(0), database.queryDBImageItems(101).getState());
        assertNull(database.queryDBImageItems(999));
    }
}
