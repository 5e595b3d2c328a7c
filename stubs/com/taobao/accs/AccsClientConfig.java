// Stand-in for the ACCS push channel's AccsClientConfig: gives the application context.
package com.taobao.accs;

import android.app.ActivityThread;
import android.content.Context;

public class AccsClientConfig {
    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}
