/*
 * Glide model loader that maps every String model to a CacheImageFetcher built with the stored
 * Context. Its nested Factory is the registrable part, and build hands Glide a fresh loader on
 * each call.
 */
package com.dordefen.networks.glide.fetcher;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

public class CacheImageLoader implements ModelLoader<String, InputStream> {
    private Context context;

    public CacheImageLoader(Context context) {
        this.context = context;
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull String model, int width, int height, @NonNull Options options) {
        // The cache key is the model string itself, so two different strings get separate cache
        // entries even though the fetcher serves the same asset for both.
        return new LoadData<InputStream>(new ObjectKey(model), new CacheImageFetcher(context, model));
    }

    @Override
    public boolean handles(@NonNull String model) {
        // Returns true for any string, empty ones included, so every String model is accepted
        // here.
        return true;
    }

    public static class Factory implements ModelLoaderFactory<String, InputStream> {
        private Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public ModelLoader<String, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new CacheImageLoader(context);
        }

        @Override
        public void teardown() {

        }
    }

}
