/*
 * Exercises the search screen's history list, its result list and the DBSearchHappy records behind
 * them, read and written through DatabaseManImp. Each query is submitted by enter, which sets the
 * text, sends an Enter key-down and idles the main looper. The first test follows a saved word and
 * a new one through a search, a per-row delete, a repeated search and a confirmed clear-all; the
 * second checks that an empty query is refused and that a query with no results shows the
 * empty-state text.
 */
package com.dordefen.gentlyread.mixtribes;

import static com.dordefen.gentlyread.mixtribes.FeedScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.mixtribes.activity.SearchHappyActivity;
import com.dordefen.module.greendao.DBSearchHappy;
import com.dordefen.module.greendao.DatabaseManImp;
import com.dordefen.testing.AppState;
import com.renladex.utils.bean.RecommendEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchHappyActivityTest {

    @Rule
    public final TestRule backend = AppState.backend();

    @Before
    public void setUp() throws Exception {
        AppState.grantRequiredPermissions();
    }

    /**
     * Only the key-down of Enter is dispatched; the idle then runs whatever the screen posted in
     * response.
     */
    private static void enter(EditText edit, String text) {
        edit.setText(text);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheHistoryUntilAQueryRunsThenTheResultsAndDeletesHistory() throws Exception {
        // Saving one word before the screen opens makes the history start with exactly one row.
        DatabaseManImp.getInstance().saveDBSearchHappy(new DBSearchHappy(null, "视频"));
        SearchHappyActivity search = AppState.open(SearchHappyActivity.class, SearchHappyActivity::start);
        ListView history = (ListView) search.findViewById(R.id.search_lv);
        assertEquals(1, history.getAdapter().getCount());

        EditText edit = (EditText) search.findViewById(R.id.search_edittext);
        enter(edit, "图");
        // This query matches only post 403; running it hides the history and stores the word, so
        // the database goes from one record to two.
        AppState.idleUntil(() -> adapter(search).getItemCount() == 1);
        assertEquals(403, ((RecommendEntity) adapter(search).getItem(0)).getContents_id());
        assertEquals(View.GONE, history.getVisibility());
        assertEquals(2, DatabaseManImp.getInstance().queryDBSearchHappyAll().size());

        // Clearing the text shows the history again and empties the results, with no key event
        // needed.
        edit.setText("");
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(0, adapter(search).getItemCount());
        // the word saved in this visit leaves the database, and the list after the next search
        assertEquals("图", ((DBSearchHappy) history.getAdapter().getItem(1)).getSearchName());
        // Row 1 is the word saved by the search, listed after the preloaded one; a fresh row view
        // is built for it and its close control deletes that record, taking the database from two
        // to one.
        history.getAdapter().getView(1, null, history).findViewById(R.id.item_search_close).performClick();
        assertEquals(1, DatabaseManImp.getInstance().queryDBSearchHappyAll().size());
        assertEquals("视频", DatabaseManImp.getInstance().queryDBSearchHappyAll().get(0).getSearchName());
        // Searching the preloaded word again and clearing the text leaves one history row, so the
        // deleted word stays out of the list and a repeated word adds no second row.
        enter(edit, "视频");
        AppState.idleUntil(() -> adapter(search).getItemCount() > 0);
        edit.setText("");
        assertEquals(1, history.getAdapter().getCount());

        search.findViewById(R.id.search_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clear-all asks first; pressing OK in that dialog empties both the database and the list.
        ShadowDialog.getLatestDialog().findViewById(R.id.id_bt_dialog_ok).performClick();
        assertEquals(0, DatabaseManImp.getInstance().queryDBSearchHappyAll().size());
        assertEquals(0, history.getAdapter().getCount());
    }

    @Test
    public void anEmptyQueryIsRefusedAndAQueryWithoutResultsShowsTheEmptyState() throws Exception {
        SearchHappyActivity search = AppState.open(SearchHappyActivity.class, SearchHappyActivity::start);
        EditText edit = (EditText) search.findViewById(R.id.search_edittext);
        // An empty query only shows the refusal toast; nothing is saved, so the database stays at
        // zero records.
        enter(edit, "");
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, DatabaseManImp.getInstance().queryDBSearchHappyAll().size());

        enter(edit, "没有这个");
        // The empty-state string may appear in any view, so the whole window's shown texts are
        // searched.
        AppState.idleUntil(() -> AppState.shownTexts(search.getWindow().getDecorView()).contains(search.getString(R.string.content_empty_txt)));
    }
}
