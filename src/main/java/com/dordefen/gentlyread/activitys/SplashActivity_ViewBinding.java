/*
 * Connects a SplashActivity to its layout. The constructor finds the banner, logo, ad container,
 * cover image and countdown label by id and stores them in the activity's fields, throwing if any
 * is missing or of the wrong type. It also makes the countdown label forward clicks to the
 * activity's onClick. unbind, allowed once, nulls those fields and detaches the click listener.
 */
package com.dordefen.gentlyread.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.widget.Banner;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Kept so unbind can remove the listener, which holds the activity through the captured target.
   */
  private View countDownView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Binds against the decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.ivChannel = Utils.findRequiredViewAsType(source, R.id.id_channel_logo, "field 'ivChannel'", ImageView.class);
    target.mAd = Utils.findRequiredViewAsType(source, R.id.id_splash_ad, "field 'mAd'", LinearLayout.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.id_ad_cover, "field 'ivCover'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.id_ad_count_down, "field 'tvCountDow' and method 'onClick'");
    target.tvCountDow = Utils.castView(view, R.id.id_ad_count_down, "field 'tvCountDow'", TextView.class);
    countDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.ivChannel = null;
    target.mAd = null;
    target.ivCover = null;
    target.tvCountDow = null;

    countDownView.setOnClickListener(null);
    countDownView = null;
  }
}
