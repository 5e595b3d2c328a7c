/*
 * Binds the avatar, name and member-type views of a topic member row into a
 * TopicUnifyAdapter.MemberHolder, and nulls them again on unbind.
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

public class TopicUnifyAdapter$MemberHolder_ViewBinding implements Unbinder {
  private TopicUnifyAdapter.MemberHolder target;

  @UiThread
  public TopicUnifyAdapter$MemberHolder_ViewBinding(TopicUnifyAdapter.MemberHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or has a different view class, so the
    // row layout must hold all three ids.
    target.ivAvater = Utils.findRequiredViewAsType(source, R.id.id_member_avater, "field 'ivAvater'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_member_name, "field 'tvName'", TextView.class);
    target.tvMemberType = Utils.findRequiredViewAsType(source, R.id.id_member_type, "field 'tvMemberType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicUnifyAdapter.MemberHolder target = this.target;
    // Because target is nulled first, any later unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvater = null;
    target.tvName = null;
    target.tvMemberType = null;
  }
}
