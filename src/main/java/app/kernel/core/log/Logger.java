/*
 * Writes debug-level Android log lines; logConfig uses the fixed tag "Core::" and adds a prefix to
 * the text.
 */
package app.kernel.core.log;

import android.util.Log;

/** The kernel's log lines. */
public class Logger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logConfig(String config) {
        Log.d("Core::", "luck config: " + config);
    }
}
