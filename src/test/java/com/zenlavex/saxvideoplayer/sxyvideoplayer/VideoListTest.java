/*
 * Drives the folder and video screens under Robolectric over sample media in a temporary folder.
 * The tests open the Movies folder, check each row's name, resolution and duration, and tap a row
 * to start the offline player. They also hide durations through a saved setting and switch between
 * list and grid while a search filter is active.
 */
package com.zenlavex.saxvideoplayer.sxyvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.saxvideoplayer.sxyvideoplayer.activity.FolderListActivity;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.activity.OffLineVideoPlayer;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.activity.VideoActivity;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.adapter.VideoGridAdapter;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.adapter.VideoListAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

/** One folder's videos, as a list or a grid, searched, and opened in the player. */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    @Rule
    public TemporaryFolder disk = new TemporaryFolder();

    /** Opens Movies from the folder list, after the ad step. */
    private VideoActivity openMovies() throws Exception {
        FolderListActivity folders = Robolectric.buildActivity(FolderListActivity.class).setup().get();
        RecyclerView rows = folders.findViewById(R.id.rvFolder);
        // The test waits for the first row before reading it, since the list is not filled in by
        // the time setup returns.
        AppRun.waitFor("the folders", () -> rows.getChildCount() > 0);
        assertEquals("Movies", ((TextView) rows.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.llMainView).performClick();
        VideoActivity videos = AppRun.follow(folders, VideoActivity.class);
        RecyclerView list = videos.findViewById(R.id.rvFolder);
        AppRun.waitFor("the videos", () -> list.getChildCount() > 0);
        return videos;
    }

    @Test
    public void aFolderShowsItsOwnVideosAndATapPlaysOne() throws Exception {
        Media.sample(disk.getRoot());
        VideoActivity videos = openMovies();
        assertEquals("Movies", ((TextView) videos.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView list = videos.findViewById(R.id.rvFolder);
        // Only the two files directly in Movies appear, with b_movie before a_movie, so the
        // default order here is not ascending by name.
        assertEquals("not the subfolder's", Arrays.asList("b_movie.mp4", "a_movie.mp4"), Media.column(list, R.id.tvName));
        assertEquals(Arrays.asList("1280x720", "1280x720"), Media.column(list, R.id.tvSize));
        // Durations follow parseTimeFromMilliseconds: mm:ss from one minute up, and a seconds form
        // below that.
        assertEquals(Arrays.asList("02:05", "45s"), Media.column(list, R.id.tvDuration));

        // Child 1 is a_movie.mp4, and the player receives its absolute path in the url extra.
        list.getChildAt(1).findViewById(R.id.llMainView).performClick();
        Intent play = AppRun.started(videos, OffLineVideoPlayer.class);
        assertEquals(new File(disk.getRoot(), "Movies/a_movie.mp4").getAbsolutePath(), play.getStringExtra("url"));
    }

    @Test
    public void durationsHideWhenTheSettingIsOff() throws Exception {
        Media.sample(disk.getRoot());
        // commit writes the flag synchronously, so it is stored before the activity that reads it
        // is built. The preferences file and its key are both named duration.
        RuntimeEnvironment.getApplication().getSharedPreferences("duration", Context.MODE_PRIVATE)
                .edit().putBoolean("duration", false).commit();
        RecyclerView list = openMovies().findViewById(R.id.rvFolder);
        // With the setting off, both rows give null for the duration view instead of text.
        assertEquals(Arrays.asList(null, null), Media.column(list, R.id.tvDuration));
    }

    @Test
    public void menuSwapsListAndGridAndSearchFiltersBoth() throws Exception {
        Media.sample(disk.getRoot());
        VideoActivity videos = openMovies();
        RecyclerView list = videos.findViewById(R.id.rvFolder);

        Media.pick(videos.findViewById(R.id.ivMenu), R.id.meGrid);
        assertTrue(list.getAdapter() instanceof VideoGridAdapter);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);

        videos.findViewById(R.id.ivSearch).performClick();
        ((EditText) videos.findViewById(R.id.edtSearch)).setText("A_MOV");
        AppRun.waitFor("the filter", () -> list.getChildCount() == 1);
        assertEquals(Arrays.asList("a_movie.mp4"), Media.column(list, R.id.tvName));

        Media.pick(videos.findViewById(R.id.ivMenu), R.id.meList);
        assertTrue(list.getAdapter() instanceof VideoListAdapter);
        // This is an exact class check because GridLayoutManager extends LinearLayoutManager, so
        // instanceof would also accept the grid's manager.
        assertEquals(LinearLayoutManager.class, list.getLayoutManager().getClass());
        // The search text survives the switch back, so the new list adapter shows the same single
        // match.
        AppRun.waitFor("the list", () -> list.getChildCount() == 1);
        assertEquals(Arrays.asList("a_movie.mp4"), Media.column(list, R.id.tvName));
    }
}
