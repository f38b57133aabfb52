/*
 * Turns a single tap on a home-page gauge into an app launch chosen by mode. Clock and calendar
 * taps hand LauncherUtils.resolveApp the "|"-joined component keys that appsOf collects from
 * Launcher.categoryByPackage. A calendar tap needs READ_CALENDAR first; without it the tap only
 * starts the permission request.
 */
package m5;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.MotionEvent;
import android.view.View;

import com.lw.revolutionarylauncher.Launcher;
import com.lw.revolutionarylauncher.LauncherUtils;

import java.util.Map;

import common.BaseTouchAction;

/**
 * Touch handler of the home page gauges. A tap anywhere on the owner acts on mode: 1 (battery)
 * opens the battery-usage screen, 2 (clock) the clock app, 3 (calendar) the calendar app once
 * READ_CALENDAR is granted; otherwise it asks for it with request code 23, and Launcher's
 * permission handler opens the calendar app.
 */
public final class GestureListener extends BaseTouchAction {
    public final View owner;
    public final Context context;
    /**
     * mode chooses the tap action; a value other than 1, 2 or 3 does nothing, but the tap is still
     * consumed.
     */
    public final int width, height, mode;

    public GestureListener(View owner, Context context, int width, int height, int mode) {
        super(context);
        this.owner = owner;
        this.context = context;
        this.width = width;
        this.height = height;
        this.mode = mode;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        switch (mode) {
            case 1:
                try {
                    Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // When no activity handles the battery-usage intent, the tap does nothing and
                    // Settings is not opened; the catch below runs only if resolving or starting
                    // throws.
                    if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                        context.startActivity(intent);
                    }
                } catch (Exception ex) {
                    // Fallback: the general Settings screen, started as a new task because the
                    // context may not be an activity.
                    context.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                break;
            case 2:
                LauncherUtils.resolveApp(context, appsOf("clock"));
                break;
            case 3:
                // Below API 23 (M) permissions are granted at install, so the runtime check is
                // skipped there.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                    LauncherUtils.resolveApp(context, appsOf("calendar"));
                } else {
                    // Asks through Launcher.activity, which receives the result for request code
                    // 23; this tap itself opens nothing.
                    ActivityCompat.requestPermissions(Launcher.activity,
                            new String[]{Manifest.permission.READ_CALENDAR}, 23);
                }
                break;
            default:
        }
        // true in every branch, so no tap falls through to other handlers.
        return true;
    }

    /**
     * The "activity##package" entries Launcher files under this category, joined with "|".
     */
    private static String appsOf(String category) {
        // Only keys containing "##" are taken. Order follows the map's iteration order, and the
        // result is "" when nothing matches. Example: "a.Clock##a" and "b.Alarm##b", both filed as
        // "clock", give "a.Clock##a|b.Alarm##b".
        StringBuilder list = new StringBuilder();
        for (Map.Entry<String, String> entry : Launcher.categoryByPackage.entrySet()) {
            if (entry.getKey().contains("##") && category.equals(entry.getValue())) {
                // The separator goes only before the second and later entries, so there is never a
                // leading or trailing "|".
                if (list.length() > 0) list.append('|');
                list.append(entry.getKey());
            }
        }
        return list.toString();
    }
}
