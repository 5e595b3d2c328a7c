package com.dordefen.commonui.widget.listener;

/**
 * Told by the tab layouts of com.dordefen.commonui.widget when a tab is tapped: onTabSelect for
 * a tab other than the current one, onTabReselect for the current one.
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
