/*
 * Analog clock that redraws itself once a second while attached, by posting `tick` through its own
 * `handler`. `onDraw` reads the current time through `handAngles` and paints the face from the
 * fixed `width` and `height` given at construction. Attaching starts the tick and detaching
 * cancels it; the `attached` flag also stops a run already in progress from rescheduling.
 * `setColor` swaps the accent and redraws only while attached.
 */
package app.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.widget.RelativeLayout;

import java.util.Calendar;

import j5.Customizable;

/**
 * Analog clock: a circle of half the smaller side, twelve ticks and hour, minute and second hands
 * in the accent colour. Redraws every second while attached.
 */
public final class ClockFaceView extends RelativeLayout implements Customizable {
    /**
     * Fixed at construction; `onDraw` uses these rather than the measured size, so resizing the
     * view does not rescale the face.
     */
    public final int width, height;
    public String colorHex;
    public boolean attached = false;
    public final Paint paint;
    public final Handler handler = new Handler();
    /**
     * Each run invalidates and then reposts itself only while attached, so clearing `attached`
     * ends the loop after at most one more run.
     */
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            invalidate();
            if (attached) handler.postDelayed(this, 1000);
        }
    };

    public ClockFaceView(Context context, int width, int height, String colorHex) {
        super(context);
        this.width = width;
        this.height = height;
        this.colorHex = colorHex;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Hand angles in degrees clockwise from 12: hour, minute, second. */
    public static float[] handAngles(Calendar c) {
        // `Calendar.HOUR` is the 12-hour field, 0 to 11, so noon and midnight both give 0 degrees.
        int second = c.get(Calendar.SECOND), minute = c.get(Calendar.MINUTE), hour = c.get(Calendar.HOUR);
        // Example at 3:30:20: hour 3*30 + 30/2 = 105, minute 30*6 + 20/10 = 182, second 20*6 = 120
        // degrees.
        return new float[]{hour * 30 + minute / 2f, minute * 6 + second / 10f, second * 6};
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Clearing pending ticks before running keeps a repeated attach from starting a second
        // one-second chain.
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
        // Example: 300 by 200 gives centre (150, 100), r 100 and stroke about 3.33.
        float cx = width / 2f, cy = height / 2f, r = Math.min(width, height) / 2f;
        float stroke = r / 30;
        // `colorHex` must be six hex digits without the '#', or `parseColor` throws.
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        // The radius is shortened by one stroke so the ring's outer edge stays inside the view.
        canvas.drawCircle(cx, cy, r - stroke, paint);
        for (int i = 0; i < 12; i++) {
            double a = Math.toRadians(i * 30);
            // Each tick runs from 0.8r out to two strokes inside the edge. x uses sin and y
            // subtracts cos, because screen y grows downward and 0 degrees points to 12.
            canvas.drawLine(cx + (float) Math.sin(a) * r * 0.8f, cy - (float) Math.cos(a) * r * 0.8f,
                    cx + (float) Math.sin(a) * (r - stroke * 2), cy - (float) Math.cos(a) * (r - stroke * 2), paint);
        }
        float[] angles = handAngles(Calendar.getInstance());
        // Hands are ordered hour, minute, second to match `handAngles`: shorter and thicker for
        // the hour, longest and thinnest for the second.
        float[] lengths = {r * 0.5f, r * 0.7f, r * 0.8f};
        float[] widths = {stroke * 3, stroke * 2, stroke};
        for (int i = 0; i < 3; i++) {
            double a = Math.toRadians(angles[i]);
            paint.setStrokeWidth(widths[i]);
            canvas.drawLine(cx, cy, cx + (float) Math.sin(a) * lengths[i], cy - (float) Math.cos(a) * lengths[i], paint);
        }
    }

    @Override
    public void setColor(String hex) {
        colorHex = hex;
        if (attached) invalidate();
    }

    @Override
    public void setTypeface(Typeface tf) {
    }

    @Override
    public void clearState() {
    }
}
