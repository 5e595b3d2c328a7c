/*
 * Shows a short toast naming the new network type when a connectivity-change broadcast arrives. It
 * does so only while the network-remind setting from SharePreHelper is on. The constructor fetches
 * the SharePreHelper singleton once, and onReceive checks that setting before the action. It then
 * maps the type returned by NetUtil.getNetworkType to a message.
 */
package com.dordefen.gentlyread.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.dordefen.configs.sharedpref.SharePreHelper;
import com.dordefen.utils.NetUtil;

public class NetWorkReceiver extends BroadcastReceiver {

    /**
     * Fetched once in the constructor; if getInstance returns null, onReceive does nothing for the
     * receiver's whole life.
     */
    private SharePreHelper sharePrefHelper;

    public NetWorkReceiver() {
        sharePrefHelper = SharePreHelper.getInstance();
    }

    @Override public void onReceive(Context context, Intent intent) {
        if (sharePrefHelper != null && sharePrefHelper.isNetworkRemind()) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                int netWorkState = NetUtil.getNetworkType(context);
                switch (netWorkState) {
                    case ConnectivityManager.TYPE_MOBILE:
                        Toast.makeText(context, "当前网络为移动网络.", Toast.LENGTH_SHORT).show();
                        break;

                    case ConnectivityManager.TYPE_WIFI:
                        Toast.makeText(context, "已连接到WIFI.", Toast.LENGTH_SHORT).show();
                        break;

                    // The toast here treats -1 from NetUtil.getNetworkType as no network; any
                    // other type falls to default and shows nothing.
                    case -1:
                        Toast.makeText(context, "无网络", Toast.LENGTH_SHORT).show();
                        break;

                    default:
                        break;
                }
            }
        }
    }
}
