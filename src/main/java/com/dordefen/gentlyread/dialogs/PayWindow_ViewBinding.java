/*
 * Wires PayWindow's three text views from the inflated popup layout and routes confirm-button
 * clicks to PayWindow.onClick; unbind clears the fields and removes the click listener.
 */
package com.dordefen.gentlyread.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class PayWindow_ViewBinding implements Unbinder {
  private PayWindow target;

  /**
   * Kept because the confirm view is both a field and a click source, and unbind needs it to
   * remove the listener.
   */
  private View submitView;

  @UiThread
  public PayWindow_ViewBinding(final PayWindow target, View source) {
    this.target = target;

    target.tvCoins = Utils.findRequiredViewAsType(source, R.id.id_coins_txt, "field 'tvCoins'", TextView.class);
    submitView = Utils.findRequiredView(source, R.id.id_submit_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(submitView, R.id.id_submit_confirm, "field 'tvConfirm'", TextView.class);
    // DebouncingOnClickListener ignores further clicks until the current one has been dispatched,
    // so a fast double tap does not call onClick twice.
    submitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSurplus = Utils.findRequiredViewAsType(source, R.id.id_coins_surplus, "field 'tvSurplus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCoins = null;
    target.tvConfirm = null;
    target.tvSurplus = null;

    // Removing the listener stops the view holding the popup through the anonymous listener, which
    // captures target.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
