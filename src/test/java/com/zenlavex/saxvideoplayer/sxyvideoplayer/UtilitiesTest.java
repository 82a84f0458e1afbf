/*
 * Checks the app's static formatters and its media-index utilities under Robolectric: byte sizes,
 * dates, durations, folder listing, deletion and name search. The file tests create real files in
 * a temporary folder through Media, then query VideoandFoldersUtility with the Robolectric
 * application, so the rows the index returns can be compared with what is on disk.
 */
package com.zenlavex.saxvideoplayer.sxyvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenlavex.saxvideoplayer.sxyvideoplayer.activity.FolderListActivity;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.model.Video;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.utils.VideoSearch;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.utils.VideoandFoldersUtility;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** The formatting, media index and search utilities, rule by rule. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    @Rule
    public TemporaryFolder disk = new TemporaryFolder();

    @Test
    public void byteCountsUseOneDecimalAndPlainBytesBelowOneUnit() {
        // With false the size is divided by 1024 and written KB: 1023 stays plain bytes, 1024 is
        // 1.0 KB and 2621440/1024² is 2.5 MB. With true it is divided by 1000 and written kB: 999
        // B, 1500 is 1.5 kB and 3000000000 is 3.0 GB.
        assertEquals("1023 B", FolderListActivity.humanReadableByteCount(1023, false));
        assertEquals("1.0 KB", FolderListActivity.humanReadableByteCount(1024, false));
        assertEquals("999 B", FolderListActivity.humanReadableByteCount(999, true));
        assertEquals("1.5 kB", FolderListActivity.humanReadableByteCount(1500, true));
        assertEquals("2.5 MB", FolderListActivity.humanReadableByteCount(2621440, false));
        assertEquals("3.0 GB", FolderListActivity.humanReadableByteCount(3000000000L, true));
    }

    @Test
    public void datesUseTheTwelveHourClock() {
        Calendar time = Calendar.getInstance();
        // 15:04:09 comes out as 03:04:09 with no AM/PM marker, and the day comes before the month.
        time.set(2024, Calendar.MARCH, 5, 15, 4, 9);
        assertEquals("05/03/2024 03:04:09", FolderListActivity.humanReadableDate(time.getTimeInMillis()));
    }

    @Test
    public void durationsShowSecondsMinutesOrHours() {
        assertEquals("", FolderListActivity.parseTimeFromMilliseconds(null));
        // Input is trimmed and cut to whole seconds, so 7999 ms is 07s. From 60000 it is mm:ss,
        // 3725000 is 1 h 2 min 5 s, and hours are not capped: 360000000 ms is 100:00:00.
        assertEquals("07s", FolderListActivity.parseTimeFromMilliseconds(" 7999 "));
        assertEquals("59s", FolderListActivity.parseTimeFromMilliseconds("59000"));
        assertEquals("01:00", FolderListActivity.parseTimeFromMilliseconds("60000"));
        assertEquals("59:59", FolderListActivity.parseTimeFromMilliseconds("3599000"));
        assertEquals("01:02:05", FolderListActivity.parseTimeFromMilliseconds("3725000"));
        assertEquals("100:00:00", FolderListActivity.parseTimeFromMilliseconds("360000000"));
    }

    @Test
    public void folderVideosAreItsDirectChildrenOnly() throws Exception {
        Media media = new Media(disk.getRoot());
        File own = media.add("Shows/one.mp4", 10, 1, 1000);
        media.add("Shows/Season/two.mp4", 10, 2, 1000);
        media.add("Shows2/three.mp4", 10, 3, 1000);
        // Only one.mp4 is listed. Season/two.mp4 is one level deeper, and Shows2 only shares the
        // name prefix.
        List<Video> videos = new VideoandFoldersUtility(RuntimeEnvironment.getApplication())
                .fetchVideosByFolder(new File(disk.getRoot(), "Shows").getAbsolutePath());
        assertEquals(1, videos.size());
        assertEquals(own.getAbsolutePath(), videos.get(0).getPath());
    }

    @Test
    public void deletingRemovesIndexRowsAndEmptyFolders() throws Exception {
        Media media = new Media(disk.getRoot());
        File kept = media.add("Keep/kept.mp4", 10, 1, 1000);
        media.add("Keep/gone.mp4", 10, 2, 1000);
        File empty = new File(disk.getRoot(), "Empty");
        media.add("Empty/a.mp4", 10, 3, 1000).delete();
        media.add("Empty/Sub/b.mp4", 10, 4, 1000);
        VideoandFoldersUtility utility = new VideoandFoldersUtility(RuntimeEnvironment.getApplication());

        // Sorted by name the rows are a, b, gone and kept, so index 2 is gone.mp4. a.mp4 is
        // already gone from disk, but its row still counts.
        List<Video> all = utility.fetchAllVideos(FolderListActivity.NAME_ASC);
        assertEquals(4, all.size());
        utility.deleteVideos(Collections.singletonList(all.get(2))); // gone.mp4
        assertEquals(Arrays.asList("a.mp4", "b.mp4", "kept.mp4"), names(utility.fetchAllVideos(FolderListActivity.NAME_ASC)));
        assertTrue(kept.exists());

        new File(empty, "Sub/b.mp4").delete();
        new File(empty, "Sub").delete();
        // Each folder given loses the rows of its direct videos, here a.mp4 and kept.mp4, and is
        // deleted only if it is empty on disk. b.mp4 sits in Sub, so its row stays.
        utility.deleteFolders(Arrays.asList(empty.getAbsolutePath(), kept.getParent()));
        assertFalse("an empty folder is deleted", empty.exists());
        assertTrue("a folder with files stays", kept.getParentFile().exists());
        assertEquals("the subfolder's row stays", Arrays.asList("b.mp4"), names(utility.fetchAllVideos(FolderListActivity.NAME_ASC)));
    }

    private static List<String> names(List<Video> videos) {
        String[] names = new String[videos.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = videos.get(i).getName();
        }
        return Arrays.asList(names);
    }

    @Test
    public void searchMatchesFileNamesOnlyAndLeavesOutEmptyBuckets() {
        // Only the part after the last slash is searched, and case is ignored. /holiday/trip.mp4
        // matches only by its folder name, and a path with no slash is searched whole.
        List<String> paths = Arrays.asList("/films/Holiday.mp4", "/holiday/trip.mp4", "clip-HOLIDAY.avi");
        assertEquals(Arrays.asList("/films/Holiday.mp4", "clip-HOLIDAY.avi"), VideoSearch.SearchResult("holiday", paths));

        HashMap<String, List<String>> buckets = new HashMap<>();
        buckets.put("films", Arrays.asList("/films/Holiday.mp4", "/films/work.mp4"));
        buckets.put("holiday", Arrays.asList("/holiday/trip.mp4"));
        // Each folder keeps only its matching paths, and holiday, left with none, is dropped from
        // the map.
        HashMap<String, List<String>> found = VideoSearch.SearchResult("HOLIDAY", buckets);
        assertEquals(Collections.singleton("films"), found.keySet());
        assertEquals(Arrays.asList("/films/Holiday.mp4"), found.get("films"));
    }
}
