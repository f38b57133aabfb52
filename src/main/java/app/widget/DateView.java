/*
 * Date block whose texts come from `LauncherUtils` in `refreshDate`, which a tick reruns every
 * minute while attached. `onDraw` paints them with the geometry fields, paint and path the caller
 * must set first; the constructor leaves these zero or null. Attach sets `isReady` and starts the
 * tick, and detach clears it and drops pending ticks. The colour and typeface setters redraw only
 * while `isReady`.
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

import com.lw.revolutionarylauncher.LauncherUtils;

import j5.Customizable;

/**
 * Date block of the weather page: the weekday on top, then a framed band with the day of the
 * month large and the month and year beside it. The page sets the geometry, paint and path; the
 * view fills its texts itself on attach and once a minute while attached (isReady).
 */
public final class DateView extends RelativeLayout implements Customizable {
    /**
     * Null until `refreshDate` first runs on attach.
     */
    public String dayText, dateText, monthText, yearText;
    public boolean isReady;
    public String accentColor;
    public Typeface typeface;
    public int viewWidth, unit, quarterHeight, halfWidth, halfUnit, textX, lineWidth;
    public int firstRowY, secondRowY, thirdRowY, fourthRowY, spacing, startX, endX, lowerRowY, bottomRowY;
    public Path path;
    public Paint paint;
    public final Handler handler = new Handler();
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            refreshDate();
            // With a one-minute interval, the shown date can change up to a minute after midnight.
            if (isReady) handler.postDelayed(this, 60000);
        }
    };

    public DateView(Context context) {
        super(context);
    }

    public void refreshDate() {
        dayText = LauncherUtils.getCurrentDay();
        dateText = LauncherUtils.getCurrentDate();
        monthText = LauncherUtils.getCurrentMonth();
        yearText = LauncherUtils.getCurrentYear();
        // Checking `isReady` lets `refreshDate` run while detached without requesting a redraw.
        if (isReady) invalidate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isReady = true;
        handler.removeCallbacks(tick);
        tick.run();
    }

    @Override
    public void onDetachedFromWindow() {
        isReady = false;
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTypeface(typeface);
        // `accentColor` must be six hex digits without the '#'; `parseColor` throws for anything
        // else, including null.
        paint.setColor(Color.parseColor("#" + accentColor));
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(unit * 2);
        canvas.drawText(dayText, startX, firstRowY, paint);
        // The band is the rectangle from `startX` to `endX` between `lowerRowY` and `bottomRowY`,
        // rebuilt in the shared path on every draw.
        path.reset();
        path.moveTo(startX, lowerRowY);
        path.lineTo(endX, lowerRowY);
        path.lineTo(endX, bottomRowY);
        path.lineTo(startX, bottomRowY);
        path.close();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        // The band is drawn twice: the solid accent outline first, then the translucent fill.
        canvas.drawPath(path, paint);
        // The 4D prefix turns the colour into ARGB, the accent at about 30 percent opacity.
        paint.setColor(Color.parseColor("#4D" + accentColor));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(spacing);
        // The day of the month uses `spacing` as its text size and sits half a unit inside the
        // band's bottom-left corner.
        canvas.drawText(dateText, startX + halfUnit, bottomRowY - halfUnit, paint);
        paint.setTextSize(unit);
        canvas.drawText(monthText, textX, thirdRowY, paint);
        // The year is pushed below `fourthRowY` by half of `quarterHeight`, using integer
        // division.
        canvas.drawText(yearText, textX, fourthRowY + quarterHeight / 2, paint);
    }

    @Override
    public void setColor(String hex) {
        accentColor = hex;
        if (isReady) invalidate();
    }

    @Override
    public void setTypeface(Typeface tf) {
        typeface = tf;
        if (isReady) invalidate();
    }

    @Override
    public void clearState() {
    }
}
