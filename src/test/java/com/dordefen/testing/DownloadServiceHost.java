package com.dordefen.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.dordefen.gentlyread.download.service.DownloadManager;
import com.dordefen.utils.FileUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part for the download service, as a device does it (Robolectric binds and starts no
 * service by itself): a bind to DownloadManager gets the real service's binder, and the start
 * commands the app sends reach that service. A rule inside the backend's:
 * {@code @Rule public final TestRule rules = RuleChain.outerRule(AppState.backend()).around(host);}
 */
public final class DownloadServiceHost extends ExternalResource {
    private DownloadManager service;
    private int startId;

    /** Grants the screens' permissions, creates the service and hands its binder to every bind to its intent. */
    @Override
    protected void before() {
        AppState.grantRequiredPermissions();
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(DownloadManager.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadManager.class), service.onBind(new Intent(app, DownloadManager.class)));
    }

    /** Removes what the test downloaded. */
    @Override
    protected void after() {
        FileUtils.deleteFile(FileUtils.getDownloadDir());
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
