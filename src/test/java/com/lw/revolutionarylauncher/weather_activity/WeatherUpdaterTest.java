/*
 * Drives the launcher's daily weather fetch under Robolectric against loopback services whose
 * address goes into shared preferences. start() seeds those preferences and builds Launcher.
 * Idling the main looper fires the launcher's clock ticks, while the HTTP work finishes in real
 * time and is awaited by polling the same preferences. One test makes the fetch depend on network
 * state and a changed TODAY_DATE. The other holds one update open on a socket that never answers,
 * then forces failures before a working WeatherServer lets one through.
 */
package com.lw.revolutionarylauncher.weather_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.lw.revolutionarylauncher.Launcher;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import weather.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherUpdaterTest {

    /**
     * Both tests seed and read this one file, and they rely on the weather code taking its URL
     * from it and storing the forecast in it.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.lw.revolutionarylauncher", Context.MODE_PRIVATE);
    }

    // Starts Launcher (whose first clock tick sees a new day) with the weather service at port.
    private static void start(int port) {
        // commit() writes synchronously, so these values are stored before the activity is built.
        prefs().edit().putString("WEATHER_SERVER_URL", "http://127.0.0.1:" + port + "/weather")
                .putBoolean("IS_FIRST_TIME_INITIALIZATION", false).putBoolean("IS_WALLPAPER_CHANGED", false)
                .putBoolean("IS_STATUS_BAR_CHANGED", false).putBoolean("IS_LANGUAGE_CHANGED", false)
                .putBoolean("IS_THEME_COLOR_CHANGED", false).commit();
        Robolectric.buildActivity(Launcher.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(String key, int value) throws InterruptedException {
        // Polls in real time, up to 200 × 25 ms = 5 s, since the fetch completes off the main
        // looper; Integer.MIN_VALUE marks a missing key.
        for (int i = 0; i < 200 && prefs().getInt(key, Integer.MIN_VALUE) != value; i++) {
            Thread.sleep(25);
        }
        assertEquals(key, value, prefs().getInt(key, Integer.MIN_VALUE));
    }

    @Test
    public void aNewDayFetchesTheFiveDayForecastOnceWhileTheNetworkIsUp() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo up = connectivity.getActiveNetworkInfo();
        // Saves the active network in up and then removes it, so the first tick sees no network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Port 0 makes WeatherServer bind any free loopback port, and the chosen port is read back
        // from the server's address.
        HttpServer server = WeatherServer.start(0, Paths.get("stubs/weather/forecast.csv"));
        try {
            start(server.getAddress().getPort());
            Thread.sleep(300);
            // With no stored day-1 minimum after 300 ms, the new day without a network fetched
            // nothing.
            assertFalse(prefs().contains("WEATHER_DAY1_MIN"));

            shadowOf(connectivity).setActiveNetworkInfo(up);
            // A changed TODAY_DATE makes the next tick, now with the network back, count as a new
            // day.
            prefs().edit().putString("TODAY_DATE", "33").commit();
            // Moves the looper clock 10 s ahead without real waiting, which fires the pending
            // ticks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            // Day N's min and max over the sample file's readings for that day.
            waitFor("WEATHER_DAY5_MAX", 17);
            int[] min = {10, 12, 7, 5, 9};
            int[] max = {18, 20, 15, 13, 17};
            for (int day = 1; day <= 5; day++) {
                assertEquals(min[day - 1], prefs().getInt("WEATHER_DAY" + day + "_MIN", 0));
                assertEquals(max[day - 1], prefs().getInt("WEATHER_DAY" + day + "_MAX", 0));
            }
            assertEquals("C", prefs().getString("WEATHER_UNIT", null));

            // the next tick of the same day fetches nothing
            prefs().edit().putInt("WEATHER_DAY1_MIN", 99).commit();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            Thread.sleep(300);
            // A fetch would have replaced 99 with day 1's minimum of 10.
            assertEquals(99, prefs().getInt("WEATHER_DAY1_MIN", 0));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aRunningUpdateIsNotStartedTwiceAndAFailureKeepsTheStoredForecast() throws Exception {
        prefs().edit().putInt("WEATHER_DAY1_MIN", 5).putInt("WEATHER_DAY1_MAX", 6).commit();
        // A service that takes the request and does not answer (yet).
        final ServerSocket silent = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
        // Written by the acceptor thread and read by the test thread.
        final List<Socket> requests = new CopyOnWriteArrayList<>();
        // Accepts connections and never answers, so an update's request stays pending; accept()
        // throws once silent is closed, which ends the loop.
        Thread acceptor = new Thread(() -> {
            try {
                while (true) {
                    requests.add(silent.accept());
                }
            } catch (Exception closed) {
                // the test closed the socket
            }
        });
        acceptor.start();
        start(silent.getLocalPort());
        for (int i = 0; i < 200 && requests.isEmpty(); i++) {
            Thread.sleep(25);
        }
        assertEquals(1, requests.size());
        // Called while the first request still hangs; a single connection after 300 ms means no
        // second update started.
        WeatherUpdater.update();
        Thread.sleep(300);
        assertEquals(1, requests.size());

        // The service goes down: the running update fails, and so do the next ones.
        silent.close();
        // Closing the accepted connections fails the pending request, and the closed listener
        // fails later ones.
        for (Socket request : requests) {
            request.close();
        }
        for (int i = 0; i < 10; i++) {
            WeatherUpdater.update();
            Thread.sleep(30);
        }
        assertEquals(5, prefs().getInt("WEATHER_DAY1_MIN", 0));
        assertEquals(6, prefs().getInt("WEATHER_DAY1_MAX", 0));
        assertFalse(prefs().contains("WEATHER_UNIT"));

        // Once it is back, an update goes through.
        HttpServer server = WeatherServer.start(0, Paths.get("stubs/weather/forecast.csv"));
        try {
            prefs().edit().putString("WEATHER_SERVER_URL", "http://127.0.0.1:" + server.getAddress().getPort() + "/weather").commit();
            // Retried, up to 100 × 30 ms, because a call made while an earlier update still runs
            // is not started; 10 is day 1's minimum in the sample file.
            for (int i = 0; i < 100 && prefs().getInt("WEATHER_DAY1_MIN", 0) != 10; i++) {
                WeatherUpdater.update();
                Thread.sleep(30);
            }
            assertEquals(10, prefs().getInt("WEATHER_DAY1_MIN", 0));
        } finally {
            server.stop(0);
        }
    }
}
