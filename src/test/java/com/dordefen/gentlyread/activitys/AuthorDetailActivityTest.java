package com.dordefen.gentlyread.activitys;

import static com.dordefen.gentlyread.activitys.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dordefen.backend.Backend;
import com.dordefen.commonui.widget.CommonTabLayout;
import com.dordefen.gentlyread.R;
import com.dordefen.testing.AppState;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AuthorDetailActivityTest {

    @Rule
    public final TestRule backend = AppState.backend();

    @Before
    public void setUp() throws Exception {
        AppState.grantRequiredPermissions();
    }

    /** The author page as a series, comment or list opens it: AuthorDetailActivity.start with the id. */
    private AuthorDetailActivity open(String authorId) throws Exception {
        AuthorDetailActivity author = AppState.open(AuthorDetailActivity.class, c -> AuthorDetailActivity.start(c, authorId));
        AppState.idleUntil(() -> "author".equals(((TextView) author.findViewById(R.id.id_author_name)).getText().toString()));
        return author;
    }

    /** The titles in the list of the pager's shown page (the fragment the pager marks visible). */
    private static String shownTitles(AuthorDetailActivity author) {
        StringBuilder titles = new StringBuilder();
        for (Fragment page : author.getSupportFragmentManager().getFragments()) {
            if (page == null || !page.getUserVisibleHint() || page.getView() == null) {
                continue;
            }
            RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.id_recycler_view);
            for (int i = 0; i < list.getChildCount(); i++) {
                titles.append(((TextView) list.getChildAt(i).findViewById(R.id.id_news_name)).getText()).append(';');
            }
        }
        return titles.toString();
    }

    /** The card shows the author and the count of works on its tab; the title bar fades in as the app bar collapses; the works tab opens first, its comics in a grid; the next tab the articles. */
    @Test
    public void theAuthorsCardAndWorksShow() throws Exception {
        AuthorDetailActivity author = open("2");
        assertEquals("draws comics", ((TextView) author.findViewById(R.id.id_author_description)).getText().toString());
        ViewPager pager = (ViewPager) author.findViewById(R.id.id_article_view_pager);
        assertEquals(1, pager.getCurrentItem());
        CommonTabLayout tabs = (CommonTabLayout) author.findViewById(R.id.id_article_tab_layout);
        assertEquals("6", tabs.getMsgView(1).getText().toString());
        assertEquals(0f, author.findViewById(R.id.id_toolbar_layout).getAlpha(), 0.01f);
        ((AppBarLayout) author.findViewById(R.id.app_bar_layout)).setExpanded(false, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, author.findViewById(R.id.id_toolbar_layout).getAlpha(), 0.01f);
        AppState.idleUntil(() -> shownTitles(author).contains("First comic;"));

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        AppState.idleUntil(() -> shownTitles(author).contains("News one;"));
    }

    /**
     * Following the author is kept by the backend; the fan count rises and the next load shows it.
     * Unfollowing asks first, then undoes it.
     */
    @Test
    public void aSignedInUserFollowsTheAuthor() throws Exception {
        AppState.signIn("1");
        Backend.state().root().add("user_follows", new JsonArray());
        AuthorDetailActivity author = open("2");
        click(author, R.id.id_concern_article);
        AppState.idleUntil(() -> author.findViewById(R.id.id_concern_article).isSelected());
        assertEquals(author.getString(R.string.author_noh5_fans_total, "1"),
                ((TextView) author.findViewById(R.id.id_author_fans)).getText().toString());
        assertEquals(1, Backend.state().findUser("2").get("newFans").getAsInt());

        AuthorDetailActivity again = open("2");
        assertTrue(again.findViewById(R.id.id_concern_article).isSelected());
        click(again, R.id.id_concern_article);
        ShadowDialog.getLatestDialog().findViewById(R.id.id_confirm).performClick();
        AppState.idleUntil(() -> !again.findViewById(R.id.id_concern_article).isSelected());
        assertEquals(0, Backend.state().list("user_follows").size());
        assertEquals(0, Backend.state().findUser("2").get("newFans").getAsInt());
    }

    /** Signed out, the follow button opens the login and nothing is followed. */
    @Test
    public void aSignedOutFollowOpensTheLogin() throws Exception {
        int follows = Backend.state().list("user_follows").size();
        AuthorDetailActivity author = open("2");
        click(author, R.id.id_concern_article);
        assertEquals(LoginActivity.class.getName(), shadowOf(author).getNextStartedActivity().getComponent().getClassName());
        assertEquals(follows, Backend.state().list("user_follows").size());
    }
}
