/*
 * Wraps a success flag that the constructor sets, getSuccess reads and setSuccess can replace.
 */
package com.dordefen.gentlyread.event;

/**
 * 用户登录成功
 */
public class LoginSuccessEvent {

    private boolean success;

    public LoginSuccessEvent(boolean success) {
        this.success = success;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
