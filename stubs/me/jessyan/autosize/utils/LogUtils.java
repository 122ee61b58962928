package me.jessyan.autosize.utils;

import android.util.Log;

/** Stand-in for AndroidAutoSize's log helper (the library is not served): error lines to logcat. */
public class LogUtils {
    public static void e(String msg) {
        Log.e("AndroidAutoSize", String.valueOf(msg));
    }
}
