/*
 * Covers the notification cleaner. The listener stores notifications from apps whose stored status
 * is on, NotificationHelper posts a summary with their count and one entry per app, and the list
 * screen clears them. The tests also check the switch preference that gates notifyIfEnabled, where
 * a tap on the summary leads with and without listener access, and the welcome screen's path to
 * the access settings.
 */
package com.belvemex.cleaner.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvemex.cleaner.android.data.model.AppInfo;
import com.belvemex.cleaner.android.data.model.NotificationItem;
import com.leritas.app.modules.NotificationFuncRelevant.NotificationCollectorService;
import com.leritas.app.modules.NotificationFuncRelevant.NotificationListActivity;
import com.leritas.app.modules.NotificationFuncRelevant.NotificationWelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import notification.DatabaseHelper;
import notification.NotificationHelper;
import notification.NotificationRepository;

public class NotificationTest extends AppTest {
    private final NotificationHelper helper = NotificationHelper.Holder.getInstance();
    private final NotificationRepository repository = NotificationRepository.Holder.getInstance();

    @Test
    public void listenerCollectsOtherAppsAndSummaryShowsThem() {
        // Apps the listener should collect from are stored as on, and com.off as off.
        store("com.a", "on");
        store("com.b", "on");
        store("com.off", "off");
        grantNotificationAccess();
        NotificationCollectorService listener = Robolectric.setupService(NotificationCollectorService.class);
        // Posts for com.a twice, com.b, com.off and the app itself; only the three from apps that
        // are on are kept, the duplicate included.
        for (String app : new String[]{"com.a", "com.b", "com.a", "com.off", this.app.getPackageName()}) {
            listener.onNotificationPosted(posted(app));
        }

        assertEquals(3, repository.getNotifications().size());
        Notification summary = summary();
        View view = summary.contentView.apply(app, null);
        // vo shows the item count, 3.
        assertEquals("3", text(view, R.id.vo));
        assertEquals(app.getString(R.string.p5), text(view, R.id.vm));
        // One child per distinct app: com.a and com.b.
        assertEquals(2, ((ViewGroup) view.findViewById(R.id.vp)).getChildCount());
        // With access granted, tapping the summary opens the list with NotificationMng set to
        // clean.
        Intent tap = shadowOf(summary.contentIntent).getSavedIntent();
        assertEquals(NotificationListActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("clean", tap.getStringExtra("NotificationMng"));
        // Showing the summary is logged and its time is stored.
        assertLogged("NotiMNotiShow 1");
        assertTrue(prefs.getLong("notification_show_time", 0) > 0);
    }

    @Test
    public void oneAppShowsItsLabelAndTheSwitchStopsOnlyNotifyIfEnabled() {
        install("com.a", "Alpha", true, false);
        repository.add(new NotificationItem("com.a", "Alpha", "hi", 0));
        // With the switch off, notifyIfEnabled posts nothing, though refreshNotification below
        // still does.
        prefs.edit().putBoolean("notification_switch_state", false).apply();
        helper.notifyIfEnabled(app);
        assertNull(summary());

        helper.refreshNotification(app);
        View view = summary().contentView.apply(app, null);
        // A single app's label appears in w2.
        assertEquals("Alpha", text(view, R.id.w2));
        // Access was never granted in this test, so the tap opens the welcome screen.
        assertEquals(NotificationWelcomeActivity.class.getName(),
                shadowOf(summary().contentIntent).getSavedIntent().getComponent().getClassName());
        helper.cancelNotification();
        assertNull(summary());

        // Once com.a goes, only the app's own item is left, and no summary is posted for it.
        repository.add(new NotificationItem(app.getPackageName(), "Self", "own", 0));
        repository.removePackages(app, Collections.singletonList("com.a"));
        assertNull(summary());
    }

    @Test
    public void listScreenShowsItemsAndCleanEmptiesThem() {
        repository.add(new NotificationItem("com.a", "Alpha", "hello", 0));
        // The summary is posted so the clean button can be seen to cancel it.
        helper.refreshNotification(app);
        NotificationListActivity list = open(NotificationListActivity.class);
        // Each item reads as the app label, a colon, a space and the text.
        assertEquals("Alpha: hello", ((ListView) list.findViewById(R.id.notification_items)).getAdapter().getItem(0).toString());
        list.findViewById(R.id.notification_clean).performClick();
        assertTrue(repository.getNotifications().isEmpty());
        assertNull(summary());
        assertTrue(list.isFinishing());
    }

    @Test
    public void welcomeOpensSettingsAndGoesOnOnceGranted() {
        ActivityController<NotificationWelcomeActivity> welcome = Robolectric.buildActivity(NotificationWelcomeActivity.class).setup();
        welcome.get().findViewById(R.id.welcome_open).performClick();
        // The button opens the system's notification listener settings.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                shadowOf(welcome.get()).getNextStartedActivity().getAction());
        grantNotificationAccess();
        // Access is checked again on resume, when the user comes back from the settings.
        welcome.pause().resume();
        assertOpened(NotificationListActivity.class, welcome.get());
        assertTrue(welcome.get().isFinishing());
    }

    /**
     * Inserts a table row whose status decides whether the listener keeps that app's
     * notifications.
     */
    private void store(String packageName, String status) {
        AppInfo info = new AppInfo();
        info.setPackageName(packageName);
        info.setName(packageName);
        info.setStatus(status);
        DatabaseHelper.getInstance().getAppInfoDao().insert(info);
    }

    /**
     * The package is both the posting package and the op package, with id 1, no tag, uid and pid
     * 0, and post time 0.
     */
    private StatusBarNotification posted(String packageName) {
        Notification notification = new Notification.Builder(app, "c").setContentTitle("title").build();
        return new StatusBarNotification(packageName, packageName, 1, null, 0, 0, notification,
                Process.myUserHandle(), null, 0);
    }

    /**
     * Null when no summary is posted under this id.
     */
    private Notification summary() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0x11);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
