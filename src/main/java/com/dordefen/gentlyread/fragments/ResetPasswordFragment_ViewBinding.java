/*
 * Binds ResetPasswordFragment to its layout. Six required fields are looked up and typed. The next
 * button is both stored in a field and wired to next(), while the submit view is wired to submit()
 * without a field. unbind clears every field and both listeners, and it throws if the binding was
 * already cleared.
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

public class ResetPasswordFragment_ViewBinding implements Unbinder {
  private ResetPasswordFragment target;

  /**
   * nextView and submitView are kept so unbind can remove the listeners set in the constructor.
   */
  private View nextView;

  private View submitView;

  @UiThread
  public ResetPasswordFragment_ViewBinding(final ResetPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.phone_num_edit_text, "field 'phoneNum'", EditText.class);
    target.verifyNum = Utils.findRequiredViewAsType(source, R.id.verify_edit_text, "field 'verifyNum'", EditText.class);
    target.getVerifyNum = Utils.findRequiredViewAsType(source, R.id.get_verify_num, "field 'getVerifyNum'", Button.class);
    target.password_text = Utils.findRequiredViewAsType(source, R.id.password_text, "field 'password_text'", EditText.class);
    target.confirm_password_text = Utils.findRequiredViewAsType(source, R.id.confirm_password_text, "field 'confirm_password_text'", EditText.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
    // The next view is looked up once, then cast to Button for the field and reused for the
    // listener, so both refer to the same view.
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'next'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordFragment target = this.target;
    // Clearing target first makes a second unbind call fail with this exception instead of
    // touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNum = null;
    target.verifyNum = null;
    target.getVerifyNum = null;
    target.password_text = null;
    target.confirm_password_text = null;
    target.viewSwitcher = null;
    target.next = null;

    nextView.setOnClickListener(null);
    nextView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
