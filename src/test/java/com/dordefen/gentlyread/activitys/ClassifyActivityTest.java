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
import com.dordefen.gentlyread.fragments.ClassifyFragment;
import com.dordefen.gentlyread.fragments.ClassifyPagerFragment;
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

/** The category screen as the discovery channel row opens it (ClassifyActivity.start). */
@RunWith(RobolectricTestRunner.class)
public class ClassifyActivityTest {

    @Rule
    public final TestRule backend = AppState.backend();

    private ClassifyActivity activity;

    @Before
    public void setUp() throws Exception {
        AppState.grantRequiredPermissions();
    }

    private void open() {
        activity = Robolectric.buildActivity(ClassifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClassifyActivity.class)).setup().get();
    }

    /** The page on screen: the one its pager marked visible. */
    private ClassifyPagerFragment page() {
        Fragment host = activity.getSupportFragmentManager().findFragmentByTag(ClassifyFragment.class.getName());
        List<Fragment> pages = host.getChildFragmentManager().getFragments();
        for (Fragment f : pages == null ? new ArrayList<Fragment>() : pages) {
            if (f != null && f.getUserVisibleHint()) {
                return (ClassifyPagerFragment) f;
            }
        }
        return null;
    }

    /** The titles that the page on screen lists, top down. */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        ClassifyPagerFragment page = page();
        RecyclerView list = page == null ? null : page.getView().findViewById(R.id.id_recycler_view);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.mClassify_item_article)).getText().toString());
        }
        return titles;
    }

    /**
     * The backend's categories become tabs; the first (all) lists every piece newest first, the
     * popularity choice reorders it by views, a category tab lists its own pieces in that order,
     * and a piece opens by its type: a series its detail, a chapter the reader.
     */
    @Test
    public void categoriesListTheirPiecesInTheChosenOrderAndOpenThemByType() throws Exception {
        open();
        List<String> newest = Arrays.asList("Prologue", "First comic", "Top news");
        AppState.idleUntil(() -> titles().equals(newest));
        View root = activity.getWindow().getDecorView();
        assertTrue(AppState.shownTexts(root).containsAll(Arrays.asList("全部", "热血", "资讯")));

        AppState.clickText(root, "人气");
        AppState.idleUntil(() -> titles().equals(Arrays.asList("First comic", "Prologue", "Top news")));

        AppState.clickText(root, "资讯");
        AppState.idleUntil(() -> titles().equals(Arrays.asList("First comic", "Top news")));
        AppState.clickText(root, "Top news");
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(200L, detail.getLongExtra("extra_series_id", 0));

        AppState.clickText(root, "热血");
        AppState.idleUntil(() -> titles().equals(Arrays.asList("First comic", "Prologue")));
        AppState.clickText(root, "Prologue");
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(126421L, reader.getLongExtra("extra_article_id", 0));

        activity.getToolbar().getMenu().performIdentifierAction(R.id.id_classify_search, 0);
        assertEquals(SearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Without an answer from the server the screen says so instead of showing tabs. */
    @Test
    public void aFailingCatalogShowsTheErrorInPlaceOfTheTabs() throws Exception {
        Backend.stop();
        open();
        View root = activity.getWindow().getDecorView();
        AppState.idleUntil(() -> !activity.findViewById(R.id.id_classify_tab_layout).isShown());
        assertTrue(AppState.shownTexts(root).contains("当前无网络连接,请检查手机网络！"));
    }
}
