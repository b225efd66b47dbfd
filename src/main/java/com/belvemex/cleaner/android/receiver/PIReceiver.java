/*
 * Forwards package install and removal broadcasts to MyService with the package name taken from
 * the intent's data string. A removal that is part of a replacement is ignored. A real removal
 * also posts a PackageEvent with code 2 on EventBus and deletes that package's entries from the
 * "white_list" component set and from PrefsUtil's preferences. Other actions reach the service
 * without a package name.
 */
package com.belvemex.cleaner.android.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.belvemex.cleaner.android.e.PackageEvent;
import com.belvemex.cleaner.android.j.MyService;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import notification.DebugLog;
import notification.PrefsUtil;

/**
 * package receiver
 * 安装卸载广播接收处理
 */

public class PIReceiver extends BroadcastReceiver {
  public PIReceiver() {
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Intents with no action or data string are dropped, so the parsing below can rely on a
    // non-null data string.
    if (intent == null || intent.getAction() == null || intent.getDataString() == null) {
      return;
    }

    Intent serviceIntent = new Intent(context, MyService.class);
    // The service receives the same action, so it can tell install from removal.
    serviceIntent.setAction(intent.getAction());

    if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
      // Data such as "package:com.example.app" splits on ':' with the name at index 1; data with
      // no colon gives one part and stops here.
      String[] packageString = (intent.getDataString()).split(":");
      if (packageString.length <= 1) {
        return;
      }
      String packageName = packageString[1];
      serviceIntent.putExtra("packageName", packageName);
    } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
      // An app update sends REMOVED with EXTRA_REPLACING true before ADDED; skipping that removal
      // keeps the app's stored settings.
      if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
        return;
      }
      String[] packageStrings = (intent.getDataString()).split(":");
      if (packageStrings.length <= 1) {
        return;
      }

      String packageName = packageStrings[1];
      EventBus.getDefault().post(new PackageEvent(packageName, 2));

      removePackageSettings(packageName, context);

      serviceIntent.putExtra("packageName",packageName);
    }

    DebugLog.log("devuser", "package install receive", intent.getAction());
    MyService.start(serviceIntent);
  }

  private void removePackageSettings(String packageName, Context context){
    // Copy the stored set: the instance returned by getStringSet must not be modified
    Set<String> s = new HashSet<String>(context.getSharedPreferences("white_list", Context.MODE_PRIVATE)
            .getStringSet("selected_app_componentName_set", new HashSet<String>()));
    Iterator<String> iterator = s.iterator();
    while (iterator.hasNext()) {
      String str = iterator.next();
      // Each stored entry is a flattened ComponentName, and entries whose package matches are
      // removed.
      if (ComponentName.unflattenFromString(str).getPackageName().equals(packageName)) {
        iterator.remove();
      }
    }

    context.getSharedPreferences("white_list", Context.MODE_PRIVATE)
            .edit().putStringSet("selected_app_componentName_set", s).apply();

    SharedPreferences softsListPrefs = PrefsUtil.getPrefs(context);
    // PrefsUtil's preferences hold an entry keyed by the package name, which is removed here.
    softsListPrefs.edit().remove(packageName).apply();
  }
}
