/*
 * Stateless static helpers shared across the launcher: localized date parts, on/off words for
 * Wi-Fi, Bluetooth and airplane mode, media time and percentage formatting, and starting an app
 * from a packed string. refresh ties several of them together on each resume by writing status
 * text into HomeFragment's static views, asking the registry's settings panel to redraw, and
 * starting a MusicScanTask when the song list needs filling. prepareAds and applyThemeColor write
 * or read Launcher's static fields directly, so those fields must already exist when they run.
 */
package com.lw.revolutionarylauncher;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.lw.revolutionarylauncher.fragments.HomeFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers for Launcher and WallpaperActivity: dates, device status words, time and
 * progress formatting, app lookup and text style.
 */
public final class LauncherUtils {

    private LauncherUtils() {
    }

    /**
     * Each date helper builds a new SimpleDateFormat per call, because that class is not
     * thread-safe. "dd" gives a two-digit day such as 05, while "EEEE" and "MMMM" give full names
     * in the default locale.
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("dd", Locale.getDefault()).format(new Date());
    }

    public static String getCurrentDay() {
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date());
    }

    public static String getCurrentMonth() {
        return new SimpleDateFormat("MMMM", Locale.getDefault()).format(new Date());
    }

    public static String getCurrentYear() {
        return new SimpleDateFormat("yyyy", Locale.getDefault()).format(new Date());
    }

    /**
     * Returns false when the connectivity service is missing, when there is no active network, or
     * when the active network is not connected yet.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return networkInfo != null && networkInfo.isConnected();
    }

    public static String getWifiStatus(Context context) {
        // The application context is used to get the Wi-Fi service. A null manager is reported as
        // off.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return onOff(context, wifiManager != null && wifiManager.isWifiEnabled());
    }

    public static String getBluetoothStatus(Context context) {
        // A device with no Bluetooth adapter gets null here, and that is reported as off.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return onOff(context, bluetoothAdapter != null && bluetoothAdapter.isEnabled());
    }

    public static String getAirplaneModeStatus(Context context) {
        // The global setting defaults to 0 (off) when absent. Any non-zero value counts as on.
        return onOff(context, Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0);
    }

    /**
     * Maps the flag to the localized on or off string, so the three status helpers word their
     * results the same way.
     */
    private static String onOff(Context context, boolean on) {
        return context.getResources().getString(on ? R.string.on : R.string.off);
    }

    /**
     * "mm:ss", or "h:mm:ss" from one hour on. A negative time (no duration known) gives "00:00".
     */
    public static String formatTime(long millis) {
        if (millis < 0) {
            millis = 0;
        }
        // Integer division drops sub-second parts. Example: 3725000 ms gives 3725 s, which is
        // hours 1, minutes 2 and seconds 5, printed as 1:02:05; 65000 ms gives 01:05.
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;
        if (hours > 0) {
            // Locale.US keeps ASCII digits whatever the device language is.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Percentage 0..100 of the track played, for a seek bar whose max is 100.
     */
    public static int getProgressPercentage(long currentMs, long totalMs) {
        // A zero or negative total means the duration is unknown; returning 0 also avoids a
        // division by zero.
        if (totalMs <= 0) {
            return 0;
        }
        // Multiplying before dividing keeps precision, e.g. 30000 of 240000 ms gives 12. The clamp
        // handles a position past the end or below zero.
        long percentage = currentMs * 100 / totalMs;
        return (int) Math.max(0, Math.min(100, percentage));
    }

    public static int getVersionCode(Context context) {
        try {
            // If the package lookup throws NameNotFoundException, the method returns 1.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform status_bar_height dimension by name. getIdentifier returns 0 when
        // the resource is not found, and that gives a height of 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Builds Launcher.adView from the ads stand-in (stubs/), which shows nothing.
     */
    public static void prepareAds(Context context) {
        // Replaces any previous Launcher.adView with a new view bound to the given context.
        Launcher.adView = new AdView(context);
    }

    /**
     * Runs on every resume: sets the status lines the home page has, redraws its status panel,
     * and scans the songs once storage access is granted while the list is still empty.
     */
    public static void refresh(Context context) {
        // Each view is null-checked because HomeFragment may not have built its page yet.
        if (HomeFragment.wifiText != null) {
            HomeFragment.wifiText.setText(context.getResources().getString(R.string.Wifi) + " " + getWifiStatus(context));
        }
        if (HomeFragment.bluetoothText != null) {
            HomeFragment.bluetoothText.setText(context.getResources().getString(R.string.Bluetooth) + " " + getBluetoothStatus(context));
        }
        if (HomeFragment.airplaneModeText != null) {
            HomeFragment.airplaneModeText.setText(context.getResources().getString(R.string.Aeroplane_Mode) + " " + getAirplaneModeStatus(context));
        }
        if (Launcher.widgetRegistry != null && Launcher.widgetRegistry.settingsPanel != null) {
            Launcher.widgetRegistry.settingsPanel.refreshStatus();
        }
        // The scan starts only when storage is readable, the list exists but is empty, and no scan
        // is running. This keeps repeated resumes from launching parallel tasks.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && Launcher.songList != null && Launcher.songList.isEmpty() && !Launcher.MusicScanTask.running) {
            new Launcher.MusicScanTask().execute();
        }
    }

    /**
     * Tints the song seek bar in the theme colour (six hex digits, no '#').
     */
    public static void applyThemeColor(Context context, String themeColor) {
        if (Launcher.progressBar != null && themeColor != null) {
            // parseColor throws IllegalArgumentException for a malformed string. SRC_IN replaces
            // the drawable's colour while keeping its alpha shape.
            int color = Color.parseColor("#" + themeColor);
            Launcher.progressBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            if (Launcher.progressBar.getThumb() != null) {
                Launcher.progressBar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * Starts the first app of "activity##package|activity##package|..." that is installed:
     * first by its exact activity, otherwise by its package's launch intent.
     */
    public static void resolveApp(Context context, String apps) {
        PackageManager packageManager = context.getPackageManager();
        // split takes a regex, so the pipe is escaped. Example: "a.Main##com.a|b.Main##com.b"
        // first tries com.a/a.Main, then com.b/b.Main.
        String[] entries = apps.split("\\|");
        for (String entry : entries) {
            String[] parts = entry.split("##");
            if (parts.length != 2) {
                continue;
            }
            // ComponentName takes the package first, so the two parts are used in the reverse of
            // their order in the string.
            ComponentName componentName = new ComponentName(parts[1], parts[0]);
            try {
                // getActivityInfo throws for a missing app or activity. The empty catch then moves
                // on to the next entry, and it swallows a failing startActivity the same way.
                packageManager.getActivityInfo(componentName, 0);
                // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity.
                context.startActivity(new Intent(Intent.ACTION_MAIN).setComponent(componentName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            } catch (Exception ignored) {
            }
        }
        // Second pass, reached only when no exact activity matched. The first entry whose package
        // has a launch intent is started. Malformed entries are skipped, and if nothing resolves
        // the method returns without starting anything.
        for (String entry : entries) {
            String[] parts = entry.split("##");
            Intent launchIntent = parts.length == 2 ? packageManager.getLaunchIntentForPackage(parts[1]) : null;
            if (launchIntent != null) {
                context.startActivity(launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            }
        }
    }

    /**
     * Text size in pixels; bold or normal.
     */
    public static void setTextStyle(Context context, int textSize, TextView textView, boolean bold) {
        // COMPLEX_UNIT_PX makes the size raw pixels, not scaled by density or font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTypeface(Typeface.DEFAULT, bold ? Typeface.BOLD : Typeface.NORMAL);
    }
}
