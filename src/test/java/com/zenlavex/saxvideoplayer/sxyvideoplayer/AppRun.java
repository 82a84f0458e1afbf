package com.zenlavex.saxvideoplayer.sxyvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** Starts the app's screens the way Android does: from the launcher, then from each started intent. */
final class AppRun {
    private AppRun() {
    }

    static Activity launch() throws ClassNotFoundException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("the manifest names a launcher", launcher);
        // Resolves the class the manifest marks as launcher; asSubclass throws ClassCastException
        // if it is not an Activity.
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the screen is fully shown
        // on return.
        return Robolectric.buildActivity(type, launcher).setup().get();
    }

    /** The next intent that from started, checked to open expected. */
    static Intent started(Activity from, Class<? extends Activity> expected) {
        // getNextStartedActivity consumes the intent, so the next call sees the following one or
        // null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("an activity was started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Opens the screen that from started next, as Android would. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Passing the started intent lets the new screen read its extras as it would on a device.
        return Robolectric.buildActivity(expected, started(from, expected)).setup().get();
    }

    /** Runs the main looper, with real time for background threads, until the condition holds. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // A 30 s bound, in rounds of 20 ms; background threads run in real time between rounds.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // Idling first lets posted callbacks, such as adapter updates, run before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }
}
