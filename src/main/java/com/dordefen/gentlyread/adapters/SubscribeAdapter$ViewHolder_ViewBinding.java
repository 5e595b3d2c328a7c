/*
 * Binds the four views of a subscription list row into a SubscribeAdapter.ViewHolder and clears
 * them again. The constructor looks up each id under the row's root view and assigns the matching
 * field, and unbind nulls those fields once.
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

public class SubscribeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubscribeAdapter.ViewHolder target;

  @UiThread
  public SubscribeAdapter$ViewHolder_ViewBinding(SubscribeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted string names the field in that error.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.id_comic_cover, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_comic_name, "field 'tvName'", TextView.class);
    target.tvBought = Utils.findRequiredViewAsType(source, R.id.id_bought_count, "field 'tvBought'", TextView.class);
    target.tvUpdateChapter = Utils.findRequiredViewAsType(source, R.id.id_update_chapter, "field 'tvUpdateChapter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
    target.tvBought = null;
    target.tvUpdateChapter = null;
  }
}
