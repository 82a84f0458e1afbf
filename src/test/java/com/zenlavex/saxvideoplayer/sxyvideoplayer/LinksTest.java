/*
 * Tests the saved-links screen. A save needs both a name and a link, each saved pair goes into the
 * JSON kept under LinkArray in the Linkdata preferences, and the list is rebuilt from that JSON. A
 * row click starts OnlineVideoPlayer with the link and the name as the url and title extras, and a
 * row's delete button asks before removing. All of this runs on the main thread, so an idle of the
 * main looper is enough before the rows are read.
 */
package com.zenlavex.saxvideoplayer.sxyvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.saxvideoplayer.sxyvideoplayer.activity.ActivityPlayWithLink;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.activity.OnlineVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Saved links, kept as JSON in preferences, played or deleted from their rows. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {

    /**
     * Each call builds a new activity, so a second open shows only what the first one saved.
     */
    private static ActivityPlayWithLink open() {
        return Robolectric.buildActivity(ActivityPlayWithLink.class).setup().get();
    }

    /**
     * Fills both fields and taps save; the idle lets any list refresh posted by the save run
     * before the checks.
     */
    private static void save(ActivityPlayWithLink screen, String name, String link) {
        ((EditText) screen.findViewById(R.id.edtLinkName)).setText(name);
        ((EditText) screen.findViewById(R.id.edtLink)).setText(link);
        screen.findViewById(R.id.BtnSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> rows(ActivityPlayWithLink screen) {
        shadowOf(Looper.getMainLooper()).idle();
        return Media.column(screen.findViewById(R.id.rvPlayLink), R.id.tvName);
    }

    /**
     * answer is a DialogInterface button constant, pressed on the latest alert dialog, which is
     * the one the delete tap opened.
     */
    private static void delete(ActivityPlayWithLink screen, int row, int answer) {
        RecyclerView list = screen.findViewById(R.id.rvPlayLink);
        list.getChildAt(row).findViewById(R.id.ivDelete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(answer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent play(ActivityPlayWithLink screen, int row) {
        RecyclerView list = screen.findViewById(R.id.rvPlayLink);
        list.getChildAt(row).findViewById(R.id.llMainView).performClick();
        return AppRun.started(screen, OnlineVideoPlayer.class);
    }

    @Test
    public void savingNeedsANameAndALinkAndKeepsThem() {
        ActivityPlayWithLink screen = open();
        // An empty name or an empty link stops the save with a toast naming the missing field, and
        // LinkArray keeps its empty default.
        save(screen, "", "http://a.example/v.mp4");
        assertEquals("Enter Link Name", ShadowToast.getTextOfLatestToast());
        save(screen, "News", "");
        assertEquals("Enter Link", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(screen).size());
        assertEquals("", screen.getSharedPreferences("Linkdata", Context.MODE_PRIVATE).getString("LinkArray", ""));

        // Rows keep the order they were saved in, and a fresh screen shows the same two.
        save(screen, "News", "http://a.example/news.mp4");
        save(screen, "Sport", "http://a.example/sport.mp4");
        assertEquals(Arrays.asList("News", "Sport"), rows(screen));
        assertEquals("kept for the next visit", Arrays.asList("News", "Sport"), rows(open()));
    }

    @Test
    public void pasteInsertsTheClipboardAtTheCursor() {
        ActivityPlayWithLink screen = open();
        EditText link = screen.findViewById(R.id.edtLink);
        link.setText("http://");
        link.setSelection(7);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "a.example/v.mp4"));
        screen.findViewById(R.id.ivPaste).performClick();
        assertEquals("http://a.example/v.mp4", link.getText().toString());
    }

    @Test
    public void rowsPlayOrAreDeletedAfterAskingAndKeepTheirPlaces() {
        ActivityPlayWithLink screen = open();
        save(screen, "One", "http://a.example/1.mp4");
        save(screen, "Two", "http://a.example/2.mp4");
        save(screen, "Three", "http://a.example/3.mp4");
        save(screen, "Four", "http://a.example/4.mp4");

        // Row 1 is the second saved link, so the extras carry Two's url and name.
        Intent played = play(screen, 1);
        assertEquals("http://a.example/2.mp4", played.getStringExtra("url"));
        assertEquals("Two", played.getStringExtra("title"));

        // Only the positive button removes the row; once Two is removed, the stored JSON no longer
        // holds it either.
        delete(screen, 1, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("No keeps it", Arrays.asList("One", "Two", "Three", "Four"), rows(screen));
        delete(screen, 1, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("One", "Three", "Four"), rows(screen));
        String stored = screen.getSharedPreferences("Linkdata", Context.MODE_PRIVATE).getString("LinkArray", "");
        assertFalse(stored.contains("Two"));

        // After the removal, row 1 is Three, and playing it sends Three's own data, so the rows
        // and the stored list stay in step.
        assertEquals("the row below plays its own link", "Three", play(screen, 1).getStringExtra("title"));
        // Deleting the last row, index 2 of three, leaves One and Three, and no delete starts a
        // player.
        delete(screen, 2, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("One", "Three"), rows(screen));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
