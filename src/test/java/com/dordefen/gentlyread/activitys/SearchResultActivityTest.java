/*
 * Drives SearchResultActivity, opened with search type 1, against the Backend rule's data. A query
 * submitted from the keyboard fills one list, a tapped series row opens its detail, and a query
 * with no finds empties the list. The second test stops the server first, so only the blank
 * query's handling and a failing request's message are seen.
 */
package com.dordefen.gentlyread.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dordefen.backend.Backend;
import com.dordefen.gentlyread.R;
import com.dordefen.testing.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The search page as the feature topics' search row opens it (search type 1). */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    /**
     * Serves the finds for "comic"; it is set up before and torn down after each test.
     */
    @Rule
    public final TestRule backend = AppState.backend();

    private SearchResultActivity activity;
    private EditText box;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        AppState.grantRequiredPermissions();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        // The type extra selects which search the screen runs; 1 is the value these tests use for
        // the feature topics' search row.
        intent.putExtra("extra_search_type", 1);
        activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        box = (EditText) activity.findViewById(R.id.edit_search);
        list = (RecyclerView) activity.findViewById(R.id.id_recycler_view);
    }

    /** A submitted query lists what holds it, a tapped series opens its detail, and a query with no finds empties the list. */
    @Test
    public void aQueryListsItsFindsThatOpenTheirScreens() throws Exception {
        box.setText("comic");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Each row shows its name and then its kind label, so two series give four texts.
        AppState.idleUntil(() -> AppState.shownTexts(list).equals(
                Arrays.asList("First comic", "系列", "Featured comic", "系列")));
        AppState.clickText(list, "Featured comic");
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id reaches the detail screen as a long extra; the default 0 would fail the check if
        // it were absent.
        assertEquals(126420L, detail.getLongExtra("extra_series_id", 0));

        box.setText("没有这个");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waiting for an empty list shows that the new query's finds replace the old rows instead
        // of being added to them.
        AppState.idleUntil(() -> AppState.shownTexts(list).isEmpty());
    }

    /** A blank query sends nothing; a failing one says why. */
    @Test
    public void aBlankQueryIsRefusedAndAFailingOneToldOfIt() throws Exception {
        // With the server stopped, any request sent after this fails.
        Backend.stop();
        box.setText(" ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        box.setText("comic");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppState.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("当前无网络连接,请检查手机网络！", ShadowToast.getTextOfLatestToast());
        // Exactly one toast: the blank query showed none, so the only one comes from the failed
        // "comic" request.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(AppState.shownTexts(list).isEmpty());
    }
}
