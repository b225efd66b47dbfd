/*
 * A process-wide singleton that turns each app's icon Drawable into a Bitmap once and reuses it by
 * package name. All access is synchronized on the instance.
 */
package notification;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.leritas.app.MyApp;

import java.util.HashMap;
import java.util.Map;

/**
 * App icons as bitmaps, kept by package name until release().
 */
public class AppIconCache {
    private static AppIconCache instance;
    private final Map<String, Bitmap> icons = new HashMap<>();

    public static synchronized AppIconCache getInstance() {
        if (instance == null) {
            instance = new AppIconCache();
        }
        return instance;
    }

    public synchronized Bitmap getIcon(ApplicationInfo info) {
        Bitmap icon = icons.get(info.packageName);
        if (icon == null) {
            Drawable drawable = MyApp.getInstance().getPackageManager().getApplicationIcon(info);
            // A BitmapDrawable's own bitmap is kept as it is rather than redrawn.
            if (drawable instanceof BitmapDrawable) {
                icon = ((BitmapDrawable) drawable).getBitmap();
            } else {
                // Other drawables, such as vector icons, are painted onto a new ARGB_8888 bitmap
                // of their intrinsic size. getIntrinsicWidth returns -1 when there is no such
                // size, so it is raised to 1, because createBitmap throws on 0 or less.
                int width = Math.max(drawable.getIntrinsicWidth(), 1);
                int height = Math.max(drawable.getIntrinsicHeight(), 1);
                icon = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(new Canvas(icon));
            }
            icons.put(info.packageName, icon);
        }
        return icon;
    }

    public synchronized void release() {
        icons.clear();
    }
}
