/*
 * Tests the app's broadcast receivers by sending intents through Robolectric and checking what
 * follows: EventBus events, shared preferences, started services, Wi-Fi and torch state, posted
 * notifications and log lines. The test class subscribes itself to the default EventBus in the
 * tests that check events, and the @After method removes that subscription. Broadcasts go out
 * through the application and then idle the main looper, so receiver work has run before the
 * asserts. Package broadcasts skip the manifest and go straight to a new PIReceiver.
 */
package com.belvemex.cleaner.android;

import static java.util.Arrays.asList;
import static java.util.Collections.singleton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.app.NotificationManager;
import android.os.Looper;

import com.belvemex.cleaner.android.data.model.NotificationItem;
import com.belvemex.cleaner.android.e.PackageEvent;
import com.belvemex.cleaner.android.e.SystemStateEvents;
import com.belvemex.cleaner.android.j.MyService;
import com.belvemex.cleaner.android.receiver.FBMGReceiver;
import com.belvemex.cleaner.android.receiver.PIReceiver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import notification.NotificationRepository;

public class ReceiversTest extends AppTest {
    /**
     * Holds package strings and integer state codes together in arrival order, so one assert
     * checks the sequence across both kinds of event.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onPackage(PackageEvent event) {
        // Formats as "name type", as in the later expected "com.gone 2" for a real removal.
        events.add(event.packageName + " " + event.type);
    }

    @Subscribe
    public void onState(SystemStateEvents.StateChange event) {
        events.add(event.code);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        // Idling the main looper runs the receivers and anything they post before the caller
        // asserts; without it the broadcast may still be queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric registers the manifest's receivers without their data filters, so a package
     * broadcast is handed to the receiver as the system would hand it.
     */
    static void sendPackage(Context context, Intent intent) {
        new PIReceiver().onReceive(context, intent);
    }

    @Test
    public void packageReceiverForwardsToServiceAndForgetsRemovedPackage() {
        // The subscription must exist before the first broadcast, or the removal event is missed
        // and the events assert fails.
        EventBus.getDefault().register(this);
        SharedPreferences whiteList = app.getSharedPreferences("white_list", Context.MODE_PRIVATE);
        whiteList.edit().putStringSet("selected_app_componentName_set", new HashSet<>(asList("com.gone/.A", "com.keep/.B"))).apply();
        prefs.edit().putBoolean("com.gone", true).apply();
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.gone"));
        // This intent has no data, and the next has data "package" with no name after the colon;
        // the null service check and the single event asserted below show both are ignored.
        sendPackage(app, new Intent(Intent.ACTION_PACKAGE_REMOVED));
        sendPackage(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package")));

        // Same removal but flagged as replacing, which counts as an update: it starts no service,
        // and both white-list entries stay.
        sendPackage(app, new Intent(removed).putExtra(Intent.EXTRA_REPLACING, true));
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(2, whiteList.getStringSet("selected_app_componentName_set", null).size());

        // A real removal yields one event, drops only the white-list entries for com.gone, deletes
        // its pref key, starts the service and logs the action under tag "devuser".
        sendPackage(app, removed);
        assertEquals(asList("com.gone 2"), events);
        assertEquals(singleton("com.keep/.B"), whiteList.getStringSet("selected_app_componentName_set", null));
        assertFalse(prefs.contains("com.gone"));
        // Each check consumes one started service from the shadow's queue, so the next check reads
        // only the service started for com.new.
        assertStarted(Intent.ACTION_PACKAGE_REMOVED, "com.gone");
        assertTrue(ShadowLog.getLogsForTag("devuser").get(0).msg.endsWith(Intent.ACTION_PACKAGE_REMOVED));

        sendPackage(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.new")));
        assertStarted(Intent.ACTION_PACKAGE_ADDED, "com.new");
    }

    /**
     * Fails with a NullPointerException, not an assertion message, when no service was started.
     */
    private void assertStarted(String action, String packageName) {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());
        assertEquals(action, started.getAction());
        assertEquals(packageName, started.getStringExtra("packageName"));
    }

    @Test
    public void stateReceiverTogglesWifiAndTorchAndPostsEachState() {
        EventBus.getDefault().register(this);
        WifiManager wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(false);
        send(new Intent("com.leritas.app.action.wifi"));
        assertTrue(wifi.isWifiEnabled());
        send(new Intent("com.leritas.app.action.wifi"));
        assertFalse(wifi.isWifiEnabled());

        CameraManager cameras = app.getSystemService(CameraManager.class);
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        // Camera "0" has to report a flash unit and be registered before the torch broadcasts.
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", flash);
        send(new Intent("com.leritas.app.action.torch"));
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        send(new Intent("com.leritas.app.action.torch"));
        assertFalse(shadowOf(cameras).getTorchMode("0"));

        // Fills the repository before the state broadcasts; the last assert then expects
        // notification 0x11 to have been posted.
        NotificationRepository.Holder.getInstance().add(new NotificationItem("com.a", "Alpha", "t", 0));
        for (String action : new String[]{WifiManager.WIFI_STATE_CHANGED_ACTION, ConnectivityManager.CONNECTIVITY_ACTION,
                AudioManager.RINGER_MODE_CHANGED_ACTION, BluetoothAdapter.ACTION_STATE_CHANGED}) {
            send(new Intent(action));
        }
        // Events have gathered since registration at the start of this test, so this list holds
        // every StateChange code from the toggles above as well as from the four system
        // broadcasts.
        assertEquals(asList(3, 3, 1, 2, 4, 5), events);
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0x11));
    }

    @Test
    public void bootAndMessageReceiversLogTheirActions() {
        send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertLogged("GPFBReceiverEvent BOOT_COMPLETED null");
        send(new Intent("android.intent.action.ANY_DATA_STATE"));
        assertLogged("null GPFBReceiverEvent ANY_DATA_STATE 1");
        // Called directly with no broadcast, so no looper idling is needed before the log check.
        new FBMGReceiver().onReceive(app, new Intent("com.example.action.MESSAGE"));
        assertLogged("FBMGReceiverEvent MESSAGE 0 null");
    }
}
