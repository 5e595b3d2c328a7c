/*
 * Checks the screens reached from discovery items. Each test calls the target's static start from
 * a plain host activity, takes the intent Robolectric recorded, builds the activity from it, waits
 * for its list to fill from the backend fixture, then taps rows and inspects the next started
 * intent's component and extras. The tall screen qualifier lets several rows lay out at once. The
 * last test hosts the tag fragment in a FragmentActivity, adds an article to the backend and
 * pull-refreshes to check the new-article hint.
 */
package com.dordefen.gentlyread.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dordefen.backend.Backend;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.fragments.DusciverFragment;
import com.dordefen.testing.AppState;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The screens a discovery item opens, each opened by the intent its caller builds. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class DiscoveryScreensTest {

    @Rule
    public final TestRule backend = AppState.backend();

    /**
     * Serves only as the context the static start methods launch from.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Activity open(Class<? extends Activity> type) {
        // Consumes the next intent from the application's started queue, so each call must follow
        // exactly one start; the class name check fails early if another screen was launched.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The row at this position once the list holds count rows, scrolled into view. */
    private static View row(RecyclerView list, int count, int position) throws Exception {
        // Scrolling only requests a layout; idling the looper for 20 ms lets that pass run so a
        // holder exists for the position when it is looked up.
        AppState.idleUntil(() -> list.getAdapter().getItemCount() == count);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent nextStarted(String type) {
        // Like open, but returns the intent without building the activity, for screens the test
        // only needs to see launched.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type, started.getComponent().getClassName());
        return started;
    }

    @Test
    public void moreListsTheModulesComicsAndOpensTheTappedSeries() throws Exception {
        // Module 1 exists in the fixture; its title must appear in the toolbar, and its list holds
        // three rows.
        ArticleClassifyActivity.start(host, 1, "Popular");
        Activity more = open(ArticleClassifyActivity.class);
        assertTrue(AppState.shownTexts(more.findViewById(R.id.id_toolbar)).contains("Popular"));
        RecyclerView list = (RecyclerView) more.findViewById(R.id.id_recycler_view);
        // Row 2 is checked before row 0, so the second row call has to scroll back to the top.
        assertTrue(AppState.shownTexts(row(list, 3, 2)).contains("Top news"));
        View first = row(list, 3, 0);
        assertTrue(AppState.shownTexts(first).contains("First comic"));

        first.performClick();
        // The first comic's series id is 100; reading with a default of 0 makes a missing extra
        // fail the check.
        assertEquals(100L, nextStarted(ArticleDetailActivity.class.getName()).getLongExtra("extra_series_id", 0));
    }

    @Test
    public void moreOfAnUnknownModuleShowsTheServersAnswer() throws Exception {
        // Module 99 is absent from the fixture, so the screen shows the server's error text in its
        // layout in place of rows.
        ArticleClassifyActivity.start(host, 99, "Gone");
        Activity more = open(ArticleClassifyActivity.class);
        AppState.idleUntil(() -> AppState.shownTexts(more.findViewById(R.id.id_classify_layout)).contains("分类不存在"));
    }

    @Test
    public void specialsListAndOpenTheirPage() throws Exception {
        SpecialActivity.start(host);
        Activity specials = open(SpecialActivity.class);
        RecyclerView list = (RecyclerView) specials.findViewById(R.id.id_recycler_view);
        // Two specials and the closing row.
        View second = row(list, 3, 1);
        assertTrue(AppState.shownTexts(second).contains("冬日漫画专题"));

        second.performClick();
        Intent web = nextStarted(WebActivity.class.getName());
        assertEquals("Winter special", web.getStringExtra("extra_web_title"));
        // Built from the backend base URL, so the check holds whatever base the test backend
        // listens on.
        assertEquals(Backend.getBaseUrl() + "web/special/602.html", web.getStringExtra("extra_web_view_url"));
    }

    @Test
    public void featuredTopicsListAndOpenTheTappedTopicOrTheSearch() throws Exception {
        FeatureTopicActivity.start(host, null);
        Activity topics = open(FeatureTopicActivity.class);
        RecyclerView list = (RecyclerView) topics.findViewById(R.id.id_recycler_view);
        // The search row, then the two topics.
        View second = row(list, 3, 2);
        TextView name = (TextView) second.findViewById(R.id.id_topic_name);
        // Formatted from the string resource, so the expected label follows the resource text
        // rather than a hard-coded one.
        assertEquals(topics.getString(R.string.topic_detail_name, "Comedy"), name.getText().toString());

        second.performClick();
        assertEquals(2L, nextStarted(TopicDetailActivity.class.getName()).getLongExtra("extra_topic_id", 0));
        // Row 0 is the search row; tapping it starts the search screen with search type 1.
        row(list, 3, 0).performClick();
        assertEquals(1, nextStarted(SearchResultActivity.class.getName()).getIntExtra("extra_search_type", 0));
    }

    @Test
    public void tagPagesShowEachTagsArticlesAndHintAtNewOnesOnRefresh() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DusciverFragment tags = new DusciverFragment();
        // commitNow attaches the fragment at once, so getView() on the next line is not null.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tags).commitNow();
        ViewPager pager = (ViewPager) tags.getView().findViewById(R.id.id_view_pager);
        // The pager gets its adapter only after the tags load; a child view means page 0 exists to
        // be searched.
        AppState.idleUntil(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        assertTrue(AppState.shownTexts(tags.getView().findViewById(R.id.id_discover_tab_layout)).contains("校园"));

        RecyclerView first = (RecyclerView) pager.getChildAt(0).findViewById(R.id.id_list_view);
        // The exclusive comic, then the tag's articles newest first.
        assertTrue(AppState.shownTexts(row(first, 3, 0)).contains("独家"));
        assertTrue(AppState.shownTexts(row(first, 3, 1)).contains("Read chapter one"));

        // A copy of the first article with a fresh id 704 gives the refresh exactly one article it
        // has not seen, hence the hint formatted with "1".
        JsonObject added = Backend.state().list("specifics").get(0).getAsJsonObject().deepCopy();
        added.addProperty("id", 704);
        Backend.state().list("specifics").add(added);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) pager.getChildAt(0).findViewById(R.id.id_discover_pull_refresh)).autoRefresh();
        TextView hint = (TextView) tags.getView().findViewById(R.id.id_update_hint);
        String expected = tags.getString(R.string.update_article_hint, "1");
        AppState.idleUntil(() -> {
            // Advances the clock 100 ms on each check so delayed posts from the refresh can run
            // before the hint is compared.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return expected.equals(hint.getText().toString());
        });

        // Switching without animation; the second page's view is created after the switch, hence
        // the wait for a second child.
        pager.setCurrentItem(1, false);
        AppState.idleUntil(() -> pager.getChildCount() > 1);
        RecyclerView second = (RecyclerView) pager.getChildAt(1).findViewById(R.id.id_list_view);
        assertTrue(AppState.shownTexts(row(second, 1, 0)).contains("Featured comic"));
    }
}
