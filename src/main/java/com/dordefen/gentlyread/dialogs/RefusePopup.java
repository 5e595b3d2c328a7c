package com.dordefen.gentlyread.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dordefen.gentlyread.R;

/**
 * Asks for the reason of a refusal. OK hands the trimmed reason to the listener and closes; a
 * blank reason is refused with a hint. Cancel or a tap beside the panel closes without a reason.
 */
public class RefusePopup extends BasePopWindow implements View.OnClickListener {
    private EditText reasonEdit;
    private OnReasonListener reasonListener;

    public RefusePopup(Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_refuse, null);
        setContentView(contentView);
        reasonEdit = (EditText) contentView.findViewById(R.id.id_refuse_edit);
        contentView.findViewById(R.id.id_refuse_confirm).setOnClickListener(this);
        contentView.findViewById(R.id.id_refuse_cancel).setOnClickListener(this);
        contentView.setOnClickListener(this);
    }

    public void setReasonListener(OnReasonListener reasonListener) {
        this.reasonListener = reasonListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_refuse_confirm) {
            String reason = reasonEdit.getText().toString().trim();
            if (TextUtils.isEmpty(reason)) {
                Toast.makeText(context, "请填写拒绝理由", Toast.LENGTH_SHORT).show();
                return;
            }
            dismiss();
            if (reasonListener != null) {
                reasonListener.onReason(reason);
            }
            return;
        }
        dismiss();
    }

    public interface OnReasonListener {
        void onReason(String content);
    }
}
