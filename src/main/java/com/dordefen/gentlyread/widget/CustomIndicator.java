/*
 * Implements every PageIndicator callback with an empty body. It can be placed wherever a
 * PageIndicator is expected, but it ignores the pager, the selected item, scroll events and data
 * changes.
 */
package com.dordefen.gentlyread.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.dordefen.commonui.widget.InfiniteIndicator.PageIndicator;

public class CustomIndicator extends View implements PageIndicator {

	public CustomIndicator(Context context) {
		super(context);
	}

	public CustomIndicator(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * No reference to the pager is kept, so the later callbacks have no state to act on.
	 */
	@Override
	public void setViewPager(ViewPager view) {

	}

	@Override
	public void setCurrentItem(int item) {

	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void notifyDataSetChanged() {

	}
}
