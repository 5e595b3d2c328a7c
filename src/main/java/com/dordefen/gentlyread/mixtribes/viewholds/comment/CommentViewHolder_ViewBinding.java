/*
 * Connects CommentViewHolder's annotated fields to the views of an inflated row and disconnects
 * them again. The constructor looks up each id under source and writes the view into the matching
 * holder field. unbind later sets those same fields back to null. ButterKnife.bind in the holder's
 * constructor is what creates this object.
 */
package com.dordefen.gentlyread.mixtribes.viewholds.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.gentlyread.R;

public class CommentViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private CommentViewHolder target;

  @UiThread
  public CommentViewHolder_ViewBinding(CommentViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing under source or the view is not of the
    // given class; the quoted field name is used in that error.
    target.mCommentCover = Utils.findRequiredViewAsType(source, R.id.id_comment_cover, "field 'mCommentCover'", RoundedImageView.class);
    target.mAuthorName = Utils.findRequiredViewAsType(source, R.id.id_author_name, "field 'mAuthorName'", TextView.class);
    target.mCreateTime = Utils.findRequiredViewAsType(source, R.id.id_create_time, "field 'mCreateTime'", TextView.class);
    target.mCommentDetailInfo = Utils.findRequiredViewAsType(source, R.id.id_comment_detail_info, "field 'mCommentDetailInfo'", TextView.class);
    target.mReply0Info = Utils.findRequiredViewAsType(source, R.id.id_reply_0_info, "field 'mReply0Info'", TextView.class);
    target.mReply1Info = Utils.findRequiredViewAsType(source, R.id.id_reply_1_info, "field 'mReply1Info'", TextView.class);
    target.mReviewReply = Utils.findRequiredViewAsType(source, R.id.id_review_reply, "field 'mReviewReply'", TextView.class);
    target.mReplyLayout = Utils.findRequiredViewAsType(source, R.id.id_reply_layout, "field 'mReplyLayout'", LinearLayout.class);
    target.mWriteReply = Utils.findRequiredViewAsType(source, R.id.id_write_reply, "field 'mWriteReply'", TextView.class);
    target.mNewsLike = Utils.findRequiredViewAsType(source, R.id.id_news_like, "field 'mNewsLike'", TextView.class);
    target.mCommentMutually = Utils.findRequiredViewAsType(source, R.id.id_comment_mutually, "field 'mCommentMutually'", LinearLayout.class);
    // The divider is stored as a plain View, so findRequiredView is used without a type check.
    target.mParentDivider = Utils.findRequiredView(source, R.id.id_parent_divider, "field 'mParentDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentViewHolder target = this.target;
    // unbind works once per binding. The target is cleared first, and any later call fails here
    // instead of nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentCover = null;
    target.mAuthorName = null;
    target.mCreateTime = null;
    target.mCommentDetailInfo = null;
    target.mReply0Info = null;
    target.mReply1Info = null;
    target.mReviewReply = null;
    target.mReplyLayout = null;
    target.mWriteReply = null;
    target.mNewsLike = null;
    target.mCommentMutually = null;
    target.mParentDivider = null;
  }
}
