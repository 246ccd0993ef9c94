/*
 * Shows video files in a RecyclerView, each row with a thumbnail decoded from disk, the file name,
 * its size and its duration. The adapter keeps its own copy of the list, replaced wholesale by
 * replaceItems. A tap stores the chosen video's path and name in MediaItemHelper's static fields
 * and then calls the listener's no-argument callback, so the receiver has to read the choice from
 * those fields. Two static helpers turn byte counts into readable text.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import renlevex.xxxvideoplayer.R;

import java.io.File;
import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter {

    Context context;
    ArrayList<VideoInfo> items = new ArrayList<>();
    OnVideoClickListener listener;
    /**
     * Overwritten on every bind, so it holds the file of whichever row was bound most recently.
     */
    File currentFile;

    /* ----------------------------- Constructors ---------------------------- */

    public VideoAdapter(Context context, ArrayList<VideoInfo> items, OnVideoClickListener listener)
    {
        this.context = context;
        // Copies the entries, so the caller's list can change without affecting the rows.
        this.items.addAll(items);
        this.listener = listener;
    }

    /* ----------------------------- Custom Methods --------------------------- */

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((VideoViewHolder)holder, position);
    }

    public VideoViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false);
        return  new VideoViewHolder(view);
    }

    public void bindHolder(final VideoViewHolder vh, final int position) {

        VideoInfo item = items.get(position);

            File file = new File(item.thumbnailPath);
            // decodeFile returns null for a missing or unreadable file, and a null bitmap leaves
            // the thumbnail empty.
            Bitmap mainBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            vh.thumbnail.setImageBitmap(mainBitmap);

            currentFile  = new File(item.path);
            Log.i("vbnm", "onBindViewHolder: "+currentFile.getName());

        // The name shown is the last segment of the file's path.
        vh.nameView.setText(currentFile.getName());
        // Reads the length from disk now; File.length gives 0 for a missing file, which shows as
        // "0.0 MB".
        String fileSize = formatSize(currentFile);
        vh.sizeView.setText(fileSize);

        // item.size must be a decimal string; anything else throws NumberFormatException during
        // the bind.
        String forVideoSize = formatBytes(Long.parseLong(item.size), true);

        String videoDuration="";
        // duration is parsed as milliseconds and left blank when null; "125000" becomes "02:05".
        if(item.duration!=null) {
             videoDuration = ViewUtils.formatTime(Integer.parseInt(item.duration), false);
        }

        vh.durationView.setText(videoDuration);

        vh.position = position;

        // A new listener is set on every bind and captures that bind's position, so it reads the
        // item the row was last bound to.
        vh.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                String videoPath=items.get(position).getPath();
                // Keeps the text after the last '/': "/sdcard/Movies/a.mp4" gives "a.mp4", and a
                // path with no '/' is kept whole because lastIndexOf returns -1.
                String videoName=videoPath.substring(videoPath.lastIndexOf("/")+1);

                MediaItemHelper.lastVideoName=videoName;
                MediaItemHelper.lastVideoPath=videoPath;

                listener.onVideoClick();
            }
        });
    }

    /* ----------------------------- ViewHolder ------------------------------ */

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemContainer;
        TextView nameView, durationView, sizeView;
        ImageView thumbnail;
        int position;

        public VideoViewHolder(View itemView) {
            super(itemView);



            itemContainer = (LinearLayout) itemView.findViewById(R.id.itemofvideo);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbImage);

            nameView = (TextView) itemView.findViewById(R.id.filename);
            nameView.setSelected(true);

            durationView = (TextView) itemView.findViewById(R.id.fileduration);
            durationView.setSelected(true);

            sizeView = (TextView) itemView.findViewById(R.id.filesize);
            sizeView.setSelected(true);
        }
    }

    public interface OnVideoClickListener {
        void onVideoClick();
    }

    /* ----------------------------- Custom Methods ------------------------------ */

    @Override
    public int getItemCount() {
        return items.size();
    }


    public void  replaceItems( ArrayList<VideoInfo>newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }



    // Size in megabytes, rounded to two decimals
    static String formatSize(File file) {
        double fileSize = file.length() / 1024.0 / 1024.0;
        // Example: 3,000,000 bytes is 2.861 in units of 1024*1024; times 100 that is 286.1, which
        // rounds to 286, giving "2.86 MB".
        return Math.round(fileSize * 100.0) / 100.0 + " MB";
    }



    /**
     * exp is the whole part of the logarithm in base unit and selects the prefix; with SI units
     * 1,500,000 gives exp 2, so "1.5 MB", while binary 2048 gives "2.0 KiB" and values below the
     * unit come back as plain bytes, such as "999 B". String.format uses the default locale, so
     * the decimal separator may be a comma.
     */
    public static String formatBytes(long bytes, boolean useSiUnits)
    {
        int unit = 1024;
        if (useSiUnits) {
            unit = 1000;
        }
        if (bytes < unit) {
            return bytes + " B";
        }
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (useSiUnits ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (useSiUnits ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }




}
