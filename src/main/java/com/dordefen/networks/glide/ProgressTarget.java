package com.dordefen.networks.glide;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * Wraps a target and tells the subclass when the load of the current model starts, how many of
 * its bytes have been read (for network urls, see SimpleAppGlideModule) and when it ends.
 *
 * @param <T> the model, whose toString() is the url the progress is keyed by
 * @param <Z> the resource the wrapped target takes
 */
public abstract class ProgressTarget<T, Z> implements Target<Z> {
    private final Target<Z> target;
    private T model;

    private final SimpleAppGlideModule.UIProgressListener listener = new SimpleAppGlideModule.UIProgressListener() {
        @Override
        public void onProgress(long bytesRead, long expectedLength) {
            onProgressUpdate(bytesRead, expectedLength);
        }

        @Override
        public float getGranularity() {
            return getProgressGranularity();
        }
    };

    public ProgressTarget(Target<Z> target) {
        this.target = target;
    }

    /** Sets the model of the next load; progress of the previous one is no longer reported. */
    public void setModel(T model) {
        stopListening();
        this.model = model;
    }

    /** The smallest step, in percent, between two progress updates. */
    public abstract float getProgressGranularity();

    protected abstract void onProgressStart();

    protected abstract void onProgressUpdate(long bytesRead, long expectedLength);

    /** The load succeeded or failed. */
    protected abstract void onProgressEnd();

    /** The resource has been handed to the wrapped target. */
    protected abstract void onLoadComplete();

    private void stopListening() {
        if (model != null) {
            SimpleAppGlideModule.removeProgressListener(model.toString());
        }
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        if (model != null) {
            SimpleAppGlideModule.addProgressListener(model.toString(), listener);
        }
        onProgressStart();
        target.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        stopListening();
        onProgressEnd();
        target.onLoadFailed(errorDrawable);
    }

    @Override
    public void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> transition) {
        stopListening();
        onProgressEnd();
        target.onResourceReady(resource, transition);
        onLoadComplete();
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        stopListening();
        target.onLoadCleared(placeholder);
    }

    @Override
    public void getSize(@NonNull SizeReadyCallback cb) {
        target.getSize(cb);
    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {
        target.removeCallback(cb);
    }

    @Override
    public void setRequest(@Nullable Request request) {
        target.setRequest(request);
    }

    @Nullable
    @Override
    public Request getRequest() {
        return target.getRequest();
    }

    @Override
    public void onStart() {
        target.onStart();
    }

    @Override
    public void onStop() {
        target.onStop();
    }

    @Override
    public void onDestroy() {
        target.onDestroy();
    }
}
