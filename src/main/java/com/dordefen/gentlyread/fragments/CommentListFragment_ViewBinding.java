/*
 * Connects CommentListFragment to its views. The constructor finds the comment-count TextView and
 * the write button in the given root, failing if either is missing, and sends button clicks
 * through a debouncing listener to target.onClick. unbind clears the field and the click listener
 * and can run only once.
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

public class CommentListFragment_ViewBinding implements Unbinder {
    private CommentListFragment target;

    /**
     * Kept so that unbind can detach the click listener.
     */
    private View viewCommentWrite;

    @UiThread
    public CommentListFragment_ViewBinding(final CommentListFragment target, View source) {
        this.target = target;

        View view;
        target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.id_comment_more_num, "field 'tvCommentNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.id_comment_write, "method 'onClick'");
        viewCommentWrite = view;
        // ButterKnife's debouncing listener drops rapid repeated clicks, so one burst of taps
        // opens a single popup.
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
        CommentListFragment target = this.target;
        // Clearing target below makes a second unbind fail here instead of touching released
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCommentNum = null;

        viewCommentWrite.setOnClickListener(null);
        viewCommentWrite = null;
    }
}
