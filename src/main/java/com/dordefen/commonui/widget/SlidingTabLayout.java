package com.dordefen.commonui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.dordefen.commonui.R;
import com.dordefen.commonui.widget.listener.OnTabSelectListener;

/**
 * A scrolling row of title tabs bound to a ViewPager: the line under the current tab follows the
 * pager while it is swiped, a tapped tab turns the pager, and each tab has an unread badge.
 */
public class SlidingTabLayout extends HorizontalScrollView implements TabStrip.Owner {

    private final LinearLayout container;
    private final TabStrip tabs;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private ViewPager viewPager;
    /** Page the indicator starts from and the fraction of the way to the next one. */
    private int indicatorPosition;
    private float indicatorOffset;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            indicatorPosition = position;
            indicatorOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            setCurrentTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tabs = new TabStrip(this, container, false);
        indicatorPaint.setColor(getResources().getColor(R.color.tab_indicator));
        indicatorHeight = getResources().getDimensionPixelSize(R.dimen.tab_indicator_height);
    }

    /**
     * Makes one tab per title and follows the pager from now on, starting at its current page.
     */
    public void setViewPager(ViewPager pager, String[] titles) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        tabs.setTitles(titles);
        pager.addOnPageChangeListener(pageListener);
        setCurrentTab(pager.getCurrentItem());
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        tabs.setListener(listener);
    }

    /** Selects the tab, turns the bound pager to it and scrolls the tab into the middle. */
    @Override
    public void setCurrentTab(int position) {
        tabs.select(position);
        indicatorPosition = position;
        indicatorOffset = 0f;
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
        View tab = tabs.tab(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    public int getCurrentTab() {
        return tabs.getCurrent();
    }

    /** Shows a badge dot without a number on the tab at position. */
    public void showDot(int position) {
        tabs.showMsg(position, 0);
    }

    public void hideMsg(int position) {
        tabs.hideMsg(position);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = tabs.tab(indicatorPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabs.tab(indicatorPosition + 1);
        if (next != null && indicatorOffset > 0f) {
            left += (next.getLeft() - left) * indicatorOffset;
            right += (next.getRight() - right) * indicatorOffset;
        }
        int offsetX = container.getLeft();
        canvas.drawRect(offsetX + left, getHeight() - indicatorHeight, offsetX + right, getHeight(), indicatorPaint);
    }
}
