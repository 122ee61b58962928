package galtezo.sdk.core.util;

import android.app.Activity;

public class ActivityValidator {

    public static boolean isValid(Activity activity) {
        return !activity.isDestroyed();
    }
}
