/*
 * Looks up the five views of a landscape article row by id, each checked against its expected
 * widget class, and stores them in the LandscapeHolder. unbind drops the holder reference first
 * and then nulls each field, so it can run only once.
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

public  class RecommendAdapter$LandscapeHolder_ViewBinding implements Unbinder {
  private RecommendAdapter.LandscapeHolder target;

  @UiThread
  public RecommendAdapter$LandscapeHolder_ViewBinding(RecommendAdapter.LandscapeHolder target,
      View source) {
    this.target = target;

    // The cover must be a RoundedImageView; a plain ImageView at this id fails the type check and
    // throws, with 'ivCover' named in the message.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.id_article_avatar, "field 'ivCover'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_article_name, "field 'tvName'", TextView.class);
    target.tvPopular = Utils.findRequiredViewAsType(source, R.id.id_article_popular, "field 'tvPopular'", TextView.class);
    target.tvPraise = Utils.findRequiredViewAsType(source, R.id.id_article_praise, "field 'tvPraise'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.id_article_comment, "field 'tvComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAdapter.LandscapeHolder target = this.target;
    // Because target is nulled before the fields are cleared, a repeated call stops here instead
    // of clearing a holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvName = null;
    target.tvPopular = null;
    target.tvPraise = null;
    target.tvComment = null;
  }
}
