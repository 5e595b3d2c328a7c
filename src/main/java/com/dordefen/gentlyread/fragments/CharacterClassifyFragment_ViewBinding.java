/*
 * ButterKnife binding for CharacterClassifyFragment. It assigns only mRoot and attaches no click
 * listeners. unbind nulls that field and works once only; a second call throws
 * IllegalStateException.
 */
package com.dordefen.gentlyread.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.commonui.widget.BaseAbsoluteLayout;
import com.dordefen.gentlyread.R;

public class CharacterClassifyFragment_ViewBinding implements Unbinder {
    private CharacterClassifyFragment target;

    @UiThread
    public CharacterClassifyFragment_ViewBinding(CharacterClassifyFragment target, View source) {
        this.target = target;

        // Throws if the layout lacks id_root_layout or that view is not a BaseAbsoluteLayout.
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.id_root_layout, "field 'mRoot'", BaseAbsoluteLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CharacterClassifyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRoot = null;
    }
}
