/*
 * Fills an IndicatorHolder's banner indicator field from the row view when constructed, and clears
 * it again on unbind, which can run only once.
 */
package com.dordefen.gentlyread.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.widget.DefaultInfiniteIndicator;

public  class RecommendAdapter$IndicatorHolder_ViewBinding implements Unbinder {
  private RecommendAdapter.IndicatorHolder target;

  @UiThread
  public RecommendAdapter$IndicatorHolder_ViewBinding(RecommendAdapter.IndicatorHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view found there is
    // not a DefaultInfiniteIndicator.
    target.mDefaultIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_default_circle, "field 'mDefaultIndicator'", DefaultInfiniteIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAdapter.IndicatorHolder target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDefaultIndicator = null;
  }
}
