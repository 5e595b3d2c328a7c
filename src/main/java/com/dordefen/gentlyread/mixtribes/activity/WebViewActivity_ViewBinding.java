/*
 * Binds WebViewActivity's toolbar title and loading layout fields to views in a given root, and
 * routes clicks on the toolbar back view to onViewClicked. The one-argument constructor uses the
 * activity window's decor view as the root. unbind clears the fields and the click listener, and
 * it may be called only once.
 */
package com.dordefen.gentlyread.mixtribes.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.gentlyread.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  /**
   * Kept so that unbind can remove the listener set on it.
   */
  private View toolbarBackView;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Example: passing only the activity searches the whole window for the ids, including the
    // views placed by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.idToolbarTitle = Utils.findRequiredViewAsType(source, R.id.id_toolbar_title, "field 'idToolbarTitle'", TextView.class);
    target.idLoadingLayout = Utils.findRequiredViewAsType(source, R.id.id_loading_layout, "field 'idLoadingLayout'", BaseAbsoluteLayout.class);
    view = Utils.findRequiredView(source, R.id.id_toolbar_back, "method 'onViewClicked'");
    toolbarBackView = view;
    // DebouncingOnClickListener ignores extra clicks in quick succession, so rapid taps call
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // Because target is nulled first, a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idToolbarTitle = null;
    target.idLoadingLayout = null;

    // Removing the listener drops its reference to the activity.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
