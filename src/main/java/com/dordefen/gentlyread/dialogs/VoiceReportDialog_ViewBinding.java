/*
 * Binds a VoiceReportDialog to its inflated layout. The constructor looks up the list view and the
 * cancel and confirm buttons, and sends both button clicks to the dialog's onClick; unbind later
 * detaches them.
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

public class VoiceReportDialog_ViewBinding implements Unbinder {
  private VoiceReportDialog target;

  private View cancelView;

  private View confirmView;

  @UiThread
  public VoiceReportDialog_ViewBinding(VoiceReportDialog target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent from source, so a layout missing any of the three
    // views fails here at bind time.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.id_list_view, "field 'mListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.id_cancel, "method 'onClick'");
    cancelView = view;
    // The debouncing listener ignores a click that follows too quickly after one it accepted, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_confirm, "method 'onClick'");
    confirmView = view;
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
    VoiceReportDialog target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
