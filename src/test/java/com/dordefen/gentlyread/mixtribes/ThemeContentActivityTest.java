/*
 * Opens theme pages by id and reads their rows: row 0 is the theme header and rows 1 to 3 its
 * posts, so a loaded page of theme 11 has four adapter items. One test follows a signed-in follow
 * into the backend's "themes" record, the header's follower count and the posts' flags, then a
 * refresh that replaces the rows. Another praises a post on its own page and reads the result in
 * the theme list; the last checks a signed-out follow and an unknown theme id.
 */
package com.dordefen.gentlyread.mixtribes;

import static com.dordefen.gentlyread.mixtribes.FeedScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.LoginActivity;
import com.dordefen.gentlyread.mixtribes.activity.ContentDetailsActivity;
import com.dordefen.gentlyread.mixtribes.activity.ThemeContentActivity;
import com.dordefen.gentlyread.mixtribes.viewholds.recommend.MediaImageThree;
import com.dordefen.testing.AppState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renladex.utils.bean.RecommendEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeContentActivityTest {

    @Rule
    public final TestRule backend = AppState.backend();

    @Before
    public void setUp() throws Exception {
        AppState.grantRequiredPermissions();
    }

    /**
     * Waits for exactly four items, so it only returns for a theme with three posts; the unknown
     * theme below is opened without it.
     */
    private ThemeContentActivity openTheme(int themeId) throws InterruptedException {
        ThemeContentActivity theme = AppState.open(ThemeContentActivity.class, c -> ThemeContentActivity.startWithThemeId(c, themeId));
        AppState.idleUntil(() -> adapter(theme).getItemCount() == 4);
        return theme;
    }

    @Test
    public void showsTheThemeAndItsPostsAndFollowingIsKept() throws Exception {
        AppState.signIn("1");
        ThemeContentActivity theme = openTheme(11);

        // The follower-count view is held so the later assert reads the same view after the
        // follow; its count goes from 1 to 2.
        TextView fans = row(theme, 0).itemView.findViewById(R.id.head_themecontent_tv);
        assertEquals("漫画日常", ((TextView) row(theme, 0).itemView.findViewById(R.id.head_themecontent_name)).getText().toString());
        assertEquals("1人关注", fans.getText().toString());
        assertEquals(403, ((RecommendEntity) adapter(theme).getItem(1)).getContents_id());
        assertTrue(row(theme, 1) instanceof MediaImageThree);

        row(theme, 0).itemView.findViewById(R.id.head_themecontent_concern).performClick();
        // The backend's record changes first, then the last post row's is_attention flag, so the
        // follow reaches the posts in the list as well as the header.
        AppState.idleUntil(() -> backend("themes", "id", 11).get("is_attention").getAsInt() == 1);
        AppState.idleUntil(() -> ((RecommendEntity) adapter(theme).getItem(3)).getIs_attention() == 1);
        assertEquals("2人关注", fans.getText().toString());

        // The last item is kept by identity: the refresh counts as done once a different object
        // sits there, and the page must still hold four items.
        Object shown = adapter(theme).getItem(3);
        ((SmartRefreshLayout) theme.findViewById(R.id.id_smart_refresh_layout)).autoRefresh();
        AppState.idleUntil(() -> adapter(theme).getItem(adapter(theme).getItemCount() - 1) != shown);
        assertEquals(4, adapter(theme).getItemCount());
    }

    @Test
    public void aPraiseOnAPostsPageReachesTheThemesList() throws Exception {
        AppState.signIn("1");
        ThemeContentActivity theme = openTheme(11);
        // Tapping the row itself opens post 403's page; the theme activity stays alive, so the
        // praise made there must reach its adapter, setting is_praise to 1 and the likes count to
        // 2.
        row(theme, 1).itemView.performClick();
        ContentDetailsActivity post = Robolectric.buildActivity(ContentDetailsActivity.class, shadowOf(theme).getNextStartedActivity()).setup().get();
        AppState.idleUntil(() -> adapter(post).getItemCount() >= 3);

        row(post, 0).itemView.findViewById(R.id.id_recommend_praise).performClick();
        AppState.idleUntil(() -> ((RecommendEntity) adapter(theme).getItem(1)).getIs_praise() == 1);
        assertEquals(2, ((RecommendEntity) adapter(theme).getItem(1)).getLikes_count());
    }

    @Test
    public void aSignedOutFollowOpensTheLoginAndAnUnknownThemeShowsTheError() throws Exception {
        ThemeContentActivity theme = openTheme(11);
        row(theme, 0).itemView.findViewById(R.id.head_themecontent_concern).performClick();
        // Without sign-in the follow starts LoginActivity instead, and the backend's is_attention
        // stays 0.
        assertEquals(LoginActivity.class.getName(), shadowOf(theme).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, backend("themes", "id", 11).get("is_attention").getAsInt());

        // Theme 99 has no backend record, so its page never reaches four rows and instead shows an
        // error text in its window.
        ThemeContentActivity unknown = AppState.open(ThemeContentActivity.class, c -> ThemeContentActivity.startWithThemeId(c, 99));
        AppState.idleUntil(() -> AppState.shownTexts(unknown.getWindow().getDecorView()).contains("主题不存在"));
    }
}
