/*
 * Connects InviteCodeFragment to its inflated layout. The constructor finds the code input and the
 * submit button in the source view, assigns the input to the fragment's field, and routes clicks
 * on the button to the fragment's onClick. unbind undoes all of this once, and a second call
 * throws.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class InviteCodeFragment_ViewBinding implements Unbinder {
  private InviteCodeFragment target;

  /**
   * Kept only so unbind can detach the click listener from this button.
   */
  private View inviteCodeActionView;

  @UiThread
  public InviteCodeFragment_ViewBinding(final InviteCodeFragment target, View source) {
    this.target = target;

    View view;
    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.id_input_code, "field 'mCodeView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_invite_code_action, "method 'onClick'");
    inviteCodeActionView = view;
    // DebouncingOnClickListener suppresses rapid repeated taps, which limits duplicate invite-code
    // submissions.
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
    InviteCodeFragment target = this.target;
    // Clearing target before anything else makes a repeated unbind fail at once instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCodeView = null;

    inviteCodeActionView.setOnClickListener(null);
    inviteCodeActionView = null;
  }
}
