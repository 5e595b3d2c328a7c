/*
 * Wires UnConcernDialog's cancel and confirm buttons to its onViewClick through debouncing
 * listeners. Both buttons are looked up as required views in the given root or in the dialog's
 * decor view. No view fields are bound, so unbind only clears the target and detaches both
 * listeners; calling it twice throws.
 */
package com.dordefen.gentlyread.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class UnConcernDialog_ViewBinding implements Unbinder {
  private UnConcernDialog target;

  /**
   * Both button views are held so unbind can remove their listeners.
   */
  private View viewConfirm;

  private View viewCancel;

  @UiThread
  public UnConcernDialog_ViewBinding(UnConcernDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnConcernDialog_ViewBinding(final UnConcernDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_confirm, "method 'onViewClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so onViewClick can tell the two buttons apart by id.
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_cancel, "method 'onViewClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Guards against a repeated unbind after target was nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
