/*
 * Binds RelevancePhoneFragment's six view fields from the inflated layout. Clicks on the verify,
 * next and submit views go to the fragment's onClick through debouncing listeners. The three
 * clicked views are kept so that unbind can detach their listeners. unbind nulls every field and
 * throws if it is called a second time.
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

public class RelevancePhoneFragment_ViewBinding implements Unbinder {
  private RelevancePhoneFragment target;

  private View viewVerify;

  private View viewNext;

  private View viewSubmit;

  @UiThread
  public RelevancePhoneFragment_ViewBinding(final RelevancePhoneFragment target, View source) {
    this.target = target;

    View view;
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.phone_num_edit_text, "field 'etPhone'", EditText.class);
    // A single lookup serves both the btnVerify field and its click listener. castView then checks
    // that the view is a Button.
    view = Utils.findRequiredView(source, R.id.get_verify_num, "field 'btnVerify' and method 'onClick'");
    target.btnVerify = Utils.castView(view, R.id.get_verify_num, "field 'btnVerify'", Button.class);
    viewVerify = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap does not
    // fire two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.verify_edit_text, "field 'etVerifyCode'", EditText.class);
    target.mPwdView = Utils.findRequiredViewAsType(source, R.id.id_password_text, "field 'mPwdView'", EditText.class);
    target.mConfirmPwdView = Utils.findRequiredViewAsType(source, R.id.id_confirm_password_text, "field 'mConfirmPwdView'", EditText.class);
    // next and submit have no fields; their views are kept only so their listeners can be removed
    // later.
    view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_submit_view, "method 'onClick'");
    viewSubmit = view;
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
    RelevancePhoneFragment target = this.target;
    // this.target is cleared before the fields, so any further unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewSwitcher = null;
    target.etPhone = null;
    target.btnVerify = null;
    target.etVerifyCode = null;
    target.mPwdView = null;
    target.mConfirmPwdView = null;

    // Clearing the listeners drops the anonymous listeners' references back to the fragment.
    viewVerify.setOnClickListener(null);
    viewVerify = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
