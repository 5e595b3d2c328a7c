/*
 * Checks the followed-comics rows on the home tab, with user 1 signed in against the AppState
 * backend: once a row shows its newest chapter, tapping the author's avatar starts
 * AuthorDetailActivity with that author's id.
 */
package com.dordefen.gentlyread.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.AuthorDetailActivity;
import com.dordefen.gentlyread.activitys.TabMainActivity;
import com.dordefen.testing.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rows of the followed comics on the home tab (FavoriteComicFragment's list). */
@RunWith(RobolectricTestRunner.class)
public class ComicAdapterTest {

    /**
     * The backend rule from AppState; user 1's followed comics come from it.
     */
    @Rule
    public final TestRule backend = AppState.backend();

    @Before
    public void setUp() throws Exception {
        // Runs before each test, ahead of any activity built in it.
        AppState.grantRequiredPermissions();
    }

    /** A followed comic's row shows its newest chapter, and its author's avatar opens the author page. */
    @Test
    public void aRowsAvatarOpensItsAuthor() throws Exception {
        AppState.signIn("1");
        TabMainActivity activity = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        // shownTexts collects the texts shown under the decor view; the newest-chapter label
        // appearing means the row has been bound.
        AppState.idleUntil(() -> AppState.shownTexts(activity.getWindow().getDecorView()).contains("更新至：Chapter 2"));
        // findViewById returns the first avatar in the view tree, which is this row's.
        activity.findViewById(R.id.id_avatar).performClick();
        Intent author = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthorDetailActivity.class.getName(), author.getComponent().getClassName());
        // The author id travels as a string extra, here "2".
        assertEquals("2", author.getStringExtra("extra_author_id"));
    }
}
