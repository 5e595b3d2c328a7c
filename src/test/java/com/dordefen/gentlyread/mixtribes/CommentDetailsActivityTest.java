/*
 * Opens CommentDetailsActivity for comment 501 and checks the comment's text and its reply, then
 * praising it and sending a new reply, all against the backend's contents_comments records. The
 * statically imported FeedScreens helpers adapter, row and backend read the reply list and the
 * stored records. The signed-out test checks that praising opens the login and leaves the stored
 * flag at 0.
 */
package com.dordefen.gentlyread.mixtribes;

import static com.dordefen.gentlyread.mixtribes.FeedScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.LoginActivity;
import com.dordefen.gentlyread.mixtribes.activity.CommentDetailsActivity;
import com.dordefen.testing.AppState;
import com.google.gson.JsonObject;
import com.renladex.utils.bean.ContentDetailsList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentDetailsActivityTest {

    @Rule
    public final TestRule backend = AppState.backend();

    @Before
    public void setUp() throws Exception {
        AppState.grantRequiredPermissions();
    }

    private CommentDetailsActivity openComment() throws InterruptedException {
        // 501 and 1 are the values the post screen puts in its intent when that comment's row is
        // tapped.
        CommentDetailsActivity comment = AppState.open(CommentDetailsActivity.class, c -> CommentDetailsActivity.start(c, 501, 1));
        // The list holds the replies, so a count of 1 means the one stored reply has loaded.
        AppState.idleUntil(() -> adapter(comment).getItemCount() == 1);
        return comment;
    }

    @Test
    public void showsTheCommentWithItsRepliesAndKeepsPraiseAndAReply() throws Exception {
        AppState.signIn("1");
        CommentDetailsActivity comment = openComment();
        assertEquals("画得真好", ((TextView) comment.findViewById(R.id.id_comment_detail_info)).getText().toString());
        // The reply counter reads 1, matching that single reply.
        assertEquals("1", ((TextView) comment.findViewById(R.id.id_write_reply)).getText().toString());
        assertTrue(AppState.shownTexts(row(comment, 0).itemView).contains("谢谢喜欢"));

        TextView like = (TextView) comment.findViewById(R.id.id_news_like);
        like.performClick();
        // Waits for the shown count to move from 1 to 2 before the stored flag is read.
        AppState.idleUntil(() -> "2".equals(like.getText().toString()));
        assertEquals(1, backend("contents_comments", "comments_id", 501).get("is_parise").getAsInt());

        ((EditText) comment.findViewById(R.id.content_send_edittext)).setText("同意");
        comment.findViewById(R.id.content_send_tv).performClick();
        // The sent reply is appended to the list, taking it from 1 to 2 rows.
        AppState.idleUntil(() -> adapter(comment).getItemCount() == 2);
        // 503 is the id under which the backend stores the new reply.
        JsonObject reply = backend("contents_comments", "comments_id", 503);
        assertEquals("同意", reply.get("content").getAsString());
        // The reply points to comment 501 and to post 401 that comment belongs to, and carries
        // user 1 and that user's name.
        assertEquals(501, reply.get("pid").getAsInt());
        assertEquals(401, reply.get("contents_id").getAsInt());
        assertEquals(1, reply.get("from_user").getAsInt());
        assertEquals("reader", reply.get("user_name").getAsString());
        assertEquals("reader", ((ContentDetailsList) adapter(comment).getItem(1)).getUser_name());
        // The reply counter rises from 1 to 2 along with the list.
        assertEquals("2", ((TextView) comment.findViewById(R.id.id_write_reply)).getText().toString());
    }

    @Test
    public void aSignedOutPraiseOpensTheLogin() throws Exception {
        CommentDetailsActivity comment = openComment();
        // No signIn beforehand, so this click runs signed out.
        comment.findViewById(R.id.id_news_like).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(comment).getNextStartedActivity().getComponent().getClassName());
        // A flag still at 0 shows the praise never reached the backend.
        assertEquals(0, backend("contents_comments", "comments_id", 501).get("is_parise").getAsInt());
    }
}
