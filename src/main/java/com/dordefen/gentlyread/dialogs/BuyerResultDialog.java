/*
 * Shows a payment result as an icon and an HTML-formatted title, then closes itself 1500 ms after
 * show.
 */
package com.dordefen.gentlyread.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordefen.commonui.view.DialogBase;
import com.dordefen.gentlyread.R;
import com.dordefen.utils.AppUtil;

public class BuyerResultDialog extends DialogBase {
    private int iconResId;
    private String titleHtml;

    public BuyerResultDialog(Activity activity, int resId, String title) {
        super(activity);
        this.iconResId = resId;
        this.titleHtml = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buyer_result);
        final Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Width is 60% of the screen; for example, 1080 px gives 648 px.
            lp.width = (int) (AppUtil.getScreenWidth(activity) * 0.6);
            dialogWindow.setAttributes(lp);
        }
        ImageView iconView = (ImageView) findViewById(R.id.id_pay_result_icon);
        iconView.setImageResource(iconResId);
        TextView titleView = (TextView) findViewById(R.id.id_pay_result_title);
        // The title is parsed as HTML, so tags in it are rendered rather than shown as text.
        titleView.setText(Html.fromHtml(titleHtml));
    }

    @Override
    public void show() {
        super.show();
        // new Handler() uses the calling thread's Looper, so show must be called from a thread
        // that has one. The auto-close skips dismiss when the activity is gone or finishing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity == null) return;
                if (activity.isFinishing()) return;
                dismiss();
            }
        }, 1500);
    }
}
