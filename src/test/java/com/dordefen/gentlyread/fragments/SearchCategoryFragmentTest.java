/*
 * Hosts SearchCategoryFragment in a bare BaseActivity with a category id argument, waits for its
 * two tab pages to list the category's pieces, and checks their order and the screen each tap
 * starts. The fragment's fragments list gives the tab pages, and texts reads a page's shown
 * strings through AppState. The test polls with idleUntil until the data has arrived before
 * comparing positions. Each tap records an intent on the activity's shadow, which the test pops
 * one at a time with getNextStartedActivity.
 */
package com.dordefen.gentlyread.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dordefen.commonui.activity.BaseActivity;
import com.dordefen.gentlyread.activitys.ArticleDetailActivity;
import com.dordefen.gentlyread.activitys.ReaderActivity;
import com.dordefen.testing.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The category results (no screen hosts them in the program: here a bare activity does, with the
 * category id that the fragment reads from its arguments).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchCategoryFragmentTest {

    @Rule
    public final TestRule backend = AppState.backend();

    @Before
    public void setUp() throws Exception {
        // Runs before each test, ahead of any activity being built.
        AppState.grantRequiredPermissions();
    }

    /**
     * Set inside the test before texts is first called; texts dereferences it, so it must not be
     * null by then.
     */
    private SearchCategoryFragment fragment;

    /** What the tab at this position shows. */
    private List<String> texts(int position) {
        // A page whose view doesn't exist yet yields an empty list, so the idleUntil conditions
        // stay false instead of throwing while the tab is still loading.
        View page = fragment.fragments.get(position).getView();
        return page == null ? new ArrayList<>() : AppState.shownTexts(page);
    }

    /** The popular tab lists the category's pieces most praised first, the latest tab newest first; each opens by its type. */
    @Test
    public void theTwoTabsOrderTheCategoryAndOpenEachPieceByType() throws Exception {
        // setup() drives the activity through create, start and resume, so a fragment can be
        // committed to it at once.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Bundle args = new Bundle();
        // The fragment reads the category under the key categoryId as a string; here it is
        // category 1.
        args.putString("categoryId", "1");
        fragment = new SearchCategoryFragment();
        fragment.setArguments(args);
        // commitNow attaches the fragment synchronously, so its view and tab pages exist before
        // the polling starts.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = activity.getWindow().getDecorView();

        // Both pieces must be present before comparing, since indexOf returns -1 for a missing
        // text and would make the order check meaningless.
        AppState.idleUntil(() -> texts(0).containsAll(Arrays.asList("First comic", "Prologue")));
        assertTrue(texts(0).indexOf("First comic") < texts(0).indexOf("Prologue"));
        AppState.clickText(fragment.fragments.get(0).getView(), "First comic");
        // Popping this intent now means the later call sees the chapter's intent, not this one.
        Intent series = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), series.getComponent().getClassName());
        // First comic opens the detail screen with series id 100; the default 0 would show up if
        // the extra were missing.
        assertEquals(100L, series.getLongExtra("extra_series_id", 0));

        // The label is searched across the whole window rather than inside one page's view.
        AppState.clickText(root, "最新更新");
        AppState.idleUntil(() -> texts(1).containsAll(Arrays.asList("Prologue", "First comic")));
        // The latest tab reverses the order, so Prologue comes before First comic.
        assertTrue(texts(1).indexOf("Prologue") < texts(1).indexOf("First comic"));
        AppState.clickText(fragment.fragments.get(1).getView(), "Prologue");
        Intent chapter = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), chapter.getComponent().getClassName());
        // Prologue opens the reader instead, carrying article id 126421.
        assertEquals(126421L, chapter.getLongExtra("extra_article_id", 0));
    }
}
