/*
 * Logs every received broadcast to Analytics as "FBMGReceiverEvent", passing the last
 * dot-separated part of its action and the value 0.
 */
package com.belvemex.cleaner.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import notification.Analytics;

public class FBMGReceiver extends BroadcastReceiver {
    public FBMGReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) { //获取Intent中的action：java.lang.String
        String action = intent.getAction();

        // For example, "android.intent.action.BOOT_COMPLETED" gives "BOOT_COMPLETED"; an action
        // with no dot is kept whole, because lastIndexOf returns -1.
        String actionStr = action.substring(action.lastIndexOf(".") + 1);
        Analytics.logEventWithValue("FBMGReceiverEvent",
                actionStr, Long.valueOf(0),null);
    }
}
