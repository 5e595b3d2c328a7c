/*
 * Binds the five views of a search-category article row into the holder's fields and releases
 * them. The constructor finds each required id under the root view and casts it to the field's
 * type, so a missing view or a wrong type makes construction fail. unbind() drops the holder
 * reference first and then nulls every field.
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

public class SearchCategoryAdapter$Type1Holder_ViewBinding implements Unbinder {
  private SearchCategoryAdapter.Type1Holder target;

  @UiThread
  public SearchCategoryAdapter$Type1Holder_ViewBinding(SearchCategoryAdapter.Type1Holder target,
      View source) {
    this.target = target;

    target.rlView = Utils.findRequiredViewAsType(source, R.id.id_root, "field 'rlView'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_news_name, "field 'tvName'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.id_news_like, "field 'tvLike'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.id_news_reply, "field 'tvReply'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.id_image_view, "field 'ivCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCategoryAdapter.Type1Holder target = this.target;
    // Throws on a repeated call, because the first unbind() has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlView = null;
    target.tvName = null;
    target.tvLike = null;
    target.tvReply = null;
    target.ivCover = null;
  }
}
