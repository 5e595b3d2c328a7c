/*
 * Robolectric tests that drive ReaderActivity against the backend supplied by the AppState rule.
 * Each test opens the reader with a chapter id and waits with AppState.idleUntil for the
 * asynchronous loads. It then acts on rows, popups and panels, and checks the adapter's items,
 * started activities, toasts and the backend's JSON records through Backend.state(). Every
 * controller made by open is collected in opened so tearDown can close it. The static helpers find
 * the reader's adapter, find the first item of a type, and force a row to be bound so its views
 * can be clicked.
 */
package com.dordefen.gentlyread.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dordefen.backend.Backend;
import com.dordefen.configs.model.Cartoon;
import com.dordefen.configs.model.Image;
import com.dordefen.gentlyread.R;
import com.dordefen.configs.sharedpref.SharePreHelper;
import com.dordefen.gentlyread.adapters.ReaderAdapter;
import com.dordefen.gentlyread.fragments.ReadAdFragment;
import com.dordefen.gentlyread.widget.reader.ReadContainerView;
import com.dordefen.module.greendao.Comic;
import com.dordefen.module.greendao.DatabaseManImp;
import com.dordefen.testing.AppState;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReaderActivityTest {

    /**
     * Backend rule from AppState. Changes that tests make to the objects returned by
     * Backend.state() are what the reader loads afterwards, as the balance set before opening a
     * chapter shows.
     */
    @Rule
    public final TestRule backend = AppState.backend();

    @Before
    public void setUp() throws Exception {
        // Runs before any test body, so permissions are in place before open creates an activity.
        AppState.grantRequiredPermissions();
    }

    @After
    public void tearDown() {
        // A reader left open would still take the next test's events.
        for (ActivityController<ReaderActivity> controller : opened) {
            // Each controller came from setup() and so is resumed; it is taken down in lifecycle
            // order pause, stop, destroy.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Appended to by open in call order. It is an instance field, so each test starts with an
     * empty list.
     */
    private final List<ActivityController<ReaderActivity>> opened = new ArrayList<>();

    /** The reader as ReaderActivity.start opens it for a chapter id. */
    private ActivityController<ReaderActivity> open(long chapterId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderActivity.class);
        intent.putExtra("extra_article_id", chapterId);
        // Built like the start path the javadoc names: the chapter id travels as the long extra
        // "extra_article_id".
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setup() carries the activity through create, start and resume, so the first chapter load
        // is already queued when get() returns.
        ActivityController<ReaderActivity> controller = Robolectric.buildActivity(ReaderActivity.class, intent).setup();
        opened.add(controller);
        return controller;
    }

    private static ReaderAdapter adapterOf(ReaderActivity reader) {
        // The cast holds only while the reader's recycler carries a ReaderAdapter; anything else
        // throws ClassCastException.
        return (ReaderAdapter) ((RecyclerView) reader.findViewById(R.id.id_reader_recycler)).getAdapter();
    }

    private static int indexOfType(ReaderAdapter adapter, Class<?> type) {
        // A linear scan that returns the first position whose item is an instance of type, or -1
        // if none is. For example, it finds the next chapter's Cartoon pay row at the list's tail.
        for (int i = 0; i < adapter.getItems().size(); i++) {
            if (type.isInstance(adapter.getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    /** The row at position, scrolled into view and laid out. */
    private static View rowAt(ReaderActivity reader, int position) {
        RecyclerView list = (RecyclerView) reader.findViewById(R.id.id_reader_recycler);
        list.scrollToPosition(position);
        // Idling the main looper lets the scroll's pending work run before layout.
        shadowOf(Looper.getMainLooper()).idle();
        // An explicit measure and layout at a fixed 480 by 800 makes the list bind the rows near
        // position, so findViewHolderForAdapterPosition can return a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Fails with the position in the message when the row was never bound, for example while
        // the item has not loaded yet.
        assertNotNull("no row at " + position, holder);
        return holder.itemView;
    }

    private static JsonObject user(String id) {
        // Returns the backend's live record for the user. addProperty calls on it change what the
        // reader later fetches, and later reads show the backend's updates.
        return Backend.state().findUser(id);
    }

    @Test
    public void chapterShowsItsPagesAndTheNextChapterIsAppended() throws Exception {
        ReaderActivity reader = open(1001).get();
        ReaderAdapter adapter = adapterOf(reader);
        // Waits for the first page of chapter 1001 to replace whatever the list held while it
        // loaded.
        AppState.idleUntil(() -> adapter.getItem(0) instanceof Image);
        // Scrolling to the chapter's end fetches the next one.
        ((RecyclerView) reader.findViewById(R.id.id_reader_recycler)).scrollBy(0, 100000);
        // The next chapter shows up as a Cartoon item appended after the current pages.
        AppState.idleUntil(() -> indexOfType(adapter, Cartoon.class) != -1);

        assertEquals("1 - Chapter 1", ((TextView) reader.findViewById(R.id.id_article_name)).getText().toString());
        assertEquals(1001, ((Image) adapter.getItem(0)).getChapterId());
        // Items 0 and 1 are both pages of chapter 1001, so the next chapter's row sits after at
        // least two pages.
        assertEquals(1001, ((Image) adapter.getItem(1)).getChapterId());
        // The second chapter costs coins: a signed-out reader gets its pay row, asking to sign in.
        Cartoon next = (Cartoon) adapter.getItem(adapter.getItems().size() - 1);
        assertEquals(1002, next.getId());
        assertEquals(2, next.getPayStatus());
        // rowAt binds the last row so its confirm button exists. Its label and its click then show
        // the signed-out case, which leads to LoginActivity.
        View row = rowAt(reader, adapter.getItems().size() - 1);
        TextView confirm = (TextView) row.findViewById(R.id.id_submit_confirm);
        assertEquals(reader.getString(R.string.button_login), confirm.getText().toString());
        confirm.performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutCoinsThePurchaseIsRefusedWithTheRechargeOffer() throws Exception {
        // User 2 is asserted below to hold 0 coins, so the paid chapter cannot be bought.
        AppState.signIn("2");
        ReaderActivity reader = open(1002).get();
        ReaderAdapter adapter = adapterOf(reader);
        // A single item means the chapter opened as its pay row alone, with no pages.
        AppState.idleUntil(() -> adapter.getItems().size() == 1);
        View row = rowAt(reader, 0);
        TextView confirm = (TextView) row.findViewById(R.id.id_submit_confirm);
        assertEquals(reader.getString(R.string.title_order_recharge), confirm.getText().toString());

        confirm.performClick();
        Intent next = shadowOf(reader).getNextStartedActivity();
        assertEquals(RechargeCenterActivity.class.getName(), next.getComponent().getClassName());
        // The refused purchase leaves the pay row in place and the balance at 0; the click only
        // starts RechargeCenterActivity.
        assertTrue(adapter.getItem(0) instanceof Cartoon);
        assertEquals(0, user("2").get("qingdianbi").getAsInt());
    }

    /** User 2 with 30 coins on the paid chapter 1002, once its purchase row shows that balance. */
    private ReaderActivity openPaidChapterWith30Coins() throws Exception {
        AppState.signIn("2");
        // Set before open so the chapter's pay row is built from this balance.
        user("2").addProperty("qingdianbi", 30);
        ReaderActivity reader = open(1002).get();
        // Waiting for the surplus as well as the row size avoids acting on a row that still shows
        // an older balance.
        AppState.idleUntil(() -> adapterOf(reader).getItems().size() == 1
                && ((Cartoon) adapterOf(reader).getItem(0)).getSurplus() == 30);
        return reader;
    }

    @Test
    public void aBalanceBuysTheChapterWhichThenOpens() throws Exception {
        ReaderActivity reader = openPaidChapterWith30Coins();
        ReaderAdapter adapter = adapterOf(reader);
        View row = rowAt(reader, 0);
        // The confirm button shows the purchase label, not the recharge label, because 30 coins
        // are enough.
        assertEquals("购买", ((TextView) row.findViewById(R.id.id_submit_confirm)).getText().toString());
        ((CheckBox) row.findViewById(R.id.id_auto_pay_state)).setChecked(true);
        row.findViewById(R.id.id_submit_confirm).performClick();

        AppState.idleUntil(() -> adapter.getItems().stream()
                .anyMatch(o -> o instanceof Image && ((Image) o).getChapterId() == 1002));
        // After the purchase the pay row is gone and pages of chapter 1002 have taken its place.
        assertEquals(-1, indexOfType(adapter, Cartoon.class));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // 30 before minus 20 after means the chapter cost 10 coins.
        assertEquals(20, user("2").get("qingdianbi").getAsInt());
        assertTrue(user("2").getAsJsonArray("bought_chapters").contains(new JsonPrimitive(1002)));
        assertTrue(user("2").getAsJsonArray("auto_pay_comics").contains(new JsonPrimitive(100)));
    }

    @Test
    public void theBackendRefusesAPurchaseTheBalanceNoLongerCovers() throws Exception {
        ReaderActivity reader = openPaidChapterWith30Coins();
        ReaderAdapter adapter = adapterOf(reader);
        // Spent elsewhere after the balance was shown.
        user("2").addProperty("qingdianbi", 5);
        rowAt(reader, 0).findViewById(R.id.id_submit_confirm).performClick();

        // Waits for the backend's insufficient-balance toast.
        AppState.idleUntil(() -> "轻点币不足，请充值".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the pay row, the balance of 5 and an empty bought list unchanged.
        assertTrue(adapter.getItem(0) instanceof Cartoon);
        assertEquals(5, user("2").get("qingdianbi").getAsInt());
        assertEquals(0, user("2").getAsJsonArray("bought_chapters").size());
    }

    @Test
    public void leavingRecordsTheChapterOnTheBackendAndLocally() throws Exception {
        AppState.signIn("1");
        ActivityController<ReaderActivity> controller = open(1001);
        ReaderAdapter adapter = adapterOf(controller.get());
        AppState.idleUntil(() -> adapter.getItem(0) instanceof Image);
        // Leaving and coming back (pause and stop, then start and resume) is what sends the
        // reading record.
        controller.pause().stop().start().resume();
        AppState.idleUntil(() -> user("1").has("read_records"));

        JsonObject record = user("1").getAsJsonArray("read_records").get(0).getAsJsonObject();
        assertEquals(100, record.get("series_id").getAsInt());
        assertEquals(1001, record.get("chapter_id").getAsInt());
        // The local greenDAO copy for series 100 holds the chapter id, its name and the first
        // page's image id as the reading position.
        Comic comic = DatabaseManImp.getInstance().loadComicById(100);
        assertEquals(1001L, (long) comic.getChapterId());
        assertEquals("Chapter 1", comic.getChapterName());
        assertEquals(((Image) adapter.getItem(0)).getId(), (long) comic.getReadImageId());
    }

    @Test
    public void praiseAtTheChapterEndAndFollowFromThePromptChangeTheBackend() throws Exception {
        AppState.signIn("2");
        ReaderActivity reader = open(1001).get();
        ReaderAdapter adapter = adapterOf(reader);
        AppState.idleUntil(() -> adapter.getItem(0) instanceof Image);
        // Position 2 follows the two pages of chapter 1001 and holds the chapter-end praise and
        // follow controls.
        int social = 2;
        rowAt(reader, social).findViewById(R.id.id_chapter_praise).performClick();
        // The reader takes one action at a time: the follow below waits for the praise's answer.
        AppState.idleUntil(() -> rowAt(reader, social).findViewById(R.id.id_chapter_praise).isSelected());
        assertEquals(1, user("2").getAsJsonArray("praised_articles").size());
        // goods_num of the series' first chapter rises from the praise to 1.
        assertEquals(1, Backend.state().list("comics").get(0).getAsJsonObject()
                .getAsJsonArray("chapters").get(0).getAsJsonObject().get("goods_num").getAsInt());

        // A reader who does not follow the series is asked to, a little after the chapter opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.id_concern_confirm).performClick();
        AppState.idleUntil(() -> user("2").getAsJsonArray("follow_comics").size() == 1);
        assertEquals(100, user("2").getAsJsonArray("follow_comics").get(0).getAsInt());
        // The chapter-end row reflects the follow once the backend has recorded series 100.
        AppState.idleUntil(() -> rowAt(reader, social).findViewById(R.id.id_comic_attention_state).isSelected());
        TextView praise = (TextView) rowAt(reader, social).findViewById(R.id.id_chapter_praise);
        assertTrue(praise.isSelected());
        // The praise stays selected, and its text is the chapter_praise_tip string formatted with
        // count "1".
        assertEquals(reader.getString(R.string.chapter_praise_tip, "1"), praise.getText().toString());
    }

    @Test
    public void aCommentWrittenInTheReaderIsPosted() throws Exception {
        AppState.signIn("1");
        ReaderActivity reader = open(1001).get();
        AppState.idleUntil(() -> adapterOf(reader).getItem(0) instanceof Image);
        reader.findViewById(R.id.id_comment_write).performClick();
        // Clicking the write button opens the release popup; the text is entered and sent from its
        // views.
        View release = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) release.findViewById(R.id.id_release_edit)).setText("好看");
        release.findViewById(R.id.id_release_send).performClick();

        TextView total = (TextView) reader.findViewById(R.id.id_comment_more_num);
        // The comment counter in the reader changes to 1 once the post succeeds.
        AppState.idleUntil(() -> "1".equals(total.getText().toString()));
        JsonObject posted = Backend.state().find("comments", "content", "好看");
        // The backend stores the comment against the open chapter 1001 and the signed-in user 1.
        assertEquals(1001, posted.get("article_id").getAsInt());
        assertEquals(1, posted.get("from_user").getAsInt());
    }

    @Test
    public void aRewardPaysTheAuthorFromTheBalance() throws Exception {
        AppState.signIn("1");
        // 40 coins to start, so the reward's cost can be read from the balance afterwards.
        user("1").addProperty("qingdianbi", 40);
        ReaderActivity reader = open(1001).get();
        AppState.idleUntil(() -> adapterOf(reader).getItem(0) instanceof Image);
        reader.findViewById(R.id.id_chapter_favorite).performClick();
        // The reward popup appears asynchronously, so the test waits for it before reading its
        // content.
        AppState.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View reward = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        reward.findViewById(R.id.id_reward_cup).performClick();
        reward.findViewById(R.id.id_reward_send).performClick();

        AppState.idleUntil(() -> user("2").has("rewards"));
        // The cup reward gives user 2 a reward of 10 and takes 10 from user 1: 40 - 10 = 30.
        assertEquals(10, user("2").get("rewards").getAsInt());
        assertEquals(30, user("1").get("qingdianbi").getAsInt());
    }

    @Test
    public void theChapterListOpensAnotherChapter() throws Exception {
        AppState.signIn("1");
        ReaderActivity reader = open(1001).get();
        AppState.idleUntil(() -> adapterOf(reader).getItem(0) instanceof Image);
        reader.findViewById(R.id.id_series_all).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        android.widget.ListView chapters = (android.widget.ListView) pop.findViewById(R.id.mDialog_chapter_Rv);
        // The chapter list in the popup loads asynchronously; it is ready once it holds both
        // chapters.
        AppState.idleUntil(() -> chapters.getAdapter().getCount() == 2);
        // Newest first: the first row is chapter 2.
        chapters.performItemClick(null, 0, 0);

        TextView title = (TextView) reader.findViewById(R.id.id_article_name);
        // Choosing chapter 2 replaces the title with "2 - Chapter 2".
        AppState.idleUntil(() -> "2 - Chapter 2".equals(title.getText().toString()));
        // User 1 has bought chapter 2: its pages are shown.
        AppState.idleUntil(() -> adapterOf(reader).getItems().stream()
                .anyMatch(o -> o instanceof Image && ((Image) o).getChapterId() == 1002));
    }

    @Test
    public void signedOutReaderIsSentToLoginForCommentAndReward() {
        // No sign-in and no waiting: both entry points are checked before any chapter content
        // loads.
        ReaderActivity reader = open(1001).get();
        reader.findViewById(R.id.id_comment_write).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes the intent it returns, so the second assertion sees only
        // the launch from the reward button.
        shadowOf(Looper.getMainLooper()).idle();
        reader.findViewById(R.id.id_chapter_favorite).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMissingChapterShowsTheError() throws Exception {
        // Chapter 999 is not in the backend, so the load fails.
        ReaderActivity reader = open(999).get();
        View content = reader.findViewById(R.id.id_reader_recycler);
        // The failed load hides the reader's list and leaves the adapter empty.
        AppState.idleUntil(() -> content.getVisibility() != View.VISIBLE);
        assertTrue(adapterOf(reader).getItems().isEmpty());
    }

    @Test
    public void anAutoPaidSeriesIsBoughtAsTheChapterOpens() throws Exception {
        AppState.signIn("2");
        user("2").addProperty("qingdianbi", 30);
        // Series 100 is marked auto-pay before opening, so the chapter is bought without any
        // click.
        user("2").add("auto_pay_comics", new com.google.gson.JsonParser().parse("[100]"));
        ReaderActivity reader = open(1002).get();
        AppState.idleUntil(() -> adapterOf(reader).getItem(0) instanceof Image);
        // 30 - 20 = 10, the same price as the manual purchase.
        assertEquals(20, user("2").get("qingdianbi").getAsInt());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theSettingsSwitchNightModeAndHideComments() throws Exception {
        ReaderActivity reader = open(1001).get();
        AppState.idleUntil(() -> adapterOf(reader).getItem(0) instanceof Image);
        reader.findViewById(R.id.id_reading_setting).performClick();
        // The settings button shows the settings panel.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.id_reader_setting_layout).getVisibility());
        reader.findViewById(R.id.id_night_style).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The night button stores night mode in SharePreHelper, and the comments toggle stores the
        // comment switch as off.
        assertTrue(SharePreHelper.getInstance().isNightStatus());
        reader.findViewById(R.id.id_display_comment).performClick();
        assertFalse(SharePreHelper.getInstance().isReaderComment());
        // Pins the view type the adapter reports for position 2 once comments are hidden.
        assertEquals(262153, adapterOf(reader).getItemViewType(2));
    }

    @Test
    public void theEndPageOffersOtherSeries() throws Exception {
        ReaderActivity reader = open(1001).get();
        AppState.idleUntil(() -> adapterOf(reader).getItem(0) instanceof Image);
        ((ReadContainerView) reader.findViewById(R.id.id_reader_container)).smoothScrollToPage(1);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment end = reader.getSupportFragmentManager().findFragmentById(R.id.id_reader_over_container);
        assertTrue(end instanceof ReadAdFragment);
        RecyclerView others = (RecyclerView) end.getView().findViewById(R.id.id_reader_over_list);
        // The end fragment's list offers two other series.
        assertEquals(2, others.getAdapter().getItemCount());
    }

    @Test
    public void theChapterBeforeIsInsertedAbove() throws Exception {
        // Chapter 202 belongs to a series with an earlier chapter 201.
        ReaderActivity reader = open(202).get();
        ReaderAdapter adapter = adapterOf(reader);
        AppState.idleUntil(() -> adapter.getItem(0) instanceof Image);
        ((RecyclerView) reader.findViewById(R.id.id_reader_recycler)).scrollBy(0, 10);
        // The earlier chapter is inserted above, so its first page becomes item 0.
        AppState.idleUntil(() -> ((Image) adapter.getItem(0)).getChapterId() == 201);
        assertEquals("2 - News two", ((TextView) reader.findViewById(R.id.id_article_name)).getText().toString());
    }

    @Test
    public void aFailedNextChapterShowsARowThatRetries() throws Exception {
        ReaderActivity reader = open(1001).get();
        ReaderAdapter adapter = adapterOf(reader);
        AppState.idleUntil(() -> adapter.getItem(0) instanceof Image);
        com.google.gson.JsonArray chapters = Backend.state().list("comics").get(0).getAsJsonObject()
                .getAsJsonArray("chapters");
        // Taking the next chapter out of the series' chapter list makes the fetch at the end of
        // chapter 1001 fail.
        com.google.gson.JsonElement next = chapters.remove(1);
        ((RecyclerView) reader.findViewById(R.id.id_reader_recycler)).scrollBy(0, 100000);
        // The list size before the failure, which is also the position the error row takes.
        int tail = adapter.getItems().size();
        // Exactly one row is added at tail, and it shows the missing-chapter text.
        AppState.idleUntil(() -> adapter.getItemCount() == tail + 1
                && "章节不存在".equals(((TextView) rowAt(reader, tail).findViewById(R.id.id_pre_loading)).getText().toString()));

        // The chapter is put back before the retry, so clicking the error row loads it and the
        // Cartoon pay row appears.
        chapters.add(next);
        rowAt(reader, tail).performClick();
        AppState.idleUntil(() -> indexOfType(adapter, Cartoon.class) != -1);
    }

    @Test
    public void shareCopiesTheChaptersLink() throws Exception {
        ReaderActivity reader = open(1001).get();
        AppState.idleUntil(() -> adapterOf(reader).getItem(0) instanceof Image);
        reader.findViewById(R.id.id_reader_top_share).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.id_link).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                reader.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The link option copies the backend base URL followed by the chapter's share path built
        // from id 1001.
        assertEquals(Backend.getBaseUrl() + "web/share_article/1001.html", clipboard.getText().toString());
    }
}
