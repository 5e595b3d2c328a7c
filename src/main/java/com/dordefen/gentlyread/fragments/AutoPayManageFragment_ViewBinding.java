/*
 * Assigns the hint text view and empty layout of the auto-pay fragment from the source view, and
 * clears both in unbind.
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

public class AutoPayManageFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, so a second unbind call throws instead of clearing the fields
   * again.
   */
  private AutoPayManageFragment target;

  @UiThread
  public AutoPayManageFragment_ViewBinding(AutoPayManageFragment target, View source) {
    this.target = target;

    target.tvHint = Utils.findRequiredViewAsType(source, R.id.id_hint, "field 'tvHint'", TextView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.id_empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoPayManageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
    target.mEmptyLayout = null;
  }
}
