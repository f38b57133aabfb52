/*
 * Handles touches on a QuickSettingsPanel. On a press it records the point in the panel's touchX
 * and touchY, and for each status row whose hit box contains the point it opens the matching
 * system settings screen. The hit boxes use the panel's layout fields, so the panel must be laid
 * out before touches count. The BaseTouchAction mode callbacks forward numbers 1 to 5 to
 * Launcher.instance.launchMode, and refreshLauncher reloads the launcher.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;

import common.BaseTouchAction;

import com.lw.revolutionarylauncher.Launcher;

public final class PanelTouchHandler extends BaseTouchAction {

    public final QuickSettingsPanel panel;
    public final int panelWidth;

    /**
     * panelWidth is the right edge of every hit box.
     */
    public PanelTouchHandler(final QuickSettingsPanel panel, final Context context, final int panelWidth) {
        super(context);
        this.panel = panel;
        this.panelWidth = panelWidth;
    }

    @Override
    public final void launchMode5() {
        Launcher.instance.launchMode(5);
    }

    @Override
    public final void handleTouch(final MotionEvent event) {
        // Only presses are acted on; moves and releases do nothing here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Written to the panel, so the panel holds the last press point.
            panel.touchX = event.getX();
            panel.touchY = event.getY();

            // touch on the wifi status row opens the wifi settings
            if (panel.touchX > panel.dividerX + panel.cellSize * 5 &&
                    panel.touchX < panelWidth) {
                // The vertical band spans 3 cellSize above and below the row's text baseline;
                // row1TextY 100 with cellSize 10 accepts y from 70 to 130.
                if (panel.touchY > panel.row1TextY - panel.cellSize * 3 && panel.touchY < panel.row1TextY + panel.cellSize * 3) {
                    try {
                        final Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        // NEW_TASK is set because the activity is started from a launcher-owned
                        // handler rather than from within a task the caller controls.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Starts the screen only when some activity resolves the intent; any
                        // exception from the attempt is swallowed, so a failed launch does
                        // nothing.
                        if (Launcher.instance.getPackageManager().resolveActivity(intent, 0) != null) {
                            Launcher.instance.startActivity(intent);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            // touch on the bluetooth status row opens the bluetooth settings
            if (panel.touchX > panel.dividerX + panel.cellSize * 3 &&
                    panel.touchX < panelWidth) {
                if (panel.touchY > panel.row2TextY - panel.cellSize * 3 && panel.touchY < panel.row2TextY + panel.cellSize * 3) {
                    try {
                        final Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Launcher.instance.getPackageManager().resolveActivity(intent, 0) != null) {
                            Launcher.instance.startActivity(intent);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            // touch on the airplane mode status row opens the airplane mode settings
            if (panel.touchX > panel.dividerX + panel.cellSize &&
                    panel.touchX < panelWidth) {
                if (panel.touchY > panel.row3TextY - panel.cellSize * 3 && panel.touchY < panel.row3TextY + panel.cellSize * 3) {
                    try {
                        final Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Launcher.instance.getPackageManager().resolveActivity(intent, 0) != null) {
                            Launcher.instance.startActivity(intent);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    @Override
    public final void refreshLauncher() {
        Launcher.reloadLauncher();
    }

    @Override
    public final void launchMode2() {
        Launcher.instance.launchMode(2);
    }

    @Override
    public final void launchMode3() {
        Launcher.instance.launchMode(3);
    }

    @Override
    public final void launchMode4() {
        Launcher.instance.launchMode(4);
    }

    @Override
    public final void launchMode1() {
        Launcher.instance.launchMode(1);
    }
}
