package com.dordefen.commonui.widget.listener;

/**
 * One tab of a CommonTabLayout: its title and the icons shown when it is selected or not.
 * An icon id of 0 means the tab shows no icon.
 */
public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
