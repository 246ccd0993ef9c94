/*
 * Receives GCM broadcasts and forwards each one to GCMNotificationIntentService under a wake lock
 * that stays held until that service calls completeWakefulIntent.
 */
package renlevex.xxxvideoplayer.notiGCM;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Explicitly specify that GCMNotificationIntentService will handle the intent.
        ComponentName comp = new ComponentName(context.getPackageName(),
                GCMNotificationIntentService.class.getName());
        // The incoming intent is sent on as it is, with only its component changed, so the extras
        // reach the service unchanged.
        startWakefulService(context, (intent.setComponent(comp)));

        setResultCode(Activity.RESULT_OK);
    }
}
