/*
 * Holds notification items in one shared process-wide list, reached through the instance that
 * Holder creates when the class loads. Readers get a copy, and writers change the list in place.
 * removePackages also asks NotificationHelper to redraw its summary, so the shown notification
 * follows the list.
 */
package notification;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

import com.belvemex.cleaner.android.data.model.NotificationItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The notifications that the app's listener has collected from other apps.
 */
public class NotificationRepository {
    /**
     * Copy-on-write, so the listener, the screens and removePackages can use the list from
     * different threads and iterate over it without a ConcurrentModificationException.
     */
    private final List<NotificationItem> items = new CopyOnWriteArrayList<>();

    public static class Holder {
        private static final NotificationRepository instance = new NotificationRepository();

        public static NotificationRepository getInstance() {
            return instance;
        }
    }

    public List<NotificationItem> getNotifications() {
        // A copy, so callers may change or keep it without affecting the shared list.
        return new ArrayList<>(items);
    }

    public void add(NotificationItem item) {
        items.add(item);
    }

    public void clear() {
        items.clear();
    }

    /**
     * Whether the user has granted this app's listener notification access.
     */
    public boolean isListenerEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * Drops the items of the given packages and refreshes the summary notification.
     */
    public void removePackages(Context context, List<String> packageNames) {
        // The copy-on-write iterator walks a snapshot, so removing items inside the loop is
        // allowed; items added meanwhile are not looked at.
        for (NotificationItem item : items) {
            if (packageNames.contains(item.getPackageName())) {
                items.remove(item);
            }
        }
        // Runs even when nothing was removed.
        NotificationHelper.Holder.getInstance().refreshNotification(context);
    }
}
