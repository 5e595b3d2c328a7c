package com.dordefen.networks.rest;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.dordefen.configs.AppCfg;

import java.io.File;

/**
 * The one Volley RequestQueue of the app, made on first use from the application context: a disk
 * cache in the cache dir and HttpURLConnection for the network (what Volley.newRequestQueue makes,
 * without its path for Android 2.2, whose Apache HttpClient is not on newer platforms).
 */
public class VolleySingleQueue {

    private static VolleySingleQueue instance;

    private RequestQueue requestQueue;

    private VolleySingleQueue() {
    }

    public static synchronized VolleySingleQueue getInstance() {
        if (instance == null) {
            instance = new VolleySingleQueue();
        }
        return instance;
    }

    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            File cacheDir = new File(AppCfg.getAppContext().getCacheDir(), "volley");
            requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        return requestQueue;
    }
}
