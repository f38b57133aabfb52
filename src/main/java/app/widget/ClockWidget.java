/*
 * Digital clock whose one-second tick recomputes its texts in `updateTime` and then invalidates.
 * `onDraw` only paints those cached strings from the fixed `width` and `height`. Attaching starts
 * the tick and detaching cancels it, with `attached` stopping a running tick from reposting.
 * `setColor` and `setTypeface` redraw only while attached.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.format.DateFormat;
import android.widget.RelativeLayout;

import java.util.Calendar;

import common.KeyboardPrefs;
import j5.Customizable;

/**
 * Digital clock for the weather page: the time in large digits, the AM/PM marker in 12-hour mode,
 * the date, and today's stored temperature range. It draws in the size it was built with and ticks
 * every second while attached.
 */
public final class ClockWidget extends RelativeLayout implements Customizable {
    public final int width, height;
    public final KeyboardPrefs prefs;
    public String colorHex;
    public Typeface typeface;
    public boolean attached = false;
    /**
     * Empty until the first tick, so a draw before attach shows no text.
     */
    public String timeText = "", amPmText = "", dateText = "", rangeText = "";
    public final Paint paint;
    public final Handler handler = new Handler();
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            updateTime();
            invalidate();
            if (attached) handler.postDelayed(this, 1000);
        }
    };

    public ClockWidget(int width, int height, Context context, Typeface typeface, KeyboardPrefs prefs, String colorHex) {
        super(context);
        this.width = width;
        this.height = height;
        this.typeface = typeface;
        this.prefs = prefs;
        this.colorHex = colorHex;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /** Reads the clock and today's range; the range follows the stored unit as the forecast does. */
    public void updateTime() {
        Calendar calendar = Calendar.getInstance();
        boolean is24 = DateFormat.is24HourFormat(getContext());
        // `hh` gives 01 to 12 in 12-hour mode, and the AM/PM marker is drawn on its own.
        timeText = String.valueOf(DateFormat.format(is24 ? "HH:mm" : "hh:mm", calendar));
        amPmText = is24 ? "" : String.valueOf(DateFormat.format("aa", calendar));
        dateText = String.valueOf(DateFormat.format("EEE, d MMM", calendar));
        // Preferences are reloaded every second, so a newly stored forecast shows within one tick.
        prefs.load();
        // Uses the first stored day's range; `format` converts from the stored Celsius when the
        // unit is not C.
        rangeText = TemperatureStatsView.format(prefs.getRangeStart1(), prefs.getRangeEnd1(), prefs.getUnit());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Clearing pending ticks first keeps repeated attaches from running two chains.
        handler.removeCallbacks(tick);
        tick.run();
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setTypeface(typeface);
        paint.setTextAlign(Paint.Align.LEFT);
        // Sizes follow the fixed height: at 120 the time is 60 px with its baseline at 60, and the
        // other texts are 20 px.
        paint.setTextSize(height / 2f);
        canvas.drawText(timeText, 0, height / 2f, paint);
        // The marker's x follows the measured width of the time, taken while the paint still has
        // the large size.
        float timeEnd = paint.measureText(timeText);
        paint.setTextSize(height / 6f);
        canvas.drawText(amPmText, timeEnd + height / 20f, height / 2f, paint);
        // Date and range are always white, whatever the accent colour.
        paint.setColor(Color.WHITE);
        canvas.drawText(dateText, 0, height * 3 / 4f, paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        // Right-aligned at x = width, so the range ends flush with the right edge.
        canvas.drawText(rangeText, width, height * 3 / 4f, paint);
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
