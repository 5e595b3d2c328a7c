/*
 * Shows either this list or a separate empty-state view, depending on whether the adapter has any
 * items. setAdapter moves a single observer from the old adapter to the new one. Every
 * count-changing notification, and every call to setAdapter or setEmptyView, recomputes
 * visibility, so the two setters can be called in either order.
 */
package com.dordefen.commonui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * 用来处理空列表
 */

public class EmptyRecyclerView extends RecyclerView {
  private final static String TAG = "EmptyRecyclerView";

  private View emptyView;

  public EmptyRecyclerView(Context context) {
    super(context);
  }

  public EmptyRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }


  /**
   * Only full changes, inserts and removals are handled, since these are the notifications that
   * can change the item count.
   */
  private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
    @Override
    public void onChanged() {
      updateEmptyState();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
      Log.i(TAG, "onItemRangeInserted" + itemCount);
      updateEmptyState();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
      updateEmptyState();
    }
  };


  private void updateEmptyState() {
    // Until both the empty view and an adapter are set, visibility is left as it is.
    if (emptyView == null || getAdapter() == null) {
      return;
    }
    boolean emptyViewVisible = getAdapter().getItemCount() == 0;
    emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
    // The list itself is hidden when empty, so with 0 items the list is GONE and the empty view
    // VISIBLE; with 1 or more it is the reverse.
    setVisibility(emptyViewVisible ? GONE : VISIBLE);
  }

  @Override
  public void setAdapter(Adapter adapter) {
    Adapter oldAdapter = getAdapter();
    if (oldAdapter != null) {
      // Unregistering stops a replaced adapter from toggling this view's visibility later.
      oldAdapter.unregisterAdapterDataObserver(dataObserver);
    }
    super.setAdapter(adapter);
    if (adapter != null) {
      adapter.registerAdapterDataObserver(dataObserver);
    }

    updateEmptyState();
  }

  /**
   * 设置空列表时显示的view
   *
   * @param view
   */
  public void setEmptyView(View view) {
    this.emptyView = view;
    updateEmptyState();
  }
}
