/*
 * Connects AccountRecordFragment's fields and its click handler to views in the fragment's
 * inflated layout. The constructor looks up each required view by id, puts four of them into the
 * fragment's fields, and gives six views a debouncing click listener that forwards to the
 * fragment's onClick. Those six views are also kept here, so that unbind can detach their
 * listeners and drop every reference. A second call to unbind fails, because target is already
 * null by then.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.gentlyread.R;

public class AccountRecordFragment_ViewBinding implements Unbinder {
  private AccountRecordFragment target;

  /**
   * These references exist only so that unbind can remove the listeners; the fragment never sees
   * them.
   */
  private View ticketView;
  private View codeView;
  private View autoBuyView;
  private View subscriptView;
  private View exchangeView;
  private View rechargeView;

  @UiThread
  public AccountRecordFragment_ViewBinding(final AccountRecordFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the failure that is raised when the layout lacks this id.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.id_loading_layout, "field 'mLoadingLayout'", BaseAbsoluteLayout.class);
    target.tvSurplus = Utils.findRequiredViewAsType(source, R.id.id_surplus_coin, "field 'tvSurplus'", TextView.class);
    // The ticket view is both a field and a click source, so it is found once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.id_account_ticket, "field 'tvTicket' and method 'onClick'");
    target.tvTicket = Utils.castView(view, R.id.id_account_ticket, "field 'tvTicket'", TextView.class);
    ticketView = view;
    // DebouncingOnClickListener drops clicks that come too close together, and it passes the
    // clicked view on so that onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_invite_input_code, "field 'mCodeView' and method 'onClick'");
    target.mCodeView = Utils.castView(view, R.id.id_invite_input_code, "field 'mCodeView'", LinearLayout.class);
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view and the three after it only take clicks, so no fragment field is set for them.
    view = Utils.findRequiredView(source, R.id.id_comic_auto_buy, "method 'onClick'");
    autoBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_subscript_cartoon, "method 'onClick'");
    subscriptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_account_exchange, "method 'onClick'");
    exchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_active_recharge, "method 'onClick'");
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountRecordFragment target = this.target;
    // This guard rejects any unbind after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call trips the guard above.
    this.target = null;

    target.mLoadingLayout = null;
    target.tvSurplus = null;
    target.tvTicket = null;
    target.mCodeView = null;

    // Each listener captures the fragment, so it is removed here to stop the view holding on to
    // the fragment.
    ticketView.setOnClickListener(null);
    ticketView = null;
    codeView.setOnClickListener(null);
    codeView = null;
    autoBuyView.setOnClickListener(null);
    autoBuyView = null;
    subscriptView.setOnClickListener(null);
    subscriptView = null;
    exchangeView.setOnClickListener(null);
    exchangeView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
  }
}
