/*
 * Saves three search entries through the database singleton and checks that they list back in
 * saving order. It then deletes the middle entry using the object read from the list, and finally
 * clears all entries. resetSingletons runs first so that DatabaseManImp is built on this test's
 * application.
 */
package com.dordefen.module.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;


import com.dordefen.testing.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBSearchHappyDaoTest {

    @Test
    public void searchHistoryIsSavedListedAndDeleted() throws Exception {
        AppState.resetSingletons();
        IDatabaseManToCache database = DatabaseManImp.getInstance();

        // Saving order becomes list order: index 0 is "cat" and index 2 is "bird".
        for (String text : new String[]{"cat", "dog", "bird"}) {
            DBSearchHappy search = new DBSearchHappy();
            search.setSearchName(text);
            database.saveDBSearchHappy(search);
        }
        List<DBSearchHappy> history = database.queryDBSearchHappyAll();
        assertEquals(3, history.size());
        assertEquals("cat", history.get(0).getSearchName());
        assertEquals("bird", history.get(2).getSearchName());

        // an entry shown from the loaded list is deleted by its id
        database.deleteDBSearchHappy(history.get(1));
        history = database.queryDBSearchHappyAll();
        assertEquals(2, history.size());
        // Once "dog" at index 1 is deleted, "bird" moves from index 2 to index 1.
        assertEquals("bird", history.get(1).getSearchName());

        database.deleteDBSearchHappyAll();
        assertTrue(database.queryDBSearchHappyAll().isEmpty());
    }
}
