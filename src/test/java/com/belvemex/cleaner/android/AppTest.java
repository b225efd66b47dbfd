/*
 * Gives every Robolectric test a fresh app state. Before each test it waits out earlier background
 * work, closes the database and clears the singleton fields by reflection, so they are rebuilt for
 * the new Application. Tests then drive the app through helpers that wait for background and
 * main-thread work, open screens, check started intents and analytics logs, grant notification
 * access and install fake packages.
 */
package com.belvemex.cleaner.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;

import com.leritas.app.modules.NotificationFuncRelevant.NotificationCollectorService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;

import notification.AppConfig;
import notification.BackgroundExecutor;
import notification.CameraTorch;
import notification.DatabaseHelper;
import notification.NotificationHelper;
import notification.NotificationRepository;
import notification.PrefsUtil;
import notification.WifiController;

/**
 * The app as Robolectric starts it for each test, with the singletons of an earlier test's app
 * dropped, and helpers that play the device's part.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Robolectric makes a new Application for each test, and prefs belongs to it.
     */
    protected final Application app = RuntimeEnvironment.getApplication();
    protected final SharedPreferences prefs = PrefsUtil.getPrefs(app);

    @Before
    public void dropEarlierApp() throws Exception {
        // Background work from earlier tests must finish before the database is closed and the
        // singletons are swapped; otherwise it could write into the new state.
        idle();
        DatabaseHelper.getInstance().close();
        // Null instance fields make the next getInstance call build a fresh object for this test's
        // app.
        for (Class<?> type : new Class<?>[]{AppConfig.class, DatabaseHelper.class, WifiController.class, CameraTorch.class}) {
            setInstance(type, null);
        }
        // The Holder instance is created only when its class loads, so a new helper built through
        // the private constructor is set instead of null.
        Constructor<NotificationHelper> helper = NotificationHelper.class.getDeclaredConstructor();
        helper.setAccessible(true);
        setInstance(NotificationHelper.Holder.class, helper.newInstance());
        // The repository keeps its Holder instance and is only emptied.
        NotificationRepository.Holder.getInstance().clear();
        // An empty listener list means notification access is not granted until a test calls
        // grantNotificationAccess.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
    }

    private static void setInstance(Class<?> type, Object value) throws Exception {
        Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Runs the background work and what it hands to the main thread, until both are done.
     */
    protected static void idle() throws InterruptedException {
        // Three rounds let work pass back and forth between threads: background work posts to the
        // main looper, and main-thread work may queue more background work.
        for (int i = 0; i < 3; i++) {
            CountDownLatch done = new CountDownLatch(1);
            BackgroundExecutor.execute(done::countDown);
            done.await();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Asserts that the screen started the given one, and returns that intent.
     */
    protected static Intent assertOpened(Class<?> expected, Activity from) {
        // Takes the next started intent off the shadow's queue, so repeated calls check starts in
        // order; if nothing was started, the call fails with a NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    protected static void assertLogged(String message) {
        // The message must match a log under the Analytics tag exactly, and it is also the failure
        // message.
        assertTrue(message, ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.equals(message)));
    }

    protected void grantNotificationAccess() {
        // NotificationManagerCompat reads the enabled listener packages from this setting, so the
        // app counts as granted once its listener's component is listed.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationCollectorService.class).flattenToString());
    }

    protected void install(String packageName, CharSequence label, boolean launcher, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // The fixed version name appears in saved icon file names, such as com.user_1.0.png.
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Set as the non-localized label, so the package manager returns it unchanged, even a
        // SpannableString.
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(app.getPackageManager()).installPackage(info);
        // Only launcher packages answer the MAIN and LAUNCHER query, which decides whether
        // loadAppList keeps them.
        if (launcher) {
            ResolveInfo resolve = new ResolveInfo();
            resolve.activityInfo = new ActivityInfo();
            resolve.activityInfo.packageName = packageName;
            resolve.activityInfo.name = packageName + ".Main";
            resolve.activityInfo.applicationInfo = info.applicationInfo;
            resolve.nonLocalizedLabel = label;
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), resolve);
        }
    }
}
