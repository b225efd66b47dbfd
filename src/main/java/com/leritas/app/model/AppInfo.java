/*
 * Builds a whitelist grid entry from a ResolveInfo. The component name identifies the launcher
 * activity. The label is loaded at most once per component through the caller's shared map. The
 * icon comes from the package-keyed AppIconCache, so activities of one package share a bitmap.
 */
package com.leritas.app.model;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import java.util.Map;

import notification.AppIconCache;

/**
 * A launcher activity as the whitelist grid shows it.
 */
public class AppInfo {
    public ComponentName componentName;
    public String label;
    /**
     * The constructor never sets this, so every entry starts unselected.
     */
    public boolean selected;
    public Bitmap icon;

    /**
     * The label comes from labelCache when it holds the component, and is put there otherwise;
     * labelCache may be null.
     */
    public AppInfo(PackageManager pm, ResolveInfo info, AppIconCache iconCache, Map<ComponentName, CharSequence> labelCache) {
        componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        CharSequence name = labelCache != null ? labelCache.get(componentName) : null;
        if (name == null) {
            name = info.loadLabel(pm);
            if (labelCache != null) {
                labelCache.put(componentName, name);
            }
        }
        label = name.toString();
        icon = iconCache.getIcon(info.activityInfo.applicationInfo);
    }
}
