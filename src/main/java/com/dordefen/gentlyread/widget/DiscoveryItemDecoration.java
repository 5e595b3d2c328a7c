/*
 * Adds a decorative side strip to chosen items of a discovery list. NewRecommend items whose
 * getIsBeginOrEnd is 0 get a left offset equal to the strip's intrinsic width, and those with 1
 * get a right offset. onDraw then paints the strip into that gap. Both methods translate a child's
 * layout position through NewDiscoveryAdapter, so the RecyclerView's adapter must be of that type.
 */
package com.dordefen.gentlyread.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dordefen.configs.model.NewRecommend;
import com.dordefen.gentlyread.R;
import com.dordefen.gentlyread.adapters.NewDiscoveryAdapter;

public class DiscoveryItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Loaded once in the constructor. Its intrinsic width sets both the offset and the drawn
     * strip's width, so the two always match.
     */
    private Drawable sideDrawable;

    public DiscoveryItemDecoration(Context context) {
        sideDrawable = ContextCompat.getDrawable(context, R.drawable.bg_discovery_item_side);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        NewDiscoveryAdapter adapter = (NewDiscoveryAdapter) parent.getAdapter();
        int viewLayoutPos = parent.getLayoutManager().getPosition(view);
        // The layout position is mapped by the adapter before the item lookup, because getItem
        // takes a data position.
        int dataPos = adapter.toDataPosition(viewLayoutPos);
        Object item = adapter.getItem(dataPos);
        if (item instanceof NewRecommend) {
            NewRecommend data = (NewRecommend) item;
            // Any other value, or an item that is not a NewRecommend, leaves outRect untouched and
            // gets no gap.
            if (data.getIsBeginOrEnd() == 0) {
                outRect.left = sideDrawable.getIntrinsicWidth();
            } else if (data.getIsBeginOrEnd() == 1) {
                outRect.right = sideDrawable.getIntrinsicWidth();
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        NewDiscoveryAdapter adapter = (NewDiscoveryAdapter) parent.getAdapter();
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int viewLayoutPos = parent.getLayoutManager().getPosition(child);
            int dataPos = adapter.toDataPosition(viewLayoutPos);
            Object item = adapter.getItem(dataPos);

            // These stay zero unless a side is chosen below, in which case the drawable is given
            // zero-sized bounds.
            int left = 0;
            int top = 0;
            int right = 0;
            int bottom = 0;
            if (item instanceof NewRecommend) {
                NewRecommend data = (NewRecommend) item;
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                if (data.getIsBeginOrEnd() == 0) {
                    top = child.getTop() - layoutParams.topMargin;
                    bottom = child.getBottom() + layoutParams.bottomMargin;
                    right = child.getLeft() - layoutParams.leftMargin;
                    // The strip ends at the outer edge of the left margin. For example, a child
                    // with left 100, margin 10 and strip width 20 draws from 70 to 90.
                    left = right - sideDrawable.getIntrinsicWidth();
                } else if (data.getIsBeginOrEnd() == 1) {
                    top = child.getTop() - layoutParams.topMargin;
                    bottom = child.getBottom() + layoutParams.bottomMargin;
                    // The strip mirrors the left case: with right 300, margin 10 and width 20, it
                    // spans 310 to 330.
                    left = child.getRight() + layoutParams.rightMargin;
                    right = left + sideDrawable.getIntrinsicWidth();
                }
            }
            // Bounds are reset for every child because the single drawable is shared across all of
            // them.
            sideDrawable.setBounds(left, top, right, bottom);
            sideDrawable.draw(c);
        }
    }

}
