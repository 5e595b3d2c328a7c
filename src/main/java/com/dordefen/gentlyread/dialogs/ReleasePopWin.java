/*
 * Shows a bottom input bar. The constructor inflates it, wires send and the outside tap, and
 * focuses the text field. Sending trims the text, ignores a blank result, hides the keyboard,
 * dismisses the bar, and only then calls the listener.
 */
package com.dordefen.gentlyread.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dordefen.gentlyread.R;
import com.dordefen.utils.SoftInputUtils;

/**
 * Input bar for a comment or a reply. Send hands the trimmed text to the listener and closes the
 * bar; blank text is not sent. A tap beside the bar closes it.
 */
public class ReleasePopWin extends BasePopWindow {
    private EditText editText;
    private OnReleaseListener releaseListener;

    public ReleasePopWin(Context context, OnReleaseListener releaseListener) {
        super(context);
        this.releaseListener = releaseListener;
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_release, null);
        setContentView(contentView);
        editText = (EditText) contentView.findViewById(R.id.id_release_edit);
        contentView.findViewById(R.id.id_release_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as blank; for example, "  hi " is
                // sent as "hi".
                String content = editText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                // Both close paths hide the keyboard before dismissing, so it does not stay up
                // after the bar is gone.
                SoftInputUtils.hideSoftInput(ReleasePopWin.this.context, editText);
                dismiss();
                // The listener runs after dismiss. A null listener makes Send only close the bar.
                if (ReleasePopWin.this.releaseListener != null) {
                    ReleasePopWin.this.releaseListener.onRelease(content);
                }
            }
        });
        // Clicks on the root view close the bar without passing any text.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftInputUtils.hideSoftInput(ReleasePopWin.this.context, editText);
                dismiss();
            }
        });
        // Focus is requested at construction, so the field already holds focus when the popup is
        // shown.
        editText.requestFocus();
    }

    public interface OnReleaseListener {
        void onRelease(String content);
    }
}
