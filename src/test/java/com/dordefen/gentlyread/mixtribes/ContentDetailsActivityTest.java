/*
 * Opens ContentDetailsActivity for a post and checks its list, comment posting and praise, along
 * with the signed-out, empty-comment and unknown-post paths, against the backend records. The list
 * holds the post at position 0 and comments from position 2 on. For that reason openPost waits for
 * at least three items before any test reads them. commentsWith counts stored comments by exact
 * text, which shows that one send stored one record, not two. Two checks also rely on the backend
 * holding exactly two comments before any test adds one.
 */
package com.dordefen.gentlyread.mixtribes;

import static com.dordefen.gentlyread.mixtribes.FeedScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dordefen.backend.Backend;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.LoginActivity;
import com.dordefen.gentlyread.mixtribes.activity.CommentDetailsActivity;
import com.dordefen.gentlyread.mixtribes.activity.ContentDetailsActivity;
import com.dordefen.testing.AppState;
import com.google.gson.JsonElement;
import com.renladex.utils.bean.ContentDetailsList;
import com.renladex.utils.bean.RecommendEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContentDetailsActivityTest {

    @Rule
    public final TestRule backend = AppState.backend();

    @Before
    public void setUp() throws Exception {
        AppState.grantRequiredPermissions();
    }

    private ContentDetailsActivity openPost(int contentsId) throws InterruptedException {
        // start takes only the post id.
        ContentDetailsActivity post = AppState.open(ContentDetailsActivity.class, c -> ContentDetailsActivity.start(c, contentsId));
        // At least three rather than exactly three, since the count grows with the post's
        // comments.
        AppState.idleUntil(() -> adapter(post).getItemCount() >= 3);
        return post;
    }

    /**
     * Reads the whole live contents_comments list, so it counts matching comments on any post.
     */
    private static int commentsWith(String text) {
        int n = 0;
        for (JsonElement e : Backend.state().list("contents_comments")) {
            // Each record needs a content field; a missing one would make this line throw.
            n += text.equals(e.getAsJsonObject().get("content").getAsString()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void showsThePostWithItsCommentsAndKeepsANewComment() throws Exception {
        AppState.signIn("1");
        ContentDetailsActivity post = openPost(401);
        assertEquals(401, ((RecommendEntity) adapter(post).getItem(0)).getContents_id());
        assertEquals("画得真好", ((ContentDetailsList) adapter(post).getItem(2)).getContent());
        TextView count = row(post, 0).itemView.findViewById(R.id.id_recommend_comment);
        // The post's row shows 2, the stored comment count.
        assertEquals("2", count.getText().toString());

        ((EditText) post.findViewById(R.id.content_send_edittext)).setText("我也喜欢");
        post.findViewById(R.id.content_send_tv).performClick();
        // The new comment is appended after the existing ones, taking the list from 3 to 4 items.
        AppState.idleUntil(() -> adapter(post).getItemCount() == 4);
        // Exactly one stored copy, so one click stored one comment.
        assertEquals(1, commentsWith("我也喜欢"));
        assertEquals(1, Backend.state().find("contents_comments", "content", "我也喜欢").get("from_user").getAsInt());
        assertEquals("reader", ((ContentDetailsList) adapter(post).getItem(3)).getUser_name());
        // The post row's counter rises from 2 to 3 with the new comment.
        assertEquals("3", ((TextView) row(post, 0).itemView.findViewById(R.id.id_recommend_comment)).getText().toString());

        // Row 2 is comment 501 by user 1, as the extras below confirm.
        row(post, 2).itemView.performClick();
        Intent comment = shadowOf(post).getNextStartedActivity();
        assertEquals(CommentDetailsActivity.class.getName(), comment.getComponent().getClassName());
        // The comment id travels under the key extra_recommend_type.
        assertEquals(501, comment.getIntExtra("extra_recommend_type", 0));
        assertEquals(1, comment.getIntExtra("extra_author_id", 0));
    }

    @Test
    public void praisingThePostAndAComment() throws Exception {
        AppState.signIn("1");
        ContentDetailsActivity post = openPost(401);

        TextView praise = row(post, 0).itemView.findViewById(R.id.id_recommend_praise);
        praise.performClick();
        // The stored count is awaited first, then the row's text and selected state; one praise
        // takes the likes from 3 to 4.
        AppState.idleUntil(() -> backend("contents", "contents_id", 401).get("likes_count").getAsInt() == 4);
        AppState.idleUntil(() -> "4".equals(praise.getText().toString()) && praise.isSelected());

        TextView like = row(post, 2).itemView.findViewById(R.id.id_news_like);
        like.performClick();
        AppState.idleUntil(() -> backend("contents_comments", "comments_id", 501).get("is_parise").getAsInt() == 1);
        // As on the comment screen, the comment's praise count goes from 1 to 2.
        AppState.idleUntil(() -> "2".equals(like.getText().toString()));
    }

    @Test
    public void aSignedOutUserGoesToLoginAndAnEmptyCommentIsRefused() throws Exception {
        // Post 402 is opened signed out.
        ContentDetailsActivity post = openPost(402);
        ((EditText) post.findViewById(R.id.content_send_edittext)).setText("路过");
        post.findViewById(R.id.content_send_tv).performClick();
        // Idling puts the click's result in the start queue before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());

        // Signing in without reopening the screen lets the next send get past the login check.
        AppState.signIn("1");
        ((EditText) post.findViewById(R.id.content_send_edittext)).setText("");
        post.findViewById(R.id.content_send_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(post.getString(R.string.main_title_content_no), ShadowToast.getTextOfLatestToast());
        // Still two comments, so neither the signed-out send nor the empty one stored anything.
        assertEquals(2, Backend.state().list("contents_comments").size());
        // The empty send did not open the login again either.
        assertNull(shadowOf(post).getNextStartedActivity());
    }

    @Test
    public void anUnknownPostShowsTheBackendMessage() throws Exception {
        // 999 matches no post, so the list stays empty.
        ContentDetailsActivity post = AppState.open(ContentDetailsActivity.class, c -> ContentDetailsActivity.start(c, 999));
        // The toast shows the message the backend returned for the missing post.
        AppState.idleUntil(() -> "内容不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, adapter(post).getItemCount());

        AppState.signIn("1");
        ((EditText) post.findViewById(R.id.content_send_edittext)).setText("路过");
        post.findViewById(R.id.content_send_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no post loaded, a send stores nothing, even when signed in and with text.
        assertEquals(2, Backend.state().list("contents_comments").size());
    }
}
