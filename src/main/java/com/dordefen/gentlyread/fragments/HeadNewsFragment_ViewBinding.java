/*
 * Connects HeadNewsFragment's view fields to views found by resource id in a given root, and
 * clears them again on unbind. The constructor fills mNewsTabLayout, mViewPager and mView. unbind
 * may run only once per binding, because it nulls its own target reference first and a second call
 * throws.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.commonui.widget.SegmentTabLayout;
import com.dordefen.gentlyread.R;

public class HeadNewsFragment_ViewBinding implements Unbinder {
  private HeadNewsFragment target;

  @UiThread
  public HeadNewsFragment_ViewBinding(HeadNewsFragment target, View source) {
    this.target = target;

    target.mNewsTabLayout = Utils.findRequiredViewAsType(source, R.id.id_news_tab_layout, "field 'mNewsTabLayout'", SegmentTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_view_pager, "field 'mViewPager'", ViewPager.class);
    // findRequiredView throws if the id is not inside source, so the layout must contain all three
    // ids.
    target.mView = Utils.findRequiredView(source, R.id.id_home_view, "field 'mView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment with no references to views that are no longer
    // bound.
    target.mNewsTabLayout = null;
    target.mViewPager = null;
    target.mView = null;
  }
}
