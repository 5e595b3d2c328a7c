/*
 * ButterKnife binding for BrowseHistoryFragment. The constructor finds each required view in the
 * inflated source by id and assigns it to the fragment's package-visible fields. It also attaches
 * debouncing click listeners that call setSelect_all and setDelete. unbind nulls those fields,
 * detaches the listeners and works once only; a second call throws IllegalStateException.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class BrowseHistoryFragment_ViewBinding implements Unbinder {
    private BrowseHistoryFragment target;

    /**
     * Kept so unbind can still detach the click listeners after the fragment's fields are nulled.
     */
    private View selectAllView;
    private View deleteView;

    @UiThread
    public BrowseHistoryFragment_ViewBinding(final BrowseHistoryFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // the description string names the field in that error.
        target.midTopTips = Utils.findRequiredViewAsType(source, R.id.id_top_tips, "field 'midTopTips'", TextView.class);
        target.mcollectRecyclerView = Utils.findRequiredViewAsType(source, R.id.collectRecyclerView, "field 'mcollectRecyclerView'", RecyclerView.class);
        // select_all is both a bound field and a click target, so it is looked up once, then cast
        // and given its listener.
        view = Utils.findRequiredView(source, R.id.select_all, "field 'mselectAll' and method 'setSelect_all'");
        target.mselectAll = Utils.castView(view, R.id.select_all, "field 'mselectAll'", TextView.class);
        selectAllView = view;
        // The debouncing listener ignores a second click arriving together with the first, so a
        // quick double tap does not toggle select-all twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setSelect_all();
            }
        });
        view = Utils.findRequiredView(source, R.id.delete, "field 'mdelete' and method 'setDelete'");
        target.mdelete = Utils.castView(view, R.id.delete, "field 'mdelete'", TextView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setDelete();
            }
        });
        target.mbottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mbottomLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrowseHistoryFragment target = this.target;
        // Clearing target right after this check makes any later unbind call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.midTopTips = null;
        target.mcollectRecyclerView = null;
        target.mselectAll = null;
        target.mdelete = null;
        target.mbottomLayout = null;

        // Detaching the listeners stops the views from holding callbacks into the fragment.
        selectAllView.setOnClickListener(null);
        selectAllView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
