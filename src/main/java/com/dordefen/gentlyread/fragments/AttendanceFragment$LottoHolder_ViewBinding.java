/*
 * Connects a lucky-draw grid cell's view holder to the views inside its item layout, and releases
 * them again. The constructor finds five views in the inflated item by id and stores them in the
 * holder's fields. unbind clears those fields and drops the holder reference.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class AttendanceFragment$LottoHolder_ViewBinding implements Unbinder {
  private AttendanceFragment.LottoHolder target;

  @UiThread
  public AttendanceFragment$LottoHolder_ViewBinding(AttendanceFragment.LottoHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the item layout, or if the view has
    // the wrong type. The quoted field name is used in that error message.
    target.layout = Utils.findRequiredViewAsType(source, R.id.id_lotto_item, "field 'layout'", RelativeLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.id_lotto_num, "field 'tvNum'", TextView.class);
    target.bgView = Utils.findRequiredView(source, R.id.id_background, "field 'bgView'");
    target.tvMask = Utils.findRequiredView(source, R.id.id_lotto_mask, "field 'tvMask'");
    target.vNone = Utils.findRequiredView(source, R.id.id_lotto_none, "field 'vNone'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceFragment.LottoHolder target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.tvNum = null;
    target.bgView = null;
    target.tvMask = null;
    target.vNone = null;
  }
}
