/*
 * Looks up each view of a news row by its resource id and stores it in the matching field of a
 * HeadNewsAdapter.NewsHolder. unbind clears those fields again. The constructor needs the inflated
 * row view as its source. unbind may run at most once, because a second call finds no target and
 * throws.
 */
package com.dordefen.gentlyread.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.gentlyread.R;

public class HeadNewsAdapter$NewsHolder_ViewBinding implements Unbinder {
  private HeadNewsAdapter.NewsHolder target;

  @UiThread
  public HeadNewsAdapter$NewsHolder_ViewBinding(HeadNewsAdapter.NewsHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the source view or the view
    // found is not of the requested class. A layout that drops or retypes one of these ids
    // therefore fails when the holder is created.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.id_user_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.tvUName = Utils.findRequiredViewAsType(source, R.id.id_user_name, "field 'tvUName'", TextView.class);
    target.tvAName = Utils.findRequiredViewAsType(source, R.id.id_article_name, "field 'tvAName'", TextView.class);
    target.rvCover = Utils.findRequiredViewAsType(source, R.id.id_article_cover, "field 'rvCover'", RoundedImageView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.id_article_like_value, "field 'tvLike'", TextView.class);
    target.tvCommend = Utils.findRequiredViewAsType(source, R.id.id_article_comment_value, "field 'tvCommend'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.id_article_share, "field 'tvShare'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadNewsAdapter.NewsHolder target = this.target;
    // The stored target is nulled before the holder fields are cleared, so this binding is marked
    // spent even though the holder object itself lives on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvUName = null;
    target.tvAName = null;
    target.rvCover = null;
    target.tvLike = null;
    target.tvCommend = null;
    target.tvShare = null;
  }
}
