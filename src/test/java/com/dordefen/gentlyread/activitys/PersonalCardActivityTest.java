/*
 * Tests the personal card screen opened through PersonalCardActivity.startPersonalCard. For user 1
 * it checks the name, the description and the first two list rows. It also checks that tapping a
 * row starts ArticleDetailActivity with that row's series id. For user 2 it checks that the list
 * is empty.
 */
package com.dordefen.gentlyread.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dordefen.gentlyread.R;
import com.dordefen.testing.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalCardActivityTest {

    @Rule
    public final TestRule backend = AppState.backend();

    @Before
    public void setUp() throws Exception {
        // Runs before each test so the screens can open without a permission prompt in the way.
        AppState.grantRequiredPermissions();
    }

    /** A commenter's card, as a comment opens it: the user and the comics they follow; a tap opens one. */
    @Test
    public void theCardShowsTheUsersFavouriteComics() throws Exception {
        PersonalCardActivity card = AppState.open(PersonalCardActivity.class, c -> PersonalCardActivity.startPersonalCard(c, "1"));
        RecyclerView list = (RecyclerView) card.findViewById(R.id.id_list_view);
        // Waits for at least two rows, since the assertions below read children 0 and 1.
        AppState.idleUntil(() -> list.getChildCount() >= 2);

        assertEquals("reader", ((TextView) card.findViewById(R.id.id_author_name)).getText().toString());
        assertEquals("likes comics", ((TextView) card.findViewById(R.id.id_author_description)).getText().toString());
        assertEquals("First comic", ((TextView) list.getChildAt(0).findViewById(R.id.id_news_name)).getText().toString());
        assertEquals("Featured comic", ((TextView) list.getChildAt(1).findViewById(R.id.id_news_name)).getText().toString());

        // Row 1 is Featured comic, so the started intent must carry that comic's series id.
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(card).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(126420L, detail.getLongExtra("extra_series_id", 0));
    }

    /** A user who follows nothing shows the empty state under their card. */
    @Test
    public void aUserWithNoFavouritesShowsTheEmptyState() throws Exception {
        PersonalCardActivity card = AppState.open(PersonalCardActivity.class, c -> PersonalCardActivity.startPersonalCard(c, "2"));
        // Waits on the name instead of the list, since an empty list gives no row to wait for.
        AppState.idleUntil(() -> "author".equals(((TextView) card.findViewById(R.id.id_author_name)).getText().toString()));
        // Checks the adapter's item count, not the child count, so it shows that no rows were
        // loaded rather than just not laid out.
        assertEquals(0, ((RecyclerView) card.findViewById(R.id.id_list_view)).getAdapter().getItemCount());
    }
}
