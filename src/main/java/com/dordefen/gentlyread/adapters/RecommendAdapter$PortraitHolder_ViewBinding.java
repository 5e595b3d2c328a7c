/*
 * Looks up the five views of a portrait article row, including its root LinearLayout, and stores
 * them in the PortraitHolder; unbind releases the holder reference, nulls those same fields and
 * refuses a second run.
 */
package com.dordefen.gentlyread.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public  class RecommendAdapter$PortraitHolder_ViewBinding implements Unbinder {
  private RecommendAdapter.PortraitHolder target;

  @UiThread
  public RecommendAdapter$PortraitHolder_ViewBinding(RecommendAdapter.PortraitHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view is of another class, so
    // a layout lacking any of these ids fails when the holder is built rather than on first use.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.id_article_avatar, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_article_name, "field 'tvName'", TextView.class);
    target.tvLikeValue = Utils.findRequiredViewAsType(source, R.id.id_article_like_value, "field 'tvLikeValue'", TextView.class);
    target.tvCommentValue = Utils.findRequiredViewAsType(source, R.id.id_article_comment_value, "field 'tvCommentValue'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.id_root, "field 'rootLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAdapter.PortraitHolder target = this.target;
    // A cleared target marks the binding as already spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
    target.tvLikeValue = null;
    target.tvCommentValue = null;
    target.rootLayout = null;
  }
}
