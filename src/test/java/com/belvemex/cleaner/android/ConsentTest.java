/*
 * Exercises the consent screen TAPActivity. Agreeing records consent and the checkbox state, logs
 * the tap, and opens either the clean screen with a pinned shortcut or the main screen, depending
 * on AppConfig.firstCleanSwitch. The policy link opens PWActivity, whose progress view follows the
 * page load.
 */
package com.belvemex.cleaner.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belvemex.cleaner.android.m.m.MainActivity;
import com.belvemex.cleaner.android.m.s.JCActivity;
import com.belvemex.cleaner.android.m.s.PWActivity;
import com.belvemex.cleaner.android.m.t.TAPActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import notification.AppConfig;
import notification.FormatUtil;

public class ConsentTest extends AppTest {

    @Test
    public void agreeWithBoxUntickedOpensCleanAndAddsShortcut() {
        TAPActivity screen = open(TAPActivity.class);
        // The screen logs total RAM as a property, formatted by FormatUtil.
        assertLogged("property MaxRam " + FormatUtil.formatSize(totalMemory()));
        screen.findViewById(R.id.kz).performClick();

        assertTrue(prefs.getBoolean("is_agreed_terms", false));
        // Read with a default of true, so this passes only if false was stored for the unticked
        // box.
        assertFalse(prefs.getBoolean("privacy_enabled", true));
        assertLogged("PriClnBtnCli");
        // isShowGroupItem is read with a default of 0, so the screen must have put 1.
        assertEquals(1, assertOpened(JCActivity.class, screen).getIntExtra("isShowGroupItem", 0));
        // Agreeing also pins a shortcut labelled with R.string.ro.
        assertEquals(app.getString(R.string.ro),
                app.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getShortLabel());
        assertTrue(screen.isFinishing());
        // Agreement is remembered, so MainActivity no longer redirects and finishes.
        assertFalse(open(MainActivity.class).isFinishing());
    }

    private long totalMemory() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        app.getSystemService(ActivityManager.class).getMemoryInfo(info);
        return info.totalMem;
    }

    @Test
    public void tickingTheRowStoresConsentAndSwitchOffOpensMain() {
        // With firstCleanSwitch off, agreeing goes to the main screen instead of the clean screen.
        AppConfig.getInstance().firstCleanSwitch = false;
        TAPActivity screen = open(TAPActivity.class);
        // Tapping the row, not the box itself, ticks the box and stores true at once.
        screen.findViewById(R.id.kv).performClick();
        assertTrue(((CheckBox) screen.findViewById(R.id.kw)).isChecked());
        assertTrue(prefs.getBoolean("privacy_enabled", false));
        screen.findViewById(R.id.kz).performClick();
        assertOpened(MainActivity.class, screen);
    }

    @Test
    public void policyLinkOpensThePolicyPage() {
        TAPActivity screen = open(TAPActivity.class);
        TextView policy = screen.findViewById(R.id.l0);
        Spanned text = (Spanned) policy.getText();
        // The first clickable span must cover exactly the text of R.string.m3.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals(app.getString(R.string.m3), text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        link.onClick(policy);

        Intent page = assertOpened(PWActivity.class, screen);
        PWActivity pw = Robolectric.buildActivity(PWActivity.class, page).setup().get();
        assertEquals(app.getString(R.string.lk), ((Toolbar) pw.findViewById(R.id.fi)).getTitle());
        WebView web = pw.findViewById(R.id.hu);
        // The page loads the url passed in the intent extra.
        assertEquals(page.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        // Below 100 the progress view ht shows; at 100 it is hidden but keeps its space.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, pw.findViewById(R.id.ht).getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.INVISIBLE, pw.findViewById(R.id.ht).getVisibility());
        // The toolbar's home button closes the page.
        shadowOf(pw).clickMenuItem(android.R.id.home);
        assertTrue(pw.isFinishing());
    }
}
