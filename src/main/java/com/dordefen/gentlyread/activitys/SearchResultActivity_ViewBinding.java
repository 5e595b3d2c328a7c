/*
 * Looks up the search screen's views inside a source view and stores the edit field and two
 * RecyclerViews into the activity's fields. It also sends clicks on the right-hand text view to
 * the activity's onClick. The one-argument constructor uses the window's decor view as the source.
 * unbind clears every stored reference and detaches the click listener, and it may run only once
 * per binding.
 */
package com.dordefen.gentlyread.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.commonui.widget.ClearEditText;
import com.dordefen.gentlyread.R;

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View viewTvRight;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    // An activity has no item view of its own, so the whole window's view tree is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used in the exception thrown when the id is missing or the view
    // has another type, so the layout must contain all three ids.
    target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", ClearEditText.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mListView'", RecyclerView.class);
    target.mSeeds = Utils.findRequiredViewAsType(source, R.id.id_search_seeds, "field 'mSeeds'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    viewTvRight = view;
    // The debouncing listener ignores a burst of rapid repeat taps, so onClick runs once per burst
    // rather than once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultActivity target = this.target;
    // Nulling the target first means a second unbind throws here instead of clearing fields that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_search = null;
    target.mListView = null;
    target.mSeeds = null;

    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
