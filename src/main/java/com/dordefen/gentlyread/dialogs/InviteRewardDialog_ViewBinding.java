/*
 * Binds an InviteRewardDialog's confirm view to its no-argument onClick, using either an explicit
 * root view or the dialog window's decor view. Only a click listener is attached and no dialog
 * field is set. unbind therefore only detaches that listener, and it must be called once.
 */
package com.dordefen.gentlyread.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class InviteRewardDialog_ViewBinding implements Unbinder {
  private InviteRewardDialog target;

  private View viewSignConfirm;

  @UiThread
  public InviteRewardDialog_ViewBinding(InviteRewardDialog target) {
    // The decor view holds the content from setContentView, so this must run after that call, or
    // findRequiredView will not find the confirm id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteRewardDialog_ViewBinding(final InviteRewardDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_sign_confirm, "method 'onClick'");
    viewSignConfirm = view;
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
    InviteRewardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    viewSignConfirm.setOnClickListener(null);
    viewSignConfirm = null;
  }
}
