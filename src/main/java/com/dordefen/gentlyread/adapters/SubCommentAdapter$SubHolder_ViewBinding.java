/*
 * Binds the six views of a comment-reply row holder and releases them. The constructor looks up
 * the layout, name, time and content views and the avatar as required views of their declared
 * types, and the divider as a plain View. Each lookup passes the field name for its error message.
 * unbind reads the target, clears this.target and then nulls every field, so a second unbind
 * throws IllegalStateException.
 */
package com.dordefen.gentlyread.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.gentlyread.R;

public class SubCommentAdapter$SubHolder_ViewBinding implements Unbinder {
  private SubCommentAdapter.SubHolder target;

  @UiThread
  public SubCommentAdapter$SubHolder_ViewBinding(SubCommentAdapter.SubHolder target, View source) {
    this.target = target;

    target.subLayout = Utils.findRequiredViewAsType(source, R.id.id_reply_layout, "field 'subLayout'", LinearLayout.class);
    target.tvSubName = Utils.findRequiredViewAsType(source, R.id.id_reply_name, "field 'tvSubName'", TextView.class);
    target.tvSubTime = Utils.findRequiredViewAsType(source, R.id.id_reply_create_time, "field 'tvSubTime'", TextView.class);
    target.tvSubContent = Utils.findRequiredViewAsType(source, R.id.id_reply_detail_info, "field 'tvSubContent'", TextView.class);
    // The divider is not type-checked, so any view type under id_sub_divider is accepted.
    target.mDivider = Utils.findRequiredView(source, R.id.id_sub_divider, "field 'mDivider'");
    target.mSubAvatar = Utils.findRequiredViewAsType(source, R.id.id_sub_avatar, "field 'mSubAvatar'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubCommentAdapter.SubHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subLayout = null;
    target.tvSubName = null;
    target.tvSubTime = null;
    target.tvSubContent = null;
    target.mDivider = null;
    target.mSubAvatar = null;
  }
}
