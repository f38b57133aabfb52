/*
 * Temperature strip: `loadStats` reads the five stored day ranges and builds two strings, today's
 * range and the overall lowest and highest. `onDraw` paints them inside a rounded, translucent
 * accent frame. Loading happens 350 ms after attach and whenever `WidgetRegistry.reloadWeather`
 * calls it, so both strings are empty until then. `format` is shared with `ClockWidget`, which
 * shows today's range the same way.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.widget.RelativeLayout;

import common.AppUtil;
import common.KeyboardPrefs;
import j5.Customizable;

/**
 * Strip under the weather page: today's stored range on the left and the lowest and highest of
 * the five stored days on the right, in an accent frame. Values are stored in Celsius and shown
 * in the stored unit, as the forecast shows them. Touches go to a ShortcutTouchListener (mode 1).
 */
public final class TemperatureStatsView extends RelativeLayout implements Customizable {
    public float touchX;
    public final int width, height;
    public final KeyboardPrefs prefs;
    public String colorHex;
    public Typeface typeface;
    public boolean attached = false;
    public String todayText = "", weekText = "";
    public final Paint paint;
    public final Path path;

    public TemperatureStatsView(int width, int height, Context context, Typeface typeface, KeyboardPrefs prefs, String colorHex) {
        super(context);
        this.width = width;
        this.height = height;
        this.typeface = typeface;
        this.prefs = prefs;
        this.colorHex = colorHex;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The corner effect rounds the frame with a radius of a quarter of the height, e.g. 15 px
        // at height 60.
        paint.setPathEffect(new CornerPathEffect(height / 4f));
        path = new Path();
        // The listener gets this view, the fixed size and mode 1; all touch handling happens
        // there.
        setOnTouchListener(new ShortcutTouchListener(this, context, width, height, 1));
    }

    public void loadStats() {
        prefs.load();
        String unit = prefs.getUnit();
        int[] lows = {prefs.getRangeStart1(), prefs.getRangeStart2(), prefs.getRangeStart3(), prefs.getRangeStart4(), prefs.getRangeStart5()};
        int[] highs = {prefs.getRangeEnd1(), prefs.getRangeEnd2(), prefs.getRangeEnd3(), prefs.getRangeEnd4(), prefs.getRangeEnd5()};
        // The lowest low and highest high may come from different days.
        int low = lows[0], high = highs[0];
        for (int i = 1; i < 5; i++) {
            low = Math.min(low, lows[i]);
            high = Math.max(high, highs[i]);
        }
        // Index 0 is today.
        todayText = format(lows[0], highs[0], unit);
        weekText = format(low, high, unit);
    }

    /** "low-high°unit", converted from the stored Celsius when the unit is not C. */
    static String format(int low, int high, String unit) {
        // The unit check ignores case and prints the unit as given: 12 and 20 with "C" give
        // "12-20°C". Any other unit, such as "F", goes through `AppUtil.toFahrenheit`.
        if ("C".equalsIgnoreCase(unit)) return low + "-" + high + "°" + unit;
        return AppUtil.toFahrenheit(low) + "-" + AppUtil.toFahrenheit(high) + "°" + unit;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // If the view detaches before the delay ends, the strings still update but no redraw is
        // requested.
        new Handler().postDelayed(() -> {
            loadStats();
            if (attached) invalidate();
        }, 350);
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Everything scales with the height: at 60 the inset is 6, stroke 3, text 20 and baseline
        // 30 + 6.67, about 36.7.
        float inset = height / 10f;
        path.reset();
        path.moveTo(inset, inset);
        path.lineTo(width - inset, inset);
        path.lineTo(width - inset, height - inset);
        path.lineTo(inset, height - inset);
        path.close();
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStrokeWidth(inset / 2);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
        // The 4D prefix gives the same accent with reduced alpha, used as the fill under the
        // outline.
        paint.setColor(Color.parseColor("#4D" + colorHex));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
        paint.setColor(Color.WHITE);
        paint.setTypeface(typeface);
        paint.setTextSize(height / 3f);
        float baseline = height / 2f + height / 9f;
        paint.setTextAlign(Paint.Align.LEFT);
        // Texts stay three insets from each side: today left-aligned, the five-day range
        // right-aligned.
        canvas.drawText(todayText, inset * 3, baseline, paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(weekText, width - inset * 3, baseline, paint);
    }

    @Override
    public void setColor(String hex) {
        colorHex = hex;
        if (attached) invalidate();
    }

    @Override
    public void setTypeface(Typeface tf) {
        typeface = tf;
        if (attached) invalidate();
    }

    @Override
    public void clearState() {
    }
}
