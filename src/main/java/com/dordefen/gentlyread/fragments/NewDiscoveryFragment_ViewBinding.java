/*
 * Generated ButterKnife binder that looks up the loading layout in the fragment's view, assigns it
 * to mLayout, and clears that field on unbind.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.gentlyread.R;

public class NewDiscoveryFragment_ViewBinding implements Unbinder {
  private NewDiscoveryFragment target;

  @UiThread
  public NewDiscoveryFragment_ViewBinding(NewDiscoveryFragment target, View source) {
    this.target = target;

    // Throws when the view is missing or is not a BaseAbsoluteLayout.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.id_loading_layout, "field 'mLayout'", BaseAbsoluteLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewDiscoveryFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
  }
}
