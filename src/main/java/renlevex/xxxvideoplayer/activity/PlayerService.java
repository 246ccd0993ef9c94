/*
 * Plays the video at MediaItemHelper.lastVideoPath in floating windows drawn over other apps,
 * backed by a foreground notification with stop, play/pause, next and previous buttons.
 * onStartCommand dispatches on the intent action: the start action loads the saved repeat type and
 * calls setupNotification, which builds the notification, adds four overlay windows (head icon,
 * player, close target and its background) and wires their listeners; the other actions act on the
 * static videoView and flags. Dragging the head moves the player with it, or, once the player is
 * hidden, moves the head toward the close target, where releasing stops the service. hidePlayer
 * and showPlayer switch between the two states through the saved and docked head coordinates, and
 * onDestroy removes the windows.
 */
package renlevex.xxxvideoplayer.activity;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.VideoView;

import renlevex.xxxvideoplayer.CustomViews.CircularImageView;
import renlevex.xxxvideoplayer.R;

import java.io.File;

import unnamed.MediaItemHelper;
import unnamed.PlaybackState;

public class PlayerService extends Service implements View.OnClickListener {
    /**
     * Set in onCreate and handed out by getAppContext; onDestroy reads preferences through it.
     */
    static Context appContext;
    static PlayerService instance;
    static WindowManager windowManager;
    static LinearLayout headLayout;
    static LinearLayout closeBackgroundLayout;
    static LinearLayout playerLayout;
    static LinearLayout webPlayerLayout;
    static LinearLayout closeLayout;
    static VideoView videoView;
    static RemoteViews largeNotificationViews;
    static RemoteViews smallNotificationViews;
    static NotificationManager notificationManager;
    static Notification notification;
    static ImageView songIcon;
    private MediaController mediaController;
    static String videoId = "";
    static String playlistId = "";
    /**
     * The play action toggles this, the prepared and completion listeners update it, and onDestroy
     * resets it to true.
     */
    static boolean playing = true;
    static boolean playNextRequested = false;
    static boolean playPreviousRequested = false;
    /**
     * Set by the completion listener when the repeat type is not 0; the play action clears the
     * flag that matches PlaybackState.playMode while pausing.
     */
    static boolean replayVideo = false;
    static boolean replayPlaylist = false;
    static boolean change = false;
    WindowManager.LayoutParams playerParams;
    WindowManager.LayoutParams headParams;
    WindowManager.LayoutParams closeParams;
    WindowManager.LayoutParams closeBackgroundParams;
    WindowManager.LayoutParams videoParams;
    RelativeLayout viewToHide;
    RelativeLayout closeImageLayout;
    FrameLayout webPlayerFrame;
    boolean playerShowing = true;
    /**
     * Head x used when the head docks against an edge, a quarter of the head off screen: with
     * headHeight 120 it is -30 on the left, or 1080 - 120 + 30 = 990 on the right of a 1080 px
     * screen.
     */
    int dockedX;
    int dockedY = 0;
    /**
     * Head position captured by hidePlayer and restored by showPlayer, so the player comes back
     * where the head was before hiding.
     */
    int savedHeadY;
    int savedHeadX;
    /**
     * Measured once by the player's layout listener; playerWidth is then reset on every touch
     * event from fullWidth.
     */
    int playerHeight;
    int playerWidth;
    int screenWidth;
    int screenHeight;
    /**
     * Measured once from the close image layout; used as the width of the close hit area and as
     * the head's size while snapped onto the target.
     */
    int closeImageHeight;
    ImageView repeatIcon;
    ImageView fullWidthIcon;
    ImageView fullscreenIcon;
    int headHeight;
    /**
     * The measured player width, kept so leaving full width can restore it in pixels.
     */
    int defaultPlayerWidth;
    /**
     * Recomputed by updateBounds only while the hidden head is dragged, and read on release to
     * decide whether to stop the service.
     */
    boolean isInCloseArea = false;
    /**
     * Center of the head and the left, top and right edges of the close hit area, all in window
     * coordinates; there is no bottom edge.
     */
    int centerX;
    int centerY;
    int boundLeft;
    int boundTop;
    int boundRight;
    /**
     * Close image width captured at each touch down, so the doubled size used over the close area
     * can be undone.
     */
    int originalIconWidth;
    boolean fullWidth = false;
    SharedPreferences preferences;

    /**
     * Chooses whether hidePlayer docks the head: true when the head is tapped, false when dragging
     * past the bottom hides the player so the head stays under the finger.
     */
    boolean restorePosition = true;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onCreate() {
        // Set before super.onCreate so the static context is available as soon as the service
        // exists.
        appContext = getApplicationContext();
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Reassigned on every start command, so it always points at the running service.
        instance = this;
        if (intent.getAction().equals("renlevex.xxxvideoplayer.action.playingweb")) {
            Log.d("Service ", "Started!");
            // The preferences field is assigned only here, and onClick and onDestroy write through
            // it, so the start action has to arrive before those can use it.
            preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // A missing saved value gives repeat type 0, which stops at the end of the video.
            PlaybackState.repeatType = preferences.getInt(getString(R.string.repeat_type), 0);
            setupNotification(intent);
        } else if (intent.getAction().equals("renlevex.xxxvideoplayer.action.stopplayingweb")) {
            Log.i("Trying To Destroy ", "...");
            // Stopping removes the notification; onDestroy then tears down the overlay windows.
            stopForeground(true);
            stopSelf();
            stopService(new Intent(this, PlayerService.class));
        } else if (intent.getAction().equals("renlevex.xxxvideoplayer.action.play")) {
            // Play toggles: while playing it pauses, and if a replay flag is set it also clears
            // the one for the current mode (mode 1 for the playlist, any other for the video);
            // while paused it starts the video.
            if (playing == true) {
                if (replayVideo == false && replayPlaylist == false) {
                    Log.i("Trying to ", "Pause Video");
                    videoView.pause();
                    playing = false;
                } else {
                    if (PlaybackState.playMode == 1) {
                        Log.i("Trying to ", "Replay Playlist");
                        videoView.pause();
                        playing = false;
                        replayPlaylist = false;
                    } else {
                        Log.i("Trying to ", "Replay Video");
                        videoView.pause();
                        playing = false;
                        replayVideo = false;
                    }
                }
            } else {
                Log.i("Trying to ", "Play Video");
                videoView.start();
                playing = true;
            }
        } else if (intent.getAction().equals("renlevex.xxxvideoplayer.action.next")) {
            Log.d("Trying to ", "Play Next");
            // Mode 0 ignores next and previous; any other mode only raises playNextRequested or
            // playPreviousRequested.
            if (PlaybackState.playMode != 0) {
                playNextRequested = true;
            }
        } else if (intent.getAction().equals("renlevex.xxxvideoplayer.action.prev")) {
            Log.d("Trying to ", "Play Previous");
            if (PlaybackState.playMode != 0) {
                playPreviousRequested = true;
            }
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it, so a
        // restart always comes with a fresh action intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Static state outlives the instance, so it is reset here to make the next start begin as
        // playing in mode 0.
        playing = true;
        PlaybackState.playMode = 0;
        Log.i("Status", "Destroyed!");
        // playerLayout is only set once setupNotification has added the windows, so the four
        // removals run only after a start action has completed.
        if (playerLayout != null) {
            windowManager.removeView(playerLayout);
            windowManager.removeView(headLayout);
            windowManager.removeView(closeLayout);
            windowManager.removeView(closeBackgroundLayout);
            // The stored count defaults to 5 and cycles 0 to 4: 2 becomes 3, 4 becomes 5 and wraps
            // to 0, and a missing value becomes 6 and wraps to 0; stored values of 15 or more are
            // left unchanged.
            int count = PreferenceManager.getDefaultSharedPreferences(getAppContext()).getInt(getString(R.string.count), 5);
            Log.d("Current Count is ", String.valueOf(count));
            if (count < 15) {
                if (++count > 4) {
                    count = 0;
                }
                // Writes through the preferences field, which holds the same default preferences
                // read just above.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt(getString(R.string.count), count);
                editor.commit();
            }
        }
    }

    private void setupNotification(Intent intent) {
        //Init for the service
        Bundle extras = intent.getExtras();
        // Without extras the IDs keep whatever values the static fields already held.
        if (extras != null) {
            videoId = extras.getString("VID_ID");
            playlistId = extras.getString("PLAYLIST_ID");
        }
        //Setup for the notification
        largeNotificationViews = new RemoteViews(getPackageName(), R.layout.notification_large);
        smallNotificationViews = new RemoteViews(getPackageName(), R.layout.notification_small);
        // One Intent is reused for every button; since every PendingIntent below uses request code
        // 0 and flags 0, only the action set on it tells them apart.
        Intent notificationIntent = new Intent(this, PlayerService.class);

        notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

        notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_status_bar)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setContent(smallNotificationViews)
                .setAutoCancel(false)
                .build();

        // bigContentView exists from Jelly Bean on; older devices show only the small layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification.bigContentView = largeNotificationViews;
        }
        // The path is decoded as a bitmap up to three times; thumbnails are set only when the file
        // decodes, otherwise the layouts keep their own image.
        if (BitmapFactory.decodeFile(new File(MediaItemHelper.lastVideoPath).getAbsolutePath()) != null) {
            largeNotificationViews.setImageViewBitmap(R.id.thumbnail, BitmapFactory.decodeFile(new File(MediaItemHelper.lastVideoPath).getAbsolutePath()));
            smallNotificationViews.setImageViewBitmap(R.id.thumbnail, BitmapFactory.decodeFile(new File(MediaItemHelper.lastVideoPath).getAbsolutePath()));
        }
        // Title and author both show the file name, since only the path is known.
        largeNotificationViews.setTextViewText(R.id.title, new File(MediaItemHelper.lastVideoPath).getName());
        largeNotificationViews.setTextViewText(R.id.author, new File(MediaItemHelper.lastVideoPath).getName());
        smallNotificationViews.setTextViewText(R.id.author, new File(MediaItemHelper.lastVideoPath).getName());
        // Uses the same id, 101, as startForeground below, so both calls update one notification.
        notificationManager.notify(101, notification);

        // The button intents are attached after notify but before startForeground, which posts the
        // notification again with them in place.
        smallNotificationViews.setOnClickPendingIntent(R.id.stop_service, PendingIntent.getService(getApplicationContext(), 0, notificationIntent.setAction("renlevex.xxxvideoplayer.action.stopplayingweb"), 0));
        largeNotificationViews.setOnClickPendingIntent(R.id.stop_service, PendingIntent.getService(getApplicationContext(), 0, notificationIntent.setAction("renlevex.xxxvideoplayer.action.stopplayingweb"), 0));
        smallNotificationViews.setOnClickPendingIntent(R.id.pause_play_video, PendingIntent.getService(getApplicationContext(), 0, notificationIntent.setAction("renlevex.xxxvideoplayer.action.play"), 0));
        largeNotificationViews.setOnClickPendingIntent(R.id.pause_play_video, PendingIntent.getService(getApplicationContext(), 0, notificationIntent.setAction("renlevex.xxxvideoplayer.action.play"), 0));
        smallNotificationViews.setOnClickPendingIntent(R.id.next_video, PendingIntent.getService(getApplicationContext(), 0, notificationIntent.setAction("renlevex.xxxvideoplayer.action.next"), 0));
        largeNotificationViews.setOnClickPendingIntent(R.id.next_video, PendingIntent.getService(getApplicationContext(), 0, notificationIntent.setAction("renlevex.xxxvideoplayer.action.next"), 0));
        // Previous is wired only on the large layout.
        largeNotificationViews.setOnClickPendingIntent(R.id.previous_video, PendingIntent.getService(getApplicationContext(), 0, notificationIntent.setAction("renlevex.xxxvideoplayer.action.prev"), 0));
        startForeground(101, notification);
        //App icon for service on top of every other app
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Must run before any params are used: every addView and gravity assignment below reads
        // these fields.
        initLayoutParams();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);

        //Set Head params
        headLayout = (LinearLayout) inflater.inflate(R.layout.service_head, null, false);
        songIcon = (ImageView) headLayout.findViewById(R.id.song_icon);
        // The head starts at the top-left corner; the player window is placed directly beneath it.
        headParams.gravity = Gravity.TOP | Gravity.LEFT;
        headParams.x = 0;
        headParams.y = 0;
        windowManager.addView(headLayout, headParams);

        playerLayout = (LinearLayout) inflater.inflate(R.layout.player_webview, null, false);
        viewToHide = (RelativeLayout) playerLayout.findViewById(R.id.view_to_hide);
        webPlayerFrame = (FrameLayout) playerLayout.findViewById(R.id.web_player_frame);
        webPlayerLayout = (LinearLayout) playerLayout.findViewById(R.id.web_player_ll);
        // The VideoView is created in code and added to the hideable container, so hiding
        // viewToHide hides the video as well.
        videoView = new VideoView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        videoView.setLayoutParams(params);
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(MediaItemHelper.lastVideoPath));
        viewToHide.addView(videoView, videoParams);
        videoView.requestFocus();
        // Playback starts as soon as the video is prepared, with no user action.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                videoView.start();
                playing = true;
            }
        });
        // At the end, repeat none (0) stops until Play; repeat (1) and repeat one (2) play the
        // video again at once, one video being the whole list here.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (PlaybackState.repeatType == 0) {
                    playing = false;
                } else {
                    replayVideo = true;
                    videoView.start();
                }
            }
        });
        // The head may not be measured yet, so this can read 0 and place the player at y 0; the
        // head's layout listener below then corrects playerParams.y.
        headHeight = headLayout.getMeasuredHeight();

        //Keep player set on head layout
        playerParams.gravity = Gravity.TOP | Gravity.LEFT;
        playerParams.x = 0;
        playerParams.y = headHeight;
        windowManager.addView(playerLayout, playerParams);

        // The listener removes itself so it runs once, after the first layout, when the real head
        // height is known; it also derives dockedX from that height.
        headLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                headLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                headHeight = headLayout.getMeasuredHeight();
                Log.d("ChatHead Size", String.valueOf(headHeight));
                playerParams.y = headHeight;
                dockedX = -headHeight / 4;
                windowManager.updateViewLayout(playerLayout, playerParams);
            }
        });
        // Runs once; defaultPlayerWidth keeps this first measured width for toggling full width
        // off.
        playerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                playerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                playerWidth = playerLayout.getMeasuredWidth();
                defaultPlayerWidth = playerWidth;
                playerHeight = playerLayout.getMeasuredHeight();
                Log.d("Player W and H ", playerWidth + " " + playerHeight);
            }
        });
        repeatIcon = (ImageView) playerLayout.findViewById(R.id.repeat_type);
        fullWidthIcon = (ImageView) playerLayout.findViewById(R.id.entire_width);
        fullscreenIcon = (ImageView) playerLayout.findViewById(R.id.fullscreen);
        updateRepeatIcon();
        repeatIcon.setOnClickListener(this);
        fullWidthIcon.setOnClickListener(this);
        fullscreenIcon.setOnClickListener(this);

        // Both close windows are added hidden and bottom-centered; the touch listener shows them
        // during a drag and hides them on release.
        closeBackgroundLayout = (LinearLayout) inflater.inflate(R.layout.service_close_background, null, false);
        closeBackgroundParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        closeBackgroundLayout.setVisibility(View.GONE);
        windowManager.addView(closeBackgroundLayout, closeBackgroundParams);

        closeLayout = (LinearLayout) inflater.inflate(R.layout.service_close, null, false);
        closeParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        closeLayout.setVisibility(View.GONE);
        windowManager.addView(closeLayout, closeParams);
        closeImageLayout = (RelativeLayout) closeLayout.findViewById(R.id.close_image_layout);
        // Measures the close image once so updateBounds and the snap-to-close logic have its size.
        closeImageLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        closeImageLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        closeImageHeight = closeImageLayout.getMeasuredHeight();
                        Log.d("Close Image Size ", String.valueOf(closeImageHeight));
                    }
                }
        );
        final CircularImageView closeImage = (CircularImageView) closeLayout.findViewById(R.id.close_image);
        songIcon.setOnClickListener(this);

        // Screen size is read once here; every later clamp and dock uses these values.
        final Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
        // A one-element array so the anonymous listener and runnable can share and change the
        // flag.
        final boolean[] shouldShowClose = {true};
        songIcon.setOnTouchListener(new View.OnTouchListener() {
            private int downX;
            private int downY;
            private float downRawX;
            private float downRawY;
            private float upRawX;
            private float upRawY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                //Update player width when also finger is on head layout
                if (fullWidth) {
                    playerWidth = screenWidth;
                } else {
                    playerWidth = defaultPlayerWidth;
                }
                // Reads the params currently attached to each window, so the clamping below edits
                // what is on screen.
                WindowManager.LayoutParams headParams = (WindowManager.LayoutParams) headLayout.getLayoutParams();
                WindowManager.LayoutParams playerParams = (WindowManager.LayoutParams) playerLayout.getLayoutParams();
                boolean isHandled = false;
                // The close background appears on every touch event and is hidden again on
                // release.
                closeBackgroundLayout.setVisibility(View.VISIBLE);
                // A fresh Handler and Runnable are built for each event; a pending runnable does
                // nothing once shouldShowClose is false, which is set on release.
                final Handler handler = new Handler();
                final Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        if (shouldShowClose[0]) {
                            closeLayout.setVisibility(View.VISIBLE);
                        }
                    }
                };
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Remembers where the head and finger were at touch down; moves are
                        // applied as the finger's offset from these.
                        downX = headParams.x;
                        downY = headParams.y;
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        shouldShowClose[0] = true;
                        // The close target appears after 100 ms, so a quick tap released before
                        // then never shows it.
                        handler.postDelayed(runnable, 100);
                        isHandled = true;
                        originalIconWidth = closeImage.getLayoutParams().width;
                        break;
                    }

                    case MotionEvent.ACTION_UP: {
                        upRawX = event.getRawX();
                        upRawY = event.getRawY();
                        shouldShowClose[0] = false;
                        handler.removeCallbacksAndMessages(null);
                        closeBackgroundLayout.setVisibility(View.GONE);
                        closeLayout.setVisibility(View.GONE);
                        //handle click
                        if (isTapInside(downRawX, upRawX, downRawY, upRawY)) {
                            songIcon.performClick();
                        } else if (isInCloseArea) {
                            Log.i("Inside Close ", "...");
                            stopForeground(true);
                            stopSelf();
                            stopService(new Intent(PlayerService.this, PlayerService.class));
                        } else if (!playerShowing) {
                            if (headParams.x > screenWidth / 2) {
                                headParams.x = screenWidth - headHeight + headHeight / 4;
                            } else {
                                headParams.x = -headHeight / 4;
                            }
                            windowManager.updateViewLayout(headLayout, headParams);
                        }
                        isHandled = true;
                        break;
                    }

                    case MotionEvent.ACTION_MOVE: {
                        // The new position is the start position plus how far the finger moved,
                        // e.g. down at x 200 and finger moved 50 px gives 250.
                        int currentX = downX + (int) (event.getRawX() - downRawX);
                        int currentY = downY + (int) (event.getRawY() - downRawY);

                        // With the player shown, head and player move together and x is clamped so
                        // the whole player stays on screen: width 600 on 1080 limits x to 0
                        // through 480.
                        if (playerShowing) {
                            if (currentX < 0) {
                                playerParams.x = 0;
                                headParams.x = 0;
                            } else if (currentX + playerWidth > screenWidth) {
                                playerParams.x = screenWidth - playerWidth;
                                headParams.x = screenWidth - playerWidth;
                            } else if (currentX >= 0 && currentX + playerWidth <= screenWidth) {
                                playerParams.x = currentX;
                                headParams.x = currentX;
                            }
                            if (currentY < 0) {
                                playerParams.y = headHeight;
                                headParams.y = 0;
                            } else if (currentY + playerHeight + headHeight > screenHeight) {
                                if (playerShowing == true) {
                                    restorePosition = false;
                                    hidePlayer();
                                }
                                headParams.y = currentY;
                            } else if (currentY >= 0 && currentY + playerHeight + headHeight <= screenHeight) {
                                playerParams.y = headHeight + currentY;
                                headParams.y = currentY;
                            }

                            windowManager.updateViewLayout(headLayout, headParams);
                            // hidePlayer may have run above, setting playerShowing to false, so
                            // the hidden player window is not moved back.
                            if (playerShowing == true)
                                windowManager.updateViewLayout(playerLayout, playerParams);
                        } else {
                            // With only the head shown, y is clamped at the bottom only and x is
                            // not clamped, so the head can be dragged onto the close target.
                            if (currentY + headHeight > screenHeight) {
                                headParams.y = screenHeight - headHeight;
                            } else
                                headParams.y = currentY;
                            headParams.x = currentX;
                            // The close target's screen position feeds updateBounds, which sets
                            // isInCloseArea.
                            int location[] = new int[2];
                            closeImageLayout.getLocationOnScreen(location);
                            updateBounds(headParams.x, headParams.y, location);
                            // Over the close area the head snaps onto the target, takes its size,
                            // and the close image doubles once; leaving the area restores both
                            // sizes.
                            if (isInCloseArea) {
                                headParams.x = location[0];
                                headParams.y = location[1] - getStatusBarOffset();
                                headParams.width = closeImageHeight;
                                headParams.height = closeImageHeight;
                                if (closeImage.getLayoutParams().width == originalIconWidth) {
                                    closeImage.getLayoutParams().width = (originalIconWidth * 2);
                                    closeImage.getLayoutParams().height = (originalIconWidth * 2);
                                    closeImage.requestLayout();
                                }
                            } else {
                                headParams.width = headHeight;
                                headParams.height = headHeight;
                                if (closeImage.getLayoutParams().width > originalIconWidth) {
                                    closeImage.getLayoutParams().width = originalIconWidth;
                                    closeImage.getLayoutParams().height = originalIconWidth;
                                    closeImage.requestLayout();
                                }
                            }
                            windowManager.updateViewLayout(headLayout, headParams);
                        }
                        isHandled = true;
                        break;
                    }

                    default:
                        break;
                }

                return isHandled;
            }

            // A movement under 5 px on both axes is a tap: moving 3 and 4 px is a tap, moving 5 px
            // on one axis is not.
            private boolean isTapInside(float downRawX, float upRawX, float downRawY, float upRawY) {
                float moveX = Math.abs(downRawX - upRawX);
                float moveY = Math.abs(downRawY - upRawY);
                return !(moveX >= 5 || moveY >= 5);
            }
        });
    }

    /**
     * Repeat types 0, 1 and 2 each have an icon; any other value leaves the current icon
     * unchanged.
     */
    private void updateRepeatIcon() {
        if (PlaybackState.repeatType == 0) {
            repeatIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_repeat_none));
        } else {
            if (PlaybackState.repeatType == 1) {
                repeatIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_repeat));
            } else {
                if (PlaybackState.repeatType == 2) {
                    repeatIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_repeat_one));
                }
            }
        }
    }

    /**
     * The head is treated as a square of side headHeight, and the status bar offset converts the
     * target's screen position to window coordinates. With the target at (480, 1700), density 2
     * (offset 50), and closeImageHeight 120, bounds are left 470, top 1640, right 600; a head at
     * (430, 1600) has center (490, 1660) and counts as inside.
     */
    private void updateBounds(int currentX, int currentY, int[] location) {
        centerX = currentX + (headHeight / 2);
        centerY = currentY + (headHeight / 2);
        boundLeft = location[0] - 10;
        boundTop = location[1] - getStatusBarOffset() - 10;
        boundRight = boundLeft + closeImageHeight + 10;
        isInCloseArea = isOverCloseArea();
    }

    public boolean isOverCloseArea() {
        // There is no bottom test, so any center at or below boundTop between the side bounds
        // counts.
        return ((centerX >= boundLeft) && (centerX <= boundRight) && (centerY >= boundTop));
    }

    // Approximate status bar height: 25dp in pixels
    private int getStatusBarOffset() {
        // Density 2.625 gives 25 * 2.625 = 65.625, rounded up to 66 px.
        return (int) Math.ceil(25 * getApplicationContext().getResources().getDisplayMetrics().density);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cycles the repeat type 0 to 1 to 2 and back to 0, saving each step so the next start
            // reads it; a value outside 0 to 2 is left unchanged.
            case R.id.repeat_type:
                SharedPreferences.Editor editor = preferences.edit();
                if (PlaybackState.repeatType == 0) {
                    editor.putInt(getString(R.string.repeat_type), 1);
                    editor.commit();
                    PlaybackState.repeatType = 1;
                    updateRepeatIcon();
                } else {
                    if (PlaybackState.repeatType == 1) {
                        editor.putInt(getString(R.string.repeat_type), 2);
                        editor.commit();
                        PlaybackState.repeatType = 2;
                        updateRepeatIcon();
                    } else {
                        if (PlaybackState.repeatType == 2) {
                            editor.putInt(getString(R.string.repeat_type), 0);
                            editor.commit();
                            PlaybackState.repeatType = 0;
                            updateRepeatIcon();
                        }
                    }
                }
                break;
            case R.id.entire_width:
                // Full width sets the window and every nested container up to the video to
                // MATCH_PARENT; leaving it puts each back to the measured default width in pixels.
                // The touch listener reads fullWidth to clamp moves.
                if (!fullWidth) {
                    playerParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    windowManager.updateViewLayout(playerLayout, playerParams);
                    ViewGroup.LayoutParams params = webPlayerLayout.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    webPlayerLayout.setLayoutParams(params);
                    params = webPlayerFrame.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    webPlayerFrame.setLayoutParams(params);
                    params = viewToHide.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewToHide.setLayoutParams(params);
                    params = videoView.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    viewToHide.updateViewLayout(videoView, params);
                    fullWidthIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_entire_width_exit));
                    fullWidth = true;
                } else {
                    playerParams.width = defaultPlayerWidth;
                    windowManager.updateViewLayout(playerLayout, playerParams);
                    ViewGroup.LayoutParams params = webPlayerLayout.getLayoutParams();
                    params.width = defaultPlayerWidth;
                    webPlayerLayout.setLayoutParams(params);
                    params = webPlayerFrame.getLayoutParams();
                    params.width = defaultPlayerWidth;
                    webPlayerFrame.setLayoutParams(params);
                    params = viewToHide.getLayoutParams();
                    params.width = defaultPlayerWidth;
                    viewToHide.setLayoutParams(params);
                    params = videoView.getLayoutParams();
                    params.width = defaultPlayerWidth;
                    viewToHide.updateViewLayout(videoView, params);
                    fullWidthIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_entire_width));
                    fullWidth = false;
                }
                break;
            // Reached through performClick when the touch listener sees a tap on the head.
            case R.id.song_icon:
                Log.d("Clicked", "Click!");
                // A tap docks the head when it hides the player, unlike a drag past the bottom.
                if (playerShowing) {
                    restorePosition = true;
                    hidePlayer();
                } else {
                    showPlayer();
                }
                break;
            default:
                break;
        }
    }

    /**
     * playerShowing is true while the player shows below the head, and false while only the head
     * shows, docked to an edge. This method returns to the player-showing state.
     */
    private void showPlayer() {
        viewToHide.setVisibility(View.VISIBLE);
        // Picks the dock edge from the head's current side so the next hide docks there, and keeps
        // the current y, then restores the position saved by hidePlayer.
        if (headParams.x > 0) {
            dockedX = screenWidth - headHeight + headHeight / 4;
        } else {
            dockedX = -headHeight / 4;
        }
        dockedY = headParams.y;
        headParams.x = savedHeadX;
        headParams.y = savedHeadY;
        playerParams.x = savedHeadX;
        playerParams.y = savedHeadY + headHeight;
        windowManager.updateViewLayout(playerLayout, playerParams);
        windowManager.updateViewLayout(headLayout, headParams);
        playerShowing = true;
    }

    /**
     * Hides the player without removing its window: the view is moved to the far corner with
     * 100x100 params and its content is hidden, so it stays attached and showPlayer can call
     * updateViewLayout on it again. The playerParams field is left untouched and is what
     * showPlayer restores.
     */
    private void hidePlayer() {
        // Saved before moving anything, so showPlayer can put the head and player back here.
        savedHeadX = headParams.x;
        savedHeadY = headParams.y;
        WindowManager.LayoutParams params;
        params = new WindowManager.LayoutParams(100, 100, WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);
        params.x = screenWidth;
        params.y = screenHeight;
        windowManager.updateViewLayout(playerLayout, params);
        viewToHide.setVisibility(View.GONE);
        // Only a hide from a tap docks the head; a hide from dragging leaves the head under the
        // finger.
        if (restorePosition) {
            headParams.x = dockedX;
            headParams.y = dockedY;
            windowManager.updateViewLayout(headLayout, headParams);
        }
        playerShowing = false;
    }

    /**
     * Every overlay window is TYPE_PHONE and not focusable so keys still reach the app underneath;
     * FLAG_LAYOUT_NO_LIMITS lets the head sit partly off screen, as with a negative dockedX.
     * videoParams only sets sizes for adding the video to its container.
     */
    private void initLayoutParams() {
        headParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);
        videoParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        playerParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);
        closeBackgroundParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);
        closeParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);
    }
}
