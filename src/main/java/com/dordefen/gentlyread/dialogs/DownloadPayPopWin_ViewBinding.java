/*
 * Finds the pay popup's five views by id under the given root and assigns them to its fields;
 * unbind nulls them and throws if it is called again.
 */
package com.dordefen.gentlyread.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class DownloadPayPopWin_ViewBinding implements Unbinder {
  private DownloadPayPopWin target;

  @UiThread
  public DownloadPayPopWin_ViewBinding(DownloadPayPopWin target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the view is missing or, for the four text views, is
    // not a TextView.
    target.idDownloadCost = Utils.findRequiredViewAsType(source, R.id.id_download_cost, "field 'idDownloadCost'", TextView.class);
    target.idDownloadConfirm = Utils.findRequiredViewAsType(source, R.id.id_download_confirm, "field 'idDownloadConfirm'", TextView.class);
    target.idCoinsSurplus = Utils.findRequiredViewAsType(source, R.id.id_coins_surplus, "field 'idCoinsSurplus'", TextView.class);
    target.idAutoPayState = Utils.findRequiredViewAsType(source, R.id.id_auto_pay_state, "field 'idAutoPayState'", TextView.class);
    // The dismiss view is fetched as a plain View, so any view type works for that id.
    target.idDownloadDismiss = Utils.findRequiredView(source, R.id.id_download_dismiss, "field 'idDownloadDismiss'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadPayPopWin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind throw.
    this.target = null;

    target.idDownloadCost = null;
    target.idDownloadConfirm = null;
    target.idCoinsSurplus = null;
    target.idAutoPayState = null;
    target.idDownloadDismiss = null;
  }
}
