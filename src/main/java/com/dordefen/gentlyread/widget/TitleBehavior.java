/*
 * Positions a title ViewGroup in a CoordinatorLayout by following an AppBarLayout as it collapses.
 * On every change to the app bar it loads the margin dimensions if not yet set, turns the bar's
 * scroll offset into a 0–1 collapse fraction over its scroll range minus the action bar height,
 * then interpolates the title's Y position and left margin from that fraction. Below API 21 it
 * also hides the title when fully collapsed; isHidden carries the last visibility across calls.
 */
package com.dordefen.gentlyread.widget;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.dordefen.gentlyread.R;

public class TitleBehavior extends CoordinatorLayout.Behavior<ViewGroup> {

    /**
     * Last visibility this behaviour set; only read and written below API 21.
     */
    protected boolean isHidden;
    protected int startMarginLeft;
    protected int endMarginLeft;
    protected int startMarginBottom;
    protected int endMarginRight;
    protected Context context;

    /**
     * This two-argument signature lets CoordinatorLayout create the behaviour from a layout
     * attribute; attrs is ignored.
     */
    public TitleBehavior(Context context, AttributeSet attrs) {
        this.context = context;
    }

    // The title follows an AppBarLayout
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, ViewGroup child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    // Moves the title along with the collapsing AppBarLayout
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, ViewGroup child, View dependency) {
        updateMargins(child, dependency);
        // Subtracting the action bar height makes the fraction reach 1 while an action-bar-tall
        // strip of the bar remains visible.
        int appbarScrollRange = ((AppBarLayout) dependency).getTotalScrollRange() - getActionBarSize();
        // getY goes negative as the bar scrolls up; e.g. a range of 400 at Y -200 gives 0.5,
        // clamped to 1 past the range.
        float trackingViewYPercentage = Math.min(1f, Math.abs(dependency.getY()) / appbarScrollRange);
        // At fraction 0 the title sits startMarginBottom above the bar's bottom edge; at 1 it is
        // centred in an action-bar-tall strip ending at that edge, since bottom − child − (bar −
        // child)/2 equals bottom − bar/2 − child/2.
        float activeY = dependency.getHeight() + dependency.getY() - child.getHeight() - (getActionBarSize() - child.getHeight()) * trackingViewYPercentage / 2 - startMarginBottom * (1 - trackingViewYPercentage);
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        // Left margin grows linearly from startMarginLeft to startMarginLeft + endMarginLeft;
        // setting params each change requests a new layout.
        lp.leftMargin = (int) (endMarginLeft * trackingViewYPercentage) + startMarginLeft;
        child.setLayoutParams(lp);
        child.setY(activeY);
        if (Build.VERSION.SDK_INT < 21) {
            // Before API 21 the view is hidden when fully collapsed and shown again when expanding
            if (isHidden && trackingViewYPercentage < 1) {
                child.setVisibility(View.VISIBLE);
                isHidden = false;
            } else if (!isHidden && trackingViewYPercentage >= 1) {
                child.setVisibility(View.GONE);
                isHidden = true;
            }
        }
        return true;
    }


    /**
     * Zero means not yet loaded, so a dimension that really resolves to zero is read again on
     * every call.
     */
    protected void updateMargins(ViewGroup child, View dependency) {
        if (startMarginLeft == 0) {
            startMarginLeft = context.getResources().getDimensionPixelOffset(R.dimen.title_view_start_margin_left);
        }
        if (endMarginLeft == 0) {
            endMarginLeft = context.getResources().getDimensionPixelOffset(R.dimen.title_view_end_margin_left);
        }

        if (startMarginBottom == 0) {
            startMarginBottom = context.getResources().getDimensionPixelOffset(R.dimen.title_view_start_margin_bottom);
        }

        if (endMarginRight == 0) {
            endMarginRight = context.getResources().getDimensionPixelOffset(R.dimen.title_view_end_margin_right);
        }
    }

    /**
     * Resolved on each call; yields 0 when the theme defines no actionBarSize.
     */
    public int getActionBarSize() {
        final TypedValue tv = new TypedValue();
        int size = 0;
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            size = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return size;
    }
}
