/*
 * ButterKnife binding for RegisterFragment. The constructor looks up each required view in the
 * source view, assigns it to the fragment's fields, and wires the next and submit buttons to
 * nextClick and submitClick through debouncing listeners. unbind clears those fields and
 * listeners.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View nextView;

  private View submitView;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    target.phoneNumEditText = Utils.findRequiredViewAsType(source, R.id.phone_num_edit_text, "field 'phoneNumEditText'", EditText.class);
    target.nick_text = Utils.findRequiredViewAsType(source, R.id.nick_text, "field 'nick_text'", EditText.class);
    target.confirm_password_text = Utils.findRequiredViewAsType(source, R.id.confirm_password_text, "field 'confirm_password_text'", EditText.class);
    target.verifyEditText = Utils.findRequiredViewAsType(source, R.id.verify_edit_text, "field 'verifyEditText'", EditText.class);
    target.getVerifyNum = Utils.findRequiredViewAsType(source, R.id.get_verify_num, "field 'getVerifyNum'", Button.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
    // A missing required view fails here, with the quoted description naming the field or method.
    view = Utils.findRequiredView(source, R.id.next, "method 'nextClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'submitClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // A second unbind throws because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumEditText = null;
    target.nick_text = null;
    target.confirm_password_text = null;
    target.verifyEditText = null;
    target.getVerifyNum = null;
    target.viewSwitcher = null;

    nextView.setOnClickListener(null);
    nextView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
