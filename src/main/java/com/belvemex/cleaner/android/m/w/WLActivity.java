/*
 * Lets the user pick launcher apps and stores the picks in the "white_list" preferences. Each
 * onResume starts a ScanTask that hides the grid and buttons behind a progress bar and queries
 * launcher activities. It drops this app's own entries and sorts by label. On completion it marks
 * apps whose flattened component name is in "selected_app_componentName_set", lists those first in
 * label order and builds the WhiteListAdapter. Confirm writes the adapter's selected component
 * names and app names back and closes; cancel and the toolbar arrow only close. onDestroy cancels
 * the scan and releases the icon cache.
 */
package com.belvemex.cleaner.android.m.w;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.belvemex.cleaner.android.R;
import com.leritas.app.MyApp;
import com.leritas.app.model.AppInfo;
import com.leritas.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import notification.AppIconCache;
import notification.ScanTask;
import notification.WhiteListAdapter;

public class WLActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

  private Toolbar toolbar;
  private GridView gridView;
  private AppIconCache iconCache;
  private WhiteListAdapter adapter;
  /**
   * Reused on every scan: cleared in onPostExecute, then filled with the stored selections
   * followed by the remaining apps, and given to the adapter in that case.
   */
  private List<AppInfo> selectedApps = new ArrayList<AppInfo>();
  private ProgressBar progressBar;
  private ImageView confirmButton, cancelButton;
  /**
   * Holds the latest scan; each onResume replaces it, and onDestroy cancels the one held here.
   */
  private ScanTask scanTask;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.b1);

    setupToolbar();
    initViews();
    // iconCache is set in onCreate, before onResume starts the scan that passes it to each
    // AppInfo.
    iconCache = AppIconCache.getInstance();
  }

  private void setupToolbar() {
    toolbar = findViewById(R.id.fi);
    toolbar.setTitle(getString(2131296594));
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
  }

  private void initViews() {
    gridView = findViewById(R.id.l1);
    progressBar = findViewById(R.id.l4);
    confirmButton = findViewById(R.id.l3);
    cancelButton = findViewById(R.id.l2);
    confirmButton.setOnClickListener(this);
    confirmButton.setOnTouchListener(this);
    cancelButton.setOnClickListener(this);
  }

  private void loadApps() {
    scanTask = new ScanTask<String, Integer, List<AppInfo>>() {
      @Override
      protected void onPreExecute() {
        gridView.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
      }

      @Override
      protected List<AppInfo> doInBackground(String... strings) {
        final List<AppInfo> appInfos = queryLauncherApps();

        List<AppInfo> appInfosToRemove = new ArrayList<>();
        for (AppInfo item : appInfos) {
          if (item.componentName.getPackageName().equals(MyApp.getInstance().getPackageName()))
            appInfosToRemove.add(item);
        }
        // Matches are collected first and removed after the loop, because removing from an
        // ArrayList during a for-each over it throws ConcurrentModificationException.
        appInfos.removeAll(appInfosToRemove);

        sortApps(appInfos);
        return appInfos;
      }

      @Override
      protected void onPostExecute(final List<AppInfo> appInfos) {
        selectedApps.clear();
        Set<String> s = getSharedPreferences("white_list", Context.MODE_PRIVATE)
                .getStringSet("selected_app_componentName_set", new HashSet<String>());
        // The stored set is copied because the instance returned by getStringSet must not be
        // modified, and it is handed on to the adapter.
        Set<String> set = new HashSet<>();
        set.addAll(s);
        // With no stored selection, every app is shown unselected, in label order, with an empty
        // set.
        if (set.size() != 0) {
          for (AppInfo item : appInfos) {
            if (set.contains(item.componentName.flattenToString())) {
              item.selected = true;
              selectedApps.add(item);
              sortApps(selectedApps);
            } else {
              item.selected = false;
              set.remove(item.componentName.flattenToString());
            }
          }
          // For example, with apps A, B, C and A and C stored, selectedApps becomes A, C, then B
          // is appended, so the grid shows A, C, B.
          if (selectedApps != null && selectedApps.size() > 0) {
            appInfos.removeAll(selectedApps);
            selectedApps.addAll(appInfos);
            adapter = new WhiteListAdapter(WLActivity.this, selectedApps, set);
          } else {
            // Names are stored but none matches a current app, so the list stays in plain label
            // order.
            adapter = new WhiteListAdapter(WLActivity.this, appInfos, set);
          }
        } else {
          adapter = new WhiteListAdapter(WLActivity.this, appInfos, new HashSet<String>());
        }
        gridView.setAdapter(adapter);

        progressBar.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);

      }
    }.execute();
  }

  private List<AppInfo> queryLauncherApps() {
    PackageManager pm = MyApp.getInstance().getPackageManager();
    List<AppInfo> allApps = new ArrayList<>();

    Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
    List<ResolveInfo> appList = MyApp.getInstance().getPackageManager().
            queryIntentActivities(mainIntent, 0);

    for (int i = 0; i < appList.size(); i++) {
      ResolveInfo info = appList.get(i);
      allApps.add(new AppInfo(pm, info, iconCache, null));
    }
    return allApps;
  }

  private void sortApps(List<AppInfo> apps) {
    Collections.sort(apps, new Comparator<AppInfo>() {
      @Override
      public int compare(AppInfo o1, AppInfo o2) {
        return compareByLabel(o1, o2);
      }

      public int compareByLabel(AppInfo x, AppInfo y) {
        // This is plain String.compareTo, so the order is case-sensitive: uppercase ASCII labels
        // sort before lowercase ones.
        return x.label.compareTo(y.label);
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Rescans on every resume, so apps installed or removed meanwhile show up when the user
    // returns.
    loadApps();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (scanTask != null) {
      scanTask.cancel();
    }
    iconCache.release();
  }

  @Override
  public void onClick(final View view) {
    switch (view.getId()) {
      case R.id.l3:
        Set<String> components = adapter.getSelectedComponents();
        Set<String> names = adapter.getSelectedNames();
        SharedPreferences sp = getSharedPreferences("white_list", Context.MODE_PRIVATE);
        // For each key, the remove is followed by a put, so the stored value ends up as the
        // adapter's current selection.
        sp.edit().remove("selected_app_componentName_set").apply();
        sp.edit().putStringSet("selected_app_componentName_set", components).apply();
        sp.edit().remove("selected_app_name_set").apply();
        sp.edit().putStringSet("selected_app_name_set", names).apply();
        finish();
        break;
      case R.id.l2:
        finish();
        break;
    }
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (v.getId()) {
      case R.id.l3:
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            // The confirm button shrinks to 80% on press and returns to full size on release.
            confirmButton.setScaleX(0.8f);
            confirmButton.setScaleY(0.8f);
            break;
          case MotionEvent.ACTION_UP:
            confirmButton.setScaleX(1f);
            confirmButton.setScaleY(1f);
            break;
        }
    }

    // Returning false leaves the touch unconsumed, so onClick still fires for the confirm button.
    return false;
  }
}
