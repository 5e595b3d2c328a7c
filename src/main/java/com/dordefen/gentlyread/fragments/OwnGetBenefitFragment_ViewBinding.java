/*
 * Binds OwnGetBenefitFragment for ButterKnife. The constructor finds root_layout and
 * wallet_recyclerview and attaches a click listener on the extract view that calls the fragment's
 * extract method. extractView keeps that view so unbind can detach the listener again; unbind
 * clears every binding it made.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.gentlyread.R;

public class OwnGetBenefitFragment_ViewBinding implements Unbinder {
  private OwnGetBenefitFragment target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View extractView;

  @UiThread
  public OwnGetBenefitFragment_ViewBinding(final OwnGetBenefitFragment target, View source) {
    this.target = target;

    View view;
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", BaseAbsoluteLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.wallet_recyclerview, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.extract, "method 'extract'");
    extractView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a fast double
    // tap does not call extract twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.extract();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnGetBenefitFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.recyclerView = null;

    // Removing the listener drops the fragment reference it captured through target.
    extractView.setOnClickListener(null);
    extractView = null;
  }
}
