/*
 * Sets the fragment's viewPager and tabLayout fields from the inflated view and clears them again
 * on unbind. The constructor fails through the library's required-view lookup if either id is
 * missing or has another type. unbind may run only once: a second call throws because target is
 * already null.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class SearchCategoryFragment_ViewBinding implements Unbinder {
    private SearchCategoryFragment target;

    @UiThread
    public SearchCategoryFragment_ViewBinding(SearchCategoryFragment target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchCategoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;
    }
}
