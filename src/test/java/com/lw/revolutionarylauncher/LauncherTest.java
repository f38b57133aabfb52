/*
 * Checks Launcher's start-up settings, page and tab handling, the home and back keys, restarts for
 * pending setting changes, permission results and the order of home items. Most tests go through
 * start, which marks the first run as done and clears every pending-change flag, so the activity
 * neither writes defaults nor rebuilds itself unless a test asks for it. Launcher keeps its pager,
 * views and current instance in static fields, so the tests reach them through the class. The
 * ActivityController shows whether a restart built a new activity. The default locale is restored
 * after each test because a saved language changes it.
 */
package com.lw.revolutionarylauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.lw.revolutionarylauncher.customviews.WallPaperView;
import com.lw.revolutionarylauncher.db.DatabaseHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * Captured for each test instance before its test runs.
     */
    private final Locale savedLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(savedLocale);
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.lw.revolutionarylauncher", Context.MODE_PRIVATE);
    }

    // Starts Launcher after its first run, with no setting change pending.
    private static ActivityController<Launcher> start() {
        // Other preferences stay as the test set them before calling start, so the launcher
        // applies those.
        prefs().edit().putBoolean("IS_FIRST_TIME_INITIALIZATION", false).putBoolean("IS_WALLPAPER_CHANGED", false)
                .putBoolean("IS_STATUS_BAR_CHANGED", false).putBoolean("IS_LANGUAGE_CHANGED", false)
                .putBoolean("IS_THEME_COLOR_CHANGED", false).commit();
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        // Runs the tasks already due without moving the clock forward.
        idle(0);
        return controller;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Works only for views whose background is a ColorDrawable; any other background throws
     * ClassCastException.
     */
    private static int colorOf(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void savedSettingsAreAppliedAtStart() throws Exception {
        prefs().edit().putString("RUNNING_THEME_COLOR", "FF9900").putBoolean("IS_STATUS_BAR_VISIBLE", true)
                .putString("RUNNING_STATUS_BAR_COLOR", "123456").putInt("SELECTED_WALLPAPER", 8)
                .putString("LANGUAGE_CODE", "zh-rTW").commit();
        Launcher launcher = start().get();

        assertEquals("FF9900", Launcher.themeColor);
        // A visible status bar takes its saved colour and leaves FLAG_FULLSCREEN off.
        assertEquals(Color.parseColor("#123456"), launcher.getWindow().getStatusBarColor());
        assertEquals(0, launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The screen height excludes the status bar, and the pager takes nine tenths of it. With
        // 1900 px left, height / 10 is 190, so the pager gets 1710.
        int height = launcher.getResources().getDisplayMetrics().heightPixels - LauncherUtils.getStatusBarHeight(launcher);
        assertEquals(height, Launcher.screenHeight);
        assertEquals(height - height / 10, Launcher.pagerHeight);
        // The tab bar background is the theme colour at alpha 0x33.
        assertEquals(Color.parseColor("#33FF9900"), colorOf(launcher.findViewById(R.id.tab_back_layout)));
        Field style = WallPaperView.class.getDeclaredField("style");
        style.setAccessible(true);
        assertEquals(8, style.getInt(Launcher.wallPaperView));
        // "zh-rTW" becomes the default locale Traditional Chinese.
        assertEquals(Locale.TRADITIONAL_CHINESE, Locale.getDefault());
    }

    @Test
    public void anUpgradeRewritesTheDefaults() {
        // A stored version code of 0 counts as an upgrade. The saved theme and status bar choices
        // are replaced by the defaults, version code 1 is stored, and the window goes fullscreen.
        prefs().edit().putInt("APP_STORE_VERSION_CODE", 0).putString("RUNNING_THEME_COLOR", "FF9900")
                .putBoolean("IS_STATUS_BAR_VISIBLE", true).commit();
        Launcher launcher = start().get();
        assertEquals("00FF00", Launcher.themeColor);
        assertEquals(1, prefs().getInt("APP_STORE_VERSION_CODE", 0));
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void onlyTheSelectedTabTakesTheThemeColour() {
        prefs().edit().putString("RUNNING_THEME_COLOR", "0099FF").commit();
        start();
        // Counting down from 3 makes every call a real page change. Page 0 is current at start,
        // and setting the current page again would fire no selection.
        for (int page = 3; page >= 0; page--) {
            Launcher.pager.setCurrentItem(page);
            for (int tab = 0; tab < 4; tab++) {
                // Only the selected tab gets the theme colour; the others are transparent.
                int expected = tab == page ? Color.parseColor("#0099FF") : Color.TRANSPARENT;
                assertEquals("page " + page + " tab " + tab, expected, colorOf(Launcher.tabLayout.getTabAt(tab).getCustomView()));
            }
        }
    }

    @Test
    public void statusWordsFollowTheDevice() {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // Each status word is exactly "On" or "Off" and follows the device state.
        assertEquals("On", LauncherUtils.getWifiStatus(app));
        wifi.setWifiEnabled(false);
        assertEquals("Off", LauncherUtils.getWifiStatus(app));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        assertEquals("On", LauncherUtils.getBluetoothStatus(app));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        assertEquals("Off", LauncherUtils.getBluetoothStatus(app));
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        assertEquals("On", LauncherUtils.getAirplaneModeStatus(app));
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        assertEquals("Off", LauncherUtils.getAirplaneModeStatus(app));
    }

    @Test
    public void homePressReturnsToTheFirstPage() {
        ActivityController<Launcher> controller = start();
        Launcher.pager.setCurrentItem(3);
        Context app = RuntimeEnvironment.getApplication();
        // A close broadcast with the recent-apps reason leaves the page alone; only the home-key
        // reason returns to page 0.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        idle(0);
        assertEquals(3, Launcher.pager.getCurrentItem());
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle(0);
        assertEquals(0, Launcher.pager.getCurrentItem());

        // Once the launcher is stopped, a home-key broadcast no longer moves the pager.
        controller.pause().stop();
        Launcher.pager.setCurrentItem(2);
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle(0);
        assertEquals(2, Launcher.pager.getCurrentItem());
    }

    @Test
    public void backClosesTheSongListThenTheDialogsElseGoesHomeExceptOnTheMusicPage() {
        ActivityController<Launcher> controller = start();
        Launcher launcher = controller.get();

        // On page 1, one back press both hides the visible song list and returns to page 0. On
        // page 2, back leaves the page alone.
        Launcher.pager.setCurrentItem(1);
        Launcher.songListOverlay.setVisibility(View.VISIBLE);
        launcher.onBackPressed();
        assertEquals(View.GONE, Launcher.songListOverlay.getVisibility());
        assertEquals(0, Launcher.pager.getCurrentItem());

        Launcher.pager.setCurrentItem(2);
        launcher.onBackPressed();
        assertEquals(2, Launcher.pager.getCurrentItem());

        // No status bar change pending: the dialogs just close, one per press.
        Constants.launcherDialogLayout.setVisibility(View.VISIBLE);
        Constants.settingsDialogLayout.setVisibility(View.VISIBLE);
        // The settings dialog closes on the first press, and the launcher dialog closes on the
        // next.
        launcher.onBackPressed();
        assertEquals(View.GONE, Constants.settingsDialogLayout.getVisibility());
        assertEquals(View.VISIBLE, Constants.launcherDialogLayout.getVisibility());
        launcher.onBackPressed();
        assertEquals(View.GONE, Constants.launcherDialogLayout.getVisibility());
        idle(50);
        // After a moment of idling the controller still holds the same activity, so no restart
        // happened.
        assertSame(launcher, controller.get());

        // A pending status bar change restarts.
        prefs().edit().putBoolean("IS_STATUS_BAR_CHANGED", true).commit();
        Constants.launcherDialogLayout.setVisibility(View.VISIBLE);
        // Closing the dialog with the flag set clears the flag and rebuilds the activity a moment
        // later.
        launcher.onBackPressed();
        assertEquals(View.GONE, Constants.launcherDialogLayout.getVisibility());
        assertFalse(prefs().getBoolean("IS_STATUS_BAR_CHANGED", true));
        idle(50);
        assertNotSame(launcher, controller.get());
    }

    @Test
    public void eachPendingSettingRestartsOnceOnResume() {
        ActivityController<Launcher> controller = start();
        // Runs through the flags in turn. One resume clears the flag and rebuilds the activity,
        // and the old activity must have no clock or playback updates left queued.
        // Launcher.instance must then point to the new activity, and a second resume with the flag
        // cleared keeps that activity.
        for (String flag : new String[]{"IS_WALLPAPER_CHANGED", "IS_STATUS_BAR_CHANGED", "IS_LANGUAGE_CHANGED", "IS_THEME_COLOR_CHANGED"}) {
            Launcher before = controller.get();
            prefs().edit().putBoolean(flag, true).commit();
            controller.pause().resume();
            assertFalse(flag, prefs().getBoolean(flag, true));
            idle(50);
            Launcher after = controller.get();
            assertNotSame(flag, before, after);
            // the rebuilt activity runs the clock and playback loops alone
            assertFalse(flag, before.clockHandler.hasCallbacks(before.clockUpdater) || before.playbackHandler.hasCallbacks(before.playbackUpdater));
            assertSame(after, Launcher.instance);
            controller.pause().resume();
            idle(50);
            assertSame(flag, after, controller.get());
        }
    }

    @Test
    public void storageDeniedShowsTheEmptyState() {
        Launcher launcher = start().get();
        // A nonzero progress makes the reset to 0 observable.
        Launcher.progressBar.setProgress(40);
        // Request code 23 with the storage permission denied stores the refusal, empties the
        // progress bar and shows the empty state in place of the song list and the letter bar.
        launcher.onRequestPermissionsResult(23, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(prefs().getBoolean(Constants.STORAGE_PERMISSION_KEY, true));
        assertEquals(0, Launcher.progressBar.getProgress());
        assertEquals(View.VISIBLE, Launcher.emptyStateView.getVisibility());
        assertEquals(View.GONE, Launcher.songListView.getVisibility());
        assertEquals(View.GONE, Launcher.sideLetterBar.getVisibility());
    }

    @Test
    public void calendarGrantedOpensTheFirstInstalledCalendarApp() {
        Launcher launcher = start().get();
        String[] calendar = {Manifest.permission.READ_CALENDAR};
        int[] granted = {PackageManager.PERMISSION_GRANTED};

        // Nothing installed: nothing opens.
        launcher.onRequestPermissionsResult(23, calendar, granted);
        // The grant is stored even when no calendar app is installed.
        assertTrue(prefs().getBoolean(Constants.CALENDAR_PERMISSION_KEY, false));
        assertNull(shadowOf(launcher).getNextStartedActivity());

        // A later app of the list opens: the bbk package only by its launch activity.
        ComponentName bbk = new ComponentName("com.bbk.calendar", "com.bbk.calendar.Main");
        // This package has only a MAIN/LAUNCHER activity, so it can be found only through its
        // launch intent.
        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(bbk);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(bbk, main);
        launcher.onRequestPermissionsResult(23, calendar, granted);
        assertEquals(bbk, shadowOf(launcher).getNextStartedActivity().getComponent());

        // A listed activity that is installed wins over a package found only by its launch intent.
        ComponentName google = new ComponentName("com.google.android.calendar", "com.android.calendar.AllInOneActivity");
        // This activity is registered without a launcher filter, so it is matched by its component
        // name. The start must carry FLAG_ACTIVITY_NEW_TASK.
        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(google);
        launcher.onRequestPermissionsResult(23, calendar, granted);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(google, started.getComponent());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void homeItemsAreReadInSlotOrderAtStart() {
        Context app = RuntimeEnvironment.getApplication();
        // Opening and closing the helper once creates the database and its items table, so the
        // rows below can be inserted directly.
        DatabaseHelper helper = new DatabaseHelper(app);
        helper.open();
        helper.close();
        SQLiteDatabase db = app.openOrCreateDatabase(DatabaseHelper.DATABASE_NAME, 0, null);
        // The rows go in out of slot order, slot 6 before slot 2, and start must read them back
        // sorted by position.
        db.execSQL("INSERT INTO items (position, package_name, activity_name, label) VALUES (?,?,?,?)", new Object[]{6, "org.b", "org.b.Main", "B"});
        db.execSQL("INSERT INTO items (position, package_name, activity_name, label) VALUES (?,?,?,?)", new Object[]{2, "org.a", "org.a.Main", "A"});
        db.close();
        start();
        assertEquals(2, Launcher.dataItems.size());
        assertEquals("org.a.Main", Launcher.dataItems.get(0).activityName);
        assertEquals(6, Launcher.dataItems.get(1).position);
    }
}
