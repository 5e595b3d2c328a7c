/*
 * Wires a RecordAdapter.RecordHolder to its layout: the constructor looks up four required
 * TextViews in the source view by id and assigns them to the holder's fields, and unbind clears
 * those fields again.
 */
package com.dordefen.gentlyread.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class RecordAdapter$RecordHolder_ViewBinding implements Unbinder {
    private RecordAdapter.RecordHolder target;

    @UiThread
    public RecordAdapter$RecordHolder_ViewBinding(RecordAdapter.RecordHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, if the id is absent or the view
        // is not a TextView.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'tvTitle'", TextView.class);
        target.tvSerialNum = Utils.findRequiredViewAsType(source, R.id.id_serial_number, "field 'tvSerialNum'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.id_record_time, "field 'tvTime'", TextView.class);
        target.tvRecord = Utils.findRequiredViewAsType(source, R.id.id_record_number, "field 'tvRecord'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordAdapter.RecordHolder target = this.target;
        // unbind may run once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvSerialNum = null;
        target.tvTime = null;
        target.tvRecord = null;
    }
}
