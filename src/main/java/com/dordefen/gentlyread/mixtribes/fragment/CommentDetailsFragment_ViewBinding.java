/*
 * Binds CommentDetailsFragment's view fields by id and routes clicks on the send button to its
 * onViewClicked. unbind undoes both steps and can run only once per binding. The constructor must
 * run on the UI thread after the view exists, and unbind must run before the fragment's view is
 * dropped.
 */
package com.dordefen.gentlyread.mixtribes.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.gentlyread.R;

public class CommentDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is also how a second unbind is detected.
     */
    private CommentDetailsFragment target;

    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View contentSendTvView;

    @UiThread
    public CommentDetailsFragment_ViewBinding(final CommentDetailsFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with the quoted field description if the id is missing from
        // source.
        target.mContentSendEdittext = Utils.findRequiredViewAsType(source, R.id.content_send_edittext, "field 'mContentSendEdittext'", EditText.class);
        view = Utils.findRequiredView(source, R.id.content_send_tv, "field 'mContentSendTv' and method 'onViewClicked'");
        target.mContentSendTv = Utils.castView(view, R.id.content_send_tv, "field 'mContentSendTv'", TextView.class);
        contentSendTvView = view;
        // The debouncing listener ignores a second click that arrives right after the first, so a
        // double tap does not send twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mCommentCover = Utils.findRequiredViewAsType(source, R.id.id_comment_cover, "field 'mCommentCover'", RoundedImageView.class);
        target.mAuthorName = Utils.findRequiredViewAsType(source, R.id.id_author_name, "field 'mAuthorName'", TextView.class);
        target.mCreateTime = Utils.findRequiredViewAsType(source, R.id.id_create_time, "field 'mCreateTime'", TextView.class);
        target.mCommentDetailInfo = Utils.findRequiredViewAsType(source, R.id.id_comment_detail_info, "field 'mCommentDetailInfo'", TextView.class);
        target.mNewsLike = Utils.findRequiredViewAsType(source, R.id.id_news_like, "field 'mNewsLike'", TextView.class);
        target.mWriteReply = Utils.findRequiredViewAsType(source, R.id.id_write_reply, "field 'mWriteReply'", TextView.class);
        target.mCommentEmpty = Utils.findRequiredViewAsType(source, R.id.id_comment_empty, "field 'mCommentEmpty'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentDetailsFragment target = this.target;
        // A second call throws instead of silently clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentSendEdittext = null;
        target.mContentSendTv = null;
        target.mCommentCover = null;
        target.mAuthorName = null;
        target.mCreateTime = null;
        target.mCommentDetailInfo = null;
        target.mNewsLike = null;
        target.mWriteReply = null;
        target.mCommentEmpty = null;

        // Removing the listener stops the view from keeping a reference to the fragment.
        contentSendTvView.setOnClickListener(null);
        contentSendTvView = null;
    }
}
