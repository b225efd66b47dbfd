/*
 * A started service that receives package changes and refresh requests as intent actions and
 * passes each one to the notification singletons, either on BackgroundExecutor's single worker
 * thread or directly. The static start helpers send an action through the application instance, so
 * callers need no Context of their own. It keeps no state and cannot be bound.
 */
package com.belvemex.cleaner.android.j;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.leritas.app.MyApp;

import java.util.Collections;

import notification.BackgroundExecutor;
import notification.DatabaseHelper;
import notification.NotificationHelper;
import notification.NotificationRepository;

/**
 * Keeps the app list and the summary notification up to date: an installed package is added to
 * the list, a removed one leaves it with its notifications, and ACTION_UPDATE_NOTIFICATION_BAR
 * refreshes the summary.
 */
public class MyService extends Service {

    public static void start(Intent intent) {
        MyApp.getInstance().startService(intent);
    }

    public static void start(String action) {
        start(new Intent(MyApp.getInstance(), MyService.class).setAction(action));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing extra leaves this null, and the handlers receive it as it is.
        final String packageName = intent != null ? intent.getStringExtra("packageName") : null;
        String action = intent != null ? intent.getAction() : null;
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            BackgroundExecutor.execute(() -> NotificationHelper.Holder.getInstance().addAppToCache(this, packageName));
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            // The row delete waits on the worker thread, while the package's collected
            // notifications are dropped at once on this thread.
            BackgroundExecutor.execute(() -> DatabaseHelper.getInstance().getAppInfoDao().deleteByPackage(packageName));
            NotificationRepository.Holder.getInstance().removePackages(this, Collections.singletonList(packageName));
        } else if ("ACTION_UPDATE_NOTIFICATION_BAR".equals(action)) {
            NotificationHelper.Holder.getInstance().refreshNotification(this);
        }
        // If the process is killed, the system does not recreate the service to redeliver
        // anything.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
