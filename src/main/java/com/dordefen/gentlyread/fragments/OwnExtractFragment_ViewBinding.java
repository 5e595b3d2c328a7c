/*
 * Connects OwnExtractFragment to its layout for ButterKnife. The constructor finds root_layout and
 * wallet_recyclerview in source and writes them into the fragment's package-visible fields, and
 * unbind sets both back to null.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.gentlyread.R;

public class OwnExtractFragment_ViewBinding implements Unbinder {
  private OwnExtractFragment target;

  @UiThread
  public OwnExtractFragment_ViewBinding(OwnExtractFragment target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", BaseAbsoluteLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.wallet_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnExtractFragment target = this.target;
    // unbind works only once: after the first call target is null, and another call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.recyclerView = null;
  }
}
