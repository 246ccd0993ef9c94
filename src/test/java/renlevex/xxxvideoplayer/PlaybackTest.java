/*
 * Drives the video screen and its player widget under Robolectric. The first test opens
 * VideoActivity on a generated file whose length the shadow media player reports, then checks, in
 * order, title visibility, tap-to-toggle controls, pause, seeking, swipe gestures, completion,
 * replay and back. The second test checks that a failing source reaches onError. The main looper
 * is idled after steps whose effects are asserted, so that work posted to it has run first.
 * Callback order is observed by swapping in a proxy that records each method name and then
 * forwards to the activity's own listener.
 */
package renlevex.xxxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import renlevex.xxxvideoplayer.activity.VideoActivity;
import renlevex.xxxvideoplayer.bettervideoplayer.BetterVideoPlayer;
import unnamed.MediaItemHelper;
import unnamed.PlayerEventAdapter;
import unnamed.PlayerEventListener;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Depth-first and pre-order: the root itself counts, children are searched in index order, and
     * the first match wins, so find(player, SeekBar.class) returns the first SeekBar met. Returns
     * null when no view of the type exists.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Passes each of the player's callbacks on to the activity's, noting its name. */
    private static List<String> recordCallbacks(BetterVideoPlayer player) throws Exception {
        // Reads the private field named "callback" by reflection. Renaming that field makes this
        // throw NoSuchFieldException. The field is read once, so this must be called after the
        // activity has installed its own listener.
        Field field = BetterVideoPlayer.class.getDeclaredField("callback");
        field.setAccessible(true);
        final Object activityCallback = field.get(player);
        final List<String> calls = new ArrayList<>();
        // Each call's name is appended before forwarding, so the list keeps call order and the
        // activity still reacts as it would without the proxy.
        player.setCallback((PlayerEventListener) Proxy.newProxyInstance(PlayerEventListener.class.getClassLoader(),
                new Class<?>[]{PlayerEventListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return method.invoke(activityCallback, args);
                }));
        return calls;
    }

    @Test
    public void theChosenVideoPlaysWithItsTitleControlsSeekingAndBack() throws Exception {
        // The file holds 1000 zero bytes; its content does not matter because the shadow player
        // supplies the media info for its path.
        File video = Screens.video(tmp.getRoot(), "Holiday clip.mp4", 1000);
        // MediaInfo(60000, 0) gives the file a 60000 ms duration and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Set before the activity is built, so that this is the video the activity opens and
        // titles.
        MediaItemHelper.lastVideoPath = video.getPath();
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = activity.findViewById(R.id.txtTitleName);
        BetterVideoPlayer player = activity.findViewById(R.id.player);
        SurfaceView surface = find(player, SurfaceView.class);

        // The title shows the file name, but it is hidden while playing with the controls hidden.
        assertEquals("Holiday clip.mp4", title.getText().toString());
        assertTrue(player.isPlaying());
        assertEquals(View.GONE, title.getVisibility());

        // Down and up at the same point (100, 100) make a tap, which toggles the controls; the
        // title's visibility follows them.
        Screens.touch(surface, 100, 100, 100, 100);
        assertTrue(player.isControlsShown());
        assertEquals(View.VISIBLE, title.getVisibility());
        Screens.touch(surface, 100, 100, 100, 100);
        assertFalse(player.isControlsShown());
        assertEquals(View.GONE, title.getVisibility());

        // The controls are shown first so the seek bar's container is present. A click on the seek
        // bar's grandparent toggles play or pause, so the test depends on that nesting.
        player.showControls();
        ((View) find(player, SeekBar.class).getParent().getParent()).performClick();
        assertFalse(player.isPlaying());

        SeekBar seekBar = find(player, SeekBar.class);
        // fromUser is true, as for a drag. Progress is in milliseconds, as the position check
        // shows: 30000 means 30 s.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 30000, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30000, player.getCurrentPosition());
        // Child 1 of the seek bar's parent shows the elapsed time as mm:ss, so 30000 ms reads
        // "00:30".
        assertEquals("00:30", ((TextView) ((ViewGroup) seekBar.getParent()).getChildAt(1)).getText().toString());

        // A horizontal swipe from x 100 through 250 to 400, with y fixed, seeks forward past
        // 30000.
        Screens.touch(surface, 100, 100, 250, 100, 400, 100, 400, 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.getCurrentPosition() > 30000);
        // A vertical drag down from y 100 to 500 lowers the window brightness below 0.5.
        Screens.touch(surface, 100, 100, 100, 300, 100, 500, 100, 500);
        assertTrue(activity.getWindow().getAttributes().screenBrightness < 0.5f);

        // Recording starts here, so only callbacks from this point are in the list.
        final List<String> calls = recordCallbacks(player);
        player.start();
        // Sixty seconds of looper time cover the 60000 ms duration. Playback reaches its end,
        // giving onStarted, onCompleted and onStopped in that order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(player.isPlaying());
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(Arrays.asList("onStarted", "onCompleted", "onStopped"), calls);

        // Cleared so that the replay's callbacks are checked on their own.
        calls.clear();
        // The first Button in the player's tree restarts the video: the position returns below
        // 1000 ms, and onStarted comes before onPrepared.
        find(player, Button.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        assertTrue(player.getCurrentPosition() < 1000);
        assertEquals(Arrays.asList("onStarted", "onPrepared"), calls);

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aSourceThatFailsToPrepareReachesOnError() {
        // A bare path with no scheme; toString gives the same string that the exception is
        // registered under.
        Uri source = Uri.parse("/sdcard/broken.mp4");
        // The shadow player throws this IOException when this data source is set.
        ShadowMediaPlayer.addException(DataSource.toDataSource(source.toString()), new IOException("unreadable"));
        BetterVideoPlayer player = new BetterVideoPlayer(Screens.app());
        // A one-element array lets the anonymous listener hand the exception back to the test.
        final Exception[] failure = new Exception[1];
        player.setCallback(new PlayerEventAdapter() {
            @Override
            public void onError(BetterVideoPlayer p, Exception e) {
                failure[0] = e;
            }
        });
        player.setSource(source);
        // No looper idle follows before the assertions, so the error must reach onError during
        // setSource or prepare itself.
        player.prepare();
        assertNotNull(failure[0]);
        assertEquals("unreadable", failure[0].getMessage());
    }
}
