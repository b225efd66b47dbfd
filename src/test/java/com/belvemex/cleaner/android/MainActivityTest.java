/*
 * Checks MainActivity's routing. Before the terms are agreed it finishes and opens the consent
 * screen; after that each button opens its screen. The notifications button chooses its screen by
 * listener access, and AppConfig can hide that button.
 */
package com.belvemex.cleaner.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belvemex.cleaner.android.m.m.MainActivity;
import com.belvemex.cleaner.android.m.s.JCActivity;
import com.belvemex.cleaner.android.m.s.LActivity;
import com.belvemex.cleaner.android.m.t.TAPActivity;
import com.belvemex.cleaner.android.m.w.WLActivity;
import com.leritas.app.modules.NotificationFuncRelevant.NotificationListActivity;
import com.leritas.app.modules.NotificationFuncRelevant.NotificationWelcomeActivity;

import org.junit.Test;

import notification.AppConfig;
import notification.PrefsUtil;

public class MainActivityTest extends AppTest {

    @Test
    public void firstStartOpensConsentThenMainScreenOpensEachScreen() {
        MainActivity first = open(MainActivity.class);
        assertTrue(first.isFinishing());
        assertOpened(TAPActivity.class, first);

        PrefsUtil.putBoolean(app, "is_agreed_terms", true);
        MainActivity main = open(MainActivity.class);
        assertFalse(main.isFinishing());
        // Pairs of a button id and the screen it must open; while access is not granted, the
        // notifications button opens the welcome screen.
        Object[][] buttons = {{R.id.main_clean, JCActivity.class}, {R.id.main_white_list, WLActivity.class},
                {R.id.main_language, LActivity.class}, {R.id.main_notifications, NotificationWelcomeActivity.class}};
        for (Object[] button : buttons) {
            main.findViewById((int) button[0]).performClick();
            assertOpened((Class<?>) button[1], main);
        }
        grantNotificationAccess();
        // With access granted, the same button skips the welcome screen.
        main.findViewById(R.id.main_notifications).performClick();
        assertOpened(NotificationListActivity.class, main);
    }

    @Test
    public void notificationsButtonHiddenWhenConfigSaysSo() {
        PrefsUtil.putBoolean(app, "is_agreed_terms", true);
        AppConfig.getInstance().showMainNotificationButton = false;
        // GONE rather than INVISIBLE, so the button takes no space.
        assertEquals(View.GONE, open(MainActivity.class).findViewById(R.id.main_notifications).getVisibility());
    }
}
