/*
 * Fills the seven view fields of a DynamicDetailAdapter.VoiceHolder from one inflated reply row
 * and nulls them again on unbind(). The ids match the ones used by the title binding, except for
 * id_voice_content. This row has no article-name, count or report views.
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

public class DynamicDetailAdapter$VoiceHolder_ViewBinding implements Unbinder {
  private DynamicDetailAdapter.VoiceHolder target;

  @UiThread
  public DynamicDetailAdapter$VoiceHolder_ViewBinding(DynamicDetailAdapter.VoiceHolder target,
      View source) {
    // Kept so that unbind() can reach the holder; it is set to null once the bindings are cleared.
    this.target = target;

    target.tvVoice = Utils.findRequiredViewAsType(source, R.id.id_voice_res, "field 'tvVoice'", LinearLayout.class);
    target.tvDurationTime = Utils.findRequiredViewAsType(source, R.id.id_duration_time, "field 'tvDurationTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_author_name, "field 'tvName'", TextView.class);
    target.rvAvatar = Utils.findRequiredViewAsType(source, R.id.id_author_avatar, "field 'rvAvatar'", RoundedImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.id_voice_content, "field 'tvContent'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.id_voice_time, "field 'tvCreateTime'", TextView.class);
    // Found without a cast because the adapter only changes this view's background drawable.
    target.vWave = Utils.findRequiredView(source, R.id.id_wave_progress, "field 'vWave'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailAdapter.VoiceHolder target = this.target;
    // unbind() may succeed only once; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVoice = null;
    target.tvDurationTime = null;
    target.tvName = null;
    target.rvAvatar = null;
    target.tvContent = null;
    target.tvCreateTime = null;
    target.vWave = null;
  }
}
