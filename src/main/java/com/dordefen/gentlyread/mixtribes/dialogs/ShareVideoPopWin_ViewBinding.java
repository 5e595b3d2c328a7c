/*
 * Connects a ShareVideoPopWin to its inflated layout. The constructor fills the popup's two view
 * fields and hooks up six share buttons, so each click calls the popup's onViewClicked with the
 * clicked view. The buttons are kept in private fields so that unbind can detach their listeners
 * and drop them after clearing the popup's fields. One binding serves one popup and may be unbound
 * only once.
 */
package com.dordefen.gentlyread.mixtribes.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class ShareVideoPopWin_ViewBinding implements Unbinder {
    private ShareVideoPopWin target;

    private View wxButton;
    private View wxCircleButton;
    private View qqButton;
    private View qqZoneButton;
    private View sinaButton;
    private View linkButton;

    @UiThread
    public ShareVideoPopWin_ViewBinding(ShareVideoPopWin target, View source) {
        this.target = target;

        // findRequiredView and findRequiredViewAsType fail when the id is missing from the layout,
        // and the description string names the field or method in that error.
        target.popupAnima = Utils.findRequiredViewAsType(source, R.id.popup_anima, "field 'popupAnima'", LinearLayout.class);
        target.popupDismiss = Utils.findRequiredView(source, R.id.popup_dismiss, "field 'popupDismiss'");
        wxButton = Utils.findRequiredView(source, R.id.id_wx, "method 'onViewClicked'");
        // The debouncing listener merges rapid repeated taps, so a quick double tap normally
        // reaches onViewClicked once. The callback uses the constructor argument target, not the
        // field.
        wxButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        wxCircleButton = Utils.findRequiredView(source, R.id.id_wx_circle, "method 'onViewClicked'");
        wxCircleButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        qqButton = Utils.findRequiredView(source, R.id.id_qq, "method 'onViewClicked'");
        qqButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        qqZoneButton = Utils.findRequiredView(source, R.id.id_qq_zone, "method 'onViewClicked'");
        qqZoneButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        sinaButton = Utils.findRequiredView(source, R.id.id_sina, "method 'onViewClicked'");
        sinaButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        linkButton = Utils.findRequiredView(source, R.id.id_link, "method 'onViewClicked'");
        linkButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareVideoPopWin target = this.target;
        // The field is read into a local and nulled first, so a second unbind throws instead of
        // touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.popupAnima = null;
        target.popupDismiss = null;

        // Listeners are removed before the references are dropped, so the buttons no longer call
        // back into the popup.
        wxButton.setOnClickListener(null);
        wxButton = null;
        wxCircleButton.setOnClickListener(null);
        wxCircleButton = null;
        qqButton.setOnClickListener(null);
        qqButton = null;
        qqZoneButton.setOnClickListener(null);
        qqZoneButton = null;
        sinaButton.setOnClickListener(null);
        sinaButton = null;
        linkButton.setOnClickListener(null);
        linkButton = null;
    }
}
