/*
 * Connects a MyConcernAdapter.HistoryViewHolder to its avatar, name, introduction and unread-count
 * views by id, and releases them on unbind.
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

public class MyConcernAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
  private MyConcernAdapter.HistoryViewHolder target;

  @UiThread
  public MyConcernAdapter$HistoryViewHolder_ViewBinding(MyConcernAdapter.HistoryViewHolder target,
      View source) {
    this.target = target;

    // The avatar is looked up as a RoundedImageView, so the layout's mImg view must be that class.
    // The lookup throws if it is not, and also throws when any id is missing.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.mImg, "field 'mImg'", RoundedImageView.class);
    target.mTxt = Utils.findRequiredViewAsType(source, R.id.mTxt, "field 'mTxt'", TextView.class);
    target.introduce = Utils.findRequiredViewAsType(source, R.id.introduce, "field 'introduce'", TextView.class);
    target.tvUnread = Utils.findRequiredViewAsType(source, R.id.id_unread_total, "field 'tvUnread'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyConcernAdapter.HistoryViewHolder target = this.target;
    // Bindings can be cleared only once; a repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mTxt = null;
    target.introduce = null;
    target.tvUnread = null;
  }
}
