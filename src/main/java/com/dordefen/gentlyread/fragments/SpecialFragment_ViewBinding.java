/*
 * Binds SpecialFragment's mLoadingLayout to id_loading_layout, throwing if that view is missing.
 * unbind clears the field once, and a second call throws IllegalStateException.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.gentlyread.R;

public class SpecialFragment_ViewBinding implements Unbinder {
  private SpecialFragment target;

  @UiThread
  public SpecialFragment_ViewBinding(SpecialFragment target, View source) {
    this.target = target;

    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.id_loading_layout, "field 'mLoadingLayout'", BaseAbsoluteLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so the guard above rejects any repeat call.
    this.target = null;

    target.mLoadingLayout = null;
  }
}
