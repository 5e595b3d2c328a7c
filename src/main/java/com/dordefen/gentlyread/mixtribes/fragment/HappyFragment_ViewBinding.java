/*
 * Binds HappyFragment's tab layout, status-bar spacer, view pager and loading layout from the
 * inflated view; Utils fails the lookup if a required view is missing or has the wrong type.
 * unbind nulls those fields and throws if it is called twice.
 */
package com.dordefen.gentlyread.mixtribes.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.commonui.widget.SlidingTabLayout;
import com.dordefen.gentlyread.R;

public class HappyFragment_ViewBinding implements Unbinder {
  private HappyFragment target;

  @UiThread
  public HappyFragment_ViewBinding(HappyFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.id_happy_tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mView = Utils.findRequiredView(source, R.id.id_home_view, "field 'mView'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_happy_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.id_loading_layout, "field 'mLayout'", BaseAbsoluteLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HappyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what lets HappyFragment's network callbacks see mLayout == null once
    // the view is destroyed.
    target.mTabLayout = null;
    target.mView = null;
    target.mViewPager = null;
    target.mLayout = null;
  }
}
