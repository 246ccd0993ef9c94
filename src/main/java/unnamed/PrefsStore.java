/*
 * Wraps a private SharedPreferences file named after the app's name resource and offers string
 * reads and writes through one shared instance. getInstance has to be called before putString,
 * because it sets the static context and file name that both methods use.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import renlevex.xxxvideoplayer.R;

public class PrefsStore
{

    private static PrefsStore instance;

    private static Context appContext;

    public static String appName;

    public static PrefsStore getInstance(Context context)
    {
        // Every call replaces the stored context with the caller's application context, so no
        // finished activity is kept.
        appContext = context.getApplicationContext();
        // The file name comes from this resource, so every caller reads and writes the same
        // preferences file.
        appName = appContext.getString(R.string.app_name);

        if (null == instance)
        {
            instance = new PrefsStore();
        }
        // Return the instance
        return instance;
    }


    public String getString(String key)
    {
        // Returns an empty string when no context has been set or the key is absent, so a missing
        // key cannot be told apart from a stored empty value.
        String value="";
        if(appContext!=null)
        {
            SharedPreferences preferences=appContext.getSharedPreferences(appName,appContext.MODE_PRIVATE);
            value = preferences.getString(key, "");
        }
        return value;
    }

    public void putString(String key, String value)
    {
        SharedPreferences.Editor preferences = appContext.getSharedPreferences(appName, appContext.MODE_PRIVATE).edit();
        preferences.putString(key, value);
        // commit writes synchronously and blocks the calling thread until the write is done.
        preferences.commit();
    }
}
