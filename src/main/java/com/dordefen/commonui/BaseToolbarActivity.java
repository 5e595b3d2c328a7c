/*
 * Base activity that puts its content into a fixed layout with a toolbar, clears the toolbar's own
 * title so only a separate TextView shows text, and sends navigation clicks to onBackPressed.
 * Subclasses customize it through getNavigationIconRes, getToolbarColor and getTitleText, which
 * are read during onCreate, and show fragments in id_container through the showFragment shortcuts.
 */
package com.dordefen.commonui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

public class BaseToolbarActivity extends BaseActivity {

    protected static final String TAG = BaseActivity.class.getName();

    public Toolbar toolbar;
    private TextView titleView;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate runs first, so the permission request from BaseActivity starts before the
        // layout is set.
        super.onCreate(savedInstanceState);
        /** 初始化 */
        setContentView(R.layout.activity_with_toolbar);
        initToolbar();
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.id_toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.id_toolbar_title);
        if (toolbar != null) {
            // An empty toolbar title leaves titleView as the only visible title.
            toolbar.setTitle("");
            toolbar.setBackgroundColor(getToolbarColor());
            toolbar.setNavigationIcon(getNavigationIconRes());
            /** 设置返回事件 */
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) { onBackPressed(); }});
            titleView.setText(getTitleText());
            a(toolbar);
        }
    }

    protected int getNavigationIconRes() {
        return R.drawable.selector_navigation_back;
    }

    protected int getToolbarColor() {
        return getResources().getColor(R.color.color_ffffff);
    }

    protected String getTitleText() {
        return "";
    }

    protected void setToolbarTitle(String text) {
        // Before initToolbar runs, titleView is null and the call does nothing.
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    protected void setToolbarTitle(int resId) {
        if (titleView != null) {
            titleView.setText(resId);
        }
    }

    public Fragment showFragment(String tag,Bundle arguments) {
        // Both shortcuts always use id_container from activity_with_toolbar as the fragment
        // container.
        return super.showFragment(R.id.id_container,tag,arguments);
    }

    public Fragment showFragment(String tag,Bundle arguments,boolean addToBackStack) {
        return super.showFragment(R.id.id_container,tag,arguments,addToBackStack);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(event.getAction() == 4) {
        }
        return super.onKeyDown(keyCode,event);
    }
}
