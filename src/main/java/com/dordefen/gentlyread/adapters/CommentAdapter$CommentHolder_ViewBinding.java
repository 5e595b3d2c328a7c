/*
 * Resolves the ten views of an article comment item, including the reply container, its two reply
 * lines and the more-replies link. It assigns them to a CommentAdapter.CommentHolder, and unbind
 * nulls them all. ButterKnife.bind in the holder constructor creates it, so the lookups run once
 * per inflated view.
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

public class CommentAdapter$CommentHolder_ViewBinding implements Unbinder {
  private CommentAdapter.CommentHolder target;

  @UiThread
  public CommentAdapter$CommentHolder_ViewBinding(CommentAdapter.CommentHolder target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing from the source view or has a different view type,
    // and names the field in the message.
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.id_comment_cover, "field 'circleImageView'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_author_name, "field 'tvName'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.id_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.id_comment_detail_info, "field 'tvContent'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.id_write_reply, "field 'tvReply'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.id_news_like, "field 'tvLike'", TextView.class);
    // The reply container is a LinearLayout. CommentAdapter shows or hides it, and separately
    // toggles the second reply line and the more-replies link.
    target.childView = Utils.findRequiredViewAsType(source, R.id.id_reply_layout, "field 'childView'", LinearLayout.class);
    target.tvChildReply0 = Utils.findRequiredViewAsType(source, R.id.id_reply_0_info, "field 'tvChildReply0'", TextView.class);
    target.tvChildReply1 = Utils.findRequiredViewAsType(source, R.id.id_reply_1_info, "field 'tvChildReply1'", TextView.class);
    target.tvReviewReply = Utils.findRequiredViewAsType(source, R.id.id_review_reply, "field 'tvReviewReply'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.CommentHolder target = this.target;
    // A second unbind throws, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleImageView = null;
    target.tvName = null;
    target.tvCreateTime = null;
    target.tvContent = null;
    target.tvReply = null;
    target.tvLike = null;
    target.childView = null;
    target.tvChildReply0 = null;
    target.tvChildReply1 = null;
    target.tvReviewReply = null;
  }
}
