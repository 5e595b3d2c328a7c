/*
 * Connects each view field of DailyUpdateAdapter.ViewHolder to its view in an inflated row, and
 * unbind clears those fields again. The constructor looks up each field's view by id inside the
 * row view, casts it to the field's type and assigns it. The constructor is meant for the UI
 * thread. unbind may run only once, because a second call finds the target already cleared and
 * throws IllegalStateException.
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

public class DailyUpdateAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind so the fields can be cleared; null marks the binding as already
   * released.
   */
  private DailyUpdateAdapter.ViewHolder target;

  @UiThread
  public DailyUpdateAdapter$ViewHolder_ViewBinding(DailyUpdateAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view is not of the
    // given class. The quoted field name only appears in that error message.
    target.tvComicType = Utils.findRequiredViewAsType(source, R.id.id_comic_type, "field 'tvComicType'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_comic_name, "field 'tvName'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.id_comic_detail, "field 'tvDetail'", TextView.class);
    target.tvChapterName = Utils.findRequiredViewAsType(source, R.id.id_chapter_name, "field 'tvChapterName'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.id_comic_cover, "field 'ivCover'", ImageView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.id_comic_author, "field 'tvAuthor'", TextView.class);
    target.tvThumbsUp = Utils.findRequiredViewAsType(source, R.id.id_news_like, "field 'tvThumbsUp'", TextView.class);
    // The avatar is looked up as a RoundedImageView, not a plain ImageView, to match the holder
    // field's type.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.id_avatar, "field 'ivAvatar'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyUpdateAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, so any later unbind call stops at the
    // check above.
    this.target = null;

    target.tvComicType = null;
    target.tvName = null;
    target.tvDetail = null;
    target.tvChapterName = null;
    target.ivCover = null;
    target.tvAuthor = null;
    target.tvThumbsUp = null;
    target.ivAvatar = null;
  }
}
