/*
 * Tests RankingListActivity, whose RankingListFragment holds a pager of child fragments, one per
 * rank. page() finds the child the pager marked visible, and titles() reads each row title on it,
 * so the tests can wait for a list by its contents. One test checks the rank tabs, the row order
 * under two ranks, and the detail intent. The other stops the backend and checks that a rank's
 * page shows the network error while the tabs stay.
 */
package com.dordefen.gentlyread.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dordefen.backend.Backend;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.fragments.RankingListFragment;
import com.dordefen.testing.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The ranking screen as the discovery channel row opens it (RankingListActivity.startRankingList). */
@RunWith(RobolectricTestRunner.class)
public class RankingListActivityTest {

    @Rule
    public final TestRule backend = AppState.backend();

    private RankingListActivity activity;

    @Before
    public void setUp() throws Exception {
        AppState.grantRequiredPermissions();
        // A new activity is built before each test, and every helper below reads it through this
        // field.
        activity = Robolectric.buildActivity(RankingListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RankingListActivity.class)).setup().get();
    }

    /** The page on screen: the one its pager marked visible. */
    private View page() {
        // The host fragment is looked up with its class name as the tag.
        Fragment host = activity.getSupportFragmentManager().findFragmentByTag(RankingListFragment.class.getName());
        List<Fragment> pages = host.getChildFragmentManager().getFragments();
        // A null fragment list is treated as empty, and null entries are skipped; if no page is
        // marked visible the method returns null.
        for (Fragment f : pages == null ? new ArrayList<Fragment>() : pages) {
            // getUserVisibleHint marks the page on screen; the first such page found is returned.
            if (f != null && f.getUserVisibleHint()) {
                return f.getView();
            }
        }
        return null;
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        // Gives an empty list while there is no page or no recycler yet, so the waits keep
        // polling.
        RecyclerView list = page() == null ? null : page().findViewById(R.id.id_recycler_view);
        // Only rows laid out as children are read, so a list longer than the screen yields only
        // its visible titles.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.mRank_item_article)).getText().toString());
        }
        return titles;
    }

    /** The ranks become tabs; each lists the series by its own measure, and a series opens its detail. */
    @Test
    public void eachRankListsTheSeriesByItsMeasureAndOpensTheirDetail() throws Exception {
        // The first tab orders the series First comic, Featured comic, Top news.
        AppState.idleUntil(() -> titles().equals(Arrays.asList("First comic", "Featured comic", "Top news")));
        View root = activity.getWindow().getDecorView();
        assertTrue(AppState.shownTexts(root).containsAll(Arrays.asList("人气榜", "点赞榜", "评论榜")));

        AppState.clickText(root, "评论榜");
        // The "评论榜" tab orders the same three series differently, with Top news second.
        AppState.idleUntil(() -> titles().equals(Arrays.asList("First comic", "Top news", "Featured comic")));
        AppState.clickText(page(), "Top news");
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Top news is expected to open with series id 200.
        assertEquals(200L, detail.getLongExtra("extra_series_id", 0));
    }

    /** A rank whose list can't be had shows the error on its own page; the tabs stay. */
    @Test
    public void aFailingRankListShowsTheErrorOnItsPage() throws Exception {
        AppState.idleUntil(() -> titles().size() == 3);
        // Stopping the backend after the first list loaded makes the next rank's request fail.
        Backend.stop();
        AppState.clickText(activity.getWindow().getDecorView(), "评论榜");
        AppState.idleUntil(() -> AppState.shownTexts(page()).contains("当前无网络连接,请检查手机网络！"));
        // The tab row stays on screen even though the page failed.
        assertTrue(AppState.shownTexts(activity.getWindow().getDecorView()).contains("人气榜"));
    }
}
