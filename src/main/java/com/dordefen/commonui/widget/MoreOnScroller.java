package com.dordefen.commonui.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Scroll listener for load-more lists: onLoadMore is called when a downward scroll reaches the
 * end of the list, with the list as its argument.
 */
public abstract class MoreOnScroller extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only a scroll towards the end counts; the end is reached when the list cannot scroll
        // further down.
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            onLoadMore(recyclerView);
        }
    }

    public abstract void onLoadMore(View view);
}
