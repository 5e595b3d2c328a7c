/*
 * Connects a UserResumeFragment to its layout: it finds the text field and the counter by id and
 * stores them in the fragment. unbind clears both fields and may run only once.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class UserResumeFragment_ViewBinding implements Unbinder {
    private UserResumeFragment target;

    @UiThread
    public UserResumeFragment_ViewBinding(UserResumeFragment target, View source) {
        this.target = target;

        // Throws if either id is missing from the layout or the view found has a different type.
        target.resumeText = Utils.findRequiredViewAsType(source, R.id.resume_text, "field 'resumeText'", EditText.class);
        target.textCount = Utils.findRequiredViewAsType(source, R.id.textCount, "field 'textCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserResumeFragment target = this.target;
        // A null target means unbind already ran, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.resumeText = null;
        target.textCount = null;
    }
}
