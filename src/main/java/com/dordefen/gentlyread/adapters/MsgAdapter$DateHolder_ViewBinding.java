/*
 * Extends the MsgHolder binding. The parent constructor binds the avatar and message views first,
 * then this class looks up the date view. unbind clears the date field and then lets the parent
 * clear its own fields.
 */
package com.dordefen.gentlyread.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class MsgAdapter$DateHolder_ViewBinding extends MsgAdapter$MsgHolder_ViewBinding {
  private MsgAdapter.DateHolder target;

  @UiThread
  public MsgAdapter$DateHolder_ViewBinding(MsgAdapter.DateHolder target, View source) {
    super(target, source);
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.id_msg_date, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    MsgAdapter.DateHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;

    // The parent is unbound last, so a repeated call throws here before the parent is touched.
    super.unbind();
  }
}
