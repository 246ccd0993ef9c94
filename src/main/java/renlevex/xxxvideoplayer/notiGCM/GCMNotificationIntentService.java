/*
 * Handles GCM push intents passed on by GcmBroadcastReceiver. When the payload has play_link, icon
 * and app_name, it downloads the icon, builds a custom-layout notification that opens play_link
 * with ACTION_VIEW when tapped, and posts it. The static counter rotates notification ids.
 * onHandleIntent ends by calling completeWakefulIntent so the receiver's wake lock is released.
 */
package renlevex.xxxvideoplayer.notiGCM;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import renlevex.xxxvideoplayer.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.google.android.gms.gcm.GoogleCloudMessaging;

@TargetApi(android.os.Build.VERSION_CODES.CUPCAKE)
public class GCMNotificationIntentService extends IntentService {
    /**
     * Static, so it is shared by every intent this process handles; ids run 1 to 20, so the 21st
     * notification reuses id 1 and replaces the first.
     */
    public static int notificationCounter = 1;
    public static int defaultNotificationId = 111222;
    public GCMNotificationIntentService() {
        super("GcmIntentService");
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        gcm.getMessageType(intent);
        if (!extras.isEmpty()) {

            // Runs on the IntentService worker thread, so the icon download inside does not block
            // the main thread.
            showNotification(getApplicationContext(),extras);
            Log.i("GCMIntentService", "Received: " + extras.toString());
        }
        // Releases the wake lock that startWakefulService took in the receiver; without this call
        // the lock is held until its timeout.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void showNotification(Context context, Bundle extras) {

        // play_link, icon and app_name must all be present; if any is missing, no notification is
        // shown and nothing is logged.
        if (extras.getString("play_link") != null) {
            if (extras.getString("icon") != null) {
                if (extras.getString("app_name") != null) {
                    RemoteViews expandedView = new RemoteViews(getPackageName(),
                            R.layout.notification_layout);
                    try{
                        Bitmap bitmap = downloadBitmap(extras.getString("icon"));
                        expandedView.setImageViewBitmap(R.id.apkicon, bitmap);

                        expandedView.setTextViewText(R.id.apkname,
                                extras.getString("app_name"));

                        expandedView.setTextViewText(R.id.message,
                               extras.getString("message"));
                        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                        String playLink = extras.getString("play_link");
                        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                        viewIntent.setData(Uri.parse(playLink));
                        // With request code 0 and FLAG_UPDATE_CURRENT, intents are matched by
                        // filterEquals, which compares data. Each distinct play_link gets its own
                        // PendingIntent, while a repeated link reuses the existing one.
                        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                                viewIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                        // The vibrate pattern alternates off and on times in milliseconds: wait
                        // 100, vibrate 250, wait 100, vibrate 250.
                        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                                .setSound(sound).setVibrate(new long[]{100,250,100,250})
                                .setSmallIcon(R.mipmap.notification_icon).setTicker(extras.getString("app_name")).setAutoCancel(true)
                                .setContentIntent(contentIntent).setContent(expandedView);

                        NotificationManager notificationManager = (NotificationManager) getSystemService(
                                Context.NOTIFICATION_SERVICE);

                        // notify with an id already on screen replaces that notification instead
                        // of adding another one.
                        notificationManager.notify(notificationCounter, mBuilder.build());

                        if (notificationCounter == 20) // notification ids cycle from 1 to 20
                            notificationCounter = 1;
                        else
                            notificationCounter++;
                    }
                    catch (final Throwable t){
                        // Any failure, including in download or build, is only printed: no
                        // notification appears and the counter does not advance.
                        t.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Returns null when the URL is malformed or the connection fails, since both are IOExceptions.
     * It also returns null when the stream does not decode as an image.
     */
    public Bitmap downloadBitmap(String url) {
        Bitmap bitmap=null;
        try {
            URL iconUrl = new URL(url);
            HttpURLConnection con = (HttpURLConnection) iconUrl.openConnection();
            con.setDoInput(true);
            con.connect();
            BitmapFactory.decodeStream(con.getInputStream());

            InputStream input = iconUrl.openConnection().getInputStream();

            bitmap = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
