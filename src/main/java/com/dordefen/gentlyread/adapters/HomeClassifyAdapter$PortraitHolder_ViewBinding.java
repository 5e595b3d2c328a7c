/*
 * Connects the five views of a HomeClassifyAdapter.PortraitHolder (the cover, name, like count,
 * comment count and root layout) by finding each by id in the item view, and sets them back to
 * null on unbind.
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

public class HomeClassifyAdapter$PortraitHolder_ViewBinding implements Unbinder {
  private HomeClassifyAdapter.PortraitHolder target;

  @UiThread
  public HomeClassifyAdapter$PortraitHolder_ViewBinding(HomeClassifyAdapter.PortraitHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // field name is used in that error text.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.id_article_avatar, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_article_name, "field 'tvName'", TextView.class);
    target.tvLikeValue = Utils.findRequiredViewAsType(source, R.id.id_article_like_value, "field 'tvLikeValue'", TextView.class);
    target.tvCommentValue = Utils.findRequiredViewAsType(source, R.id.id_article_comment_value, "field 'tvCommentValue'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.id_root, "field 'rootLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeClassifyAdapter.PortraitHolder target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the item views.
    target.ivCover = null;
    target.tvName = null;
    target.tvLikeValue = null;
    target.tvCommentValue = null;
    target.rootLayout = null;
  }
}
