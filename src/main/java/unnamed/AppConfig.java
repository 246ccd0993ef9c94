/*
 * Holds process-wide settings and shared mutable values as static fields, along with input
 * validation patterns and a network check. privacyLink and acLink start as null and are filled in
 * by SplashLoader when its response arrives, so anything reading them earlier sees null.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class AppConfig
{
    public static String privacyLink;
    public static String acLink;
    public static String deviceIdKey = "DEVICE_ID";
    public static ArrayList<ItemInfo> apps=new ArrayList<>();
    public static ArrayList<ItemInfo> extraApps=new ArrayList<>();

    public static String appTitle="XXX Video Player";

    public static String playStoreUrl = "https://play.google.com/store/apps/details?id=com.example.videoplayer";

    /**
     * Read once, when the class is first loaded, and not refreshed afterwards.
     */
    public static String storageRoot = Environment.getExternalStorageDirectory().getPath();



    public static String shareTitle="XXX Video Player";
    public static String shareFolderName="My Creation";
    public static String shareImageFolder = ".ShareImage";

    public static ArrayList<String> stringList=new ArrayList<>();

    /**
     * Named in milliseconds, so 60000 is one minute.
     */
    public static int timeoutMs=60000;

    public static double progressRatio =0.0;
    public static int progressCount=0;
    public static double ratioSum=0.0;

    public static int counter = 0;
    public static int counterB = 0;
    public static int counterC = 0;
    public static boolean flag = false;


    // Pattern for Email Validation
    public static final Pattern emailPattern = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");

    // Pattern for Password Validation
    public static final Pattern passwordPattern = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)(?=.*[$@$!%*#?&])[A-Za-z\\d$@$!%*#?&]{6,}$");

    // Pattern For Phone Number Validation
    public static final Pattern phonePattern = Pattern.compile("^[7-9][0-9]{9}$");

    // Pattern for Alphabet Validation
    public static final Pattern alphaPattern = Pattern.compile("^[a-zA-Z]+$");


    public static Toast toast = null;

    /**
     * Returns true only when an active network is connected or connecting and the Wi-Fi or mobile
     * network also reports connected or connecting; any other active transport gives false.
     */
    public static boolean isNetworkAvailable(Context context)
    {
        boolean result = false;

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting())
        {
            android.net.NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            android.net.NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            result = mobile != null && mobile.isConnectedOrConnecting() || (wifi != null && wifi.isConnectedOrConnecting());
        }
        return result;
    }

}
