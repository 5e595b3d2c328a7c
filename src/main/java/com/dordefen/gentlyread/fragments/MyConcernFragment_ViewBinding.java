/*
 * Binds and releases MyConcernFragment's loading layout for ButterKnife. The constructor finds
 * id_loading_layout in source and stores it in the fragment, and unbind nulls it again.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.gentlyread.R;

public class MyConcernFragment_ViewBinding implements Unbinder {
  private MyConcernFragment target;

  @UiThread
  public MyConcernFragment_ViewBinding(MyConcernFragment target, View source) {
    this.target = target;

    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.id_loading_layout, "field 'mLoadingLayout'", BaseAbsoluteLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyConcernFragment target = this.target;
    // unbind works only once: target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingLayout = null;
  }
}
