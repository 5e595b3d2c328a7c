/*
 * Lays title tabs out in lines that wrap when a line is full, and paints a filled rounded block
 * behind the current tab. The TabStrip adds the tab views straight into this view group and sends
 * taps back through setCurrentTab, because this class is its Owner. onMeasure and onLayout walk
 * the children with the same wrapping rule, so they must change together or the measured height
 * will not match the lines that are placed. onDraw reads the current tab's laid-out bounds, so the
 * block follows that tab after every layout.
 */
package com.dordefen.commonui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dordefen.commonui.R;
import com.dordefen.commonui.widget.listener.OnTabSelectListener;

/**
 * Title tabs that run on to a new line when a line is full, the current one on a filled rounded
 * block.
 */
public class LineWrapTabLayout extends ViewGroup implements TabStrip.Owner {

    private final TabStrip tabs;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float corner;
    private final int spacing;
    private final RectF rect = new RectF();

    public LineWrapTabLayout(Context context) {
        this(context, null);
    }

    public LineWrapTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default, and without this call the indicator block would
        // never be painted.
        setWillNotDraw(false);
        // This view is both the owner and the container, and fillWidth false gives each tab a
        // wrap-content size so it can wrap.
        tabs = new TabStrip(this, this, false);
        // Replaces TabStrip's default select colour, while the unselect colour keeps its default.
        tabs.selectColor = getResources().getColor(R.color.tab_segment_text_select);
        indicatorPaint.setColor(getResources().getColor(R.color.tab_indicator));
        corner = getResources().getDimension(R.dimen.tab_indicator_corner);
        spacing = getResources().getDimensionPixelSize(R.dimen.tab_wrap_spacing);
    }

    public void setTabData(String[] titles) {
        // This rebuilds every tab and keeps the current index only while it is still in range;
        // otherwise it becomes 0.
        tabs.setTitles(titles);
        invalidate();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        tabs.setListener(listener);
    }

    @Override
    public void setCurrentTab(int position) {
        // This only recolours the titles, and the invalidate makes the block jump to the new tab
        // without sliding.
        tabs.select(position);
        invalidate();
    }

    public int getCurrentTab() {
        return tabs.getCurrent();
    }

    /** Lays the tabs out in lines: left to right, a new line for a tab that no longer fits. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width sets no limit, so all the tabs stay on one line.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x > 0 check puts a tab wider than the whole line on a line of its own instead of
            // opening an empty line. For example, with maxWidth 300, spacing 10 and three 120-wide
            // tabs, x goes 0, 130, 260, and 260 + 120 > 300 wraps the third tab.
            if (x > 0 && x + w > maxWidth) {
                height += lineHeight + spacing;
                x = 0;
                lineHeight = 0;
            }
            // x carries the spacing after each tab, so widest takes that trailing spacing off
            // again.
            x += w + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            widest = Math.max(widest, x - spacing);
        }
        // No spacing is added below the last line, only its height and the vertical padding.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        int width = widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Measured in local coordinates, so r - l is this view's width. Starting x at the left
        // padding matches onMeasure starting at 0.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            if (x > getPaddingLeft() && x + w > maxRight) {
                y += lineHeight + spacing;
                x = getPaddingLeft();
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            x += w + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // tab returns null before any titles are set, so nothing is drawn.
        View tab = tabs.tab(tabs.getCurrent());
        if (tab != null) {
            // The tabs are direct children, so their bounds are already in this view's coordinates
            // and the block fits the tab exactly.
            rect.set(tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom());
            canvas.drawRoundRect(rect, corner, corner, indicatorPaint);
        }
    }
}
