/*
 * Bridges a bound service to its callers: when the connection is made it casts the received binder
 * to DownloadManager.DownloadBinder, keeps the manager it returns, then signals readiness through
 * listeners chosen by the connect type. Callers should read getDownloadManager or
 * getDownloadBinder only after their ready callback fires, since both stay null until then.
 */
package com.dordefen.gentlyread.download.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

/**
 * 下载服务连接器
 */

public class DownloadConnection implements ServiceConnection
{
    private static final String TAG = DownloadConnection.class.getName();

    /**
     * These two values only pick the branch in onServiceConnected's switch.
     */
    public static final int TYPE_QUEUE = 8515;
    public static final int TYPE_TASK = 8516;

    /**
     * Null until onServiceConnected runs, and never cleared afterwards.
     */
    private DownloadManager.DownloadBinder downloadBinder;
    private DownloadManager downloadManager;
    private OnConnectedListener connectedListener;
    private setOnTaskListener taskListener;
    private setQueueListener queueListener;
    //连接类型
    private int connectType;

    /**
     * Each constructor sets only its own listeners and leaves the others null; null listeners are
     * skipped when the connection is made.
     */
    public DownloadConnection(int connectType, setOnTaskListener taskListener)
    {
        this.connectType = connectType;
        this.taskListener = taskListener;
    }
    public DownloadConnection(int connectType, setQueueListener queueListener)
    {
        this.connectType = connectType;
        this.queueListener = queueListener;
    }

    public DownloadConnection(int connectType, OnConnectedListener connectedListener, setOnTaskListener taskListener)
    {
        this.connectType = connectType;
        this.connectedListener = connectedListener;
        this.taskListener = taskListener;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder)
    {
        Log.e(TAG,"连接成功");

        // Throws ClassCastException if the service hands back any other IBinder type.
        downloadBinder = (DownloadManager.DownloadBinder) iBinder;
        downloadManager = downloadBinder.getDownloadManager();
        // Any other connectType still stores the manager but notifies nobody.
        switch (connectType)
        {
            case DownloadConnection.TYPE_QUEUE:
                if(queueListener != null)
                {
                    queueListener.onQueueReady();
                }
                break;
            case DownloadConnection.TYPE_TASK:
                // For TYPE_TASK, onConnected always runs before onTaskReady.
                if(connectedListener != null)
                {
                    connectedListener.onConnected();
                }

                if(taskListener != null)
                {
                    taskListener.onTaskReady();
                }
                break;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName)
    {
        // The fields are not reset here, so the getters keep returning the last binder and manager
        // after a disconnect.
        Log.e(TAG,"断开连接");
    }

    public DownloadManager getDownloadManager()
    {
        return downloadManager;
    }

    //连接成功监听器
    public interface OnConnectedListener
    {
        void onConnected();
    }
    public interface setOnTaskListener
    {
        void onTaskReady();
    }
    public interface setQueueListener
    {
        void onQueueReady();
    }

    public DownloadManager.DownloadBinder getDownloadBinder()
    {
        return downloadBinder;
    }
}
