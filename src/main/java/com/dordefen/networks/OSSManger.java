package com.dordefen.networks;

import android.content.Context;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Uploads local files to the object storage behind the app's server. The endpoint is the server
 * address (BaseApi.getBaseUrl()), read at each upload. Progress and completion are reported on the
 * upload's worker thread.
 */
public class OSSManger {
    private static OSSManger instance;
    private final Context context;

    private OSSManger(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized OSSManger getInstance(Context context) {
        if (instance == null) {
            instance = new OSSManger(context);
        }
        return instance;
    }

    /**
     * Uploads the file at localPath as bucket/objectKey without an access key.
     */
    public void uploadFile(String bucket, String objectKey, String localPath,
                           OSSProgressCallback<PutObjectRequest> progressCallback,
                           OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        upload(new OSSClient(context, BaseApi.getBaseUrl(), null), bucket, objectKey, localPath,
                progressCallback, completedCallback);
    }

    /**
     * Uploads the file at localPath as bucket/objectKey, signed with the given access key pair.
     */
    public void uploadFileWithCredentials(String accessKeyId, String accessKeySecret, String bucket,
                                          String objectKey, String localPath,
                                          OSSProgressCallback<PutObjectRequest> progressCallback,
                                          OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        upload(new OSSClient(context, BaseApi.getBaseUrl(),
                        new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret)),
                bucket, objectKey, localPath, progressCallback, completedCallback);
    }

    private void upload(OSSClient client, String bucket, String objectKey, String localPath,
                        OSSProgressCallback<PutObjectRequest> progressCallback,
                        OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        PutObjectRequest request = new PutObjectRequest(bucket, objectKey, localPath);
        request.setProgressCallback(progressCallback);
        client.asyncPutObject(request, completedCallback);
    }
}
