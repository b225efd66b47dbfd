/*
 * A plain mutable holder for one row of the app_info table. DatabaseHelper fills it from a cursor
 * column by column and writes it back through insert, and NotificationCollectorService reads its
 * name and status to decide whether to collect an app's notifications.
 */
package com.belvemex.cleaner.android.data.model;

/**
 * One row of the app list: an installed app and whether its notifications are managed ("on" or
 * "off").
 */
public class AppInfo {
    private String name;
    private long installTime;
    private String packageName;
    private String versionName;
    /**
     * Boxed, unlike installTime, so it can hold null; ContentValues then stores a SQL NULL for it.
     */
    private Long usageCount;
    /**
     * NotificationCollectorService compares this with "on"; any other value, null included, leaves
     * the app's notifications alone.
     */
    private String status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getInstallTime() {
        return installTime;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public Long getUsageCount() {
        return usageCount;
    }

    public void setUsageCount(Long usageCount) {
        this.usageCount = usageCount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "AppInfo{" + packageName + ", " + name + ", " + versionName + ", " + status + "}";
    }
}
