/*
 * Opens TabMainActivity on a tall screen and turns its home pager to the followed, daily or
 * discovery page, keeping the pager's root view in home. Helpers lay out rows, read shown texts
 * after a short clock advance, find clickable views and take the next started intent. The tests
 * cover the header's search icon and slide on the discovery feed, the followed tab's dot and the
 * attention preference, the followed comics list, the daily pages and a praise kept while signed
 * out, the error state with the server stopped, and what each discovery item opens.
 */
package com.dordefen.gentlyread.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dordefen.backend.Backend;
import com.dordefen.configs.sharedpref.SharePreHelper;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.ArticleClassifyActivity;
import com.dordefen.gentlyread.activitys.ArticleDetailActivity;
import com.dordefen.gentlyread.activitys.LoginActivity;
import com.dordefen.gentlyread.activitys.SearchActivity;
import com.dordefen.gentlyread.activitys.SpecialActivity;
import com.dordefen.gentlyread.activitys.TabMainActivity;
import com.dordefen.gentlyread.activitys.WebActivity;
import com.dordefen.gentlyread.adapters.NewDiscoveryAdapter;
import com.dordefen.gentlyread.event.LoginSuccessEvent;
import com.dordefen.testing.AppState;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;

/** The home tab of TabMainActivity: its header and its three pages, and what they open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class HomePagerFragmentTest {

    /**
     * The rule supplies the backend that every page loads from; one test stops it before opening.
     */
    @Rule
    public final TestRule backend = AppState.backend();

    /**
     * Set by openPage and read by the tests for the header, the tab layout and the pager.
     */
    private View home;

    /** Opens the tab host and turns the home pager to the page of this class. */
    private <T extends Fragment> T openPage(int position, Class<T> type) {
        TabMainActivity activity = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        // The home fragment is added under its class name as the tag.
        Fragment homePager = activity.getSupportFragmentManager().findFragmentByTag(HomePagerFragment.class.getName());
        home = homePager.getView();
        ((ViewPager) home.findViewById(R.id.id_view_pager)).setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : homePager.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return type.cast(page);
            }
        }
        // No child fragment of the wanted class means the page never appeared, which fails the
        // test.
        throw new AssertionError("no page " + type);
    }

    private static RecyclerView list(Fragment page, int id) {
        return (RecyclerView) page.getView().findViewById(id);
    }

    /** Whether the view shows the text once the screen has been drawn. */
    private static boolean shows(View view, String text) {
        // A 20 millisecond clock advance lets pending layout run before the texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return AppState.shownTexts(view).contains(text);
    }

    /** The row at this position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Scrolling first and then idling binds the holder; without it
        // findViewHolderForAdapterPosition can return null for an off-screen position.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent nextStarted() {
        // Each call takes the next intent from the shadow application's queue, so the tests call
        // it once after each click.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theHeaderRestylesOnDiscoverySlidesWithTheFeedAndOpensSearch() throws Exception {
        NewDiscoveryFragment page = openPage(2, NewDiscoveryFragment.class);
        View search = home.findViewById(R.id.id_home_search);
        // On the discovery page the search icon is drawn from icon_home_search_style.
        assertEquals(R.drawable.icon_home_search_style,
                shadowOf(((android.widget.ImageView) search).getDrawable()).getCreatedFromResId());

        // Scrolling the feed down slides the header out; back at the top it slides in.
        View header = home.findViewById(R.id.id_home_page_header);
        RecyclerView list = list(page, R.id.id_recycler_view);
        // The feed has ten items: a banner, two titled modules with their comics, a sponsored item
        // and an end item.
        AppState.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // Two 400 pixel scrolls down, then 300 milliseconds for the slide to finish, leave the
        // header moved above its place.
        list.scrollBy(0, 400);
        list.scrollBy(0, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(header.getTranslationY() < 0);
        list.scrollBy(0, -800);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Scrolling the same 800 pixels back to the top returns the header exactly to 0.
        assertEquals(0f, header.getTranslationY(), 0f);

        search.performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theFollowedTabsDotClearsOnItsTapAndTheServerSaysWhetherItComesBack() throws Exception {
        // The hint is set before the page opens, so the dot starts visible.
        SharePreHelper.getInstance().setAttentionHint(1);
        AppState.signIn("1");
        openPage(1, DailyFragment.class);
        // The first child of the tab layout is the followed tab, and its second child is the dot.
        ViewGroup followedTab = (ViewGroup) ((ViewGroup) home.findViewById(R.id.id_home_tab_layout)).getChildAt(0);
        View dot = followedTab.getChildAt(1);
        assertEquals(View.VISIBLE, dot.getVisibility());

        // The tap hides the dot, turns the pager to page 0 and stores 0 as the hint.
        followedTab.performClick();
        assertEquals(View.GONE, dot.getVisibility());
        assertEquals(0, ((ViewPager) home.findViewById(R.id.id_view_pager)).getCurrentItem());
        assertEquals(0, SharePreHelper.getInstance().getAttentionHint());
        // The reader still has unread updates from follows on the server: the next start shows it.
        AppState.idleUntil(() -> SharePreHelper.getInstance().getAttentionHint() == 1);
    }

    @Test
    public void followedComicsOfTheSignedInUserShowAndOpenTheirSeries() throws Exception {
        AppState.signIn("1");
        // Signed in as user "1", whose followed comics the server lists.
        FavoriteComicFragment page = openPage(0, FavoriteComicFragment.class);
        RecyclerView list = list(page, R.id.id_recycler_view);
        AppState.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // Row 1 is read first; row scrolls it into view before reading.
        assertTrue(AppState.shownTexts(row(list, 1)).contains("Featured comic"));
        View first = row(list, 0);
        assertTrue(AppState.shownTexts(first).contains("First comic"));

        first.performClick();
        Intent started = nextStarted();
        assertEquals(ArticleDetailActivity.class.getName(), started.getComponent().getClassName());
        // The row opens the detail screen for series 100, passed as extra_series_id.
        assertEquals(100L, started.getLongExtra("extra_series_id", 0));
    }

    @Test
    public void signedOutTheFollowedPageOffersTheLogin() throws Exception {
        FavoriteComicFragment page = openPage(0, FavoriteComicFragment.class);
        // Signed out, the followed page shows the login tip instead of a list.
        String tip = page.getString(R.string.login_out_tip);
        List<String> texts = AppState.shownTexts(page.getView());
        assertTrue(texts.contains(tip));

        View retry = page.getView().findViewById(R.id.id_favorite_layout);
        // The tip sits in a clickable block of the state layout; clicking that block must open the
        // login.
        clickTextParent(retry, tip);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Depth first: returns the view itself if it has a click listener, otherwise the first such
     * view in child order, or null when there is none.
     */
    private static View firstClickable(View root) {
        if (root.hasOnClickListeners()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = firstClickable(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the clickable block that holds the text (the state layout's retry block). */
    private static void clickTextParent(View root, String text) {
        // Each child is checked before descending into it, so an outer clickable block holding the
        // text is clicked instead of a clickable view inside it; a root that is not a ViewGroup
        // clicks nothing.
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.hasOnClickListeners() && AppState.shownTexts(child).contains(text)) {
                    child.performClick();
                    return;
                }
                clickTextParent(child, text);
            }
        }
    }

    @Test
    public void todaysTabComesLastAndShowsTheChaptersOutToday() throws Exception {
        // Day of week 1 to 7 in UTC; setting it as comic 126420's update_week makes that comic
        // come out today.
        int today = LocalDate.now(ZoneOffset.UTC).getDayOfWeek().getValue();
        Backend.state().find("comics", "id", "126420").addProperty("update_week", today);
        DailyFragment page = openPage(1, DailyFragment.class);
        // The day pages get their adapter only after the server answers.
        AppState.idleUntil(() -> ((ViewPager) page.getView().findViewById(R.id.id_view_pager)).getAdapter() != null);
        ViewPager days = (ViewPager) page.getView().findViewById(R.id.id_view_pager);
        // Today's page is the last of seven, at index 6.
        assertEquals(6, days.getCurrentItem());
        AppState.idleUntil(() -> shows(days, "Featured comic"));
        assertTrue(AppState.shownTexts(page.getView()).contains(page.getString(R.string.title_daily_today)));
    }

    @Test
    public void aDailyPraiseSignedOutIsKeptAndCountedAfterTheLoginThenTakenBack() throws Exception {
        int today = LocalDate.now(ZoneOffset.UTC).getDayOfWeek().getValue();
        Backend.state().find("comics", "id", "126420").addProperty("update_week", today);
        DailyFragment page = openPage(1, DailyFragment.class);
        // todaysList stays null until today's page view is attached, so both conditions are waited
        // for.
        AppState.idleUntil(() -> todaysList(page) != null && todaysList(page).getAdapter().getItemCount() == 1);
        JsonObject chapter = Backend.state().find("comics", "id", "126420").getAsJsonArray("chapters").get(0).getAsJsonObject();

        // Signed out, the praise is kept locally under the tapped chapter's id and the server
        // count stays 0.
        row(todaysList(page), 0).findViewById(R.id.id_news_like).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("126421", SharePreHelper.getInstance().getCachePraise());
        assertEquals(0, chapter.has("goods_num") ? chapter.get("goods_num").getAsInt() : 0);

        AppState.signIn("1");
        // After signing in, the posted login event sends the kept praise; the cache then empties
        // and the server counts one.
        EventBus.getDefault().post(new LoginSuccessEvent(true));
        AppState.idleUntil(() -> SharePreHelper.getInstance().getCachePraise().isEmpty());
        assertEquals(1, chapter.get("goods_num").getAsInt());
        assertTrue(Backend.state().findUser("1").getAsJsonArray("praised_articles").toString().contains("126421"));

        // The row shows the praise, so the next tap takes it back.
        AppState.idleUntil(() -> row(todaysList(page), 0).findViewById(R.id.id_news_like).isSelected());
        row(todaysList(page), 0).findViewById(R.id.id_news_like).performClick();
        // The second tap takes the praise back on the server, bringing the count to 0.
        AppState.idleUntil(() -> chapter.get("goods_num").getAsInt() == 0);
    }

    /**
     * Returns the list of the child page whose view is attached and whose extra_week is today, or
     * null while the pager has no children yet.
     */
    private static RecyclerView todaysList(DailyFragment page) {
        ViewPager days = (ViewPager) page.getView().findViewById(R.id.id_view_pager);
        for (Fragment day : page.getChildFragmentManager().getFragments()) {
            if (day.getView() != null && day.getView().getParent() != null && days.getChildCount() > 0
                    && day.getArguments().getInt("extra_week") == LocalDate.now(ZoneOffset.UTC).getDayOfWeek().getValue()) {
                return list(day, R.id.id_recycler_view);
            }
        }
        return null;
    }

    @Test
    public void theWeekdayPagesShowTheErrorWhenTheServerIsDown() throws Exception {
        // Stopped before the page opens, so every request of the daily page fails.
        Backend.stop();
        DailyFragment page = openPage(1, DailyFragment.class);
        // Waits until any text, the error state, is shown.
        AppState.idleUntil(() -> !AppState.shownTexts(page.getView()).isEmpty());
        // With no answer the pager gets no adapter and the weekday tab layout stays hidden.
        assertNull(((ViewPager) page.getView().findViewById(R.id.id_view_pager)).getAdapter());
        assertFalse(page.getView().findViewById(R.id.id_daily_tab_layout).isShown());
    }

    @Test
    public void discoveryShowsTheModulesAndEachItemOpensItsScreen() throws Exception {
        NewDiscoveryFragment page = openPage(2, NewDiscoveryFragment.class);
        RecyclerView list = list(page, R.id.id_recycler_view);
        AppState.idleUntil(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(AppState.shownTexts(row(list, 1)).contains("Popular"));
        List<String> texts = AppState.shownTexts(row(list, 2));
        assertTrue(texts.contains("First comic"));
        assertTrue(texts.contains("a short comic"));
        // Items: [banner] Popular, 3 comics, Sponsored, New this week, 2 comics, [end].
        assertEquals(NewDiscoveryAdapter.TYPE_INDICATOR, list.getAdapter().getItemViewType(0));
        assertEquals(NewDiscoveryAdapter.TYPE_AD, list.getAdapter().getItemViewType(5));
        assertEquals(NewDiscoveryAdapter.TYPE_PORTRAIT_ARTICLE, list.getAdapter().getItemViewType(7));

        // The first cell of a row has its side strip on the left, the last on the right.
        View first = row(list, 2);
        // Row 2 is the first cell of its row and has only a left strip; row 4, the last, has a
        // right one.
        assertTrue(list.getLayoutManager().getLeftDecorationWidth(first) > 0);
        assertEquals(0, list.getLayoutManager().getRightDecorationWidth(first));
        View last = row(list, 4);
        assertTrue(list.getLayoutManager().getRightDecorationWidth(last) > 0);

        first.performClick();
        Intent started = nextStarted();
        assertEquals(ArticleDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(100L, started.getLongExtra("extra_series_id", 0));

        row(list, 1).findViewById(R.id.id_title_more).performClick();
        started = nextStarted();
        assertEquals(ArticleClassifyActivity.class.getName(), started.getComponent().getClassName());
        // The title's more link opens the classify screen with module id 1 and its name "Popular".
        assertEquals(1, started.getIntExtra("extra_find_id", 0));
        assertEquals("Popular", started.getStringExtra("extra_find_name"));

        // The sponsored cover opens the web screen at the base URL plus web/ad/2.html.
        row(list, 5).findViewById(R.id.id_ad_cover).performClick();
        started = nextStarted();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Backend.getBaseUrl() + "web/ad/2.html", started.getStringExtra("extra_web_view_url"));

        View banner = row(list, 0);
        // The first banner names a series.
        firstClickable(banner.findViewById(R.id.indicator_default_circle)).performClick();
        started = nextStarted();
        assertEquals(ArticleDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(100L, started.getLongExtra("extra_series_id", 0));
        // The special channel opens SpecialActivity without a login.
        banner.findViewById(R.id.title_channel_special).performClick();
        assertEquals(SpecialActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The task channel needs a login.
        banner.findViewById(R.id.id_channel_task).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
