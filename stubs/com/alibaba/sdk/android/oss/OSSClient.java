// Stand-in for Aliyun OSS's OSSClient: the storage server can't be had here, so an upload is a
// plain HTTP PUT of the file to {endpoint}/oss/{bucket}/{objectKey}, signed with the access key
// pair when one is given. It runs on a worker thread and reports progress and completion there.
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.util.Base64;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OSSClient {
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);
    private static final String CONTENT_TYPE = "application/octet-stream";
    private final String endpoint;
    private final OSSCredentialProvider credentialProvider;

    /**
     * context is ignored here; the public OSSClient keeps and uses it.
     */
    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider) {
        this.endpoint = endpoint.endsWith("/") ? endpoint.substring(0, endpoint.length() - 1) : endpoint;
        this.credentialProvider = credentialProvider;
    }

    /**
     * This returns nothing, unlike the public OSSClient, whose asyncPutObject returns an
     * OSSAsyncTask that can be waited on or cancelled.
     */
    public void asyncPutObject(final PutObjectRequest request,
                               final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                PutObjectResult result;
                try {
                    result = putObject(request);
                } catch (ClientException e) {
                    callback.onFailure(request, e, null);
                    return;
                } catch (ServiceException e) {
                    callback.onFailure(request, null, e);
                    return;
                }
                callback.onSuccess(request, result);
            }
        });
    }

    public PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        File file = new File(request.getUploadFilePath());
        long total = file.length();
        HttpURLConnection connection = null;
        try {
            String resource = "/" + request.getBucketName() + "/" + request.getObjectKey();
            connection = (HttpURLConnection) new URL(endpoint + "/oss/" + request.getBucketName() + "/"
                    + encodeKey(request.getObjectKey())).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(total);
            connection.setRequestProperty("Content-Type", CONTENT_TYPE);
            String date = httpDate();
            connection.setRequestProperty("Date", date);
            if (credentialProvider != null) {
                String toSign = "PUT\n\n" + CONTENT_TYPE + "\n" + date + "\n" + resource;
                connection.setRequestProperty("Authorization", "OSS " + credentialProvider.getAccessKeyId() + ":"
                        + sign(credentialProvider.getAccessKeySecret(), toSign));
            }
            OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
            InputStream in = new FileInputStream(file);
            try {
                OutputStream out = connection.getOutputStream();
                byte[] buffer = new byte[8192];
                long sent = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    sent += n;
                    if (progress != null) {
                        progress.onProgress(request, sent, total);
                    }
                }
                out.close();
            } finally {
                in.close();
            }
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                InputStream err = connection.getErrorStream();
                String body = err == null ? "" : readAll(err);
                throw new ServiceException(status, "upload of " + resource + " answered " + status, body);
            }
            PutObjectResult result = new PutObjectResult();
            result.setStatusCode(status);
            result.setETag(connection.getHeaderField("ETag"));
            result.setRequestId(connection.getHeaderField("x-oss-request-id"));
            return result;
        } catch (IOException e) {
            throw new ClientException(e.getMessage(), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String encodeKey(String key) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (String part : key.split("/", -1)) {
            if (sb.length() > 0) {
                sb.append('/');
            }
            sb.append(URLEncoder.encode(part, "UTF-8").replace("+", "%20"));
        }
        return sb.toString();
    }

    private static String httpDate() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    private static String sign(String secret, String data) throws IOException {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
