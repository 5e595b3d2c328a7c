/*
 * Drives SearchActivity against the data served by the Backend rule. It covers hot words and kept
 * history in the search box, live suggestions in a single list, and the two results pages in
 * SearchFragment's child pager. Each test starts from a screen built by open(), which also
 * refreshes the activity, root, box and controller fields that every helper reads; after the
 * screen is destroyed, open() must run again. Results are read from each page's adapter items, not
 * from drawn rows. Taps are checked through the start intents that Robolectric records.
 */
package com.dordefen.gentlyread.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.configs.model.NewComic;
import com.dordefen.configs.model.NewUserModel;
import com.dordefen.configs.sharedpref.SharePreHelper;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.fragments.SearchClassifyFragment;
import com.dordefen.gentlyread.fragments.SearchFragment;
import com.dordefen.testing.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The search screen as the home page's search box and the category screen open it (SearchActivity.start). */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Serves the hot words, suggestions, works and users these tests expect; as a rule it is set
     * up before each test and torn down after it.
     */
    @Rule
    public final TestRule backend = AppState.backend();

    /**
     * Kept so a test can drive the lifecycle itself, for example closing the screen so the search
     * history is written.
     */
    private ActivityController<SearchActivity> controller;
    private SearchActivity activity;
    private View root;
    private EditText box;

    @Before
    public void setUp() throws Exception {
        // Permissions are granted before open(), because setup() runs onCreate at once.
        AppState.grantRequiredPermissions();
        open();
    }

    /**
     * setup() runs create, start and resume, so the views looked up below already exist; a second
     * call replaces all four fields with a new screen.
     */
    private void open() {
        controller = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup();
        activity = controller.get();
        root = activity.getWindow().getDecorView();
        box = (EditText) activity.findViewById(R.id.id_edit_search);
    }

    private RecyclerView suggestions() {
        // Looked up on each call so the list belongs to the current activity after open() runs
        // again.
        return (RecyclerView) activity.findViewById(R.id.id_article_list);
    }

    /** The results page of this position (0 works, 1 users). */
    private SearchClassifyFragment page(int position) {
        // The results pages live in the child fragment manager of SearchFragment, which is found
        // by its class name used as tag, so that fragment must already be added.
        Fragment search = activity.getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName());
        List<Fragment> pages = search.getChildFragmentManager().getFragments();
        // Returns null while the pager has not yet made that page, as before the first submitted
        // query, so callers can poll for it.
        return pages == null || pages.size() <= position ? null : (SearchClassifyFragment) pages.get(position);
    }

    /** What a results page lists: its group titles and the names of works or users. */
    private List<String> results(int position) {
        List<String> names = new ArrayList<>();
        SearchClassifyFragment page = page(position);
        // A page with no view or no list yet counts as an empty result instead of failing, which
        // lets idleUntil poll this method.
        RecyclerView list = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.id_recycler_view);
        // Items come straight from the MixBaseAdapter. Works give their name, users give their
        // uname, and any other item, such as a group title, gives String.valueOf. A works page
        // therefore reads like "系列作品", "Top news", "单篇作品", ...
        for (Object item : list == null ? new ArrayList<>() : ((MixBaseAdapter<?>) list.getAdapter()).getItems()) {
            names.add(item instanceof NewComic ? ((NewComic) item).getName()
                    : item instanceof NewUserModel ? ((NewUserModel) item).getUname() : String.valueOf(item));
        }
        return names;
    }

    private void type(String text) throws InterruptedException {
        box.setText(text);
        // Setting the text starts a suggestion lookup; the wait ends once the list holds at least
        // one row.
        AppState.idleUntil(() -> suggestions().getAdapter().getItemCount() > 0);
    }

    private String startedScreen() {
        // Each call takes the next recorded start and consumes it, so checks must read starts in
        // the order they happened.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * An empty box shows the hot words; a tapped hot word fills the box, which suggests what holds
     * it, and each suggestion opens by its kind: a series its detail, a chapter the reader, an
     * author the author page, another user the personal card.
     */
    @Test
    public void hotWordsAndSuggestionsOpenEachKindItsOwnScreen() throws Exception {
        // Hot words arrive from the backend asynchronously, so all three must be shown before one
        // is tapped.
        AppState.idleUntil(() -> AppState.shownTexts(root).containsAll(Arrays.asList("First comic", "Top news", "author")));
        AppState.clickText(root, "Top news");
        assertEquals("Top news", box.getText().toString());
        // Each suggestion row shows its title and then its kind label, so a single match yields
        // two texts.
        AppState.idleUntil(() -> AppState.shownTexts(suggestions()).equals(Arrays.asList("Top news", "系列")));
        AppState.clickText(suggestions(), "Top news");
        Intent series = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), series.getComponent().getClassName());
        // The series id arrives as a long extra; the default 0 makes an absent extra fail the
        // check.
        assertEquals(200L, series.getLongExtra("extra_series_id", 0));

        type("news one");
        assertEquals(Arrays.asList("News one", "单篇"), AppState.shownTexts(suggestions()));
        AppState.clickText(suggestions(), "News one");
        Intent chapter = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), chapter.getComponent().getClassName());
        // A chapter suggestion carries the article id rather than a series id.
        assertEquals(201L, chapter.getLongExtra("extra_article_id", 0));

        type("author");
        assertEquals(Arrays.asList("author", "作者"), AppState.shownTexts(suggestions()));
        AppState.clickText(suggestions(), "author");
        Intent author = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthorDetailActivity.class.getName(), author.getComponent().getClassName());
        // The author id is passed as a string extra, unlike the long ids of series and chapters.
        assertEquals("2", author.getStringExtra("extra_author_id"));

        type("reader");
        assertEquals(Arrays.asList("reader", "个人"), AppState.shownTexts(suggestions()));
        AppState.clickText(suggestions(), "reader");
        // For another user only the started screen is checked.
        assertEquals(PersonalCardActivity.class.getName(), startedScreen());
    }

    /**
     * A submitted query lists works (series, then single chapters; a series opens its detail) and
     * users on two pages, and a later one refreshes them; the queries are kept when the screen closes, shown on the next
     * visit, tapped back into the box, and cleared all at once.
     */
    @Test
    public void resultsPagesAndTheKeptHistory() throws Exception {
        box.setText("news");
        // IME_ACTION_SEARCH acts as the keyboard's search key and submits the query.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The works page groups series before single chapters, each group under its title row.
        AppState.idleUntil(() -> results(0).equals(Arrays.asList(
                "系列作品", "Top news", "单篇作品", "News one", "News two", "News three")));
        assertTrue(activity.findViewById(R.id.id_search_detail_layout).isShown());
        RecyclerView works = page(0).getView().findViewById(R.id.id_recycler_view);
        // Row 0 is the group title, so row 1 is the series; scrolling to it and waiting for its
        // view holder makes sure it is laid out before it is clicked.
        works.scrollToPosition(1);
        AppState.idleUntil(() -> works.findViewHolderForAdapterPosition(1) != null);
        // The click goes to the row's cover image, which opens the series detail.
        works.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.id_image_view).performClick();
        Intent series = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), series.getComponent().getClassName());
        assertEquals(200L, series.getLongExtra("extra_series_id", 0));

        box.setText("r");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The second title from R.array.title_search_detail names the users page; clicking it
        // shows that page.
        AppState.clickText(root, activity.getResources().getStringArray(R.array.title_search_detail)[1]);
        AppState.idleUntil(() -> results(1).equals(Arrays.asList("作者", "author", "个人", "reader")));
        // The second query also refreshes the works page, which now lists "First comic".
        AppState.idleUntil(() -> results(0).contains("First comic"));

        // Destroying the screen stores the history. Newest query first, each followed by a comma:
        // "news" then "r" gives "r,news,".
        controller.pause().stop().destroy();
        assertEquals("r,news,", SharePreHelper.getInstance().getSearchHistory());
        // A fresh screen with an empty box lists the kept queries.
        open();
        AppState.idleUntil(() -> AppState.shownTexts(root).containsAll(Arrays.asList("r", "news")));
        AppState.clickText(root, "news");
        assertEquals("news", box.getText().toString());

        // With the box emptied again, the history panel's delete button clears every kept query at
        // once, leaving an empty string in preferences.
        box.setText("");
        activity.findViewById(R.id.id_delete_history).performClick();
        AppState.idleUntil(() -> !AppState.shownTexts(root).contains("news"));
        assertEquals("", SharePreHelper.getInstance().getSearchHistory());
    }

    /**
     * A blank query is not searched and not kept; one that finds nothing shows the empty page; a
     * signed-out user who follows a found user is sent to log in.
     */
    @Test
    public void aBlankQueryIsRefusedAndOneWithoutResultsShowsAnEmptyPage() throws Exception {
        // A query of spaces counts as blank.
        box.setText("   ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The blank query leaves the suggestion list shown, with no rows, and the results layout
        // hidden.
        AppState.idleUntil(() -> suggestions().isShown());
        assertFalse(activity.findViewById(R.id.id_search_detail_layout).isShown());
        assertEquals(0, suggestions().getAdapter().getItemCount());

        box.setText("nothing like it");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A query with no finds still creates the works page, but its list is hidden; the wait is
        // for that hidden list.
        AppState.idleUntil(() -> page(0) != null && page(0).getView() != null
                && !page(0).getView().findViewById(R.id.id_recycler_view).isShown());
        assertTrue(results(0).isEmpty());

        // Pausing is enough to store the history. Only the query with no finds was kept, so the
        // blank one left no entry.
        controller.pause().resume();
        assertEquals("nothing like it,", SharePreHelper.getInstance().getSearchHistory());

        box.setText("author");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppState.clickText(root, activity.getResources().getStringArray(R.array.title_search_detail)[1]);
        AppState.idleUntil(() -> results(1).contains("author"));
        RecyclerView users = page(1).getView().findViewById(R.id.id_recycler_view);
        // Row 0 is the group title, so row 1 is the first user. Tapping its relation button while
        // signed out opens the login screen.
        AppState.rows(users).get(1).findViewById(R.id.id_relation_type).performClick();
        assertEquals(LoginActivity.class.getName(), startedScreen());
    }
}
