package com.dordefen.commonui.widget.InfiniteIndicator;

import android.support.v4.view.ViewPager;

/**
 * A view that shows which page of an {@link InfiniteIndicator} is current. The indicator passes
 * positions already folded into the real page range, never the looping pager's raw positions.
 */
public interface PageIndicator {

    /**
     * Binds the indicator to the pager it follows.
     */
    void setViewPager(ViewPager view);

    /**
     * Moves the indicator to a page without any scrolling in between.
     */
    void setCurrentItem(int item);

    /**
     * A page became the selected one.
     */
    void onPageSelected(int position);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * The pager's scroll state changed (one of ViewPager.SCROLL_STATE_*).
     */
    void onPageScrollStateChanged(int state);

    /**
     * The set of pages changed.
     */
    void notifyDataSetChanged();
}
