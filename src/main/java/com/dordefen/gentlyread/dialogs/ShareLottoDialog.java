/*
 * Shows a lottery result. The constructor stores the amount, onCreate picks the reward text, and
 * it wires close and share. Both buttons dismiss the dialog, and share then calls the listener if
 * one is set.
 */
package com.dordefen.gentlyread.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dordefen.commonui.view.DialogBase;
import com.dordefen.gentlyread.R;

/**
 * Result of a lottery draw: the coins won (or no prize for 0) and an invitation to share. Share
 * closes the dialog and calls the listener; close only closes it.
 */
public class ShareLottoDialog extends DialogBase {
    /**
     * Only a positive amount counts as a win; zero and negative values both show the no-reward
     * text.
     */
    private long rewardCoin;
    private OnShareListener shareListener;

    public ShareLottoDialog(Activity activity, long rewardCoin) {
        super(activity);
        this.rewardCoin = rewardCoin;
    }

    /**
     * The listener is read only when share is tapped, so it can be set after the dialog is shown.
     */
    public void setShareListener(OnShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_lotto);
        TextView rewardView = (TextView) findViewById(R.id.id_lotto_reward);
        // For example, 50 fills lotto_reward with "50", while 0 shows lotto_no_reward.
        if (rewardCoin > 0) {
            rewardView.setText(activity.getString(R.string.lotto_reward, String.valueOf(rewardCoin)));
        } else {
            rewardView.setText(R.string.lotto_no_reward);
        }
        findViewById(R.id.id_lotto_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.id_lotto_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs. With no listener, share
                // behaves like close.
                dismiss();
                if (shareListener != null) {
                    shareListener.onShare();
                }
            }
        });
    }

    public interface OnShareListener {
        void onShare();
    }
}
