/*
 * An immutable record of one collected notification, built by NotificationCollectorService and
 * kept in NotificationRepository. NotificationListActivity shows it through toString.
 */
package com.belvemex.cleaner.android.data.model;

/**
 * A notification collected from another app. Its text is how the list shows it.
 */
public class NotificationItem {
    private final String packageName;
    private final String appName;
    private final String title;
    /**
     * NotificationCollectorService always passes 0 here.
     */
    private final int iconResId;

    public NotificationItem(String packageName, String appName, String title, int iconResId) {
        this.packageName = packageName;
        this.appName = appName;
        this.title = title;
        this.iconResId = iconResId;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getIconResId() {
        return iconResId;
    }

    @Override
    public String toString() {
        // For collected entries this is the app's stored name, a colon and the notification's
        // title.
        return appName + ": " + title;
    }
}
