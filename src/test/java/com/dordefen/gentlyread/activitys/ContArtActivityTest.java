/*
 * Tests ContArtActivity for topic 1, which lists an author's works for sending to the topic.
 * Signed in as user 2, the list fills with 6 works. A row's contribute button toggles that work's
 * entry in the backend's "topic_contributions": it creates an entry with status 0 or removes an
 * existing one. Signed out, the screen sends the user to the login as soon as it is created.
 */
package com.dordefen.gentlyread.activitys;

import static com.dordefen.gentlyread.activitys.CommentListActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dordefen.backend.Backend;
import com.dordefen.gentlyread.R;
import com.dordefen.testing.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An author's works sent to a topic, opened from the topic's contribute button. */
@RunWith(RobolectricTestRunner.class)
public class ContArtActivityTest {

    @Rule
    public final TestRule backend = AppState.backend();

    @Before
    public void setUp() throws Exception {
        AppState.grantRequiredPermissions();
    }

    private static View row(RecyclerView list, int position) throws InterruptedException {
        // The row is scrolled to first, because only laid-out positions have a view holder; the
        // polling waits for it.
        list.scrollToPosition(position);
        AppState.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int status(String articleId) {
        for (Object c : Backend.state().list("topic_contributions")) {
            com.google.gson.JsonObject o = (com.google.gson.JsonObject) c;
            // Only entries of topic 1 are looked at, matched by article id compared as a string.
            if (o.get("topic_id").getAsInt() == 1 && articleId.equals(o.get("article_id").getAsString())) {
                return o.get("status").getAsInt();
            }
        }
        // 100 is this helper's result when topic 1 has no entry for the article, which the test
        // treats as withdrawn.
        return 100;
    }

    @Test
    public void authorSendsAWorkAndWithdrawsAnother() throws Exception {
        AppState.signIn("2");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ContArtActivity.start(host, 1);
        Activity activity = Robolectric.buildActivity(ContArtActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView works = activity.findViewById(R.id.id_recycler_view);
        // Waits until the adapter is set and holds all 6 works, since the list fills
        // asynchronously.
        AppState.idleUntil(() -> works.getAdapter() != null && works.getAdapter().getItemCount() == 6);
        assertEquals("News three", ((TextView) row(works, 2).findViewById(R.id.id_article_name)).getText().toString());

        // Row 2 is work 203 ("News three"); sending it creates an entry with status 0.
        click(row(works, 2).findViewById(R.id.id_article_cont));
        AppState.idleUntil(() -> status("203") == 0);
        // Row 0 is work 201, which was already sent; tapping it removes its entry, so status
        // reports 100.
        click(row(works, 0).findViewById(R.id.id_article_cont));
        AppState.idleUntil(() -> status("201") == 100);
        // Work 202 wasn't touched, so its entry keeps status 0.
        assertEquals(0, status("202"));
    }

    @Test
    public void signedOutUserIsSentToLogin() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ContArtActivity.start(host, 1);
        Activity activity = Robolectric.buildActivity(ContArtActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The login is started while the screen is being set up, with no tap at all.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
