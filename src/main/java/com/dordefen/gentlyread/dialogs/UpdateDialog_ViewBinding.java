/*
 * Binds UpdateDialog's title, content and progress bar fields by id, and sends clicks from the
 * cancel and confirm buttons to its onClick, which tells them apart by view id. Lookups use the
 * dialog's decor view unless a root is given. unbind may run only once; it nulls the three fields
 * and removes both listeners.
 */
package com.dordefen.gentlyread.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  /**
   * Button views are kept only so unbind can detach their listeners.
   */
  private View viewDialogCancel;

  private View viewDialogConfirm;

  @UiThread
  public UpdateDialog_ViewBinding(UpdateDialog target) {
    // Searching the decor view requires setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is missing or the view
    // type differs.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.id_update_title, "field 'tvVersion'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.id_update_content, "field 'tvContent'", TextView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressbar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.id_dialog_cancel, "method 'onClick'");
    viewDialogCancel = view;
    // Debouncing drops rapid repeated taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_dialog_confirm, "method 'onClick'");
    viewDialogConfirm = view;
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
    UpdateDialog target = this.target;
    // Rejects a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.tvContent = null;
    target.mProgressbar = null;

    viewDialogCancel.setOnClickListener(null);
    viewDialogCancel = null;
    viewDialogConfirm.setOnClickListener(null);
    viewDialogConfirm = null;
  }
}
