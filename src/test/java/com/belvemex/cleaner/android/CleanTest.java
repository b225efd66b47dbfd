/*
 * Walks a full junk clean started from the main screen. Files in the cache directories are
 * deleted, the finish screen shows the freed size, and after a delay the result screen opens. A
 * second clean with nothing to free is left before the delay ends, which checks that the pending
 * hand-off is dropped.
 */
package com.belvemex.cleaner.android;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.belvemex.cleaner.android.m.m.MainActivity;
import com.belvemex.cleaner.android.m.r.RActivity;
import com.belvemex.cleaner.android.m.s.JCActivity;
import com.belvemex.cleaner.android.m.s.JTActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;

import notification.PrefsUtil;

public class CleanTest extends AppTest {

    @Test
    public void cleanFromMainShowsFreedSizeThenResult() throws Exception {
        File cached = new File(app.getCacheDir(), "a.tmp");
        File nested = new File(app.getExternalCacheDir(), "b/c.tmp");
        nested.getParentFile().mkdirs();
        // 1024 KB here plus 512 KB below makes 1,572,864 bytes, shown as 1.5MB.
        new RandomAccessFile(cached, "rw").setLength(1024 * 1024);
        new RandomAccessFile(nested, "rw").setLength(512 * 1024);
        // The static counter outlives earlier tests, so it is reset here.
        JCActivity.cleanCount = 0;
        // With the animation scales at zero, the result screen is expected to open with no enter
        // animation.
        Settings.Global.putFloat(app.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0);
        Settings.Global.putFloat(app.getContentResolver(), Settings.Global.TRANSITION_ANIMATION_SCALE, 0);
        // Agreed terms keep MainActivity from sending the user to the consent screen.
        PrefsUtil.putBoolean(app, "is_agreed_terms", true);
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.main_clean).performClick();

        JTActivity finish = clean(assertOpened(JCActivity.class, main)).get();
        assertFalse(cached.exists() || nested.exists());
        assertEquals(1, JCActivity.cleanCount);
        assertLogged("key FirClnFinShow");
        assertEquals("1.5MB", finish.findViewById(R.id.k8).getContentDescription());
        // 2.6 s of main-looper time passes the delay before the result screen opens.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2600));
        Intent result = assertOpened(RActivity.class, finish);
        assertEquals(0, shadowOf(finish).getPendingTransitionEnterAnimationResourceId());
        assertTrue(PrefsUtil.getPrefs(app).getLong("LAST_JUNK_CLEAN_TIME", 0) > 0);
        RActivity resultScreen = Robolectric.buildActivity(RActivity.class, result).setup().get();
        assertEquals("1.5MB", ((TextView) resultScreen.findViewById(R.id.result_size)).getText().toString());

        // The cache is already empty, so the finish screen shows R.string.lo instead of a size.
        ActivityController<JTActivity> again = clean(new Intent(app, JCActivity.class));
        assertEquals(app.getString(R.string.lo), again.get().findViewById(R.id.k8).getContentDescription());
        // Leaving before the hand-off cancels it
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1200));
        // Destroyed 1.2 s in, before the 2.6 s delay above would end.
        again.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Even 3.2 s in, no screen was started.
        assertNull(shadowOf(again.get()).getNextStartedActivity());
    }

    /**
     * Runs the clean screen, waits for its background work, and builds the finish screen it
     * opened, leaving the caller to check that screen.
     */
    private static ActivityController<JTActivity> clean(Intent intent) throws Exception {
        JCActivity clean = Robolectric.buildActivity(JCActivity.class, intent).setup().get();
        idle();
        // The clean screen finishes itself once it hands over.
        assertTrue(clean.isFinishing());
        return Robolectric.buildActivity(JTActivity.class, assertOpened(JTActivity.class, clean)).setup();
    }
}
