/*
 * Binds a SignDialog's list view and sends clicks on its confirm and close views to the dialog's
 * onClick; unbind nulls the list field and detaches both listeners.
 */
package com.dordefen.gentlyread.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class SignDialog_ViewBinding implements Unbinder {
  private SignDialog target;

  private View confirmView;
  private View closeView;

  @UiThread
  public SignDialog_ViewBinding(SignDialog target) {
    // Uses the dialog window's decor view as the root, so the dialog's content must already be set
    // for the lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignDialog_ViewBinding(final SignDialog target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.id_list_view, "field 'mListView'", RecyclerView.class);
    // One local is reused for both lookups, and each result is also kept in its own field for
    // unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.id_sign_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_sign_close, "method 'onClick'");
    closeView = view;
    // Both listeners call the same target.onClick and pass the tapped view, so onClick receives
    // whichever view was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    // Listeners are detached before the references are dropped, so neither view keeps calling into
    // the cleared dialog.
    confirmView.setOnClickListener(null);
    confirmView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
