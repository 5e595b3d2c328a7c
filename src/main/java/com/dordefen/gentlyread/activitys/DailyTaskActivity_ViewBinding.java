/*
 * Connects DailyTaskActivity's view fields and its onClick handler to the views of a layout, and
 * undoes both in unbind. The constructor looks up each view by id and assigns it straight to the
 * activity's package-visible fields. The seven clickable views are also kept here so that their
 * listeners can be removed later. Every click goes through a DebouncingOnClickListener to the
 * single onClick method, which switches on the view id. unbind may run only once after
 * construction.
 */
package com.dordefen.gentlyread.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class DailyTaskActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private DailyTaskActivity target;

  /**
   * Clickable views are kept only so unbind can detach their listeners; non-clickable views are
   * not kept here.
   */
  private View viewCoinIncome;

  private View viewFriendSkip;

  private View viewReadingSkip;

  private View viewShareSkip;

  private View viewCommentSkip;

  private View viewLuckyDraw;

  private View viewSignIn;

  @UiThread
  public DailyTaskActivity_ViewBinding(DailyTaskActivity target) {
    // Uses the window's decor view as the search root, so each id is looked up across the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyTaskActivity_ViewBinding(final DailyTaskActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing from the layout; the quoted text names the
    // field and method in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.id_toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.id_daily_coin_income, "field 'tvInCome' and method 'onClick'");
    target.tvInCome = Utils.castView(view, R.id.id_daily_coin_income, "field 'tvInCome'", TextView.class);
    viewCoinIncome = view;
    // Ignores further clicks until the main thread has run once after the first, then passes the
    // view to onClick so its id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_friend_skip, "field 'tvFriendSkip' and method 'onClick'");
    target.tvFriendSkip = Utils.castView(view, R.id.id_friend_skip, "field 'tvFriendSkip'", TextView.class);
    viewFriendSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_reading_skip, "field 'tvReadingSkip' and method 'onClick'");
    target.tvReadingSkip = Utils.castView(view, R.id.id_reading_skip, "field 'tvReadingSkip'", TextView.class);
    viewReadingSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_share_skip, "field 'tvShareSkip' and method 'onClick'");
    target.tvShareSkip = Utils.castView(view, R.id.id_share_skip, "field 'tvShareSkip'", TextView.class);
    viewShareSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_comment_skip, "field 'tvCommentSkip' and method 'onClick'");
    target.tvCommentSkip = Utils.castView(view, R.id.id_comment_skip, "field 'tvCommentSkip'", TextView.class);
    viewCommentSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These labels and ivLuckyBox are only assigned; they get no click listener.
    target.tvCommentHint = Utils.findRequiredViewAsType(source, R.id.id_daily_comment, "field 'tvCommentHint'", TextView.class);
    target.tvShareHint = Utils.findRequiredViewAsType(source, R.id.id_daily_share, "field 'tvShareHint'", TextView.class);
    target.tvDailyReading = Utils.findRequiredViewAsType(source, R.id.id_daily_reading, "field 'tvDailyReading'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_lucky_draw, "field 'tvLuckyTime' and method 'onClick'");
    target.tvLuckyTime = Utils.castView(view, R.id.id_lucky_draw, "field 'tvLuckyTime'", TextView.class);
    viewLuckyDraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivLuckyBox = Utils.findRequiredViewAsType(source, R.id.id_mission_status, "field 'ivLuckyBox'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.id_sign_in, "field 'tvSign' and method 'onClick'");
    target.tvSign = Utils.castView(view, R.id.id_sign_in, "field 'tvSign'", TextView.class);
    viewSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyTaskActivity target = this.target;
    // A second unbind fails here instead of dereferencing view fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's fields so it no longer holds the views.
    target.mToolbar = null;
    target.tvInCome = null;
    target.tvFriendSkip = null;
    target.tvReadingSkip = null;
    target.tvShareSkip = null;
    target.tvCommentSkip = null;
    target.tvCommentHint = null;
    target.tvShareHint = null;
    target.tvDailyReading = null;
    target.tvLuckyTime = null;
    target.ivLuckyBox = null;
    target.tvSign = null;

    // Each listener is detached before its reference is dropped, so the views stop calling back
    // into the activity.
    viewCoinIncome.setOnClickListener(null);
    viewCoinIncome = null;
    viewFriendSkip.setOnClickListener(null);
    viewFriendSkip = null;
    viewReadingSkip.setOnClickListener(null);
    viewReadingSkip = null;
    viewShareSkip.setOnClickListener(null);
    viewShareSkip = null;
    viewCommentSkip.setOnClickListener(null);
    viewCommentSkip = null;
    viewLuckyDraw.setOnClickListener(null);
    viewLuckyDraw = null;
    viewSignIn.setOnClickListener(null);
    viewSignIn = null;
  }
}
