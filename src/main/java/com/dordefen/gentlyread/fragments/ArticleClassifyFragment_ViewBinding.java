/*
 * Binds ArticleClassifyFragment's mLoadingLayout to the view with id_classify_layout, and clears
 * that field again on unbind. A second call to unbind throws, because target was set to null by
 * the first.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.gentlyread.R;

public class ArticleClassifyFragment_ViewBinding implements Unbinder {
  private ArticleClassifyFragment target;

  @UiThread
  public ArticleClassifyFragment_ViewBinding(ArticleClassifyFragment target, View source) {
    this.target = target;

    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.id_classify_layout, "field 'mLoadingLayout'", BaseAbsoluteLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleClassifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before the field is cleared, so any later call hits the guard above.
    this.target = null;

    target.mLoadingLayout = null;
  }
}
