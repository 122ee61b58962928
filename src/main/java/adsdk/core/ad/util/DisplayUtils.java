package adsdk.core.ad.util;

import android.content.Context;
import android.content.res.Resources;

public class DisplayUtils {

    public static int dpToPx(float dp) {
        // Uses the system display density, not a Context's, and adding 0.5 rounds positive values
        // to the nearest pixel. For example, 10 dp at density 2.75 is 27.5 + 0.5, which gives 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
