/*
 * Fills the three views of a section title row (icon, title text and more button) into a
 * TitleHolder, and clears them on unbind, which can run once.
 */
package com.dordefen.gentlyread.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public  class RecommendAdapter$TitleHolder_ViewBinding implements Unbinder {
  private RecommendAdapter.TitleHolder target;

  @UiThread
  public RecommendAdapter$TitleHolder_ViewBinding(RecommendAdapter.TitleHolder target,
      View source) {
    this.target = target;

    // TopicHolder binds these same title icon and title text ids, so both row layouts share them.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.id_title_icon, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_portrait_title, "field 'tvName'", TextView.class);
    target.ivMove = Utils.findRequiredViewAsType(source, R.id.id_portrait_more, "field 'ivMove'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAdapter.TitleHolder target = this.target;
    // A second call throws because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
    target.ivMove = null;
  }
}
