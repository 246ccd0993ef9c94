/*
 * Tests the floating player that the player screen's Popup button starts. It covers the foreground
 * notification, the windows added through the window manager, notification actions, end-of-video
 * handling, head gestures, the repeat and full-width buttons, and teardown. PlayerService keeps
 * its state in static fields and PlaybackState holds playMode and repeatType, so freshState resets
 * these before each test, and the tests read views straight from them. popup starts the service
 * and keeps its ServiceController in controller; command sends further actions to that same
 * instance, and stop destroys it.
 */
package renlevex.xxxvideoplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import renlevex.xxxvideoplayer.R;
import renlevex.xxxvideoplayer.Screens;
import unnamed.MediaItemHelper;
import unnamed.PlaybackState;

@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Null while no service is running; popup sets it and stop clears it.
     */
    private ServiceController<PlayerService> controller;
    private PlayerService service;

    /**
     * Static fields outlive a single test, so each test starts from playing, no replay, no skip
     * request and playMode 0.
     */
    @Before
    public void freshState() {
        PlayerService.playing = true;
        PlayerService.replayVideo = false;
        PlayerService.playNextRequested = false;
        PlayerService.playPreviousRequested = false;
        PlaybackState.playMode = 0;
    }

    /** Chooses the video, taps Popup on the player screen and runs the service it starts. */
    private void popup(String name) throws Exception {
        File video = Screens.video(tmp.getRoot(), name, 1000);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaItemHelper.lastVideoPath = video.getPath();
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        // Popup finishes the player screen and starts the service.
        activity.findViewById(R.id.popup).performClick();
        assertTrue(activity.isFinishing());
        // As the system does: stopping the service destroys a running floating player before the new start.
        if (shadowOf(activity).getNextStoppedService() != null && controller != null) stop();
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals("renlevex.xxxvideoplayer.action.playingweb", started.getAction());
        // Start id 1; later commands use id 2 on the same controller.
        controller = Robolectric.buildService(PlayerService.class, started).create().startCommand(0, 1);
        service = controller.get();
        // Idles the main looper so the service's posted setup runs before assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void stop() {
        // Destroying runs onDestroy, which removes the windows, as the teardown tests show.
        controller.destroy();
        controller = null;
    }

    private void command(String action) {
        // Reusing the controller delivers onStartCommand to the same instance that popup created.
        controller.withIntent(new Intent(service, PlayerService.class).setAction(action)).startCommand(0, 2);
    }

    private static int drawableOf(ImageView view) {
        // Gives the resource id the drawable was created from, so it can be compared with
        // R.drawable values.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private List<View> windows() {
        // The shadow lists the views added to the window manager and not yet removed.
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews();
    }

    /** The floating player's four windows as they stand now: head, player, close target and its background. */
    private static List<View> playerWindows() {
        // The statics are read at call time, so a list saved before a second popup still holds the
        // old views.
        return Arrays.asList(PlayerService.headLayout, PlayerService.playerLayout, PlayerService.closeLayout,
                PlayerService.closeBackgroundLayout);
    }

    @Test
    public void popupShowsANotificationTheHeadAndThePlayerWhichPlaysTheVideo() throws Exception {
        popup("Sunset.mp4");
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The foreground notification is also posted under id 101 through the service's
        // notification manager.
        assertEquals(notification, shadowOf(PlayerService.notificationManager).getNotification(101));
        View small = notification.contentView.apply(service, new FrameLayout(service));
        View large = notification.bigContentView.apply(service, new FrameLayout(service));
        assertEquals("Sunset.mp4", ((TextView) small.findViewById(R.id.author)).getText().toString());
        assertEquals("Sunset.mp4", ((TextView) large.findViewById(R.id.title)).getText().toString());
        assertTrue(windows().containsAll(playerWindows()));

        assertEquals(MediaItemHelper.lastVideoPath, shadowOf(PlayerService.videoView).getVideoURIString());
        // Preparation has to be fired by hand; only after it does the video play.
        shadowOf(PlayerService.videoView).getOnPreparedListener().onPrepared(null);
        assertTrue(PlayerService.videoView.isPlaying());
    }

    @Test
    public void notificationButtonsPlayPauseSkipAndStop() throws Exception {
        popup("Sunset.mp4");
        shadowOf(PlayerService.videoView).getOnPreparedListener().onPrepared(null);
        // With replayVideo set, play pauses and clears the flag; a second play resumes.
        PlayerService.replayVideo = true;
        command("renlevex.xxxvideoplayer.action.play");
        assertFalse(PlayerService.videoView.isPlaying());
        assertFalse(PlayerService.replayVideo);
        command("renlevex.xxxvideoplayer.action.play");
        assertTrue(PlayerService.videoView.isPlaying());

        // In playMode 0, next sets no request. In playMode 1, prev and next each set only their
        // own flag.
        command("renlevex.xxxvideoplayer.action.next");
        assertFalse(PlayerService.playNextRequested);
        PlaybackState.playMode = 1;
        command("renlevex.xxxvideoplayer.action.prev");
        assertTrue(PlayerService.playPreviousRequested);
        assertFalse(PlayerService.playNextRequested);
        command("renlevex.xxxvideoplayer.action.next");
        assertTrue(PlayerService.playNextRequested);

        command("renlevex.xxxvideoplayer.action.stopplayingweb");
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void theEndOfAVideoStopsWithRepeatNoneAndPlaysAgainWithRepeatOne() throws Exception {
        popup("Sunset.mp4");
        VideoView video = PlayerService.videoView;
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        // With repeat none, the end of the video stops playing; play resumes it.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertFalse(PlayerService.playing);
        command("renlevex.xxxvideoplayer.action.play");
        assertTrue(PlayerService.playing);
        assertTrue(video.isPlaying());

        ImageView repeat = PlayerService.playerLayout.findViewById(R.id.repeat_type);
        // Two clicks go from none through repeat to repeat one (state 2).
        repeat.performClick();
        repeat.performClick();
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(PlayerService.playing);
        // With repeat one, the end of the video keeps playing, and the video's previous state is
        // START, so it restarts.
        assertEquals(ShadowVideoView.START, shadowOf(video).getPrevVideoState());
        command("renlevex.xxxvideoplayer.action.play");
        assertFalse(video.isPlaying());
        assertFalse(PlayerService.replayVideo);
    }

    @Test
    public void aSecondPopupReplacesTheFloatingPlayerAndStopRemovesAllOfIt() throws Exception {
        popup("Sunset.mp4");
        List<View> first = playerWindows();
        // The second popup replaces every window of the first, and its notification names the new
        // video.
        popup("Rain.mp4");
        for (View window : first) assertFalse(windows().contains(window));
        assertTrue(windows().containsAll(playerWindows()));
        View small = shadowOf(service).getLastForegroundNotification().contentView.apply(service, new FrameLayout(service));
        assertEquals("Rain.mp4", ((TextView) small.findViewById(R.id.author)).getText().toString());

        List<View> second = playerWindows();
        // The stop action only calls stopSelf; the windows go when stop destroys the service.
        command("renlevex.xxxvideoplayer.action.stopplayingweb");
        assertTrue(shadowOf(service).isStoppedBySelf());
        stop();
        for (View window : second) assertFalse(windows().contains(window));
    }

    @Test
    public void tappingTheHeadDocksItAndBringsThePlayerBackAndDraggingMovesBoth() throws Exception {
        popup("Sunset.mp4");
        View head = PlayerService.headLayout.findViewById(R.id.song_icon);
        View hidden = PlayerService.playerLayout.findViewById(R.id.view_to_hide);
        // Each tap on the head toggles view_to_hide between GONE and VISIBLE.
        Screens.touch(head, 10, 10, 10, 10);
        assertEquals(View.GONE, hidden.getVisibility());
        Screens.touch(head, 10, 10, 10, 10);
        assertEquals(View.VISIBLE, hidden.getVisibility());

        WindowManager.LayoutParams headAt = (WindowManager.LayoutParams) PlayerService.headLayout.getLayoutParams();
        int x = headAt.x, y = headAt.y;
        // A drag from (10, 10) to (30, 40) moves the head by dx 20 and dy 30. The player window
        // follows at the head's y plus headHeight.
        Screens.touch(head, 10, 10, 30, 40, 30, 40);
        assertEquals(x + 20, headAt.x);
        assertEquals(y + 30, headAt.y);
        assertEquals(headAt.y + service.headHeight, ((WindowManager.LayoutParams) PlayerService.playerLayout.getLayoutParams()).y);
        // Dragging 510 px left would take x below 0, but it ends at 0.
        Screens.touch(head, 10, 10, -500, 10, -500, 10);
        assertEquals(0, headAt.x);
    }

    @Test
    public void droppingTheHeadOnTheCloseTargetStopsTheService() throws Exception {
        popup("Sunset.mp4");
        View head = PlayerService.headLayout.findViewById(R.id.song_icon);
        Screens.touch(head, 10, 10, 10, 10);
        int[] target = new int[2];
        // The difference between the close target's screen position and the head's position moves
        // the head's origin onto the target.
        service.closeImageLayout.getLocationOnScreen(target);
        WindowManager.LayoutParams headAt = (WindowManager.LayoutParams) PlayerService.headLayout.getLayoutParams();
        float dx = target[0] - headAt.x, dy = target[1] - headAt.y;
        // Releasing there stops the service.
        Screens.touch(head, 10, 10, 10 + dx, 10 + dy, 10 + dx, 10 + dy);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void repeatButtonCyclesItsThreeStatesAndIsReadBackAtTheNextStart() throws Exception {
        popup("Sunset.mp4");
        ImageView repeat = PlayerService.playerLayout.findViewById(R.id.repeat_type);
        assertEquals(R.drawable.ic_repeat_none, drawableOf(repeat));
        repeat.performClick();
        assertEquals(R.drawable.ic_repeat, drawableOf(repeat));
        repeat.performClick();
        assertEquals(R.drawable.ic_repeat_one, drawableOf(repeat));
        // Repeat one is stored as 2 under repeat_type.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(service).getInt("repeat_type", 0));
        stop();

        // Resetting the static shows that the 2 seen after the next popup is read back from
        // preferences.
        PlaybackState.repeatType = 0;
        popup("Rain.mp4");
        repeat = PlayerService.playerLayout.findViewById(R.id.repeat_type);
        assertEquals(2, PlaybackState.repeatType);
        assertEquals(R.drawable.ic_repeat_one, drawableOf(repeat));
        // From repeat one, one more click wraps to none.
        repeat.performClick();
        assertEquals(R.drawable.ic_repeat_none, drawableOf(repeat));
    }

    @Test
    public void fullWidthButtonSwitchesBetweenScreenWidthAndTheFirstWidth() throws Exception {
        popup("Sunset.mp4");
        ImageView fullWidth = PlayerService.playerLayout.findViewById(R.id.entire_width);
        WindowManager.LayoutParams playerAt = (WindowManager.LayoutParams) PlayerService.playerLayout.getLayoutParams();
        // The first width is recorded at start and must be positive.
        int first = service.defaultPlayerWidth;
        assertTrue(first > 0);
        // The first click sets MATCH_PARENT with the exit icon; the second restores the first
        // width and the plain icon.
        fullWidth.performClick();
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, playerAt.width);
        assertEquals(R.drawable.ic_entire_width_exit, drawableOf(fullWidth));
        fullWidth.performClick();
        assertEquals(first, playerAt.width);
        assertEquals(R.drawable.ic_entire_width, drawableOf(fullWidth));
    }

    @Test
    public void stoppingRemovesTheWindowsAndAdvancesTheCount() throws Exception {
        popup("Sunset.mp4");
        List<View> shown = playerWindows();
        stop();
        for (View window : shown) assertFalse(windows().contains(window));
        // The default of 5 tells a missing key apart; count reads 0 after the first stop and 1
        // after the second.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(service).getInt("count", 5));
        popup("Rain.mp4");
        stop();
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(service).getInt("count", 5));
    }
}
