/*
 * Attaches the single text view of SpecialAdapter's trailing "more" row holder and detaches it
 * again. The constructor stores the target and looks up special_tv as a required TextView. unbind
 * nulls the stored target before it clears specialTv, so calling it twice throws
 * IllegalStateException.
 */
package com.dordefen.gentlyread.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class SpecialAdapter$MoreViewHolder_ViewBinding implements Unbinder {
  private SpecialAdapter.MoreViewHolder target;

  @UiThread
  public SpecialAdapter$MoreViewHolder_ViewBinding(SpecialAdapter.MoreViewHolder target,
      View source) {
    this.target = target;

    target.specialTv = Utils.findRequiredViewAsType(source, R.id.special_tv, "field 'specialTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialAdapter.MoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.specialTv = null;
  }
}
