/*
 * Connects SignRewardDialog to its layout. The constructor finds the body, title and content views
 * by id, casts them into the dialog's fields and routes confirm clicks to the dialog's onClick.
 * unbind reverses this once, nulling the fields and detaching the listener; a second call throws.
 */
package com.dordefen.gentlyread.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class SignRewardDialog_ViewBinding implements Unbinder {
  private SignRewardDialog target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View viewSignConfirm;

  @UiThread
  public SignRewardDialog_ViewBinding(SignRewardDialog target) {
    // Without an explicit source, views are searched from the dialog window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignRewardDialog_ViewBinding(final SignRewardDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field when the layout lacks the id or the
    // view has another type.
    target.mBodyLayout = Utils.findRequiredViewAsType(source, R.id.id_sign_reward_body, "field 'mBodyLayout'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.id_sign_reward_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.id_sign_reward_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_sign_confirm, "method 'onClick'");
    viewSignConfirm = view;
    // The debouncing listener drops rapid repeated taps before they reach the dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignRewardDialog target = this.target;
    // A second unbind is rejected because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBodyLayout = null;
    target.tvTitle = null;
    target.tvContent = null;

    viewSignConfirm.setOnClickListener(null);
    viewSignConfirm = null;
  }
}
