/*
 * Wires a ContentHolder to the views of its item layout. The constructor looks up ten views by id
 * and stores each on a field of the holder. Clicks on nine of them go to the holder's single
 * onViewClicked handler, which receives the tapped view so it can tell them apart. unbind clears
 * the holder's fields and detaches the click listeners, and it may run only once per instance. The
 * constructor must run on the UI thread before the holder reads any bound field.
 */
package com.dordefen.gentlyread.mixtribes.viewholds.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.gentlyread.R;

public class ContentHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private ContentHolder target;

  /**
   * Kept only so unbind can still reach these clickable views and detach their listeners after the
   * holder's own fields have been nulled.
   */
  private View avatarTopView;
  private View recommendNameTopView;
  private View nolikeView;
  private View midHeadView;
  private View titleView;
  private View platformView;
  private View praiseView;
  private View commentView;
  private View shareView;

  @UiThread
  public ContentHolder_ViewBinding(final ContentHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception whose message includes the quoted description when
    // the id is absent from source, so a layout missing any of these views cannot be bound.
    view = Utils.findRequiredView(source, R.id.id_avatar_vector_top, "field 'mIdAvatarVectorTop' and method 'onViewClicked'");
    // castView fails with an exception if the view found at this id is not a RoundedImageView. The
    // other castView calls do the same check against their own types.
    target.mIdAvatarVectorTop = Utils.castView(view, R.id.id_avatar_vector_top, "field 'mIdAvatarVectorTop'", RoundedImageView.class);
    avatarTopView = view;
    // The debouncing listener drops a click that arrives before a previous one has been handled,
    // so a quick double tap triggers one action. Every listener calls the same onViewClicked with
    // the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_recommend_name_top, "field 'mIdRecommendNameTop' and method 'onViewClicked'");
    target.mIdRecommendNameTop = Utils.castView(view, R.id.id_recommend_name_top, "field 'mIdRecommendNameTop'", TextView.class);
    recommendNameTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_recommend_nolike, "field 'mIdRecommendNolike' and method 'onViewClicked'");
    target.mIdRecommendNolike = Utils.castView(view, R.id.id_recommend_nolike, "field 'mIdRecommendNolike'", ImageView.class);
    nolikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mid_head_rel, "field 'mMidHeadRel' and method 'onViewClicked'");
    target.mMidHeadRel = Utils.castView(view, R.id.mid_head_rel, "field 'mMidHeadRel'", RelativeLayout.class);
    midHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The date view gets no click listener and no saved reference, so unbind only nulls the
    // holder's field for it.
    target.mIdRecommendDate = Utils.findRequiredViewAsType(source, R.id.id_recommend_date, "field 'mIdRecommendDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_recommend_title, "field 'mIdRecommendTitle' and method 'onViewClicked'");
    target.mIdRecommendTitle = Utils.castView(view, R.id.id_recommend_title, "field 'mIdRecommendTitle'", TextView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_recommend_platform, "field 'mIdRecommendPlatform' and method 'onViewClicked'");
    target.mIdRecommendPlatform = Utils.castView(view, R.id.id_recommend_platform, "field 'mIdRecommendPlatform'", TextView.class);
    platformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_recommend_praise, "field 'mIdRecommendPraise' and method 'onViewClicked'");
    target.mIdRecommendPraise = Utils.castView(view, R.id.id_recommend_praise, "field 'mIdRecommendPraise'", TextView.class);
    praiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_recommend_comment, "field 'mIdRecommendComment' and method 'onViewClicked'");
    target.mIdRecommendComment = Utils.castView(view, R.id.id_recommend_comment, "field 'mIdRecommendComment'", TextView.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_recommend_share, "field 'mIdRecommendShare' and method 'onViewClicked'");
    target.mIdRecommendShare = Utils.castView(view, R.id.id_recommend_share, "field 'mIdRecommendShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentHolder target = this.target;
    // A second call fails here, before it can reach the references that the first call already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The holder's fields are nulled so the holder no longer refers to the layout's views after
    // unbinding.
    target.mIdAvatarVectorTop = null;
    target.mIdRecommendNameTop = null;
    target.mIdRecommendNolike = null;
    target.mMidHeadRel = null;
    target.mIdRecommendDate = null;
    target.mIdRecommendTitle = null;
    target.mIdRecommendPlatform = null;
    target.mIdRecommendPraise = null;
    target.mIdRecommendComment = null;
    target.mIdRecommendShare = null;

    // Each anonymous listener captures the holder, so detaching it removes the views' path back to
    // the holder.
    avatarTopView.setOnClickListener(null);
    avatarTopView = null;
    recommendNameTopView.setOnClickListener(null);
    recommendNameTopView = null;
    nolikeView.setOnClickListener(null);
    nolikeView = null;
    midHeadView.setOnClickListener(null);
    midHeadView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    platformView.setOnClickListener(null);
    platformView = null;
    praiseView.setOnClickListener(null);
    praiseView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
