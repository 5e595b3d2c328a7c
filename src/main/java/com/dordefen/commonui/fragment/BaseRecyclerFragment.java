/*
 * Base for a list screen with pull-to-refresh but no paging. Like the paged variant, it inflates
 * the root once and wires the refresh layout and RecyclerView from subclass ids. The refreshing
 * flag lets only one refresh load run at a time. onRefresh sets the flag and calls
 * onLoadData(true), and stopRefresh clears it. Subclasses signal completion through onDataLoaded
 * or onLoadError, and both call stopRefresh.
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
import com.dordefen.networks.rest.VolleySingleQueue;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public abstract class BaseRecyclerFragment extends BaseFragment {
    protected static final String TAG = BaseRecyclerFragment.class.getName();

    protected View rootView;
    protected SmartRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected MixBaseAdapter adapter;
    /**
     * Set when a pull starts a load. Further pulls are ignored until stopRefresh or onPause clears
     * it.
     */
    private boolean refreshing;
    private boolean refreshEnabled = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view survives view recreation, so only the wiring below is repeated.
        if (rootView == null) {
            int rootLayoutId = getRootLayoutId();
            if (rootLayoutId <= 0) {
                throw new RuntimeException(TAG + "----------------------- Root LayoutId is error!!");
            }
            rootView = inflater.inflate(rootLayoutId, container, false);
        }
        initViews();
        return rootView;
    }

    @Override
    public void onPause() {
        // Also clears the flag when a load was started but the layout no longer reports
        // refreshing, so the next pull can start a load.
        if (refreshLayout != null && (refreshLayout.isRefreshing() || refreshing)) {
            refreshLayout.finishRefresh();
            refreshing = false;
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Cancels requests tagged with this context before the view is torn down.
        VolleySingleQueue.getInstance().getRequestQueue().cancelAll(getContext());
        super.onDestroyView();
    }

    /**
     * 初始化元素
     */
    private void initViews() {
        if (rootView == null) {
            return;
        }
        initRefreshLayout();
        initRecyclerView();
    }

    /**
     * 初始化 RefreshLayout
     */
    private void initRefreshLayout() {
        int refreshLayoutId = getRefreshLayoutId();
        // An id of zero or less leaves refreshLayout null, and stopRefresh and onPause allow for
        // that.
        if (refreshLayoutId <= 0) {
            return;
        }
        refreshLayout = rootView.findViewById(refreshLayoutId);
        // When refresh is turned off, no header or listener is installed and the layout is
        // disabled.
        if (isRefreshable()) {
            refreshLayout.setRefreshHeader(new NewRefreshHeader(getContext()));
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    if (!refreshing) {
                        refreshing = true;
                        onLoadData(true);
                    }
                }
            });
        } else {
            refreshLayout.setEnabled(false);
        }
    }

    /**
     * 初始化 RecyclerView
     */
    private void initRecyclerView() {
        int recyclerViewId = getRecyclerViewId();
        if (recyclerViewId <= 0) {
            return;
        }
        if (recyclerView == null) {
            recyclerView = rootView.findViewById(recyclerViewId);
            recyclerView.setMotionEventSplittingEnabled(false);
            // The change animation is set to 0 so that updating items does not play a crossfade.
            recyclerView.getItemAnimator().setChangeDuration(0);
            recyclerView.setLayoutManager(createLayoutManager());
            recyclerView.addItemDecoration(createItemDecoration());
            recyclerView.setHasFixedSize(hasFixedSize());
        }
        //设置数据适配器
        if (adapter == null) {
            // The adapter is created once and reattached on each view creation.
            adapter = createAdapter();
        }
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * 创建布局管理器
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    /**
     * 创建分割线
     */
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
    }

    /**
     * 结束刷新刷新控件
     */
    protected void stopRefresh() {
        // The flag is cleared even when the layout is not refreshing, so a later pull is always
        // accepted.
        refreshing = false;
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 数据加载完成处理
     */
    protected void onDataLoaded(boolean refresh) {
        stopRefresh();
    }

    /**
     * 数据加载出错处理
     */
    protected void onLoadError(int code, String errMsg) {
        stopRefresh();
    }


    protected boolean hasFixedSize() {
        return true;
    }

    protected boolean isRefreshable() {
        return true;
    }

    protected abstract int getRootLayoutId();

    protected abstract int getRecyclerViewId();

    protected abstract int getRefreshLayoutId();

    protected abstract MixBaseAdapter createAdapter();

}
