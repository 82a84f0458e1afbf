/*
 * Reads video rows from Android's MediaStore through the content resolver, turns them into Video
 * objects and groups them by parent folder; it also deletes MediaStore rows and folders, and has a
 * static non-recursive scan of one directory under external storage. fetchAllVideos, and also
 * filterFiles, replace the cached videos list, and fetchAllFolders builds its folders only from
 * that cache. So fetchAllVideos must be called before fetchAllFolders, or the folder list comes
 * back empty. fetchVideosByFolder and the delete methods query MediaStore directly and neither
 * read nor change the cache.
 */
package com.zenlavex.saxvideoplayer.sxyvideoplayer.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.zenlavex.saxvideoplayer.sxyvideoplayer.activity.FolderListActivity;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.model.Folder;
import com.zenlavex.saxvideoplayer.sxyvideoplayer.model.Video;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoandFoldersUtility {
    /**
     * Used inside a LIKE pattern by filterFiles, so any title containing this text matches.
     */
    private static final String FILE_TYPE_NO_MEDIA = ".nomedia";
    private Context context;
    /**
     * Projection shared by every video query here; rows are read by column name with
     * getColumnIndexOrThrow, so dropping a column makes those reads throw.
     */
    private String[] VIDEO_COLUMNS = new String[]{"_id",
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.RESOLUTION,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.MIME_TYPE};
    /**
     * Result of the last fetch; fetchAllVideos returns this same list object, so changes a caller
     * makes to it also show up in fetchAllFolders.
     */
    private List<Video> videos = new ArrayList();

    /**
     * Lists only the direct entries of the folder sd under the external storage root; subfolders
     * are logged but not entered. If listFiles returns null (not a directory or an I/O error) or
     * the folder is empty, the result is empty. Extensions are matched anywhere in the name, so
     * "a.mp4.txt" passes, and files of 1024 bytes or less are dropped.
     */
    public static ArrayList<String> listAllVideos(String sd) {
        ArrayList<String> tFileList = new ArrayList();
        File f = new File(Environment.getExternalStorageDirectory(), "/" + sd);
        File[] files = f.listFiles();
        int i;
        File file;
        if (files != null && files.length > 0) {
            for (i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    System.out.println("File " + files[i].getName());
                    file = new File(files[i].getPath());
                    if ((files[i].getName().contains(".mp4") || files[i].getName().contains(".avi") || files[i].getName().contains(".3gp") || files[i].getName().contains(".mkv") || files[i].getName().contains(".vob")) && file.length() > 1024) {
                        tFileList.add(files[i].getPath());
                    }
                } else if (files[i].isDirectory()) {
                    System.out.println("Directory " + files[i].getName());
                }
            }
            // Reverses the order that listFiles returned.
            Collections.reverse(tFileList);
        }
        return tFileList;
    }

    public VideoandFoldersUtility(Context context) {
        // Keeps the application context, so holding this object does not keep the caller's
        // activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Deletes the MediaStore rows for videos directly inside folderPath, then tries to remove the
     * directory itself. The result is only File.delete's, which is false if the folder is missing
     * or still holds files.
     */
    private boolean deleteVideosByFolder(String folderPath) {
        File folder = new File(folderPath);
        if (folder.exists() && folder.isDirectory()) {
            // The LIKE prefix also matches subfolders and sibling names, e.g. "/m/a" matches
            // "/m/ab/x.mp4" and "/m/a/sub/y.mp4".
            Cursor cursor = this.context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data"}, "_data Like ?", new String[]{new StringBuilder().append(folderPath).append("%").toString()}, "date_added DESC");
            while (cursor.moveToNext()) {
                // Keeps only direct children: the parent of "/m/a/sub/y.mp4" is "/m/a/sub", which
                // is not "/m/a", so that row stays.
                if (new File(cursor.getString(cursor.getColumnIndexOrThrow("_data"))).getParent().equalsIgnoreCase(folderPath)) {
                    this.context.getContentResolver().delete(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow("_id")))), null, null);
                }
            }
            cursor.close();
        }
        return folder.delete();
    }

    /**
     * Reads from the cursor's current position to its end and does not close it; the caller does.
     * Only display names containing .mp4, .avi, .mkv or .vob are kept, so .3gp is left out here,
     * though listAllVideos accepts it.
     */
    private List<Video> getVideosFromCursor(Cursor videoCursor) {
        List<Video> videos = new ArrayList();
        while (videoCursor.moveToNext()) {
            Video video = new Video();
            int dataIndex = videoCursor.getColumnIndexOrThrow("_data");
            String name = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
            Log.e("path", videoCursor.getString(dataIndex));
            if (name != null && (name.contains(".mp4") || name.contains(".avi") || name.contains(".mkv") || name.contains(".vob"))) {
                video.setPath(videoCursor.getString(dataIndex));
                video.set_ID(Long.parseLong(videoCursor.getString(videoCursor.getColumnIndexOrThrow("_id"))));
                video.setName(videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)));
                video.setTitle(videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)));
                // DATE_ADDED is stored in seconds, so it is scaled to milliseconds, e.g.
                // 1600000000 becomes 1600000000000.
                video.setDateAdded(FolderListActivity.humanReadableDate(Long.parseLong(videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED))) * 1000));
                video.setDuration(FolderListActivity.parseTimeFromMilliseconds(videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))));
                video.setResolution(videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION)));
                Log.e("size", String.valueOf(videoCursor.getColumnIndexOrThrow("_size")));
                // NumberFormatException is an IllegalArgumentException, so a row whose size is
                // null or not a number is skipped here. Column lookups above this block are not
                // caught and propagate.
                try {
                    video.setSize(Long.parseLong(videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE))));
                    video.setSizeReadable(FolderListActivity.humanReadableByteCount(Long.parseLong(videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE))), false));
                    video.setData(videoCursor.getString(videoCursor.getColumnIndexOrThrow("_data")));
                    video.setMime(videoCursor.getString(videoCursor.getColumnIndexOrThrow("mime_type")));
                    videos.add(video);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        return videos;
    }

    /**
     * Each folder's delete result is ignored, so a folder that could not be removed is not
     * reported.
     */
    public void deleteFolders(List<String> folders) {
        for (String folderPath : folders) {
            deleteVideosByFolder(folderPath);
        }
    }

    /**
     * Removes only the MediaStore row for each video's stored _ID.
     */
    public void deleteVideos(List<Video> videos) {
        for (Video video : videos) {
            this.context.getContentResolver().delete(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video.get_ID()), null, null);
        }
    }

    /**
     * Groups the cached videos by parent directory, in the order each folder first appears, so it
     * follows the sort of the last fetch. Each new Folder is counted once before the lookup, so a
     * newly added folder already holds one video. For videos in /x, /y and /x this gives /x with 2
     * and /y with 1. contains and indexOf rely on Folder's equals.
     */
    public List<Folder> fetchAllFolders() {
        List<Folder> folders = new ArrayList();
        for (Video video : this.videos) {
            String path = new File(video.getData()).getParent();
            String foldername = new File(path).getName();
            Log.e("dd", foldername);
            Folder newFolder = new Folder();
            newFolder.setName(foldername);
            newFolder.setPath(path);
            newFolder.videosPP();
            newFolder.sizePP(video.getSize());
            if (folders.contains(newFolder)) {
                Folder ifFolderExists = folders.get(folders.indexOf(newFolder));
                ifFolderExists.videosPP();
                ifFolderExists.sizePP(video.getSize());
            } else {
                folders.add(newFolder);
            }
        }
        return folders;
    }

    /**
     * Queries the general Files table rather than the video table, for rows with media_type 0
     * whose title contains ".nomedia". The matches go only into the cache; the returned list is
     * never filled, so it is always empty.
     */
    private ArrayList<String> filterFiles(Context _context) {
        ArrayList<String> _videos = new ArrayList();
        StringBuilder selection = new StringBuilder();
        selection.append("media_type=0");
        selection.append(" AND ");
        selection.append("title" + " LIKE ?");
        Cursor videoCursor = _context.getContentResolver().query(MediaStore.Files.getContentUri("external"), VIDEO_COLUMNS, selection.toString(), new String[]{"%" + FILE_TYPE_NO_MEDIA + "%"}, "date_added DESC");
        if (videoCursor.getCount() == 0) {
            return _videos;
        }
        // Replaces the cache that fetchAllFolders reads.
        this.videos = getVideosFromCursor(videoCursor);
        // getVideosFromCursor has already moved the cursor past its last row.
        while (videoCursor.moveToNext()) {
            videoCursor.getString(videoCursor.getColumnIndex("_data"));
        }
        videoCursor.close();
        return _videos;
    }

    /**
     * sortBy is one of FolderListActivity's sort types (name, date added or size, up or down);
     * any other value sorts newest first.
     */
    public List<Video> fetchAllVideos(int sortBy) {
        Cursor videoCursor = null;
        if (sortBy == FolderListActivity.NAME_ASC) {
            videoCursor = this.context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, this.VIDEO_COLUMNS, null, null, "_display_name ASC");
        } else if (sortBy == FolderListActivity.NAME_DESC) {
            videoCursor = this.context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, this.VIDEO_COLUMNS, null, null, "_display_name DESC");
        } else if (sortBy == FolderListActivity.DATE_ASC) {
            videoCursor = this.context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, this.VIDEO_COLUMNS, null, null, "date_added ASC");
        } else if (sortBy == FolderListActivity.DATE_DESC) {
            videoCursor = this.context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, this.VIDEO_COLUMNS, null, null, "date_added DESC");
        } else if (sortBy == FolderListActivity.SIZE_ASC) {
            videoCursor = this.context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, this.VIDEO_COLUMNS, null, null, "_size ASC");
        } else if (sortBy == FolderListActivity.SIZE_DESC) {
            videoCursor = this.context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, this.VIDEO_COLUMNS, null, null, "_size DESC");
        } else {
            videoCursor = this.context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, this.VIDEO_COLUMNS, null, null, "date_added DESC");
        }
        // If the query returns null, the previous cache is returned unchanged.
        if (videoCursor != null) {
            this.videos = getVideosFromCursor(videoCursor);
            videoCursor.close();
        }
        return this.videos;
    }

    /**
     * Returns the videos directly inside folderPath, newest first, with no extension filter.
     * folderPath must equal the parent path apart from case, so a trailing separator as in "/m/a/"
     * never matches "/m/a".
     */
    public List<Video> fetchVideosByFolder(String folderPath) {
        List<Video> foldervideos = new ArrayList();
        Cursor cursor = this.context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, this.VIDEO_COLUMNS, "_data Like ?", new String[]{new StringBuilder().append(folderPath).append("%").toString()}, "date_added DESC");
        while (cursor.moveToNext()) {
            if (new File(cursor.getString(cursor.getColumnIndexOrThrow("_data"))).getParent().equalsIgnoreCase(folderPath)) {
                Video video = new Video();
                video.setPath(cursor.getString(cursor.getColumnIndexOrThrow("_data")));
                video.set_ID(Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow("_id"))));
                video.setName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)));
                video.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)));
                // Same seconds-to-milliseconds scaling as in getVideosFromCursor.
                video.setDateAdded(FolderListActivity.humanReadableDate(Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED))) * 1000));
                video.setDuration(FolderListActivity.parseTimeFromMilliseconds(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))));
                video.setResolution(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION)));
                // Rows with a null or non-numeric size are skipped, as in getVideosFromCursor.
                try {
                    video.setSize(Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE))));
                    video.setSizeReadable(FolderListActivity.humanReadableByteCount(Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE))), false));
                    video.setData(cursor.getString(cursor.getColumnIndexOrThrow("_data")));
                    video.setMime(cursor.getString(cursor.getColumnIndexOrThrow("mime_type")));
                    foldervideos.add(video);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        cursor.close();
        return foldervideos;
    }
}
