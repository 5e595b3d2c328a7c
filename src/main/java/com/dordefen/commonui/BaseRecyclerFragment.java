/*
 * Base fragment that inflates a root layout from a subclass id, then sets up an optional
 * pull-to-refresh layout and an optional RecyclerView found by further ids. The handler given to
 * the refresh layout calls onUserVisibleChanged(true, false) 1800 ms after its a(PtrFrameLayout)
 * callback, which subclasses treat as a load request. refreshing stays true until onDataLoaded or
 * onLoadFailed reaches onLoadFinished. The adapter is created once and kept when the view is
 * recreated, while rootView and refreshLayout are cleared in onDestroyView.
 */
package com.dordefen.commonui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordefen.commonui.adapter.MixBaseAdapter;
import com.dordefen.commonui.view.RefreshHeader;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public abstract class BaseRecyclerFragment<T> extends BaseFragment {

    protected static final String RECYCLER_TAG = BaseRecyclerFragment.class.getName();

    protected View rootView;
    protected MixBaseAdapter adapter;
    protected RecyclerView recyclerView;
    protected PtrFrameLayout refreshLayout;

    /**
     * True from the delayed load start until onLoadFinished; while true, the handler answers false
     * and a pending start does nothing.
     */
    protected boolean refreshing;

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is reused while set; since onDestroyView clears it, each new view is inflated
        // again. A non-positive layout id throws.
        if(rootView == null) {
            int layoutId = getRootLayoutId();
            if(layoutId > 0) {
                rootView = inflater.inflate(layoutId, container, false);
            } else {
                throw new RuntimeException(RECYCLER_TAG + "----------------------- Root LayoutId is error!!");
            }
        }
        // Runs on every onCreateView, even when rootView was reused.
        setupViews();
        return rootView;
    }

    @Override public void onDestroyView() {
        rootView = null;
        refreshLayout = null;
        super.onDestroyView();
    }

    private void setupViews() {
        if(rootView != null) {
            /** 初始化下拉刷新UI */
            setupRefresh();
            /** 初始化列表UI */
            setupRecycler();
        }
    }

    private void setupRefresh() {
        int refreshLayoutId = getRefreshLayoutId();
        // A non-positive id leaves refreshLayout null, which onLoadFinished checks.
        if(refreshLayoutId > 0) {
            refreshLayout = (PtrFrameLayout)rootView.findViewById(refreshLayoutId);
            if(isRefreshEnabled()) {
                refreshLayout.a(false);
                refreshLayout.setKeepHeaderWhenRefresh(true);
                // useCustomHeader, true at its declaration, picks RefreshHeader over the library's
                // classic header; the same header object goes to setHeaderView and to a(...).
                if(useCustomHeader) {
                    RefreshHeader refreshHeader = new RefreshHeader(getContext());
                    refreshLayout.setHeaderView(refreshHeader);
                    refreshLayout.a(refreshHeader);
                } else {
                    PtrClassicDefaultHeader refreshHeader = new PtrClassicDefaultHeader(getContext());
                    refreshLayout.setHeaderView(refreshHeader);
                    refreshLayout.a(refreshHeader);
                }
                refreshLayout.setPtrHandler(new PtrHandler() {
                    @Override public boolean a(PtrFrameLayout frame, View content, View header) {
                        // Answers false while a load is running; otherwise it returns the result
                        // of PtrDefaultHandler.b.
                        return refreshing ? false : PtrDefaultHandler.b(refreshLayout, content, header);
                    }

                    @Override public void a(PtrFrameLayout frame) {
                        // refreshing is checked again when the runnable runs, so two callbacks
                        // within the delay start only one load.
                        frame.postDelayed(new Runnable() {
                            @Override public void run() {
                                if (!refreshing) {
                                    refreshing = true;
                                    onUserVisibleChanged(true, false);
                                }
                            }
                        }, 1800);
                    }
                });
                refreshLayout.d();

            } else {
                // With refresh turned off, the layout stays in place but is disabled.
                refreshLayout.setEnabled(false);
            }
        }
    }

    private boolean useCustomHeader = true;

    private void setupRecycler() {
        int recyclerViewId = getRecyclerViewId();
        if(recyclerViewId > 0) {
            recyclerView = (RecyclerView)rootView.findViewById(recyclerViewId);
            // Stops touch events from being split between child views.
            recyclerView.setMotionEventSplittingEnabled(false);
            recyclerView.getItemAnimator().d(0L);
            recyclerView.setLayoutManager(createLayoutManager());
            recyclerView.a(createItemDecoration());
            // Assumes adapter changes never change the RecyclerView's own size.
            recyclerView.setHasFixedSize(true);
            // The adapter is created only once, so a recreated view gets the same adapter and its
            // data; a null from createAdapter leaves the RecyclerView without an adapter.
            if(adapter == null) {
                adapter = createAdapter();
            }
            if (adapter != null) {
                recyclerView.setAdapter(adapter);
            }
        }
    }

    protected abstract MixBaseAdapter createAdapter();

    protected boolean isRefreshEnabled() {
        return true;
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL);
    }

    protected void onLoadFinished(T dataList) {
        // Clearing the flag lets the next refresh start.
        refreshing = false;
        if(refreshLayout != null && refreshLayout.c()) {
            refreshLayout.d();
        }
    }
    /**
     * Overrides must call super, or refreshing stays true and later refresh callbacks start
     * nothing.
     */
    protected void onDataLoaded(boolean isRefresh, T dataList) {
        onLoadFinished(dataList);
    }
    protected void onLoadFailed(int errorCode,String errorMsg) {
        // A failure passes null as the data.
        onLoadFinished(null);
    }

    /** 根Layout的ID */
    public abstract int getRootLayoutId();
    /** RecyclerView的ID */
    public abstract int getRecyclerViewId();
    /** 下拉刷新的ID(默认使用Pull to refresh) */
    public abstract int getRefreshLayoutId();
}
