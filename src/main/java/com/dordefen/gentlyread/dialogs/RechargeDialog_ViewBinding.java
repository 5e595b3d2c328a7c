/*
 * Binds a RechargeDialog. The money and coin TextViews go into the dialog's fields, and the close,
 * wechat and ali views send debounced taps to the dialog's onClick(View), which branches on the
 * id. The one-argument constructor searches the window's decor view, so it must run after
 * setContentView, as it does in onCreate. unbind clears the two fields and three listeners, and it
 * throws if the binding was already released.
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

public class RechargeDialog_ViewBinding implements Unbinder {
  private RechargeDialog target;

  private View viewRechargeClose;

  private View viewRechargeWechat;

  private View viewRechargeAli;

  @UiThread
  public RechargeDialog_ViewBinding(RechargeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeDialog_ViewBinding(final RechargeDialog target, View source) {
    this.target = target;

    View view;
    // Both text fields are assigned before any listener is attached, so onCreate can set their
    // text right after binding.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.id_recharge_amount_money, "field 'tvMoney'", TextView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.id_recharge_amount_coin, "field 'tvCoin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_recharge_close, "method 'onClick'");
    viewRechargeClose = view;
    // The listener is debounced, so a second tap that arrives before the first is handled is
    // dropped rather than reaching onClick again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_recharge_wechat, "method 'onClick'");
    viewRechargeWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_recharge_ali, "method 'onClick'");
    viewRechargeAli = view;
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
    RechargeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.tvCoin = null;

    viewRechargeClose.setOnClickListener(null);
    viewRechargeClose = null;
    viewRechargeWechat.setOnClickListener(null);
    viewRechargeWechat = null;
    viewRechargeAli.setOnClickListener(null);
    viewRechargeAli = null;
  }
}
