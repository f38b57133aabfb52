/*
 * Starts Launcher on its menu page and checks three rows. Wallpaper starts WallpaperActivity, and
 * a theme swatch stores its colour and recreates the activity exactly once. The status-bar row
 * changes only the stored setting until the dialog overlay is tapped, which recreates the activity
 * without the fullscreen flag. Dialog layouts are read from static fields in Constants, and a
 * recreation shows up as the controller returning a new activity instance.
 */
package com.lw.revolutionarylauncher.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.lw.revolutionarylauncher.Constants;
import com.lw.revolutionarylauncher.Launcher;
import com.lw.revolutionarylauncher.other_activity.WallpaperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.lw.revolutionarylauncher", Context.MODE_PRIVATE);
    }

    private static void idle(long millis) {
        // Advances the main looper by the given time; 0 runs only the work that is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // Starts Launcher after its first run (status bar hidden, nothing pending) and opens page 3.
    private static ActivityController<Launcher> startOnMenu() {
        // Every pending-change flag is false, so starting causes no restart of its own.
        // IS_STATUS_BAR_VISIBLE set to false gives the Hidden text that the status-bar test starts
        // from.
        prefs().edit().putBoolean("IS_FIRST_TIME_INITIALIZATION", false).putBoolean("IS_STATUS_BAR_VISIBLE", false)
                .putBoolean("IS_WALLPAPER_CHANGED", false).putBoolean("IS_STATUS_BAR_CHANGED", false)
                .putBoolean("IS_LANGUAGE_CHANGED", false).putBoolean("IS_THEME_COLOR_CHANGED", false).commit();
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher.pager.setCurrentItem(3);
        // Idles so the page change has been applied before any rows are looked up.
        idle(0);
        return controller;
    }

    // Rows: title, Wallpaper, Language, Theme Colour, Status Bar.
    private static TextView row(Launcher launcher, int index) {
        for (Fragment fragment : launcher.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MenuFragment) {
                // Rows are the direct children of the menu fragment's root view, so the index
                // counts from the title at 0.
                return (TextView) ((ViewGroup) fragment.getView()).getChildAt(index);
            }
        }
        throw new AssertionError("no menu page");
    }

    @Test
    public void wallpaperOpensThePicker() {
        Launcher launcher = startOnMenu().get();
        assertEquals("Wallpaper", row(launcher, 1).getText().toString());
        row(launcher, 1).performClick();
        assertEquals(WallpaperActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aThemeSwatchStoresItsColourAndRestartsIntoIt() {
        ActivityController<Launcher> controller = startOnMenu();
        Launcher launcher = controller.get();
        row(launcher, 3).performClick();
        assertEquals(View.VISIBLE, Constants.launcherDialogLayout.getVisibility());
        assertEquals(View.VISIBLE, Constants.settingsDialogLayout.getVisibility());
        ViewGroup swatches = (ViewGroup) Constants.settingsDialogLayout.getChildAt(0);
        assertEquals(8, swatches.getChildCount());
        View blue = swatches.getChildAt(2);
        assertEquals(Color.parseColor("#0099FF"), ((ColorDrawable) blue.getBackground()).getColor());

        blue.performClick();
        // The colour is stored as upper-case hex with no '#', and the changed flag is already
        // cleared by the time the tap returns.
        assertEquals("0099FF", prefs().getString("RUNNING_THEME_COLOR", null));
        assertFalse(prefs().getBoolean("IS_THEME_COLOR_CHANGED", true));
        assertEquals(View.GONE, Constants.launcherDialogLayout.getVisibility());
        // After 50 ms the controller holds a new Launcher, and a further 50 ms must not replace it
        // again, so the restart happens exactly once.
        idle(50);
        assertNotSame(launcher, controller.get());
        assertEquals("0099FF", Launcher.themeColor);
        Launcher after = controller.get();
        idle(50);
        assertSame(after, controller.get());
    }

    @Test
    public void theStatusBarToggleAppliesWhenTheDialogIsTapped() {
        ActivityController<Launcher> controller = startOnMenu();
        Launcher launcher = controller.get();
        TextView statusBar = row(launcher, 4);
        assertEquals("Status Bar : Hidden", statusBar.getText().toString());

        // A tap flips the text and writes both preferences at once, but it shows only the outer
        // dialog layout and restarts nothing yet.
        statusBar.performClick();
        assertEquals("Status Bar : Shown", statusBar.getText().toString());
        assertTrue(prefs().getBoolean("IS_STATUS_BAR_VISIBLE", false));
        assertTrue(prefs().getBoolean("IS_STATUS_BAR_CHANGED", false));
        assertEquals(View.VISIBLE, Constants.launcherDialogLayout.getVisibility());
        assertEquals(View.GONE, Constants.settingsDialogLayout.getVisibility());

        // Tapping the overlay clears the changed flag, and the recreated activity must have
        // FLAG_FULLSCREEN clear because the bar is now shown.
        Constants.launcherDialogLayout.performClick();
        assertFalse(prefs().getBoolean("IS_STATUS_BAR_CHANGED", true));
        idle(50);
        Launcher after = controller.get();
        assertNotSame(launcher, after);
        assertEquals(0, after.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
