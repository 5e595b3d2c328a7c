// Stand-in for com.scwang.smartrefresh.layout.api.RefreshFooter (SmartRefreshLayout 1.0.x,
// not served by Maven Central): the callbacks SmartRefreshLayout gives its load-more footer.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshFooter {

    View getView();

    void onStartAnimator(RefreshLayout layout, int footerHeight, int extendHeight);

    int onFinish(RefreshLayout layout, boolean success);

    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);

    /** Returns true when the footer shows the "no more data" state. */
    boolean setLoadmoreFinished(boolean finished);
}
