/*
 * Asks the user to confirm unfollowing. Cancel and confirm both close the dialog, and confirm
 * first reports the confirm button's id to an optional listener registered via setConfirmListener.
 */
package com.dordefen.gentlyread.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordefen.commonui.view.DialogBase;
import com.dordefen.gentlyread.R;

/**
 * 取消关注弹窗
 */
public class UnConcernDialog extends DialogBase {
    public UnConcernDialog(Activity context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_un_concern);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.id_cancel, R.id.id_confirm})
    void onViewClick(View view) {
        int id = view.getId();
        // Only confirm notifies the listener; cancel falls straight through to dismiss.
        if (id == R.id.id_confirm) {
            if (confirmListener != null)
                confirmListener.onConfirm(id);
        }

        // Runs after the callback, so the listener fires while the dialog is still showing.
        dismiss();
    }

    /**
     * May stay null; confirm then just closes the dialog.
     */
    private OnClickConfirmListener confirmListener;

    public void setConfirmListener(OnClickConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface OnClickConfirmListener {
        void onConfirm(int id);
    }
}
