// Stand-in for the Umeng analytics SDK's MobclickAgent (the served jar fails bytecode verification
// under Robolectric): records nothing, sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public enum EScenarioType {
        E_DUM_NORMAL,
        E_DUM_GAME
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
