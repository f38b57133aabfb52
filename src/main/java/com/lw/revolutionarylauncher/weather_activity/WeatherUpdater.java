/*
 * update() does not block its caller. It takes a single-flight flag shared by all callers, reads
 * the server address on the calling thread and starts a worker thread. The worker fetches JSON
 * over HTTP and hands it to store(), which reads all five days before writing anything and then
 * posts the widget reload to the main thread. Any exception on the way is logged, and the flag is
 * released in finally so the next call can try again.
 */
package com.lw.revolutionarylauncher.weather_activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lw.revolutionarylauncher.Launcher;
import com.lw.revolutionarylauncher.R;

import common.KeyboardPrefs;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Fetches the five-day forecast from the weather service (pref WEATHER_SERVER_URL, by default
 * the string weather_server_url) in the background and stores it under the keys that
 * common.KeyboardPrefs.load() reads: the unit, and each day's min and max (day N = today + N).
 * Then the weather widgets on screen reload it. A failed fetch keeps the stored forecast.
 */
public final class WeatherUpdater {
    /**
     * Shared by all callers; true while a worker thread is running.
     */
    private static final AtomicBoolean running = new AtomicBoolean(false);

    private WeatherUpdater() {
    }

    public static void update() {
        final Context context = Launcher.appContext;
        final SharedPreferences preferences = Launcher.preferences;
        // This return comes before the flag is taken, so it never leaves the flag set.
        if (context == null || preferences == null) {
            return;
        }
        // The clock loop calls this on every tick, so a fetch still running is not started again.
        if (!running.compareAndSet(false, true)) {
            return;
        }
        // Read once per update, so a change to the pref takes effect on the next call.
        final String serverUrl = preferences.getString("WEATHER_SERVER_URL", context.getString(R.string.weather_server_url));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The body must be a JSON object; a parse error is caught below in the same
                    // way as a network error.
                    store(context, preferences, new JSONObject(fetch(serverUrl + "?days=5")));
                } catch (Exception e) {
                    Log.w("WeatherUpdater", "forecast not updated: " + e);
                } finally {
                    // Released on success and on failure alike; without this no later update could
                    // start.
                    running.set(false);
                }
            }
        }).start();
    }

    private static String fetch(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // With both timeouts set, a stalled connect or read fails with an exception instead of
        // keeping the flag taken indefinitely.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try {
            // Any status other than 200 is thrown and ends up in the log, and the stored forecast
            // stays as it was.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("weather service answered " + connection.getResponseCode());
            }
            InputStream inputStream = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            // Always decoded as UTF-8, whatever the response headers say.
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static void store(Context context, SharedPreferences preferences, JSONObject forecast) throws Exception {
        // Expects, for example, {"unit":"C","days":[{"min":3,"max":11}, ...]} with at least five
        // days. A missing field or a shorter array throws JSONException.
        JSONArray days = forecast.getJSONArray("days");
        // Everything is read before anything is written, so a short answer stores nothing.
        int[] min = new int[5];
        int[] max = new int[5];
        for (int i = 0; i < 5; i++) {
            min[i] = days.getJSONObject(i).getInt("min");
            max[i] = days.getJSONObject(i).getInt("max");
        }
        SharedPreferences.Editor editor = preferences.edit();
        // If the unit is missing this throws before apply(), so the pending edits are dropped as
        // well.
        editor.putString(context.getString(R.string.pref_key__weather_unit), forecast.getString("unit"));
        for (int i = 0; i < 5; i++) {
            editor.putInt(context.getString(KeyboardPrefs.MIN_KEYS[i]), min[i]);
            editor.putInt(context.getString(KeyboardPrefs.MAX_KEYS[i]), max[i]);
        }
        // apply() updates the in-memory prefs at once and writes them to disk later.
        editor.apply();
        // The widgets are views, so the reload must run on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Launcher.widgetRegistry.reloadWeather();
            }
        });
    }
}
