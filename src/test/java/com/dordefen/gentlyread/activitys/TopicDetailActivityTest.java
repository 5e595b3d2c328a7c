/*
 * Drives the topic detail screen and the topic picker under Robolectric against the backend held
 * by the AppState rule, checking both what the screen shows and what Backend.state() records
 * afterwards. openTopic starts the detail activity from a plain host activity and waits for its
 * pager adapter; tab then switches to a page and waits until that page's list has bound its first
 * row, and text reads one bound row. Whether and as whom a test signs in, before opening the
 * screen, decides which controls appear and what the follow button shows. Backend changes are
 * awaited with idleUntil rather than read at once.
 */
package com.dordefen.gentlyread.activitys;

import static com.dordefen.gentlyread.activitys.CommentListActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dordefen.backend.Backend;
import com.dordefen.gentlyread.R;
import com.dordefen.testing.AppState;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A topic's page with its tabs, and the topic picker. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

    /**
     * The backend rule from AppState; every test reads and changes Backend.state() while it is in
     * effect.
     */
    @Rule
    public final TestRule backend = AppState.backend();

    @Before
    public void setUp() throws Exception {
        // Runs before each test, ahead of any activity built in it.
        AppState.grantRequiredPermissions();
    }

    private static Activity openTopic(long topicId) throws InterruptedException {
        // start() needs a context to start from; a bare Activity serves as that host.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TopicDetailActivity.start(host, topicId);
        // start() only records the intent on the host's shadow, so the real activity is built from
        // that intent and receives the topic id it carries.
        Activity activity = Robolectric.buildActivity(TopicDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Waiting for the pager's adapter means callers can go straight to tab() without racing
        // the page setup.
        AppState.idleUntil(() -> ((ViewPager) activity.findViewById(R.id.id_topic_view_pager)).getAdapter() != null);
        return activity;
    }

    /** The list of the tab now shown, once it holds items. */
    private static RecyclerView tab(Activity activity, int index) throws InterruptedException {
        ViewPager pager = activity.findViewById(R.id.id_topic_view_pager);
        // Passing false switches the page without a scroll animation that would otherwise have to
        // finish first.
        pager.setCurrentItem(index, false);
        // A one-element array, because the lambda below can only capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        AppState.idleUntil(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                RecyclerView l = pager.getChildAt(i).findViewById(R.id.id_topic_unify_list);
                // The pager also keeps neighbouring pages as children; the one whose left edge
                // equals the pager's scroll offset is the page on screen, and it counts only once
                // row 0 has a view holder.
                if (pager.getChildAt(i).getLeft() == pager.getScrollX() && l.findViewHolderForAdapterPosition(0) != null) {
                    list[0] = l;
                }
            }
            // Returning true ends idleUntil's wait; list[0] then holds the shown page's list.
            return list[0] != null;
        });
        return list[0];
    }

    private static String text(RecyclerView list, int position, int id) {
        // The row must already be laid out: findViewHolderForAdapterPosition returns null
        // otherwise, and this line then throws NullPointerException.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void topicShowsItsWorksAndFollowingAndSharingWork() throws Exception {
        // The assertions expect user 1 to be topic 1's only fan: the follow button starts
        // selected, and unfollowing leaves the fans list empty.
        AppState.signIn("1");
        Activity activity = openTopic(1);
        assertEquals("stories of heroes", ((TextView) activity.findViewById(R.id.id_topic_description)).getText().toString());
        assertTrue(activity.findViewById(R.id.id_attention_topic).isSelected());
        RecyclerView works = tab(activity, 0);
        assertEquals("News one", text(works, 0, R.id.id_news_name));
        // The tap starts ReaderActivity from the row's context, so the start is read from the
        // application's shadow rather than the activity's.
        works.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(ReaderActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        click(activity.findViewById(R.id.id_attention_topic));
        // Waits for the button to lose its selected state before the backend is read, so the
        // unfollow request has been handled.
        AppState.idleUntil(() -> !activity.findViewById(R.id.id_attention_topic).isSelected());
        assertEquals(0, Backend.state().find("topics", "id", "1").getAsJsonArray("fans").size());

        click(activity.findViewById(R.id.id_navigation_share));
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(share.getContentView().findViewById(R.id.id_link));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the base URL plus the topic's web page path, ending in the topic id
        // 1.
        assertEquals(Backend.getBaseUrl() + "web/choice_topic/1.html", clipboard.getText().toString());

        // Tab index 2 lists members; its first row is "author".
        assertEquals("author", text(tab(activity, 2), 0, R.id.id_member_name));
    }

    @Test
    public void signedOutFollowerIsSentToLogin() throws Exception {
        // Signed out, the contribute control is hidden, and the follow tap opens the login instead
        // of sending anything, so topic 1 keeps its one fan.
        Activity activity = openTopic(1);
        assertEquals(View.GONE, activity.findViewById(R.id.id_contribute_article).getVisibility());
        click(activity.findViewById(R.id.id_attention_topic));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, Backend.state().find("topics", "id", "1").getAsJsonArray("fans").size());
    }

    @Test
    public void adminAcceptsOneWaitingWorkAndRefusesAnotherWithAReason() throws Exception {
        // Tab 3's audit list is used as user 2, who accepts and refuses contributions here.
        AppState.signIn("2");
        JsonObject waiting = new JsonObject();
        waiting.addProperty("topic_id", 1);
        waiting.addProperty("article_id", 203);
        waiting.addProperty("user_id", 2);
        waiting.addProperty("status", 0);
        // The new waiting entry (status 0) is appended after the existing one, so it sits at index
        // 1 of topic_contributions.
        Backend.state().list("topic_contributions").add(waiting);
        Activity activity = openTopic(1);
        RecyclerView audits = tab(activity, 3);
        assertEquals("News three", text(audits, 0, R.id.id_article_name));
        assertEquals("News two", text(audits, 1, R.id.id_article_name));

        click(audits.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.id_article_confirm));
        // Accepting row 1 shows up in the backend as the second contribution's status turning from
        // 0 to 1.
        AppState.idleUntil(() -> Backend.state().list("topic_contributions").get(1).getAsJsonObject().get("status").getAsInt() == 1);

        // The list changes after the accept; waiting until row 0 reads "News three" again makes
        // sure the refuse tap lands on the row still waiting.
        AppState.idleUntil(() -> "News three".equals(text(audits, 0, R.id.id_article_name)));
        click(audits.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.id_article_refuse));
        PopupWindow refuse = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(refuse.getContentView().findViewById(R.id.id_refuse_confirm));
        // Confirming with no reason typed leaves the refuse popup open.
        assertTrue(refuse.isShowing());
        ((EditText) refuse.getContentView().findViewById(R.id.id_refuse_edit)).setText("与话题无关");
        click(refuse.getContentView().findViewById(R.id.id_refuse_confirm));
        // With a reason typed, the refusal is stored as one entry in refused_contributions, while
        // topic_contributions keeps both entries and the popup closes.
        AppState.idleUntil(() -> Backend.state().list("refused_contributions").size() == 1);
        assertEquals(2, Backend.state().list("topic_contributions").size());
        assertFalse(refuse.isShowing());
    }

    /** A tall screen, so that the list of the topics left shows below the three picked. */
    @Test
    @Config(qualifiers = "h1280dp")
    public void pickerTakesAtMostThreeTopicsAndSearchesThem() throws Exception {
        // The picker is built on its own, with no intent.
        Activity activity = Robolectric.buildActivity(AddTopicActivity.class).setup().get();
        RecyclerView picks = activity.findViewById(R.id.id_recycler_view);
        RecyclerView added = activity.findViewById(R.id.id_added_recycler);
        // The backend offers four topics to pick from.
        AppState.idleUntil(() -> picks.getAdapter().getItemCount() == 4);
        for (int i = 0; i < 4; i++) {
            // Each accepted tap moves the topic out of this list, so row 0 is a different topic
            // each time; scrolling back and waiting for its holder keeps the tap from hitting a
            // stale or unbound row.
            picks.scrollToPosition(0);
            AppState.idleUntil(() -> picks.findViewHolderForAdapterPosition(0) != null);
            click(picks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.id_add_topic_style));
        }
        // Three taps are accepted; the fourth is refused with a toast, so one topic stays in the
        // pick list.
        assertEquals(3, added.getAdapter().getItemCount());
        assertEquals(1, picks.getAdapter().getItemCount());
        assertEquals("最多只能选三个话题", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.id_search_seed)).setText("hero");
        RecyclerView results = activity.findViewById(R.id.search_recycler_view);
        // Typing "hero" yields exactly one search result and shows the search view.
        AppState.idleUntil(() -> results.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_view).getVisibility());
    }
}
