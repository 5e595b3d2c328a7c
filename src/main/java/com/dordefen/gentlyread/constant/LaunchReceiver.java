/*
 * Holds one process-wide set of launch values, a title, a URL and an integer type, which one
 * caller sets and another reads through the shared instance.
 */
package com.dordefen.gentlyread.constant;

public class LaunchReceiver {
    private static LaunchReceiver instance;

    public static LaunchReceiver getInstance() {
        // Created on the first call and reused afterwards; until a setter runs, the strings are
        // null and the type is 0.
        if (instance == null) {
            instance = new LaunchReceiver();
        }
        return instance;
    }

    private String launchTitle;
    private String launchUrl;
    private int launchType;

    private LaunchReceiver() {
    }

    public int getLaunchType() {
        return launchType;
    }

    public String getLaunchUrl() {
        return launchUrl;
    }

    public String getLaunchTitle() {
        return launchTitle;
    }

    public void setLaunchType(int launchType) {
        this.launchType = launchType;
    }

    public void setLaunchUrl(String launchUrl) {
        this.launchUrl = launchUrl;
    }

    public void setLaunchTitle(String launchTitle) {
        this.launchTitle = launchTitle;
    }
}
