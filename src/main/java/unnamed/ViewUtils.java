/*
 * Small view helpers: the screen width in pixels, a millisecond duration as clock text, and a
 * drawable looked up from a theme attribute.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ViewUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Each unit starts as a total, and the lower units subtract the whole higher ones: 3,725,000
     * ms is 1 h, 62 min and 3725 s, which becomes "01:02:05". knockDownRemaining adds a leading
     * minus sign.
     */
    public static String formatTime(long duration, boolean knockDownRemaining) {
        long hours = TimeUnit.MILLISECONDS.toHours(duration);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(duration);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(duration);

        if (hours > 0)
            return String.format(Locale.getDefault(), "%s%02d:%02d:%02d", knockDownRemaining ? "-" : "",
                    hours, minutes - TimeUnit.HOURS.toMinutes(hours), seconds - TimeUnit.MINUTES.toSeconds(minutes));
        else
            return String.format(Locale.getDefault(), "%s%02d:%02d", knockDownRemaining ? "-" : "",
                    minutes, seconds - TimeUnit.MINUTES.toSeconds(minutes));
    }

    public static Drawable getThemeDrawable(Context context, int res) {
        return resolveThemeDrawable(context, res, null);
    }

    private static Drawable resolveThemeDrawable(Context context, int res, Drawable def) {
            // Only one attribute is requested, so index 0 below refers to it.
            final TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{res});
            try {
                Drawable drawable = ta.getDrawable(0);
                // Falls back to def only when the theme gives no drawable and a default exists;
                // getThemeDrawable passes null, so an unset attribute yields null.
                return drawable != null || def == null ? drawable : def;
            } finally {
                // The finally block recycles the TypedArray even when getDrawable throws.
                ta.recycle();
            }
    }
}
