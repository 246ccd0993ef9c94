package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

/**
 * Static MediaStore lookups keyed by bucket id or video id.
 */
public class VideoMediaQueries {
    /**
     * Returns the stored thumbnail of the bucket's first video if MediaStore has one. Otherwise it
     * returns that video's own file path. When the bucket has no videos it returns "".
     */
    public static String getBucketThumbnailPath(Context context, long bucketId) {
        String bucketPath = "";
        String bucketID = String.valueOf(bucketId);
        Log.e("id", "" + bucketID);
        Cursor c = null;
        ContentResolver contentResolver = context.getContentResolver();
        String selectionArgs = MediaStore.Images.ImageColumns.BUCKET_ID + " = ?";
        String[] filterArgs = new String[]{bucketID};
        c = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selectionArgs, filterArgs, null);
        Log.e("id", "c count2 " + c.getCount());
        Cursor vidCursor;

        if (c.moveToNext()) {
            String selection = MediaStore.Video.Thumbnails.VIDEO_ID + " = ?";
            String[] selectionArg = {c.getString(c.getColumnIndex(MediaStore.Video.Media._ID))};
            vidCursor = contentResolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, null, selection, selectionArg, null);

            // prefer the stored thumbnail, else fall back to the video file itself
            if (vidCursor != null && vidCursor.moveToNext()) {
                bucketPath = vidCursor.getString(vidCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            } else {
                bucketPath = c.getString(c.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            }
            if (vidCursor != null) {
                vidCursor.close();
            }
        } else {
            Log.e("id", "from else");
        }
        c.close();
        return bucketPath;
    }

    /**
     * Counts the bucket's videos by running a full-row query and reading its row count.
     */
    public static int getBucketVideoCount(Context context, long bucketId) {
        String bucketID = String.valueOf(bucketId);
        Log.e("id", "" + bucketID);
        Cursor c = null;
        ContentResolver contentResolver = context.getContentResolver();
        String selectionArgs = MediaStore.Images.ImageColumns.BUCKET_ID + " = ?";
        String[] filterArgs = new String[]{bucketID};
        c = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selectionArgs, filterArgs, null);
        Log.e("id", "c count2 " + c.getCount());
        int count = c.getCount();
        c.close();
        return count;
    }

    /**
     * Returns the stored thumbnail path for one video id. Returns "" when there is no thumbnail
     * row or the query returns null.
     */
    public static String getVideoThumbnailPath(Context context, long videoID) {
        String bucketPath = "";
        String bucketId = "" + videoID;
        Cursor cursor;
        String[] selectionArgs = new String[]{bucketId};
        Log.e("id", "" + bucketId);
        cursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, null, MediaStore.Video.Thumbnails.VIDEO_ID + " = ?", selectionArgs, null);
        if (cursor != null && cursor.moveToNext()) {
            bucketPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
        }
        if (cursor != null) {
            cursor.close();
        }
        return bucketPath;
    }
}
