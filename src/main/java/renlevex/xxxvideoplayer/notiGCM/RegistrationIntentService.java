/*
 * Gets the GCM token, caches it in default preferences under device_token and in
 * AppConfig.deviceIdKey, then posts it once to the server URL from SecureEnvironment. The one-time
 * send is tracked by "gm" in the package-named preferences. The service finishes with a local
 * "registrationComplete" broadcast whether or not this succeeded. InstanceIdListenerService clears
 * device_token and "gm" on token refresh and restarts this service.
 */
package renlevex.xxxvideoplayer.notiGCM;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import renlevex.xxxvideoplayer.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.iid.InstanceID;
import com.u.securekeys.SecureEnvironment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AppConfig;

public class RegistrationIntentService extends IntentService {

	/**
	 * Static and assigned in checkRegistration. The Volley error callback reads it later, so
	 * checkRegistration must run before any request is sent.
	 */
	static SharedPreferences preferences;
	static SharedPreferences.Editor editor;

	String gmState;
	int gm_state = 0;
	private static final String[] TOPICS = { "global" };
	String deviceToken;

	public RegistrationIntentService() {
		super("RegIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);

		try {
			// A token cached by an earlier run is reused; getToken is called only when none is
			// stored.
			deviceToken = sharedPreferences.getString("device_token", null);

			AppConfig.deviceIdKey = deviceToken;

			if (deviceToken == null) {

				InstanceID instanceID = InstanceID.getInstance(this);
				// getToken makes a blocking network call, which is acceptable on this worker
				// thread. If it fails, the exception leads to sentTokenToServer being set to
				// false.
				deviceToken = instanceID.getToken(
						getString(R.string.gcm_defaultSenderId),
						"GCM", null);
				sharedPreferences.edit().putString("device_token", deviceToken)
						.apply();

				AppConfig.deviceIdKey = deviceToken;
			}

			handleToken(deviceToken);

			// Remember whether the token was handled.
			sharedPreferences.edit()
					.putBoolean("sentTokenToServer", true).apply();
		} catch (Exception e) {

			// Any exception from fetching or handling the token records false, so that failure can
			// be told apart from success.
			sharedPreferences.edit()
					.putBoolean("sentTokenToServer", false).apply();
		}

		// Sent after either branch, so a local receiver learns the run is finished whether the
		// flag is true or false.
		Intent registrationComplete = new Intent(
				"registrationComplete");
		LocalBroadcastManager.getInstance(this).sendBroadcast(
				registrationComplete);
	}

	/**
	 * Passes the registration token on to the registration check.
	 *
	 * @param token
	 *            The token.
	 */
	private void handleToken(String token) {
		checkRegistration(token);
	}

	// Sends the token to the server once, tracked by the "gm" preference ("0" = pending, "1" = sent).
	private void checkRegistration(String token) {

		preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		// A missing "gm" is read as "".
		gmState = preferences.getString("gm", "");

		if (gm_state == 0) {
			// First run example: "gm" goes from "" to "0", is sent, and becomes "1". Later runs
			// find "1" and skip sending.
			if (gmState.equals("")) {
				SharedPreferences.Editor editor = preferences.edit();

				editor.putString("gm", "0");
				editor.commit();
				gmState = preferences.getString("gm", "");
			}

		}

		// With no network nothing is sent and "gm" stays "0", so the next run of the service tries
		// again.
		if (isNetworkAvailable()) {
			try {

				if (gmState.equals("0")) {
					sendRegistrationToServer();
					editor = preferences.edit();

					// "gm" becomes "1" once the request is queued, not when the server answers. An
					// error response sets it back to "0", so the next run sends the token again.
					editor.putString("gm", "1");
					editor.commit();
				}

			} catch (Exception e) {
			}
		}

	}

	boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}

	private void sendRegistrationToServer() {

		try {

			// The endpoint URL comes from SecureEnvironment under "api_main" rather than from a
			// literal.
			String registerUrl = SecureEnvironment.getString("api_main");

			StringRequest registrationRequest = new StringRequest(Request.Method.POST, registerUrl,

					new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							try {

								Log.e("token add", "GCM add" + response);

								if ((response != null) && !(response.equals(""))) {
									JSONObject json = new JSONObject(response);

									json.getBoolean("status");
								}
							} catch (Exception e) {
								Log.e("error", " " + e.getMessage());

							}

						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {

					Log.e("error gcm add", " error " + error.getMessage());
					// Uses the static preferences set in checkRegistration; resetting to "0" makes
					// the token go out again on the next run.
					preferences.edit().putString("gm", "0").commit();

				}
			}) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("app_id", "YOUR_APP_ID");
					params.put("device_token", deviceToken);
					return params;
				}
			};
			// A new request queue is created on every call.
			Volley.newRequestQueue(this).add(registrationRequest); // queue the request

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("error gcm e", "error " + e.getMessage());
		}

	}

}
