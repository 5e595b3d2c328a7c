/*
 * ButterKnife binding for ChapterFragment. It assigns tvSeriesCount and tvChapterSort from the
 * inflated source and routes debounced clicks on the sort label to the fragment's onClick. unbind
 * nulls both fields and removes that listener, and it works once only; a second call throws
 * IllegalStateException.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class ChapterFragment_ViewBinding implements Unbinder {
    private ChapterFragment target;

    private View chapterSortView;

    @UiThread
    public ChapterFragment_ViewBinding(final ChapterFragment target, View source) {
        this.target = target;

        View view;
        target.tvSeriesCount = Utils.findRequiredViewAsType(source, R.id.id_series_count, "field 'tvSeriesCount'", TextView.class);
        // The sort label is both a field and a click target, so it is looked up once and then
        // cast.
        view = Utils.findRequiredView(source, R.id.id_chapter_sort, "field 'tvChapterSort' and method 'onClick'");
        target.tvChapterSort = Utils.castView(view, R.id.id_chapter_sort, "field 'tvChapterSort'", TextView.class);
        chapterSortView = view;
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
        ChapterFragment target = this.target;
        // Nulling target right after this check makes a repeat unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSeriesCount = null;
        target.tvChapterSort = null;

        chapterSortView.setOnClickListener(null);
        chapterSortView = null;
    }
}
