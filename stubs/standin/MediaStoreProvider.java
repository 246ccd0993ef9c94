// Stand-in for Android's media store (Robolectric has none): a provider for the authority "media"
// that indexes the video files of a folder into SQLite and answers the video and thumbnail queries.
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;
import java.util.Arrays;

/**
 * Rows come only from index calls into an in-memory database, so the store starts empty and is
 * lost with the provider, unlike Android's media store, which scans device storage itself.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final String[] VIDEO_TYPES = {".mp4", ".3gp", ".mkv", ".webm", ".avi", ".mov"};
    private static final String[] THUMBNAIL_TYPES = {".jpg", ".png"};
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
                + " _display_name TEXT, bucket_id INTEGER, bucket_display_name TEXT, _size INTEGER, duration INTEGER)");
        db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, video_id INTEGER)");
        return true;
    }

    /** Adds every video file under the folder; a picture of the same base name beside it is its thumbnail. */
    public void index(File folder) {
        File[] files = folder.listFiles();
        if (files == null) return;
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                index(file);
            } else if (endsWithAny(file.getName(), VIDEO_TYPES)) {
                String name = file.getName();
                String base = name.substring(0, name.lastIndexOf('.'));
                ContentValues row = new ContentValues();
                row.put("_data", file.getPath());
                row.put("title", base);
                row.put("_display_name", name);
                row.put("bucket_id", folder.getPath().toLowerCase().hashCode());
                row.put("bucket_display_name", folder.getName());
                row.put("_size", file.length());
                row.put("duration", durationOf(file));
                long id = db.insert("video", null, row);
                for (String type : THUMBNAIL_TYPES) {
                    File thumbnail = new File(folder, base + type);
                    if (thumbnail.exists()) {
                        ContentValues thumb = new ContentValues();
                        thumb.put("_data", thumbnail.getPath());
                        thumb.put("video_id", id);
                        db.insert("thumbnails", null, thumb);
                        break;
                    }
                }
            }
        }
    }

    private static boolean endsWithAny(String name, String[] types) {
        for (String type : types) {
            if (name.toLowerCase().endsWith(type)) return true;
        }
        return false;
    }

    private static Long durationOf(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? null : Long.valueOf(duration);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static String tableOf(Uri uri) {
        return uri.getPathSegments().contains("thumbnails") ? "thumbnails" : "video";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(tableOf(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is given here, unlike Android's media store, which reports one for its
        // video and item URIs.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes throw here, unlike Android's media store, which accepts inserts, updates and
        // deletes from apps that hold the permission.
        throw new UnsupportedOperationException("read-only media store");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only media store");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only media store");
    }
}
