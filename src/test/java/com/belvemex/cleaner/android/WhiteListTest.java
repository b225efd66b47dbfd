/*
 * Tests the white-list screen: it installs three launcher apps, opens WLActivity and checks that
 * the grid appears only after idling, sorted by label. Selecting one app and confirming stores
 * both its component string and its label. A second screen puts the stored choice first and
 * checked; unchecking it and leaving with the other button leaves the stored set unchanged.
 */
package com.belvemex.cleaner.android;

import static java.util.Arrays.asList;
import static java.util.Collections.singleton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import com.belvemex.cleaner.android.m.w.WLActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class WhiteListTest extends AppTest {

    @Test
    public void gridListsLauncherAppsAndKeepsTheConfirmedChoice() throws Exception {
        install("com.n", "Notes", true, false);
        install("com.c", "Camera", true, false);
        install("com.m", "Maps", true, false);
        WLActivity screen = open(WLActivity.class);
        // Before idling, l4 is shown and the grid l1 is gone; idle() lets the app listing finish
        // and fill the grid.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.l4).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.l1).getVisibility());
        idle();
        GridView grid = screen.findViewById(R.id.l1);
        // Sorted by label, so cell 1 is Maps.
        assertEquals(asList("Camera", "Maps", "Notes"), labels(grid));
        cell(grid, 1).performClick();
        screen.findViewById(R.id.l3).performClick();

        SharedPreferences stored = app.getSharedPreferences("white_list", Context.MODE_PRIVATE);
        // Stored as "package/class", the full class name after the slash.
        assertEquals(singleton("com.m/com.m.Main"), stored.getStringSet("selected_app_componentName_set", null));
        assertEquals(singleton("Maps"), stored.getStringSet("selected_app_name_set", null));

        WLActivity again = open(WLActivity.class);
        idle();
        grid = again.findViewById(R.id.l1);
        // Selected apps move to the front and the others stay alphabetical.
        assertEquals(asList("Maps", "Camera", "Notes"), labels(grid));
        assertTrue(((CheckBox) cell(grid, 0).findViewById(R.id.wl_check)).isChecked());
        // This click unchecks Maps, but l2 closes the screen without saving, as the unchanged set
        // below shows.
        cell(grid, 0).performClick();
        again.findViewById(R.id.l2).performClick();
        assertTrue(again.isFinishing());
        assertEquals(singleton("com.m/com.m.Main"), stored.getStringSet("selected_app_componentName_set", null));
    }

    private static View cell(GridView grid, int position) {
        // A null convertView makes the adapter build a fresh cell on each call, so this does not
        // depend on the grid's laid-out children.
        return grid.getAdapter().getView(position, null, grid);
    }

    private static List<String> labels(GridView grid) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            labels.add(((CheckBox) cell(grid, i).findViewById(R.id.wl_check)).getText().toString());
        }
        return labels;
    }
}
