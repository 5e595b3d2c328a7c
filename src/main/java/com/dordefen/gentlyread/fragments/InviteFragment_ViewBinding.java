/*
 * Connects InviteFragment to its layout. The constructor finds four fields and six interactive
 * views in the source view. The invite-code label gets a long-click listener that calls the
 * fragment's onLongClick. The submit button and the four share buttons all route to the fragment's
 * single onClick, which tells them apart by view id. unbind nulls the fragment's fields and
 * detaches every listener, and it can run only once.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class InviteFragment_ViewBinding implements Unbinder {
  /**
   * The binding holds the fragment until unbind, which clears this reference.
   */
  private InviteFragment target;

  /**
   * These view references are kept only so unbind can remove the listeners set on them.
   */
  private View mineInviteCodeView;

  private View shareCircleView;

  private View shareWechatView;

  private View shareQqView;

  private View shareZoneView;

  private View inviteCodeActionView;

  @UiThread
  public InviteFragment_ViewBinding(final InviteFragment target, View source) {
    this.target = target;

    View view;
    target.tvRules = Utils.findRequiredViewAsType(source, R.id.id_invite_reward_rules, "field 'tvRules'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.id_input_code, "field 'tvCode'", EditText.class);
    // One lookup serves both the tvLocalCode field and the long-click listener. castView then
    // checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.id_mine_invite_code, "field 'tvLocalCode' and method 'onLongClick'");
    target.tvLocalCode = Utils.castView(view, R.id.id_mine_invite_code, "field 'tvLocalCode'", TextView.class);
    mineInviteCodeView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // The fragment's boolean becomes the listener's result, which tells Android whether the
        // long click was consumed.
        return target.onLongClick();
      }
    });
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.id_layout_input_code, "field 'linearLayout'", LinearLayout.class);
    // The five buttons bound from here on each call target.onClick, whose switch on the view id
    // picks the action.
    view = Utils.findRequiredView(source, R.id.id_invite_code_action, "method 'onClick'");
    inviteCodeActionView = view;
    // Debouncing suppresses rapid repeated clicks, so a double tap is less likely to start two
    // requests or shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_share_zone, "method 'onClick'");
    shareZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_share_circle, "method 'onClick'");
    shareCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_share_qq, "method 'onClick'");
    shareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_share_wechat, "method 'onClick'");
    shareWechatView = view;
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
    InviteFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of acting on views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its view hierarchy is gone.
    target.tvRules = null;
    target.tvCode = null;
    target.tvLocalCode = null;
    target.linearLayout = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the fragment.
    mineInviteCodeView.setOnLongClickListener(null);
    mineInviteCodeView = null;
    inviteCodeActionView.setOnClickListener(null);
    inviteCodeActionView = null;
    shareZoneView.setOnClickListener(null);
    shareZoneView = null;
    shareCircleView.setOnClickListener(null);
    shareCircleView = null;
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    shareWechatView.setOnClickListener(null);
    shareWechatView = null;
  }
}
