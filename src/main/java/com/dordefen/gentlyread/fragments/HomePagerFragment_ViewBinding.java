/*
 * Binds the home screen's tab bar, pager, header and search icon to the fragment's fields, and
 * sends search-icon clicks to its onClick. The constructor must run after the layout is inflated,
 * and unbind must be called once to clear the fields and detach the listener.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.commonui.widget.SegmentTabLayout;
import com.dordefen.gentlyread.R;

/**
 * Holds the fragment until unbind; null afterwards marks the binding as spent.
 */
public class HomePagerFragment_ViewBinding implements Unbinder {
  private HomePagerFragment fragment;

  /**
   * The search icon is kept here only so unbind can remove its click listener.
   */
  private View searchButton;

  @UiThread
  public HomePagerFragment_ViewBinding(final HomePagerFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mTabLayout = Utils.findRequiredViewAsType(source, R.id.id_home_tab_layout, "field 'mTabLayout'", SegmentTabLayout.class);
    fragment.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_view_pager, "field 'mViewPager'", ViewPager.class);
    fragment.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.id_home_page_header, "field 'mTitleLayout'", RelativeLayout.class);
    // The search icon is both a field and a click target, so it is found once, cast to ImageView
    // for the field, and given the listener.
    View view = Utils.findRequiredView(source, R.id.id_home_search, "field 'ivSearch' and method 'onClick'");
    fragment.ivSearch = Utils.castView(view, R.id.id_home_search, "field 'ivSearch'", ImageView.class);
    searchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Passes the clicked view on so the fragment's onClick can switch on its id.
        fragment.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePagerFragment fragment = this.fragment;
    // Calling unbind twice throws instead of clearing fields a second time.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.mTabLayout = null;
    fragment.mViewPager = null;
    fragment.mTitleLayout = null;
    fragment.ivSearch = null;

    // Removing the listener ensures that a retained view no longer calls into the fragment.
    searchButton.setOnClickListener(null);
    searchButton = null;
  }
}
