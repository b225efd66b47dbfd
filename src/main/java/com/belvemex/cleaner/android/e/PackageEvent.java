/*
 * An immutable message naming a package and the kind of change; both fields are public and final.
 */
package com.belvemex.cleaner.android.e;

/**
 * A package change posted on EventBus; type 2 is a removal.
 */
public class PackageEvent {
    public final String packageName;
    public final int type;

    public PackageEvent(String packageName, int type) {
        this.packageName = packageName;
        this.type = type;
    }
}
