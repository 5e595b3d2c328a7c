/*
 * Receives broadcasts for downloads, but onReceive is empty, so every received intent is ignored.
 */
package com.dordefen.gentlyread.download.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 下载广播接收器
 */
public class DownloadBroadcastReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
    }
}
