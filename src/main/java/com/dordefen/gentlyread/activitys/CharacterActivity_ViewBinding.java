/*
 * Binds CharacterActivity's tab layout and view pager to its fields and routes clicks on
 * id_home_search, through a debouncing listener, to onClick. unbind clears the fields and the
 * click listener. It throws IllegalStateException if the bindings were already cleared.
 */
package com.dordefen.gentlyread.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.commonui.widget.SlidingTabLayout;
import com.dordefen.gentlyread.R;

public class CharacterActivity_ViewBinding implements Unbinder {
  private CharacterActivity target;

  private View viewHomeSearch;

  @UiThread
  public CharacterActivity_ViewBinding(CharacterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CharacterActivity_ViewBinding(final CharacterActivity target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.id_home_tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_view_pager, "field 'mViewPager'", ViewPager.class);
    // This view fills no field and only carries the click handler, so it is kept in viewHomeSearch
    // for unbind to detach.
    view = Utils.findRequiredView(source, R.id.id_home_search, "method 'onClick'");
    viewHomeSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CharacterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;

    viewHomeSearch.setOnClickListener(null);
    viewHomeSearch = null;
  }
}
