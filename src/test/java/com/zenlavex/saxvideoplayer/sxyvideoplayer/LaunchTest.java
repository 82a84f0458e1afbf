/*
 * Drives the launcher activity through its timed start. With storage granted it opens Home after
 * about three seconds, without the grant it asks for permissions first, and offline it shows a
 * dialog instead. Time moves only when the test advances the main looper, so the delay is pinned
 * between 2900 and 3100 ms. A more-apps server on port 443 answers Home's request, and a
 * package-removed broadcast checks the receiver that the splash registers.
 */
package com.zenlavex.saxvideoplayer.sxyvideoplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.zenlavex.saxvideoplayer.sxyvideoplayer.activity.ActivityHome;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.activity.SplActivity;

import host.MoreAppsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.time.Duration;

/** The launcher's splash goes on to Home, after the storage permission and the network check. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private MoreAppsServer server;

    /** Started in each test, after Robolectric has put its TLS provider in place. */
    @Before
    public void serveSample() throws Exception {
        // The file is read from a path relative to the working directory, not from the test
        // classpath.
        server = MoreAppsServer.start(443, Paths.get("stubs/host/more-apps.json"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Granted before launch, because the splash checks permissions as it starts; without the grant
     * it asks at once.
     */
    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void launcherReachesHomeWhenOnline() throws Exception {
        grantStorage();
        Activity splash = AppRun.launch();
        assertTrue(splash instanceof SplActivity);
        // Nothing has started after 2900 ms, and Home has started by 3100 ms in total: the delayed
        // start runs only when idleFor reaches its time.
        advance(2900);
        assertNull("Home waits 3 s", shadowOf(splash).getNextStartedActivity());
        advance(200);
        ActivityHome home = AppRun.follow(splash, ActivityHome.class);
        assertTrue(splash.isFinishing());
        // The printed lines show the route taken and the grid names in the test output; they
        // assert nothing.
        System.out.println("[app] " + splash.getClass().getSimpleName() + " -> " + home.getClass().getSimpleName());

        RecyclerView grid = home.findViewById(R.id.rvMoreapp);
        AppRun.waitFor("the more-apps grid", () -> grid.getAdapter() != null && grid.getChildCount() > 0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("[app] Home grid: " + ((TextView) grid.getChildAt(i).findViewById(R.id.tvName)).getText());
        }
    }

    @Test
    public void missingPermissionIsRequestedAndAGrantOfReadGoesOn() throws Exception {
        Activity splash = AppRun.launch();
        // The request asks for write first and read second.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        int code = shadowOf(splash).getLastRequestedPermission().requestCode;
        // Robolectric records the system's permission prompt as a started activity. Taking it here
        // keeps the later checks from mistaking it for Home.
        shadowOf(splash).getNextStartedActivity(); // the system's permission prompt

        // A result that lists only a denied write starts nothing, even after 5 s.
        splash.onRequestPermissionsResult(code, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        advance(5000);
        assertNull("a denial stays on the splash", shadowOf(splash).getNextStartedActivity());

        // Read is granted both in the shadow and in the result while write is still denied, and
        // Home still follows after 3 s.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        splash.onRequestPermissionsResult(code, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        advance(3000);
        AppRun.started(splash, ActivityHome.class);
    }

    @Test
    public void offlineShowsTheNoConnectionDialogAndOkBacksOut() throws Exception {
        grantStorage();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what ConnectionDetector.isConnectingToInternet reads as
        // offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity splash = AppRun.launch();
        // Within 1 s the dialog is showing, with its text in a custom title view and not in the
        // message area.
        advance(1000);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(splash.getString(R.string.noInterNetConnect),
                ((TextView) shadowOf(dialog).getCustomTitleView()).getText().toString());
        assertFalse(splash.isFinishing());
        // OK finishes the splash and never opens Home, even after the 3 s that a normal start
        // takes.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        advance(3000);
        assertTrue("OK while offline backs out", splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** The receiver that the splash registers hears a package being removed. */
    @Test
    public void packageRemovedBroadcastReachesTheSplashReceiver() throws Exception {
        grantStorage();
        Activity splash = AppRun.launch();
        // Sent through the splash's context; the idle lets the registered receiver run and post
        // its toast.
        splash.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gone")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("App Unsta;;;;", ShadowToast.getTextOfLatestToast());
    }
}
