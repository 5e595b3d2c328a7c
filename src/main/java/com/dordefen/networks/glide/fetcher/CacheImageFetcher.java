/*
 * Glide data fetcher that, for any string model, opens one image bundled in the app's assets and
 * hands Glide the open stream, reporting an asset-open failure as a load failure. Glide calls
 * loadData first and cleanup once decoding is done. The stream field carries the open InputStream
 * between those two calls, and the fetcher reports its data as local.
 */
package com.dordefen.networks.glide.fetcher;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;
import java.io.InputStream;

public class CacheImageFetcher implements DataFetcher<InputStream> {
    private String model;
    private Context context;
    private InputStream stream;

    public CacheImageFetcher(Context context, String model) {
        this.context = context;
        this.model = model;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        if (model == null) {
            callback.onLoadFailed(new Exception());
        }
        try {
            // Always serves the bundled placeholder asset, whatever the model is
            stream = context.getResources().getAssets().open("sg_mini_niang_card.png");
            if (stream != null) {
                callback.onDataReady(stream);
            }
        } catch (IOException e) {
            callback.onLoadFailed(e);
        }


    }


    @Override
    public void cleanup() {
        // Close failures are swallowed and the field is cleared in finally, so a repeated cleanup
        // finds null and does nothing.
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
            } finally {
                stream = null;
            }
        }
    }

    @Override
    public void cancel() {

    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
