/*
 * A listener bound by the system. For each posted notification it looks up the sender in the
 * app_info table and acts only when the stored status is "on". It then stores a NotificationItem,
 * cancels the original and asks NotificationHelper to update the summary.
 */
package com.leritas.app.modules.NotificationFuncRelevant;

import android.app.Notification;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.belvemex.cleaner.android.data.model.AppInfo;
import com.belvemex.cleaner.android.data.model.NotificationItem;

import java.util.List;

import notification.DatabaseHelper;
import notification.NotificationHelper;
import notification.NotificationRepository;

/**
 * Collects the notifications of the apps whose stored status is "on": each goes into
 * NotificationRepository and leaves the status bar, and the summary notification is updated.
 */
public class NotificationCollectorService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        List<AppInfo> apps = DatabaseHelper.getInstance().getAppInfoDao().queryByPackage(sbn.getPackageName());
        // An app without a row counts as off. package_name is the table's primary key, so at most
        // one row comes back.
        if (apps.isEmpty() || !"on".equals(apps.get(0).getStatus())) {
            return;
        }
        // A missing title becomes the text "null" through String.valueOf below.
        CharSequence title = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE);
        NotificationRepository.Holder.getInstance().add(
                new NotificationItem(sbn.getPackageName(), apps.get(0).getName(), String.valueOf(title), 0));
        // Cancelled only after the item is stored. The key removes just this one notification.
        cancelNotification(sbn.getKey());
        NotificationHelper.Holder.getInstance().notifyIfEnabled(this);
    }
}
