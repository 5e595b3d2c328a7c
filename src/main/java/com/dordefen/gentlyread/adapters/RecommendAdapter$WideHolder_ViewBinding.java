/*
 * Fills a wide row's cover image and name into a WideHolder, then on unbind clears both fields and
 * its own holder reference, and throws if unbound twice.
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

public  class RecommendAdapter$WideHolder_ViewBinding implements Unbinder {
  private RecommendAdapter.WideHolder target;

  @UiThread
  public RecommendAdapter$WideHolder_ViewBinding(RecommendAdapter.WideHolder target, View source) {
    this.target = target;

    // The wide row's image uses the cover id, while the portrait and landscape rows use the avatar
    // id for theirs.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.id_article_cover, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_article_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAdapter.WideHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
  }
}
