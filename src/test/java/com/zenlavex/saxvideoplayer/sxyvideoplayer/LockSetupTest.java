/*
 * Checks the lock set-up screen opened with the extra "all" set to "yes" for app-wide locks or
 * "no" for folder locks. App-wide locks are kept in preference files with plain names such as
 * "Pattern", and folder locks in files whose names end in "_folder". Each test stores locks
 * through Locks, builds SecurePlayerActivity and taps a card. If a lock is already stored, the
 * test passes the dialog that asks for it, then drives the set-up screen that opens and reads back
 * which files were written or cleared. Setting a lock empties the other lock kinds of the same
 * scope. Unlocking removes every lock in its scope, while the other scope keeps its own.
 */
package com.zenlavex.saxvideoplayer.sxyvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.pinlockview.PinLockView;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.activity.PatternActivity;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.activity.PinActivity;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.activity.SecurePlayerActivity;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.activity.StartActivity;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.activity.fingerPrintActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The lock set-up screens, for the whole app ("yes") and for folders ("no"). */
@RunWith(RobolectricTestRunner.class)
public class LockSetupTest {

    /**
     * Runs the activity through create, start and resume with the scope extra; the tests use only
     * "yes" and "no" as values.
     */
    private static SecurePlayerActivity secure(String all) {
        return Robolectric.buildActivity(SecurePlayerActivity.class,
                new Intent().putExtra("all", all)).setup().get();
    }

    /**
     * Clears the recorded dialogs first, so the result is the dialog this click opened, or null
     * when it opened none; callers use null to tell that no lock was asked for.
     */
    private static Dialog click(Activity activity, int id) {
        ShadowDialog.reset();
        activity.findViewById(id).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Set returns to Start on a cleared task. */
    private static void setAndReturn(Activity setup) {
        Button set = setup.findViewById(R.id.btnSet);
        // Set stays disabled until a second entry matches the first, so an enabled button here
        // shows that the confirmation passed.
        assertTrue(set.isEnabled());
        set.performClick();
        Intent start = AppRun.started(setup, StartActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK is one bit of the flags, so it is tested with a mask; the
        // set-up screen must also finish itself.
        assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(setup.isFinishing());
    }

    @Test
    public void withNoLockEachCardOpensItsSetupAndUnlockIsHidden() {
        // Both scopes behave the same: with nothing stored, the unlock card is hidden and every
        // card opens its set-up screen without asking for a lock.
        for (String all : new String[]{"yes", "no"}) {
            SecurePlayerActivity secure = secure(all);
            assertEquals(View.GONE, secure.findViewById(R.id.cvUnLock).getVisibility());
            // Only the first click is checked for no dialog; for the other two cards the test
            // relies on the next started activity being the set-up screen.
            assertNull(click(secure, R.id.cvPattern));
            AppRun.started(secure, PatternActivity.class);
            click(secure, R.id.cvPin);
            AppRun.started(secure, PinActivity.class);
            // performClick runs the listener even when the card is hidden, so the fingerprint
            // set-up is reached without a sensor.
            click(secure, R.id.cvFinger);
            AppRun.started(secure, fingerPrintActivity.class);
        }
    }

    @Test
    public void patternIsSetAfterTwoMatchingDrawingsForTheFolders() {
        // A folder PIN and a folder fingerprint are stored, so changing the lock needs proof of
        // the current one first.
        Locks.store("Pin_folder", "Pin", "1234");
        Locks.store("finger_folder", "finger", "yes");
        SecurePlayerActivity secure = secure("no");
        // with a PIN and a fingerprint stored, the PIN is asked first
        PinLockView pad = click(secure, R.id.cvPattern).findViewById(R.id.pin_lock_view);
        Locks.type(pad, "1234");
        PatternActivity setup = AppRun.follow(secure, PatternActivity.class);

        PatternLockView view = setup.findViewById(R.id.patter_lock_view);
        Button set = setup.findViewById(R.id.btnSet);
        // Dots are numbered row by row from 0, so 6, 4, 2 runs from bottom-left through the centre
        // to top-right; the first drawing only asks for confirmation.
        Locks.draw(view, 6, 4, 2);
        assertEquals("Confirm Pattern", ((TextView) setup.findViewById(R.id.tvPattern)).getText().toString());
        assertFalse(set.isEnabled());
        // A second drawing that differs in its last dot gives a toast and leaves Set disabled. The
        // matching drawing that follows then enables Set, so the first drawing is kept after a
        // mismatch.
        Locks.draw(view, 6, 4, 1);
        assertEquals("Pattern Does't Not Match try again", ShadowToast.getTextOfLatestToast());
        assertFalse(set.isEnabled());
        Locks.draw(view, 6, 4, 2);
        setAndReturn(setup);

        // Only the folder scope changes: the new pattern goes to Pattern_folder, the folder PIN
        // and fingerprint are emptied, and the app-wide Pattern file stays empty.
        assertEquals(Locks.pattern(6, 4, 2), Locks.stored("Pattern_folder", "Pattern"));
        assertEquals("", Locks.stored("Pin_folder", "Pin"));
        assertEquals("", Locks.stored("finger_folder", "finger"));
        assertEquals("the app-wide lock is untouched", "", Locks.stored("Pattern", "Pattern"));
    }

    @Test
    public void pinIsSetAfterTwoMatchingEntriesForTheWholeApp() {
        // An app-wide pattern along the diagonal from top-left to bottom-right is stored, so the
        // PIN card first shows a pattern dialog, and drawing that pattern leads to PinActivity.
        Locks.store("Pattern", "Pattern", Locks.pattern(0, 4, 8));
        SecurePlayerActivity secure = secure("yes");
        Locks.draw(click(secure, R.id.cvPin).findViewById(R.id.patter_lock_view), 0, 4, 8);
        PinActivity setup = AppRun.follow(secure, PinActivity.class);

        PinLockView pad = setup.findViewById(R.id.pin_lock_view);
        // The first entry only records the PIN; Set stays disabled until a matching second entry.
        Locks.type(pad, "4321");
        assertFalse(setup.findViewById(R.id.btnSet).isEnabled());
        Locks.type(pad, "4322");
        assertEquals("Pin Does't Not Match try again", ShadowToast.getTextOfLatestToast());
        assertFalse(setup.findViewById(R.id.btnSet).isEnabled());
        // Keys are tapped by their labels. "Del" removes the 3 typed just before it, so the pad
        // receives 4, 3, 2, 1, which matches the first entry.
        Locks.type(pad, "4", "3", "3", "Del", "2", "1");
        setAndReturn(setup);

        // The new PIN is app-wide, the old app-wide pattern is cleared, and the folder PIN stays
        // empty.
        assertEquals("4321", Locks.stored("Pin", "Pin"));
        assertEquals("", Locks.stored("Pattern", "Pattern"));
        assertEquals("", Locks.stored("Pin_folder", "Pin"));
    }

    @Test
    public void fingerprintIsSetByAScanAndFallsBackWithoutASensor() {
        // An app-wide PIN guards the change. No sensor is set up yet, so the card starts hidden.
        Locks.store("Pin", "Pin", "1111");
        SecurePlayerActivity secure = secure("yes");
        assertEquals("no sensor hides the card", View.GONE, secure.findViewById(R.id.cvFinger).getVisibility());
        // The click still opens the PIN dialog although the card is hidden, because performClick
        // ignores visibility.
        click(secure, R.id.cvFinger);
        Locks.type((PinLockView) ShadowDialog.getLatestDialog().findViewById(R.id.pin_lock_view), "1111");
        Intent opened = AppRun.started(secure, fingerPrintActivity.class);

        // Each screen is built from the same intent that opened the set-up, so the three screens
        // differ only in the sensor state when they are created.
        fingerPrintActivity none = Robolectric.buildActivity(fingerPrintActivity.class, opened).setup().get();
        // With no sensor the add section shows and the scan section is hidden; Add opens the
        // system security settings and Cancel closes the screen.
        assertEquals(View.VISIBLE, none.findViewById(R.id.llAdd).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.llFinger).getVisibility());
        none.findViewById(R.id.btnAdd).performClick();
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(none).getNextStartedActivity().getAction());
        none.findViewById(R.id.tvCancel).performClick();
        assertTrue(none.isFinishing());

        // Hardware that is present but has no enrolled fingerprint still shows the add section.
        Locks.enrol(false);
        fingerPrintActivity notEnrolled = Robolectric.buildActivity(fingerPrintActivity.class, opened).setup().get();
        assertEquals(View.VISIBLE, notEnrolled.findViewById(R.id.llAdd).getVisibility());

        // With one enrolled fingerprint the add section is hidden. A successful scan then stores
        // "yes" under finger, returns to the start screen and clears the app-wide PIN.
        Locks.enrol(true);
        fingerPrintActivity setup = Robolectric.buildActivity(fingerPrintActivity.class, opened).setup().get();
        assertEquals(View.GONE, setup.findViewById(R.id.llAdd).getVisibility());
        Locks.scan();
        AppRun.started(setup, StartActivity.class);
        assertEquals("yes", Locks.stored("finger", "finger"));
        assertEquals("", Locks.stored("Pin", "Pin"));
    }

    @Test
    public void unlockAsksForTheLockThenRemovesAllOfItsScope() {
        // The app-wide pattern uses the top row's middle and right dots. The folder scope holds
        // only a PIN, so the unlock card shows and asks for that PIN.
        Locks.store("Pattern", "Pattern", Locks.pattern(1, 2));
        Locks.store("Pin_folder", "Pin", "9999");
        SecurePlayerActivity secure = secure("no");
        View unlock = secure.findViewById(R.id.cvUnLock);
        assertEquals(View.VISIBLE, unlock.getVisibility());

        PinLockView pad = click(secure, R.id.cvUnLock).findViewById(R.id.pin_lock_view);
        // A wrong PIN leaves the stored one in place; the right PIN removes it, hides the unlock
        // card and starts no other screen.
        Locks.type(pad, "9990");
        assertEquals("9999", Locks.stored("Pin_folder", "Pin"));
        Locks.type(pad, "9999");
        assertEquals("", Locks.stored("Pin_folder", "Pin"));
        assertEquals(View.GONE, unlock.getVisibility());
        assertNull(shadowOf(secure).getNextStartedActivity());
        assertEquals("the other scope keeps its lock", Locks.pattern(1, 2), Locks.stored("Pattern", "Pattern"));
    }

    @Test
    public void unlockWithSeveralLocksAsksThePatternThenRemovesThemAll() {
        // The empty suffix tests the app-wide scope and "_folder" tests the folder scope; each
        // round stores all three lock kinds in that scope.
        for (String scope : new String[]{"", "_folder"}) {
            Locks.store("Pattern" + scope, "Pattern", Locks.pattern(0, 3, 6));
            Locks.store("Pin" + scope, "Pin", "1212");
            Locks.store("finger" + scope, "finger", "yes");
            SecurePlayerActivity secure = secure(scope.isEmpty() ? "yes" : "no");
            // With all three locks stored, unlock shows the pattern dialog, and one correct
            // drawing removes all three.
            Locks.draw(click(secure, R.id.cvUnLock).findViewById(R.id.patter_lock_view), 0, 3, 6);
            assertNull(shadowOf(secure).getNextStartedActivity());
            assertEquals("", Locks.stored("Pattern" + scope, "Pattern"));
            assertEquals("", Locks.stored("Pin" + scope, "Pin"));
            assertEquals("", Locks.stored("finger" + scope, "finger"));
            assertEquals(View.GONE, secure.findViewById(R.id.cvUnLock).getVisibility());
        }
    }
}
