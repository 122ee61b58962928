package app.sdk.net.track.util;

import android.util.Log;

/** Stand-in for the ipd.dsp ad SDK internals: logs an SDK error. */
public class ErrorLogger {
    public static void logError(Throwable e) {
        Log.w("IPDDsp", "error", e);
    }
}
