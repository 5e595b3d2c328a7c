/*
 * Binds RankingListFragment's tab layout, pager and state layout from the inflated view, throwing
 * an exception that names the field if any id is missing or has the wrong type. Unbind nulls all
 * three fields.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.commonui.widget.LineWrapTabLayout;
import com.dordefen.gentlyread.R;

public class RankingListFragment_ViewBinding implements Unbinder {
  private RankingListFragment target;

  @UiThread
  public RankingListFragment_ViewBinding(RankingListFragment target, View source) {
    this.target = target;

    target.mRankTabLayout = Utils.findRequiredViewAsType(source, R.id.mRank_tab_layout, "field 'mRankTabLayout'", LineWrapTabLayout.class);
    target.mRankViewpager = Utils.findRequiredViewAsType(source, R.id.mRank_viewpager, "field 'mRankViewpager'", ViewPager.class);
    target.mRankLayout = Utils.findRequiredViewAsType(source, R.id.id_rank_layout, "field 'mRankLayout'", BaseAbsoluteLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingListFragment target = this.target;
    // Clearing target first makes a repeated unbind throw rather than null the fields a second
    // time. The nulled mRankLayout is what lets the fragment's error callback tell that its view
    // is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRankTabLayout = null;
    target.mRankViewpager = null;
    target.mRankLayout = null;
  }
}
