/*
 * Connects an OAuthLoginFragment to the views of its layout. The constructor looks up five views
 * by id and stores the agreement text view in the fragment. It routes clicks to the fragment's
 * agreement, onClick and signWithPhone methods. The views are also kept here so that unbind can
 * later detach their listeners. unbind may run only once, and afterwards the fragment's
 * tvAgreement is null.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class OAuthLoginFragment_ViewBinding implements Unbinder {
  private OAuthLoginFragment target;

  private View viewUserAgreement;

  private View viewWxLogin;

  private View viewSinaLogin;

  private View viewQqLogin;

  private View viewPhoneSignIn;

  @UiThread
  public OAuthLoginFragment_ViewBinding(final OAuthLoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string only
    // names the field and method for that error. This one view serves as both the tvAgreement
    // field and the agreement click target.
    view = Utils.findRequiredView(source, R.id.id_user_agreement, "field 'tvAgreement' and method 'agreement'");
    target.tvAgreement = Utils.castView(view, R.id.id_user_agreement, "field 'tvAgreement'", TextView.class);
    viewUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.agreement();
      }
    });
    // The wx, sina and qq login views all forward to the same onClick(View) and pass the clicked
    // view along.
    view = Utils.findRequiredView(source, R.id.id_wx_login, "method 'onClick'");
    viewWxLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_sina_login, "method 'onClick'");
    viewSinaLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_qq_login, "method 'onClick'");
    viewQqLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_phone_sign_in, "method 'signWithPhone'");
    viewPhoneSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signWithPhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OAuthLoginFragment target = this.target;
    // A null target means the bindings were already released, so a second unbind fails here before
    // it reaches the listener fields, which were nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAgreement = null;

    // Clearing each listener drops the anonymous listener that holds the fragment, so the views no
    // longer keep the fragment reachable.
    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;
    viewWxLogin.setOnClickListener(null);
    viewWxLogin = null;
    viewSinaLogin.setOnClickListener(null);
    viewSinaLogin = null;
    viewQqLogin.setOnClickListener(null);
    viewQqLogin = null;
    viewPhoneSignIn.setOnClickListener(null);
    viewPhoneSignIn = null;
  }
}
