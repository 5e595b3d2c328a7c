/*
 * The builder collects a title, a confirm text and a list. The constructor copies the list and
 * maps its indexes 0 to size-1 onto the wheel, showing the texts in their place. onClick turns the
 * wheel's value back into a list index and always dismisses the window.
 */
package com.dordefen.commonui.view.pickview.popwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.dordefen.commonui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A window at the bottom of the screen to pick one text of a list on a wheel. Confirm reports the
 * picked text and closes the window; cancel or a touch outside only closes it.
 */
public class PickerPopWin extends PickerWindow {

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
        super(builder.context, R.layout.pop_picker, builder.title, builder.confirmText);
        listener = builder.listener;
        // Copied so that later changes to the caller's list do not shift the texts the wheel
        // indexes.
        dataList = new ArrayList<>(builder.dataList);
        picker = (NumberPicker) content.findViewById(R.id.picker_wheel);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // With an empty list the wheel keeps its own range and confirm reports nothing.
        if (!dataList.isEmpty()) {
            picker.setMinValue(0);
            picker.setMaxValue(dataList.size() - 1);
            picker.setDisplayedValues(dataList.toArray(new String[0]));
            // The wheel stops at the first and last text instead of wrapping around.
            picker.setWrapSelectorWheel(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.picker_confirm && listener != null && !dataList.isEmpty()) {
            // The wheel value is the index: for A, B, C with B showing, the value is 1 and "B" is
            // reported.
            listener.onPicked(dataList.get(picker.getValue()));
        }
        dismiss();
    }
}
