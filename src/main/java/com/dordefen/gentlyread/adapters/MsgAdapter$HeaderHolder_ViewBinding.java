/*
 * Binds the single text view of a MsgAdapter header row into HeaderHolder.tvData, and clears it on
 * unbind. A repeated unbind throws.
 */
package com.dordefen.gentlyread.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class MsgAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private MsgAdapter.HeaderHolder target;

  @UiThread
  public MsgAdapter$HeaderHolder_ViewBinding(MsgAdapter.HeaderHolder target, View source) {
    this.target = target;

    // The header view is built in code rather than inflated, so this lookup only succeeds because
    // MsgAdapter gives that TextView this exact id.
    target.tvData = Utils.findRequiredViewAsType(source, R.id.id_view_holder_text, "field 'tvData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgAdapter.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvData = null;
  }
}
