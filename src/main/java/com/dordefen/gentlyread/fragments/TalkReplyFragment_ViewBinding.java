/*
 * Binds TalkReplyFragment's views: the constructor finds each required view in the inflated
 * source, casts it into the fragment's field, and attaches debouncing click listeners that forward
 * the avatar, comment count, praise count and report views to target.onClick. Those four views are
 * kept in fields so unbind() can detach their listeners. unbind() works once; it clears target
 * first and throws IllegalStateException if called again.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.gentlyread.R;

public class TalkReplyFragment_ViewBinding implements Unbinder {
  private TalkReplyFragment target;

  /**
   * Kept only so unbind() can remove this view's listener; the same holds for the next three
   * fields.
   */
  private View avatarView;

  private View commentCountView;

  private View praiseCountView;

  private View voiceReportView;

  @UiThread
  public TalkReplyFragment_ViewBinding(final TalkReplyFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method and appears in ButterKnife's error if the
    // view is missing from the layout.
    view = Utils.findRequiredView(source, R.id.id_author_avatar, "field 'rvAvatar' and method 'onClick'");
    target.rvAvatar = Utils.castView(view, R.id.id_author_avatar, "field 'rvAvatar'", RoundedImageView.class);
    avatarView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_author_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.id_voice_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_comment_count, "field 'tvCommentCount' and method 'onClick'");
    target.tvCommentCount = Utils.castView(view, R.id.id_comment_count, "field 'tvCommentCount'", TextView.class);
    commentCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_praise_count, "field 'tvPraiseCount' and method 'onClick'");
    target.tvPraiseCount = Utils.castView(view, R.id.id_praise_count, "field 'tvPraiseCount'", TextView.class);
    praiseCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.id_duration_time, "field 'tvDuration'", TextView.class);
    target.tvVoice = Utils.findRequiredViewAsType(source, R.id.id_voice_res, "field 'tvVoice'", LinearLayout.class);
    target.tvAritclName = Utils.findRequiredViewAsType(source, R.id.id_article_name, "field 'tvAritclName'", TextView.class);
    target.vWave = Utils.findRequiredView(source, R.id.id_wave_progress, "field 'vWave'");
    // The report view gets no field on the fragment; only its click is bound.
    view = Utils.findRequiredView(source, R.id.id_voice_report, "method 'onClick'");
    voiceReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TalkReplyFragment target = this.target;
    // target is cleared before the views, so a second unbind fails fast instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAvatar = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvCommentCount = null;
    target.tvPraiseCount = null;
    target.tvDuration = null;
    target.tvVoice = null;
    target.tvAritclName = null;
    target.vWave = null;

    // Detaching the listeners drops the anonymous classes that capture the fragment, so the views
    // no longer reference it.
    avatarView.setOnClickListener(null);
    avatarView = null;
    commentCountView.setOnClickListener(null);
    commentCountView = null;
    praiseCountView.setOnClickListener(null);
    praiseCountView = null;
    voiceReportView.setOnClickListener(null);
    voiceReportView = null;
  }
}
