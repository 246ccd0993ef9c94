package renlevex.xxxvideoplayer.notiGCM;

import android.content.Intent;

import unnamed.ajr;

public class InstanceIdListenerService extends ajr {

	@Override
	public void a() {
		// Token handling is handed to RegistrationIntentService, which reuses a stored token when
		// one exists.
		Intent intent = new Intent(this, RegistrationIntentService.class);
		startService(intent);
	}

}
