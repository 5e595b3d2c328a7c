/*
 * Binds DailyFragment's loading layout, tab layout and ViewPager from the given root, failing if
 * any of them is missing. unbind clears the three fields and may run only once.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.commonui.widget.CommonTabLayout;
import com.dordefen.gentlyread.R;

public class DailyFragment_ViewBinding implements Unbinder {
    private DailyFragment target;

    @UiThread
    public DailyFragment_ViewBinding(DailyFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, when the id is absent or the view has a
        // different type.
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.id_base_absolute_layout, "field 'mLoadingLayout'", BaseAbsoluteLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.id_daily_tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DailyFragment target = this.target;
        // Because target is cleared just below, a repeat unbind reaches this exception instead of
        // clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoadingLayout = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
