/*
 * Binds the video player view for MediaVideoHolder after the ContentHolder bindings, and clears it
 * on unbind.
 */
package com.dordefen.gentlyread.mixtribes.viewholds.recommend;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class MediaVideoHolder_ViewBinding extends ContentHolder_ViewBinding {
  private MediaVideoHolder target;

  @UiThread
  public MediaVideoHolder_ViewBinding(MediaVideoHolder target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no NiceVideoPlayer under this id.
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'mVideoPlayer'", NiceVideoPlayer.class);
  }

  @Override
  public void unbind() {
    MediaVideoHolder target = this.target;
    // Unbinding twice throws; the field is cleared before the parent releases its own bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoPlayer = null;

    super.unbind();
  }
}
