/*
 * Connects the single title TextView of a ContentDetailsAdapter.SubTitleHolder to its view in the
 * row, and clears it on unbind. A second unbind throws because the target is already null.
 */
package com.dordefen.gentlyread.mixtribes.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class ContentDetailsAdapter$SubTitleHolder_ViewBinding implements Unbinder {
    private ContentDetailsAdapter.SubTitleHolder target;

    @UiThread
    public ContentDetailsAdapter$SubTitleHolder_ViewBinding(ContentDetailsAdapter.SubTitleHolder target, View source) {
        this.target = target;

        // Throws, naming idSubTitle, if the layout lacks this id or the view is not a TextView.
        target.idSubTitle = Utils.findRequiredViewAsType(source, R.id.id_sub_title, "field 'idSubTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContentDetailsAdapter.SubTitleHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.idSubTitle = null;
    }
}
