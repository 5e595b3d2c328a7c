/*
 * Looks up the four views of ClassifyFragment by id and assigns them to its fields, then sets them
 * to null again on unbind; ButterKnife.bind returns it as the fragment's Unbinder.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.commonui.widget.LineWrapTabLayout;
import com.dordefen.gentlyread.R;

public class ClassifyFragment_ViewBinding implements Unbinder {
  private ClassifyFragment target;

  @UiThread
  public ClassifyFragment_ViewBinding(ClassifyFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all four.
    target.mClassifyTabLayout = Utils.findRequiredViewAsType(source, R.id.id_classify_tab_layout, "field 'mClassifyTabLayout'", LineWrapTabLayout.class);
    target.mClassifyRadioGroup = Utils.findRequiredViewAsType(source, R.id.mClassify_RadioGroup, "field 'mClassifyRadioGroup'", RadioGroup.class);
    target.mClassifyViewpager = Utils.findRequiredViewAsType(source, R.id.id_classify_viewpager, "field 'mClassifyViewpager'", ViewPager.class);
    target.mClassifyLayout = Utils.findRequiredViewAsType(source, R.id.id_classify_layout, "field 'mClassifyLayout'", BaseAbsoluteLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClassifyTabLayout = null;
    target.mClassifyRadioGroup = null;
    target.mClassifyViewpager = null;
    target.mClassifyLayout = null;
  }
}
