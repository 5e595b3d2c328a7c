/*
 * Tests an article's comment list and one comment's reply screen against the backend's "comments"
 * list. click and send drive the UI: click taps and runs the main looper, and send fills the popup
 * input bar and presses send. row scrolls a position into view and polls until it is bound. A
 * written comment or reply, or a praise, shows on screen and is checked in the backend. Reopening
 * the list shows the saved state. A signed-out writer is sent to the login, and a blank comment is
 * not sent.
 */
package com.dordefen.gentlyread.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dordefen.backend.Backend;
import com.dordefen.configs.model.Comment;
import com.dordefen.gentlyread.R;
import com.dordefen.testing.AppState;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An article's comments (opened as the reader opens them) and one comment's replies. */
@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {

    @Rule
    public final TestRule backend = AppState.backend();

    @Before
    public void setUp() throws Exception {
        AppState.grantRequiredPermissions();
    }

    /**
     * start is called on a plain host, and the intent it records builds the list, so the screen is
     * opened with start's extras.
     */
    private static Activity openComments(long articleId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommentListActivity.start(host, articleId);
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(CommentListActivity.class, started).setup().get();
    }

    /** Taps the view and lets the main looper run, so that ButterKnife's click debounce ends. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text into the input bar that the last tap opened and presses send. */
    static PopupWindow send(String text) {
        // The latest popup window is taken, so send must follow the tap that opened the input bar.
        // The popup is returned so callers can check whether it stayed open.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.id_release_edit)).setText(text);
        pop.getContentView().findViewById(R.id.id_release_send).performClick();
        return pop;
    }

    private static View row(Activity activity, int position) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.comment_recycleView);
        // Scrolling first is needed because findViewHolderForAdapterPosition only finds rows that
        // are laid out; the polling waits for that layout.
        list.scrollToPosition(position);
        AppState.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int comments(String content) {
        int n = 0;
        for (Object c : Backend.state().list("comments")) {
            // Matches the exact content, so a test's text can be counted apart from the seeded
            // comments.
            n += content.equals(((JsonObject) c).get("content").getAsString()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void commentWrittenAndPraisedIsKeptByTheBackend() throws Exception {
        AppState.signIn("1");
        Activity activity = openComments(201);
        View first = row(activity, 0);
        assertEquals("Nice", ((TextView) first.findViewById(R.id.id_comment_detail_info)).getText().toString());
        // The comment count starts at 1 and reads 2 after reopening below.
        assertEquals("1", ((TextView) activity.findViewById(R.id.id_comment_more_num)).getText().toString());

        click(activity.findViewById(R.id.id_comment_write));
        send("第一条评论");
        AppState.idleUntil(() -> comments("第一条评论") == 1);
        // text returns null while position 0 isn't bound, so the condition stays false instead of
        // throwing.
        AppState.idleUntil(() -> "第一条评论".equals(text(activity, 0, R.id.id_comment_detail_info)));
        assertEquals("reader", text(activity, 0, R.id.id_author_name));

        // The new comment sits on top, which pushes the seeded comment 301 to row 1; praising it
        // raises its praise to 2.
        click(row(activity, 1).findViewById(R.id.id_news_like));
        AppState.idleUntil(() -> Backend.state().find("comments", "id", "301").get("praise").getAsInt() == 2);

        Activity again = openComments(201);
        assertEquals("第一条评论", ((TextView) row(again, 0).findViewById(R.id.id_comment_detail_info)).getText().toString());
        assertEquals("2", ((TextView) again.findViewById(R.id.id_comment_more_num)).getText().toString());
        // On the reopened list, the praise is shown as selected with its new count.
        assertTrue(row(again, 1).findViewById(R.id.id_news_like).isSelected());
        assertEquals("2", ((TextView) row(again, 1).findViewById(R.id.id_news_like)).getText().toString());
    }

    private static String text(Activity activity, int position, int id) {
        RecyclerView.ViewHolder holder = ((RecyclerView) activity.findViewById(R.id.comment_recycleView)).findViewHolderForAdapterPosition(position);
        // Null rather than an exception when the row at that position isn't bound.
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void signedOutWriterIsSentToLoginAndBlankCommentIsNotSent() throws Exception {
        Activity signedOut = openComments(201);
        // Waits for the list's first row before tapping write, so the tap lands on a loaded
        // screen.
        row(signedOut, 0);
        click(signedOut.findViewById(R.id.id_comment_write));
        assertEquals(LoginActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());

        AppState.signIn("1");
        Activity activity = openComments(201);
        row(activity, 0);
        click(activity.findViewById(R.id.id_comment_write));
        // Text of spaces alone counts as blank: the popup stays open and nothing is sent.
        PopupWindow pop = send("   ");
        assertTrue(pop.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        // The backend still holds only its 2 seeded comments after the looper runs.
        assertEquals(2, Backend.state().list("comments").size());
    }

    @Test
    public void replyWrittenUnderACommentJoinsItsReplies() throws Exception {
        AppState.signIn("2");
        // Comment 301 is built from the backend's own JSON, and its reply count is set to 1 before
        // it is passed under the "comment" key.
        Comment comment = new Gson().fromJson(Backend.state().find("comments", "id", "301"), Comment.class);
        comment.setReplyCount(1);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putParcelable("comment", comment);
        ReplyDetailListActivity.start(host, bundle);
        Activity activity = Robolectric.buildActivity(ReplyDetailListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("Nice", ((TextView) activity.findViewById(R.id.id_comment_detail_info)).getText().toString());
        assertEquals("Thanks", ((TextView) row(activity, 0).findViewById(R.id.id_reply_detail_info)).getText().toString());

        click(activity.findViewById(R.id.id_comment_write));
        send("谢谢支持");
        AppState.idleUntil(() -> comments("谢谢支持") == 1);
        JsonObject reply = Backend.state().find("comments", "content", "谢谢支持");
        // The reply is stored with its parent comment's id as pid.
        assertEquals(301, reply.get("pid").getAsInt());
        // The reply count shown rises from 1 to 2 once the reply is saved.
        AppState.idleUntil(() -> "2".equals(((TextView) activity.findViewById(R.id.id_write_reply)).getText().toString()));

        click(activity.findViewById(R.id.id_news_like));
        // The like in the reply screen's header praises the parent comment itself.
        AppState.idleUntil(() -> Backend.state().find("comments", "id", "301").get("praise").getAsInt() == 2);
        assertFalse(activity.isFinishing());
    }
}
