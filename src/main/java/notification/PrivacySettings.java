/*
 * Stores the consent checkbox state as privacy_enabled in the default preferences.
 */
package notification;

import com.leritas.app.MyApp;

/**
 * The state of the consent screen's checkbox.
 */
public class PrivacySettings {

    public static void setEnabled(boolean enabled) {
        PrefsUtil.putBoolean(MyApp.getInstance(), "privacy_enabled", enabled);
    }
}
