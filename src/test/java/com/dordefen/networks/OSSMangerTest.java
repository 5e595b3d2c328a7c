/*
 * Uploads a 20000-byte file through OSSManger to the local Backend, then checks the bytes the
 * server holds under the bucket and key. The upload runs asynchronously. Its callbacks put the
 * result and the last progress into atomic holders and release a latch, and the test thread waits
 * on that latch for up to ten seconds before asserting. Backend.stop runs in @After even when an
 * assertion fails, so a later test can start the server again.
 */
package com.dordefen.networks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dordefen.backend.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class OSSMangerTest {

    @After
    public void stopBackend() {
        Backend.stop();
    }

    @Test
    public void uploadedFileIsHeldByTheServerUnderBucketAndKey() throws Exception {
        // Port 0 lets the server take any free port.
        Backend.start(0);
        Application app = RuntimeEnvironment.getApplication();
        // Byte i holds i cast to a byte, so the values cycle every 256 and any shifted or
        // truncated upload fails the array comparison.
        byte[] data = new byte[20000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        File file = new File(app.getCacheDir(), "avatar.jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();

        final CountDownLatch done = new CountDownLatch(1);
        final AtomicLong progress = new AtomicLong();
        final AtomicReference<PutObjectResult> success = new AtomicReference<>();
        // The key contains a slash and a space, and reading it back below with the same string
        // shows the key reached the server unchanged.
        OSSManger.getInstance(app).uploadFileWithCredentials("id", "secret", "example-bucket",
                "user/avatar 1.jpg", file.getAbsolutePath(), new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        // Keeps the size only when a report covers the whole file; any partial
                        // report sets -1. The final value is 20000 only if the last progress call
                        // reported completion.
                        progress.set(currentSize == totalSize ? currentSize : -1);
                    }
                }, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        success.set(result);
                        done.countDown();
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException e, ServiceException e1) {
                        // A failure also releases the latch so the wait ends at once; success then
                        // stays null and the status-code assertion below cannot pass.
                        done.countDown();
                    }
                });

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(200, success.get().getStatusCode());
        assertEquals(data.length, progress.get());
        assertArrayEquals(data, Backend.getObject("example-bucket", "user/avatar 1.jpg"));
        // A key that was never uploaded, in the same bucket, gives null.
        assertNull(Backend.getObject("example-bucket", "user/other.jpg"));
    }
}
