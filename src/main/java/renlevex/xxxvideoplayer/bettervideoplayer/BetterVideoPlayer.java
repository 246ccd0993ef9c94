/*
 * Builds its own view tree in the constructor and routes MediaPlayer events back into it.
 * setSource and then prepare open the media. onPrepared marks the player ready, fills the seek bar
 * and starts playback when autoPlay or a replay asks for it. The prepared, stopped and replay
 * flags carry state between these calls, and the playback methods return early, or return zero,
 * until prepared is true. While the player plays, a Runnable on the Handler reschedules itself to
 * refresh the seek bar and the position label. Player events go to the PlayerEventListener, and
 * video size changes go to the SizeChangeListener.
 */
package renlevex.xxxvideoplayer.bettervideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import renlevex.xxxvideoplayer.bettervideoplayer.subtitle.CaptionsView;

import unnamed.PlayerEventAdapter;
import unnamed.PlayerEventListener;
import unnamed.SizeChangeListener;
import unnamed.SwipeGestureListener;
import unnamed.ViewUtils;

/**
 * Video view: a MediaPlayer drawing on a SurfaceView, captions over it, and its own controls (title,
 * play/pause, position, seek bar, duration). A tap toggles the controls, a horizontal swipe seeks and
 * a vertical swipe changes the brightness of the window given to setWindow.
 */
public class BetterVideoPlayer extends RelativeLayout implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener {

    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * this view.
     */
    private final Handler handler = new Handler();
    private final MediaPlayer player = new MediaPlayer();
    private final CaptionsView captionsView;
    private final LinearLayout controls;
    private final TextView titleView, positionView, durationView;
    private final Button playPauseButton;
    private final SeekBar seekBar;
    private PlayerEventListener callback = new PlayerEventAdapter();
    private SizeChangeListener sizeListener;
    private Window window;
    private Uri source;
    /**
     * Only onPrepared sets prepared, and stop and release clear it. stopped makes the next start
     * reopen the source. replay makes that reopened source play even with autoPlay off.
     */
    private boolean autoPlay, prepared, stopped, replay;
    private int swipeStartPosition;
    private float swipeStartBrightness;

    /**
     * Runs every 100 ms while the player plays. It stops rescheduling itself once the player
     * pauses, completes or is no longer prepared, and start posts it again.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (prepared) {
                updateProgress(player.getCurrentPosition());
                if (player.isPlaying()) handler.postDelayed(this, 100);
            }
        }
    };

    public BetterVideoPlayer(Context context) {
        this(context, null);
    }

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        LayoutParams surfaceParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        surfaceParams.addRule(CENTER_IN_PARENT);
        addView(surfaceView, surfaceParams);

        captionsView = new CaptionsView(context);
        captionsView.setTextColor(Color.WHITE);
        captionsView.setGravity(Gravity.CENTER);
        LayoutParams captionParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        captionParams.addRule(ALIGN_PARENT_BOTTOM);
        // Converts 72 dp to pixels, for example 144 px at density 2, so the captions sit that far
        // up from the bottom edge, where the controls also align.
        captionParams.bottomMargin = (int) (72 * getResources().getDisplayMetrics().density);
        addView(captionsView, captionParams);

        controls = new LinearLayout(context);
        controls.setOrientation(LinearLayout.VERTICAL);
        // Alpha 153 of 255 makes the black backing about 60% opaque.
        controls.setBackgroundColor(Color.argb(153, 0, 0, 0));
        titleView = newLabel(context);
        controls.addView(titleView);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        playPauseButton = new Button(context);
        playPauseButton.setText("Play");
        playPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) pause(); else start();
            }
        });
        bar.addView(playPauseButton);
        positionView = newLabel(context);
        bar.addView(positionView);
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags seek. updateProgress also calls setProgress, but those calls
                // arrive with fromUser false, so they do not feed back into seekTo.
                if (fromUser) seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // A width of zero with weight 1 gives the seek bar whatever width the button and the two
        // labels leave.
        bar.addView(seekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        durationView = newLabel(context);
        bar.addView(durationView);
        controls.addView(bar);
        LayoutParams controlsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        controlsParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(controls, controlsParams);

        surfaceView.setOnTouchListener(new SwipeGestureListener() {
            @Override
            public void onTap() {
                if (isControlsShown()) hideControls(); else showControls();
            }

            @Override
            public void onSwipeStarted(SwipeDirection dir) {
                swipeStartPosition = getCurrentPosition();
                // A negative screenBrightness means the window follows the system setting, so 0.5
                // is taken as the starting value; 0.5 is also used when no window was set.
                swipeStartBrightness = window == null ? 0.5f : window.getAttributes().screenBrightness;
                if (swipeStartBrightness < 0) swipeStartBrightness = 0.5f;
            }

            @Override
            public void onSwiping(SwipeDirection dir, float dist) {
                if (dir == SwipeDirection.LEFT || dir == SwipeDirection.RIGHT) {
                    // The swipe length as a share of the width, times the duration. With width
                    // 1000 px, dist 250 and duration 60000 ms, the shift is 15000 ms. The max with
                    // 1 avoids dividing by zero before layout, and seekTo clamps the sum.
                    int shift = (int) (dist / Math.max(getWidth(), 1) * getDuration());
                    seekTo(swipeStartPosition + (dir == SwipeDirection.RIGHT ? shift : -shift));
                } else if (window != null) {
                    // The swipe length as a share of the height. dist 200 on an 800 px view gives
                    // 0.25, so a start of 0.5 becomes 0.75 swiping up or 0.25 swiping down. The
                    // result is then kept between 0.01 and 1.
                    float change = dist / Math.max(getHeight(), 1);
                    float brightness = swipeStartBrightness + (dir == SwipeDirection.UP ? change : -change);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.screenBrightness = Math.max(0.01f, Math.min(1f, brightness));
                    window.setAttributes(attributes);
                }
            }

            @Override
            public void onSwipeEnded() {
            }
        });

        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnVideoSizeChangedListener(this);
    }

    private static TextView newLabel(Context context) {
        TextView label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setPadding(12, 8, 12, 8);
        return label;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setSource(Uri source) {
        this.source = source;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setWindow(Window window) {
        this.window = window;
    }

    /**
     * Only video dimensions reach this listener, through onVideoSizeChanged.
     */
    public void setProgressCallback(SizeChangeListener listener) {
        this.sizeListener = listener;
    }

    public void setCallback(PlayerEventListener callback) {
        this.callback = callback;
    }

    public void setControlsClickListener(OnClickListener listener) {
        controls.setOnClickListener(listener);
    }

    /** Opens the source; with autoPlay the player starts as soon as it is prepared. */
    public void prepare() {
        // prepareAsync returns at once, and onPrepared follows later. A failing setDataSource, for
        // example on a player that is not idle, is passed to the callback instead of being thrown.
        try {
            player.setDataSource(getContext(), source);
            player.prepareAsync();
        } catch (Exception e) {
            callback.onError(this, e);
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public void start() {
        // After stop, reset puts the player back in the idle state so setDataSource can run again.
        // prepared is still false here, so the check below returns and onPrepared does the
        // starting.
        if (stopped) {
            // After stop() the same source is opened again and plays from the start once prepared.
            stopped = false;
            replay = true;
            player.reset();
            prepare();
        }
        if (!prepared) return;
        player.start();
        playPauseButton.setText("Pause");
        // Starts the progress loop, which keeps itself going while the player plays.
        handler.post(progressUpdater);
        callback.onStarted(this);
    }

    public void pause() {
        if (!isPlaying()) return;
        player.pause();
        playPauseButton.setText("Play");
        callback.onPaused(this);
    }

    /** Stops playback; onStopped is left to the end of the media, whose listener may call this. */
    public void stop() {
        // Calls before preparation do nothing. After this, only start can play again, through the
        // stopped flag.
        if (!prepared) return;
        player.stop();
        prepared = false;
        stopped = true;
        playPauseButton.setText("Play");
    }

    public void release() {
        // Cleared before release so that the progress loop and the getters stop touching the
        // released player.
        prepared = false;
        handler.removeCallbacks(progressUpdater);
        player.release();
    }

    public void seekTo(int position) {
        if (!prepared) return;
        // Keeps the target inside the media. With duration 60000, -500 becomes 0 and 70000 becomes
        // 60000.
        int target = Math.max(0, Math.min(position, player.getDuration()));
        player.seekTo(target);
        updateProgress(target);
    }

    public boolean isControlsShown() {
        return controls.getVisibility() == VISIBLE;
    }

    public void showControls() {
        controls.setVisibility(VISIBLE);
        callback.onControlsToggled(this, true);
    }

    public void hideControls() {
        controls.setVisibility(GONE);
        callback.onControlsToggled(this, false);
    }

    private void updateProgress(int position) {
        // Progress is in milliseconds, matching the maximum set from the duration in onPrepared.
        seekBar.setProgress(position);
        positionView.setText(ViewUtils.formatTime(position, false));
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Set before start is called below, because start's prepared check would otherwise return
        // at once.
        prepared = true;
        seekBar.setMax(mp.getDuration());
        durationView.setText(ViewUtils.formatTime(mp.getDuration(), false));
        updateProgress(0);
        captionsView.setPlayer(mp);
        if (autoPlay || replay) start();
        // Cleared so that a later prepare without autoPlay waits for the user again.
        replay = false;
        callback.onPrepared(this);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playPauseButton.setText("Play");
        callback.onCompleted(this);
        // prepared stays true after completion, so the next start plays from the beginning, as
        // MediaPlayer does from its completed state.
        callback.onStopped(this);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        callback.onError(this, new Exception("Media player error " + what + " (" + extra + ")"));
        // Returning true marks the error as handled, so MediaPlayer does not follow it with
        // onCompletion.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        callback.onBufferingUpdate(percent);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (sizeListener != null) sizeListener.onSizeChanged(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The display is attached whenever the surface appears, whether that happens before or
        // after prepare.
        player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The display is detached only while prepared is true. After stop or release it is left as
        // it is.
        if (prepared) player.setDisplay(null);
    }
}
