/*
 * Reserves one pixel below every row through getItemOffsets and fills that strip in onDraw, across
 * the list's width inside its left and right padding.
 */
package com.dordefen.commonui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dordefen.commonui.R;

/**
 * A one-pixel line under every row of a vertical list, drawn in the divider colour.
 */
public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int dividerHeight = 1;

    public SimpleDividerDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.color_divider));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so rows are pushed apart by exactly the line's height.
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The line starts at the row's bottom edge and fills the gap that getItemOffsets
            // reserved below it.
            int top = child.getBottom();
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
