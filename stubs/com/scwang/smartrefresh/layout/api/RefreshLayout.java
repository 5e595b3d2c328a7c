// Stand-in for com.scwang.smartrefresh.layout.api.RefreshLayout (SmartRefreshLayout 1.0.x,
// not served by Maven Central): the calls the app makes on a refresh layout.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * Declares only some of the methods of the library's RefreshLayout; the real interface has more,
 * such as setHeaderHeight and setPrimaryColors.
 */
public interface RefreshLayout {

    ViewGroup getLayout();

    RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout setRefreshFooter(RefreshFooter footer);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener);

    RefreshLayout setEnableRefresh(boolean enable);

    RefreshLayout setEnableLoadmore(boolean enable);

    RefreshLayout setLoadmoreFinished(boolean finished);

    boolean isLoadmoreFinished();

    boolean isRefreshing();

    boolean isLoading();

    RefreshState getState();

    boolean autoRefresh();

    boolean autoLoadmore();

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadmore();

    RefreshLayout finishLoadmore(int delayed);
}
