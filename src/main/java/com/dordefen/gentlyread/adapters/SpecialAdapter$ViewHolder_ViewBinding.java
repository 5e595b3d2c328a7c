/*
 * Connects the cover, name and extra view of a SpecialAdapter entry holder to their ids and
 * disconnects them on unbind. Two lookups also check the view type (RoundedImageView and
 * TextView); mSpecialView is fetched as a plain View without a type check. unbind clears the
 * stored target first, so a repeated call throws IllegalStateException.
 */
package com.dordefen.gentlyread.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.gentlyread.R;

public class SpecialAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SpecialAdapter.ViewHolder target;

  @UiThread
  public SpecialAdapter$ViewHolder_ViewBinding(SpecialAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mSpecialAvatar = Utils.findRequiredViewAsType(source, R.id.mSpecial_avatar, "field 'mSpecialAvatar'", RoundedImageView.class);
    target.mSpecialName = Utils.findRequiredViewAsType(source, R.id.mSpecial_name, "field 'mSpecialName'", TextView.class);
    target.mSpecialView = Utils.findRequiredView(source, R.id.mSpecial_view, "field 'mSpecialView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpecialAvatar = null;
    target.mSpecialName = null;
    target.mSpecialView = null;
  }
}
