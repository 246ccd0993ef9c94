/*
 * Static MediaStore lookups used while building the album and video lists: a bucket's thumbnail
 * path, a bucket's video count, and one video's stored thumbnail path. Each opens its own cursor
 * on the external video or video-thumbnail table, matches by id through a ? placeholder, and
 * closes its cursors before returning. No matching row gives an empty string rather than null.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

public class VideoMediaQueries {
    /**
     * Takes the first video the provider returns for the bucket and looks up its thumbnail row; if
     * that video has none, the video file's own path is used instead.
     */
    public static String getBucketThumbnailPath(Context context, long bucketId) {
        String thumbnailPath = "";
        String bucketID = String.valueOf(bucketId);
        Log.e("id", "" + bucketID);
        Cursor c = null;
        ContentResolver contentResolver = context.getContentResolver();
        String bucketSelection = MediaStore.Images.ImageColumns.BUCKET_ID + " = ?";
        String[] bucketSelectionArgs = new String[]{bucketID};
        // A null projection returns all columns, so both _ID and the file path can be read from
        // the first row.
        c = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, bucketSelection, bucketSelectionArgs, null);
        Log.e("id", "c count2 " + c.getCount());
        Cursor vidCursor;

        if (c.moveToNext()) {
            String selection = MediaStore.Video.Thumbnails.VIDEO_ID + " = ?";
            String[] selectionArg = {c.getString(c.getColumnIndex(MediaStore.Video.Media._ID))};
            vidCursor = contentResolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, null, selection, selectionArg, null);

            // prefer the stored thumbnail, else fall back to the video file itself
            if (vidCursor != null && vidCursor.moveToNext()) {
                thumbnailPath = vidCursor.getString(vidCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            } else {
                // Fallback to the video's own DATA path, so the album thumbnail may point at a
                // video file rather than an image.
                thumbnailPath = c.getString(c.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            }
            if (vidCursor != null) {
                vidCursor.close();
            }
        } else {
            Log.e("id", "from else");
        }
        c.close();
        return thumbnailPath;
    }

    /**
     * Counts every row in the bucket by running a full query and reading getCount, e.g. a folder
     * with 7 indexed videos returns 7.
     */
    public static int getBucketVideoCount(Context context, long bucketId) {
        String bucketID = String.valueOf(bucketId);
        Log.e("id", "" + bucketID);
        Cursor c = null;
        ContentResolver contentResolver = context.getContentResolver();
        String selection = MediaStore.Images.ImageColumns.BUCKET_ID + " = ?";
        String[] selectionArgs = new String[]{bucketID};
        c = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, null);
        Log.e("id", "c count2 " + c.getCount());
        int count = c.getCount();
        c.close();
        return count;
    }

    public static String getVideoThumbnailPath(Context context, long videoId) {
        String thumbnailPath = "";
        String videoID = "" + videoId;
        Cursor cursor;
        String[] selectionArgs = new String[]{videoID};
        Log.e("id", "" + videoID);
        // When a video has several thumbnail rows, the first one returned wins.
        cursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, null, MediaStore.Video.Thumbnails.VIDEO_ID + " = ?", selectionArgs, null);
        if (cursor != null && cursor.moveToNext()) {
            thumbnailPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
        }
        if (cursor != null) {
            cursor.close();
        }
        return thumbnailPath;
    }
}
