/*
 * Wires MainActivity's annotated fields and click handler to views found under a root view, and
 * undoes that wiring in unbind. The one-argument constructor uses the activity window's decor view
 * as the root. The two-argument constructor looks up the toolbar, the tab layout and two clickable
 * views, and Utils fails if any required view is missing.
 */
package com.dordefen.gentlyread.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.commonui.widget.CommonTabLayout;
import com.dordefen.gentlyread.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    private View viewAppSearch;
    private View viewUserInfo;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.id_toolbar, "field 'mToolbar'", Toolbar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.id_common_tablayout, "field 'tabLayout'", CommonTabLayout.class);
        view = Utils.findRequiredView(source, R.id.id_more_user_info, "method 'onClick'");
        viewUserInfo = view;
        // Both clickable views route through a debouncing listener to the same target.onClick,
        // which then switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_more_app_search, "method 'onClick'");
        viewAppSearch = view;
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
        // target is cleared first, so a second unbind fails with IllegalStateException instead of
        // nulling the fields twice.
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.tabLayout = null;

        // Listeners are detached before the view references are dropped, so the views no longer
        // hold callbacks into the activity.
        viewUserInfo.setOnClickListener(null);
        viewUserInfo = null;
        viewAppSearch.setOnClickListener(null);
        viewAppSearch = null;
    }
}
