/*
 * Binds the password-reset screen's views to the fragment's fields and routes three button clicks
 * to its handler methods. The constructor looks up each required view in the inflated layout,
 * assigns it to the fragment, and keeps the clickable views so that unbind can detach their
 * listeners. Calls must run in order: construct once after inflation, then call unbind exactly
 * once when the view is torn down.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

/**
 * Holds the fragment only between construction and unbind; a null fragment marks the bindings as
 * already cleared.
 */
public class ForgetPasswordFragment_ViewBinding implements Unbinder {
  private ForgetPasswordFragment fragment;

  /**
   * Kept only so unbind can remove the click listener; the fragment itself gets the typed Button
   * through getVerifyNum.
   */
  private View getVerifyButton;
  private View nextButton;
  private View submitButton;

  @UiThread
  public ForgetPasswordFragment_ViewBinding(final ForgetPasswordFragment fragment, View source) {
    this.fragment = fragment;

    fragment.accomplishView = Utils.findRequiredViewAsType(source, R.id.accomplish_view, "field 'accomplishView'", LinearLayout.class);
    fragment.verifyView = Utils.findRequiredViewAsType(source, R.id.verify_view, "field 'verifyView'", LinearLayout.class);
    fragment.password_text = Utils.findRequiredViewAsType(source, R.id.password_text, "field 'password_text'", EditText.class);
    fragment.confirm_password_text = Utils.findRequiredViewAsType(source, R.id.confirm_password_text, "field 'confirm_password_text'", EditText.class);
    fragment.phoneNumEditText = Utils.findRequiredViewAsType(source, R.id.phone_num_edit_text, "field 'phoneNumEditText'", EditText.class);
    fragment.verifyEditText = Utils.findRequiredViewAsType(source, R.id.verify_edit_text, "field 'verifyEditText'", EditText.class);
    // This view is both assigned to a field and wired to a click method, so it is looked up once
    // and then cast. A missing id makes ButterKnife throw, and the description string names the
    // field and method in that error.
    View view = Utils.findRequiredView(source, R.id.get_verify_num, "field 'getVerifyNum' and method 'getVerifyClick'");
    fragment.getVerifyNum = Utils.castView(view, R.id.get_verify_num, "field 'getVerifyNum'", Button.class);
    getVerifyButton = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps triggers a single
    // verification-code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        fragment.getVerifyClick();
      }
    });
    // The next and submit views only trigger methods, so they are looked up without a type cast
    // and no fragment field is set.
    view = Utils.findRequiredView(source, R.id.next, "method 'nextClick'");
    nextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        fragment.nextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'submitClick'");
    submitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        fragment.submitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordFragment fragment = this.fragment;
    // A second unbind call fails fast here, before any field is touched.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.accomplishView = null;
    fragment.verifyView = null;
    fragment.password_text = null;
    fragment.confirm_password_text = null;
    fragment.phoneNumEditText = null;
    fragment.verifyEditText = null;
    fragment.getVerifyNum = null;

    // Listeners are removed before the references are dropped, so a view that outlives this
    // binding no longer calls back into the fragment.
    getVerifyButton.setOnClickListener(null);
    getVerifyButton = null;
    nextButton.setOnClickListener(null);
    nextButton = null;
    submitButton.setOnClickListener(null);
    submitButton = null;
  }
}
