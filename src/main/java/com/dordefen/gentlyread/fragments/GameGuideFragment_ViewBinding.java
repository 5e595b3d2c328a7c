/*
 * Connects the game guide screen's two clickable views to the fragment's shared onClick. It keeps
 * each view so that unbind can detach its listener, and it does not bind any fragment fields.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class GameGuideFragment_ViewBinding implements Unbinder {
  private GameGuideFragment fragment;

  private View loginButton;
  private View specificComicReadButton;

  @UiThread
  public GameGuideFragment_ViewBinding(final GameGuideFragment fragment, View source) {
    this.fragment = fragment;

    View view;
    // A required lookup: if the layout lacks this id, binding fails at construction and the
    // exception names the onClick method.
    view = Utils.findRequiredView(source, R.id.id_game_login, "method 'onClick'");
    loginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view p0 is passed through, which lets the fragment's switch tell the two
        // buttons apart by id.
        fragment.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_specific_comic_read, "method 'onClick'");
    specificComicReadButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        fragment.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameGuideFragment fragment = this.fragment;
    // A second unbind throws rather than silently doing nothing.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    loginButton.setOnClickListener(null);
    loginButton = null;
    specificComicReadButton.setOnClickListener(null);
    specificComicReadButton = null;
  }
}
