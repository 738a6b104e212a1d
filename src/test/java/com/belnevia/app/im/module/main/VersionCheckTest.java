/*
 * Runs a forced update end to end against the test backend. The test adds a release to the
 * backend's home data, builds the login screen and confirms the alert that cannot be dismissed.
 * Confirming must start DownloadService and also start IntentHandler with a task-clearing intent.
 * Running that service must enqueue a system download whose URI goes through the backend redirect
 * and answers 200. The same release instance is added by the test and removed in tearDown.
 */
package com.belnevia.app.im.module.main;

import static com.belnevia.app.im.TestBackend.click;
import static com.belnevia.app.im.TestBackend.nextStarted;
import static com.belnevia.app.im.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belnevia.app.im.TestBackend;
import com.belnevia.app.im.data.BackendRedirect;
import com.belnevia.app.im.module.IntentHandler;
import com.belnevia.app.im.module.login.LoginActivity;
import com.belnevia.app.im.network.DownloadService;

import java.net.HttpURLConnection;
import java.net.URL;

import backend.Home;
import backend.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A newer release is offered on the screen in front; a forced one downloads and closes the app. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {
    /**
     * Backend state from TestBackend.start; Home.of reads the release list from it.
     */
    private State st;
    /**
     * A single instance, so that tearDown removes the very object the test added.
     */
    private final Home.Release release = new Home.Release();

    @Before
    public void setUp() {
        st = TestBackend.start();
    }

    /** The release is offered (and its file served) until the test ends. */
    @After
    public void tearDown() {
        // Running in tearDown means the release is removed even when an assertion fails, so later
        // tests do not see the offer.
        Home.of(st).releases.remove(release);
    }

    @Test
    public void forcedUpdateDownloadsAndClosesTheApp() throws Exception {
        release.versionCode = 2;
        // versionName reappears as the versionName query parameter of the download URI asserted
        // below, so the two must change together.
        release.versionName = "1.1.0";
        release.plan = "FORCE_UPDATE";
        release.description = "修复问题";
        // Added before LoginActivity is built so that the version check following its setup finds
        // the release.
        Home.of(st).releases.add(release);
        Robolectric.buildActivity(LoginActivity.class).setup();
        // The check answers asynchronously, so this polls; the cast on the next line needs the
        // latest dialog to be an AlertDialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 (强制更新）",
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // A forced update cannot be dismissed without choosing the button.
        assertFalse(shadowOf(dialog).isCancelable());
        // This one tap triggers both the service start and the activity start checked below.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));

        Application app = RuntimeEnvironment.getApplication();
        // The download is a service start, read from the application's shadow; activity starts are
        // read separately through nextStarted.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        Intent close = nextStarted();
        assertEquals(IntentHandler.class.getName(), close.getComponent().getClassName());
        // CLEAR_TASK drops the existing activities; with IntentHandler finishing at once, no
        // screen of the app remains.
        assertTrue((close.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(Robolectric.buildActivity(IntentHandler.class, close).create().get().isFinishing());

        // Creates the service and runs its command with flags 0 and startId 1, which enqueues the
        // DownloadManager request.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The system's download asks the stand-in (app.backend), which serves the offered file.
        String uri = shadowOf(shadowOf(dm).getRequest(DownloadService.sDownloadId)).getUri().toString();
        assertEquals(BackendRedirect.backend() + "/api.community-service.example/files/app/belnevia.apk?versionName=1.1.0", uri);
        // Opening the URI proves the backend serves the file while the release is in its list.
        assertEquals(200, ((HttpURLConnection) new URL(uri).openConnection()).getResponseCode());
    }
}
