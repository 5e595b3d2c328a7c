/*
 * Connects SearchFragment's annotated view fields and its cancel-button click to views in an
 * inflated layout, and undoes that in unbind. The constructor looks up each view by id and fails
 * with a message naming the field if the view is missing or has the wrong type. unbind nulls every
 * bound field and detaches the click listener, and it may run only once for each binding.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.commonui.widget.ClearEditText;
import com.dordefen.commonui.widget.CommonTabLayout;
import com.dordefen.gentlyread.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  /**
   * Kept so unbind can remove the listener it set.
   */
  private View cancelView;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    target.mEditView = Utils.findRequiredViewAsType(source, R.id.id_edit_search, "field 'mEditView'", ClearEditText.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.id_ref_recycler, "field 'mListView'", RecyclerView.class);
    target.mArticleView = Utils.findRequiredViewAsType(source, R.id.id_article_list, "field 'mArticleView'", RecyclerView.class);
    target.mSearchDetailLayout = Utils.findRequiredViewAsType(source, R.id.id_search_detail_layout, "field 'mSearchDetailLayout'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_search_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.id_search_tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
    view = Utils.findRequiredView(source, R.id.id_search_cancel, "method 'onClick'");
    cancelView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before forwarding the click to
    // SearchFragment.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditView = null;
    target.mListView = null;
    target.mArticleView = null;
    target.mSearchDetailLayout = null;
    target.mViewPager = null;
    target.mTabLayout = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
