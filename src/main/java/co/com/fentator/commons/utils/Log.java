/*
 * Forwards each call to android.util.Log at the same level, with the same tag, message and
 * throwable, and does no filtering.
 */
package co.com.fentator.commons.utils;

/**
 * The app's log, written to Android's log.
 */
public class Log {

    public static void debug(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static void debug(String tag, String message, Throwable throwable) {
        android.util.Log.d(tag, message, throwable);
    }

    public static void warn(String tag, String message) {
        android.util.Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        android.util.Log.e(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
    }
}
