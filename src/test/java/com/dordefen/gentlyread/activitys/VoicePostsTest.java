/*
 * Tests voice posts under Robolectric against the backend held by the AppState rule, driving each
 * screen by taps and then checking Backend.state(). record presses and releases the record button
 * with synthetic touch events and, in between, writes the given bytes into the recorder's output
 * file, which it reaches by reflection; the post screens then upload that file and post the reply.
 * The tests cover a voice reply, a recording that is too short, deleting one's own post, and a
 * text reply with a praise. Backend changes are awaited with idleUntil, and list rows are read
 * only once bound.
 */
package com.dordefen.gentlyread.activitys;

import static com.dordefen.gentlyread.activitys.CommentListActivityTest.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dordefen.backend.Backend;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.audio.AudioRecorder;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/**
 * Voice posts: a post's replies (recorded, uploaded and posted), reporting and praising it, the
 * own posts and deleting one, and a post opened from an author's page.
 */
@RunWith(RobolectricTestRunner.class)
public class VoicePostsTest {

    /**
     * The backend rule from AppState; the voices, reports and stored objects checked below live in
     * it.
     */
    @Rule
    public final TestRule backend = AppState.backend();

    @Before
    public void setUp() throws Exception {
        AppState.grantRequiredPermissions();
        // Marks external storage as mounted before each test, as the recording tests write sound
        // files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static void touch(View view, int action) {
        // A touch at (0, 0) with down time and event time both taken as now and no meta state;
        // only the action differs between press and release.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 0, 0, 0));
    }

    /**
     * Holds the record button for the given time. Robolectric's MediaRecorder writes no file, so
     * the test writes these bytes, in place of the microphone's sound, to the file it was given.
     */
    private static void record(PopupWindow dialog, long millis, byte[] sound) throws Exception {
        View button = dialog.getContentView().findViewById(R.id.id_voice_spirit_bg);
        // The press starts recording, so the recorder's outputFile must be set before it is read
        // just below.
        touch(button, MotionEvent.ACTION_DOWN);
        Field output = AudioRecorder.class.getDeclaredField("outputFile");
        output.setAccessible(true);
        // Writes into the file held by the singleton recorder, since no microphone data arrives
        // under Robolectric.
        try (FileOutputStream out = new FileOutputStream((File) output.get(AudioRecorder.getInstance()))) {
            out.write(sound);
        }
        // The hold time is real time passing between press and release.
        Thread.sleep(millis);
        touch(button, MotionEvent.ACTION_UP);
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String text(RecyclerView list, int position, int id) throws InterruptedException {
        // Waits until the row is bound, so the lookup below never gets a null holder.
        AppState.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void voiceReplyIsUploadedAndPostedAndThePostIsReportedAndPraised() throws Exception {
        AppState.signIn("1");
        Activity activity = AppState.open(TalkReplyActivity.class, c -> TalkReplyActivity.start(c, 501));
        RecyclerView replies = activity.findViewById(R.id.id_recycler_view);
        assertEquals("Nice voice", text(replies, 0, R.id.id_voice_content));
        assertEquals("News one", ((TextView) activity.findViewById(R.id.id_article_name)).getText().toString());

        click(activity.findViewById(R.id.id_comment_count));
        PopupWindow dialog = latestPopup();
        // The bytes begin with the AMR file header text.
        byte[] sound = "#!AMR\n voice".getBytes("UTF-8");
        // A 700 ms hold is long enough to be kept; the short-recording test shows a 0 ms hold
        // rejected.
        record(dialog, 700, sound);
        click(dialog.getContentView().findViewById(R.id.id_content_push));
        // The backend starts with two voices, so a third one at index 2 is the new reply.
        AppState.idleUntil(() -> Backend.state().list("voices").size() == 3);
        JsonObject reply = Backend.state().list("voices").get(2).getAsJsonObject();
        assertEquals(2, reply.get("comments_type").getAsInt());
        String url = reply.get("voice_url").getAsString();
        assertTrue(url, url.startsWith(Backend.getBaseUrl() + "oss/alqingdian/voice/"));
        // The reply's address lies under the base URL's oss path, and the object stored at that
        // key holds exactly the recorded bytes.
        assertArrayEquals(sound, Backend.getObject("alqingdian", url.substring((Backend.getBaseUrl() + "oss/alqingdian/").length())));
        // The reply list grows from one row to two.
        AppState.idleUntil(() -> replies.getAdapter().getItemCount() == 2);

        click(activity.findViewById(R.id.id_voice_report));
        PopupWindow report = latestPopup();
        RecyclerView types = report.getContentView().findViewById(R.id.id_list_view);
        // The report popup's list is measured and laid out by hand so that row 1 gets a view
        // holder to tap.
        types.measure(0, 0);
        types.layout(0, 0, 400, 400);
        click(types.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.id_report_title));
        click(report.getContentView().findViewById(R.id.id_confirm));
        AppState.idleUntil(() -> Backend.state().list("voice_reports").size() == 1);
        // Picking the second report type stores accusation_type 2.
        assertEquals(2, Backend.state().list("voice_reports").get(0).getAsJsonObject().get("accusation_type").getAsInt());

        click(activity.findViewById(R.id.id_praise_count));
        // The praise count on post 501 rises to 2.
        AppState.idleUntil(() -> Backend.state().find("voices", "comments_id", "501").get("praise").getAsInt() == 2);
    }

    @Test
    public void recordingTooShortIsNotSent() throws Exception {
        AppState.signIn("1");
        Activity activity = AppState.open(TalkReplyActivity.class, c -> TalkReplyActivity.start(c, 501));
        // Waits for the post's one existing reply before the reply popup is opened.
        AppState.idleUntil(() -> ((RecyclerView) activity.findViewById(R.id.id_recycler_view)).getAdapter().getItemCount() == 1);
        click(activity.findViewById(R.id.id_comment_count));
        PopupWindow dialog = latestPopup();
        // A 0 ms hold is refused with a toast: the progress view is hidden and the audio tag shows
        // again.
        record(dialog, 0, new byte[]{1});
        assertEquals("录音时间太短了", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, dialog.getContentView().findViewById(R.id.id_spirit_progress).getVisibility());
        assertEquals(View.VISIBLE, dialog.getContentView().findViewById(R.id.id_audio_tag).getVisibility());
        click(dialog.getContentView().findViewById(R.id.id_content_push));
        // Pushing with neither text nor a kept recording gives another toast, and the backend
        // keeps its two voices.
        assertEquals("还未填写文字评论和语音评论", ShadowToast.getTextOfLatestToast());
        assertEquals(2, Backend.state().list("voices").size());
    }

    @Test
    public void ownPostOpensFromTheListAndIsDeleted() throws Exception {
        // The test runs as user 2, whose post list holds the post that is deleted here.
        AppState.signIn("2");
        Activity manage = AppState.open(DynamicManageActivity.class, DynamicManageActivity::startDynamicManage);
        RecyclerView posts = manage.findViewById(R.id.id_recycler_view);
        assertEquals("News one", text(posts, 0, R.id.id_article_name));

        click(posts.findViewHolderForAdapterPosition(0).itemView);
        // The row tap only records an intent; the detail activity is built from it.
        Activity detail = Robolectric.buildActivity(DynamicDetailActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        assertEquals("Nice voice", text(detail.findViewById(R.id.id_recycler_view), 0, R.id.id_voice_content));
        shadowOf(detail).clickMenuItem(R.id.id_detail_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.id_bt_dialog_ok));
        // The confirmed delete finishes the detail screen.
        AppState.idleUntil(detail::isFinishing);
        // Both voices are gone after the delete, and the list on the manage screen empties as
        // well.
        assertEquals(0, Backend.state().list("voices").size());
        AppState.idleUntil(() -> posts.getAdapter().getItemCount() == 0);
    }

    @Test
    public void textReplyAndPraiseFromAnAuthorsPost() throws Exception {
        AppState.signIn("1");
        Activity activity = AppState.open(PersonalDynamicActivity.class, c -> PersonalDynamicActivity.startPersonalDynamic(c, 501));
        RecyclerView replies = activity.findViewById(R.id.id_recycler_view);
        assertEquals("Nice voice", text(replies, 0, R.id.id_voice_content));

        click(activity.findViewById(R.id.id_voice_reply));
        PopupWindow dialog = latestPopup();
        // An empty push is refused first, then the typed text is sent.
        click(dialog.getContentView().findViewById(R.id.id_content_push));
        assertEquals("还未填写文字评论和语音评论", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.getContentView().findViewById(R.id.id_comment_write)).setText("说得好");
        click(dialog.getContentView().findViewById(R.id.id_content_push));
        AppState.idleUntil(() -> Backend.state().find("voices", "content", "说得好") != null);
        AppState.idleUntil(() -> replies.getAdapter().getItemCount() == 2);
        // The new text reply is shown as row 0, ahead of the older reply.
        assertEquals("说得好", text(replies, 0, R.id.id_voice_content));

        click(activity.findViewById(R.id.id_praise));
        AppState.idleUntil(() -> Backend.state().find("voices", "comments_id", "501").get("praise").getAsInt() == 2);
    }
}
