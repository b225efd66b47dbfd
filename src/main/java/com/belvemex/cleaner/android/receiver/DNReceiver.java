/*
 * Reads the boolean "Notification" extra of a received broadcast, false when absent, and only when
 * it is true reads the "deleteAction" string extra.
 */
package com.belvemex.cleaner.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DNReceiver extends BroadcastReceiver {
    public DNReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isFromNotify = intent.getBooleanExtra("Notification",false);
        if(isFromNotify){
            String paName = intent.getStringExtra("deleteAction");
        }
    }
}
