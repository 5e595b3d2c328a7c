/*
 * Connects LoginWithPhoneFragment to its layout. The constructor assigns the six view fields and
 * sets three click routes. Both the refresh link and the forgot-password link go to the fragment's
 * onClick, and the login button goes to login. unbind releases the fields and listeners, and a
 * second call throws.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class LoginWithPhoneFragment_ViewBinding implements Unbinder {
  private LoginWithPhoneFragment target;

  /**
   * These three references exist only so unbind can detach the click listeners.
   */
  private View loginButtonView;

  private View forgetPasswordView;

  private View refreshImgView;

  @UiThread
  public LoginWithPhoneFragment_ViewBinding(final LoginWithPhoneFragment target, View source) {
    this.target = target;

    View view;
    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'phoneNum'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'password'", EditText.class);
    target.captchaCode = Utils.findRequiredViewAsType(source, R.id.captchaCode, "field 'captchaCode'", ImageView.class);
    target.captchaCode_view = Utils.findRequiredViewAsType(source, R.id.captchaCode_view, "field 'captchaCode_view'", RelativeLayout.class);
    // A single lookup supplies both the tvRefreshImg field and the refresh click target; castView
    // checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.id_refresh_img, "field 'tvRefreshImg' and method 'onClick'");
    target.tvRefreshImg = Utils.castView(view, R.id.id_refresh_img, "field 'tvRefreshImg'", TextView.class);
    refreshImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.codeText = Utils.findRequiredViewAsType(source, R.id.code, "field 'codeText'", EditText.class);
    // The login button calls login directly, not onClick, so the onClick switch does not need to
    // handle it.
    view = Utils.findRequiredView(source, R.id.login_butt, "method 'login'");
    loginButtonView = view;
    // Debouncing suppresses rapid repeated taps on the login button, which limits duplicate login
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
    // forget_password shares onClick with the refresh link, and the fragment tells them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.forget_password, "method 'onClick'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginWithPhoneFragment target = this.target;
    // Clearing target first makes a repeated unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from keeping its destroyed views.
    target.phoneNum = null;
    target.password = null;
    target.captchaCode = null;
    target.captchaCode_view = null;
    target.tvRefreshImg = null;
    target.codeText = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // fragment.
    refreshImgView.setOnClickListener(null);
    refreshImgView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
  }
}
