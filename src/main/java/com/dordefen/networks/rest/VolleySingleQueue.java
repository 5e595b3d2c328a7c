package com.dordefen.networks.rest;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dordefen.configs.AppCfg;

/**
 * The one Volley RequestQueue of the app, made on first use from the application context.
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
            requestQueue = Volley.newRequestQueue(AppCfg.getAppContext());
        }
        return requestQueue;
    }
}
