/*
 * Captions sit in a TreeMap ordered by time, and setPlayer supplies the position to look them up
 * by. run changes the text only when both a player and a caption map are present, but it
 * reschedules itself either way. The loop starts 300 ms after attach and stops on detach.
 */
package renlevex.xxxvideoplayer.bettervideoplayer.subtitle;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.util.AttributeSet;

import java.util.Map;
import java.util.TreeMap;

/**
 * Text view that shows the caption for the player's current position,
 * refreshing itself every 50 ms while attached to a window.
 */
public class CaptionsView extends AppCompatTextView implements Runnable {
    private MediaPlayer mediaPlayer;
    private TreeMap<Long, Caption> captions;
    private CaptionLoadListener loadListener;

    public CaptionsView(Context context) {
        super(context);
    }

    public CaptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CaptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void run() {
        if (mediaPlayer != null && captions != null) {
            // The caption is parsed as HTML, so markup in caption text renders as styling rather
            // than literal tags.
            setText(Html.fromHtml(findCaptionText(mediaPlayer.getCurrentPosition()) + ""));
        }
        postDelayed(this, 50);
    }

    /**
     * Walks entries in ascending key order and stops at the first key after time. Among the
     * entries visited, it keeps the text of the last one whose startTime is still after time, and
     * returns "" when none match. Example: at time 5000 with keys 1000, 4000 and 6000, only 1000
     * and 4000 are checked.
     */
    private String findCaptionText(long time) {
        String captionString = "";
        for (Map.Entry<Long, Caption> entry : captions.entrySet()) {
            if (time < entry.getKey()) break;
            captionString = (time < entry.getValue().startTime) ? entry
                    .getValue().text : captionString;
        }

        return captionString;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(this, 300);

        // Adds a black shadow with radius 6 offset 6 px right and down, so the text stays readable
        // over bright video.
        setShadowLayer(6,6,6, Color.BLACK);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without removeCallbacks the runnable would keep reposting itself after the view leaves
        // the window.
        removeCallbacks(this);
    }


    public void setPlayer(MediaPlayer mp) {
        this.mediaPlayer = mp;
    }

    public void setCaptionsViewLoadListener(CaptionLoadListener listener) {
        this.loadListener = listener;
    }

    public static class Caption {
        long startTime;
        String text;
    }

    public interface CaptionLoadListener {
    }
}
