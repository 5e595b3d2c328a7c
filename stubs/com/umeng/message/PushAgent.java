// Stand-in for the Umeng push SDK's PushAgent. There is no push service here: registering and
// aliases fail; enable/disable only switch the local flag.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;
    private boolean enabled = true;
    private int notificationPlaySound;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void setNotificationPlaySound(int mode) {
        this.notificationPlaySound = mode;
    }

    /**
     * Fails at once here, with no network call. The library registers with the push service in the
     * background and later passes the device token to onSuccess.
     */
    public void register(IUmengRegisterCallback callback) {
        callback.onFailure("-1", "push service not available");
    }

    public void enable(IUmengCallback callback) {
        enabled = true;
        callback.onSuccess();
    }

    public void disable(IUmengCallback callback) {
        enabled = false;
        callback.onSuccess();
    }

    public void addAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        callBack.onMessage(false, "push service not available");
    }

    public void deleteAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        callBack.onMessage(false, "push service not available");
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }
}
