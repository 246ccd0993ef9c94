/*
 * Robolectric tests for the exit flow, the promoted-apps list, the privacy page and the ad banner.
 * A ConfigServer serves a JSON config and files from a temporary folder. Its base URL goes into a
 * system property, which the @After method clears again. Online tests wait for asynchronous loads
 * with Screens.waitFor. Offline tests seed the exit_json entry of PrefsStore so the screen builds
 * its list from that cache. The static AppConfig fields are reset and read directly.
 */
package renlevex.xxxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import com.google.android.gms.ads.AdView;

import renlevex.xxxvideoplayer.activity.AlbumActivity;
import renlevex.xxxvideoplayer.activity.ExitActivity;
import renlevex.xxxvideoplayer.activity.MainActivity;
import renlevex.xxxvideoplayer.activity.PivacyPolicyActivity;
import standin.ConfigServer;
import unnamed.AlbumInfo;
import unnamed.AppConfig;
import unnamed.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ConfigServer server;
    private String twoApps;

    @Before
    public void serverWithTwoApps() throws Exception {
        File files = tmp.newFolder("files");
        Files.copy(new File("src/main/res/mipmap/ic_launcher.png").toPath(), new File(files, "icon.png").toPath());
        server = new ConfigServer(files);
        String icon = server.url("/files/icon.png");
        // The config has a privacy link, an ac_link and two apps whose icons point at the server's
        // copy of the launcher icon.
        twoApps = "{\"privacy_link\":\"" + server.url("/files/privacy.html") + "\",\"ac_link\":\"ac\",\"data\":["
                + "{\"application_name\":\"Alpha Cam\",\"application_link\":\"market://details?id=alpha\",\"icon_link\":\"" + icon + "\"},"
                + "{\"application_name\":\"Beta Music\",\"application_link\":\"market://details?id=beta\",\"icon_link\":\"" + icon + "\"}]}";
        server.config(twoApps);
        // Points the splash endpoint key at the server. stopServer clears it so the setting does
        // not reach other test classes.
        System.setProperty("securekeys.api_splash", server.url("/splash/"));
        // The static list is reset so that apps from an earlier test do not carry over.
        AppConfig.extraApps = new ArrayList<>();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("securekeys.api_splash");
    }

    private static ExitActivity exitScreen() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return exit;
    }

    private static RecyclerView appList(ExitActivity exit) {
        return exit.findViewById(R.id.rvApplist);
    }

    /** Back on the open Folders screen, the exit screen the user sees, and its answer delivered back. */
    private static ExitActivity answer(AlbumActivity album, int button) {
        album.onBackPressed();
        ShadowActivity.IntentForResult asked = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(ExitActivity.class.getName(), asked.intent.getComponent().getClassName());
        // Folders asks with request code 101 and stays open while the exit screen is shown.
        assertEquals(101, asked.requestCode);
        assertFalse(album.isFinishing());
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, asked.intent).setup().get();
        // Pressing back on the exit screen leaves it open; one of the buttons has to answer.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        exit.findViewById(button).performClick();
        assertTrue(exit.isFinishing());
        // Delivers the exit screen's result code and intent back to Folders, as the system would.
        shadowOf(album).receiveResult(asked.intent, shadowOf(exit).getResultCode(), shadowOf(exit).getResultIntent());
        return exit;
    }

    @Test
    public void backOnFoldersOpensTheExitScreenWhereNoReturnsToTheFoldersAndYesLeaves() throws Exception {
        Screens.video(new File(tmp.getRoot(), "Movies"), "a.mp4", 10);
        Screens.deviceWithVideos(tmp.getRoot());
        Screens.network(false);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();

        ExitActivity exit = answer(album, R.id.no);
        // Choosing No cancels: Folders stays open and still lists Movies.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(exit).getResultCode());
        assertFalse(album.isFinishing());
        assertEquals(Arrays.asList("Movies"), Screens.rows(album.findViewById(R.id.album_list), R.id.gcTextViewServiceTitle));

        exit = answer(album, R.id.yes);
        // Choosing Yes returns RESULT_OK, and Folders finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());
        assertTrue(album.isFinishing());
    }

    @Test
    public void onlineTheExitScreenFetchesCachesAndShowsThePromotedApps() throws Exception {
        Screens.network(true);
        final ExitActivity exit = exitScreen();
        // The fetch completes later, so the test polls until the list has an adapter.
        Screens.waitFor(() -> appList(exit).getAdapter() != null);

        assertEquals(Arrays.asList("Alpha Cam", "Beta Music"), Screens.rows(appList(exit), R.id.appname));
        // The stored JSON may escape slashes as \/. Undoing that lets it match the raw config
        // text.
        assertEquals(twoApps, PrefsStore.getInstance(exit).getString("exit_json").replace("\\/", "/"));
        assertEquals(server.url("/files/privacy.html"), AppConfig.privacyLink);
        assertEquals("ac", AppConfig.acLink);
        final ImageView logo = Screens.laidOut(appList(exit)).getChildAt(0).findViewById(R.id.applogo);
        // The constant state of the launcher icon acts as the placeholder. A loaded icon gives the
        // logo a drawable with a different constant state.
        final Object placeholder = exit.getResources().getDrawable(R.mipmap.ic_launcher).getConstantState();
        Screens.waitFor(() -> logo.getDrawable() != null && logo.getDrawable().getConstantState() != placeholder);
    }

    @Test
    public void offlineTheExitScreenShowsTheCachedAppsAndNoneForAnEmptyList() {
        Screens.network(false);
        // Offline, the list comes from the cached exit_json string.
        PrefsStore.getInstance(Screens.app()).putString("exit_json", twoApps);
        assertEquals(Arrays.asList("Alpha Cam", "Beta Music"), Screens.rows(appList(exitScreen()), R.id.appname));

        PrefsStore.getInstance(Screens.app()).putString("exit_json", "{\"data\":[]}");
        // An empty data array leaves the list without an adapter.
        assertNull(appList(exitScreen()).getAdapter());
    }

    @Test
    public void tappingAPromotedAppOpensItsLinkOrSaysNothingCanOpenIt() {
        Screens.network(false);
        PrefsStore.getInstance(Screens.app()).putString("exit_json", twoApps);
        ExitActivity exit = exitScreen();
        View row = Screens.laidOut(appList(exit)).getChildAt(1);

        // Tapping the row opens its market link with ACTION_VIEW.
        row.findViewById(R.id.ll_app).performClick();
        Intent opened = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=beta", opened.getDataString());

        // With activity checking on, an intent that nothing resolves fails to start, and the get
        // button answers with a toast.
        shadowOf(Screens.app()).checkActivities(true);
        row.findViewById(R.id.getapk).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyPolicyOpensFromTheExitScreenAndKeepsWebLinksInside() {
        Screens.network(false);
        ExitActivity exit = exitScreen();
        exit.findViewById(R.id.privacy).performClick();
        Intent opened = shadowOf(exit).getNextStartedActivity();
        assertEquals(PivacyPolicyActivity.class.getName(), opened.getComponent().getClassName());

        // Set before the policy activity is built, because the WebView has already loaded its URL
        // by the end of setup.
        AppConfig.privacyLink = server.url("/files/privacy.html");
        PivacyPolicyActivity policy = Robolectric.buildActivity(PivacyPolicyActivity.class, opened).setup().get();
        WebView web = policy.findViewById(R.id.wvPrivacyPolicy);
        assertEquals(AppConfig.privacyLink, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Web pages stay inside the WebView. A mailto link is taken over and started as its own
        // activity.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://example.org/terms"));
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:privacy@example.org"));
        assertEquals("mailto:privacy@example.org", shadowOf(policy).getNextStartedActivity().getDataString());
        // An error code of -2 is passed along with a description, and the toast shows that
        // description.
        client.onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", AppConfig.privacyLink);
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());

        // The back control finishes the policy screen.
        policy.findViewById(R.id.backWeb).performClick();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void theBannerShowsOnlyWhileTheNetworkIsUp() throws Exception {
        Screens.network(false);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        assertEquals(View.GONE, album.findViewById(R.id.adView).getVisibility());

        Screens.network(true);
        // Turning the network on changes the banner in an activity that is already open, without a
        // relaunch.
        assertEquals(View.VISIBLE, album.findViewById(R.id.adView).getVisibility());
        // Reads AdView's private request field by reflection. A non-null value means an ad request
        // was attached.
        Field request = AdView.class.getDeclaredField("request");
        request.setAccessible(true);
        assertNotNull(request.get(album.findViewById(R.id.adView)));

        Screens.network(false);
        assertEquals(View.GONE, album.findViewById(R.id.adView).getVisibility());
        AlbumInfo movies = new AlbumInfo();
        movies.name = "Movies";
        // An AlbumInfo with only a name set is enough to build MainActivity for the banner check.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Screens.app(), MainActivity.class).putExtra("albumData", movies)).setup().get();
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());

        Screens.network(true);
        // A fresh launch while online shows the banner and has an ad request from the start.
        album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        assertEquals(View.VISIBLE, album.findViewById(R.id.adView).getVisibility());
        assertNotNull(request.get(album.findViewById(R.id.adView)));
    }
}
