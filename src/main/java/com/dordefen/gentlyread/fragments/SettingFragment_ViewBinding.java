/*
 * Binds a SettingFragment's fields to views in its layout and routes clicks on five views to
 * fragment methods: login_out to loginOut, about_us to aboutUs, clean_cache to clearFileCache,
 * id_storm_praise to onClick and id_check_update to checkUpdate. Each view that gets a listener is
 * also kept here so that unbind can remove the listener. unbind may be called only once.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.commonui.view.togglebutton.ToggleButton;
import com.dordefen.gentlyread.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws instead of running again.
   */
  private SettingFragment target;

  private View viewLoginOut;

  /**
   * The views from about_us onward have no matching fragment field, so these references are the
   * only handles unbind has to them.
   */
  private View viewAboutUs;

  private View viewCleanCache;

  private View viewStormPraise;

  private View viewCheckUpdate;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // login_out is both a field and a click target, so it is found as a View first and then cast
    // to Button for the field.
    view = Utils.findRequiredView(source, R.id.login_out, "field 'loginOut' and method 'loginOut'");
    target.loginOut = Utils.castView(view, R.id.login_out, "field 'loginOut'", Button.class);
    viewLoginOut = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before
    // forwarding to loginOut.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginOut();
      }
    });
    // Required lookups throw if an id is missing or has the wrong type, naming the field in the
    // message. While bound, the fragment can therefore rely on these fields being non-null.
    target.cacheSizeText = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'cacheSizeText'", TextView.class);
    target.networkRemind = Utils.findRequiredViewAsType(source, R.id.network_remind, "field 'networkRemind'", ToggleButton.class);
    target.updateRemind = Utils.findRequiredViewAsType(source, R.id.id_update_remind, "field 'updateRemind'", ToggleButton.class);
    target.mNightToggle = Utils.findRequiredViewAsType(source, R.id.id_night_style, "field 'mNightToggle'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.about_us, "method 'aboutUs'");
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.aboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_cache, "method 'clearFileCache'");
    viewCleanCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearFileCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_storm_praise, "method 'onClick'");
    viewStormPraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_check_update, "method 'checkUpdate'");
    viewCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkUpdate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.loginOut = null;
    target.cacheSizeText = null;
    target.networkRemind = null;
    target.updateRemind = null;
    target.mNightToggle = null;

    // Removing the listeners releases the anonymous classes that capture target.
    viewLoginOut.setOnClickListener(null);
    viewLoginOut = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewCleanCache.setOnClickListener(null);
    viewCleanCache = null;
    viewStormPraise.setOnClickListener(null);
    viewStormPraise = null;
    viewCheckUpdate.setOnClickListener(null);
    viewCheckUpdate = null;
  }
}
