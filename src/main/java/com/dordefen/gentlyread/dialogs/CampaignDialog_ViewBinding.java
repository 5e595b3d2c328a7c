/*
 * Routes clicks on the campaign banner and close button to CampaignDialog.onClick, and removes
 * those handlers on unbind.
 */
package com.dordefen.gentlyread.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordefen.gentlyread.R;

public class CampaignDialog_ViewBinding implements Unbinder {
    private CampaignDialog target;
    private View viewCampaign;
    private View viewDialogClose;

    @UiThread
    public CampaignDialog_ViewBinding(CampaignDialog target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CampaignDialog_ViewBinding(CampaignDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and the message names the method.
        view = Utils.findRequiredView(source, R.id.id_campaign, "method 'onClick'");
        viewCampaign = view;
        // Debouncing drops a repeat tap that comes before the listener re-enables itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_dialog_close, "method 'onClick'");
        viewDialogClose = view;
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
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        viewCampaign.setOnClickListener(null);
        viewCampaign = null;
        viewDialogClose.setOnClickListener(null);
        viewDialogClose = null;
    }
}
