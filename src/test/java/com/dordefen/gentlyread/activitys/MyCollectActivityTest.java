/*
 * Robolectric tests for the signed-in user's lists: MyCollectActivity chosen by its extra_type
 * code, MyConcernActivity, and ConcernFragment placed in a bare FragmentActivity. Each test either
 * signs in as user 1 or stays signed out, builds the screen, and waits until an expected text
 * appears in its decor view. A test therefore passes only once the backend reply has been drawn.
 */
package com.dordefen.gentlyread.activitys;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import android.support.v4.app.FragmentActivity;

import com.dordefen.gentlyread.fragments.ConcernFragment;
import com.dordefen.testing.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * MyCollectActivity and MyConcernActivity have no caller; they are opened by their intents.
 * ConcernFragment has no host; a plain activity holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {

    @Rule
    public final TestRule backend = AppState.backend();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds and sets up MyCollectActivity with extra_type exactly as given; only the codes 1000
     * and 1001 are used here.
     */
    private MyCollectActivity open(int type) {
        return Robolectric.buildActivity(MyCollectActivity.class,
                new Intent(context, MyCollectActivity.class).putExtra("extra_type", type)).setup().get();
    }

    /** By extra_type, the user's collection (1001) or reading history (1000) from the backend. */
    @Test
    public void collectionAndHistoryShowTheirArticles() throws Exception {
        AppState.signIn("1");
        // Code 1001 is expected to show "News one"; code 1000, below, is expected to show "News
        // three".
        MyCollectActivity collection = open(1001);
        AppState.idleUntil(() -> AppState.shownTexts(collection.getWindow().getDecorView()).contains("News one"));
        MyCollectActivity history = open(1000);
        AppState.idleUntil(() -> AppState.shownTexts(history.getWindow().getDecorView()).contains("News three"));
    }

    /** The followed authors, with their updates. */
    @Test
    public void followedAuthorsShowTheirUpdates() throws Exception {
        AppState.signIn("1");
        MyConcernActivity activity = Robolectric.buildActivity(MyConcernActivity.class,
                new Intent(context, MyConcernActivity.class)).setup().get();
        // The updates wording here differs from the one ConcernFragment shows, so each test waits
        // for its own screen's text.
        AppState.idleUntil(() -> AppState.shownTexts(activity.getWindow().getDecorView()).contains("1 个更新"));
        assertTrue(AppState.shownTexts(activity.getWindow().getDecorView()).contains("author"));
    }

    /** ConcernFragment, which no screen hosts, lists the followed authors with their updates. */
    @Test
    public void theFollowListShowsAuthorsWithUpdates() throws Exception {
        AppState.signIn("1");
        // FragmentActivity supplies the support fragment manager, and android.R.id.content is the
        // root the fragment's view goes into.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its view exists before the wait begins.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ConcernFragment.newInstance()).commitNow();
        AppState.idleUntil(() -> AppState.shownTexts(host.getWindow().getDecorView()).contains("1篇更新"));
        assertTrue(AppState.shownTexts(host.getWindow().getDecorView()).contains("author"));
    }

    /** Signed out, both lists show the backend's refusal. */
    @Test
    public void signedOutTheListsAreRefused() throws Exception {
        // There is no signIn call, so both screens ask the backend with no user and are expected
        // to show its refusal text.
        MyCollectActivity collection = open(1001);
        AppState.idleUntil(() -> AppState.shownTexts(collection.getWindow().getDecorView()).contains("请先登录"));
        MyConcernActivity concern = Robolectric.buildActivity(MyConcernActivity.class,
                new Intent(context, MyConcernActivity.class)).setup().get();
        AppState.idleUntil(() -> AppState.shownTexts(concern.getWindow().getDecorView()).contains("请先登录"));
    }
}
