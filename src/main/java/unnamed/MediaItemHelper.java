/*
 * Static helpers for the list fragments: one hides the soft keyboard for a given view, the other
 * copies the current row of a MediaStore video cursor into a new VideoInfo.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class MediaItemHelper
{
    /**
     * Process-wide static values; nothing in this class writes them.
     */
    public static String lastVideoPath = null;
    public static String lastVideoName = null;

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the keyboard only closes if the view is attached to a
        // window.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Reads the cursor's current row, so the caller must have moved onto a row of a query that
     * returns every column named here; VideoListFragment's query passes a null projection, which
     * returns all columns. Selection always starts cleared.
     */
    public static VideoInfo createVideoItem(Cursor cursor,String thumbnailPath) {
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID));
        videoInfo.bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID));
        videoInfo.bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME));
        videoInfo.title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE));
        videoInfo.path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
        videoInfo.thumbnailPath = thumbnailPath;
        videoInfo.duration = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
        videoInfo.size = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE));
        videoInfo.selected = false;
        return videoInfo;
    }
}
