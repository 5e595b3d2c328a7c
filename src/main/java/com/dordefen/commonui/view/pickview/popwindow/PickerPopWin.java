package com.dordefen.commonui.view.pickview.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dordefen.commonui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A window at the bottom of the screen to pick one text of a list on a wheel. Confirm reports the
 * picked text and closes the window; cancel or a touch outside only closes it.
 */
public class PickerPopWin extends PopupWindow implements View.OnClickListener {

    public interface OnPickedListener {
        void onPicked(String text);
    }

    public static class Builder {
        private final Context context;
        private final OnPickedListener listener;
        private String confirmText;
        private String title;
        private List<String> dataList = new ArrayList<>();

        public Builder(Context context, OnPickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder confirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder dataList(List<String> dataList) {
            this.dataList = dataList;
            return this;
        }

        public PickerPopWin build() {
            return new PickerPopWin(this);
        }
    }

    private final OnPickedListener listener;
    private final List<String> dataList;
    private final NumberPicker picker;

    private PickerPopWin(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        dataList = new ArrayList<>(builder.dataList);
        View content = LayoutInflater.from(builder.context).inflate(R.layout.pop_picker, null);
        TextView confirm = (TextView) content.findViewById(R.id.picker_confirm);
        if (builder.confirmText != null) {
            confirm.setText(builder.confirmText);
        }
        ((TextView) content.findViewById(R.id.picker_title)).setText(builder.title);
        confirm.setOnClickListener(this);
        content.findViewById(R.id.picker_cancel).setOnClickListener(this);
        picker = (NumberPicker) content.findViewById(R.id.picker_wheel);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (!dataList.isEmpty()) {
            picker.setMinValue(0);
            picker.setMaxValue(dataList.size() - 1);
            picker.setDisplayedValues(dataList.toArray(new String[0]));
            picker.setWrapSelectorWheel(false);
        }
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

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.picker_confirm && listener != null && !dataList.isEmpty()) {
            listener.onPicked(dataList.get(picker.getValue()));
        }
        dismiss();
    }
}
