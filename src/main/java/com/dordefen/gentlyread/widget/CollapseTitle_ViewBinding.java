/*
 * Looks up the three TextViews of a CollapseTitle by id and assigns them to its fields, then
 * clears those fields again on unbind.
 */
package com.dordefen.gentlyread.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

@SuppressWarnings("ALL")
public class CollapseTitle_ViewBinding implements Unbinder {
    private CollapseTitle target;

    @UiThread
    public CollapseTitle_ViewBinding(CollapseTitle target) {
        // The layout serves as its own source view, so the ids are searched among its own
        // children.
        this(target, target);
    }

    @UiThread
    public CollapseTitle_ViewBinding(CollapseTitle target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when no view with this id exists or its type does not
        // match, and the given field name appears in the error.
        target.title = Utils.findRequiredViewAsType(source, R.id.id_view_title, "field 'title'", TextView.class);
        target.subTitle = Utils.findRequiredViewAsType(source, R.id.id_view_sub_title, "field 'subTitle'", TextView.class);
        target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.id_view_right_title, "field 'tvRightTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollapseTitle target = this.target;
        // Unbinding works only once; a second call throws because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.subTitle = null;
        target.tvRightTitle = null;
    }
}
