/*
 * Binds six UserInfoActivity fields from a view tree and routes nine click targets through one
 * debouncing listener to the activity's onClick. The one-argument constructor searches under the
 * window's decor view, and the two-argument one under any root the caller passes. unbind reverses
 * the work once: it nulls the fields, detaches every click listener, and throws if it is called
 * again.
 */
package com.dordefen.gentlyread.activitys;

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

/**
 * Binds the views and clicks of UserInfoActivity. Every view is required, so a layout lacking any
 * of these ids fails here at construction. Each click goes to onClick with the clicked view.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * The index of each id here is the slot in clickViews that holds its view. user_avatar and
   * id_user_resume appear both here and as bound fields, so they are looked up twice. Adding an id
   * here gets it an onClick and its cleanup in unbind without other changes.
   */
  private static final int[] CLICKS = {R.id.user_avatar, R.id.id_navigation_back, R.id.nick,
      R.id.sex_pick, R.id.birthday, R.id.id_user_resume, R.id.id_account_manage,
      R.id.id_replace_cover, R.id.id_dynamic_manage};

  private UserInfoActivity target;

  /**
   * The constructor fills every slot, and unbind relies on that because it dereferences each entry
   * without a null check.
   */
  private View[] clickViews = new View[CLICKS.length];

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The views are searched under the decor view, so the activity's content must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", RoundedImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.id_nick_text, "field 'tvNick'", TextView.class);
    target.tvResume = Utils.findRequiredViewAsType(source, R.id.id_user_resume, "field 'tvResume'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.id_user_cover, "field 'ivCover'", ImageView.class);
    target.user_sex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'user_sex'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    // A single listener instance is shared by all nine views.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    for (int i = 0; i < CLICKS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICKS[i], "method 'onClick'");
      clickViews[i].setOnClickListener(listener);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A null target marks a finished unbind, so a second call fails here instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
    target.tvNick = null;
    target.tvResume = null;
    target.ivCover = null;
    target.user_sex = null;
    target.age = null;

    // Removing each listener drops the views' reference to the anonymous listener, which holds the
    // activity.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
