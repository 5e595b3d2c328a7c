/*
 * Lets an adapter be handed over before the pager is attached and applies it when the pager enters
 * a window. setPendingAdapter only stores the adapter; onAttachedToWindow passes it to
 * ViewPager.setAdapter.
 */
package com.dordefen.gentlyread.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class CustomViewPager extends ViewPager {

	PagerAdapter pendingAdapter;

	public CustomViewPager(@NonNull Context context) {
		super(context);
	}

	public CustomViewPager(@NonNull Context context,@Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// The field is never cleared, so each re-attach to a window sets the same adapter again.
		if(pendingAdapter != null) {
			super.setAdapter(pendingAdapter);
		}
	}

	public void setPendingAdapter(PagerAdapter pendingAdapter) {
		this.pendingAdapter = pendingAdapter;
	}
}
