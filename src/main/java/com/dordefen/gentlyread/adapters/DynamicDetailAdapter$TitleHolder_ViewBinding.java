/*
 * Copies the views of one title row into the fields of a DynamicDetailAdapter.TitleHolder and
 * clears them again later. The constructor fills all ten fields from the inflated row. unbind()
 * then sets each of them back to null. The holder's constructor reaches this class through
 * ButterKnife.bind, which finds it by the holder's class name.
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

public class DynamicDetailAdapter$TitleHolder_ViewBinding implements Unbinder {
  /**
   * Held only between construction and the first unbind(), and null after it; that null marks the
   * binding as already cleared.
   */
  private DynamicDetailAdapter.TitleHolder target;

  @UiThread
  public DynamicDetailAdapter$TitleHolder_ViewBinding(DynamicDetailAdapter.TitleHolder target,
      View source) {
    this.target = target;

    // Each lookup searches the row for the id and casts the view to the field's type. A missing id
    // or a wrong view type throws, and the message names the field.
    target.rvAvatar = Utils.findRequiredViewAsType(source, R.id.id_author_avatar, "field 'rvAvatar'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_author_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.id_voice_time, "field 'tvTime'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.id_comment_count, "field 'tvCommentCount'", TextView.class);
    target.tvPraiseCount = Utils.findRequiredViewAsType(source, R.id.id_praise_count, "field 'tvPraiseCount'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.id_duration_time, "field 'tvDuration'", TextView.class);
    target.tvVoice = Utils.findRequiredViewAsType(source, R.id.id_voice_res, "field 'tvVoice'", LinearLayout.class);
    target.tvAritclName = Utils.findRequiredViewAsType(source, R.id.id_article_name, "field 'tvAritclName'", TextView.class);
    // vWave is a plain View, so it is found without a cast.
    target.vWave = Utils.findRequiredView(source, R.id.id_wave_progress, "field 'vWave'");
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.id_voice_report, "field 'tvReport'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailAdapter.TitleHolder target = this.target;
    // A second call fails here rather than nulling fields that may belong to a row bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding counts as released even though it no
    // longer holds the holder.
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
    target.tvReport = null;
  }
}
