/*
 * Checks the language picker. Choosing a language stores its name, switches the default locale and
 * restarts the main screen in that language, and the app applies the stored choice again when it
 * is created. Choosing the first entry clears the stored choice.
 */
package com.belvemex.cleaner.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvemex.cleaner.android.m.m.MainActivity;
import com.belvemex.cleaner.android.m.s.LActivity;
import com.leritas.app.MyApp;

import org.junit.Test;

import java.util.Locale;

import notification.PrefsUtil;

public class LanguageTest extends AppTest {

    @Test
    public void pickingALanguageTurnsTheAppToItAndKeepsItAfterRestart() {
        PrefsUtil.putBoolean(app, "is_agreed_terms", true);
        LActivity screen = open(LActivity.class);
        ListView list = screen.findViewById(R.id.gc);
        // Index 2 is Español; index 0, used below, clears the choice.
        shadowOf(list).performItemClick(2);

        assertEquals("Español", prefs.getString("language", null));
        assertEquals("es", Locale.getDefault().getLanguage());
        assertTrue(((CheckedTextView) list.getAdapter().getView(2, null, list)).isChecked());
        Intent restart = assertOpened(MainActivity.class, screen);
        // CLEAR_TASK, so screens drawn in the old language are not kept.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("Limpieza", ((TextView) open(MainActivity.class).findViewById(R.id.main_clean)).getText().toString());

        // Resetting the locale and rerunning onCreate shows that start-up reads the stored
        // language back.
        Locale.setDefault(Locale.US);
        ((MyApp) app).onCreate();
        assertEquals("Idioma", app.getString(R.string.la));

        shadowOf(list).performItemClick(0);
        assertFalse(prefs.contains("language"));
        // With no stored language, the locale follows the US default set above.
        assertEquals("en", Locale.getDefault().getLanguage());
        assertEquals("Language", app.getString(R.string.la));
    }
}
