/*
 * Binds a user-center fragment's layout to its fields and click handling. The constructor finds
 * each required view in the source view by id, stores typed references into the target fragment's
 * fields, and sends clicks on every listed view to the single target.onClick(View). Each clickable
 * view is also kept in a private field here so that unbind() can later detach its listener.
 * unbind() clears everything, and calling it a second time throws.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.gentlyread.R;

public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so a null value marks the binding as already released.
   */
  private UserCenterFragment target;

  /**
   * Each View field below holds a view whose click listener was set in the constructor. They are
   * read again only in unbind(), which removes those listeners.
   */
  private View avatarView;

  private View fansView;

  private View concernView;

  private View bonusView;

  private View inviteFriendView;

  private View settingView;

  private View accountDetailView;

  private View feedbackView;

  private View historyView;

  private View faqView;

  private View dailyTaskView;

  private View exchangePrizeView;

  private View downloadView;

  @UiThread
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if id_user_avatar is not under source, and the description string
    // names the field and method in that error. One lookup serves both the field and the click
    // handler.
    view = Utils.findRequiredView(source, R.id.id_user_avatar, "field 'ivAvatar' and method 'onClick'");
    // castView checks that the found view is a RoundedImageView before the fragment field is
    // assigned. A layout with a different widget type therefore fails here rather than at first
    // use.
    target.ivAvatar = Utils.castView(view, R.id.id_user_avatar, "field 'ivAvatar'", RoundedImageView.class);
    avatarView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach doClick, so a double
    // tap does not run onClick twice. Every listener in this constructor forwards to the same
    // onClick, which must tell the views apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The name label is needed only as a field. It gets no listener and so has no saved view for
    // unbind().
    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_user_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_fans_num, "field 'tvFans' and method 'onClick'");
    target.tvFans = Utils.castView(view, R.id.id_fans_num, "field 'tvFans'", TextView.class);
    fansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_concern_num, "field 'tvConcern' and method 'onClick'");
    target.tvConcern = Utils.castView(view, R.id.id_concern_num, "field 'tvConcern'", TextView.class);
    concernView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_sign_bonus, "field 'ivBonus' and method 'onClick'");
    target.ivBonus = Utils.castView(view, R.id.id_sign_bonus, "field 'ivBonus'", ImageView.class);
    bonusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on, views are bound only for clicks. The fragment has no field for them, so the
    // saved View is the only reference this class keeps.
    view = Utils.findRequiredView(source, R.id.id_invite_friend, "method 'onClick'");
    inviteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_setting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_account_detail, "method 'onClick'");
    accountDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "method 'onClick'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_history, "method 'onClick'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_faq, "method 'onClick'");
    faqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_daily_task, "method 'onClick'");
    dailyTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_exchange_prize, "method 'onClick'");
    exchangePrizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_download, "method 'onClick'");
    downloadView = view;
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
    // Copies target into a local before clearing the field, so the fragment's view fields can
    // still be nulled after this.target is reset.
    UserCenterFragment target = this.target;
    // A null target means unbind() already ran and the saved view fields are null too. The
    // explicit exception reports that case instead of a NullPointerException further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's view references lets a destroyed layout be garbage-collected while
    // the fragment object lives on.
    target.ivAvatar = null;
    target.tvName = null;
    target.tvFans = null;
    target.tvConcern = null;
    target.ivBonus = null;

    // Removing each listener breaks the path from the view back to the fragment through the
    // anonymous listener, which captures target. Nulling the field then releases the view itself.
    avatarView.setOnClickListener(null);
    avatarView = null;
    fansView.setOnClickListener(null);
    fansView = null;
    concernView.setOnClickListener(null);
    concernView = null;
    bonusView.setOnClickListener(null);
    bonusView = null;
    inviteFriendView.setOnClickListener(null);
    inviteFriendView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    accountDetailView.setOnClickListener(null);
    accountDetailView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    faqView.setOnClickListener(null);
    faqView = null;
    dailyTaskView.setOnClickListener(null);
    dailyTaskView = null;
    exchangePrizeView.setOnClickListener(null);
    exchangePrizeView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
