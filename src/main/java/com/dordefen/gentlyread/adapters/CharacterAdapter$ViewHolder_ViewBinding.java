/*
 * Binds and later releases the avatar, name and relation views of a character row holder.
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

public class CharacterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CharacterAdapter.ViewHolder target;

  @UiThread
  public CharacterAdapter$ViewHolder_ViewBinding(CharacterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another class, so the
    // avatar must be a RoundedImageView in the layout.
    target.rvImageView = Utils.findRequiredViewAsType(source, R.id.id_author_avatar, "field 'rvImageView'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_author_name, "field 'tvName'", TextView.class);
    target.tvRelation = Utils.findRequiredViewAsType(source, R.id.id_relation_type, "field 'tvRelation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CharacterAdapter.ViewHolder target = this.target;
    // Fails on a second unbind, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvImageView = null;
    target.tvName = null;
    target.tvRelation = null;
  }
}
