/*
 * A static facade whose logEvent variants all reduce to one varargs log call. Key events and
 * properties get a leading "key" or "property" word, and numbers are turned into text first.
 */
package notification;

import android.text.TextUtils;
import android.util.Log;

/**
 * There is no analytics service here: each event and property is written to the log under the
 * tag "Analytics", its parts separated by spaces.
 */
public class Analytics {

    public static void logEvent(String name) {
        log(name);
    }

    public static void logEvent(String name, String value) {
        log(name, value);
    }

    public static void logEvent(String name, String value, String extra) {
        log(name, value, extra);
    }

    public static void logKeyEvent(String name) {
        log("key", name);
    }

    public static void logEventWithValue(String category, String name, String label, long value) {
        log(category, name, label, String.valueOf(value));
    }

    public static void logEventWithValue(String name, String label, Long value, String extra) {
        // String.valueOf on a null Long gives "null", so the log line still forms.
        log(name, label, String.valueOf(value), extra);
    }

    public static void setProperty(String name, String value) {
        log("property", name, value);
    }

    private static void log(String... parts) {
        // TextUtils.join writes null parts as "null".
        Log.i("Analytics", TextUtils.join(" ", parts));
    }
}
