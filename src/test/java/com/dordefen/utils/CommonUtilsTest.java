/*
 * Drives NetUtil and CommonUtils through Robolectric's shadow ConnectivityManager and
 * ActivityManager. The first test switches the active network between Wi-Fi, mobile and none. It
 * then checks the reported type, whether the device counts as connected, and whether auto-play is
 * allowed. The second test registers one running-service entry and checks that only the listed
 * class matches it.
 */
package com.dordefen.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void networkTypeDecidesConnectionAndAutoPlay() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A connected, available Wi-Fi network allows auto-play.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(ConnectivityManager.TYPE_WIFI, NetUtil.getNetworkType(context));
        assertTrue(CommonUtils.canAutoPlay(context));

        // Mobile data still counts as connected, but auto-play is refused, so canAutoPlay depends
        // on the network type and not only on connectivity.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(CommonUtils.isNetworkConnected(context));
        assertFalse(CommonUtils.canAutoPlay(context));

        // With no active network, the type is -1 and the network counts as unavailable.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(-1, NetUtil.getNetworkType(context));
        assertFalse(CommonUtils.isNetworkAvailable(context));
    }

    /**
     * A bare service whose class is used only as the name in the running-services list.
     */
    static class OtherService extends Service {
        @Override
        public android.os.IBinder onBind(android.content.Intent intent) {
            return null;
        }
    }

    @Test
    public void aServiceCountsAsRunningOnlyWhenListedByItsClass() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // No services are listed yet, so the answer is false.
        assertFalse(CommonUtils.isServiceRunning(context, OtherService.class));

        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(context, OtherService.class);
        shadowOf(am).setServices(Collections.singletonList(info));
        assertTrue(CommonUtils.isServiceRunning(context, OtherService.class));
        // Service is a superclass of OtherService, yet it does not match, so only the exact listed
        // class counts.
        assertFalse(CommonUtils.isServiceRunning(context, Service.class));
    }
}
