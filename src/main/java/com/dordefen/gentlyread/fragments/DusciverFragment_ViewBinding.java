/*
 * Finds the four views DusciverFragment marks with @BindView inside the given root and assigns
 * them to its fields; unbind sets those fields back to null.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.commonui.widget.SlidingTabLayout;
import com.dordefen.gentlyread.R;

public class DusciverFragment_ViewBinding implements Unbinder {
  private DusciverFragment target;

  @UiThread
  public DusciverFragment_ViewBinding(DusciverFragment target, View source) {
    // Kept so unbind knows which fragment to clear.
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in its message.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.id_base_absolute_layout, "field 'mLoadingLayout'", BaseAbsoluteLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.id_discover_tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_view_pager, "field 'mViewPager'", ViewPager.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.id_update_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DusciverFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingLayout = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.tvHint = null;
  }
}
