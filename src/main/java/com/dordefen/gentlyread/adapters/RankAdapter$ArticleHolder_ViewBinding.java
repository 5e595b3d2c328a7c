/*
 * Fills the views of a RankAdapter.ArticleHolder from its item layout by resource id with a type
 * check on each, and unbind nulls them again. The constructor runs on the UI thread and requires
 * all five ids in the source view. A second unbind throws, because the first one clears the
 * target.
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

public class RankAdapter$ArticleHolder_ViewBinding implements Unbinder {
  private RankAdapter.ArticleHolder target;

  @UiThread
  public RankAdapter$ArticleHolder_ViewBinding(RankAdapter.ArticleHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing any of these ids fails when the holder is
    // created rather than when it is bound.
    target.rvCover = Utils.findRequiredViewAsType(source, R.id.ic_chapter_cover, "field 'rvCover'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_article_name, "field 'tvName'", TextView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.id_author_name, "field 'tvAuthorName'", TextView.class);
    target.tvClassify = Utils.findRequiredViewAsType(source, R.id.id_article_classify, "field 'tvClassify'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.id_article_rank, "field 'tvRank'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankAdapter.ArticleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.rvCover = null;
    target.tvName = null;
    target.tvAuthorName = null;
    target.tvClassify = null;
    target.tvRank = null;
  }
}
