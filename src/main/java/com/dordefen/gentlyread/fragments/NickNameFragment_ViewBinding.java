/*
 * Generated ButterKnife binder that assigns the fragment's nickname EditText from its view and
 * clears it on unbind.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class NickNameFragment_ViewBinding implements Unbinder {
  private NickNameFragment target;

  @UiThread
  public NickNameFragment_ViewBinding(NickNameFragment target, View source) {
    this.target = target;

    // Throws when the view is missing or is not an EditText.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.nick, "field 'mEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NickNameFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
  }
}
