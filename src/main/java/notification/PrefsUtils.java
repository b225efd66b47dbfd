/*
 * Wraps the same default preferences as PrefsUtil but takes its context from MyApp.getInstance(),
 * so it works only once that instance exists.
 */
package notification;

import android.content.SharedPreferences;

import com.leritas.app.MyApp;

/**
 * The app's default preferences, for callers without a context at hand.
 */
public class PrefsUtils {

    /**
     * Looked up on every call rather than cached.
     */
    private static SharedPreferences prefs() {
        return PrefsUtil.getPrefs(MyApp.getInstance());
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        // With apply, later reads see the value at once, and the disk write follows later.
        prefs().edit().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
