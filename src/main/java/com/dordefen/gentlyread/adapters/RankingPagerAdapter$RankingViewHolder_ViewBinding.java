/*
 * Looks up the six views of a RankingPagerAdapter.RankingViewHolder in its inflated item layout by
 * resource id, checks each one's type, and assigns it to the holder's fields. unbind sets the same
 * fields back to null. Binding happens on the UI thread and fails if any id is missing from the
 * source view. The target is dropped on the first unbind, so a later call throws instead of
 * running twice.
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

public class RankingPagerAdapter$RankingViewHolder_ViewBinding implements Unbinder {
  private RankingPagerAdapter.RankingViewHolder target;

  @UiThread
  public RankingPagerAdapter$RankingViewHolder_ViewBinding(
      RankingPagerAdapter.RankingViewHolder target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when a view is missing or of the wrong
    // type.
    target.mRankItemCover = Utils.findRequiredViewAsType(source, R.id.mRank_item_cover, "field 'mRankItemCover'", ImageView.class);
    target.mRankItemArticle = Utils.findRequiredViewAsType(source, R.id.mRank_item_article, "field 'mRankItemArticle'", TextView.class);
    target.mRankItemUser = Utils.findRequiredViewAsType(source, R.id.mRank_item_user, "field 'mRankItemUser'", TextView.class);
    target.mRankItemSubject = Utils.findRequiredViewAsType(source, R.id.mRank_item_subject, "field 'mRankItemSubject'", TextView.class);
    target.mRankItemRankImg = Utils.findRequiredViewAsType(source, R.id.mRank_item_rank_img, "field 'mRankItemRankImg'", ImageView.class);
    target.mRankItemRankTv = Utils.findRequiredViewAsType(source, R.id.mRank_item_rank_tv, "field 'mRankItemRankTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingPagerAdapter.RankingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With the target nulled here, any later unbind hits the null check and throws.
    this.target = null;

    target.mRankItemCover = null;
    target.mRankItemArticle = null;
    target.mRankItemUser = null;
    target.mRankItemSubject = null;
    target.mRankItemRankImg = null;
    target.mRankItemRankTv = null;
  }
}
