/*
 * Writes a debug-level log line that joins message and detail with a space.
 */
package notification;

import android.util.Log;

public class DebugLog {

    public static void log(String tag, String message, String detail) {
        Log.d(tag, message + " " + detail);
    }
}
