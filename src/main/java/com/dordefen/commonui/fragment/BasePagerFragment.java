/*
 * Drives a paged list screen that holds a SmartRefreshLayout, a RecyclerView and an optional state
 * layout. Subclasses name these views by id, and onCreateView inflates the root once and then
 * wires the views each time. Pull-to-refresh calls onLoadData(true) and load-more calls
 * onLoadData(false). A refresh goes through tryLoad, which resets pageIndex to 1 and reopens
 * load-more. The subclass reports results through onDataLoaded or onDataError. These choose
 * between the empty, error and content states, replace or append adapter items, close the refresh
 * indicators and advance pageIndex.
 */
package com.dordefen.commonui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.view.NewRefreshHeader;
import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.networks.rest.VolleySingleQueue;
import com.dordefen.utils.DataTypeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.List;

/**
 * Paged list fragment. Pages start at 1, and a page shorter than pageSize ends paging. The
 * optional state layout shows loading, empty, error or content.
 */
public abstract class BasePagerFragment extends BaseFragment {
    private int pageSize = 15;
    protected static final String TAG = BasePagerFragment.class.getName();

    protected View rootView;
    /**
     * The page the next request should fetch. onDataLoaded raises it after each non-empty page,
     * and tryLoad resets it to 1.
     */
    private int pageIndex = 1;
    protected SmartRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected MixBaseAdapter adapter;
    protected BaseAbsoluteLayout stateLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across view recreation, so later calls reuse it and only rerun the
        // wiring.
        if (rootView == null) {
            int rootLayoutId = getRootLayoutId();
            // An id of zero or less is a configuration error and throws at once.
            if (rootLayoutId <= 0) {
                throw new RuntimeException(TAG + "----------------------- Root LayoutId is error!!");
            }
            rootView = inflater.inflate(rootLayoutId, container, false);
        }
        initViews();
        return rootView;
    }

    /**
     * 初始化 element
     */
    private void initViews() {
        if (rootView == null) {
            return;
        }
        initStateLayout();
        initRefreshLayout();
        initRecyclerView();
    }

    /**
     * 初始化 StateLayout
     */
    private void initStateLayout() {
        int stateLayoutId = getStateLayoutId();
        // The state layout is optional, and an id of zero or less leaves stateLayout null.
        if (stateLayoutId > 0) {
            stateLayout = rootView.findViewById(stateLayoutId);
            stateLayout.setErrorRetryListener(new BaseAbsoluteLayout.OnErrorRetryListener() {
                @Override
                public void onRetry() {
                    // Retry shows the loading state and then runs a refresh load from page 1.
                    if (!shouldRetryOnError()) {
                        return;
                    }
                    stateLayout.showLoading();
                    onLoadData(true);
                }
            });
        }
    }

    /**
     * 初始化 RefreshLayout
     */
    private void initRefreshLayout() {
        int refreshLayoutId = getRefreshLayoutId();
        if (refreshLayoutId <= 0) return;
        refreshLayout = rootView.findViewById(refreshLayoutId);
        if (refreshLayout != null) {
            refreshLayout.setRefreshHeader(new NewRefreshHeader(getContext()));
            refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
            refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshlayout) {
                    onLoadData(false);
                }

                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    onLoadData(true);
                }
            });
            // With paging off, load-more is marked finished from the start, so it never fires.
            if (!isPagingEnabled()) {
                refreshLayout.setLoadmoreFinished(true);
            }
            if (!isLoadMoreEnabled()) {
                refreshLayout.setEnableLoadmore(false);
            }
            if (!isRefreshEnabled()) {
                refreshLayout.setEnableRefresh(false);
            }
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        int recyclerViewId = getRecyclerViewId();
        if (recyclerViewId <= 0) {
            return;
        }
        // The RecyclerView is set up only once. The adapter, created only once, is reattached on
        // every view creation.
        if (recyclerView == null) {
            recyclerView = rootView.findViewById(recyclerViewId);
            recyclerView.setMotionEventSplittingEnabled(false);
            recyclerView.getItemAnimator().setChangeDuration(0);
            recyclerView.setLayoutManager(createLayoutManager());
            recyclerView.addItemDecoration(createItemDecoration());
            recyclerView.setHasFixedSize(hasFixedSize());
        }
        // 设置数据适配器
        if (adapter == null) {
            adapter = createAdapter();
        }
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Only a refresh resets paging. A load-more (refresh false) keeps pageIndex as onDataLoaded
     * last left it.
     */
    @Override
    protected void onLoadData(boolean refresh) {
        if (refresh) {
            tryLoad();
        }
    }

    /**
     * 首次加载或下拉刷新时，重置页码
     */
    protected void tryLoad() {
        // This is separate from BaseFragment's private tryLoad. It only resets paging state and
        // starts no request.
        pageIndex = 1;
        if (refreshLayout != null && isPagingEnabled()) {
            // Reopens load-more that a short or empty page had closed, so that refreshing makes
            // more pages fetchable again.
            if (refreshLayout.isLoadmoreFinished()) {
                refreshLayout.setLoadmoreFinished(false);
            }
        }
    }

    /**
     * 数据加载完成处理
     */
    protected void onDataLoaded(boolean refresh, List data) {
        // An empty first page shows the empty state only when a state layout exists. Otherwise, or
        // on a later page, the load-more indicator closes and paging is marked finished.
        if (DataTypeUtils.isListEmpty(data)) {
            // no data anymore
            if (pageIndex == 1 && stateLayout != null) {
                finishRefresh();
                stateLayout.showEmpty();
            } else {
                if (refreshLayout != null) {
                    finishLoadMore();
                    refreshLayout.setLoadmoreFinished(true);
                }
            }
        } else {
            if (stateLayout != null) {
                stateLayout.showContent();
            }

            // Any non-refresh result is appended as the next page.
            if (refresh && adapter != null) {
                finishRefresh();
                adapter.replaceItems(data);
            } else {
                finishLoadMore();
                adapter.appendItems(data);
            }

            // For example, 9 items with a page size of 15 means there is no further page.
            if (data.size() < pageSize && isPagingEnabled()) {
                // 数据不足一页时禁用加载更多
                if (refreshLayout != null) {
                    refreshLayout.setLoadmoreFinished(true);
                }
            }
            // Raised only for non-empty data. For example, after page 1 returns 15 items the next
            // load-more asks for page 2.
            pageIndex++; // pageIndex increase
        }
    }

    /**
     * 数据加载出错处理
     */
    protected void onDataError(int code, String errMsg) {
        // Only a first-page failure with a state layout shows the error screen. Other failures
        // stop both indicators and show the message as a toast.
        if (pageIndex == 1 && stateLayout != null) {
            finishRefresh();
            stateLayout.showErrorWithText(errMsg);
        } else {
            finishRefresh();
            finishLoadMore();
            showToast2(errMsg);
        }
    }

    /**
     * 创建布局管理器
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    /**
     * 创建列表分隔线
     */
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
    }

    /**
     * 结束刷新
     */
    protected void finishRefresh() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 结束加载
     */
    protected void finishLoadMore() {
        if (refreshLayout != null && refreshLayout.isLoading()) {
            // Passes 500 as the delay to SmartRefreshLayout.finishLoadmore.
            refreshLayout.finishLoadmore(500);
        }
    }

    protected abstract int getRootLayoutId();

    protected abstract int getRecyclerViewId();

    protected abstract int getRefreshLayoutId();

    protected abstract int getStateLayoutId();

    protected abstract MixBaseAdapter createAdapter();

    protected boolean hasFixedSize() {
        return true;
    }

    /** Items a full page holds; a shorter page ends paging. */
    protected void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    protected int getPageIndex() {
        return pageIndex;
    }

    protected boolean shouldRetryOnError() {
        return true;
    }

    /**
     * These three helpers read refreshLayout without a null check, so they need a valid refresh
     * layout id.
     */
    protected boolean isLoadingMore() {
        return refreshLayout.isLoading();
    }

    protected boolean isRefreshing() {
        return refreshLayout.isRefreshing();
    }

    protected boolean isRefreshingOrLoading() {
        return refreshLayout.isRefreshing() || refreshLayout.isLoading();
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected boolean isRefreshEnabled() {
        return true;
    }

    protected boolean isPagingEnabled() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any running indicator so it does not stay visible while the fragment is paused.
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            } else if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadmore();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels Volley requests whose tag is this fragment's context. It only reaches requests
        // tagged that way.
        VolleySingleQueue.getInstance().getRequestQueue().cancelAll(getContext());
    }
}
