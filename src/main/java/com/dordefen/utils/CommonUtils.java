package com.dordefen.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.view.View;

import java.util.List;

public class CommonUtils {

    public static boolean isNetworkConnected(Context context) {
        return NetUtil.getNetworkType(context) != -1;
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    /** Videos start by themselves only on Wi-Fi. */
    public static boolean canAutoPlay(Context context) {
        return NetUtil.getNetworkType(context) == ConnectivityManager.TYPE_WIFI;
    }

    /** True when no part of the view is on screen. */
    public static boolean isOutOfScreen(View view) {
        return !view.getGlobalVisibleRect(new Rect());
    }

    /** True when the view is not wholly on screen. */
    public static boolean isPartlyHidden(View view) {
        Rect rect = new Rect();
        if (!view.getLocalVisibleRect(rect)) {
            return true;
        }
        return rect.height() < view.getHeight() || rect.width() < view.getWidth();
    }

    /** Whether a service of this class runs in the app's process. */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
