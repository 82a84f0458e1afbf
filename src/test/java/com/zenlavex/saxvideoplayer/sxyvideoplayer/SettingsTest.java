/*
 * Checks the settings screen's five switches and its two lock cards. Each switch index pairs with
 * a preference file and key in STORED. Hidden defaults to off and the rest to on; one tap flips
 * and stores the value, and a second screen shows the flipped values again. The cards start
 * SecurePlayerActivity with "all" set to "yes" or "no".
 */
package com.zenlavex.saxvideoplayer.sxyvideoplayer;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.Switch;

import com.zenlavex.saxvideoplayer.sxyvideoplayer.activity.SecurePlayerActivity;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The five switches show and keep their settings; the cards open the lock set-up. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The order must match STORED, because both arrays are read with the same index.
     */
    private static final int[] SWITCHES = {R.id.swHidden, R.id.swAutomatically, R.id.swBrightness, R.id.swDuration, R.id.swTotalCount};
    private static final String[][] STORED = {{"Hidden", "hidden"}, {"autoPlay", "autoPlay"}, {"control", "control"},
            {"duration", "duration"}, {"total", "total"}};

    private static boolean stored(SettingActivity settings, int i) {
        // The default given to getBoolean mirrors the switch defaults, false for index 0 and true
        // for the rest, so a value that was never written reads as its default.
        return settings.getSharedPreferences(STORED[i][0], Context.MODE_PRIVATE).getBoolean(STORED[i][1], i != 0);
    }

    @Test
    public void switchesShowTheDefaultsAndKeepEachTap() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (int i = 0; i < SWITCHES.length; i++) {
            Switch sw = settings.findViewById(SWITCHES[i]);
            assertEquals("hidden is off, the rest on", i != 0, sw.isChecked());
            // One tap flips the default, so index 0 stores true and every other index stores
            // false.
            sw.performClick();
            assertEquals(i == 0, stored(settings, i));
        }
        // A new screen reads the stored values back, so each switch shows its flipped state.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (int i = 0; i < SWITCHES.length; i++) {
            assertEquals(i == 0, ((Switch) again.findViewById(SWITCHES[i])).isChecked());
        }
    }

    @Test
    public void cardsOpenTheLockSetupForTheAppAndForFolders() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.cvLockWholeapp).performClick();
        assertEquals("yes", AppRun.started(settings, SecurePlayerActivity.class).getStringExtra("all"));
        settings.findViewById(R.id.cvFolderLock).performClick();
        assertEquals("no", AppRun.started(settings, SecurePlayerActivity.class).getStringExtra("all"));
    }
}
