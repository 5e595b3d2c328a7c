/*
 * Exercises the comic series detail screen, ArticleDetailActivity, against the test backend and
 * the local database. It covers the header, detail and chapter pages, reading entry points,
 * following the series and its author, sharing, downloading, and the error for an unknown series.
 * Helpers open the screen through its static start method and wait for chapter rows. They also
 * find fragment views in the pager and read started intents from the application's shadow. Most
 * tests use series 100, titled "First comic". Series 126420 is followed and unfollowed, and 999 is
 * unknown.
 */
package com.dordefen.gentlyread.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordefen.backend.Backend;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.dialogs.UnConcernDialog;
import com.dordefen.gentlyread.fragments.ChapterFragment;
import com.dordefen.gentlyread.fragments.ComicDetailFragment;
import com.dordefen.gentlyread.fragments.FavoriteComicFragment;
import com.dordefen.module.greendao.Comic;
import com.dordefen.module.greendao.DBChapters;
import com.dordefen.module.greendao.DatabaseManImp;
import com.dordefen.testing.AppState;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {

    @Rule
    public final TestRule backend = AppState.backend();

    @Before
    public void setUp() throws Exception {
        AppState.grantRequiredPermissions();
    }

    /** Opens the detail as the lists do: ArticleDetailActivity.start(context, id). */
    static ArticleDetailActivity open(long seriesId) throws Exception {
        // AppState.open is given a lambda that starts the screen from a list context. Waiting for
        // a non-empty chapter adapter means both the series data and the chapter list have arrived
        // before any test reads the screen.
        ArticleDetailActivity activity = AppState.open(ArticleDetailActivity.class, list -> ArticleDetailActivity.start(list, seriesId));
        AppState.idleUntil(() -> chapters(activity) != null && chapters(activity).getAdapter().getItemCount() > 0);
        return activity;
    }

    /** The view of the pager's page of this type, or null while it has none. */
    static View page(ArticleDetailActivity activity, Class<? extends Fragment> type) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The fragment list may be null, so it falls back to an empty list. A matching fragment
        // without a created view is skipped, which is how null comes to mean the page is not built
        // yet.
        for (Fragment fragment : fragments == null ? Collections.<Fragment>emptyList() : fragments) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }

    static RecyclerView chapters(ArticleDetailActivity activity) {
        View page = page(activity, ChapterFragment.class);
        // Returns null while the chapter page is missing, which open's wait condition checks
        // before it touches the adapter.
        return page == null ? null : page.findViewById(R.id.id_list_view);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Collects the title of each row AppState.rows returns, in that order, so the result
        // reflects the adapter's current sort.
        for (View row : AppState.rows(list)) {
            names.add(((TextView) row.findViewById(R.id.id_article_name)).getText().toString());
        }
        return names;
    }

    /** The next activity the screens started. */
    static Intent started() {
        // Reading from the application's shadow catches starts from any activity. Each call takes
        // one queued intent, so tests read them in the order they were started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsTheSeriesItsDetailsAndItsChaptersMarkedAgainstTheDownloads() throws Exception {
        // Chapter 1001 of series 100 is saved with state 3 before the screen opens. Its row, the
        // second one, is then expected to carry the downloaded icon.
        DBChapters downloaded = new DBChapters(1001);
        downloaded.setSeriesId(100L);
        downloaded.setState(3);
        DatabaseManImp.getInstance().saveChapterDownloadList(Collections.singletonList(downloaded));

        ArticleDetailActivity activity = open(100);

        assertEquals("First comic", text(activity, R.id.id_article_name));
        assertEquals("立即阅读", text(activity, R.id.id_read_state));
        View detail = page(activity, ComicDetailFragment.class);
        assertEquals("a short comic", ((TextView) detail.findViewById(R.id.id_comic_desc)).getText().toString());
        assertEquals("author", ((TextView) detail.findViewById(R.id.id_author_name)).getText().toString());

        RecyclerView list = chapters(activity);
        // The default order is newest first. Row 0 is chapter 2 (id 1002), which is priced, and
        // row 1 is chapter 1 (id 1001), the saved download.
        assertEquals(List.of("2 - Chapter 2", "1 - Chapter 1"), names(list));
        // the priced chapter is marked unpaid, the downloaded one as downloaded
        List<View> rows = AppState.rows(list);
        assertEquals(R.drawable.icon_chapter_no_pay, shadowOf(((ImageView) rows.get(0).findViewById(R.id.id_pay_status)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_download_works, shadowOf(((ImageView) rows.get(1).findViewById(R.id.id_pay_status)).getDrawable()).getCreatedFromResId());
        // the sort label names the order a tap switches to
        AppState.tap(activity.findViewById(R.id.id_chapter_sort));
        // One tap on the sort label switches to ascending order, shown in the same RecyclerView.
        assertEquals(List.of("1 - Chapter 1", "2 - Chapter 2"), names(list));
    }

    @Test
    public void readingOpensTheFirstChapterOrTheLastOneRead() throws Exception {
        // With no reading history, the read button opens the first chapter, 1001. Tapping row 0
        // opens chapter 2 (id 1002), the priced one, with pay hint 1.
        ArticleDetailActivity activity = open(100);
        AppState.tap(activity.findViewById(R.id.id_read_state));
        assertEquals(1001L, started().getLongExtra("extra_article_id", -1));

        // a tapped chapter opens with the pay hint
        AppState.tapRow(chapters(activity), 0);
        Intent chapter = started();
        assertEquals(1002L, chapter.getLongExtra("extra_article_id", -1));
        assertEquals(1, chapter.getIntExtra("extra_chapter_pay_hint", 0));

        // the reader keeps what was read in the local database
        Comic read = new Comic(100L);
        // A Comic row for series 100 pointing at chapter 1002 makes that chapter the last one
        // read. The screen is opened again because the first instance loaded before this row
        // existed.
        read.setChapterId(1002L);
        read.setChapterNumber(2);
        read.setChapterName("Chapter 2");
        read.setReadTime(1);
        DatabaseManImp.getInstance().saveComic(read);
        activity = open(100);
        assertEquals("继续阅读", text(activity, R.id.id_read_state));
        assertEquals("2 - Chapter 2", text(activity, R.id.id_reader_history));
        AppState.tap(activity.findViewById(R.id.id_read_state));
        assertEquals(1002L, started().getLongExtra("extra_article_id", -1));
    }

    /** The fragment of this type anywhere under the manager, or null. */
    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        List<Fragment> fragments = manager.getFragments();
        for (Fragment fragment : fragments == null ? Collections.<Fragment>emptyList() : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = fragment == null || fragment.getHost() == null ? null : find(fragment.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void followingTheSeriesNeedsALoginAndUnfollowingAsksFirst() throws Exception {
        // The home screen is built first so it can later be paused and resumed, which is when its
        // followed list must show the new follow.
        ActivityController<TabMainActivity> home = Robolectric.buildActivity(TabMainActivity.class).setup();
        ArticleDetailActivity activity = open(126420);
        // Signed out, the follow button starts LoginActivity.
        AppState.tap(activity.findViewById(R.id.id_concern_article));
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        AppState.signIn("2");
        AppState.tap(activity.findViewById(R.id.id_concern_article));
        AppState.idleUntil(() -> activity.findViewById(R.id.id_concern_article).isSelected());
        // Checks the backend's own record for user "2", not only the button's selected state.
        assertTrue(Backend.state().findUser("2").getAsJsonArray("follow_comics").contains(new JsonPrimitive(126420)));
        // back on the home tab, the followed comics list it
        home.pause().resume();
        // The search is recursive, so the favourites page is found whether the home screen holds
        // it directly or in a child manager.
        FavoriteComicFragment followed = find(home.get().getSupportFragmentManager(), FavoriteComicFragment.class);
        AppState.idleUntil(() -> followed.getView().<RecyclerView>findViewById(R.id.id_recycler_view).getAdapter().getItemCount() == 1);

        // Tapping while following shows an UnConcernDialog. Only its confirm button unfollows,
        // after which the backend list must be empty.
        AppState.tap(activity.findViewById(R.id.id_concern_article));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UnConcernDialog);
        AppState.tap(dialog.findViewById(R.id.id_confirm));
        AppState.idleUntil(() -> !activity.findViewById(R.id.id_concern_article).isSelected());
        assertEquals(0, Backend.state().findUser("2").getAsJsonArray("follow_comics").size());
    }

    @Test
    public void followingTheAuthorFromTheDetailsPage() throws Exception {
        ArticleDetailActivity activity = open(100);
        View detail = page(activity, ComicDetailFragment.class);
        AppState.tap(detail.findViewById(R.id.id_attention_author));
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        AppState.signIn("1");
        // An empty user_follows array is installed so the tap adds exactly one entry, whose
        // follow_id must be "2".
        Backend.state().root().add("user_follows", new JsonArray());
        TextView follow = detail.findViewById(R.id.id_attention_author);
        String before = follow.getText().toString();
        AppState.tap(follow);
        // Waits for the label to change from its pre-tap text, then checks it equals the
        // selected-state string.
        AppState.idleUntil(() -> !follow.getText().toString().equals(before));
        assertEquals(activity.getString(R.string.author_article_state_select), follow.getText().toString());
        assertEquals("2", Backend.state().list("user_follows").get(0).getAsJsonObject().get("follow_id").getAsString());
    }

    @Test
    public void shareCopiesTheLinkAndDownloadOpensThePicker() throws Exception {
        ArticleDetailActivity activity = open(100);
        AppState.tap(activity.findViewById(R.id.id_navigation_share));
        View share = AppState.latestWindow();
        // The link option copies the series web page URL, built from the backend base URL and the
        // series id 100.
        AppState.tap(share.findViewById(R.id.id_link));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(Backend.getBaseUrl() + "web/series/100.html", clipboard.getText().toString());
        // the share stand-in shares nothing: the screen stays as it was
        AppState.tap(activity.findViewById(R.id.id_navigation_share));
        AppState.tap(AppState.latestWindow().findViewById(R.id.id_wx));
        assertEquals("First comic", text(activity, R.id.id_article_name));

        // The download button hands the picker both the series id and its name.
        AppState.tap(activity.findViewById(R.id.id_work_download));
        Intent picker = started();
        assertEquals(SelectDownloadActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(100L, picker.getLongExtra("extra_series_id", -1));
        assertEquals("First comic", picker.getStringExtra("extra_series_name"));
    }

    @Test
    public void anUnknownSeriesShowsTheServersError() throws Exception {
        // The screen is started by hand from the intent that start queued on a plain Activity.
        // open is not used because its wait for chapter rows would never finish for an unknown
        // series.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleDetailActivity.start(list, 999);
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        View state = activity.findViewById(R.id.id_absolute_layout);
        // Only the state layout's texts are searched for the server's message.
        AppState.idleUntil(() -> AppState.shownTexts(state).contains("文章不存在或已经下架"));
    }
}
