/*
 * Reads the system animation scales through the application's ContentResolver.
 */
package notification;

import android.content.ContentResolver;
import android.provider.Settings;

import com.leritas.app.MyApp;

public class AnimationPrefs {

    /**
     * False only when the system's animator and transition scales are both 0.
     */
    public static boolean isEnabled() {
        ContentResolver resolver = MyApp.getInstance().getContentResolver();
        // A missing setting counts as 1, which means enabled.
        return Settings.Global.getFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0
                || Settings.Global.getFloat(resolver, Settings.Global.TRANSITION_ANIMATION_SCALE, 1f) != 0;
    }
}
