/*
 * Drives the real Launcher under Robolectric on a 1080 x 2000 mdpi screen and checks the home and
 * weather pages it builds, plus the taps that lead to the menu page. Helpers find a page by its
 * fragment class, search view trees by type or by the drawable resource an ImageView was created
 * from, and test ancestry through the parent chain. Tests seed state through the app's preferences
 * file and SQLite database before starting. They read widgets through the static
 * Launcher.widgetRegistry and Launcher.pager, and advance the main looper by hand so posted and
 * delayed work runs.
 */
package com.lw.revolutionarylauncher.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lw.revolutionarylauncher.Launcher;
import com.lw.revolutionarylauncher.LauncherUtils;
import com.lw.revolutionarylauncher.R;
import com.lw.revolutionarylauncher.db.DatabaseHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.clock.ClockFaceView;
import app.core.WidgetRegistry;
import app.widget.ClockWidget;
import app.widget.DateView;
import app.widget.QuickSettingsPanel;
import app.widget.TabLabelView;
import app.widget.TemperatureChartView;
import app.widget.TemperatureStatsView;
import app.widget.WeatherWidgetView;
import common.AppUtil;

/** Pages 0 and 1 as Launcher builds them, and their ways to the menu page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h2000dp-mdpi")
public class HomePagesTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.lw.revolutionarylauncher", Context.MODE_PRIVATE);
    }

    /**
     * Advances the main looper 400 ms after setup, so work the launcher posts with a short delay
     * has run before a test looks at the views.
     */
    private static Launcher start() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
        return launcher;
    }

    private static View page(Launcher launcher, Class<?> type) {
        for (Fragment f : launcher.getSupportFragmentManager().getFragments()) {
            // Returns the root view of the first fragment of that class; the search is by fragment
            // type, not by pager position.
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + type);
    }

    /**
     * Searches depth-first in tree order and includes the root itself, so get(0) is the first
     * match nearest the top of the tree.
     */
    private static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(find(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    private static ImageView imageOf(View root, int drawable) {
        for (ImageView v : find(root, ImageView.class)) {
            // Matches on the resource id that Robolectric's shadow drawable recorded at creation,
            // and skips images that have no drawable.
            if (v.getDrawable() != null && shadowOf(v.getDrawable()).getCreatedFromResId() == drawable) return v;
        }
        throw new AssertionError("no image " + drawable);
    }

    private static boolean inside(View view, View ancestor) {
        // Climbs the parent chain until a parent is not a View, which is where the view hierarchy
        // ends.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == ancestor) return true;
        }
        return false;
    }

    @Test
    public void homePageShowsItsWidgetsAndOneTilePerItemAndATapStartsTheApp() {
        // Opening and closing the helper once lets it create its schema, so the items table exists
        // for the raw inserts below.
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        helper.open();
        helper.close();
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase(DatabaseHelper.DATABASE_NAME, 0, null);
        // Two items are seeded: position 0 lands in the bottom dock row and position 7 in the left
        // column, as the layout checks further down expect.
        db.execSQL("INSERT INTO items (position, package_name, activity_name, label) VALUES (?,?,?,?)", new Object[]{0, "org.dock", "org.dock.Main", "Dock"});
        db.execSQL("INSERT INTO items (position, package_name, activity_name, label) VALUES (?,?,?,?)", new Object[]{7, "org.side", "org.side.Main", "Side"});
        db.close();
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
        Launcher launcher = controller.get();
        View home = page(launcher, HomeFragment.class);
        WidgetRegistry registry = Launcher.widgetRegistry;

        assertTrue(inside(registry.clockView, home));
        assertEquals("home", find(home, TabLabelView.class).get(0).text);
        QuickSettingsPanel panel = registry.settingsPanel;
        assertTrue(inside(panel, home));
        // Only the shape of the Wi-Fi and Bluetooth rows is checked here, because their first
        // values come from the Robolectric device defaults.
        assertTrue(panel.wifiStatus.matches("Wi-Fi : (On|Off)"));
        assertTrue(panel.bluetoothStatus.matches("Bluetooth : (On|Off)"));
        assertEquals("Flight mode : Off", panel.airplaneStatus);
        // the rows follow the device on the next clock tick, and at once on resume
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        // Ten seconds of looper time lets the repeating clock tick run, and that tick re-reads all
        // three device states.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertEquals("Wi-Fi : Off", panel.wifiStatus);
        assertEquals("Bluetooth : On", panel.bluetoothStatus);
        assertEquals("Flight mode : On", panel.airplaneStatus);
        wifi.setWifiEnabled(true);
        // Wi-Fi is switched back and only a pause and resume follow, with no looper time, so the
        // row must update during onResume itself.
        controller.pause().resume();
        assertEquals("Wi-Fi : On", panel.wifiStatus);
        assertSame(panel, registry.storageView.getParent());
        assertSame(panel, registry.batteryView.getParent());
        assertSame(panel, registry.calendarView.getParent());

        List<View> tiles = new ArrayList<>();
        // Only the item tiles carry a content description, so this picks out exactly the two
        // seeded items.
        for (ImageView v : find(panel, ImageView.class)) if (v.getContentDescription() != null) tiles.add(v);
        assertEquals(2, tiles.size());
        // The order of the tiles in the tree is not relied on; each tile is told apart by its
        // label.
        View dock = tiles.get(0).getContentDescription().equals("Dock") ? tiles.get(0) : tiles.get(1);
        View side = dock == tiles.get(0) ? tiles.get(1) : tiles.get(0);
        // dock slot 0 sits one gap in from the left of the bottom row; slot 7 at slot5Y + L/2 in the left column
        assertEquals(43, ((ViewGroup.MarginLayoutParams) dock.getLayoutParams()).leftMargin);
        // The dock row spans the full 1080 px width, while the side column is one sixth of it, 180
        // px.
        assertEquals(1080, ((View) dock.getParent()).getLayoutParams().width);
        assertEquals(1080 / 6, ((View) side.getParent()).getLayoutParams().width);
        // With a content height of 1800 px, column = 1200 - 180 = 1020, so in integer arithmetic
        // the expected top margin is 1020 / 32 + 1020 / 2 = 31 + 510 = 541.
        int column = 1800 * 2 / 3 - 1080 / 6;
        assertEquals(column / 32 + column / 2, ((ViewGroup.MarginLayoutParams) side.getLayoutParams()).topMargin);

        // Tapping the side tile must start the activity stored for position 7, read back from the
        // intent Robolectric recorded.
        side.performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName("org.side", "org.side.Main"), started.getComponent());
    }

    @Test
    public void quickSettingsGeometryFollowsTheWorkedExample() {
        Launcher launcher = start();
        // the comment's example: width 1080, panel height 1200 (screen 2000, content 1800)
        QuickSettingsPanel panel = Launcher.widgetRegistry.settingsPanel;
        // Of these values, 1200 is two thirds of the 1800 px content height and 720 is two thirds
        // of the 1080 px width; the rest are checked as fixed numbers.
        assertEquals(1200, panel.height);
        assertEquals(18, panel.cellSize);
        assertEquals(180, panel.inset);
        assertEquals(1002, panel.statusRow3Bottom);
        assertEquals(932, panel.statusRow3Top);
        assertEquals(984, panel.row3TextY);
        assertEquals(720, panel.dividerX);
        assertEquals(1076, panel.width);
        // battery x = offset(margin, 3, 2, W/6): just right of the 180 px icon column
        assertEquals(207f, Launcher.widgetRegistry.batteryView.getX(), 0);
        assertEquals(945f, imageOf(page(launcher, HomeFragment.class), R.drawable.dots_vertical).getX(), 0);
    }

    @Test
    public void dotsIconPageLongPressAndSettingsIconOpenTheMenuPage() {
        Launcher launcher = start();
        // Each of the three routes must land on page 3, the menu page.
        imageOf(page(launcher, HomeFragment.class), R.drawable.dots_vertical).performClick();
        assertEquals(3, Launcher.pager.getCurrentItem());

        Launcher.pager.setCurrentItem(1);
        // The looper is idled after each page change, so the switch has settled before that page's
        // views are searched.
        shadowOf(Looper.getMainLooper()).idle();
        imageOf(page(launcher, WeatherFragment.class), R.drawable.settings).performClick();
        assertEquals(3, Launcher.pager.getCurrentItem());

        Launcher.pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // On the music page, the long press goes to the fragment's root view, not to one of its
        // children.
        page(launcher, MusicFragment.class).performLongClick();
        assertEquals(3, Launcher.pager.getCurrentItem());
    }

    @Test
    public void weatherPageShowsTheStoredForecastAndReloadRunsTheUpdate() throws Exception {
        // Seeds five days in Celsius, with day d at min d and max 20 + d. Day 1 then reads 1-21,
        // day 5 reads 5-25, and the week as a whole reads 1-25.
        SharedPreferences.Editor e = prefs().edit().putString("WEATHER_UNIT", "C");
        for (int d = 1; d <= 5; d++) e.putInt("WEATHER_DAY" + d + "_MIN", d).putInt("WEATHER_DAY" + d + "_MAX", 20 + d);
        e.commit();
        Launcher launcher = start();
        View weather = page(launcher, WeatherFragment.class);

        assertEquals("Weather", find(weather, TabLabelView.class).get(0).text);
        assertEquals("1-21°C", find(weather, ClockWidget.class).get(0).rangeText);
        WeatherWidgetView forecast = find(weather, WeatherWidgetView.class).get(0);
        assertEquals("1-21°C", forecast.range1);
        assertEquals("5-25°C", forecast.range5);
        DateView date = find(weather, DateView.class).get(0);
        assertEquals(LauncherUtils.getCurrentDay(), date.dayText);
        assertEquals(LauncherUtils.getCurrentYear(), date.yearText);
        // the date block's worked example: 540 x 375
        assertEquals(198, date.textX);
        assertEquals(168, date.secondRowY);
        TemperatureStatsView stats = find(weather, TemperatureStatsView.class).get(0);
        assertEquals("1-25°C", stats.weekText);
        assertEquals(747, stats.getLayoutParams().width);
        assertEquals(207, forecast.getLayoutParams().width);
        // highs[4] is the fifth day's maximum, 20 + 5.
        assertEquals(25, find(weather, TemperatureChartView.class).get(0).highs[4]);
        assertNotNull(find(weather, ClockFaceView.class).get(0));

        AtomicInteger requests = new AtomicInteger();
        // A local HTTP server on a port chosen by the system counts each request. It answers with
        // a Fahrenheit forecast of min 1 and max 2 for all five days.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/weather", exchange -> {
            requests.incrementAndGet();
            byte[] body = "{\"unit\":\"F\",\"days\":[{\"min\":1,\"max\":2},{\"min\":1,\"max\":2},{\"min\":1,\"max\":2},{\"min\":1,\"max\":2},{\"min\":1,\"max\":2}]}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            prefs().edit().putString("WEATHER_SERVER_URL", "http://127.0.0.1:" + server.getAddress().getPort() + "/weather").commit();
            ImageView reload = imageOf(weather, R.drawable.ic_reload);
            // an update already running (the clock loop's) makes a tap wait for it
            for (int i = 0; i < 100 && !"F".equals(prefs().getString("WEATHER_UNIT", "")); i++) {
                if (requests.get() == 0) reload.performClick();
                Thread.sleep(50);
            }
            // Exactly one request must arrive: the taps made while waiting must not have caused a
            // second update.
            assertEquals(1, requests.get());
            assertEquals("F", prefs().getString("WEATHER_UNIT", ""));
            assertNotNull(reload.getAnimation());
            // the widgets on the page show the new forecast
            shadowOf(Looper.getMainLooper()).idle();
            // The expected text is built with AppUtil.toFahrenheit, so it matches the app's own
            // conversion and rounding rather than a hard-coded number.
            String range = AppUtil.toFahrenheit(1) + "-" + AppUtil.toFahrenheit(2) + "°F";
            assertEquals(range, forecast.range5);
            assertEquals(range, stats.weekText);
            // The chart holds the stored maximum 2 unconverted, while the text widgets show it
            // through toFahrenheit.
            assertEquals(2, find(weather, TemperatureChartView.class).get(0).highs[4]);
        } finally {
            // The server is stopped in finally, so a failed assertion does not leave the port
            // bound.
            server.stop(0);
        }
    }
}
