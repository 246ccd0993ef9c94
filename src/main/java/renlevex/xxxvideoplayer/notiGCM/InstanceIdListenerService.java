package renlevex.xxxvideoplayer.notiGCM;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.android.gms.iid.InstanceIDListenerService;

public class InstanceIdListenerService extends InstanceIDListenerService {

	@Override
	public void onTokenRefresh() {
		// The stored token is stale now: dropping it and the "gm" sent flag makes
		// RegistrationIntentService fetch the new token and send it to the server.
		PreferenceManager.getDefaultSharedPreferences(this).edit().remove("device_token").commit();
		getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().remove("gm").commit();
		Intent intent = new Intent(this, RegistrationIntentService.class);
		startService(intent);
	}

}
