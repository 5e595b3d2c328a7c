package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

/**
 * Binds the fragment's empty layout, hint text and go-listen button to views under source.
 * unbind() undoes every assignment made here.
 */
public class TicketRecordFragment_ViewBinding implements Unbinder {
  private TicketRecordFragment target;

  private View viewGotoListen;

  @UiThread
  public TicketRecordFragment_ViewBinding(final TicketRecordFragment target, View source) {
    this.target = target;

    View view;
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.id_empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.id_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_goto_listen, "method 'onClick'");
    viewGotoListen = view;
    // Taps on the go-listen view reach target.onClick through a debouncing listener, so rapid
    // repeated taps are not all delivered.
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
    TicketRecordFragment target = this.target;
    // A second unbind throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyLayout = null;
    target.tvHint = null;

    viewGotoListen.setOnClickListener(null);
    viewGotoListen = null;
  }
}
