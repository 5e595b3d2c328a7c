/*
 * Connects a ConcernAdapter.ConcernViewHolder to the views of one inflated row and later
 * disconnects it. The constructor looks up each view by id in the row and stores it in the
 * holder's package-visible fields. unbind() releases those fields again. The two calls pair up:
 * one construction, then at most one unbind().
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

public class ConcernAdapter$ConcernViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here. It becomes null once unbind() has run, which is how a
   * repeated unbind() is detected.
   */
  private ConcernAdapter.ConcernViewHolder holder;

  @UiThread
  public ConcernAdapter$ConcernViewHolder_ViewBinding(ConcernAdapter.ConcernViewHolder holder, View view) {
    this.holder = holder;

    // Each required lookup throws an exception naming the field if the id is absent or the view is
    // not of the given class, so a layout change shows up when the holder is built.
    holder.ivAvatar = Utils.findRequiredViewAsType(view, R.id.id_concern_avatar, "field 'ivAvatar'", RoundedImageView.class);
    holder.tvAuthorName = Utils.findRequiredViewAsType(view, R.id.id_author_name, "field 'tvAuthorName'", TextView.class);
    holder.tvAuthorDes = Utils.findRequiredViewAsType(view, R.id.id_author_description, "field 'tvAuthorDes'", TextView.class);
    holder.tvUpdateTime = Utils.findRequiredViewAsType(view, R.id.id_update_time, "field 'tvUpdateTime'", TextView.class);
    // No cast is needed here because mHint is declared as a plain View.
    holder.mHint = Utils.findRequiredView(view, R.id.id_point_hint, "field 'mHint'");
    holder.authorLayout = Utils.findRequiredViewAsType(view, R.id.id_ff_layout, "field 'authorLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConcernAdapter.ConcernViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is dropped before the fields are cleared, so a second call throws instead of
    // clearing again.
    this.holder = null;

    holder.ivAvatar = null;
    holder.tvAuthorName = null;
    holder.tvAuthorDes = null;
    holder.tvUpdateTime = null;
    holder.mHint = null;
    holder.authorLayout = null;
  }
}
