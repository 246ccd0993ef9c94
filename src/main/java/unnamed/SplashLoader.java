/*
 * Fetches a JSON configuration from a remote endpoint with Volley, caches the raw response in
 * preferences, copies the privacy and ac links into AppConfig and turns the "data" array into
 * ItemInfo entries. The context passed to fetchSplash has to implement OnAppsLoadedListener,
 * because the result is delivered to it through a cast. Each failure path, whether setup, network
 * or parsing, hands that listener null instead, so the caller always hears back exactly once.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.u.securekeys.SecureEnvironment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashLoader
{
    private OnAppsLoadedListener listener;
    public interface OnAppsLoadedListener
    {
        public void onAppsLoaded(ArrayList<ItemInfo> apps);
    }
    private PrefsStore prefs;
    /**
     * All or nothing: if any element lacks one of the three keys, the whole result is null rather
     * than a partial list.
     */
    public ArrayList<ItemInfo> parseApps(JSONArray array)
    {
        ArrayList<ItemInfo>apps=new ArrayList<>();

        try
        {
            for(int i=0;i<array.length();i++)
            {
                ItemInfo info=new ItemInfo();
                info.setLabel(array.getJSONObject(i).getString("application_name"));
                info.setSubtitle(array.getJSONObject(i).getString("application_link"));
                info.setImagePath(array.getJSONObject(i).getString("icon_link"));
                apps.add(info);
            }
        }
        catch (Exception e)
        {
            apps=null;
        }

        return apps;
    }

    public void fetchSplash(final Context context, String bundle, final boolean isExit)
    {
        // Sets up PrefsStore's context and file name before the response handler writes to it.
        prefs = PrefsStore.getInstance(context);

        try
        {
            // A new request queue is created on every call.
            RequestQueue queue = Volley.newRequestQueue(context);
            String baseUrl = SecureEnvironment.getString("api_splash");
            // The base URL comes from the key store; the bundle and a fixed path segment are
            // appended to it.
            String url=baseUrl+bundle+"/83";

            JSONObject jsonObject = new JSONObject();
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, jsonObject, new Response.Listener<JSONObject>()
            {
                @Override
                public void onResponse(JSONObject response)
                {
                    try
                    {
                        // isExit chooses the preference key for the cached response, so the exit
                        // and splash responses are stored separately.
                        if(isExit)
                        {
                            prefs.putString("exit_json", response.toString());
                        }

                        else
                        {
                            prefs.putString("splash_json", response.toString());
                        }

                        if(response!=null)
                        {

                            // getString throws when a key is missing, which jumps to the catch
                            // below and reports null, so both links must be present.
                            AppConfig.privacyLink=response.getString("privacy_link");
                            AppConfig.acLink=response.getString("ac_link");

                            JSONArray appsArray=response.getJSONArray("data");
                            if(appsArray!=null)
                            {
                                listener = (OnAppsLoadedListener) context;

                                // parseApps may itself return null, and that null is passed on
                                // unchanged.
                                listener.onAppsLoaded(parseApps(appsArray));
                            }
                        }

                        else
                        {
                            listener = (OnAppsLoadedListener) context;
                            listener.onAppsLoaded(null);
                        }

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        listener = (OnAppsLoadedListener) context;
                        listener.onAppsLoaded(null);
                    }
                }
            }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    // Network and HTTP failures arrive here; the listener still gets null so the
                    // caller can go on without the list.
                    Log.e("Error","Error: "+error.getMessage());
                    listener = (OnAppsLoadedListener) context;
                    listener.onAppsLoaded(null);
                }
            });

            queue.add(jsonObjectRequest);
        }
        catch (Exception e)
        {
            // Failures while building or queueing the request are reported the same way, but
            // synchronously on the caller's thread.
            e.printStackTrace();
            listener = (OnAppsLoadedListener) context;
            listener.onAppsLoaded(null);
        }
    }
}
