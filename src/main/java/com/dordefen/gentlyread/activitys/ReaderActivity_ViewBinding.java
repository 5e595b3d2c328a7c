/*
 * Connects a ReaderActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields, and attaches click listeners that all forward to the
 * activity's single onClick method. Every view that gets a listener is also kept in this object's
 * own fields, so unbind can detach that listener later. Construction needs the activity's content
 * view to exist already. unbind may run only once: it nulls the activity's view fields and drops
 * every listener attached here.
 */
package com.dordefen.gentlyread.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.commonui.view.togglebutton.ToggleButton;
import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.widget.ZoomRecyclerView;
import com.dordefen.gentlyread.widget.reader.ReadContainerView;

public class ReaderActivity_ViewBinding implements Unbinder {
  private ReaderActivity target;

  /**
   * These nine fields each keep a view that got a click listener here, so unbind can remove it.
   * The activity's fields cannot serve for this, because six of the clicked views, such as share
   * and back, have no activity field at all.
   */
  private View avatarView;

  private View authorNameView;

  private View seriesView;

  private View shareView;

  private View readingSettingView;

  private View commentWriteView;

  private View chapterFavoriteView;

  private View chapterCommentView;

  private View navigationBackView;

  @UiThread
  public ReaderActivity_ViewBinding(ReaderActivity target) {
    // Binds against the window's decor view, so every id is searched across the whole activity
    // hierarchy; the lookups below only succeed once the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReaderActivity_ViewBinding(final ReaderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing from the source tree or the view has another type. A layout change that drops or
    // retypes one of these views therefore fails here, not later as a null.
    target.mContainerView = Utils.findRequiredViewAsType(source, R.id.id_reader_container, "field 'mContainerView'", ReadContainerView.class);
    target.mTopToolbar = Utils.findRequiredViewAsType(source, R.id.id_toolbar, "field 'mTopToolbar'", Toolbar.class);
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.id_bottom_bar, "field 'mBottomBar'", LinearLayout.class);
    View view;
    // Views that carry both a field and a handler are found once as a plain View, then cast for
    // the field; the same View object is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.id_author_detail_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.id_author_detail_avatar, "field 'ivAvatar'", RoundedImageView.class);
    avatarView = view;
    // The anonymous listener captures the final target parameter, so it keeps the activity
    // reachable from the view until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All nine handlers call the same onClick with the clicked view, so the activity has to
        // tell them apart by the view it receives.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_author_name, "field 'tvAuthorName' and method 'onClick'");
    target.tvAuthorName = Utils.castView(view, R.id.id_author_name, "field 'tvAuthorName'", TextView.class);
    authorNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_series_all, "field 'tvSeries' and method 'onClick'");
    target.tvSeries = Utils.castView(view, R.id.id_series_all, "field 'tvSeries'", TextView.class);
    seriesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvArticleName = Utils.findRequiredViewAsType(source, R.id.id_article_name, "field 'tvArticleName'", TextView.class);
    target.tvCommentTotal = Utils.findRequiredViewAsType(source, R.id.id_comment_more_num, "field 'tvCommentTotal'", TextView.class);
    target.ivFavorite = Utils.findRequiredViewAsType(source, R.id.id_chapter_status, "field 'ivFavorite'", ImageView.class);
    target.mPayLayout = Utils.findRequiredViewAsType(source, R.id.id_pay_coin_layout, "field 'mPayLayout'", LinearLayout.class);
    target.tvCoins = Utils.findRequiredViewAsType(source, R.id.id_coins_txt, "field 'tvCoins'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.id_submit_confirm, "field 'tvConfirm'", TextView.class);
    target.tvSurplus = Utils.findRequiredViewAsType(source, R.id.id_coins_surplus, "field 'tvSurplus'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.id_recycler_root_layout, "field 'mLayout'", BaseAbsoluteLayout.class);
    target.mSettingLayout = Utils.findRequiredViewAsType(source, R.id.id_reader_setting_layout, "field 'mSettingLayout'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.id_reader_recycler, "field 'mListView'", ZoomRecyclerView.class);
    target.mNightToggle = Utils.findRequiredViewAsType(source, R.id.id_night_style, "field 'mNightToggle'", ToggleButton.class);
    target.mCommentToggle = Utils.findRequiredViewAsType(source, R.id.id_display_comment, "field 'mCommentToggle'", ToggleButton.class);
    target.mPayState = Utils.findRequiredViewAsType(source, R.id.id_auto_pay_state, "field 'mPayState'", CheckBox.class);
    // From here the views are bound for their click only; no activity field receives them, so
    // these stored references are the only way unbind can reach them.
    view = Utils.findRequiredView(source, R.id.id_reader_top_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_reading_setting, "method 'onClick'");
    readingSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_comment_write, "method 'onClick'");
    commentWriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_chapter_favorite, "method 'onClick'");
    chapterFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_chapter_comment, "method 'onClick'");
    chapterCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_navigation_back, "method 'onClick'");
    navigationBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReaderActivity target = this.target;
    // A second unbind fails here, before any field is touched, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code in the activity that reads these view fields sees null.
    target.mContainerView = null;
    target.mTopToolbar = null;
    target.mBottomBar = null;
    target.ivAvatar = null;
    target.tvAuthorName = null;
    target.tvSeries = null;
    target.tvArticleName = null;
    target.tvCommentTotal = null;
    target.ivFavorite = null;
    target.mPayLayout = null;
    target.tvCoins = null;
    target.tvConfirm = null;
    target.tvSurplus = null;
    target.mLayout = null;
    target.mSettingLayout = null;
    target.mListView = null;
    target.mNightToggle = null;
    target.mCommentToggle = null;
    target.mPayState = null;

    // Each listener is removed before its view is dropped, since the listeners hold the activity
    // through the captured target and would otherwise keep it reachable from the view tree.
    avatarView.setOnClickListener(null);
    avatarView = null;
    authorNameView.setOnClickListener(null);
    authorNameView = null;
    seriesView.setOnClickListener(null);
    seriesView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    readingSettingView.setOnClickListener(null);
    readingSettingView = null;
    commentWriteView.setOnClickListener(null);
    commentWriteView = null;
    chapterFavoriteView.setOnClickListener(null);
    chapterFavoriteView = null;
    chapterCommentView.setOnClickListener(null);
    chapterCommentView = null;
    navigationBackView.setOnClickListener(null);
    navigationBackView = null;
  }
}
