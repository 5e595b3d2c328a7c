/*
 * Binds ReadAdFragment's list, ad image, follow text and back image, and sends clicks on the
 * follow, back, reward and share views to its onClick through debouncing listeners. The four
 * clickable views are kept in fields so that unbind can detach their listeners. unbind nulls the
 * fragment's fields and these views, and it throws if called a second time.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class ReadAdFragment_ViewBinding implements Unbinder {
  private ReadAdFragment target;

  /**
   * Kept apart from target.tvState because unbind nulls the fragment's fields before it detaches
   * the listeners.
   */
  private View stateView;

  private View returnView;

  private View rewardView;

  private View shareView;

  @UiThread
  public ReadAdFragment_ViewBinding(final ReadAdFragment target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.id_reader_over_list, "field 'mListView'", RecyclerView.class);
    target.ivAd = Utils.findRequiredViewAsType(source, R.id.id_specific_comic_ad, "field 'ivAd'", ImageView.class);
    // findRequiredView and castView split the lookup from the type check, so one view can fill the
    // field and also take the click listener; the quoted text names both in any error.
    view = Utils.findRequiredView(source, R.id.id_comic_attention_state, "field 'tvState' and method 'onClick'");
    target.tvState = Utils.castView(view, R.id.id_comic_attention_state, "field 'tvState'", TextView.class);
    stateView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks on any bound view until the
    // main thread has run once after the first click, so a quick double tap cannot post two events
    // or call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_return, "field 'idReturn' and method 'onClick'");
    target.idReturn = Utils.castView(view, R.id.id_return, "field 'idReturn'", ImageView.class);
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The reward and share views have no field in the fragment, so only their listener is bound.
    view = Utils.findRequiredView(source, R.id.id_chapter_reward, "method 'onClick'");
    rewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id._chapter_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadAdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.ivAd = null;
    target.tvState = null;
    target.idReturn = null;

    // Removing the listeners drops the anonymous listeners' reference to the fragment, which would
    // otherwise last as long as these views.
    stateView.setOnClickListener(null);
    stateView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    rewardView.setOnClickListener(null);
    rewardView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
