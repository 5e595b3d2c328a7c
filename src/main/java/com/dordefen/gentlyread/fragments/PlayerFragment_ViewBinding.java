/*
 * Binds PlayerFragment's VideoView for ButterKnife. The constructor finds id_video_view in source
 * and stores it in mVideo, and unbind sets it back to null.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.widget.video.VideoView;

public class PlayerFragment_ViewBinding implements Unbinder {
  private PlayerFragment target;

  @UiThread
  public PlayerFragment_ViewBinding(PlayerFragment target, View source) {
    this.target = target;

    target.mVideo = Utils.findRequiredViewAsType(source, R.id.id_video_view, "field 'mVideo'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerFragment target = this.target;
    // Throws if unbind runs twice; PlayerFragment avoids this by nulling its Unbinder after the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideo = null;
  }
}
