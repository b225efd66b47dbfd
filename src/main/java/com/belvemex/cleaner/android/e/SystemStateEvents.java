/*
 * Groups the EventBus event classes about device state; each is immutable once it is posted.
 */
package com.belvemex.cleaner.android.e;

public class SystemStateEvents {

    /**
     * Posted on EventBus when a system state changes: 1 Wi-Fi, 2 connectivity, 3 torch, 4 ringer
     * mode, 5 Bluetooth.
     */
    public static class StateChange {
        public final int code;

        public StateChange(int code) {
            this.code = code;
        }
    }
}
