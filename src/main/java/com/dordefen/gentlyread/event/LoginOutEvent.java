/*
 * Wraps a logged-out flag that the constructor sets and that setLoggedOut can change later.
 */
package com.dordefen.gentlyread.event;

/**
 * 用户退出登录
 *
 */
public class LoginOutEvent {

    /**
     * This field is private, so receivers can read it only through getLoggedOut.
     */
    private boolean loggedOut;

    public boolean getLoggedOut() {
        return loggedOut;
    }

    public void setLoggedOut(boolean loggedOut) {
        this.loggedOut = loggedOut;
    }

    public LoginOutEvent(boolean loggedOut) {
        this.loggedOut = loggedOut;
    }
}
