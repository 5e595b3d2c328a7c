/*
 * A static facade over Glide that cannot be instantiated: each method passes its arguments to the
 * Glide method of the same name. The with overloads cast Glide's result to GlideRequests, so they
 * work only when Glide is set up to return that type; otherwise the cast throws
 * ClassCastException.
 */
package com.dordefen.utils.GlideUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

public final class GlideApp {

    /**
     * Private so the class is used only through its static methods.
     */
    private GlideApp(){}

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context) {
        // The result may be null, as the annotation declares, when Glide supplies no cache
        // directory.
        return Glide.getPhotoCacheDir(context);
    }

    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    @NonNull
    public static Glide getGlide(@NonNull Context context) {
        return Glide.get(context);
    }

    /** @deprecated */
    @Deprecated
    @SuppressLint({"VisibleForTests"})
    @VisibleForTesting
    public static void init(Glide glide) {
        // Replaces the shared Glide instance with the given one; its annotations mark it as
        // deprecated and meant for tests.
        Glide.init(glide);
    }

    @SuppressLint({"VisibleForTests"})
    @VisibleForTesting
    public static void init(@NonNull Context context, @NonNull GlideBuilder builder) {
        Glide.init(context, builder);
    }

    @SuppressLint({"VisibleForTests"})
    @VisibleForTesting
    public static void tearDown() {
        // A test-only reset of the shared Glide instance that init or getGlide set up.
        Glide.tearDown();
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests)Glide.with(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        return (GlideRequests)Glide.with(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return (GlideRequests)Glide.with(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return (GlideRequests)Glide.with(fragment);
    }

    @NonNull
    public static GlideRequests with(@NonNull android.support.v4.app.Fragment fragment) {
        return (GlideRequests)Glide.with(fragment);
    }

    @NonNull
    public static GlideRequests with(@NonNull View view) {
        return (GlideRequests)Glide.with(view);
    }
}
