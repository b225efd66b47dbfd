/*
 * An eager singleton that answers membership from the blocked_packages string set in the app's
 * preferences, read again on every call.
 */
package notification;

import com.leritas.app.MyApp;

import java.util.Collections;

/**
 * The stored set of packages whose notifications are never managed.
 */
public class BlockedAppStore {
    private static final BlockedAppStore instance = new BlockedAppStore();

    public static BlockedAppStore getInstance() {
        return instance;
    }

    public boolean isBlocked(String packageName) {
        // A missing set counts as empty, so no package is blocked.
        return PrefsUtil.getPrefs(MyApp.getInstance())
                .getStringSet("blocked_packages", Collections.<String>emptySet()).contains(packageName);
    }
}
