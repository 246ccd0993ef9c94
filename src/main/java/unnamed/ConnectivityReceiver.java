/*
 * Reacts to a broadcast by calling back into the screen given at construction: it refreshes ad
 * visibility for an AlbumActivity or reloads exit apps for an ExitActivity. Any other context gets
 * no action, and the intent's content is never read.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import renlevex.xxxvideoplayer.activity.AlbumActivity;
import renlevex.xxxvideoplayer.activity.ExitActivity;

public class ConnectivityReceiver extends WakefulBroadcastReceiver
{
    Context context;

    public ConnectivityReceiver(Context context)
    {
        this.context=context;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Checks the stored context, not the one passed into onReceive.
        if(this.context instanceof AlbumActivity)
        {
            ((AlbumActivity)this.context).updateAdVisibility();
        }

        if(this.context instanceof ExitActivity)
        {
            ((ExitActivity)this.context).loadExitApps();
        }
    }
}
