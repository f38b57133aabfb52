/*
 * Stateless helpers used across the widgets and pages: byte formatting; battery, Wi-Fi and
 * airplane-mode queries; weekday and month names; Celsius conversion; app launching; in-app
 * broadcasts; and building home tiles from DataItem lists. Nothing is cached between calls.
 * createItemView also relies on Launcher.instance and Launcher.pager, which its click handlers
 * use.
 */
package common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.IconConfig;

import com.lw.revolutionarylauncher.Launcher;
import com.lw.revolutionarylauncher.db.DataItem;
import com.lw.revolutionarylauncher.weather_activity.WeatherUpdater;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers of the widgets and pages. Those without a Context parameter use
 * Launcher.appContext and give a plain default while it is not set.
 */
public final class AppUtil {
    /**
     * Stops at TB, so larger values stay in TB: 2^50 bytes gives "1024.0 TB".
     */
    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};

    private AppUtil() {
    }

    /**
     * 1024-based, one decimal. Example: 13207024435 gives "12.3 GB".
     */
    public static String formatSize(long bytes) {
        double value = bytes;
        int unit = 0;
        // Negative sizes skip the loop, so -5 gives "-5.0 B".
        while (value >= 1024 && unit < SIZE_UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // The default locale picks the decimal separator, so the example can read "12,3 GB".
        return String.format(Locale.getDefault(), "%.1f %s", value, SIZE_UNITS[unit]);
    }

    public static boolean isCharging() {
        Context context = Launcher.appContext;
        if (context == null) return false;
        // Passing a null receiver returns the last sticky battery broadcast without registering
        // anything.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) return false;
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging. Discharging, not charging and unknown (-1) all give
        // false.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    /**
     * The design capacity from the platform power profile, e.g. "4000 mAh"; "--" when unknown.
     */
    public static String getBatteryCapacity() {
        try {
            // The class, its constructor and its method are looked up by reflection at run time. A
            // missing class, constructor or method, or a failed invoke, lands in the catch.
            Object profile = Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context.class).newInstance(Launcher.appContext);
            double capacity = (double) profile.getClass().getMethod("getBatteryCapacity").invoke(profile);
            // Truncates, so 3999.9 shows as "3999 mAh".
            return (int) capacity + " mAh";
        } catch (Exception | LinkageError e) {
            return "--";
        }
    }

    public static boolean isWifiEnabled() {
        Context context = Launcher.appContext;
        if (context == null) return false;
        try {
            // Asked through the application context; a null service or any exception reads as off.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifi != null && wifi.isWifiEnabled();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isAirplaneModeOn() {
        Context context = Launcher.appContext;
        return context != null
                && Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * Short weekday name of today plus the given number of days, e.g. "Wed".
     */
    public static String dayName(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        // add rolls across month and year ends, and a negative count goes back in time.
        day.add(Calendar.DAY_OF_YEAR, daysFromToday);
        return new SimpleDateFormat("EEE", Locale.getDefault()).format(day.getTime());
    }

    /**
     * The current month's name, e.g. "March".
     */
    public static String dateText() {
        return new SimpleDateFormat("MMMM", Locale.getDefault()).format(Calendar.getInstance().getTime());
    }

    public static int toFahrenheit(int celsius) {
        // The product is computed in integers and the division in float: 21 gives 189 / 5 = 37.8,
        // plus 32 is 69.8, which rounds to 70.
        return Math.round(celsius * 9 / 5f + 32);
    }

    public static void openWeather() {
        // Only starts a background fetch; nothing opens, and the call returns at once.
        WeatherUpdater.update();
    }

    public static void launchApp(String packageName) {
        Context context = Launcher.appContext;
        if (context == null || packageName == null || packageName.isEmpty()) return;
        // Null when the package is not installed or has no launcher activity; in that case nothing
        // happens.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) return;
        // Needed because an application context, not an activity, starts the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Sends an app-internal broadcast with the given action; the event travels as "payload".
     */
    public static void postEvent(Object event, String action) {
        Context context = Launcher.appContext;
        if (context == null) return;
        // setPackage limits delivery to this app's own receivers. A null event is sent as the text
        // "null".
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName())
                .putExtra("payload", String.valueOf(event)));
    }

    /**
     * Slots 0-4 are the dock, 5-8 the left column.
     */
    public static boolean hasItemAt(int slot, List items) {
        return itemAt(slot, items) != null;
    }

    /**
     * Returns the first DataItem whose position equals the slot. Elements of other types are
     * skipped, and a null list gives null.
     */
    private static DataItem itemAt(int slot, List items) {
        if (items == null) return null;
        for (Object o : items) {
            if (o instanceof DataItem && ((DataItem) o).position == slot) return (DataItem) o;
        }
        return null;
    }

    /**
     * The home tile of the item in the given slot: its app's icon, placed at (x, y) in the parent
     * RelativeLayout. A tap starts the app; a long press goes to the menu page.
     */
    public static View createItemView(List items, int slot, IconConfig config) {
        final Context context = Launcher.appContext;
        final DataItem item = itemAt(slot, items);
        ImageView tile = new ImageView(context);
        // Size and offsets come from config as given. scaleX and scaleY are percentages, so 100
        // leaves the tile unscaled.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(config.width, config.height);
        params.leftMargin = config.x;
        params.topMargin = config.y;
        tile.setLayoutParams(params);
        tile.setScaleX(config.scaleX / 100f);
        tile.setScaleY(config.scaleY / 100f);
        // the icon fills innerScaleX/innerScaleY % of the tile, centred
        int padX = config.width * (100 - config.innerScaleX) / 200;
        int padY = config.height * (100 - config.innerScaleY) / 200;
        // Example: a width of 120 and innerScaleX of 80 give padX = 120 * 20 / 200 = 12 on each
        // side, leaving 96 for the icon.
        tile.setPadding(padX, padY, padX, padY);
        tile.setScaleType(ImageView.ScaleType.FIT_CENTER);
        tile.setTag(config.extra);
        final ComponentName component = new ComponentName(item.packageName, item.activityName);
        PackageManager pm = context.getPackageManager();
        try {
            tile.setImageDrawable(pm.getActivityIcon(component));
        } catch (PackageManager.NameNotFoundException e) {
            // An activity that cannot be found falls back to the platform's default icon instead
            // of failing.
            tile.setImageDrawable(pm.getDefaultActivityIcon());
        }
        tile.setContentDescription(item.label);
        if (config.clickable) {
            // Slots are 0-based here but openSlot is passed slot + 1, so slot 0 opens 1.
            tile.setOnClickListener(v -> Launcher.instance.openSlot(slot + 1));
        }
        if (config.longClickable) {
            tile.setOnLongClickListener(v -> {
                Launcher.pager.setCurrentItem(3);
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
        }
        return tile;
    }

    /**
     * Size in sp, typeface style (Typeface.NORMAL, BOLD...), colour as six hex digits; the last
     * argument is not used.
     */
    public static void applyTextStyle(TextView view, int size, int style, String colorHex, Typeface typeface, int flags) {
        view.setTextSize(size);
        // colorHex must be hex digits without "#", or parseColor throws.
        view.setTextColor(Color.parseColor("#" + colorHex));
        view.setTypeface(typeface, style);
    }

    public static void setText(Context context, int res, TextView view) {
        view.setText(context.getResources().getString(res));
    }

    /**
     * Every mode button returns to the home page.
     */
    public static void handleModeClick() {
        // Does nothing while the pager does not exist yet.
        if (Launcher.pager != null) Launcher.pager.setCurrentItem(0);
    }
}
