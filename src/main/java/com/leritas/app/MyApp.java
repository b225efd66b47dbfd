/*
 * The application publishes itself as a static instance for code without a Context, then applies
 * the stored language and loads the app list.
 */
package com.leritas.app;

import android.app.Application;

import notification.LanguageSettings;
import notification.NotificationHelper;

public class MyApp extends Application {
    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the calls below, so anything they reach through getInstance finds it.
        instance = this;
        LanguageSettings.applyLanguage(this);
        NotificationHelper.Holder.getInstance().loadAppList(this);
    }
}
