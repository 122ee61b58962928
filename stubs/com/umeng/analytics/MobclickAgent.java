package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/** Stand-in for UMeng analytics: events are logged on this machine instead of being sent. */
public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEvent(Context context, String eventId) {
        // Logged, not sent as UMeng does.
        Log.i("MobclickAgent", "event " + eventId);
    }
}
