/*
 * Specialises InfiniteIndicator purely by supplying resources: the layout to use, and the ids of
 * the pager and the dot indicator inside that layout. It also supplies DefaultViewBinder to build
 * each page.
 */
package com.dordefen.gentlyread.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dordefen.commonui.widget.InfiniteIndicator.InfiniteIndicator;
import com.dordefen.commonui.widget.InfiniteIndicator.ViewBinder;
import com.dordefen.gentlyread.R;

public class DefaultInfiniteIndicator extends InfiniteIndicator {
	public DefaultInfiniteIndicator(Context context) {
		super(context);
	}
	public DefaultInfiniteIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public DefaultInfiniteIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	@Override
	protected ViewBinder getViewBinder() {
		// A new binder instance is returned on every call.
		return new DefaultViewBinder();
	}
	@Override
	protected int getLayoutId() {
		return R.layout.item_home_ref_infinite_indicator;
	}
	@Override
	protected int getViewPager() {
		// Returns a view id, not a pager object. The id must exist in the layout returned by
		// getLayoutId.
		return R.id.id_infinite_view_pager;
	}
	@Override
	protected int getPageIndicator() {
		// Like the pager id, this must match a view in item_home_ref_infinite_indicator.
		return R.id.id_center_bottom_indicator_point;
	}
}
