/*
 * Routes Glide's loads of GlideUrl models through an OkHttp client whose network interceptor wraps
 * each response body in ProgressBody. Each read of that body calls report. report looks up the
 * listener registered for the request url, drops steps smaller than the listener's granularity
 * using the last percent kept in REPORTED, and posts the rest to the main thread. Callers register
 * a listener under the exact url string before the load starts and remove it afterwards; removing
 * it also clears that url's last percent.
 */
package com.dordefen.networks.glide;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * The app's Glide module: network images are fetched through OkHttp, and the bytes read of each
 * url are reported on the main thread to the listener registered for that url.
 */
public class SimpleAppGlideModule extends AppGlideModule {

    /** Told on the main thread how many bytes of an image have been read. */
    public interface UIProgressListener {
        void onProgress(long bytesRead, long expectedLength);

        /** The smallest step, in percent, between two reports; 0 reports every read. */
        float getGranularity();
    }

    /**
     * Keys must equal the request url as OkHttp prints it, or that load reports nothing.
     */
    private static final Map<String, UIProgressListener> LISTENERS = new ConcurrentHashMap<>();
    /**
     * Holds the last percent posted for each url; until the first report there is no entry, so the
     * first report always goes through.
     */
    private static final Map<String, Float> REPORTED = new ConcurrentHashMap<>();

    public static void addProgressListener(String url, UIProgressListener listener) {
        LISTENERS.put(url, listener);
    }

    public static void removeProgressListener(String url) {
        LISTENERS.remove(url);
        // Clearing the stored percent lets a later load of the same url report from the start
        // again.
        REPORTED.remove(url);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        String url = chain.request().url().toString();
                        // The wrapped body counts bytes as Glide reads them; the url comes from
                        // the request this network call sent.
                        return response.newBuilder().body(new ProgressBody(url, response.body())).build();
                    }
                })
                .build();
        // replace swaps Glide's default loader from GlideUrl to InputStream for one backed by this
        // client.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    static void report(final String url, final long bytesRead, final long expectedLength) {
        final UIProgressListener listener = LISTENERS.get(url);
        // An unknown length (contentLength of -1) or an empty body gives no percent, so nothing is
        // reported.
        if (listener == null || expectedLength <= 0) {
            return;
        }
        float percent = 100f * bytesRead / expectedLength;
        Float last = REPORTED.get(url);
        // Example: with granularity 5 and 10% last posted, 13% is skipped and 15% is posted; 100%
        // is always posted.
        if (last != null && percent < 100f && percent - last < listener.getGranularity()) {
            return;
        }
        REPORTED.put(url, percent);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(bytesRead, expectedLength);
            }
        });
    }

    /** A response body that reports every read of its source. */
    private static class ProgressBody extends ResponseBody {
        private final String url;
        private final ResponseBody body;
        private BufferedSource source;

        ProgressBody(String url, ResponseBody body) {
            this.url = url;
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The counting source is built once and reused, so every read shares one buffer and
            // one running total.
            if (source == null) {
                source = Okio.buffer(counting(body.source()));
            }
            return source;
        }

        private Source counting(Source delegate) {
            return new ForwardingSource(delegate) {
                private long total;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // read returns -1 at the end of the stream, and only positive counts are
                    // added; report still runs then, with the full total.
                    if (read > 0) {
                        total += read;
                    }
                    report(url, total, body.contentLength());
                    return read;
                }
            };
        }
    }
}
