/*
 * Reports each received broadcast to Analytics as "GPFBReceiverEvent", keyed by the last
 * dot-separated part of its action. ANY_DATA_STATE and SERVICE_STATE go through logEventWithValue
 * with value 1, and every other action through logEvent.
 */
package com.belvemex.cleaner.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import notification.Analytics;

public class BootReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context,Intent intent){
    String action = intent.getAction();
    String actionStr = action.substring(action.lastIndexOf(".") + 1);
    if ("ANY_DATA_STATE".equals(actionStr) || "SERVICE_STATE".equals(actionStr)) {
      Analytics.logEventWithValue("null", "GPFBReceiverEvent",
              actionStr,  1);
    } else {
      Analytics.logEvent("GPFBReceiverEvent", actionStr, null);
    }
  }
}
