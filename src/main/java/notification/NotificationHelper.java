/*
 * Keeps one ongoing notification that summarizes pending notifications from other apps, and keeps
 * a database of launchable installed apps with cached icons. One shared instance posts, refreshes
 * or cancels the notification under one fixed id. It builds the notification's custom layout from
 * repository items after dropping duplicate packages and this app's own package. The app list is
 * loaded by a background task that lists packages through the shell, keeps those with a launcher
 * activity, and builds records whose icons are saved as PNG files. The records are ordered enabled
 * first, then inserted into the database or synced against the stored rows, and notifications of
 * uninstalled packages are removed.
 */
package notification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.belvemex.cleaner.android.R;
import com.belvemex.cleaner.android.data.model.AppInfo;
import com.belvemex.cleaner.android.data.model.NotificationItem;
import com.leritas.app.MyApp;
import com.leritas.app.modules.NotificationFuncRelevant.NotificationListActivity;
import com.leritas.app.modules.NotificationFuncRelevant.NotificationWelcomeActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All callers share the one instance from Holder. Each sortApps call rebuilds sortedApps,
 * enabledApps and disabledApps, while toast and messageView are created once and then reused.
 */
public class NotificationHelper {
    private NotificationManager notificationManager;
    private Toast toast = null;
    private TextView messageView;

    private List<AppInfo> sortedApps = new ArrayList<>();
    private List<AppInfo> enabledApps = new ArrayList<>();
    private List<AppInfo> disabledApps = new ArrayList<>();

    private boolean enabled;

    public static class Holder {
        /**
         * The instance is created when Holder is first loaded, so the constructor runs on the
         * first getInstance call and needs MyApp.getInstance() to return the application by then.
         */
        private static NotificationHelper instance = new NotificationHelper();

        public static NotificationHelper getInstance() {
            return instance;
        }
    }

    private NotificationHelper() {
        enabled = false;
        // The manager is fetched through the application object, not a caller's context.
        notificationManager = (NotificationManager) MyApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void notifyIfEnabled(Context context) {
        // The switch defaults to true, so the notification is posted until the preference is
        // stored as false; refreshNotification below posts without checking it.
        if (PrefsUtils.getBoolean("notification_switch_state", true)) {
            try {
                // Any exception from building or posting is only printed, so callers never see a
                // failure.
                Holder.getInstance().showNotification(context, NotificationRepository.Holder.getInstance().getNotifications());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void refreshNotification(Context context) {
        try {
            Holder.getInstance().showNotification(context, NotificationRepository.Holder.getInstance().getNotifications());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelNotification() {
        // 0x11 is the same id that showNotification posts under, so this removes that ongoing
        // notification.
        if (notificationManager != null)
            notificationManager.cancel(0x11);
    }

    private static final String channel1ID = "channel_1";
    private static final String channel1Name = "channel_name_1";

    private void showNotification(final Context context, List<NotificationItem> notifyingItems) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel1ID);
        // A null layout means no item from another package is left after filtering, and the old
        // notification is removed so it does not stay stale.
        RemoteViews remote = buildRemoteViews(context, notifyingItems);
        if (remote == null) {
            if (notificationManager != null)
                notificationManager.cancel(0x11);
            return;
        }
        // The first display time is stored in seconds. While the stored value is still 0, the show
        // event is logged with the raw item count, and once the time is stored both steps are
        // skipped.
        if (PrefsUtils.getLong("notification_show_time", 0L) == 0) {
            Analytics.logEvent("NotiMNotiShow", notifyingItems.size() + "");
            PrefsUtils.putLong("notification_show_time", System.currentTimeMillis() / 1000);
        }
        Intent intent;
        // From Android O a notification needs a channel, so the channel is created before every
        // post; creating the same id again does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channel1ID, channel1Name, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        // Without notification listener access a tap opens the welcome screen; with it, the list
        // screen opens with extras that mark a clean request coming from the notification.
        if (!NotificationRepository.Holder.getInstance().isListenerEnabled(context))
            intent = new Intent(context, NotificationWelcomeActivity.class);
        else {
            intent = new Intent(context, NotificationListActivity.class);
            intent.putExtra("NotificationMng", "clean");
            intent.putExtra("source", "notification");
        }
        // This uses request code 0 and the same target class as the PendingIntent built in
        // buildRemoteViews. Extras are not part of the match, so both refer to one PendingIntent,
        // and FLAG_UPDATE_CURRENT keeps it while refreshing its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // setOngoing(true) with setAutoCancel(false) keeps the entry in the shade after a tap,
        // until cancelNotification or an empty filtered list removes it.
        Notification notification = builder.setSmallIcon(R.drawable.rl).setWhen(System.currentTimeMillis())
                .setAutoCancel(false).setContentIntent(pendingIntent).setOngoing(true).setPriority(Notification.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_LIGHTS).setContent(remote).build();
        try {
            notificationManager.notify(0x11, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private RemoteViews buildRemoteViews(Context context, List<NotificationItem> notifyingItems) {
        RemoteViews remote = new RemoteViews(context.getPackageName(), R.layout.ee);
        // Filtering runs before any view is added, so an empty list or one holding only this app's
        // items returns null straight away.
        List<NotificationItem> filteredItems = filterPackages(context, notifyingItems);

        if (filteredItems == null || filteredItems.size() == 0)
            return null;

        remote.removeAllViews(R.id.vp);
        // A single item uses a layout with room for the app name. The name comes from getAppInfo,
        // which builds a full record and also queues its icon to be saved.
        if (filteredItems != null && filteredItems.size() == 1) {
            NotificationItem item = filteredItems.get(0);
            RemoteViews icon = new RemoteViews(context.getPackageName(), R.layout.en);
            // The icon is chosen in this order: the cached PNG for the version stored in the
            // database, then the item's own resource id, then a default drawable.
            Bitmap bitmap = loadIcon(item.getPackageName());
            if (bitmap != null) {
                icon.setImageViewBitmap(R.id.v2, bitmap);
            } else if (item.getIconResId() != 0) {
                icon.setImageViewResource(R.id.v2, item.getIconResId());
            } else {
                icon.setImageViewResource(R.id.v2, R.drawable.cg);
            }
            AppInfo appInfo = getAppInfo(context, item.getPackageName());
            if (appInfo != null) {
                if (!TextUtils.isEmpty(appInfo.getName())) {
                    icon.setTextViewText(R.id.w2, appInfo.getName());
                }
            }
            remote.addView(R.id.vp, icon);
        } else {
            // At most four slots are shown. Example: 6 filtered items give count 4; slots 0 to 2
            // show app icons and slot 3 always shows the fixed mn drawable, even when exactly four
            // items exist.
            int count = filteredItems.size() < 4 ? filteredItems.size() : 4;
            for (int i = 0; i < count; i++) {
                RemoteViews icon = new RemoteViews(context.getPackageName(), R.layout.ed);
                NotificationItem item = filteredItems.get(i);
                Bitmap bitmap = loadIcon(item.getPackageName());
                if (i == 3) {
                    icon.setImageViewResource(R.id.v2, R.drawable.mn);
                } else if (bitmap != null) {
                    icon.setImageViewBitmap(R.id.v2, bitmap);
                } else if (item.getIconResId() != 0) {
                    icon.setImageViewResource(R.id.v2, item.getIconResId());
                } else {
                    icon.setImageViewResource(R.id.v2, R.drawable.cg);
                }
                remote.addView(R.id.vp, icon);
            }
        }
        Intent intent;
        if (!NotificationRepository.Holder.getInstance().isListenerEnabled(context))
            intent = new Intent(context, NotificationWelcomeActivity.class);
        else {
            intent = new Intent(context, NotificationListActivity.class);
            intent.putExtra("NotificationMng", "clean");
            intent.putExtra("source", "notification");
        }
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 0 for this
        // target, so the button starts from a fresh one.
        PendingIntent noticePendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        remote.setOnClickPendingIntent(R.id.vm, noticePendingIntent);
        // The count text uses the unfiltered list. Example: 5 items, two from one package and one
        // from this app, show 3 icons but the text 5.
        int unReadSize = notifyingItems != null ? notifyingItems.size() : 0;
        remote.setTextViewText(R.id.vn, context.getString(R.string.p6));
        remote.setTextViewText(R.id.vm, context.getString(R.string.p5));
        remote.setTextViewText(R.id.vo, unReadSize + "");
        return remote;
    }


    /*
     * 按照包名过滤，去除重复的包名
     */
    private List<NotificationItem> filterPackages(Context context, List<NotificationItem> notifyingItems) {
        // First-appearance order is kept. For a repeated package the earliest item wins, and items
        // posted by this app's own package never enter the result.
        List<NotificationItem> filteredItems = new ArrayList<>();

        if (notifyingItems != null) {
            for (int i = 0; i < notifyingItems.size(); ++i) {
                NotificationItem item = notifyingItems.get(i);
                if (!containsPackage(item, filteredItems)) {
                    boolean isMine = item.getPackageName().equals(context.getPackageName());
                    if (!isMine) {
                        filteredItems.add(item);
                    }
                }
            }
        }
        return filteredItems;
    }

    /*
     * 判断是否包含包名，true表示包含，false表示不包含
     */
    private boolean containsPackage(NotificationItem item, List<NotificationItem> filteredItems) {
        boolean contains = false;
        // This is a linear scan, so filtering n items costs up to about n squared comparisons.
        for (int i = 0; i < filteredItems.size(); ++i) {
            NotificationItem filterItem = filteredItems.get(i);
            if (item.getPackageName().equals(filterItem.getPackageName())) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    public List<AppInfo> getInstalledApps(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Packages come from the shell listing with flags 0.
        List<PackageInfo> installedPackages = getInstalledPackages(context, 0);

        // The MAIN and LAUNCHER intent selects apps that show an icon in the launcher; packages
        // without such an activity are left out.
        Intent mainIntent = new Intent();
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setAction(Intent.ACTION_MAIN);
        List<ResolveInfo> activityInfoList = packageManager.queryIntentActivities(mainIntent, 0);
        List<AppInfo> appInfoList = new ArrayList<>();
        Map<String, AppInfo> appInfoMap = new HashMap<>();

        if (installedPackages != null) {
            for (PackageInfo packageInfo : installedPackages) {
                if (!packageInfo.packageName.equals(context.getPackageName()))
                    for (ResolveInfo info : activityInfoList) {
                        if (packageInfo.packageName.equals(info.activityInfo.packageName)) {
                            AppInfo appInfo = buildAppInfo(packageInfo, packageManager);
                            // Keying by package name collapses a package with several launcher
                            // activities into one entry, even though buildAppInfo runs once per
                            // match. The returned list follows HashMap order, not install order.
                            appInfoMap.put(packageInfo.packageName, appInfo);
                        }

                    }
            }
            Set<String> keys = appInfoMap.keySet();
            for (String key : keys) {
                appInfoList.add(appInfoMap.get(key));
            }
        }
        return appInfoList;
    }

    public boolean isUserApp(ApplicationInfo ai) {
        int mask = ApplicationInfo.FLAG_SYSTEM;
        return ((ai.flags & mask) != mask && (ai.flags & mask) == 0);
    }


    public AppInfo buildAppInfo(PackageInfo packageInfo, PackageManager packageManager) {
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        AppInfo appInfo = new AppInfo();
        appInfo.setName(packageManager.getApplicationLabel(packageInfo.applicationInfo).toString());
        appInfo.setInstallTime(packageInfo.firstInstallTime);
        appInfo.setPackageName(packageInfo.packageName);
        appInfo.setVersionName(packageInfo.versionName);
        appInfo.setUsageCount(0L);
        // The saved PNG for this exact package and version is tried first, then AppIconCache. The
        // result is handed to saveIcon, which skips writing when a non-empty file already exists.
        Bitmap bitmap = loadIconFile(packageInfo.packageName, packageInfo.versionName);
        if (bitmap == null)
            bitmap = AppIconCache.getInstance().getIcon(applicationInfo);
        saveIcon(bitmap, packageInfo);
        // A blocked package is off whatever its kind, an unblocked user app is on, and an
        // unblocked system app is off.
        if (BlockedAppStore.getInstance().isBlocked(packageInfo.packageName)) {
            appInfo.setStatus("off");
        } else if (isUserApp(packageInfo.applicationInfo)) {
            appInfo.setStatus("on");
        } else {
            appInfo.setStatus("off");
        }
        return appInfo;
    }

    public void saveIcon(final Bitmap bitmap, final PackageInfo packageInfo) {
        // The write runs on BackgroundExecutor, so this method returns before the file exists, and
        // a loadIconFile call right after it may not find the icon.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                File dir = MyApp.getInstance().getDir("icon", Context.MODE_PRIVATE);
                if (bitmap == null)
                    return;
                // File names join package and version, e.g. com.example.app_2.1.png, so a new
                // version gets a new file and the file for the old version stays.
                File file = new File(dir, packageInfo.packageName + "_" + packageInfo.versionName + ".png");
                if (file.exists()) {
                    // Only a non-empty file counts as saved; a zero-length file is written over.
                    if (file.length() > 0)
                        return;
                }
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    // The quality value 100 has no effect for lossless PNG.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    public Bitmap loadIcon(String pkgName) {
        // The version name comes from the first stored row for the package. With no row the method
        // returns null without touching the file system.
        List<AppInfo> appInfos = DatabaseHelper.getInstance().getAppInfoDao().queryByPackage(pkgName);
        if (appInfos == null || appInfos.size() == 0) {
            return null;
        }
        return loadIconFile(pkgName, appInfos.get(0).getVersionName());
    }

    public Bitmap loadIconFile(String packageName, String versionName) {
        File mFileDir = MyApp.getInstance().getDir("icon", Context.MODE_PRIVATE);
        String path = "";
        File[] files;
        // Files are matched by a substring of their path, and the first match in listFiles order
        // is used.
        if (mFileDir.exists() && mFileDir.isDirectory() && (files = mFileDir.listFiles()) != null) {
            for (File file : files) {
                String filePath = file.getPath();
                if (filePath.contains(packageName + "_" + versionName + ".png")) {
                    LogUtils.d("file path :" + file.getPath());
                    path = file.getAbsolutePath();
                    break;
                }
            }
        }
        return BitmapFactory.decodeFile(path);
    }

    public static List<PackageInfo> getInstalledPackages(Context context, int state) {
        PackageManager pm = context.getPackageManager();
        Process p = null;
        BufferedReader in = null;
        List<PackageInfo> result = new ArrayList<>();
        try {
            // Each output line has the form package:name, and the text after the first colon is
            // the package name. Example: package:com.example.app gives com.example.app. A line
            // with no colon gives indexOf -1, so start is 0 and the whole line is used.
            p = Runtime.getRuntime().exec("pm list packages");
            in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            for (String packageName = in.readLine(); packageName != null; packageName = in.readLine()) {
                int start = packageName.indexOf(':') + 1;
                String pn = packageName.substring(start);
                // A package that cannot be resolved is skipped, and the loop goes on.
                try {
                    // state is passed on as the PackageManager flags for each lookup.
                    result.add(pm.getPackageInfo(pn, state));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // waitFor runs only after all output is read. destroy in finally ends the process even
            // after an error, and any exception leaves the packages gathered so far as the result.
            p.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (p != null) {
                p.destroy();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public void showToast(Context context, String appName, String status) {
        // One Toast and its view are created on the first call with the application context, and
        // reused after that.
        if (toast == null) {
            toast = new Toast(context.getApplicationContext());
            View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.h4, null);
            messageView = view.findViewById(R.id.a5s);
            toast.setView(view);
        }
        String message;
        // Any status other than on, including null, gets the ph text.
        if ("on".equals(status)) {
            message = appName + " " + context.getResources().getString(R.string.pi);
        } else {
            message = appName + " " + context.getResources().getString(R.string.ph);
        }
        // The text is set before the activity check, so a skipped show still leaves the new
        // message in the reused view.
        messageView.setText(message);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }

        }
        toast.show();
    }

    public void addAppToCache(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            try {

                PackageInfo info = packageManager.getPackageInfo(packageName, 0);
                // Only packages without FLAG_SYSTEM are stored here, unlike getInstalledApps,
                // which keeps system apps that have a launcher activity and marks them off.
                if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    AppInfo appInfo = buildAppInfo(info, packageManager);
                    DatabaseHelper.getInstance().getAppInfoDao().insert(appInfo);
                }

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public AppInfo getAppInfo(Context context, String packageName) {
        AppInfo appInfo = null;
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            try {
                PackageInfo info = packageManager.getPackageInfo(packageName, 0);
                // buildAppInfo also queues the icon save, so this lookup writes a PNG file the
                // first time a package version is seen. The method returns null when the package
                // is not found.
                appInfo = buildAppInfo(info, packageManager);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return appInfo;
    }

    public boolean isManagementButtonShown() {
        // Returns false when no config instance is available.
        return AppConfig.getInstance() != null ? AppConfig.getInstance().getConsts().isShowNotificationManagement() : false;
    }

    public boolean isMainButtonShown() {
        return AppConfig.getInstance() != null ? AppConfig.getInstance().getConsts().isShowMainNotificationButton() : false;
    }

    public void loadAppList(Context context) {
        new LoadAppsTask(context).execute();
    }

    /**
     * Loads and sorts apps in doInBackground. The database work that follows is handed to
     * BackgroundExecutor instead of running inside onPostExecute itself.
     */
    class LoadAppsTask extends ScanTask<Void, Void, List<AppInfo>> {
        private Context context;
        private List<AppInfo> appList = new ArrayList<>();

        public LoadAppsTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected List<AppInfo> doInBackground(Void... params) {
            // An empty listing or empty sort result returns the task's own empty appList rather
            // than null.
            List<AppInfo> appInfoList = getInstalledApps(context);
            if (appInfoList == null || appInfoList.size() == 0)
                return appList;
            // sortApps returns the shared sortedApps field, so this is the same list object that
            // the next sortApps call clears.
            appInfoList = sortApps(appInfoList);
            if (appInfoList == null || appInfoList.size() == 0)
                return appList;
            else
                return appInfoList;
        }

        @Override
        protected void onPostExecute(final List<AppInfo> result) {
            super.onPostExecute(result);
            if (context !=null) {
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        appList.clear();
                        appList.addAll(result);

                        Log.e("zzzz", "appInfoList = " + appList.toString());
                        // An empty table means nothing is stored yet, so every app is inserted at
                        // once; otherwise the stored rows are reconciled by package name.
                        List<AppInfo> tempList = DatabaseHelper.getInstance().getAppInfoDao().queryAll();
                        if (tempList == null || tempList.size() == 0) {
                            DatabaseHelper.getInstance().getAppInfoDao().insertAll(appList);
                        }else {
                            syncAppList(context, appList, tempList);
                        }
                    }
                });
            }
        }
    }

    /**
     * 同步app（安装or卸载），
     */
    public void syncAppList(Context context, List<AppInfo> newList, List<AppInfo> oldList) {
        // Rows are compared by package name only. Example: stored A and B with found B and C
        // deletes A, inserts C, then removes A's notifications; B's stored row is kept as is, even
        // if its version or status changed.
        List<String> deletePackages = new ArrayList<>();
        for(AppInfo app:oldList){
            if (!hasAppWithPackage(app.getPackageName(), newList)){
                DatabaseHelper.getInstance().getAppInfoDao().deleteByPackage(app.getPackageName());
                deletePackages.add(app.getPackageName());
            }

        }
        for (AppInfo newApp :newList){
            if (!hasAppWithPackage(newApp.getPackageName(),oldList)){
                DatabaseHelper.getInstance().getAppInfoDao().insert(newApp);
            }
        }
        if (deletePackages.size()>0){
            NotificationRepository.Holder.getInstance().removePackages(context, deletePackages);
        }
    }

    private boolean hasAppWithPackage(String packageName, List<AppInfo> appInfoList) {
        boolean contains = false;
        // Null entries are skipped, and TextUtils.equals treats two null names as equal.
        for (int i = 0; i < appInfoList.size(); ++i) {
            AppInfo appInfo = appInfoList.get(i);
            if (appInfo != null) {
                if (TextUtils.equals(appInfo.getPackageName(), packageName)) {
                    contains = true;
                    break;
                }
            }
        }
        return contains;
    }


    // Enabled apps first, then disabled ones, each in their original order
    public List<AppInfo> sortApps(List<AppInfo> appInfos) {
        // All three lists are fields, so each call clears the list returned by the previous call.
        sortedApps.clear();
        enabledApps.clear();
        disabledApps.clear();

        for (int i = 0; i < appInfos.size(); ++i) {
            AppInfo appInfo = appInfos.get(i);
            // Only the exact status off counts as disabled; on and any other value go into the
            // first group.
            if (appInfo.getStatus().equals("off")) {
                appInfo.setStatus("off");
                disabledApps.add(appInfo);
            } else {
                enabledApps.add(appInfo);
            }
        }
        sortedApps.addAll(enabledApps);
        sortedApps.addAll(disabledApps);
        return sortedApps;
    }

}
