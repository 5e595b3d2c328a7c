/*
 * Draws one-pixel divider lines between RecyclerView rows. getItemOffsets reserves the pixel below
 * or to the right of each row that gets a line, and onDraw paints into that space. Both decide
 * through hasDivider, so the reserved gap and the drawn line match. The color comes from
 * R.color.color_divider.
 */
package com.dordefen.gentlyread.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dordefen.gentlyread.R;

/**
 * Divider lines between list rows. For a vertical list (orientation 1) the line runs under each
 * row, for a horizontal one (0) to the right of each column. inset indents the line from both
 * ends, in pixels; the last row gets a line only when drawLast is set.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int orientation;
    private final int inset;
    private final boolean drawLast;
    /**
     * Line thickness in pixels, used both for the reserved offset and for the drawn rectangle.
     */
    private final int size = 1;

    public DividerDecoration(Context context) {
        this(context, LinearLayoutManager.VERTICAL);
    }

    public DividerDecoration(Context context, int orientation) {
        this(context, orientation, 0, false);
    }

    /**
     * inset is in pixels; the shorter constructors use a vertical list, no inset and no line after
     * the last row.
     */
    public DividerDecoration(Context context, int orientation, int inset, boolean drawLast) {
        this.orientation = orientation;
        this.inset = inset;
        this.drawLast = drawLast;
        paint.setColor(ContextCompat.getColor(context, R.color.color_divider));
    }

    /**
     * Example: with 5 items, positions 0 to 3 get a line, and position 4 gets one only when
     * drawLast is true. A view with no adapter position reports -1, which gets a line whenever the
     * adapter has at least 2 items.
     */
    private boolean hasDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
        return drawLast || position < count - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Only one side is offset, so neighbouring rows are spaced by exactly one line width.
            outRect.bottom = size;
        } else {
            outRect.right = size;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The line starts at the child's bottom edge, in the gap that getItemOffsets
                // reserved below it.
                int top = child.getBottom();
                // The line spans the parent width less padding and inset at both ends; width 1080,
                // no padding and inset 30 draw it from 30 to 1050.
                c.drawRect(parent.getPaddingLeft() + inset, top,
                        parent.getWidth() - parent.getPaddingRight() - inset, top + size, paint);
            } else {
                int left = child.getRight();
                c.drawRect(left, parent.getPaddingTop() + inset, left + size,
                        parent.getHeight() - parent.getPaddingBottom() - inset, paint);
            }
        }
    }
}
