/*
 * Connects a ReplyDetailListFragment to its inflated layout. The constructor looks up seven views
 * by id and stores them in the fragment's fields, then wires the comment-write view so a tap calls
 * the fragment's onClick. unbind reverses this by clearing the fields and the listener, and it can
 * succeed only once per binding.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.gentlyread.R;

public class ReplyDetailListFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value afterwards marks the binding as cleared.
   */
  private ReplyDetailListFragment target;

  /**
   * Kept only so unbind can detach the click listener attached in the constructor.
   */
  private View commentWriteView;

  @UiThread
  public ReplyDetailListFragment_ViewBinding(final ReplyDetailListFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is absent or the view has another type, so a
    // layout change shows up here rather than as a null field later.
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.id_comment_cover, "field 'circleImageView'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_author_name, "field 'tvName'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.id_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.id_comment_detail_info, "field 'tvContent'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.id_write_reply, "field 'tvReply'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.id_news_like, "field 'tvLike'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.id_comment_more_num, "field 'tvCommentNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_comment_write, "method 'onClick'");
    commentWriteView = view;
    // The debouncing listener collapses rapid repeat taps into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyDetailListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleImageView = null;
    target.tvName = null;
    target.tvCreateTime = null;
    target.tvContent = null;
    target.tvReply = null;
    target.tvLike = null;
    target.tvCommentNum = null;

    commentWriteView.setOnClickListener(null);
    commentWriteView = null;
  }
}
