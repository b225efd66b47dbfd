/*
 * Runs as a Robolectric test with no real assertions: it writes the installed-package list,
 * launches the app's launch intent and prints the screen it ends up on. launch() opens each
 * activity fully and, as long as the current one finishes itself and has started another, moves on
 * to that one. print() walks the view tree depth first and prints every non-empty visible text.
 * With the agree flag it clicks the button, then runs the whole launch again.
 */
package com.belvemex.cleaner.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

/**
 * The start. Robolectric is the device here: this launches the manifest's LAUNCHER activity, follows
 * the screens that it hands over to and prints the texts of the one it lands on. With
 * -Dstart.agree=true it then taps agree there, starts the app again and prints that screen too.
 * Run: mvn -q test -Dtest=Start [-Dstart.agree=true]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * What `pm list packages` (stubs/pm) lists on this device, before the app starts: the app alone.
     */
    @BeforeClass
    public static void listInstalledPackages() throws Exception {
        // PM_PACKAGES must be set; getenv returns null otherwise and Paths.get throws, failing the
        // class before the test runs. The file is overwritten with a single line, the package of
        // R.
        Files.write(Paths.get(System.getenv("PM_PACKAGES")), Collections.singletonList(R.class.getPackage().getName()));
    }

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        print(screen);
        // The property counts as true only when it equals "true", ignoring case; if it is absent,
        // the second launch is skipped.
        if (Boolean.getBoolean("start.agree")) {
            // The click happens before the second launch, so that launch starts from the state the
            // click leaves.
            screen.findViewById(R.id.kz).performClick();
            print(launch());
        }
    }

    private static Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = open(intent);
        Intent next;
        // isFinishing is checked first, so a started activity is only taken from a screen that
        // closed itself. The walk stops at the first screen that stays, or at one that finished
        // without starting another.
        while (activity.isFinishing() && (next = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = open(next);
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        // Needs an explicit component; an intent without one throws on getComponent.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start and resume, so a finish or a start done in those callbacks
        // shows up before the loop checks.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
