/*
 * Runs App.onCreate against the test backend with a stored open id and three saved download
 * chapters, then waits for the startup work. It checks the loaded user and token, the attention
 * and message hints, and the home theme titles placed in AppCfg. It also checks how the chapters'
 * download states were rewritten in the database. Singletons are reset after the test because
 * startup fills shared instances.
 */
package com.dordefen.gentlyread;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dordefen.configs.AppCfg;
import com.dordefen.configs.UserCfg;
import com.dordefen.configs.sharedpref.SharePreHelper;
import com.dordefen.module.greendao.DBChapters;
import com.dordefen.module.greendao.DatabaseManImp;
import com.dordefen.module.greendao.IDatabaseManToCache;
import com.dordefen.testing.AppState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Rule
    public final TestRule backend = AppState.backend();

    @After
    public void tearDown() throws Exception {
        AppState.resetSingletons();
    }

    /** The app starts again with a signed-in reader and chapters that an earlier run left downloading. */
    @Test
    public void startRefreshesTheReaderAndHintsAndResetsUnfinishedDownloads() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        SharePreHelper.getInstance().setOpenId("1");
        IDatabaseManToCache database = DatabaseManImp.getInstance();
        // The chapters are saved with states 0, 1 and 3. The assertions below expect 0 and 1 to
        // both become 2 while 3 stays as it was.
        database.saveChapterDownloadList(Arrays.asList(chapter(11, 0), chapter(12, 1), chapter(13, 3)));

        app.onCreate();
        // The user is filled in asynchronously after onCreate, so the test idles until it appears
        // instead of asserting at once. The attention hint below is waited for the same way.
        AppState.idleUntil(() -> UserCfg.getInstance().getUser() != null);

        assertEquals("reader", UserCfg.getInstance().getUser().getUser_name());
        assertEquals("1", UserCfg.getInstance().getToken());
        AppState.idleUntil(() -> SharePreHelper.getInstance().getAttentionHint() == 1L);
        assertEquals(0, SharePreHelper.getInstance().getMsgHint());
        // AppCfg must hold exactly the home_theme_title array from resources, element for element.
        assertArrayEquals(app.getResources().getStringArray(R.array.home_theme_title), AppCfg.getStringArray());
        assertEquals(2, (int) database.queryDBChaptersItems(11).getState());
        assertEquals(2, (int) database.queryDBChaptersItems(12).getState());
        assertEquals(3, (int) database.queryDBChaptersItems(13).getState());
    }

    private static DBChapters chapter(long id, int state) {
        DBChapters chapter = new DBChapters(id);
        chapter.setSeriesId(100L);
        chapter.setState(state);
        return chapter;
    }
}
