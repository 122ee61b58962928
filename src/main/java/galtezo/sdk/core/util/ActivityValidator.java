package galtezo.sdk.core.util;

import android.app.Activity;

/** Whether an ad may still be shown over the activity. */
public class ActivityValidator {
    public static boolean isValid(Activity activity) {
        return !activity.isDestroyed();
    }
}
