/*
 * Shows a privacy consent screen before the rest of the app. onCreate makes the window fullscreen,
 * finds the views, forces the consent checkbox off with PrivacySettings disabled, wires listeners,
 * logs "PriActShow", records total RAM and data storage as Analytics properties and stamps
 * launchTime. Tapping the container toggles the checkbox, and its state is copied into
 * PrivacySettings. The agree button stores "is_agreed_terms", opens JCActivity or MainActivity
 * depending on firstCleanSwitch, adds a shortcut and finishes. A clickable span in the policy
 * sentence opens PWActivity with a "url" and "title".
 */
package com.belvemex.cleaner.android.m.t;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvemex.cleaner.android.R;
import com.belvemex.cleaner.android.m.m.MainActivity;
import com.belvemex.cleaner.android.m.s.JCActivity;
import com.belvemex.cleaner.android.m.s.PWActivity;
import com.leritas.common.base.BaseActivity;

import java.io.File;

import notification.AppConfig;
import notification.Analytics;
import notification.FormatUtil;
import notification.PrefsUtil;
import notification.PrivacySettings;

import mobi.andrutil.autolog.AutologManager;

public class TAPActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
  private CheckBox checkBox;
  private TextView policyText;
  private TextView agreeButton;
  /**
   * Read from the launching intent's "enterTimes" extra; it stays 0 when the intent or its extras
   * are absent, and getInt also returns 0 for a missing key.
   */
  private int enterTimes;
  private TextView summaryText, titleText;
  /**
   * Wall-clock milliseconds of the latest onCreate of this screen; it is static, so every instance
   * shares it and other classes can read it.
   */
  public static long launchTime = 0;
  private LinearLayout container;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.b0);
    initViews();
    // This runs before bindListeners, so setChecked(false) cannot reach onCheckedChanged; that is
    // why PrivacySettings is set to false explicitly here.
    resetCheckbox();
    bindListeners();
    showViews();
    Analytics.logEvent("PriActShow");
    reportDeviceInfo();
    launchTime = System.currentTimeMillis();
  }

  private void showViews() {
    container.setVisibility(View.VISIBLE);
    agreeButton.setVisibility(View.VISIBLE);
  }

  private void resetCheckbox() {
    checkBox.setChecked(false);
    PrivacySettings.setEnabled(false);
  }


  private void initViews() {
    container = findViewById(R.id.kv);
    agreeButton = findViewById(R.id.kz);
    checkBox = findViewById(R.id.kw);
    policyText = findViewById(R.id.l0);
    summaryText = findViewById(R.id.kx);
    titleText = findViewById(R.id.kt);

    SpannableString spanString = new SpannableString(getResources().getString(R.string.ms));
    // 设置需要点击的文本
    SpannableString linkText = new SpannableString(getResources().getString(R.string.m3));
    // The link covers the first occurrence of the link text inside the full sentence. For example,
    // full "Read the Privacy Policy" and link "Privacy Policy" give linkStart=9, linkLength=14,
    // span 9..23.
    int linkLength = linkText.toString().length();
    int linkStart = spanString.toString().indexOf(linkText.toString());
    // If the link text does not occur in the sentence, the plain string is shown with no link.
    if (linkStart == -1) {
      policyText.setText(R.string.ms);
    } else {
      spanString.setSpan(new ClickableSpan() {
        @Override
        public void onClick(View widget) {
          Intent intent = new Intent();
          intent.setClass(TAPActivity.this, PWActivity.class);
          intent.putExtra("url", "https://privacy.example/policy");
          intent.putExtra("title", getString(R.string.lk));
          startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
          super.updateDrawState(ds);
        }
      }, linkStart, linkStart + linkLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      // LinkMovementMethod sends taps inside the text to the ClickableSpan; without it the span is
      // drawn but does nothing when tapped.
      policyText.setMovementMethod(LinkMovementMethod.getInstance());
      spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fu)), linkStart,
              linkStart + linkLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      policyText.setFocusable(false);
      policyText.setClickable(false);
      policyText.setText(spanString);
    }
    // The result is the n9 string followed by the lm string in parentheses.
    summaryText.setText(String.format("%s (%s)", getResources().getString(R.string.n9), getResources().getString(R.string.lm)));
    if (getIntent() != null) {
      // getExtras() is null when the launching intent carries no extras.
      if (getIntent().getExtras() != null) {
        enterTimes = getIntent().getExtras().getInt("enterTimes");
      }
    }
  }

  private void bindListeners() {
    container.setOnClickListener(this);
    agreeButton.setOnClickListener(this);
    checkBox.setOnCheckedChangeListener(this);
    policyText.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.kv:
        // Tapping anywhere on the row flips the checkbox, which in turn calls onCheckedChanged.
        checkBox.toggle();
        break;
      case R.id.kz:
        // The agreement flag is saved before navigating, and finish() closes this screen after the
        // next one is started.
        PrefsUtil.putBoolean(this, "is_agreed_terms", true);
        Analytics.logEvent("PriClnBtnCli");
        // firstCleanSwitch picks the first screen: JCActivity with isShowGroupItem=1, otherwise
        // MainActivity.
        if (AppConfig.getInstance().getFunctionControl().firstCleanSwitch) {
          Intent intent = new Intent().setClass(this, JCActivity.class);
          intent.putExtra("isShowGroupItem", 1);
          startActivity(intent);
        } else {
          startActivity(new Intent().setClass(this, MainActivity.class));
        }
        AutologManager.addShortcut(this, getString(R.string.ro));
        finish();
        break;
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    switch (button.getId()) {
      case R.id.kw:
        PrivacySettings.setEnabled(isChecked);
        break;
    }
  }

  private void reportDeviceInfo() {
    // If getSystemService returns null, neither property is set.
    ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    if (am != null) {
      ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
      am.getMemoryInfo(mi);
      File path = Environment.getDataDirectory();
      StatFs stat = new StatFs(path.getPath());
      // Both values are held as long before they are multiplied, so a large partition cannot
      // overflow int. For example, 4096-byte blocks × 15,000,000 blocks = 61,440,000,000 bytes,
      // which FormatUtil then formats.
      long blockSize = stat.getBlockSize();
      long totalBlocks = stat.getBlockCount();
      String maxRamStr = FormatUtil.formatSize(mi.totalMem);
      String maxRomStr = FormatUtil.formatSize(totalBlocks * blockSize);

      Analytics.setProperty("MaxRam", maxRamStr);
      Analytics.setProperty("MaxRom", maxRomStr);
    }
  }

}
