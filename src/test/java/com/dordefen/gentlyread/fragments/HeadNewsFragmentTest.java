/*
 * Opens TabMainActivity on a tall screen so several rows are laid out, switches to the news tab
 * and waits for its three headlines from the backend rule. firstRow sets the activity and list
 * fields that each test then uses. The tests check that a signed-in praise raises the server count
 * and selects the row, that a signed-out praise opens the login and counts nothing, and that the
 * share panel copies the article's web link.
 */
package com.dordefen.gentlyread.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dordefen.backend.Backend;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.LoginActivity;
import com.dordefen.gentlyread.activitys.TabMainActivity;
import com.dordefen.testing.AppState;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The news tab of TabMainActivity: the headlines, their praise and their share panel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class HeadNewsFragmentTest {

    @Rule
    public final TestRule backend = AppState.backend();

    /**
     * Both fields are set by firstRow, so every test calls it before using them.
     */
    private TabMainActivity activity;
    private RecyclerView list;

    /** The first headline's row, once the news tab has loaded. */
    private View firstRow() throws Exception {
        // Checking the topic radio button and idling adds the news fragment, which is then found
        // by its class name as the tag.
        activity = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.id_tab_topic)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        View news = activity.getSupportFragmentManager().findFragmentByTag(HeadNewsFragment.class.getName()).getView();
        list = (RecyclerView) news.findViewById(R.id.id_recycler_view);
        AppState.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        // A short clock advance lets the list lay out its rows, so the holder at position 0
        // exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The first row must be the newest headline, "News three", the article with id 203.
        assertTrue(AppState.shownTexts(row).contains("News three"));
        return row;
    }

    @Test
    public void aPraiseIsCountedOnTheServerAndShownOnTheRow() throws Exception {
        // Signed in as user "1", so the praise is sent to the server instead of opening the login.
        AppState.signIn("1");
        TextView like = (TextView) firstRow().findViewById(R.id.id_article_like_value);
        assertFalse(like.isSelected());
        like.performClick();
        JsonObject article = Backend.state().find("articles", "id", "203");
        // The seeded count is 1, as the signed-out test shows, so 2 means exactly one counted
        // praise.
        AppState.idleUntil(() -> article.get("goods_num").getAsInt() == 2);
        String shown = activity.getString(R.string.chapter_praise_tip, "2");
        // The row is looked up again each round instead of reusing the earlier view, so the check
        // reads whichever view holds position 0 after the answer.
        AppState.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            TextView value = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.id_article_like_value);
            return shown.equals(value.getText().toString()) && value.isSelected();
        });
        // The server also records 203 in the user's praised_articles.
        assertTrue(Backend.state().findUser("1").getAsJsonArray("praised_articles").toString().contains("203"));
    }

    @Test
    public void signedOutAPraiseOpensTheLoginAndCountsNothing() throws Exception {
        // No sign-in here, so the tap must open LoginActivity.
        firstRow().findViewById(R.id.id_article_like_value).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The server count stays at its seeded 1.
        assertEquals(1, Backend.state().find("articles", "id", "203").get("goods_num").getAsInt());
    }

    @Test
    public void theSharePanelCopiesTheArticlesLink() throws Exception {
        firstRow().findViewById(R.id.id_article_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow application hands back the most recently shown popup, the share panel opened
        // by the tap.
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        panel.getContentView().findViewById(R.id.id_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the backend base URL plus web/article/203.html.
        assertEquals(Backend.getBaseUrl() + "web/article/203.html", clipboard.getText().toString());
        assertFalse(panel.isShowing());
    }
}
