package com.belvemex.cleaner.android.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.belvemex.cleaner.android.e.SystemStateEvents;
import com.belvemex.cleaner.android.j.MyService;

import org.greenrobot.eventbus.EventBus;

import notification.CameraTorch;
import notification.NotificationHelper;
import notification.TorchController;
import notification.WifiController;

/**
 * Handles this app's wifi and torch toggle actions and several system state broadcasts. Each of
 * these except the wifi toggle posts a StateChange code on EventBus: 1 Wi-Fi state, 2
 * connectivity, 3 torch, 4 ringer mode, 5 Bluetooth.
 */
public class SSCReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "com.leritas.app.action.wifi":
                WifiController.getInstance(context).toggle();
                break;

            case WifiManager.WIFI_STATE_CHANGED_ACTION:
                WifiController.getInstance(context).refresh();
                EventBus.getDefault().post(new SystemStateEvents.StateChange(1));
                break;

            case "com.leritas.app.action.torch":
                // From API 23 (M) the torch is toggled through CameraTorch; older versions use
                // TorchController.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    CameraTorch.getInstance(context).toggle();
                } else {
                    TorchController.getInstance().toggle();
                }
                EventBus.getDefault().post(new SystemStateEvents.StateChange(3));
                break;

            case AudioManager.RINGER_MODE_CHANGED_ACTION:
                EventBus.getDefault().post(new SystemStateEvents.StateChange(4));
                break;

            case BluetoothAdapter.ACTION_STATE_CHANGED:
                EventBus.getDefault().post(new SystemStateEvents.StateChange(5));
                break;

            case ConnectivityManager.CONNECTIVITY_ACTION:
                EventBus.getDefault().post(new SystemStateEvents.StateChange(2));
                break;
        }

        // Every received action, including unmatched ones, ends with a notification refresh. On
        // Android O and later this goes through NotificationHelper directly, earlier through MyService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          NotificationHelper.Holder.getInstance().refreshNotification(context);
        } else {
          MyService.start("ACTION_UPDATE_NOTIFICATION_BAR");
        }
    }
}
