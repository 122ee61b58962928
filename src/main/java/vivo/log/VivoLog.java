/*
 * Mirrors android.util.Log by passing every call through tag(), which puts "_V_" in front of the
 * caller's tag, and returns what Log returns. The level constants equal Log's priority values and
 * suit println and isLoggable.
 */
package vivo.log;

import android.util.Log;

public class VivoLog {

    public static final int ERROR = 6;
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int WARN = 5;
    public static final int ASSERT = 7;
    public static final int INFO = 4;
    public static final String TAG_PREFIX = "_V_";

    public static int wtf(String tag, Throwable tr) {
        return Log.wtf(tag(tag), tr);
    }

    /**
     * Formats the throwable's stack trace as text without logging it and without prefixing
     * anything.
     */
    public static String stackTrace(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    public static int v(String tag, String msg) {
        return Log.v(tag(tag), msg);
    }

    /**
     * The check runs against the prefixed tag, so log-level properties must name it with "_V_" in
     * front.
     */
    public static boolean isLoggable(String tag, int level) {
        return Log.isLoggable(tag(tag), level);
    }

    public static int d(String tag, String msg) {
        return Log.d(tag(tag), msg);
    }

    public static int d(String tag, String msg, Throwable tr) {
        return Log.d(tag(tag), msg, tr);
    }

    public static int v(String tag, String msg, Throwable tr) {
        return Log.v(tag(tag), msg, tr);
    }

    public static int w(String tag, String msg) {
        return Log.w(tag(tag), msg);
    }

    public static int w(String tag, String msg, Throwable tr) {
        return Log.w(tag(tag), msg, tr);
    }

    public static int wtf(String tag, String msg, Throwable tr) {
        return Log.wtf(tag(tag), msg, tr);
    }

    /**
     * priority takes one of the level constants above, from VERBOSE 2 through ASSERT 7.
     */
    public static int println(int priority, String tag, String msg) {
        return Log.println(priority, tag(tag), msg);
    }

    public static int w(String tag, Throwable tr) {
        return Log.w(tag(tag), tr);
    }

    /**
     * This is plain concatenation: a null origin yields "_V_null", and the prefix adds three
     * characters toward any tag length limit.
     */
    public static String tag(String origin) {
        return TAG_PREFIX + origin;
    }

    public static int e(String tag, String msg, Throwable tr) {
        return Log.e(tag(tag), msg, tr);
    }

    public static int i(String tag, String msg) {
        return Log.i(tag(tag), msg);
    }

    public static int e(String tag, String msg) {
        return Log.e(tag(tag), msg);
    }

    public static int i(String tag, String msg, Throwable tr) {
        return Log.i(tag(tag), msg, tr);
    }

    public static int wtf(String tag, String msg) {
        return Log.wtf(tag(tag), msg);
    }
}
