/*
 * Temperature chart: `loadDays` copies the five stored low/high pairs into arrays. `onDraw` plots
 * highs and then lows through `drawLine`, which maps each value with `yOf` onto a shared vertical
 * scale. Data loads 350 ms after attach and again whenever `WidgetRegistry.reloadWeather` calls
 * `loadDays`. Until then both arrays are all zero, so both lines lie flat at mid-height.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.widget.RelativeLayout;

import common.KeyboardPrefs;
import j5.Customizable;

/**
 * The five stored days as two lines with dots: highs in the accent colour, lows in white. Both
 * share one scale from the lowest low (bottom) to the highest high (top).
 */
public final class TemperatureChartView extends RelativeLayout implements Customizable {
    public final int width, height;
    public final KeyboardPrefs prefs;
    public String colorHex;
    public Typeface typeface;
    public boolean attached = false;
    public final int[] lows = new int[5], highs = new int[5];
    public final Paint paint;
    public final Path path;

    public TemperatureChartView(int width, int height, Context context, Typeface typeface, KeyboardPrefs prefs, String colorHex) {
        super(context);
        this.width = width;
        this.height = height;
        this.typeface = typeface;
        this.prefs = prefs;
        this.colorHex = colorHex;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
    }

    public void loadDays() {
        prefs.load();
        lows[0] = prefs.getRangeStart1(); highs[0] = prefs.getRangeEnd1();
        lows[1] = prefs.getRangeStart2(); highs[1] = prefs.getRangeEnd2();
        lows[2] = prefs.getRangeStart3(); highs[2] = prefs.getRangeEnd3();
        lows[3] = prefs.getRangeStart4(); highs[3] = prefs.getRangeEnd4();
        lows[4] = prefs.getRangeStart5(); highs[4] = prefs.getRangeEnd5();
    }

    /** y of a value: the lowest low sits at the bottom margin, the highest high at the top one. */
    public float yOf(int value) {
        // The range is recomputed on every call, twenty times per draw, so it always matches the
        // current arrays.
        int min = lows[0], max = highs[0];
        for (int i = 1; i < 5; i++) {
            min = Math.min(min, lows[i]);
            max = Math.max(max, highs[i]);
        }
        float margin = height / 6f;
        // Equal min and max would divide by zero, so every point goes to the middle.
        if (max == min) return height / 2f;
        // Example: height 120, min 10 and max 30 give margin 20; value 20 maps to 120 - 20 -
        // 10*80/20 = 60. The span is a float, so nothing truncates.
        return height - margin - (value - min) * (height - 2 * margin) / (max - min);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // The delayed load still runs if the view detached meanwhile, but then it only refreshes
        // the arrays and does not invalidate.
        new Handler().postDelayed(() -> {
            loadDays();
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
        drawLine(canvas, highs, Color.parseColor("#" + colorHex));
        drawLine(canvas, lows, Color.WHITE);
    }

    private void drawLine(Canvas canvas, int[] values, int color) {
        paint.setColor(color);
        // Stroke and dot radius follow the height: 3 px lines and 6 px dots at height 120.
        paint.setStrokeWidth(height / 40f);
        paint.setStyle(Paint.Style.STROKE);
        path.reset();
        for (int i = 0; i < 5; i++) {
            // x is the centre of the i-th of five equal columns: 10, 30, 50, 70 and 90 percent of
            // the width.
            float x = width * (2 * i + 1) / 10f;
            if (i == 0) path.moveTo(x, yOf(values[i]));
            else path.lineTo(x, yOf(values[i]));
        }
        canvas.drawPath(path, paint);
        // Dots are filled over the line so each day's value is marked.
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < 5; i++) canvas.drawCircle(width * (2 * i + 1) / 10f, yOf(values[i]), height / 20f, paint);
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
