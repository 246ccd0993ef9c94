/*
 * Tests the push-messaging path against a local ConfigServer. Registration posts the device token
 * to the URL held in the securekeys.api_main system property, a token refresh registers again, and
 * incoming push broadcasts become notifications built from their extras. Robolectric only records
 * services that the app starts, so run takes each recorded intent and drives the named
 * IntentService through create and startCommand. Work finished off the main thread is awaited with
 * Screens.waitFor, which idles the main looper between polls. @Before gives each test a new
 * server, an icon file, a connected network and a cleared LocalBroadcastManager singleton; @After
 * stops the server and clears the property.
 */
package renlevex.xxxvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import renlevex.xxxvideoplayer.activity.AlbumActivity;
import renlevex.xxxvideoplayer.notiGCM.GCMNotificationIntentService;
import renlevex.xxxvideoplayer.notiGCM.InstanceIdListenerService;
import renlevex.xxxvideoplayer.notiGCM.RegistrationIntentService;
import standin.ConfigServer;
import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ConfigServer server;

    @Before
    public void server() throws Exception {
        File files = tmp.newFolder("files");
        // Copies the launcher icon into the served folder, so that the icon URL in a push points
        // at a real PNG.
        Files.copy(new File("src/main/res/mipmap/ic_launcher.png").toPath(), new File(files, "icon.png").toPath());
        server = new ConfigServer(files);
        // Points the registration endpoint, read from this property, at the server's /register
        // path.
        System.setProperty("securekeys.api_main", server.url("/register"));
        // Connects the network before any service runs, since registration has to reach the
        // server.
        Screens.network(true);
        // The singleton would still deliver with an earlier test's application as its context.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    @After
    public void stopServer() {
        // Both the server and the property are undone after each test, so a later test cannot post
        // to a stopped server.
        server.stop();
        System.clearProperty("securekeys.api_main");
    }

    /** Runs the started service's intent as the system would. */
    private static void run(Intent started, Class<? extends android.app.IntentService> service) {
        // Fails clearly when the app started a different component than expected; a null intent,
        // meaning no service was started, fails here too.
        assertEquals(service.getName(), started.getComponent().getClassName());
        // Flags 0 and start id 1, as for a service's first start.
        Robolectric.buildIntentService(service, started).create().startCommand(0, 1);
    }

    @Test
    public void registrationSendsTheTokenOnceAndTellsTheFoldersScreen() throws Exception {
        // Launching the folders screen starts the registration service; the next line takes that
        // recorded intent and runs it.
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        run(shadowOf(album).getNextStartedService(), RegistrationIntentService.class);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(album);
        // Waits for both the single registration on the server and the saved sentTokenToServer
        // flag.
        Screens.waitFor(() -> server.registrations().size() == 1 && prefs.getBoolean("sentTokenToServer", false));
        String token = prefs.getString("device_token", null);
        // The saved token is also copied into AppConfig.deviceIdKey.
        assertEquals(token, AppConfig.deviceIdKey);
        // Overwriting the value and then sending registrationComplete shows that the folders
        // screen's local receiver sets deviceIdKey back to the token.
        AppConfig.deviceIdKey = "stale";
        LocalBroadcastManager.getInstance(album).sendBroadcast(new Intent("registrationComplete"));
        // A condition that is always true idles the main looper once, which delivers the local
        // broadcast.
        Screens.waitFor(() -> true);
        assertEquals(token, AppConfig.deviceIdKey);
        Map<String, String> form = server.registrations().get(0);
        assertEquals(token, form.get("device_token"));
        assertEquals("YOUR_APP_ID", form.get("app_id"));
        assertEquals("1", album.getSharedPreferences(album.getPackageName(), Context.MODE_PRIVATE).getString("gm", ""));

        // A second registration run must not post again: the server still counts one registration,
        // and the saved token is unchanged.
        run(new Intent(album, RegistrationIntentService.class), RegistrationIntentService.class);
        // The sleep gives any background post time to arrive, so that "none arrived" is
        // meaningful.
        Thread.sleep(500);
        Screens.waitFor(() -> true);
        assertEquals(1, server.registrations().size());
        assertEquals(token, prefs.getString("device_token", null));
    }

    @Test
    public void tokenRefreshRegistersTheNewToken() throws Exception {
        Context app = Screens.app();
        run(new Intent(app, RegistrationIntentService.class), RegistrationIntentService.class);
        Screens.waitFor(() -> server.registrations().size() == 1);
        String old = server.registrations().get(0).get("device_token");
        // The system replaces the install's token (kept by the InstanceID stand-in), then says so.
        app.getSharedPreferences("instance_id", Context.MODE_PRIVATE).edit().clear().commit();
        // The listener service starts RegistrationIntentService again; the next line runs that
        // recorded intent.
        Robolectric.buildService(InstanceIdListenerService.class).create().startCommand(0, 1);
        run(shadowOf(Screens.app()).getNextStartedService(), RegistrationIntentService.class);
        Screens.waitFor(() -> server.registrations().size() == 2);
        String fresh = server.registrations().get(1).get("device_token");
        assertNotEquals(old, fresh);
        assertEquals(fresh, PreferenceManager.getDefaultSharedPreferences(app).getString("device_token", null));
    }

    /**
     * Builds a RECEIVE broadcast whose extras are the play link, the icon URL on the server and
     * the message; app_name is left out when null. Idling the main looper lets the receiver run,
     * and the returned intent is the service it started.
     */
    private Intent push(String appName, String message) {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("play_link", "market://details?id=" + message)
                .putExtra("icon", server.url("/files/icon.png"))
                .putExtra("message", message);
        if (appName != null) push.putExtra("app_name", appName);
        Screens.app().sendOrderedBroadcast(push, null);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return shadowOf(Screens.app()).getNextStartedService();
    }

    /**
     * Inflates the notification's RemoteViews into a throwaway parent so that its texts and image
     * can be read.
     */
    private static View shown(Notification notification) {
        return notification.contentView.apply(Screens.app(), new FrameLayout(Screens.app()));
    }

    @Test
    public void pushesPostNotificationsWithTheirOwnTextsAndIconsAndIdsWrapAfterTwenty() throws Exception {
        NotificationManager manager = (NotificationManager) Screens.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The counter is fixed at 1 so the ids are predictable: the first push gets id 1 and the
        // second gets id 2.
        GCMNotificationIntentService.notificationCounter = 1;
        run(push("Alpha Cam", "first"), GCMNotificationIntentService.class);
        run(push("Beta Music", "second"), GCMNotificationIntentService.class);
        Screens.waitFor(() -> shadowOf(manager).size() == 2);

        View first = shown(shadowOf(manager).getNotification(1));
        assertEquals("Alpha Cam", ((TextView) first.findViewById(R.id.apkname)).getText().toString());
        assertEquals("first", ((TextView) first.findViewById(R.id.message)).getText().toString());
        // A non-null drawable shows that the icon fetched from the push's URL was set.
        assertTrue(((ImageView) first.findViewById(R.id.apkicon)).getDrawable() != null);
        View second = shown(shadowOf(manager).getNotification(2));
        assertEquals("Beta Music", ((TextView) second.findViewById(R.id.apkname)).getText().toString());
        // The notification's content intent opens the push's play_link.
        assertEquals("market://details?id=second",
                shadowOf(shadowOf(manager).getNotification(2).contentIntent).getSavedIntent().getDataString());

        // A push without app_name posts nothing: after the next push the total is 3 (two earlier
        // plus Gamma), and id 3 stays unused.
        run(push(null, "no name"), GCMNotificationIntentService.class);
        // With the counter at 20, Gamma gets id 20, and the counter then wraps back to 1.
        GCMNotificationIntentService.notificationCounter = 20;
        run(push("Gamma", "wraps"), GCMNotificationIntentService.class);
        Screens.waitFor(() -> shadowOf(manager).size() == 3);
        assertEquals("Gamma", ((TextView) shown(shadowOf(manager).getNotification(20)).findViewById(R.id.apkname)).getText().toString());
        assertEquals(1, GCMNotificationIntentService.notificationCounter);
        assertNull(shadowOf(manager).getNotification(3));
    }
}
