/*
 * A pull-to-refresh header that inflates its layout into itself and swaps the background of one
 * ImageView as PtrFrameLayout reports each stage. Prepare picks the start or prepare icon
 * depending on isPullToRefresh. Position changes switch between those two icons when a touched
 * drag in prepare status crosses the refresh offset. Begin plays an AnimationDrawable, kept in a
 * field so complete can stop it. Complete and reset both restore the idle icon.
 */
package com.dordefen.commonui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dordefen.commonui.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class RefreshHeader extends FrameLayout implements PtrUIHandler {

  private ImageView icon;
  private AnimationDrawable animationDrawable;

  public RefreshHeader(@NonNull Context context) {
    this(context,null);
  }

  public RefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs,-1);
  }

  public RefreshHeader(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // initView runs during construction so icon is set before any callback; a subclass overriding
    // it must still assign icon, because every callback dereferences it.
    initView();
  }

  protected void initView() {
    // With this as the root, the layout is attached as a child, and the returned view is this
    // header itself, so findViewById searches the inflated children.
    View header = LayoutInflater.from(getContext()).inflate(R.layout.pulldown_refresh_head, this);
    icon = (ImageView) header.findViewById(R.id.id_refresh_head_image);
  }

  private void resetIcon() {
    icon.setBackgroundResource(R.mipmap.icon_refresh_12);
  }

  @Override
  public void onUIReset(PtrFrameLayout frame) {
    resetIcon();
  }

  @Override
  public void onUIRefreshPrepare(PtrFrameLayout frame) {
    if (frame.isPullToRefresh()) {
        icon.setBackgroundResource(R.mipmap.icon_refresh_start);
    } else {
        icon.setBackgroundResource(R.mipmap.icon_refresh_prepare);
    }
  }

  @Override
  public void onUIRefreshBegin(PtrFrameLayout frame) {
    icon.setBackgroundResource(R.drawable.anim_default_refresh);
    // The cast holds only while anim_default_refresh is an animation-list drawable. The reference
    // is kept so onUIRefreshComplete() can stop it.
    animationDrawable = (AnimationDrawable) icon.getBackground();
    animationDrawable.start();
  }

  @Override
  public void onUIRefreshComplete(PtrFrameLayout frame) {
    // Null until onUIRefreshBegin() has started the animation at least once.
    if (animationDrawable != null) {
      animationDrawable.stop();
      icon.clearAnimation();
    }
    // The idle icon replaces the animation background after it is stopped.
    resetIcon();
  }

  @Override
  public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
    final int mOffsetToRefresh = frame.getOffsetToRefresh();
    final int currentPos = ptrIndicator.getCurrentPosY();
    final int lastPos = ptrIndicator.getLastPosY();

    // Reacts only on the move that crosses the offset. With offset 100, going from last 105 to
    // current 95 shows the prepare icon; going from 95 to 105 hits the branch below and shows the
    // start icon. A position exactly equal to the offset matches neither branch.
    if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
      if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
        icon.setBackgroundResource(R.mipmap.icon_refresh_prepare);
      }
    } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
      if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
        icon.setBackgroundResource(R.mipmap.icon_refresh_start);
      }
    }
  }
}
