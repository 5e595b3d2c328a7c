/*
 * Connects a PersonalCardFragment to its layout. The constructor looks up ten views by id, assigns
 * them to the fragment's fields, and wires clicks on the back and follow views to
 * setBackNavigation and onConcers. It must run before any of those fields are read. unbind
 * reverses it once, nulling all ten fields and detaching both click listeners.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.widget.DefaultInfiniteIndicator;

public class PersonalCardFragment_ViewBinding implements Unbinder {
  private PersonalCardFragment target;

  private View viewNavigationBack;

  private View viewConcernArticle;

  @UiThread
  public PersonalCardFragment_ViewBinding(final PersonalCardFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not of the given class.
    // A layout change that drops or retypes one of these views therefore fails here, not as a null
    // field later.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.id_author_detail_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.mDefaultIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_default_circle, "field 'mDefaultIndicator'", DefaultInfiniteIndicator.class);
    target.rlLayout = Utils.findRequiredView(source, R.id.id_toolbar_layout, "field 'rlLayout'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.id_author_name, "field 'tvName'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.id_author_description, "field 'tvDescription'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.id_author_fans, "field 'tvFans'", TextView.class);
    target.tvConcerns = Utils.findRequiredViewAsType(source, R.id.id_concern_num, "field 'tvConcerns'", TextView.class);
    // The back and follow views are both fields and click targets. Each is looked up once, cast
    // for its field, and kept in a private reference for unbind.
    view = Utils.findRequiredView(source, R.id.id_navigation_back, "field 'ivNavigation' and method 'setBackNavigation'");
    target.ivNavigation = Utils.castView(view, R.id.id_navigation_back, "field 'ivNavigation'", ImageView.class);
    viewNavigationBack = view;
    // Clicks pass through ButterKnife's DebouncingOnClickListener, which ignores a click that
    // arrives before the previous one's re-enable has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBackNavigation();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_concern_article, "field 'tvConcern' and method 'onConcers'");
    target.tvConcern = Utils.castView(view, R.id.id_concern_article, "field 'tvConcern'", TextView.class);
    viewConcernArticle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConcers();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCardFragment target = this.target;
    // A null target means unbind already ran, and throwing here stops the code from reaching the
    // listener fields below, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.ivAvatar = null;
    target.mDefaultIndicator = null;
    target.rlLayout = null;
    target.tvName = null;
    target.tvDescription = null;
    target.tvFans = null;
    target.tvConcerns = null;
    target.ivNavigation = null;
    target.tvConcern = null;

    // Detaching the listeners releases the anonymous listeners that hold the fragment, so the
    // views stop keeping it reachable.
    viewNavigationBack.setOnClickListener(null);
    viewNavigationBack = null;
    viewConcernArticle.setOnClickListener(null);
    viewConcernArticle = null;
  }
}
