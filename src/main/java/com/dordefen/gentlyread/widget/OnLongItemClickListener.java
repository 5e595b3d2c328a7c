/*
 * Detects a long press over a RecyclerView and reports the ViewHolder of the row under the finger.
 * Both touch callbacks feed every event to a GestureDetectorCompat, whose onLongPress finds the
 * child at the press point. onInterceptTouchEvent returns false, so the list keeps handling the
 * touch. Subclasses implement onItemLongClick.
 */
package com.dordefen.gentlyread.widget;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a long press on an item of the RecyclerView it is added to. The touch stream is only
 * watched, never taken, so scrolling and clicks go on as before.
 */
public abstract class OnLongItemClickListener implements RecyclerView.OnItemTouchListener {

    private final RecyclerView recyclerView;
    private final GestureDetectorCompat gestureDetector;

    public OnLongItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                // Uses the event's coordinates; a press over empty space finds no child, and
                // nothing is reported.
                View child = OnLongItemClickListener.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    onItemLongClick(OnLongItemClickListener.this.recyclerView.getChildViewHolder(child));
                }
            }
        });
    }

    public abstract void onItemLongClick(RecyclerView.ViewHolder vh);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false leaves the touch with the list and its rows while the detector still
        // sees every event.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
