/*
 * Shows a popup listing a novel's chapters, sized to 70% of the screen, and reports taps on the
 * series name or on a chapter through onClickListener. The constructor reads the chapters already
 * downloaded for the series from the local database. When the network is up it then fetches the
 * full chapter list and marks the downloaded ones; offline, or if the fetch fails, it shows only
 * the downloaded chapters. A checkbox switches the adapter between normal and reversed order, and
 * onItemClick maps a tapped row back to list order before it resolves the chapter id.
 */
package com.dordefen.gentlyread.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordefen.commonui.view.popwindow.BasePopupWindow;
import com.dordefen.configs.model.ChapterList;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.adapters.ChapterPopWinAdapter;
import com.dordefen.module.greendao.DBChapters;
import com.dordefen.module.greendao.DatabaseManImp;
import com.dordefen.module.greendao.IDatabaseManToCache;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.utils.AppUtil;
import com.dordefen.utils.CommonUtils;
import com.dordefen.utils.DataTypeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChapterPopWin extends BasePopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.mDialog_Series_name)
    TextView mDialogSeriesName;
    @BindView(R.id.mDialog_chapter_count)
    TextView mDialogChapterCount;
    @BindView(R.id.mDialog_chapter_Cbx)
    CheckBox mDialogChapterCbx;
    @BindView(R.id.mDialog_chapter_Rv)
    ListView mDialogChapterRv;

    @BindView(R.id.mDialog_chapter_lin)
    LinearLayout mDialogChapterLin;

    /**
     * 小说的id
     */
    private int seriesId;
    /**
     * 小说名字
     */
    private String seriesName;

    /**
     * Root of the inflated dialog_chapter layout, set in createContentView; the constructor
     * attaches the outside-touch handler to it.
     */
    private View contentView;
    private ChapterPopWinAdapter adapter;

    /**
     * 下载过的章节信息
     */
    private final List<DBChapters> dbChapters;
    private IDatabaseManToCache databaseManager;
    /**
     * Receives series and chapter taps; while it is null, those taps neither notify anyone nor
     * close the popup.
     */
    private onClickListener listener;

    /**
     * @param seriesId   小说的id
     * @param seriesName 小说名字
     */
    public ChapterPopWin(Activity activity, int seriesId, String seriesName) {
        // The bound views are used right after this call, so they must already be set when the
        // base constructor returns.
        super(activity);
        this.mDialogSeriesName.setOnClickListener(this);
        mDialogChapterCbx.setOnCheckedChangeListener(this);
        adapter = new ChapterPopWinAdapter(activity);
        mDialogChapterRv.setAdapter(adapter);
        mDialogChapterRv.setOnItemClickListener(this);
        ViewGroup.LayoutParams params = mDialogChapterLin.getLayoutParams();
        // The panel takes 70% of each screen dimension; for example, a 1920-pixel-high screen
        // gives a height of 1344.
        params.height = (int) (AppUtil.getScreenHeight(this.activity) * 0.7);
        params.width = (int) (AppUtil.getScreenWidth(this.activity) * 0.7);
        mDialogChapterLin.setLayoutParams(params);
        // Consumes every touch that reaches the root; an ACTION_UP outside the chapter panel
        // closes the popup, and other touches are swallowed without effect.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isTouchInside(mDialogChapterLin, event)) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        this.seriesId = seriesId;
        this.seriesName = seriesName;
        databaseManager = DatabaseManImp.getInstance();
        //从数据库获取已经下载的该小说的章节信息
        dbChapters = databaseManager.queryDBChaptersCompleteList(seriesId);
        // Online, the list is filled asynchronously by loadChapters; offline with no downloaded
        // chapters, the popup stays empty, without even the title or the count.
        if (CommonUtils.isNetworkAvailable(this.activity)) {
            loadChapters(seriesId);
        } else {
            if (DataTypeUtils.isListEmpty(dbChapters)) return;
            adapter.setDbChapters(dbChapters);
            mDialogChapterCount.setText(this.activity.getString(R.string.title_dialog_chapter_count, String.valueOf(dbChapters.size())));
            mDialogSeriesName.setText(seriesName);
        }

    }

    /**
     * The adapter is created in the constructor, so this can be called any time after
     * construction.
     */
    public void setSelectedChapterId(int currentChapterId) {
        adapter.setSelectedChapterId(currentChapterId);
    }

    /**
     * Compares the event's raw screen coordinates with the view's on-screen rectangle, and edges
     * count as inside: for a view at left 100 with width 200, x values from 100 through 300 are
     * inside.
     */
    private boolean isTouchInside(View view, MotionEvent event) {
        int[] size = new int[2];
        view.getLocationOnScreen(size);
        int left = size[0];
        int top = size[1];
        if (event.getRawX() < left || event.getRawX() > left + view.getWidth() || event.getRawY() < top || event.getRawY() > top + view.getHeight()) {
            return false;
        }
        return true;
    }

    @Override
    protected Animation createShowAnimation() {
        return getDefaultAnimation();
    }


    @Override
    public View createContentView() {
        // The layout is inflated without a parent and then bound, so the annotated fields point
        // into this layout.
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_chapter, null);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    /**
     * 点击该小说名
     */
    @Override
    public void onClick(View v) {
        // Notifies the listener, then closes the popup.
        if (listener != null) {
            listener.onSeriesClick();
            dismiss();
        }
    }

    /**
     * 点击正序,逆序按钮
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // With nothing listed, the toggle is undone so the checkbox never disagrees with the
        // adapter's order.
        if (adapter == null || adapter.getCount() <= 0) {
            buttonView.setChecked(!isChecked);
            return;
        }
        // Checked means reversed order, and the checkbox's selected state is always set to the
        // opposite of its checked state.
        if (isChecked) {
            mDialogChapterCbx.setSelected(false);
            adapter.setReversed(true);
        } else {
            mDialogChapterCbx.setSelected(true);
            adapter.setReversed(false);
        }
    }

    /**
     * 点击某个章节
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            //倒序显示时换算成原列表中的位置
            if (mDialogChapterCbx.isChecked()) {
                // For example, with 10 chapters, tapping row 0 in the reversed view maps to index
                // 9.
                position = adapter.getChapters().size() - 1 - position;
            }
            // The item is either a server ChapterList or a downloaded DBChapters, and the id is
            // read according to its type; if it is neither, the popup closes without notifying.
            Object chapter = adapter.getChapter(position);
            if (chapter instanceof ChapterList) {
                ChapterList chapterList = (ChapterList) chapter;
                listener.onChapterClick(chapterList.getId());
            } else if (chapter instanceof DBChapters) {
                DBChapters dbChapter = (DBChapters) chapter;
                listener.onChapterClick((int) dbChapter.getChapterId());
            }
            dismiss();
        }
    }

    protected void loadChapters(int seriesId) {
        final String url = BaseApi.getArticleListBySeriesIdUrl();

        // The signed parameters carry the series id under the key series_id.
        Map<String, String> params = BaseApi.buildSignedParams(activity, "series_id", seriesId);

        // On error the downloaded chapters are shown, if there are any.
        GsonRequestFactory.createListRequest(activity, url, ChapterList.class).request(new GsonVolleyRequestList.GsonRequestCallback<ChapterList>() {

            @Override
            public void onRequestOk(List<ChapterList> list) {
                onChaptersLoaded(list);
            }

            @Override
            public void onRequestErr(int code, String message) {
                // Uses the same fallback as the constructor's offline branch: downloaded chapters,
                // or an empty popup if there are none.
                if (DataTypeUtils.isListEmpty(dbChapters)) return;
                adapter.setDbChapters(dbChapters);
                mDialogChapterCount.setText(activity.getString(R.string.title_dialog_chapter_count, String.valueOf(dbChapters.size())));
                mDialogSeriesName.setText(seriesName);
            }
        }, this, null, params);
    }

    /**
     * 加载出章节列表
     */
    private void onChaptersLoaded(List<ChapterList> chapterLists) {
        // With no downloaded chapters, the server list is shown as it came.
        if (DataTypeUtils.isListEmpty(dbChapters)) {
            adapter.setChapterList(chapterLists);
            mDialogChapterCount.setText(activity.getString(R.string.title_dialog_chapter_count, String.valueOf(chapterLists.size())));
            mDialogSeriesName.setText(seriesName);
        } else {
            // Collects the downloaded ids, then flags each server chapter whose id matches; for
            // example, downloaded ids 3 and 5 against server chapters 1 to 6 give isDownload 1 to
            // chapters 3 and 5 only.
            List<Long> chapterIds = new ArrayList<>();
            for (DBChapters dbChapter : dbChapters) {
                chapterIds.add(dbChapter.getChapterId());
            }
            for (ChapterList chapter : chapterLists) {
                // The int id is widened to long so that contains compares it against the Long
                // values taken from getChapterId.
                if (chapterIds.contains((long) (chapter.getId()))) {
                    chapter.setIsDownload(1);
                }
            }
            adapter.setChapterList(chapterLists);
            mDialogChapterCount.setText(activity.getString(R.string.title_dialog_chapter_count, String.valueOf(chapterLists.size())));
            mDialogSeriesName.setText(seriesName);
        }
    }


    public void setOnClickListener(onClickListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks run just before the popup closes itself, and onChapterClick receives the
     * chapter id, not the row position.
     */
    public interface onClickListener {
        void onSeriesClick();

        void onChapterClick(int chapterId);
    }

    @Override
    public View createAnchorView() {
        return null;
    }

    @Override
    protected View getDismissView() {
        return null;
    }
}
