/*
 * Binds RelateRecordFragment's empty-state layout and hint view from an inflated view tree, and
 * clears both references on unbind.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class RelateRecordFragment_ViewBinding implements Unbinder {
  private RelateRecordFragment target;

  @UiThread
  public RelateRecordFragment_ViewBinding(RelateRecordFragment target, View source) {
    this.target = target;

    // This throws, naming the field, if the view is missing or is not a LinearLayout.
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.id_empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
    target.mView = Utils.findRequiredView(source, R.id.id_hint, "field 'mView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RelateRecordFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyLayout = null;
    target.mView = null;
  }
}
