package renlevex.xxxvideoplayer.notiGCM;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class InstanceIdListenerService extends InstanceIDListenerService {

	@Override
	public void onTokenRefresh() {
		// Token handling is handed to RegistrationIntentService, which reuses a stored token when
		// one exists.
		Intent intent = new Intent(this, RegistrationIntentService.class);
		startService(intent);
	}

}
