/*
 * Checks how NotificationHelper builds the app table. loadAppList reads the packages listed in the
 * file named by PM_PACKAGES, keeps those with a launcher activity, and stores each with an on or
 * off status. The tests also check that a newly installed package reaches the table through the
 * package broadcast and MyService, and how showToast words each status.
 */
package com.belvemex.cleaner.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.widget.TextView;

import com.belvemex.cleaner.android.data.model.AppInfo;
import com.belvemex.cleaner.android.data.model.NotificationItem;
import com.belvemex.cleaner.android.j.MyService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import notification.DatabaseHelper;
import notification.NotificationHelper;
import notification.NotificationRepository;

public class AppListTest extends AppTest {
    private final NotificationHelper helper = NotificationHelper.Holder.getInstance();

    @Test
    public void loadAppListStoresLaunchableAppsThenSyncs() throws Exception {
        // Installs a launchable user app, a blocked app, a system app and one with no launcher
        // activity, plus one whose label is a SpannableString rather than a String.
        install("com.user", "User", true, false);
        install("com.blocked", "Blocked", true, false);
        install("com.system", "System", true, true);
        install("com.nolauncher", "Hidden", false, false);
        install("com.styled", new SpannableString("Styled"), true, false);
        // Marks com.blocked as blocked so it is stored as off.
        prefs.edit().putStringSet("blocked_packages", Collections.singleton("com.blocked")).apply();
        listPackages("com.user", "com.blocked", "com.system", "com.nolauncher", "com.styled");
        helper.loadAppList(app);
        idle();
        // com.nolauncher is left out because it has no launcher activity. The system app and the
        // blocked app are stored as off, and the rest as on. The TreeMap keeps the string in a
        // stable order.
        assertEquals("{com.blocked=off, com.styled=on, com.system=off, com.user=on}", statuses().toString());
        // Icons are saved as packageName_versionName.png, and install gives every package version
        // 1.0.
        assertTrue(new File(app.getDir("icon", 0), "com.user_1.0.png").length() > 0);

        // Uninstalling com.system and posting one of its notifications checks that a reload drops
        // both its table row and its items.
        shadowOf(app.getPackageManager()).deletePackage("com.system");
        install("com.added", "Added", true, false);
        NotificationRepository.Holder.getInstance().add(new NotificationItem("com.system", "System", "t", 0));
        // A listed package that cannot be resolved is skipped, and the ones after it still count.
        listPackages("com.user", "com.gone", "com.blocked", "com.styled", "com.added");
        helper.loadAppList(app);
        idle();
        // com.system is gone from the table although it was stored before, and com.added is new.
        assertEquals("{com.added=on, com.blocked=off, com.styled=on, com.user=on}", statuses().toString());
        assertTrue(NotificationRepository.Holder.getInstance().getNotifications().isEmpty());
    }

    @Test
    public void installedPackageLandsThroughReceiverAndService() throws Exception {
        install("com.added", "Added", true, false);
        ReceiversTest.sendPackage(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.added")));
        // Runs the service that the receiver started, since Robolectric does not run it on its
        // own.
        Robolectric.buildService(MyService.class, shadowOf(app).getNextStartedService()).startCommand(0, 1);
        idle();
        assertEquals("{com.added=on}", statuses().toString());
        // A package with no saved icon gives null.
        assertEquals(null, helper.loadIcon("com.unknown"));
    }

    @Test
    public void showToastTellsTheStatus() {
        helper.showToast(app, "Alpha", "on");
        // on maps to R.string.pi and off to R.string.ph, each shown after the app name and a
        // space.
        assertEquals("Alpha " + app.getString(R.string.pi), toastText());
        helper.showToast(app, "Alpha", "off");
        assertEquals("Alpha " + app.getString(R.string.ph), toastText());
        // A finishing activity gets no toast, so the count stays at the two shown above.
        Activity finishing = Robolectric.buildActivity(Activity.class).setup().get();
        finishing.finish();
        helper.showToast(finishing, "Beta", "on");
        assertEquals(2, ShadowToast.shownToastCount());
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.a5s)).getText().toString();
    }

    @After
    public void listNoPackages() {
        // Deleting the list leaves later tests with no listed packages.
        new File(System.getenv("PM_PACKAGES")).delete();
    }

    private static void listPackages(String... names) throws Exception {
        Files.write(new File(System.getenv("PM_PACKAGES")).toPath(), Arrays.asList(names));
    }

    private static Map<String, String> statuses() {
        Map<String, String> statuses = new TreeMap<>();
        for (AppInfo info : DatabaseHelper.getInstance().getAppInfoDao().queryAll()) {
            statuses.put(info.getPackageName(), info.getStatus());
        }
        return statuses;
    }
}
