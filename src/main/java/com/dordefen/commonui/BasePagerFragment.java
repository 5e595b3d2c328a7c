/*
 * Adds page-by-page loading on top of BaseRecyclerFragment. The MoreOnScroller callback on the
 * recycler view schedules onUserVisibleChanged(false, true) as a load-more request, while a retry
 * from the state layout calls it with true, which first resets paging to page 1. Subclasses load
 * data in their override and report through onPageLoaded or onLoadFailed, which clear loadingMore,
 * update the state layout and adapter, and move currentPage forward only after a page holding
 * data. Subclasses that override onUserVisibleChanged must call super for the reset to happen.
 */
package com.dordefen.commonui;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordefen.commonui.adapter.PagerAdapter;
import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.commonui.widget.MoreOnScroller;
import com.dordefen.utils.DataTypeUtils;

import java.util.List;

public abstract class BasePagerFragment extends BaseRecyclerFragment {

    protected BaseAbsoluteLayout stateLayout;

    private static final int DEFAULT_PAGE_SIZE = 10;

    private boolean retryEnabled = true;
    private boolean loadMoreEnabled = true;

    /**
     * One-based number of the next page to request.
     */
    private int currentPage = 1;
    /**
     * loadingMore blocks further load-more requests until a load succeeds or fails; noMoreData
     * blocks them after a later page comes back without data, until resetPage clears it.
     */
    private boolean loadingMore, noMoreData;

    /**
     * Holds the delayed load-more runnable; onDestroyView empties its queue so no load starts
     * after the view is gone.
     */
    private final Handler loadMoreHandler = new Handler();

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The superclass builds rootView and recyclerView, so listeners can only be attached after
        // it returns.
        super.onCreateView(inflater, container, savedInstanceState);
        initListeners();
        return rootView;
    }

    @Override public void onDestroyView() {
        loadMoreHandler.removeCallbacksAndMessages(null);
        loadingMore = false;
        if (adapter instanceof PagerAdapter) {
            ((PagerAdapter) adapter).a(false);
        }
        super.onDestroyView();
    }

    private void initListeners() {
        recyclerView.a(new MoreOnScroller() {
            @Override public void a(View view) {
                // While a page is loading, or after the last page, further callbacks are ignored.
                if (isLoadMoreEnabled() && !loadingMore && !noMoreData) {
                    if (adapter instanceof PagerAdapter) {
                        ((PagerAdapter) BasePagerFragment.this.adapter).a(true);
                    }

                    // The request runs 2000 ms later, but loadingMore is set at once, so callbacks
                    // during the wait start nothing.
                    loadMoreHandler.postDelayed(new Runnable() {
                        @Override public void run() {
                            onUserVisibleChanged(false, true);
                        }
                    }, 2000);
                    loadingMore = true;
                }
            }
        });

        int stateLayoutResId = getStateLayoutResId();
        // The state layout is optional; a non-positive id leaves stateLayout null, which the load
        // callbacks check.
        if (stateLayoutResId > 0) {
            stateLayout = (BaseAbsoluteLayout) rootView.findViewById(stateLayoutResId);
            stateLayout.setErrorRetryListener(new BaseAbsoluteLayout.OnErrorRetryListener() {
                @Override public void a() {
                    if (retryEnabled) {
                        stateLayout.h();
                        // A retry reloads from page 1.
                        onUserVisibleChanged(true, false);
                    }
                }
            });
        }
    }

    /** Refresh时重置加载页码 */
    protected void resetPage() {
        currentPage = 1;
        noMoreData = false;
    }

    protected int getCurrentPage() {
        return currentPage;
    }

    protected boolean isLoadingMore() {
        return loadingMore;
    }

    protected boolean isRetryEnabled() {
        return retryEnabled;
    }

    protected boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    @Override protected void onUserVisibleChanged(boolean visibleStateChanged, boolean isVisibleToUser) {
        if (visibleStateChanged) {
            resetPage();
        }
    }

    /** 处理加载成功后的数据 */
    protected void onPageLoaded(boolean isRefresh, List dataList) {
        super.onDataLoaded(isRefresh, dataList);
        loadingMore = false;
        if (adapter instanceof PagerAdapter) {
            ((PagerAdapter) adapter).a(false);
        }
        if (DataTypeUtils.a(dataList)) {
            // A first page without data goes to the state layout when there is one; otherwise
            // further load-more requests stop.
            if (currentPage == 1 && stateLayout != null) {
                stateLayout.e();
            } else {
                noMoreData = true;
            }

        } else {
            if (stateLayout != null) {
                stateLayout.f();
            }
            // A refresh goes to adapter.a and a later page to adapter.b.
            if (isRefresh) {
                adapter.a(dataList);
            } else {
                adapter.b(dataList);
            }
            // Example: after pages 1 and 2 load with data, the next request asks for page 3.
            currentPage++;
        }
    }

    @Override protected void onLoadFailed(int errorCode, String errorMsg) {
        super.onLoadFailed(errorCode, errorMsg);
        loadingMore = false;
        if (adapter instanceof PagerAdapter) {
            ((PagerAdapter) adapter).a(false);
        }
        // A failed first page goes to the state layout when one exists; a failed later page keeps
        // the loaded list and shows errorMsg as a toast.
        if (currentPage == 1 && stateLayout != null) {
            stateLayout.g();
        } else {
            showToast(errorMsg);
        }
    }

    /**
     * Id of the state layout inside rootView; zero or less disables retry handling.
     */
    protected abstract int getStateLayoutResId();
}
