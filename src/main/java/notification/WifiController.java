/*
 * Keeps one process-wide Wi-Fi switch with a cached on/off flag, which toggle flips and passes to
 * WifiManager.
 */
package notification;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiController {
    private static WifiController instance;
    private final WifiManager wifiManager;
    private boolean enabled;

    private WifiController(Context context) {
        // Uses the application context, so the singleton does not hold on to an activity.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        refresh();
    }

    public static synchronized WifiController getInstance(Context context) {
        if (instance == null) {
            instance = new WifiController(context);
        }
        return instance;
    }

    /**
     * Flips the cached flag rather than a fresh reading; call refresh first if Wi-Fi may have
     * changed elsewhere.
     */
    public void toggle() {
        enabled = !enabled;
        wifiManager.setWifiEnabled(enabled);
    }

    public void refresh() {
        enabled = wifiManager.isWifiEnabled();
    }
}
