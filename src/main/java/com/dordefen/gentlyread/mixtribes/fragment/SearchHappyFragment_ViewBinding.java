/*
 * Binds SearchHappyFragment's six view fields from the inflated root view and routes clicks on the
 * deselect and clear-all views to its onViewClicked. unbind reverses this once, clearing the
 * fields and listeners.
 */
package com.dordefen.gentlyread.mixtribes.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class SearchHappyFragment_ViewBinding implements Unbinder {
  private SearchHappyFragment target;

  /**
   * Kept so unbind can remove the click listeners.
   */
  private View viewSearchDeselect;

  private View viewSearchAll;

  @UiThread
  public SearchHappyFragment_ViewBinding(final SearchHappyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.mSearchEdittext = Utils.findRequiredViewAsType(source, R.id.search_edittext, "field 'mSearchEdittext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_deselect, "field 'mSearchDeselect' and method 'onViewClicked'");
    target.mSearchDeselect = Utils.castView(view, R.id.search_deselect, "field 'mSearchDeselect'", TextView.class);
    viewSearchDeselect = view;
    // DebouncingOnClickListener ignores a click that follows too closely on another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSearchRecently = Utils.findRequiredViewAsType(source, R.id.search_recently, "field 'mSearchRecently'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_all, "field 'mSearchAll' and method 'onViewClicked'");
    target.mSearchAll = Utils.castView(view, R.id.search_all, "field 'mSearchAll'", TextView.class);
    viewSearchAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSearchLin = Utils.findRequiredViewAsType(source, R.id.search_lin, "field 'mSearchLin'", LinearLayout.class);
    target.mSearchLv = Utils.findRequiredViewAsType(source, R.id.search_lv, "field 'mSearchLv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHappyFragment target = this.target;
    // A second unbind call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEdittext = null;
    target.mSearchDeselect = null;
    target.mSearchRecently = null;
    target.mSearchAll = null;
    target.mSearchLin = null;
    target.mSearchLv = null;

    // Removing the listeners leaves the views holding no reference to the fragment.
    viewSearchDeselect.setOnClickListener(null);
    viewSearchDeselect = null;
    viewSearchAll.setOnClickListener(null);
    viewSearchAll = null;
  }
}
