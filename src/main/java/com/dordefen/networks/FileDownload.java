/*
 * Downloads one URL into a local file on the calling thread, so it must not run on the Android
 * main thread. The listener gets progress after each chunk, then onComplete, or onError; download
 * returns the bytes written or -1.
 */
package com.dordefen.networks;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/**
 * Downloads one URL into a file, on the calling thread, reporting progress to a listener.
 */
public class FileDownload {

    public interface RequestListener {
        void onProgress(int totalSize, int downloadSize);

        void onComplete();

        void onError(int status, String returnMsg);
    }

    private static final int TIMEOUT_MS = 15 * 1000;

    private final Context context;
    private final String url;
    private final URI fileUri;
    private final RequestListener listener;

    public FileDownload(Context context, String url, URI fileUri, RequestListener listener) {
        this.context = context;
        this.url = url;
        this.fileUri = fileUri;
        this.listener = listener;
    }

    /**
     * Returns the number of bytes written, or -1 on any failure (the listener hears the HTTP
     * status, or -1, and the message).
     */
    public int download() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            int status = conn.getResponseCode();
            // Only 200 counts as success; any other code, such as 206 or 304, is reported with its
            // status and no file is written.
            if (status != HttpURLConnection.HTTP_OK) {
                listener.onError(status, conn.getResponseMessage());
                return -1;
            }
            int total = conn.getContentLength();
            // The raw path keeps escapes: a URI path /a%20b.apk writes a file literally named
            // a%20b.apk.
            File file = new File(fileUri.getRawPath());
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                // A failed mkdirs is not checked here; opening the stream then throws and ends in
                // onError.
                dir.mkdirs();
            }
            int done = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    // Without a Content-Length, total is -1 and done is sent as the total: after a
                    // first 8192-byte read the listener sees (8192, 8192).
                    listener.onProgress(total > 0 ? total : done, done);
                }
            }
            listener.onComplete();
            return done;
        } catch (IOException e) {
            listener.onError(-1, e.getMessage());
            return -1;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
