/*
 * Fills the four view fields of a RecorderAdapter.VoiceHolder from a row view using Butter Knife
 * id lookups. unbind later clears those fields so the holder no longer references the views.
 */
package com.dordefen.gentlyread.widget.voice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.gentlyread.R;

public class RecorderAdapter$VoiceHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as already released.
   */
  private RecorderAdapter.VoiceHolder target;

  @UiThread
  public RecorderAdapter$VoiceHolder_ViewBinding(RecorderAdapter.VoiceHolder target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view has the wrong type, so a layout
    // missing any of these four ids fails here rather than at first use.
    target.mVoiceLayout = Utils.findRequiredViewAsType(source, R.id.id_voice_layout, "field 'mVoiceLayout'", RelativeLayout.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.id_voice_source, "field 'tvDuration'", TextView.class);
    target.ivProgress = Utils.findRequiredView(source, R.id.id_wave_progress, "field 'ivProgress'");
    target.rvAvatar = Utils.findRequiredViewAsType(source, R.id.id_avatar, "field 'rvAvatar'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecorderAdapter.VoiceHolder target = this.target;
    // A second unbind call throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVoiceLayout = null;
    target.tvDuration = null;
    target.ivProgress = null;
    target.rvAvatar = null;
  }
}
