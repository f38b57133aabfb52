/*
 * Keeps the home page's widgets in public fields and every registered themed view in one list.
 * `reloadWeather` walks that list and asks each weather-related view to reload its stored data.
 * Views are only ever added, in call order, and never removed.
 */
package app.core;

import android.view.View;

import app.widget.BatteryView;
import app.widget.CalendarWidgetView;
import app.widget.ClockView;
import app.widget.QuickSettingsPanel;
import app.widget.StorageBarView;
import app.widget.TemperatureChartView;
import app.widget.TemperatureStatsView;
import app.widget.WeatherWidgetView;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's widgets and every view that follows the theme colour. A theme change restarts
 * the launcher, which builds a new registry.
 */
public final class WidgetRegistry {
    public ClockView clockView;
    public QuickSettingsPanel settingsPanel;
    public StorageBarView storageView;
    public BatteryView batteryView;
    public CalendarWidgetView calendarView;
    /**
     * Registration order; a view registered twice is reloaded twice.
     */
    public final List<View> themedViews = new ArrayList<>();

    public WidgetRegistry() {
    }

    public void register(View view) {
        themedViews.add(view);
    }

    /**
     * The forecast, stats and chart widgets reload the stored forecast and redraw.
     */
    public void reloadWeather() {
        // Dispatch by runtime type, skipping all other views. The stats and chart views only
        // reload their fields, so they need an explicit `invalidate` to show the new data.
        for (View view : themedViews) {
            if (view instanceof WeatherWidgetView) {
                ((WeatherWidgetView) view).refresh();
            } else if (view instanceof TemperatureStatsView) {
                ((TemperatureStatsView) view).loadStats();
                view.invalidate();
            } else if (view instanceof TemperatureChartView) {
                ((TemperatureChartView) view).loadDays();
                view.invalidate();
            }
        }
    }
}
