package com.dordefen.gentlyread.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dordefen.configs.sharedpref.SharePreHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetWorkReceiverTest {

    /**
     * The manifest's receiver names the new connection only while reminders are on. It reads them
     * through the preference helper it was built with, which the test writes through too.
     */
    @Test
    public void aConnectivityChangeIsToldOnlyWhileRemindersAreOn() {
        Application app = RuntimeEnvironment.getApplication();
        SharePreHelper.getInstance().setNetworkRemind(false);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        SharePreHelper.getInstance().setNetworkRemind(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前网络为移动网络.", ShadowToast.getTextOfLatestToast());
    }
}
