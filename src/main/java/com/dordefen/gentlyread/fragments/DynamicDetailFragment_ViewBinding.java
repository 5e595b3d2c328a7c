/*
 * Connects DynamicDetailFragment's @BindView fields to views in the inflated layout and later
 * clears them. The constructor looks up each id in the source view and assigns the matching field.
 * unbind nulls every field and may run only once.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dordefen.gentlyread.R;

public class DynamicDetailFragment_ViewBinding implements Unbinder {
    private DynamicDetailFragment target;

    @UiThread
    public DynamicDetailFragment_ViewBinding(DynamicDetailFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the named
        // class; the quoted text names the field in that error.
        target.rvAvatar = Utils.findRequiredViewAsType(source, R.id.id_author_avatar, "field 'rvAvatar'", RoundedImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.id_author_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.id_voice_time, "field 'tvTime'", TextView.class);
        target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.id_comment_count, "field 'tvCommentCount'", TextView.class);
        target.tvPraiseCount = Utils.findRequiredViewAsType(source, R.id.id_praise_count, "field 'tvPraiseCount'", TextView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.id_duration_time, "field 'tvDuration'", TextView.class);
        target.tvVoice = Utils.findRequiredViewAsType(source, R.id.id_voice_res, "field 'tvVoice'", LinearLayout.class);
        // vWave is a plain View, so the lookup needs no type check.
        target.vWave = Utils.findRequiredView(source, R.id.id_wave_progress, "field 'vWave'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DynamicDetailFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvAvatar = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvCommentCount = null;
        target.tvPraiseCount = null;
        target.tvDuration = null;
        target.tvVoice = null;
        target.vWave = null;
    }
}
