/*
 * Lists the chapters of one series, identified by the series id and count passed in through
 * newInstance. When the view is created it registers on the EventBus, loads the cached comic and
 * the stored chapter rows for the series from the local database, and wires item clicks to the
 * reader. onLoadData fetches the chapter list from the server and flags chapters found among the
 * stored rows. It then hands the list to the base class and applies the last-read chapter from the
 * cached comic. After that, payment, login, read-progress and download events update the adapter's
 * items in place, and a sort label switches the adapter between normal and reversed order.
 */
package com.dordefen.gentlyread.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.fragment.BasePagerFragment;
import com.dordefen.configs.model.ChapterList;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.activitys.ReaderActivity;
import com.dordefen.gentlyread.adapters.ArticleAdapter;
import com.dordefen.gentlyread.event.ChapterIdEvent;
import com.dordefen.gentlyread.event.DownloadTaskEvent;
import com.dordefen.gentlyread.event.LoginSuccessEvent;
import com.dordefen.gentlyread.event.PaySuccess;
import com.dordefen.gentlyread.widget.DividerDecoration;
import com.dordefen.module.greendao.Comic;
import com.dordefen.module.greendao.DBChapters;
import com.dordefen.module.greendao.DatabaseManImp;
import com.dordefen.module.greendao.IDatabaseManToCache;
import com.dordefen.networks.BaseApi;
import com.dordefen.networks.rest.GsonRequestFactory;
import com.dordefen.networks.rest.GsonVolleyRequestList;
import com.dordefen.utils.DataTypeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChapterFragment extends BasePagerFragment {

    /**
     * Arguments go in a Bundle so they survive recreation of the fragment; onCreate reads them
     * back.
     */
    public static ChapterFragment newInstance(long seriesId, int seriesCount) {
        Bundle bundle = new Bundle();
        bundle.putLong(seriesIdKey, seriesId);
        bundle.putInt(seriesCountKey, seriesCount);
        ChapterFragment fragment = new ChapterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.id_series_count)
    TextView tvSeriesCount;

    @BindView(R.id.id_chapter_sort)
    TextView tvChapterSort;

    private static final String seriesIdKey = "extra_series_id";
    private static final String seriesCountKey = "extra_series_count";

    private Comic comic;
    private ArticleAdapter articleAdapter;
    private List<DBChapters> chapters;
    private long seriesId;
    private int seriesCount;
    private IDatabaseManToCache databaseManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing entries give seriesId -1 and seriesCount 0. With no Bundle at all, both keep
            // the field default 0.
            seriesId = bundle.getLong(seriesIdKey, -1);
            seriesCount = bundle.getInt(seriesCountKey, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Registered per view and unregistered in onDestroyView, so the subscribers below run only
        // while a view exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, rootView);
        initRefreshLayout();
        return rootView;
    }

    private void initRefreshLayout() {

        databaseManager = DatabaseManImp.getInstance();
        // The comic can be null when the series is not cached; onRequestOk checks for that before
        // reading the last-read chapter.
        comic = databaseManager.loadComicById(seriesId);
        chapters = databaseManager.queryDBChaptersCompleteList(seriesId);

        // articleAdapter is only assigned in createAdapter, so this relies on createAdapter having
        // already run.
        articleAdapter.setOnItemClickListener((position) -> {
            // Click positions are display positions. When the adapter is reversed, position p maps
            // to item index size-1-p; with 10 items, position 0 is item 9. notifyItemChanged still
            // receives the display position.
            int index = position;
            if (articleAdapter.isReversed())
                index = articleAdapter.getItems().size() - 1 - position;
            ChapterList bean = articleAdapter.getItems().get(index);
            if (bean != null) {
                // The chapter is marked read locally before the reader opens.
                bean.setIsRead(1);
                articleAdapter.notifyItemChanged(position);
                ReaderActivity.startWithPayHint(getContext(), bean.getId(), 1);
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An id of -1 shows the error text "系列文章ID错误" instead of the chapter count.
        if (seriesId == -1) {
            stateLayout.showErrorWithText("系列文章ID错误");
            return;
        }
        // Fills the string resource with seriesCount; the count comes from the arguments, not from
        // the loaded list.
        tvSeriesCount.setText(getString(R.string.title_series_number, String.valueOf(seriesCount)));
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void onLoadData(final boolean refresh) {
        super.onLoadData(refresh);
        // A non-refresh load goes to the network only while the list is still empty, so a list
        // that is already filled is not fetched again.
        if (refresh || articleAdapter == null || articleAdapter.getItemCount() <= 0) {
            String url = BaseApi.getArticleListBySeriesIdUrl();
            // The series id travels as the signed series_id parameter.
            Map<String, String> params = BaseApi.buildSignedParams(getContext(), "series_id", seriesId);
            GsonRequestFactory.createListRequest(getActivity(), url, ChapterList.class)
                    .request(new GsonVolleyRequestList.GsonRequestCallback<ChapterList>() {
                        @Override
                        public void onRequestOk(List<ChapterList> list) {
                            // Results arriving after the activity is gone or finishing are
                            // dropped.
                            if (getActivity() == null || getActivity().isFinishing()) return;
                            // Only a null list counts as an error; an empty list still goes
                            // through markDownloaded to onDataLoaded.
                            if (list == null) {
                                stateLayout.showErrorWithText("数据为空");
                                return;
                            }
                            markDownloaded(refresh, list);
                            // The cached comic's chapter id becomes the adapter's last-read marker
                            // after the new items are in place.
                            if (comic != null && comic.getChapterId() != null)
                                articleAdapter.setLastReadId(comic.getChapterId().intValue());
                        }

                        @Override
                        public void onRequestErr(int errorCode, String errMsg) {
                            stateLayout.showErrorWithText("数据加载失败，请重试！");
                        }
                    }, this, null, params);
        }
    }


    /**
     * Collects the chapter ids of the stored rows and sets isDownload=1 on each server item whose
     * id, widened to long, is among them. For example, stored ids [5, 7] and server ids [5, 6, 7]
     * flag 5 and 7. With no stored rows the list goes to onDataLoaded unchanged. The check uses
     * List.contains, so the cost grows with both list sizes.
     */
    private void markDownloaded(boolean refresh, List<ChapterList> list) {
        if (DataTypeUtils.isListEmpty(chapters)) {
            onDataLoaded(refresh, list);
            return;
        }
        List<Long> dbChapterIds = new ArrayList<>();
        for (DBChapters dbChapters : chapters) {
            dbChapterIds.add(dbChapters.getChapterId());
        }
        for (ChapterList bean : list) {
            if (dbChapterIds.contains((long) bean.getId())) {
                bean.setIsDownload(1);
            }
        }
        onDataLoaded(refresh, list);
    }

    @OnClick({R.id.id_chapter_sort})
    void onClick() {
        // Does nothing while the list is empty. The label names the order the next tap switches
        // to: "倒序" reverses the list and becomes "正序", and "正序" restores normal order. Any other
        // text is ignored.
        if (articleAdapter == null || articleAdapter.getItemCount() <= 0) return;
        if (tvChapterSort.getText().equals("倒序")) {
            updateSortLabel(true);
            articleAdapter.setReversed(true);
        } else if (tvChapterSort.getText().equals("正序")) {
            updateSortLabel(false);
            articleAdapter.setReversed(false);
        }
    }

    public void updateSortLabel(boolean reversed) {
        if (reversed) {
            tvChapterSort.setText("正序");
            Drawable drawable = getResources().getDrawable(R.drawable.icon_chapter_sort_down);
            // setCompoundDrawables draws a drawable only with its bounds already set, so the
            // bounds are sized to its minimum width and height here.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvChapterSort.setCompoundDrawables(null, null, drawable, null);
        } else {
            tvChapterSort.setText("倒序");
            Drawable drawable = getResources().getDrawable(R.drawable.icon_chapter_sort_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvChapterSort.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * Opens the reader on the item at the last adapter index, getItemCount()-1; with no items
     * nothing happens.
     */
    public void initViews() {
        if (articleAdapter != null && articleAdapter.getItemCount() > 0) {
            ChapterList item = articleAdapter.getItem(articleAdapter.getItemCount() - 1);
            if (item != null) {
                ReaderActivity.start(getContext(), item.getId());
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PaySuccess event) {
        if (event == null) return;
        if (articleAdapter == null) return;
        // Passes the ids carried by the payment event to the adapter to update their status; it is
        // skipped until the adapter exists.
        articleAdapter.updateStatusByIds(event.ids);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        if (event.getSuccess()) {
            // The Handler is created on the main thread, because this subscriber runs there, and
            // it runs a refresh load after 200 ms.
            Handler handler = new Handler();
            handler.postDelayed(() -> onLoadData(true),200);

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChapterIdEvent(ChapterIdEvent event) {
        if (articleAdapter != null) {
            // Marks the first item whose id matches as read. The last-read id is updated even when
            // no item matches.
            for (ChapterList article : articleAdapter.getItems()) {
                if (article.getId() == event.getChapterId()) {
                    article.setIsRead(1);
                    break;
                }
            }
            articleAdapter.setLastReadId(event.getChapterId());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadTaskEvent(DownloadTaskEvent event) {
        // Finds the item with the task's id and converts its index to a display position when the
        // adapter is reversed. A progress value of 4 clears the download flag, and any other value
        // sets it. Only that one row is redrawn, and the loop stops at the first match.
        List<ChapterList> items = articleAdapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            ChapterList article = items.get(i);
            if (article.getId() == event.taskId) {
                int position = i;
                if (articleAdapter.isReversed())
                    position = articleAdapter.getItems().size() - 1 - i;

                if (event.progress == 4) {
                    article.setIsDownload(0);
                } else {
                    article.setIsDownload(1);
                }
                articleAdapter.notifyItemChanged(position);
                break;
            }
        }
    }

    @Override
    protected MixBaseAdapter createAdapter() {
        // A typed reference is kept alongside the base class's adapter because the rest of this
        // fragment calls ArticleAdapter methods.
        articleAdapter = new ArticleAdapter(getContext());
        return articleAdapter;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new DividerDecoration(getActivity(), 1, 0, false);
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_chapter_detail;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.id_list_view;
    }

    @Override
    public int getRefreshLayoutId() {
        // No refresh layout id is supplied for this list.
        return -1;
    }

    @Override
    protected int getStateLayoutId() {
        return R.id.id_loading_layout;
    }
}
