/*
 * setTags turns each tag into a clickable single-line TextView child. onMeasure and onLayout then
 * walk the visible children in the same order with the same wrap rule: onMeasure sizes the view
 * and onLayout places the labels. Each label's click handler keeps its own index and calls the
 * listener that is current at click time, so the listener can be set before or after the tags.
 */
package com.dordefen.commonui.view.tagcloud;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordefen.commonui.R;

import java.util.List;

/**
 * Shows tags as labels laid out left to right in rows; a label that does not fit in the rest of a
 * row starts the next one. A click on a label reports its index in the list given to setTags.
 */
public class TagCloudView extends ViewGroup {

    public interface OnTagClickListener {
        void onTagClick(int position);
    }

    private final int horizontalSpacing;
    private final int verticalSpacing;
    private OnTagClickListener onTagClickListener;

    public TagCloudView(Context context) {
        this(context, null);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagCloudView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources res = getResources();
        horizontalSpacing = res.getDimensionPixelSize(R.dimen.tag_spacing);
        // The same spacing is used between labels in a row and between rows.
        verticalSpacing = res.getDimensionPixelSize(R.dimen.tag_spacing);
    }

    public void setTags(List<? extends ITag> tags) {
        // Old labels are removed first, so each call replaces the tags; null leaves the view
        // empty.
        removeAllViews();
        if (tags == null) {
            return;
        }
        Resources res = getResources();
        int paddingH = res.getDimensionPixelSize(R.dimen.tag_padding_horizontal);
        int paddingV = res.getDimensionPixelSize(R.dimen.tag_padding_vertical);
        for (int i = 0; i < tags.size(); i++) {
            final int position = i;
            TextView label = new TextView(getContext());
            label.setText(tags.get(i).getText());
            label.setSingleLine(true);
            // getDimension already gives pixels, so the size is set in pixels to avoid scaling it
            // twice.
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.tag_text_size));
            label.setTextColor(res.getColor(R.color.tag_text));
            label.setBackgroundResource(R.drawable.bg_tag);
            label.setPadding(paddingH, paddingV, paddingH, paddingV);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(position);
                    }
                }
            });
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, every label goes on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int rowWidth = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // A label wraps only when the row already holds one, so a label wider than the row
            // gets a row of its own instead of an empty row before it. With 100 px, spacing 10 and
            // labels 40, 40 and 30, the row reaches 90; the third label would need 130, so it
            // starts row two.
            if (rowWidth > 0 && rowWidth + horizontalSpacing + childWidth > maxWidth) {
                height += rowHeight + verticalSpacing;
                usedWidth = Math.max(usedWidth, rowWidth);
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += (rowWidth > 0 ? horizontalSpacing : 0) + childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
        }
        // The last row is added here because the loop adds a row's height only when the next row
        // begins.
        height += rowHeight;
        usedWidth = Math.max(usedWidth, rowWidth);
        // The width is the widest row plus padding, then fitted to the parent's spec.
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge of the content in the view's own coordinates, since l and r are in the
        // parent's.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // x already includes the spacing after the last label, so this is the same test as in
            // onMeasure, and rows break at the same labels when the view gets its measured width.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + horizontalSpacing;
            rowHeight = Math.max(rowHeight, childHeight);
        }
    }
}
