/*
 * Connects the six view fields of a CommentDetailsAdapter.SubHolder to views in its inflated reply
 * row, and later releases them. The constructor looks up each view by id in the given source view
 * and stores it in the holder. unbind clears those same fields and drops the held target, so a
 * second unbind throws.
 */
package com.dordefen.gentlyread.mixtribes.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.gentlyread.R;

public class CommentDetailsAdapter$SubHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. unbind sets this to null, which is how a repeat call is detected.
     */
    private CommentDetailsAdapter.SubHolder target;

    @UiThread
    public CommentDetailsAdapter$SubHolder_ViewBinding(CommentDetailsAdapter.SubHolder target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the quoted field if the id is missing
        // from the layout or the view has another type.
        target.subLayout = Utils.findRequiredViewAsType(source, R.id.id_reply_layout, "field 'subLayout'", LinearLayout.class);
        target.tvSubName = Utils.findRequiredViewAsType(source, R.id.id_reply_name, "field 'tvSubName'", TextView.class);
        target.tvSubTime = Utils.findRequiredViewAsType(source, R.id.id_reply_create_time, "field 'tvSubTime'", TextView.class);
        target.tvSubContent = Utils.findRequiredViewAsType(source, R.id.id_reply_detail_info, "field 'tvSubContent'", TextView.class);
        // The divider is kept as a plain View, so no type check is made for it.
        target.mDivider = Utils.findRequiredView(source, R.id.id_sub_divider, "field 'mDivider'");
        target.mSubAvatar = Utils.findRequiredViewAsType(source, R.id.id_sub_avatar, "field 'mSubAvatar'", RoundedImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentDetailsAdapter.SubHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.subLayout = null;
        target.tvSubName = null;
        target.tvSubTime = null;
        target.tvSubContent = null;
        target.mDivider = null;
        target.mSubAvatar = null;
    }
}
