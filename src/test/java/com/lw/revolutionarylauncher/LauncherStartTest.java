/*
 * Checks the launcher's first run and the wallpaper picker. The first test starts Launcher with
 * empty preferences except for a chosen wallpaper and then reads back the defaults it writes and
 * the pages it builds. The second starts WallpaperActivity, taps one preview and checks what is
 * saved. Both compare wallpaper styles through styleOf, which reads WallPaperView's private field.
 */
package com.lw.revolutionarylauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lw.revolutionarylauncher.customviews.WallPaperView;
import com.lw.revolutionarylauncher.other_activity.WallpaperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.lw.revolutionarylauncher", Context.MODE_PRIVATE);
    }

    /**
     * Reads the private int field "style" by reflection; this throws if the field is missing.
     */
    private static int styleOf(WallPaperView view) throws Exception {
        Field style = WallPaperView.class.getDeclaredField("style");
        style.setAccessible(true);
        return style.getInt(view);
    }

    @Test
    public void freshInstallWritesFirstRunDefaultsAndShowsFourPages() throws Exception {
        // No IS_FIRST_TIME_INITIALIZATION flag is set, so the start runs as a first install. The
        // saved wallpaper 7 must survive the defaults written at that point.
        prefs().edit().putInt("SELECTED_WALLPAPER", 7).commit();
        Robolectric.buildActivity(Launcher.class).setup();
        // Runs the posted work so that the writes and the page setup finish before anything is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences p = prefs();
        assertFalse(p.getBoolean("IS_FIRST_TIME_INITIALIZATION", true));
        assertFalse(p.getBoolean("IS_STATUS_BAR_VISIBLE", true));
        assertEquals("00FF00", p.getString("RUNNING_THEME_COLOR", null));
        assertEquals("000000", p.getString("RUNNING_STATUS_BAR_COLOR", null));
        assertEquals("#000000", p.getString(Constants.BACKGROUND_COLOR_KEY, null));
        assertEquals(4, Launcher.pager.getAdapter().getCount());
        assertEquals(4, Launcher.tabLayout.getTabCount());
        assertEquals(7, styleOf(Launcher.wallPaperView));
        assertNotNull(Launcher.adView);
    }

    @Test
    public void wallpaperActivitySavesTheTappedPreview() throws Exception {
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        List<View> cells = new ArrayList<>();
        // Every view with a click listener counts, and the picker must show 11 of them.
        collectClickable(activity.getWindow().getDecorView(), cells);
        assertEquals(11, cells.size());

        // The fifth cell is expected to hold the preview of style 5. Tapping it saves that style,
        // marks the wallpaper as changed so the launcher restarts, and closes the picker.
        View cell = cells.get(4);
        WallPaperView preview = findPreview(cell);
        assertNotNull(preview);
        cell.performClick();

        assertEquals(styleOf(preview), prefs().getInt("SELECTED_WALLPAPER", 0));
        assertEquals(5, styleOf(preview));
        assertTrue(prefs().getBoolean("IS_WALLPAPER_CHANGED", false));
        assertTrue(activity.isFinishing());
    }

    /**
     * Visits parents before children, depth-first, so the list follows layout order.
     */
    private static void collectClickable(View view, List<View> out) {
        if (view.hasOnClickListeners()) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectClickable(group.getChildAt(i), out);
            }
        }
    }

    private static WallPaperView findPreview(View view) {
        if (view instanceof WallPaperView) {
            return (WallPaperView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WallPaperView found = findPreview(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
