// Stand-in for the Alibaba feedback SDK's FeedbackAPI. There is no feedback service here: opening
// the feedback screen answers through the failure callback.
package com.alibaba.sdk.android.feedback.impl;

import android.content.Context;

import java.util.concurrent.Callable;

public class FeedbackAPI {
    private static int backIcon;

    public static void init(Context context, String appKey, String appSecret) {
    }

    public static void setBackIcon(int resId) {
        backIcon = resId;
    }

    public static void openFeedbackActivity(Callable success, Callable fail) {
        if (fail != null) {
            try {
                fail.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
