/*
 * Robolectric tests that drive the browsing screens end to end. A temporary folder is filled with
 * video files through the Screens helpers, AlbumActivity is launched, and the visible RecyclerView
 * rows are read back and compared as strings. Opening a folder captures the intent that
 * AlbumActivity starts and builds MainActivity from it, so extras pass between the screens as they
 * would on a device. Each launch idles the main Looper so that work posted there finishes before
 * any assertion runs, and the search tests type into the toolbar's SearchView.
 */
package renlevex.xxxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import renlevex.xxxvideoplayer.activity.AlbumActivity;
import renlevex.xxxvideoplayer.activity.MainActivity;
import renlevex.xxxvideoplayer.activity.VideoActivity;
import unnamed.MediaItemHelper;

@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File movies;

    @Before
    public void device() throws Exception {
        movies = new File(tmp.getRoot(), "Movies");
        // 1572864 bytes is exactly 1.5 × 1048576, shown as 1.5 MB. beta's 20480 bytes show as 0.02
        // MB, and clip's 100 bytes show as 0.00, which the Camera test expects to be left out.
        File alpha = Screens.video(movies, "Alpha.mp4", 1572864);
        Screens.video(movies, "beta.mp4", 20480);
        Screens.video(new File(tmp.getRoot(), "Camera"), "clip.mp4", 100);
        // The launcher icon is copied next to Alpha.mp4 in Movies, and the listing test expects
        // the first row to carry a thumbnail drawable.
        Files.copy(new File("src/main/res/mipmap/ic_launcher.png").toPath(), new File(movies, "Alpha.png").toPath());
        // 65000 ms is 1 min 5 s, shown as 01:05. beta gets no duration and shows an empty string.
        ShadowMediaMetadataRetriever.addMetadata(alpha.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        Screens.network(true);
    }

    private AlbumActivity launch() {
        AlbumActivity activity = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        // Runs what the activity posted to the main Looper before the caller asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Albums come in bucket-id order, which follows the hash of the folder's path. */
    private static List<String> sorted(List<String> rows) {
        // Sorts in place and returns the same list, so the assertions do not depend on row order.
        Collections.sort(rows);
        return rows;
    }

    private static MenuItem search(android.app.Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.app_bar)).getMenu().findItem(R.id.action_search);
    }

    private static void type(MenuItem search, String query) {
        // The search view is expanded before setQuery is called. Passing false changes the text
        // without submitting it, so only the text-change filtering runs.
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery(query, false);
    }

    @Test
    public void albumListShowsEachFolderWithItsCountAndLeavesOutFoldersGoneFromDisk() throws Exception {
        // Created before deviceWithVideos and deleted after it, so the folder exists while that
        // setup runs and is gone from disk by launch.
        File gone = new File(tmp.getRoot(), "Gone");
        Screens.video(gone, "old.mp4", 10);
        Screens.deviceWithVideos(tmp.getRoot());
        new File(gone, "old.mp4").delete();
        gone.delete();
        AlbumActivity activity = launch();

        RecyclerView list = activity.findViewById(R.id.album_list);
        List<String> names = Screens.rows(list, R.id.gcTextViewServiceTitle);
        List<String> counts = Screens.rows(list, R.id.gcTextCounter);
        assertEquals(Arrays.asList("Camera", "Movies"), sorted(new ArrayList<>(names)));
        // The counter uses the same word for one video and for two videos.
        assertEquals("1 Video", counts.get(names.indexOf("Camera")));
        assertEquals("2 Video", counts.get(names.indexOf("Movies")));
        assertEquals(View.GONE, activity.findViewById(R.id.no_album_list).getVisibility());
    }

    /** Answers the pending request, which also ends it as the system does; no results means cancelled. */
    private static void answer(AlbumActivity activity, int... results) {
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        // Hands the result straight to the first fragment with request code 22, the code the
        // request was made with.
        activity.getSupportFragmentManager().getFragments().get(0).onRequestPermissionsResult(22,
                results.length == 0 ? new String[0] : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, results);
    }

    @Test
    public void albumsLoadOnceStoragePermissionIsGranted() throws Exception {
        // Registers a content provider under the media authority and indexes the temporary folder
        // into it.
        Robolectric.setupContentProvider(standin.MediaStoreProvider.class, "media").index(tmp.getRoot());
        AlbumActivity activity = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Collections.singletonList(Manifest.permission.READ_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));
        // Requests made through a support-library fragment carry extra bits above the low 16, so
        // only the low bits are compared with 22.
        assertEquals(22, request.requestCode & 0xffff);
        RecyclerView list = activity.findViewById(R.id.album_list);
        assertEquals(0, Screens.rows(list, R.id.gcTextViewServiceTitle).size());

        // Denied: asked again while the system still shows the dialog, not after "don't ask
        // again"; a cancelled request (empty arrays) asks nothing.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        answer(activity, PackageManager.PERMISSION_DENIED);
        ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        assertNotSame(request, again);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, false);
        answer(activity, PackageManager.PERMISSION_DENIED);
        answer(activity);
        assertSame(again, shadowOf(activity).getLastRequestedPermission());
        assertEquals(0, Screens.rows(list, R.id.gcTextViewServiceTitle).size());

        // The shadow application grants the permission before the answer arrives, so a later
        // permission check by the activity also passes.
        shadowOf(Screens.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(Arrays.asList("Camera", "Movies"), sorted(Screens.rows(list, R.id.gcTextViewServiceTitle)));
    }

    @Test
    public void albumSearchFiltersByNameIgnoringCaseAndCollapseRestores() throws Exception {
        Screens.deviceWithVideos(tmp.getRoot());
        AlbumActivity activity = launch();
        RecyclerView list = activity.findViewById(R.id.album_list);
        MenuItem search = search(activity);

        type(search, "MOV");
        assertEquals(Collections.singletonList("Movies"), Screens.rows(list, R.id.gcTextViewServiceTitle));
        // A query that matches nothing leaves the previous result on screen instead of showing an
        // empty list.
        type(search, "nothing matches");
        assertEquals(Collections.singletonList("Movies"), Screens.rows(list, R.id.gcTextViewServiceTitle));
        // An empty query brings back every folder.
        type(search, "");
        assertEquals(Arrays.asList("Camera", "Movies"), sorted(Screens.rows(list, R.id.gcTextViewServiceTitle)));
        type(search, "cam");
        // Collapsing the search while it is filtered to "cam" still restores both folders.
        search.collapseActionView();
        assertEquals(Arrays.asList("Camera", "Movies"), sorted(Screens.rows(list, R.id.gcTextViewServiceTitle)));
    }

    private MainActivity open(String album) throws Exception {
        Screens.deviceWithVideos(tmp.getRoot());
        AlbumActivity activity = launch();
        // The list is laid out so that getChildAt returns row views, and the album name's row
        // index picks the child to click.
        RecyclerView list = Screens.laidOut((RecyclerView) activity.findViewById(R.id.album_list));
        list.getChildAt(Screens.rows(list, R.id.gcTextViewServiceTitle).indexOf(album)).findViewById(R.id.ll_item).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // MainActivity is built from the captured intent, so it reads the same extras the click
        // put in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void openingAnAlbumListsItsVideosWithSizeDurationAndThumbnail() throws Exception {
        MainActivity main = open("Movies");
        assertEquals("Movies", ((Toolbar) main.findViewById(R.id.app_bar)).getTitle());
        RecyclerView list = main.findViewById(R.id.video_list);
        assertEquals(Arrays.asList("Alpha.mp4", "beta.mp4"), Screens.rows(list, R.id.filename));
        assertEquals(Arrays.asList("1.5 MB", "0.02 MB"), Screens.rows(list, R.id.filesize));
        assertEquals(Arrays.asList("01:05", ""), Screens.rows(list, R.id.fileduration));
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.thumbImage)).getDrawable());

        // The toolbar shows an up arrow, and the declared parent activity is AlbumActivity.
        assertTrue((main.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        Intent up = main.getSupportParentActivityIntent();
        assertEquals(AlbumActivity.class.getName(), up.getComponent().getClassName());
    }

    @Test
    public void aVideoWhoseSizeShowsAsZeroMegabytesIsLeftOut() throws Exception {
        // Camera holds only the 100-byte clip, whose size shows as 0.00 MB and drops it, so the
        // empty view is shown.
        MainActivity camera = open("Camera");
        assertEquals(0, Screens.rows((RecyclerView) camera.findViewById(R.id.video_list), R.id.filename).size());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.no_video_list).getVisibility());
    }

    @Test
    public void videoSearchFiltersByTitleAndCollapseRestores() throws Exception {
        MainActivity main = open("Movies");
        RecyclerView list = main.findViewById(R.id.video_list);
        MenuItem search = search(main);

        type(search, "ALP");
        assertEquals(Collections.singletonList("Alpha.mp4"), Screens.rows(list, R.id.filename));
        type(search, "zzz");
        // As with folders, a title query with no match keeps the last result on screen.
        assertEquals(Collections.singletonList("Alpha.mp4"), Screens.rows(list, R.id.filename));
        search.collapseActionView();
        assertEquals(Arrays.asList("Alpha.mp4", "beta.mp4"), Screens.rows(list, R.id.filename));
    }

    @Test
    public void choosingAVideoRemembersItAndStartsThePlayer() throws Exception {
        MainActivity main = open("Movies");
        RecyclerView list = Screens.laidOut((RecyclerView) main.findViewById(R.id.video_list));
        // Row 1 is beta.mp4, the second video in the list.
        list.getChildAt(1).findViewById(R.id.itemofvideo).performClick();

        // The chosen video's name and path end up in static fields on MediaItemHelper.
        assertEquals("beta.mp4", MediaItemHelper.lastVideoName);
        assertEquals(new File(movies, "beta.mp4").getPath(), MediaItemHelper.lastVideoPath);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void withoutVideosTheEmptyViewShows() {
        Screens.deviceWithVideos(tmp.getRoot());
        // Deleting and recreating the root leaves it empty on disk after the videos were set up,
        // so no folder survives the on-disk check.
        tmp.delete();
        tmp.getRoot().mkdirs();
        AlbumActivity activity = launch();
        assertTrue(activity.findViewById(R.id.no_album_list).getVisibility() == View.VISIBLE);
        assertEquals("No video folders found", ((TextView) activity.findViewById(R.id.no_album_list)).getText());
    }
}
