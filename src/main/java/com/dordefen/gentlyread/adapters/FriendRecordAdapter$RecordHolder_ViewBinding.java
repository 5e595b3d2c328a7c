/*
 * Binds and releases the four views of one partner record row for
 * FriendRecordAdapter.RecordHolder. The constructor looks up each required id in the inflated row
 * and stores it in the holder. unbind() runs once, dropping the holder and nulling the fields.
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

public class FriendRecordAdapter$RecordHolder_ViewBinding implements Unbinder {
  private FriendRecordAdapter.RecordHolder target;

  @UiThread
  public FriendRecordAdapter$RecordHolder_ViewBinding(FriendRecordAdapter.RecordHolder target,
      View source) {
    this.target = target;

    // The lookup throws, naming the field, when item_partner_record lacks the id or the view has
    // another type.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.id_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.id_record_time, "field 'tvTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.id_task_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendRecordAdapter.RecordHolder target = this.target;
    // A repeated unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvStatus = null;
  }
}
