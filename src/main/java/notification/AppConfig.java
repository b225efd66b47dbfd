/*
 * A lazily built singleton that reads three feature flags from the application's bool resources
 * once, on the first getInstance. Later configuration changes are not read again.
 */
package notification;

import android.content.res.Resources;

import com.belvemex.cleaner.android.R;
import com.leritas.app.MyApp;

/**
 * The settings that the app's server would send, read from the bool resources instead. The one
 * object serves as both the function control and the constants.
 */
public class AppConfig {
    private static AppConfig instance;

    public boolean firstCleanSwitch;
    public boolean showNotificationManagement;
    public boolean showMainNotificationButton;

    private AppConfig(Resources res) {
        firstCleanSwitch = res.getBoolean(R.bool.first_clean_switch);
        showNotificationManagement = res.getBoolean(R.bool.show_notification_management);
        showMainNotificationButton = res.getBoolean(R.bool.show_main_notification_button);
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            // This needs MyApp's instance, so the first call must come after MyApp.onCreate has
            // set it.
            instance = new AppConfig(MyApp.getInstance().getResources());
        }
        return instance;
    }

    /**
     * Both accessors return this same object, so code asking for the control or for the constants
     * reads the same fields.
     */
    public AppConfig getFunctionControl() {
        return this;
    }

    public AppConfig getConsts() {
        return this;
    }

    public boolean isShowNotificationManagement() {
        return showNotificationManagement;
    }

    public boolean isShowMainNotificationButton() {
        return showMainNotificationButton;
    }
}
