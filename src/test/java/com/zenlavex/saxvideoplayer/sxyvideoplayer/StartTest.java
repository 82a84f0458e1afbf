/*
 * Checks StartActivity's buttons. Play Video looks up the app-wide lock in SharedPreferences and
 * shows a dialog for it when one is stored; only a matching entry closes the dialog and opens
 * FolderListActivity. With several locks stored, the pattern is asked before the PIN, and the PIN
 * before the fingerprint. The other buttons start the link player, the secure set-up, settings, a
 * share chooser, the store page and a view intent.
 */
package com.zenlavex.saxvideoplayer.sxyvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.pinlockview.PinLockView;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.activity.ActivityPlayWithLink;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.activity.FolderListActivity;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.activity.SecurePlayerActivity;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.activity.SettingActivity;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start screen's buttons, Play Video behind the app-wide lock. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static StartActivity open() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private static Dialog playVideo(StartActivity start) {
        // Recorded dialogs are cleared first, so null means this tap opened no dialog.
        ShadowDialog.reset();
        start.findViewById(R.id.llPlayVideo).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void playVideoWithNoLockGoesToTheFolders() {
        StartActivity start = open();
        // With no lock stored, no dialog appears and the folder list opens directly.
        assertNull(playVideo(start));
        AppRun.started(start, FolderListActivity.class);
    }

    @Test
    public void storedPatternIsAskedAndOnlyTheRightOneGoesOn() {
        // 0, 1, 2, 4 is the top row followed by the centre; the wrong attempt ends on 5, the
        // right-middle dot, instead.
        Locks.store("Pattern", "Pattern", Locks.pattern(0, 1, 2, 4));
        StartActivity start = open();
        Dialog dialog = playVideo(start);
        PatternLockView view = dialog.findViewById(R.id.patter_lock_view);

        Locks.draw(view, 0, 1, 2, 5);
        // A wrong pattern shows a toast, keeps the dialog open and starts nothing.
        assertEquals("Wrong Pattern Try Again", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(start).getNextStartedActivity());

        Locks.draw(view, 0, 1, 2, 4);
        assertFalse(dialog.isShowing());
        AppRun.started(start, FolderListActivity.class);
    }

    @Test
    public void storedPinIsAskedAndOnlyTheRightOneGoesOn() {
        Locks.store("Pin", "Pin", "2580");
        StartActivity start = open();
        Dialog dialog = playVideo(start);
        PinLockView pad = dialog.findViewById(R.id.pin_lock_view);

        Locks.type(pad, "2581");
        // A wrong PIN shows the same toast text as a wrong pattern.
        assertEquals("Wrong Pattern Try Again", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(start).getNextStartedActivity());

        Locks.type(pad, "2580");
        assertFalse(dialog.isShowing());
        AppRun.started(start, FolderListActivity.class);
    }

    @Test
    public void storedFingerprintGoesOnWithAScan() {
        // A scan before any fingerprint lock is stored opens nothing, so the sensor on its own
        // does not open the folders.
        Locks.enrol(true);
        StartActivity start = open();
        Locks.scan();
        assertNull("a scan with no fingerprint lock does nothing", shadowOf(start).getNextStartedActivity());

        // Once finger is "yes", Play Video shows a dialog, and a scan closes it and opens the
        // folders.
        Locks.store("finger", "finger", "yes");
        Dialog dialog = playVideo(start);
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(start).getNextStartedActivity());
        Locks.scan();
        assertFalse(dialog.isShowing());
        AppRun.started(start, FolderListActivity.class);
    }

    @Test
    public void patternWinsOverPinAndPinOverFingerprint() {
        Locks.enrol(true);
        Locks.store("finger", "finger", "yes");
        Locks.store("Pin", "Pin", "1111");
        // With all three locks stored, the dialog holds the pattern view, and a scan on its own
        // does not pass it.
        Locks.store("Pattern", "Pattern", Locks.pattern(3, 4, 5));
        StartActivity start = open();
        assertTrue(playVideo(start).findViewById(R.id.patter_lock_view) instanceof PatternLockView);
        Locks.scan();
        assertNull("a scan does not pass the pattern", shadowOf(start).getNextStartedActivity());

        // Emptying the pattern makes the next dialog hold the PIN pad, although the fingerprint is
        // still stored.
        Locks.store("Pattern", "Pattern", "");
        assertTrue(playVideo(start).findViewById(R.id.pin_lock_view) instanceof PinLockView);
    }

    @Test
    public void otherButtonsOpenTheirScreensAndLinks() {
        StartActivity start = open();
        start.findViewById(R.id.llPlayWithLink).performClick();
        AppRun.started(start, ActivityPlayWithLink.class);
        start.findViewById(R.id.llSecure).performClick();
        assertEquals("yes", AppRun.started(start, SecurePlayerActivity.class).getStringExtra("all"));
        start.findViewById(R.id.llSetting).performClick();
        AppRun.started(start, SettingActivity.class);

        // The expected store address is built from the package name, and both Share and Rate must
        // use it.
        String store = "https://play.google.com/store/apps/details?id=" + start.getPackageName();
        start.findViewById(R.id.llShare).performClick();
        // Share starts a chooser that wraps an ACTION_SEND intent carrying the address as its
        // text.
        Intent chooser = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(store, share.getStringExtra(Intent.EXTRA_TEXT));

        start.findViewById(R.id.llRate).performClick();
        // Rate opens the address as the intent data; the last button only needs to start an
        // ACTION_VIEW intent.
        assertEquals(store, shadowOf(start).getNextStartedActivity().getDataString());
        start.findViewById(R.id.llPv).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(start).getNextStartedActivity().getAction());
    }
}
