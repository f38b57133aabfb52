/*
 * Wraps the app's private SharedPreferences file and addresses every entry by a string resource
 * id, so callers pass R.string keys instead of raw strings. Each write opens its own editor and
 * applies one key. The forecast fields are a snapshot: the getters return what the last load()
 * read, and they stay at "C" and zeros until load() is called.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

import com.lw.revolutionarylauncher.R;

/**
 * The settings store: the "com.lw.revolutionarylauncher" preferences, the same file Launcher
 * reads. Each key is a string resource, resolved with context.getString, so the pref_key__*
 * strings live in res/values only. load() re-reads the five-day forecast that WeatherUpdater
 * stores (day N is today + N, in degrees Celsius, unit "C" or "F").
 */
public class KeyboardPrefs {
    public final Context context;
    public final SharedPreferences preferences;
    /**
     * The default until load() runs; load() also falls back to "C" when no unit is stored.
     */
    private String unit = "C";
    /**
     * Day minima, index 0 for day 1; filled in by load().
     */
    private final int[] rangeStart = new int[5];
    private final int[] rangeEnd = new int[5];
    /** The keys of each day's minimum and maximum, days 1 to 5. */
    public static final int[] MIN_KEYS = {R.string.pref_key__weather_day1_min, R.string.pref_key__weather_day2_min,
            R.string.pref_key__weather_day3_min, R.string.pref_key__weather_day4_min, R.string.pref_key__weather_day5_min};
    /**
     * Indexed like MIN_KEYS. WeatherUpdater writes the i-th entry of its days array to the i-th
     * key here.
     */
    public static final int[] MAX_KEYS = {R.string.pref_key__weather_day1_max, R.string.pref_key__weather_day2_max,
            R.string.pref_key__weather_day3_max, R.string.pref_key__weather_day4_max, R.string.pref_key__weather_day5_max};

    public KeyboardPrefs(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("com.lw.revolutionarylauncher", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(int keyResId, boolean def) {
        return preferences.getBoolean(context.getString(keyResId), def);
    }

    public String getString(int keyResId, String def) {
        return preferences.getString(context.getString(keyResId), def);
    }

    public void putValue(int keyResId, boolean value) {
        // Applied at once in memory; the write to disk happens later.
        preferences.edit().putBoolean(context.getString(keyResId), value).apply();
    }

    public void putString(int keyResId, String value) {
        preferences.edit().putString(context.getString(keyResId), value).apply();
    }

    public void load() {
        unit = getString(R.string.pref_key__weather_unit, "C");
        for (int i = 0; i < 5; i++) {
            // A day that was never stored reads as 0 degrees.
            rangeStart[i] = preferences.getInt(context.getString(MIN_KEYS[i]), 0);
            rangeEnd[i] = preferences.getInt(context.getString(MAX_KEYS[i]), 0);
        }
    }

    public String getUnit() {
        return unit;
    }

    public int getRangeStart1() {
        // Returns the snapshot from the last load(), not a live read.
        return rangeStart[0];
    }

    public int getRangeStart2() {
        return rangeStart[1];
    }

    public int getRangeStart3() {
        return rangeStart[2];
    }

    public int getRangeStart4() {
        return rangeStart[3];
    }

    public int getRangeStart5() {
        return rangeStart[4];
    }

    public int getRangeEnd1() {
        return rangeEnd[0];
    }

    public int getRangeEnd2() {
        return rangeEnd[1];
    }

    public int getRangeEnd3() {
        return rangeEnd[2];
    }

    public int getRangeEnd4() {
        return rangeEnd[3];
    }

    public int getRangeEnd5() {
        return rangeEnd[4];
    }
}
