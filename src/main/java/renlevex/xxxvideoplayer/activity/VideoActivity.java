/*
 * Shows one video full screen in a BetterVideoPlayer, using MediaItemHelper.lastVideoPath, which
 * must already hold a path when the activity starts. onCreate sets up the player: source,
 * autoplay, title and the callbacks that show or hide the title overlay as playback state and
 * control visibility change, then it calls prepare. onPause pauses playback and onDestroy releases
 * the player. The popup button hands playback to PlayerService and closes the activity.
 */
package renlevex.xxxvideoplayer.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import renlevex.xxxvideoplayer.R;
import renlevex.xxxvideoplayer.bettervideoplayer.BetterVideoPlayer;

import java.io.File;

import unnamed.MediaItemHelper;
import unnamed.PlayerEventListener;
import unnamed.SizeChangeListener;
import android.support.v7.app.AppCompatActivity;

public class VideoActivity extends AppCompatActivity  {

    private BetterVideoPlayer videoPlayer;
    private TextView titleView;


    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // requestWindowFeature has to come before setContentView, because Android throws once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_video);
        titleView = (TextView)findViewById(R.id.txtTitleName);
        videoPlayer = (BetterVideoPlayer) findViewById(R.id.player);
        // lastVideoPath is used both as a file path and as the player's URI; the title keeps only
        // the last path segment, e.g. "/sdcard/Movies/a.mp4" shows "a.mp4".
        titleView.setText(new File(MediaItemHelper.lastVideoPath).getName());
        videoPlayer.setAutoPlay(true);
        videoPlayer.setSource(Uri.parse(MediaItemHelper.lastVideoPath));
        videoPlayer.setTitle(new File(MediaItemHelper.lastVideoPath).getName());

        // The player starts with its controls hidden, and the title overlay follows them through
        // onControlsToggled below.
        videoPlayer.hideControls();
        videoPlayer.setWindow(getWindow());
        videoPlayer.setProgressCallback(new SizeChangeListener() {
            @Override
            public void onSizeChanged(int width, int height) {
            }
        });

        // The title overlay follows player state: it is hidden on prepare and when controls hide,
        // and shown on start, on stop and when controls show.
        videoPlayer.setCallback(new PlayerEventListener() {

            @Override
            public void onStarted(BetterVideoPlayer player) {
                titleView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPaused(BetterVideoPlayer player) {

            }

            @Override
            public void onPrepared(BetterVideoPlayer player) {
                titleView.setVisibility(View.GONE);
            }

            @Override
            public void onBufferingUpdate(int percent) {

            }

            @Override
            public void onCompleted(BetterVideoPlayer player) {

            }

            @Override
            public void onStopped(BetterVideoPlayer player) {
                player.stop();
                titleView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(BetterVideoPlayer player, Exception e) {

            }

            @Override
            public void onControlsToggled(BetterVideoPlayer player, boolean isShowing) {
                if(isShowing){
                    titleView.setVisibility(View.VISIBLE);
                }
                else {
                    titleView.setVisibility(View.GONE);
                }
            }
        });

        // Called only after setSource and setCallback, so the player has its source and the
        // listener is registered before preparation begins.
        videoPlayer.prepare();
        // A tap on the controls pauses playback; nothing here resumes it.
        videoPlayer.setControlsClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoPlayer.pause();
            }
        });
        findViewById(R.id.popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A floating player already open is closed first, so the new video replaces it.
                stopService(new Intent(VideoActivity.this, PlayerService.class));
                // The service is started with this action string, and finish() then closes the
                // activity, so only the floating player goes on.
                startService(new Intent(VideoActivity.this, PlayerService.class).setAction("renlevex.xxxvideoplayer.action.playingweb"));
                finish();
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here stops playback while the activity is in the background; the null check
        // covers a player that was never found.
        if (videoPlayer != null)
            videoPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release runs after super.onDestroy and frees the player for good; the activity cannot
        // use it again.
        if (videoPlayer != null)
            videoPlayer.release();
    }

    /**
     * Back returns RESULT_OK instead of the default RESULT_CANCELED, so a caller that used
     * startActivityForResult receives RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        // Set the result for Intent
        setResult(Activity.RESULT_OK);
        finish(); // Close current activity
    }
}
