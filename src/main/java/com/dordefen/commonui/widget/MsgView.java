package com.dordefen.commonui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordefen.commonui.R;

/**
 * Unread badge of a tab: a round label holding a count, or a small dot without text. Hidden
 * until the tab layout shows it.
 */
public class MsgView extends TextView {

    private final GradientDrawable shape = new GradientDrawable();

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = getResources();
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
        setSingleLine(true);
        setTextColor(res.getColor(R.color.tab_msg_text));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.tab_msg_text_size));
        shape.setColor(res.getColor(R.color.tab_msg_background));
        setBackground(shape);
        setVisibility(GONE);
    }

    /**
     * Changes the fill of the badge and keeps its round shape.
     */
    @Override
    public void setBackgroundColor(int color) {
        shape.setColor(color);
        invalidate();
    }

    /**
     * Shows num as the badge text ("99+" above 99), or a dot without text for num <= 0.
     */
    void show(int num) {
        int size = getResources().getDimensionPixelSize(num > 0 ? R.dimen.tab_msg_size : R.dimen.tab_msg_dot_size);
        setText(num > 0 ? (num > 99 ? "99+" : String.valueOf(num)) : "");
        int padding = num > 9 ? size / 4 : 0;
        setPadding(padding, 0, padding, 0);
        setMinWidth(size);
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.width = num > 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : size;
            lp.height = size;
            setLayoutParams(lp);
        }
        shape.setCornerRadius(size / 2f);
        setVisibility(VISIBLE);
    }
}
