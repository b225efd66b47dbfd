/*
 * Stand-in for the autolog SDK's AutologManager, which no package registry serves; only the call
 * that this app makes. It asks the launcher for a home-screen shortcut to the app's launch intent.
 */
package mobi.andrutil.autolog;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

public class AutologManager {

    public static void addShortcut(Context context, String label) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || !ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return;
        }
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, "launch")
                .setShortLabel(label)
                .setIcon(IconCompat.createWithResource(context, context.getApplicationInfo().icon))
                .setIntent(launch)
                .build();
        ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
    }
}
