package com.dordefen.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.dordefen.gentlyread.download.service.DownloadManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part for the download service, as a device does it (Robolectric binds and starts no
 * service by itself): a bind to DownloadManager gets the real service's binder, and the start
 * commands the app sends reach that service.
 */
public final class DownloadServiceHost {
    private final DownloadManager service;
    private int startId;

    private DownloadServiceHost(DownloadManager service) {
        this.service = service;
    }

    /** Creates the service and hands its binder to every bind to its intent. */
    public static DownloadServiceHost install() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager service = Robolectric.buildService(DownloadManager.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadManager.class), service.onBind(new Intent(app, DownloadManager.class)));
        return new DownloadServiceHost(service);
    }

    public DownloadManager service() {
        return service;
    }

    /** Delivers the start commands sent to the service since the last call. */
    public void runStarts() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (DownloadManager.class.getName().equals(intent.getComponent().getClassName())) {
                service.onStartCommand(intent, 0, ++startId);
            }
        }
    }
}
