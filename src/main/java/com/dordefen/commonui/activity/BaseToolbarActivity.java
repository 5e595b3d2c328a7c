/*
 * Gives BaseActivity a toolbar. onCreate sets a layout containing a toolbar, a title view, a
 * divider and a fragment container, and initToolbar styles them from overridable hooks. Subclasses
 * change the title, colours, navigation icon, back button and divider by overriding those hooks.
 * They place their content as fragments through addFragment.
 */
package com.dordefen.commonui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dordefen.commonui.R;

public class BaseToolbarActivity extends BaseActivity {

	protected final static String TAG = BaseActivity.class.getName();

	private Toolbar toolbar;
	private TextView titleView;
	private View dividerView;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_with_toolbar);
		initToolbar();
	}

	private void initToolbar() {
		toolbar = (Toolbar) findViewById(R.id.id_toolbar);
		titleView = (TextView) toolbar.findViewById(R.id.id_toolbar_title);
		dividerView = findViewById(R.id.id_divide);

		if (toolbar == null)
			return;

		// The toolbar's built-in title is cleared, and the text is shown in the layout's own title
		// view instead.
		toolbar.setTitle("");

		toolbar.setBackgroundColor(getToolbarColor());

		// The navigation button calls onBackPressed, the same action that onSupportNavigateUp in
		// BaseActivity takes.
		if (!isBackButtonHidden()) {
			toolbar.setNavigationIcon(getNavigationIcon());
			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onBackPressed();
				}
			});
		}

		titleView.setText(getToolbarTitle());
		titleView.setTextColor(getToolbarTitleColor());

		if (!isDividerVisible()) {
			dividerView.setVisibility(View.GONE);
		}

		setSupportActionBar(toolbar);
	}

	protected int getNavigationIcon() {
		return R.drawable.selector_navigation_back;
	}

	protected int getToolbarColor() {
		return this.getResources().getColor(R.color.color_ffffff);
	}

	protected boolean isBackButtonHidden() {
		return false;
	}

	protected String getToolbarTitle() {
		return "";
	}

	protected int getToolbarTitleColor() {
		return this.getResources().getColor(R.color.color_000000);
	}

	protected boolean isDividerVisible() {
		return true;
	}

	/**
	 * titleView is null until onCreate has run initToolbar, so early calls are ignored.
	 */
	protected void setToolbarTitle(String title) {
		if (titleView == null)
			return;
		titleView.setText(title);
	}

	protected void setToolbarTitle(int resId) {
		if (titleView == null)
			return;
		titleView.setText(resId);
	}

	public Toolbar getToolbar() {
		return toolbar;
	}

	/**
	 * Add Fragment To Activity
	 */
	public Fragment addFragment(String tag, Bundle args) {
		// Fragments go into the layout's id_container. The tag must be the Fragment's class name,
		// as supportFragment requires.
		return super.supportFragment(R.id.id_container, tag, args);
	}

	/**
	 * Add Fragment To Activity
	 */
	public Fragment addFragment(String tag, Bundle args, boolean isBackStack) {
		return super.supportFragment(R.id.id_container, tag, args, isBackStack);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		event.getAction();

		return super.onKeyDown(keyCode, event);
	}

}
