/*
 * ButterKnife binding that fills PlayerActivity's toolbar and video view fields by id from the
 * source view and clears them on unbind. The one-argument constructor searches the window's decor
 * view, so it must run after the layout is set.
 */
package com.dordefen.gentlyread.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.widget.video.VideoView;

public class PlayerActivity_ViewBinding implements Unbinder {
  private PlayerActivity target;

  @UiThread
  public PlayerActivity_ViewBinding(PlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerActivity_ViewBinding(PlayerActivity target, View source) {
    this.target = target;

    // Throws if either id is not found or the view found is of a different type.
    target.mToolbar = Utils.findRequiredViewAsType(source,  R.id.id_toolbar,"field 'mToolbar'", Toolbar.class);
    target.mVideoView = Utils.findRequiredViewAsType(source,  R.id.id_video_view,"field 'mVideoView'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mVideoView = null;

  }
}
