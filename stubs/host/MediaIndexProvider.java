/* Stand-in for the system's media index (MediaStore, authority "media"), which the host here lacks. */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The videos table of the media index on SQLite, at content://media/external/video/media. Queries
 * run the caller's own projection, selection, arguments and sort order; rows are inserted, and
 * deleted by id or by selection. Thumbnails are not kept.
 */
public class MediaIndexProvider extends ContentProvider {
    private static final int VIDEOS = 1, VIDEO = 2;
    private static final UriMatcher URIS = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URIS.addURI("media", "*/video/media", VIDEOS);
        URIS.addURI("media", "*/video/media/#", VIDEO);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // A null database name keeps the table in memory, so every row is lost when the process
        // ends, unlike the system media index, which persists.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT, title TEXT,"
                        + " date_added INTEGER, duration INTEGER, resolution TEXT, _size INTEGER, _data TEXT, mime_type TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (URIS.match(uri)) {
            case VIDEOS:
                return helper.getReadableDatabase().query("video", projection, selection, selectionArgs, null, null, sortOrder);
            case VIDEO:
                return helper.getReadableDatabase().query("video", projection, "_id = ?",
                        new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (URIS.match(uri) != VIDEOS) {
            return null;
        }
        return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert("video", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        switch (URIS.match(uri)) {
            case VIDEOS:
                return helper.getWritableDatabase().delete("video", selection, selectionArgs);
            case VIDEO:
                return helper.getWritableDatabase().delete("video", "_id = ?", new String[]{uri.getLastPathSegment()});
            default:
                return 0;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates change nothing and report zero rows here, whereas MediaStore applies them.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is given here, unlike MediaStore, which names the directory or item type.
        return null;
    }
}
