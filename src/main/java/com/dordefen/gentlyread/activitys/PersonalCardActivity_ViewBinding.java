/*
 * ButterKnife binding for PersonalCardActivity. The constructor finds each view by id in the
 * source view and stores it in the matching activity field. It also sends clicks on the
 * back-navigation view to setBackNavigation. unbind clears those fields and the listener and may
 * run only once. The one-argument constructor uses the window's decor view as the source, so it
 * must run after the activity's layout is set.
 */
package com.dordefen.gentlyread.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.widget.DefaultInfiniteIndicator;

public class PersonalCardActivity_ViewBinding implements Unbinder {
  private PersonalCardActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View navigationView;

  @UiThread
  public PersonalCardActivity_ViewBinding(PersonalCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCardActivity_ViewBinding(final PersonalCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found or the view is of another type, and the
    // quoted text names the field in that error.
    target.appBarLayout = Utils.findRequiredViewAsType(source,  R.id.app_bar_layout,"field 'appBarLayout'", AppBarLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source,  R.id.id_author_detail_avatar,"field 'ivAvatar'", RoundedImageView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source,  R.id.id_base_absolute_layout,"field 'mLoadingLayout'", BaseAbsoluteLayout.class);
    target.mDefaultIndicator = Utils.findRequiredViewAsType(source,  R.id.indicator_default_circle,"field 'mDefaultIndicator'", DefaultInfiniteIndicator.class);
    target.rlLayout = Utils.findRequiredView(source,  R.id.id_toolbar_layout,"field 'rlLayout'");
    target.tvName = Utils.findRequiredViewAsType(source,  R.id.id_author_name,"field 'tvName'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source,  R.id.id_author_description,"field 'tvDescription'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source,  R.id.id_author_fans,"field 'tvFans'", TextView.class);
    // One lookup serves both the field and the click handler, and the cast below checks that the
    // view is an ImageView.
    view = Utils.findRequiredView(source,  R.id.id_navigation_back,"field 'ivNavigation' and method 'setBackNavigation'");
    target.ivNavigation = Utils.castView(view,  R.id.id_navigation_back,"field 'ivNavigation'", ImageView.class);
    navigationView = view;
    // ButterKnife's debouncing listener ignores a click that comes right after another, so a quick
    // double tap calls setBackNavigation once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBackNavigation();
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source,  R.id.id_list_view,"field 'mListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCardActivity target = this.target;
    // A second call throws because target is already null, so call unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.ivAvatar = null;
    target.mLoadingLayout = null;
    target.mDefaultIndicator = null;
    target.rlLayout = null;
    target.tvName = null;
    target.tvDescription = null;
    target.tvFans = null;
    target.ivNavigation = null;
    target.mListView = null;


    // Removing the listener drops its reference to the activity through the captured target.
    navigationView.setOnClickListener(null);
    navigationView = null;

  }
}
