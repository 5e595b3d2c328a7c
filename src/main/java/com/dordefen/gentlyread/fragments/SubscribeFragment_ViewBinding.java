/*
 * Binds SubscribeFragment's tvHint and mEmptyLayout to id_hint and id_empty_layout, failing if
 * either view is missing. unbind nulls both fields.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class SubscribeFragment_ViewBinding implements Unbinder {
  private SubscribeFragment target;

  @UiThread
  public SubscribeFragment_ViewBinding(SubscribeFragment target, View source) {
    this.target = target;

    target.tvHint = Utils.findRequiredViewAsType(source, R.id.id_hint, "field 'tvHint'", TextView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.id_empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeFragment target = this.target;
    // A repeat unbind throws because target is cleared on the first call. No click listeners are
    // bound here, so only the fields need clearing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvHint = null;
    target.mEmptyLayout = null;
  }
}
