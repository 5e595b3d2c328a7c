/*
 * Looks up the seven views of a favorite-comic item, assigns them to a ComicAdapter.ViewHolder,
 * and clears them again on unbind. ButterKnife.bind in the holder's constructor builds this
 * object, so each lookup happens once per inflated item view.
 */
package com.dordefen.gentlyread.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.gentlyread.R;

public class ComicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ComicAdapter.ViewHolder target;

  @UiThread
  public ComicAdapter$ViewHolder_ViewBinding(ComicAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_comic_name, "field 'tvName'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.id_comic_cover, "field 'ivCover'", ImageView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.id_update_tag, "field 'tvTag'", TextView.class);
    target.tvChapterName = Utils.findRequiredViewAsType(source, R.id.id_update_chapter, "field 'tvChapterName'", TextView.class);
    // The avatar is looked up as a RoundedImageView. If the id_avatar view is of another type, the
    // lookup throws.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.id_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.tvUName = Utils.findRequiredViewAsType(source, R.id.id_comic_author, "field 'tvUName'", TextView.class);
    target.tvPop = Utils.findRequiredViewAsType(source, R.id.id_comic_pop, "field 'tvPop'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComicAdapter.ViewHolder target = this.target;
    // Nulling target first makes a repeated unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivCover = null;
    target.tvTag = null;
    target.tvChapterName = null;
    target.ivAvatar = null;
    target.tvUName = null;
    target.tvPop = null;
  }
}
