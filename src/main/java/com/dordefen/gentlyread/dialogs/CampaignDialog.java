/*
 * Promotion dialog whose close button dismisses it and whose banner dismisses it and then opens a
 * download page in an app that handles web links.
 */
package com.dordefen.gentlyread.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.view.DialogBase;
import com.dordefen.gentlyread.R;
import com.dordefen.utils.AppUtil;

public class CampaignDialog extends DialogBase {
    public CampaignDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_campaign);
        // Binding with only the dialog searches its window's decor view, so it runs after
        // setContentView.
        ButterKnife.bind(CampaignDialog.this);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Multiplying before dividing keeps integer precision: 1080 px gives 756 px.
        lp.width = AppUtil.getScreenWidth(activity) * 7 / 10;
        getWindow().setAttributes(lp);
    }

    @OnClick({R.id.id_dialog_close, R.id.id_campaign})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_dialog_close:
                dismiss();
                break;
            case R.id.id_campaign:
                dismiss();
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://h5.campaign.example/app_download/download.html")));
                break;
        }
    }
}
