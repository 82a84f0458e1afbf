/*
 * Test helpers that read and write the lock settings in the application's SharedPreferences and
 * build the stored form of a pattern. They also give the pattern view, the PIN pad and the
 * fingerprint shadow the input a user would give. draw, type and scan each idle the main looper at
 * the end, so callbacks the views posted run before the test asserts.
 */
package com.zenlavex.saxvideoplayer.sxyvideoplayer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.andrognito.pinlockview.PinLockView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.ArrayList;
import java.util.List;

/** Drives the lock views as a user does: touches on the pattern, taps on the keys, the sensor. */
final class Locks {
    private Locks() {
    }

    static void store(String file, String key, String value) {
        // commit writes synchronously, so a screen built right after this call reads the new
        // value.
        RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    static String stored(String file, String key) {
        // A missing key reads as "", the same as a cleared lock, so tests compare against "" in
        // both cases.
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    /** The stored form of a pattern through the dots numbered row by row from 0. */
    static String pattern(int... dots) {
        // A view is created only because patternToString takes one. Dot n maps to row n / 3 and
        // column n % 3, so dot 5 becomes row 1, column 2.
        PatternLockView view = new PatternLockView(RuntimeEnvironment.getApplication(), null);
        List<PatternLockView.Dot> list = new ArrayList<>();
        for (int dot : dots) {
            list.add(new PatternLockView.Dot(dot / 3, dot % 3));
        }
        return PatternLockUtils.patternToString(view, list);
    }

    /** Touches down on the first dot, moves over the others and lifts. */
    static void draw(PatternLockView view, int... dots) {
        // Idling first lets a dialog that was just shown lay out the view; the assertion stops the
        // test instead of sending touches to a view with no size.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the pattern view is laid out", view.getWidth() > 0);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // Each touch lands at the centre of its cell. For a view 300 pixels wide, dot 5 is in
            // column 2, so x = (2 + 0.5) * 300 / 3 = 250.
            float x = (dots[i] % 3 + 0.5f) * view.getWidth() / 3, y = (dots[i] / 3 + 0.5f) * view.getHeight() / 3;
            // All events share the down time, and each one's event time is one millisecond later.
            // The first is a down and the rest are moves; an up after the last dot completes the
            // pattern.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == dots.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(down, down + i + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the keys with these labels. */
    static void type(PinLockView view, String... keys) {
        for (String key : keys) {
            // Every child whose text equals the label is clicked, and each child of the pad is
            // cast to TextView to read its text.
            for (int i = 0; i < view.getChildCount(); i++) {
                View child = view.getChildAt(i);
                if (((TextView) child).getText().toString().equals(key)) {
                    child.performClick();
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(PinLockView view, String digits) {
        // Splitting on the empty string gives one-character strings, so "1234" becomes the taps 1,
        // 2, 3 and 4.
        type(view, digits.split(""));
    }

    static ShadowFingerprintManager sensor() {
        // Returns Robolectric's shadow of the application's fingerprint service, through which the
        // tests set the sensor state and trigger scans.
        return Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.FINGERPRINT_SERVICE));
    }

    /** A sensor with a fingerprint enrolled, or none. */
    static void enrol(boolean enrolled) {
        // Hardware is always reported as present; only the number of enrolled fingerprints
        // changes, 1 or 0.
        sensor().setIsHardwareDetected(true);
        sensor().setDefaultFingerprints(enrolled ? 1 : 0);
    }

    static void scan() {
        // Reports a successful authentication to the callback that is waiting for it, then idles
        // the looper so the screen reacts before the assertions.
        sensor().authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
