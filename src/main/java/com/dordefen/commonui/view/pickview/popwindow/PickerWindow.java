package com.dordefen.commonui.view.pickview.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dordefen.commonui.R;

/**
 * What both pickers share: a window at the bottom of the screen whose layout has a title, a
 * cancel and a confirm view; both close the window through the subclass's onClick.
 */
abstract class PickerWindow extends PopupWindow implements View.OnClickListener {
    protected final View content;

    PickerWindow(Context context, int layoutId, String title, String confirmText) {
        super(context);
        content = LayoutInflater.from(context).inflate(layoutId, null);
        TextView confirm = (TextView) content.findViewById(R.id.picker_confirm);
        if (confirmText != null) {
            confirm.setText(confirmText);
        }
        ((TextView) content.findViewById(R.id.picker_title)).setText(title);
        confirm.setOnClickListener(this);
        content.findViewById(R.id.picker_cancel).setOnClickListener(this);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showPopWin(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
