/*
 * Connects a ShieldPopWin to its inflated layout. Each of the five menu entries is both a field
 * and a click target, so each view is looked up once, cast to TextView into the popup's field,
 * kept in a private field for unbind, and given a listener that calls the popup's onViewClicked.
 * unbind clears the popup's fields, then detaches and drops the five listeners; it may run only
 * once.
 */
package com.dordefen.gentlyread.mixtribes.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class ShieldPopWin_ViewBinding implements Unbinder {
    private ShieldPopWin target;

    private View attentionView;
    private View unlikeView;
    private View poorView;
    private View shieldView;
    private View reportView;

    @UiThread
    public ShieldPopWin_ViewBinding(ShieldPopWin target, View source) {
        this.target = target;

        // One local is reused for all five lookups, and each value is copied into its own field
        // before the next lookup overwrites it.
        View view;
        view = Utils.findRequiredView(source, R.id.id_dialog_attention, "field 'idDialogAttention' and method 'onViewClicked'");
        // castView fails, naming the field in its message, if the view is not a TextView, so a
        // changed view type in the layout shows up here at bind time.
        target.idDialogAttention = Utils.castView(view, R.id.id_dialog_attention, "field 'idDialogAttention'", TextView.class);
        attentionView = view;
        // Debouncing merges rapid repeated taps, so a quick double tap normally calls
        // onViewClicked once before the popup is dismissed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_dialog_unlike, "field 'idDialogUnlike' and method 'onViewClicked'");
        target.idDialogUnlike = Utils.castView(view, R.id.id_dialog_unlike, "field 'idDialogUnlike'", TextView.class);
        unlikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_dialog_poor, "field 'idDialogPoor' and method 'onViewClicked'");
        target.idDialogPoor = Utils.castView(view, R.id.id_dialog_poor, "field 'idDialogPoor'", TextView.class);
        poorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_dialog_shield, "field 'idDialogShield' and method 'onViewClicked'");
        target.idDialogShield = Utils.castView(view, R.id.id_dialog_shield, "field 'idDialogShield'", TextView.class);
        shieldView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_dialog_report, "field 'idDialogReport' and method 'onViewClicked'");
        target.idDialogReport = Utils.castView(view, R.id.id_dialog_report, "field 'idDialogReport'", TextView.class);
        reportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShieldPopWin target = this.target;
        // The check runs before anything is cleared, so a second unbind throws without touching
        // the popup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.idDialogAttention = null;
        target.idDialogUnlike = null;
        target.idDialogPoor = null;
        target.idDialogShield = null;
        target.idDialogReport = null;

        // These private copies exist because the popup's fields were nulled above; without them
        // the listeners could not be removed.
        attentionView.setOnClickListener(null);
        attentionView = null;
        unlikeView.setOnClickListener(null);
        unlikeView = null;
        poorView.setOnClickListener(null);
        poorView = null;
        shieldView.setOnClickListener(null);
        shieldView = null;
        reportView.setOnClickListener(null);
        reportView = null;
    }
}
