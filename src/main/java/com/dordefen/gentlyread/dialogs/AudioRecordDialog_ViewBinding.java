/*
 * Connects the dialog's fields to views in its inflated layout by id and routes clicks on the
 * reset, replay and send views to the dialog's onClick. The dialog runs it through
 * ButterKnife.bind(this, layout), and unbind undoes every step.
 */
package com.dordefen.gentlyread.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.widget.CircleProgressView;

public class AudioRecordDialog_ViewBinding implements Unbinder {
    private AudioRecordDialog target;

    /**
     * Kept so unbind can remove the click listeners set here.
     */
    private View viewAudioReset;
    private View viewAudioRecordStart;
    private View viewContentPush;

    @UiThread
    public AudioRecordDialog_ViewBinding(AudioRecordDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type, and the message names the field.
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.id_comment_write, "field 'mEditText'", EditText.class);
        target.tvAudioTag = Utils.findRequiredViewAsType(source, R.id.id_audio_tag, "field 'tvAudioTag'", ImageView.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.id_spirit_progress, "field 'progressView'", CircleProgressView.class);
        // The reset view is both a field and a click target, so it is found once and then cast.
        view = Utils.findRequiredView(source, R.id.id_audio_reset, "field 'tvReset' and method 'onClick'");
        target.tvReset = Utils.castView(view, R.id.id_audio_reset, "field 'tvReset'", TextView.class);
        viewAudioReset = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before its pending re-enable
        // runs, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.spiritBg = Utils.findRequiredView(source, R.id.id_voice_spirit_bg, "field 'spiritBg'");
        view = Utils.findRequiredView(source, R.id.id_audio_record_start, "field 'tvPlayer' and method 'onClick'");
        target.tvPlayer = Utils.castView(view, R.id.id_audio_record_start, "field 'tvPlayer'", TextView.class);
        viewAudioRecordStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Send has no field, only a click handler.
        view = Utils.findRequiredView(source, R.id.id_content_push, "method 'onClick'");
        viewContentPush = view;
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
        AudioRecordDialog target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditText = null;
        target.tvAudioTag = null;
        target.progressView = null;
        target.tvReset = null;
        target.spiritBg = null;
        target.tvPlayer = null;

        // Listeners are removed before the views are dropped, so no click reaches a target whose
        // fields are null.
        viewAudioReset.setOnClickListener(null);
        viewAudioReset = null;
        viewAudioRecordStart.setOnClickListener(null);
        viewAudioRecordStart = null;
        viewContentPush.setOnClickListener(null);
        viewContentPush = null;
    }
}
