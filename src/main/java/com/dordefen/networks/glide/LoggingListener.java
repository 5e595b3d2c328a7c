/*
 * Logs how each Glide load ends under the "GlideLoad" tag: a warning with the exception on
 * failure, and a debug line naming the data source on success.
 */
package com.dordefen.networks.glide;

import android.util.Log;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Logs how each load ends and leaves the target's handling to Glide.
 */
public class LoggingListener<R> implements RequestListener<R> {
    private static final String TAG = "GlideLoad";

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        Log.w(TAG, "failed: " + model, e);
        // Returning false leaves the failure unhandled, so Glide still passes it on to the target.
        return false;
    }

    @Override
    public boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
        Log.d(TAG, "ready: " + model + " from " + dataSource);
        // False lets Glide hand the resource to the target as usual.
        return false;
    }
}
