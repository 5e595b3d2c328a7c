/*
 * Shows a recharge outcome dialog. The constructor only stores the icon, title and message.
 * onCreate inflates the layout, narrows the window, fills the three views, and makes OK dismiss.
 */
package com.dordefen.gentlyread.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordefen.commonui.view.DialogBase;
import com.dordefen.gentlyread.R;
import com.dordefen.utils.AppUtil;

/**
 * Outcome of a recharge: an icon, an HTML-formatted title and a message, closed with its button.
 */
public class RechargeResultDialog extends DialogBase {
    /**
     * This value is passed straight to setImageResource, so it must be a drawable resource id.
     */
    private int iconResId;
    private String titleHtml;
    private String content;

    public RechargeResultDialog(Activity activity, int resId, String title, String content) {
        super(activity);
        this.iconResId = resId;
        this.titleHtml = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recharge_result);
        final Window dialogWindow = getWindow();
        // With no window, the dialog keeps its default width and the views are still filled.
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The width is 70% of the screen width, truncated: for example, 1080 px gives 756. The
            // height stays as the window's layout params set it.
            lp.width = (int) (AppUtil.getScreenWidth(activity) * 0.7);
            dialogWindow.setAttributes(lp);
        }
        ((ImageView) findViewById(R.id.id_recharge_result_icon)).setImageResource(iconResId);
        ((TextView) findViewById(R.id.id_recharge_result_title)).setText(Html.fromHtml(titleHtml));
        ((TextView) findViewById(R.id.id_recharge_result_content)).setText(content);
        findViewById(R.id.id_recharge_result_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
