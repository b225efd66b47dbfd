/*
 * Logs its arguments joined by single spaces under the tag LogUtils.
 */
package notification;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {

    public static void d(Object... parts) {
        Log.d("LogUtils", TextUtils.join(" ", parts));
    }
}
