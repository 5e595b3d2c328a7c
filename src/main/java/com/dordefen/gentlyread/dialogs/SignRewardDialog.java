/*
 * Shows the check-in reward. The window is stretched to the full display size, and the content
 * body is centred inside it at 90% of that width. The reward amount is written into both the title
 * and the content line. Views are bound by ButterKnife in onCreate, and the confirm button only
 * closes the dialog.
 */
package com.dordefen.gentlyread.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.view.DialogBase;
import com.dordefen.gentlyread.R;

/**
 * 签到奖励弹窗
 */
public class SignRewardDialog extends DialogBase {

    @BindView(R.id.id_sign_reward_body)
    RelativeLayout mBodyLayout;

    @BindView(R.id.id_sign_reward_title)
    TextView tvTitle;

    @BindView(R.id.id_sign_reward_content)
    TextView tvContent;

    private Activity activity3;
    /**
     * Coin amount shown in both text views; any int is printed as it is.
     */
    private int rewardAmount;

    public SignRewardDialog(@NonNull Activity context, int rewardAmount) {
        super(context);
        this.activity3 = context;
        this.rewardAmount = rewardAmount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_reward);
        // Binding must come after setContentView so the annotated fields find their views in the
        // inflated layout.
        ButterKnife.bind(this);

        Display display = activity3.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        lp.height = display.getHeight();
        getWindow().setAttributes(lp);

        // Body width is derived from the window width just set, e.g. a 1080 px display gives a 972
        // px body, centred by the CENTER_IN_PARENT rule.
        RelativeLayout.LayoutParams bodyParams = new RelativeLayout
                .LayoutParams((int) (lp.width * 0.9), RelativeLayout.LayoutParams.WRAP_CONTENT);
        bodyParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mBodyLayout.setLayoutParams(bodyParams);

        // The title puts the amount after the fixed text, e.g. amount 20 ends in X20, while the
        // content line shows x20.
        tvTitle.setText("恭喜获得轻点币X" + rewardAmount);

        tvContent.setText("x" + rewardAmount);
    }

    @OnClick(R.id.id_sign_confirm)
    public void onClick() {
        dismiss();
    }
}
