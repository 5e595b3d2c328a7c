/*
 * Covers SimpleAppGlideModule's progress reporting. Listeners are registered per URL, and
 * report(url, read, total) passes reads to them filtered by each listener's granularity. One test
 * fetches a real image from the local Backend through the generated GlideApp requests; the other
 * calls report directly. The @After tears Glide down so the next test builds a new instance, and
 * stops the server.
 */
package com.dordefen.networks.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.dordefen.backend.Backend;
import com.dordefen.utils.GlideUtils.GlideApp;
import com.dordefen.utils.GlideUtils.GlideRequests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SimpleAppGlideModuleTest {

    @After
    public void tearDown() {
        Glide.tearDown();
        Backend.stop();
    }

    /**
     * Records every bytesRead it is told, in order; the granularity given to the constructor is
     * what the module reads to skip small steps.
     */
    private static class Recorder implements SimpleAppGlideModule.UIProgressListener {
        final List<Long> reads = new ArrayList<>();
        final float granularity;

        Recorder(float granularity) {
            this.granularity = granularity;
        }

        @Override
        public void onProgress(long bytesRead, long expectedLength) {
            reads.add(bytesRead);
        }

        @Override
        public float getGranularity() {
            return granularity;
        }
    }

    @Test
    public void backendImageIsFetchedThroughGlideRequestsWithProgress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend.start(0);
        String url = Backend.getBaseUrl() + "img/cover.png";
        // Granularity 0 lets every report through, so the last recorded read should be the final
        // byte count.
        Recorder recorder = new Recorder(0);
        SimpleAppGlideModule.addProgressListener(url, recorder);

        GlideRequests requests = GlideApp.with(app);
        final FutureTarget<File> future = requests.downloadOnly().load(url).submit();
        final File[] file = new File[1];
        // The blocking get runs on another thread because the test thread must keep idling the
        // main looper meanwhile, and Robolectric runs that looper only when told.
        Thread waiter = new Thread(() -> {
            try {
                file[0] = future.get(10, TimeUnit.SECONDS);
            } catch (Exception ignored) {
            }
        });
        waiter.start();
        // Idles the main looper about every 20 ms until the waiter ends, which takes at most its
        // ten-second timeout.
        while (waiter.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            waiter.join(20);
        }
        // One more idle delivers anything posted after the waiter finished.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(file[0] != null && file[0].length() > 0);
        // The last read told must equal the downloaded file's size.
        assertEquals(Long.valueOf(file[0].length()), recorder.reads.get(recorder.reads.size() - 1));
    }

    @Test
    public void progressIsReportedByGranularityAndOnlyWhileListening() {
        String url = "http://127.0.0.1:1/img/a.png";
        // Granularity 10: a read is told only once it is at least ten percent past the last one
        // told.
        Recorder recorder = new Recorder(10);
        SimpleAppGlideModule.addProgressListener(url, recorder);

        SimpleAppGlideModule.report(url, 5, 100);
        SimpleAppGlideModule.report(url, 12, 100);   // 7% after the last report: skipped
        SimpleAppGlideModule.report(url, 15, 100);
        SimpleAppGlideModule.report(url, 20, -1);    // unknown length: skipped
        SimpleAppGlideModule.report(url, 100, 100);  // the end is always told
        SimpleAppGlideModule.removeProgressListener(url);
        SimpleAppGlideModule.report(url, 100, 100);
        // Idles the main looper so that whatever report posted there runs before the list is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The reads told are 5, 15 and 100. The report after removeProgressListener reaches no
        // listener.
        assertEquals(java.util.Arrays.asList(5L, 15L, 100L), recorder.reads);
    }
}
