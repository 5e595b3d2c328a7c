/*
 * Connects a MyWalletAdapter.WalletHolder's time and description text views by id and clears them
 * on unbind.
 */
package com.dordefen.gentlyread.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class MyWalletAdapter$WalletHolder_ViewBinding implements Unbinder {
  private MyWalletAdapter.WalletHolder target;

  @UiThread
  public MyWalletAdapter$WalletHolder_ViewBinding(MyWalletAdapter.WalletHolder target,
      View source) {
    this.target = target;

    // A missing view id in item_wallet makes this lookup throw.
    target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
    target.textDesc = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'textDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletAdapter.WalletHolder target = this.target;
    // unbind can run only once per binding; the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTime = null;
    target.textDesc = null;
  }
}
