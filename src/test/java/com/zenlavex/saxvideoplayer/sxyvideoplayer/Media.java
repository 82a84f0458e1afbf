package com.zenlavex.saxvideoplayer.sxyvideoplayer;

import static org.junit.Assert.assertNotNull;

import android.content.ContentValues;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import host.MediaIndexProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Real video files in a folder, indexed in the media index stand-in; and reading the lists shown. */
final class Media {
    final File root;

    Media(File root) {
        this.root = root;
        // Registers the provider under the "media" authority that MediaStore URIs use, so inserts
        // and queries reach it.
        Robolectric.setupContentProvider(MediaIndexProvider.class, "media");
    }

    /** The usual set: Movies holds two videos and the folder Extra, Clips holds one. */
    static Media sample(File root) throws IOException {
        Media media = new Media(root);
        // The two Movies videos differ in name, size and date, so each sort gives its own order.
        // 125000 ms shows as 2:05 and 3725000 ms as 1:02:05.
        media.add("Movies/b_movie.mp4", 1000, 300, 125000);
        media.add("Movies/a_movie.mp4", 3000, 100, 45000);
        media.add("Clips/c_clip.mp4", 2000, 200, 3725000);
        media.add("Movies/Extra/d_extra.mkv", 500, 50, 1000);
        return media;
    }

    File add(String path, int size, long dateAdded, long duration) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        // The file is zero-filled to size bytes, so its length on disk equals _size.
        Files.write(file.toPath(), new byte[size]);
        ContentValues values = new ContentValues();
        values.put("_display_name", file.getName());
        values.put("title", file.getName());
        values.put("date_added", dateAdded);
        values.put("duration", duration);
        values.put("resolution", "1280x720");
        values.put("_size", size);
        // _data holds the absolute path, the value that places the video in its folder.
        values.put("_data", file.getAbsolutePath());
        values.put("mime_type", "video/mp4");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /** The text of a view in each row that the list shows. */
    static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            // A hidden view is recorded as null, so hidden text differs from empty text. Only rows
            // attached to the list are read.
            texts.add(view.getVisibility() == View.VISIBLE ? view.getText().toString() : null);
        }
        return texts;
    }

    /** Opens the popup menu of a button and picks one item, as a tap does. */
    static void pick(View button, int item) {
        button.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Fails at once when the menu lacks the item, instead of picking nothing.
        assertNotNull(popup.getMenu().findItem(item));
        popup.getMenu().performIdentifierAction(item, 0);
    }
}
