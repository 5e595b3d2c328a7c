package com.dordefen.gentlyread.activitys;

import static com.dordefen.gentlyread.activitys.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dordefen.backend.Backend;
import com.dordefen.gentlyread.R;
import com.dordefen.testing.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthorDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        AppState.resetSingletons();
        Backend.start(0);
        AppState.grantRequiredPermissions();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /** The author page as a series, comment or list opens it: AuthorDetailActivity.start with the id. */
    private static AuthorDetailActivity open(String authorId) throws Exception {
        AuthorDetailActivity.start(RuntimeEnvironment.getApplication(), authorId);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AuthorDetailActivity author = Robolectric.buildActivity(AuthorDetailActivity.class, intent).setup().get();
        AppState.idleUntil(() -> "author".equals(((TextView) author.findViewById(R.id.id_author_name)).getText().toString()));
        return author;
    }

    private static String shownTitles(AuthorDetailActivity author) throws Exception {
        ViewPager pager = (ViewPager) author.findViewById(R.id.id_article_view_pager);
        View page = findPage(pager);
        StringBuilder titles = new StringBuilder();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.id_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.id_news_name);
            if (name != null) {
                titles.append(name.getText()).append(';');
            }
        }
        return titles.toString();
    }

    private static View findPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (((ViewPager.LayoutParams) child.getLayoutParams()).position == pager.getCurrentItem()) {
                return child;
            }
        }
        return null;
    }

    /** The card shows the author; the works tab opens first, its comics in a grid; the next tab the articles. */
    @Test
    public void theAuthorsCardAndWorksShow() throws Exception {
        AuthorDetailActivity author = open("2");
        assertEquals("draws comics", ((TextView) author.findViewById(R.id.id_author_description)).getText().toString());
        ViewPager pager = (ViewPager) author.findViewById(R.id.id_article_view_pager);
        assertEquals(1, pager.getCurrentItem());
        AppState.idleUntil(() -> {
            try {
                return shownTitles(author).contains("First comic;");
            } catch (Exception e) {
                return false;
            }
        });

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        AppState.idleUntil(() -> {
            try {
                return shownTitles(author).contains("News one;");
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** Following the author is kept by the backend; the fan count rises and the next load shows it. */
    @Test
    public void aSignedInUserFollowsTheAuthor() throws Exception {
        AppState.signIn("1");
        AuthorDetailActivity author = open("2");
        click(author, R.id.id_concern_article);
        AppState.idleUntil(() -> author.findViewById(R.id.id_concern_article).isSelected());
        assertEquals(author.getString(R.string.author_noh5_fans_total, "1"),
                ((TextView) author.findViewById(R.id.id_author_fans)).getText().toString());
        assertEquals(1, Backend.state().findUser("2").get("newFans").getAsInt());

        AuthorDetailActivity again = open("2");
        assertTrue(again.findViewById(R.id.id_concern_article).isSelected());
    }

    /** Signed out, the follow button opens the login and nothing is followed. */
    @Test
    public void aSignedOutFollowOpensTheLogin() throws Exception {
        AuthorDetailActivity author = open("2");
        click(author, R.id.id_concern_article);
        assertEquals(LoginActivity.class.getName(), shadowOf(author).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, Backend.state().list("user_follows").size());
    }
}
