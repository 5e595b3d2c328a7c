/*
 * Binds AuthorDetailActivity's layout views to its fields and routes clicks on the back and follow
 * views to setBackNavigation and attentionUser. The one-argument constructor uses the window's
 * decor view as the root for every lookup. Each lookup requires the view to exist with the
 * expected type. unbind clears the fields and listeners and may run only once.
 */
package com.dordefen.gentlyread.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.commonui.widget.CommonTabLayout;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.widget.DefaultInfiniteIndicator;

public class AuthorDetailActivity_ViewBinding implements Unbinder {
  private AuthorDetailActivity target;

  /**
   * Kept so unbind can detach this view's click listener after the activity fields are nulled.
   */
  private View viewNavigationBack;

  private View viewConcernArticle;

  @UiThread
  public AuthorDetailActivity_ViewBinding(AuthorDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorDetailActivity_ViewBinding(final AuthorDetailActivity target, View source) {
    this.target = target;

    View view;
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.id_author_detail_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_article_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.id_article_tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.id_base_absolute_layout, "field 'mLoadingLayout'", BaseAbsoluteLayout.class);
    target.mDefaultIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_default_circle, "field 'mDefaultIndicator'", DefaultInfiniteIndicator.class);
    target.rlLayout = Utils.findRequiredView(source, R.id.id_toolbar_layout, "field 'rlLayout'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_author_name, "field 'tvName'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.id_author_description, "field 'tvDescription'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.id_author_fans, "field 'tvFans'", TextView.class);
    target.tvConcerns = Utils.findRequiredViewAsType(source, R.id.id_concern_num, "field 'tvConcerns'", TextView.class);
    // The back view is looked up once and serves both the ivNavigation field and the click
    // handler. The description names both, so an error for a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.id_navigation_back, "field 'ivNavigation' and method 'setBackNavigation'");
    target.ivNavigation = Utils.castView(view, R.id.id_navigation_back, "field 'ivNavigation'", ImageView.class);
    viewNavigationBack = view;
    // DebouncingOnClickListener ignores further clicks until the next main-loop pass, so a fast
    // double tap calls setBackNavigation once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBackNavigation();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_concern_article, "field 'tvConcern' and method 'attentionUser'");
    target.tvConcern = Utils.castView(view, R.id.id_concern_article, "field 'tvConcern'", TextView.class);
    viewConcernArticle = view;
    // The same debouncing stops a double tap from calling attentionUser twice. requestAttention's
    // own flag covers taps made while a request is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.attentionUser();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorDetailActivity target = this.target;
    // The target is read and nulled first, so a second unbind finds null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.ivAvatar = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mLoadingLayout = null;
    target.mDefaultIndicator = null;
    target.rlLayout = null;
    target.tvName = null;
    target.tvDescription = null;
    target.tvFans = null;
    target.tvConcerns = null;
    target.ivNavigation = null;
    target.tvConcern = null;

    // Listeners are removed before the stored views are dropped, so the views no longer reach the
    // activity through their click callbacks.
    viewNavigationBack.setOnClickListener(null);
    viewNavigationBack = null;
    viewConcernArticle.setOnClickListener(null);
    viewConcernArticle = null;
  }
}
