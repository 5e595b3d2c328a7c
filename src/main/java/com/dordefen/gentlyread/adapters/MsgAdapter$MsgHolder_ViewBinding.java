/*
 * Binds the avatar and message text views of a message row into a MsgAdapter.MsgHolder, and clears
 * them on unbind. The DateHolder binding builds on this one, and a repeated unbind throws.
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

public class MsgAdapter$MsgHolder_ViewBinding implements Unbinder {
  private MsgAdapter.MsgHolder target;

  @UiThread
  public MsgAdapter$MsgHolder_ViewBinding(MsgAdapter.MsgHolder target, View source) {
    this.target = target;

    // Every layout used for MsgHolder or DateHolder must contain both ids with these view classes,
    // or creating the holder throws.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.id_author_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.id_author_msg, "field 'tvMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgAdapter.MsgHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvMsg = null;
  }
}
