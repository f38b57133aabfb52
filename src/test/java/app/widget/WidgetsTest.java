/*
 * Drives the launcher's home-page widgets inside Robolectric and checks what they show and where
 * their taps, long presses and gestures lead. Each test starts a fresh Launcher through
 * startLauncher and reaches the widgets through the static Launcher.widgetRegistry and
 * Launcher.pager. Input goes through the touch helpers, which build MotionEvents and run the main
 * looper for the delays that gesture detection needs. Activity starts and broadcasts are read back
 * from the shadow application, so each tap's result must be taken with nextStarted before the next
 * tap. Installed apps and resolvable settings screens exist only after install or resolvable
 * registers them with the shadow package manager.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.home.HomeController;
import app.home.TabModeListener;

import com.lw.revolutionarylauncher.Launcher;
import com.lw.revolutionarylauncher.db.DataItem;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import common.AppUtil;
import j5.Customizable;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private Application app;
    private Launcher launcher;
    private SharedPreferences prefs;

    @Before
    public void startLauncher() {
        app = RuntimeEnvironment.getApplication();
        // This is the same preferences file the launcher reads, so values written here steer the
        // widgets under test.
        prefs = app.getSharedPreferences("com.lw.revolutionarylauncher", Context.MODE_PRIVATE);
        // no pending setting change, so the launcher does not restart itself
        prefs.edit().putBoolean("IS_WALLPAPER_CHANGED", false).putBoolean("IS_STATUS_BAR_CHANGED", false)
                .putBoolean("IS_LANGUAGE_CHANGED", false).putBoolean("IS_THEME_COLOR_CHANGED", false).commit();
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Lets the widgets' delayed first updates run before any test reads their texts.
        idle(400);
    }

    /**
     * Advances the paused main looper by the given time and runs every message that falls due;
     * timed gestures and widget loops depend on this.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Sends one MotionEvent straight to the view and recycles it right after dispatch. The shared
     * downTime ties DOWN, MOVE and UP into one gesture.
     */
    private static void touch(View v, int action, float x, float y, long downTime) {
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, x, y, t);
        touch(v, MotionEvent.ACTION_UP, x, y, t);
    }

    /**
     * Sends only ACTION_DOWN and then waits a full second with no UP, which is long enough for a
     * long press to fire while the finger stays down.
     */
    private static void longPress(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y, SystemClock.uptimeMillis());
        idle(1000);
    }

    /**
     * Two taps 50 ms apart form a double tap. The final 400 ms wait lets the detector settle
     * before the test checks the result.
     */
    private static void doubleTap(View v) {
        tap(v, 5, 5);
        idle(50);
        tap(v, 5, 5);
        idle(400);
    }

    /**
     * Moves the finger 180 px to the left in two steps of 10 ms with almost no vertical drift, so
     * the speed reads as a left fling.
     */
    private static void flingLeft(View v) {
        long t = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, 200, 50, t);
        idle(10);
        touch(v, MotionEvent.ACTION_MOVE, 120, 52, t);
        idle(10);
        touch(v, MotionEvent.ACTION_UP, 20, 54, t);
    }

    /**
     * Makes an intent with this action resolve to a settings activity; without it the widget would
     * find no screen to start.
     */
    private void resolvable(String action) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.settings";
        info.activityInfo.name = "com.android.settings.Screen";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(action), info);
    }

    /**
     * Registers the activity with a MAIN/LAUNCHER filter so that the package resolves as a
     * launchable app.
     */
    private void install(String pkg, String activity) {
        ComponentName c = new ComponentName(pkg, activity);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, filter);
    }

    /**
     * Pops the oldest activity start the app recorded, or returns null if there is none; each call
     * consumes one start.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Formats today's date shifted by plusDays in the default locale, which is how the widgets are
     * expected to label days.
     */
    private static String today(String pattern, int plusDays) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, plusDays);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(day.getTime());
    }

    /**
     * Searches depth-first and returns the first view of the type, the root included, or null if
     * there is none.
     */
    private static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void quickSettingsShowDeviceStateAndRowTapsOpenSettings() {
        QuickSettingsPanel panel = Launcher.widgetRegistry.settingsPanel;
        // Before the test changes anything, each status only has to read "<label> : On" or
        // "<label> : Off".
        assertTrue(panel.wifiStatus.matches(".+ : (On|Off)"));
        assertTrue(panel.bluetoothStatus.matches(".+ : (On|Off)"));

        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        // Re-reads the device states; in this test the panel shows the changes only after this
        // call.
        panel.updateStatusTexts();
        assertEquals(panel.wifiLabel + " : " + panel.onText, panel.wifiStatus);
        assertEquals(panel.bluetoothLabel + " : " + panel.offText, panel.bluetoothStatus);
        assertEquals(panel.airplaneLabel + " : " + panel.onText, panel.airplaneStatus);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        panel.updateStatusTexts();
        assertEquals(panel.airplaneLabel + " : " + panel.offText, panel.airplaneStatus);

        resolvable(Settings.ACTION_WIFI_SETTINGS);
        resolvable(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        // These are the tap bounds. A tap at exactly row1TextY - 3*cellSize starts nothing, and
        // one pixel lower opens Wi-Fi. A tap at row3TextY + 3*cellSize - 1 opens airplane mode,
        // and the next pixel down starts nothing. So the rows' touch area has exclusive edges
        // three cells outside the first and last text lines.
        int c = panel.cellSize;
        // right of the battery gauge, which lies over the rows' left part
        int x = panel.getWidth() - 2;
        tap(panel, x, panel.row1TextY - c * 3);
        assertNull(nextStarted());
        tap(panel, x, panel.row1TextY - c * 3 + 1);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, nextStarted().getAction());
        tap(panel, x, panel.row3TextY + c * 3 - 1);
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, nextStarted().getAction());
        tap(panel, x, panel.row3TextY + c * 3);
        assertNull(nextStarted());
    }

    @Test
    public void storageBarsShowSizesAndOpenStorageOrTheBoundApp() {
        StorageBarView storage = Launcher.widgetRegistry.storageView;
        // A size is digits, one decimal place with a point or a comma depending on locale, then a
        // unit, as in "12.3 GB".
        String size = "\\d+[.,]\\d (B|KB|MB|GB|TB)";
        assertTrue(storage.freeText, storage.freeText.matches(storage.freeLabel + " : " + size));
        assertTrue(storage.usedText.matches(storage.usedLabel + " : " + size));
        assertTrue(storage.totalText.matches(storage.totalLabel + " : " + size));

        resolvable("android.settings.INTERNAL_STORAGE_SETTINGS");
        // Twice midY gives the bar's height, so h / 2 taps its vertical middle.
        int h = storage.midY * 2;
        // Just inside the left end opens storage settings, while the middle of the bar starts
        // nothing.
        tap(storage, storage.unit + 1, h / 2);
        assertEquals("android.settings.INTERNAL_STORAGE_SETTINGS", nextStarted().getAction());
        tap(storage, storage.width / 2, h / 2);
        assertNull(nextStarted());

        install("org.example.files", "org.example.files.Main");
        // With a package bound and the change flag set, the same spot opens that app instead of
        // the settings screen.
        prefs.edit().putString("DEFAULT_MEMORY_ACTIVITY_PKG", "org.example.files")
                .putBoolean("IS_DEFAULT_MEMORY_CHANGED", true).commit();
        tap(storage, storage.unit + 1, h / 2);
        assertEquals("org.example.files", nextStarted().getComponent().getPackageName());

        // Emptied first so that index 0 is the broadcast the long press sends.
        shadowOf(app).clearBroadcastIntents();
        longPress(storage, storage.unit + 1, h / 2);
        Intent event = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("BIND_VIEW", event.getAction());
        assertEquals("MEMORY", event.getStringExtra("payload"));
    }

    @Test
    public void batteryGaugeShowsLevelStateCapacityAndOpensUsage() {
        BatteryManager bm = (BatteryManager) launcher.getSystemService(Context.BATTERY_SERVICE);
        // The level comes from BatteryManager and the charging state from a sticky
        // ACTION_BATTERY_CHANGED, which a receiver registered later still gets.
        shadowOf(bm).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 57);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        BatteryView battery = Launcher.widgetRegistry.batteryView;
        // The view is already attached from setup, so this call makes it read the state just sent;
        // the idle then lets the delayed texts post.
        battery.onAttachedToWindow();
        idle(400);
        assertEquals(57, battery.batteryLevel);
        assertEquals(battery.chargingText, battery.statusText);
        assertTrue(battery.capacityText.startsWith(battery.capacityLabel + " : "));

        resolvable(Intent.ACTION_POWER_USAGE_SUMMARY);
        tap(battery, 10, 10);
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, nextStarted().getAction());
    }

    @Test
    public void clockTicksEverySecondWhileAttachedAndOpensTheClockApp() {
        ClockView clock = Launcher.widgetRegistry.clockView;
        assertFalse(clock.timeText.isEmpty());
        // While the clock is attached, one second of looper time must bring a redraw.
        shadowOf(clock).clearWasInvalidated();
        idle(1000);
        assertTrue(shadowOf(clock).wasInvalidated());
        ((ViewGroup) clock.getParent()).removeView(clock);
        // The clock was just removed from its parent. This second lets any tick already queued run
        // before the flag is cleared, and the next three seconds must bring no redraw, so the loop
        // stops once the clock leaves the window.
        idle(1000);
        shadowOf(clock).clearWasInvalidated();
        idle(3000);
        assertFalse(shadowOf(clock).wasInvalidated());

        install("com.android.deskclock", "com.android.deskclock.DeskClock");
        tap(clock, 10, 10);
        assertEquals("com.android.deskclock.DeskClock", nextStarted().getComponent().getClassName());
    }

    @Test
    public void calendarShowsTodayAndOpensTheCalendarAppThroughThePermission() {
        CalendarWidgetView calendar = Launcher.widgetRegistry.calendarView;
        assertEquals(today("EEE", 0), calendar.weekday);
        assertEquals(today("MMMM", 0), calendar.monthName);
        assertEquals(today("dd", 0), calendar.day);
        assertEquals(today("yyyy", 0), calendar.year);

        install("com.android.calendar", "com.android.calendar.homepage.AllInOneActivity");
        // With the permission denied, a tap only asks for READ_CALENDAR with request code 23 and
        // starts no app.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALENDAR);
        tap(calendar, 10, 10);
        assertEquals(23, shadowOf(launcher).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.READ_CALENDAR, shadowOf(launcher).getLastRequestedPermission().requestedPermissions[0]);
        // Drops any recorded start so that the next read belongs to the tap after the grant.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        tap(calendar, 10, 10);
        assertEquals("com.android.calendar", nextStarted().getComponent().getPackageName());
    }

    @Test
    public void forecastShowsFiveDaysRunsTheUpdateAndLongPressOpensTheMenu() throws Exception {
        WeatherWidgetView weather = find(Launcher.pager, WeatherWidgetView.class);
        SharedPreferences.Editor edit = prefs.edit().putString("WEATHER_UNIT", "C");
        // Day d gets min d and max 20 + d, so day 1 shows "1-21°C" and day 5 shows "5-25°C".
        for (int d = 1; d <= 5; d++) edit.putInt("WEATHER_DAY" + d + "_MIN", d).putInt("WEATHER_DAY" + d + "_MAX", 20 + d);
        edit.commit();
        weather.refresh();
        assertEquals(today("EEE", 1), weather.label1);
        assertEquals(today("EEE", 5), weather.label5);
        assertEquals("1-21°C", weather.range1);
        assertEquals("5-25°C", weather.range5);
        // Stored values are Celsius and are converted on display: 1 °C is 33.8 °F and 21 °C is
        // 69.8 °F, which round to "34-70°F".
        prefs.edit().putString("WEATHER_UNIT", "F").commit();
        weather.refresh();
        assertEquals("34-70°F", weather.range1);

        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/weather", exchange -> {
            byte[] body = ("{\"unit\":\"C\",\"days\":[{\"min\":-3,\"max\":4},{\"min\":0,\"max\":5},"
                    + "{\"min\":1,\"max\":6},{\"min\":2,\"max\":7},{\"min\":3,\"max\":8}]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            // The count goes up only after the reply is sent, so a nonzero count means one full
            // response went out.
            requests.incrementAndGet();
        });
        server.start();
        try {
            prefs.edit().putString("WEATHER_SERVER_URL", "http://127.0.0.1:" + server.getAddress().getPort() + "/weather").commit();
            // an update started before the address changed may still be running; taps wait for it
            for (int i = 0; i < 50 && requests.get() == 0; i++) {
                // Each of up to 50 rounds taps the left half of the widget and then sleeps 100 ms,
                // stopping once the server has been reached.
                tap(weather, weather.width / 4, weather.height / 2);
                Thread.sleep(100);
            }
            // The update writes its result to the preferences off the main thread. This waits up
            // to five seconds for day 1's min of -3 to land.
            for (int i = 0; i < 50 && prefs.getInt("WEATHER_DAY1_MIN", 0) != -3; i++) Thread.sleep(100);
        } finally {
            server.stop(0);
        }
        weather.refresh();
        // The first served day, min -3 and max 4, as shown by refresh.
        assertEquals("-3-4°C", weather.range1);

        longPress(weather, weather.width / 4, weather.height / 2);
        // A long press moves the pager to page 3.
        assertEquals(3, Launcher.pager.getCurrentItem());
    }

    @Test
    public void gesturesOpenTheAppOfTheMatchingDockSlot() {
        install("org.example.one", "org.example.one.Main");
        install("org.example.five", "org.example.five.Main");
        // The first DataItem argument is the slot: 0 for "One" and 4 for "Five".
        Launcher.dataItems.add(new DataItem(0, "org.example.one", "org.example.one.Main", "One"));
        Launcher.dataItems.add(new DataItem(4, "org.example.five", "org.example.five.Main", "Five"));

        // A double tap on the quick settings panel opens slot 4's app, while a left fling on the
        // forecast opens slot 0's app.
        doubleTap(Launcher.widgetRegistry.settingsPanel);
        assertEquals("org.example.five", nextStarted().getComponent().getPackageName());
        flingLeft(find(Launcher.pager, WeatherWidgetView.class));
        assertEquals("org.example.one", nextStarted().getComponent().getPackageName());
    }

    @Test
    public void barsShowOnlyOnTheirPageAndThemedViewsRedrawInANewColour() {
        GradientBarView[] bars = new GradientBarView[3];
        // Builds one bar per mode, each with the same size, host and colour "00FF00".
        for (int mode = 0; mode < 3; mode++) bars[mode] = new GradientBarView(90, 30, mode, launcher, "00FF00");
        TabModeListener tabs = new TabModeListener(HomeController.instance, bars[0], bars[1], bars[2]);
        // pageOfMode[m] is the only page on which bar m is opaque: mode 0 shows on page 0, mode 1
        // on page 2 and mode 2 on page 1. Every other bar has alpha 0.
        int[] pageOfMode = {0, 2, 1};
        for (int page = 0; page < 3; page++) {
            tabs.onPageSelected(page);
            for (int mode = 0; mode < 3; mode++) {
                assertEquals(pageOfMode[mode] == page ? 255 : 0, Color.alpha(bars[mode].paint.getColor()));
            }
        }

        // Page 1 is made current so that its views are attached before they are drawn.
        Launcher.pager.setCurrentItem(1);
        idle(400);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        int checked = 0;
        for (View v : Launcher.widgetRegistry.themedViews) {
            // Only outline frames, gauges and rings are checked. Each must redraw on a new colour
            // and, except for the gauge, paint in that colour after drawing.
            if (!(v instanceof OutlineFrameView || v instanceof ProgressGaugeView || v instanceof RingView)) continue;
            assertTrue(v.isAttachedToWindow());
            shadowOf(v).clearWasInvalidated();
            ((Customizable) v).setColor("FF0000");
            assertTrue(shadowOf(v).wasInvalidated());
            v.draw(canvas);
            if (!(v instanceof ProgressGaugeView)) {
                int color = v instanceof RingView ? ((RingView) v).paint.getColor() : ((OutlineFrameView) v).paint.getColor();
                assertEquals(Color.RED, color);
            }
            checked++;
        }
        // Exactly six such views must be on the themed list.
        assertEquals(6, checked);
        bars[1].setColor("FF0000");
        assertEquals(Color.RED, bars[1].paint.getColor());
    }

    @Test
    public void sizesAndTemperaturesConvert() {
        // The expected strings follow division by 1024 until the value fits a unit: 1536 is 1.5
        // KB, 13207024435 is about 12.3 GB, and 2048 << 40 stays at 2048.0 TB because no unit is
        // larger.
        assertEquals(String.format(Locale.getDefault(), "%.1f B", 512.0), AppUtil.formatSize(512));
        assertEquals(String.format(Locale.getDefault(), "%.1f KB", 1.5), AppUtil.formatSize(1536));
        assertEquals(String.format(Locale.getDefault(), "%.1f GB", 12.3), AppUtil.formatSize(13207024435L));
        assertEquals(String.format(Locale.getDefault(), "%.1f TB", 2048.0), AppUtil.formatSize(2048L << 40));
        // The test expects C * 9 / 5 + 32, rounded: 37 gives 98.6 and so 99. At -40 both scales
        // meet.
        assertEquals(32, AppUtil.toFahrenheit(0));
        assertEquals(-40, AppUtil.toFahrenheit(-40));
        assertEquals(99, AppUtil.toFahrenheit(37));
        assertEquals(212, AppUtil.toFahrenheit(100));
    }
}
