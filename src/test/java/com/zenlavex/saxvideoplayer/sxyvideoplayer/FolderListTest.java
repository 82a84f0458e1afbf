/*
 * Exercises the folder screen under Robolectric: each test builds a sample set of videos under a
 * temporary folder, opens the screen, and reads the rows back through the list's views. Loading
 * finishes after setup returns, so every check waits through AppRun.waitFor, and a reload counts
 * as done once the list holds a new adapter object. Hiding is checked both on screen and on disk,
 * where a hidden folder is renamed with a leading dot and its name is recorded in preferences.
 * Showing hidden folders again may require a stored pattern or a fingerprint.
 */
package com.zenlavex.saxvideoplayer.sxyvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andrognito.patternlockview.PatternLockView;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.activity.FolderListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** The folders that hold videos, their sorting, search, selection and hiding. */
@RunWith(RobolectricTestRunner.class)
public class FolderListTest {
    /**
     * A fresh folder for each test, so folders renamed by hiding never carry over into the next
     * test.
     */
    @Rule
    public TemporaryFolder disk = new TemporaryFolder();

    private FolderListActivity screen;
    private RecyclerView list;

    private void open() throws Exception {
        screen = Robolectric.buildActivity(FolderListActivity.class).setup().get();
        list = screen.findViewById(R.id.rvFolder);
        // The wait needs both an adapter and a bound row, because the scan ends after setup
        // returns; open is also called again to recreate the screen after a preference changes.
        AppRun.waitFor("the folders", () -> list.getAdapter() != null && list.getChildCount() > 0);
    }

    /** Runs an action that reloads the list, and waits for the new list. */
    private void reload(Runnable action) throws Exception {
        // The adapter is compared by identity, because each reload is expected to set a new
        // adapter. An action that reloads nothing leaves the same adapter in place and times out
        // after 30 s.
        RecyclerView.Adapter<?> before = list.getAdapter();
        action.run();
        AppRun.waitFor("the reload", () -> list.getAdapter() != before);
    }

    private List<String> names() {
        return Media.column(list, R.id.tvName);
    }

    /**
     * The click goes to the row's llMainView, the same view whose long press starts selection
     * mode.
     */
    private void select(int row) {
        list.getChildAt(row).findViewById(R.id.llMainView).performClick();
    }

    private String header() {
        return ((TextView) screen.findViewById(R.id.tvTotalFolder)).getText().toString();
    }

    @Test
    public void foldersShowWithTheirCountsUnlessTotalIsOff() throws Exception {
        Media.sample(disk.getRoot());
        open();
        // The order and counts follow the sample: Movies holds two videos, and Clips and Extra one
        // each.
        assertEquals(Arrays.asList("Movies", "Clips", "Extra"), names());
        assertEquals(Arrays.asList("2 Videos", "1 Videos", "1 Videos"), Media.column(list, R.id.tvTotalVideo));

        // With the "total" preference off, the count views get no text, and column reports null
        // for each of the three rows.
        screen.getSharedPreferences("total", Context.MODE_PRIVATE).edit().putBoolean("total", false).commit();
        open();
        assertEquals(Arrays.asList(null, null, null), Media.column(list, R.id.tvTotalVideo));
    }

    @Test
    public void eachSortReordersTheVideosAndIsKept() throws Exception {
        Media.sample(disk.getRoot());
        open();
        reload(() -> Media.pick(screen.findViewById(R.id.ivMenu), R.id.meVideo));
        // Before any sort is picked, the videos come in b, c, a, d order, which is the same as the
        // date-descending order checked below.
        assertEquals(Arrays.asList("b_movie.mp4", "c_clip.mp4", "a_movie.mp4", "d_extra.mkv"), names());

        // Each expected order is the first letter of each name in turn, so "abcd" is name order.
        // By date ascending the sample runs d, a, c, b, and by size ascending it runs d, b, c, a.
        // The index i of each sort is also the value stored as sort_type, from 0 to 5.
        int[] sorts = {R.id.sort_name_asc, R.id.sort_name_dsc, R.id.sort_date_asc, R.id.sort_date_dsc, R.id.sort_size_asc, R.id.sort_size_dsc};
        String[] orders = {"abcd", "dcba", "dacb", "bcad", "dbca", "acbd"};
        for (int i = 0; i < sorts.length; i++) {
            int sort = sorts[i];
            reload(() -> Media.pick(screen.findViewById(R.id.ivSort), sort));
            StringBuilder order = new StringBuilder();
            for (String name : names()) {
                order.append(name.charAt(0));
            }
            assertEquals("sort " + i, orders[i], order.toString());
            assertEquals(i, PreferenceManager.getDefaultSharedPreferences(screen).getInt("sort_type", -1));
        }
        reload(() -> Media.pick(screen.findViewById(R.id.ivMenu), R.id.meAll));
        assertEquals("the kept sort orders the folders too", Arrays.asList("Movies", "Clips", "Extra"), names());
    }

    @Test
    public void searchFiltersFoldersAndVideos() throws Exception {
        Media.sample(disk.getRoot());
        open();
        // Search is case-insensitive: "MOV" matches Movies here, and "clip" matches c_clip.mp4
        // below. The filter applies asynchronously, so the test waits on the row count.
        screen.findViewById(R.id.ivSearch).performClick();
        EditText search = screen.findViewById(R.id.edtSearch);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.setText("MOV");
        AppRun.waitFor("the filter", () -> list.getChildCount() == 1);
        assertEquals(Arrays.asList("Movies"), names());

        // The query is cleared before switching to video mode, so the reload starts with every
        // video; the same box then filters videos by name.
        search.setText("");
        reload(() -> Media.pick(screen.findViewById(R.id.ivMenu), R.id.meVideo));
        search.setText("clip");
        AppRun.waitFor("the filter", () -> list.getChildCount() == 1);
        assertEquals(Arrays.asList("c_clip.mp4"), names());
    }

    @Test
    public void longPressSelectsAndBackLeavesSelectionFirst() throws Exception {
        Media.sample(disk.getRoot());
        open();
        // A long press enters selection mode without selecting the pressed row, so the header
        // starts at 0/3. performLongClick returns true only when a listener consumed the press.
        View row = list.getChildAt(0).findViewById(R.id.llMainView);
        assertTrue(row.performLongClick());
        AppRun.waitFor("the checkboxes", () -> list.getChildAt(2).findViewById(R.id.chk).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlHeader1).getVisibility());
        assertEquals("0/3", header());
        select(1);
        select(2);
        assertEquals("2/3", header());
        // A second click on a selected row deselects it, taking the count from 2/3 to 1/3.
        select(1);
        assertEquals("1/3", header());

        // Back is handled in two steps: the first only leaves selection mode and hides the header,
        // and the second finishes the screen.
        screen.onBackPressed();
        assertEquals(View.GONE, screen.findViewById(R.id.rlHeader1).getVisibility());
        assertFalse(screen.isFinishing());
        AppRun.waitFor("the checkboxes to go", () -> list.getChildAt(0).findViewById(R.id.chk).getVisibility() == View.GONE);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    /** Hides the folder in this row through selection and the hide menu. */
    private void hide(int row) throws Exception {
        // The long press is always on row 0, only to enter selection mode; only the row passed in
        // is then selected, so row 0 is hidden only when row is 0.
        list.getChildAt(0).findViewById(R.id.llMainView).performLongClick();
        AppRun.waitFor("selection mode", () -> list.getChildAt(row).findViewById(R.id.chk).getVisibility() == View.VISIBLE);
        select(row);
        // The hide item in the selection menu renames the selected folders and reloads the list.
        reload(() -> Media.pick(screen.findViewById(R.id.ivMenuHide), R.id.mehide));
    }

    /** Hides Clips through selection and the hide menu. */
    private File hideClips() throws Exception {
        hide(1);
        return new File(disk.getRoot(), "Clips");
    }

    @Test
    public void hiddenFoldersAreRenamedAndShownAgainFromTheMenu() throws Exception {
        Media.sample(disk.getRoot());
        open();
        File clips = hideClips();
        // After hiding, Clips exists only as .Clips, and the stored value that Locks.stored reads
        // for folder and hildeFolder contains its name.
        assertFalse(clips.exists());
        assertTrue(new File(disk.getRoot(), ".Clips").isDirectory());
        assertTrue(Locks.stored("folder", "hildeFolder").contains("Clips"));
        assertEquals(Arrays.asList("Movies", "Extra"), names());

        // The same main-menu item toggles: the first pick renames hidden folders back and lists
        // them again, and the next pick hides them again.
        reload(() -> Media.pick(screen.findViewById(R.id.ivMenu), R.id.mehide));
        assertTrue(clips.isDirectory());
        assertEquals(Arrays.asList("Movies", "Clips", "Extra"), names());

        reload(() -> Media.pick(screen.findViewById(R.id.ivMenu), R.id.mehide)); // now titled "Hide Folder"
        assertFalse(clips.exists());
        assertEquals(Arrays.asList("Movies", "Extra"), names());
    }

    @Test
    public void foldersAreHiddenByPathAndOnlyOnceRenamed() throws Exception {
        // Two folders are named Clips at different paths, and a .Clips holding a file already
        // exists, so the top-level Clips cannot be renamed to .Clips. The test expects the list to
        // stay unchanged and nothing to be stored.
        Media.sample(disk.getRoot()).add("Other/Clips/e_other.mp4", 100, 10, 1000);
        File blocker = new File(disk.getRoot(), ".Clips/kept.txt");
        blocker.getParentFile().mkdirs();
        blocker.createNewFile();
        open();
        assertEquals(Arrays.asList("Movies", "Clips", "Extra", "Clips"), names());
        hide(1);
        assertEquals("a folder that can't be renamed stays", Arrays.asList("Movies", "Clips", "Extra", "Clips"), names());
        assertEquals("", Locks.stored("folder", "hildeFolder"));

        blocker.delete();
        blocker.getParentFile().delete();
        // With the blocker gone, hiding row 1 renames only the Clips at that path, although the
        // other folder shares its name; the other Clips moves up to row 2, which the next call
        // hides.
        hide(1);
        assertEquals("the other Clips stays", Arrays.asList("Movies", "Extra", "Clips"), names());
        hide(2);
        assertEquals(Arrays.asList("Movies", "Extra"), names());
        reload(() -> Media.pick(screen.findViewById(R.id.ivMenu), R.id.mehide));
        assertTrue(new File(disk.getRoot(), "Clips").isDirectory());
        assertTrue(new File(disk.getRoot(), "Other/Clips").isDirectory());
    }

    @Test
    public void showingHiddenFoldersAsksForTheFolderLock() throws Exception {
        Media.sample(disk.getRoot());
        open();
        File clips = hideClips();
        // A folder pattern of 2, 4, 6 and the fingerprint option are stored with a fingerprint
        // enrolled, and the screen is recreated so it opens with this lock in place.
        Locks.store("Pattern_folder", "Pattern", Locks.pattern(2, 4, 6));
        Locks.store("finger_folder", "finger", "yes");
        Locks.enrol(true);
        open();
        Locks.scan();
        assertFalse("a scan does not pass the pattern", clips.exists());
        // The pick opens a pattern dialog. Drawing 2, 4, 8 reveals nothing, and only the stored 2,
        // 4, 6 renames Clips back and reloads all three folders.
        Media.pick(screen.findViewById(R.id.ivMenu), R.id.mehide);
        PatternLockView view = ShadowDialog.getLatestDialog().findViewById(R.id.patter_lock_view);
        Locks.draw(view, 2, 4, 8);
        assertFalse("a wrong pattern shows nothing", clips.exists());
        reload(() -> Locks.draw(view, 2, 4, 6));
        assertTrue(clips.isDirectory());
        assertEquals(3, names().size());

        // Clips is hidden again, and this time the stored pattern is empty while the fingerprint
        // option stays on. The dialog still shows, and a scan alone reveals the folders.
        reload(() -> Media.pick(screen.findViewById(R.id.ivMenu), R.id.mehide));
        Locks.store("Pattern_folder", "Pattern", "");
        Locks.store("finger_folder", "finger", "yes");
        Locks.enrol(true);
        open();
        assertFalse(clips.exists());
        Media.pick(screen.findViewById(R.id.ivMenu), R.id.mehide);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        reload(Locks::scan);
        assertTrue("a fingerprint scan shows them", clips.isDirectory());
    }

    @Test
    public void hiddenSettingShowsHiddenFoldersOnLoad() throws Exception {
        Media.sample(disk.getRoot());
        open();
        File clips = hideClips();
        // With the "hidden" preference true, the reopened screen reveals hidden folders as it
        // loads, renaming .Clips back without any menu pick.
        screen.getSharedPreferences("Hidden", Context.MODE_PRIVATE).edit().putBoolean("hidden", true).commit();
        open();
        AppRun.waitFor("hidden folders", () -> list.getChildCount() == 3);
        assertTrue(clips.isDirectory());
    }
}
