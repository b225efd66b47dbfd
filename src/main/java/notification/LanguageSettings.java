/*
 * Stores the chosen language index through PrefsUtils and applies it as the process default locale
 * and as the context's resource configuration. It can also restart the main task so the screens
 * are built again. MyApp.onCreate calls applyLanguage.
 */
package notification;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.belvemex.cleaner.android.m.m.MainActivity;

import java.util.Locale;

/**
 * The chosen language, stored as its index in R.array.a; index 0 is the system's language.
 */
public class LanguageSettings {
    // In R.array.a's order
    private static final Locale[] LOCALES = {null, Locale.ENGLISH, new Locale("es")};

    public static int getSelectedLanguage() {
        // Stored as a long, hence the cast; 0 when nothing has been stored.
        return (int) PrefsUtils.getLong("language_index", 0);
    }

    public static void setSelectedLanguage(int index) {
        PrefsUtils.putLong("language_index", index);
    }

    /**
     * Sets the chosen locale as the default and on the context's resources.
     */
    public static void applyLanguage(Context context) {
        int index = getSelectedLanguage();
        // Index 0 takes the device locale from the system resources, not the app's possibly
        // overridden one.
        Locale locale = index == 0 ? Resources.getSystem().getConfiguration().locale : LOCALES[index];
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /**
     * Restarts the main screen's task, so that the screens open again in the chosen language.
     */
    public static void refreshLanguage(Context context) {
        // CLEAR_TASK only works together with NEW_TASK, and it drops every screen of the old task.
        context.startActivity(new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
