/*
 * Draws a clock as three concentric arc rings: hours on the outer ring, minutes in the middle and
 * seconds on the inner ring, each with a faint full track, a filled progress arc, a white marker
 * and grey ticks, plus a circle outline and the time text. While the view is attached, a
 * one-second task calls updateTime, which refreshes the text fields, and then invalidate. onDraw
 * reads the clock again on its own through getHandAngles and DateFormat, so the arcs follow the
 * moment of drawing while the text shows the last tick. Arc bounds use both width and height, so a
 * non-square view gets elliptical rings.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.format.DateFormat;
import android.widget.RelativeLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import m5.GestureListener;

public final class ClockView extends RelativeLayout implements h5.Tickable {
    public static final int DEFAULT_VALUE = 0;
    public final String minutePattern = "mm";

    public int unit, size, height;
    public Calendar calendar;
    public int hourNumber;
    public SimpleDateFormat secondFormat, minuteFormat, hourFormat;
    public Date now;
    /**
     * getHandAngles fills and returns this same array, so handDegrees points at it, and each call
     * overwrites the previous angles.
     */
    public final float[] handAngles = new float[3];
    public int faceInset, centerX, centerY, textLineY1, textOffset, textLineY2;
    public final Context context;
    public Handler handler;
    public String timeText = "", amPmText = "", minuteText = "";
    public String hourPattern;
    public Typeface typeface;
    public Paint paint;
    public Path textPath;
    public boolean detached = false;
    public String colorCode;
    public float[] handDegrees;
    public int secondDisplay;
    public int minuteDisplay;
    public RectF arcBounds;
    public float scale;
    public int secondNumber, minuteNumber;
    public Runnable refreshTask;
    public boolean attached = false;

    public ClockView(int viewWidth, int viewHeight, Context context, Typeface typeface, String colorCode) {
        super(context);
        this.colorCode = colorCode;
        this.context = context;
        // getHandAngles' slot 0 (inner ring) takes seconds, slot 1 (middle) minutes, slot 2
        // (outer) hours.
        secondFormat = new SimpleDateFormat("ss");
        minuteFormat = new SimpleDateFormat("mm");
        hourFormat = new SimpleDateFormat("hh");
        // This runs after all three formats exist. getHandAngles leaves the array at zero while
        // any format is null.
        handDegrees = getHandAngles();
        this.typeface = typeface;
        if (viewWidth != 0 && viewHeight != 0) {
            this.size = viewWidth;
            this.height = viewHeight;
            final int u = viewWidth / 40;
            unit = u;
            // faceInset is half the smaller dimension, less half a unit. Example: a 400x300 view
            // with unit 10 gives 150 - 5 = 145.
            if (viewHeight < viewWidth) faceInset = viewHeight / 2 - u / 2;
            else faceInset = viewWidth / 2 - u / 2;
            centerX = viewWidth / 2;
            centerY = viewHeight / 2;
            // In the 400x300 example, the time baseline is 100 + 50 = 150 and the am/pm baseline
            // is 150 + 50 = 200.
            textLineY1 = viewHeight / 3;
            textOffset = viewHeight / 6;
            textLineY2 = centerY;
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.textPath = new Path();
            this.arcBounds = new RectF();
            // Unlike the drawing fields, the touch listener is set only when both sizes are
            // non-zero.
            setOnTouchListener(new GestureListener(this, context, viewWidth, viewHeight, 2));
        }
    }

    /**
     * timeText follows the system 12/24-hour setting. minuteText receives the two-digit minute.
     * amPmText is empty in 24-hour mode.
     */
    public void updateTime() {
        // The Calendar is created once and reused, and it is moved to the current time on each
        // update.
        if (calendar == null) calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        if (DateFormat.is24HourFormat(context)) {
            hourPattern = "HH";
            amPmText = "";
        } else {
            hourPattern = "hh";
            // "hh" gives 01 to 12, and "aa" gives the AM/PM marker, which onDraw lower-cases.
            amPmText = (String) DateFormat.format("aa", calendar);
        }
        timeText = (String) DateFormat.format(hourPattern, calendar);
        minuteText = String.valueOf(DateFormat.format(minutePattern, calendar));
    }

    public float[] getHandAngles() {
        // All three values come from one instant, so they cannot straddle a second boundary.
        now = Calendar.getInstance().getTime();
        if (secondFormat != null && minuteFormat != null && hourFormat != null) {
            secondNumber = Integer.parseInt(secondFormat.format(now));
            minuteNumber = Integer.parseInt(minuteFormat.format(now));
            hourNumber = Integer.parseInt(hourFormat.format(now));
            // Each second is 6 degrees. Example: 30 s gives 180.
            handAngles[0] = 6 * secondNumber;
            // The minute angle gains 0.1 degree per second. Example: 15 min 30 s gives 90 + 3 =
            // 93.
            handAngles[1] = 0.1f * secondNumber + 6 * minuteNumber;
            // "hh" yields 1 to 12, so 12 o'clock gives 360 or more. onDraw takes the hour arc
            // modulo 360: 12:30 gives 375, which becomes 15.
            handAngles[2] = 0.5f * minuteNumber + 30 * hourNumber;
        }
        return handAngles;
    }

    @Override
    public void onAttachedToWindow() {
        detached = false;
        super.onAttachedToWindow();
        attached = true;
        // new Handler() binds to the looper of the calling thread.
        handler = new Handler();
        // Each attach creates a new Handler and task and runs the task once immediately.
        // The task ticks every second while attached; a task left from an earlier attach stops
        // because it is no longer refreshTask.
        refreshTask = new Runnable() {
            @Override
            public void run() {
                updateTime();
                invalidate();
                if (attached && refreshTask == this) handler.postDelayed(this, 1000);
            }
        };
        refreshTask.run();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        // A run already queued still updates and redraws once after this, but it does not post
        // itself again.
        attached = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The angles are re-read here, so the arcs reflect the draw time rather than the last
        // updateTime call.
        handDegrees = getHandAngles();
        paint.setStrokeWidth(unit * 4);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + colorCode));
        paint.setColor(Color.parseColor("#4D" + colorCode));
        // The outer ring is inset 2 units with a 4-unit stroke. The 400x300 example gives bounds
        // 20,20 to 380,280. "#4D" makes the track about 30% opaque.
        arcBounds.set(unit * 2f, unit * 2f, size - unit * 2f, height - unit * 2f);
        canvas.drawArc(arcBounds, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#" + colorCode));
        canvas.drawArc(arcBounds, -90, handDegrees[2] % 360, false, paint);
        hourNumber = Integer.parseInt(DateFormat.format("h", Calendar.getInstance()).toString());
        paint.setColor(Color.WHITE);
        // "h" gives 1 to 12. The white 30-degree segment starts at that hour's mark and runs
        // clockwise. Example: 3 o'clock starts at 0 (the 3 o'clock position) and ends at 4.
        canvas.drawArc(arcBounds, hourNumber * 30 - 90, 30, false, paint);
        paint.setColor(Color.DKGRAY);
        // Each tick is 1 degree wide, starting half a degree before an hour mark, so it is centred
        // on it.
        for (int i = 0; i < 12; i++)
            canvas.drawArc(arcBounds, (float) (i * 30 + -90.5), 1, false, paint);
        paint.setColor(Color.parseColor("#" + colorCode));
        paint.setStrokeWidth(6);
        paint.setColor(Color.parseColor("#4D" + colorCode));
        // The middle ring is inset 6 units, with a 6 px track and a one-unit progress arc.
        arcBounds.set(unit * 6f, unit * 6f, size - unit * 6f, height - unit * 6f);
        canvas.drawArc(arcBounds, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#" + colorCode));
        paint.setStrokeWidth(unit);
        canvas.drawArc(arcBounds, -90.5f, handDegrees[1], false, paint);
        minuteDisplay = Integer.parseInt(DateFormat.format("m", Calendar.getInstance()).toString());
        paint.setColor(Color.WHITE);
        // The white marker spans the 6 degrees after the current minute.
        canvas.drawArc(arcBounds, minuteDisplay * 6 - 90, 6, false, paint);
        paint.setColor(Color.DKGRAY);
        for (int i = 0; i < 60; i++)
            canvas.drawArc(arcBounds, (float) (i * 6 + -90.5), 1, false, paint);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(unit);
        paint.setColor(Color.parseColor("#4D" + colorCode));
        // The inner ring is inset 8 units and keeps the one-unit stroke set above.
        arcBounds.set(unit * 8f, unit * 8f, size - unit * 8f, height - unit * 8f);
        canvas.drawArc(arcBounds, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#" + colorCode));
        canvas.drawArc(arcBounds, -90.5f, handDegrees[0], false, paint);
        secondDisplay = Integer.parseInt(DateFormat.format("s", Calendar.getInstance()).toString());
        paint.setColor(Color.WHITE);
        canvas.drawArc(arcBounds, secondDisplay * 6 - 90, 6, false, paint);
        paint.setColor(Color.DKGRAY);
        arcBounds.set(unit * 8f, unit * 8f, size - unit * 8f, height - unit * 8f);

        for (int i = 0; i < 60; i++)
            canvas.drawArc(arcBounds, (float) (i * 6 + -90.5), 1, false, paint);
        // unit/3 is an integer division, so unit 10 gives a 3 px outline drawn at radius 145 + 3 =
        // 148 about the view centre.
        paint.setStrokeWidth(unit / 3);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + colorCode));
        canvas.drawCircle(centerX, centerY, faceInset + unit / 3, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(unit * 6f);
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(typeface);
        paint.setTextAlign(Paint.Align.CENTER);
        textPath.reset();
        // The baseline spans the full width, so centred text sits at size/2. The text reads like
        // "10 : 05".
        textPath.moveTo(0, textLineY1 + textOffset);
        textPath.lineTo(size, textLineY1 + textOffset);
        canvas.drawTextOnPath(timeText + " : " + minuteText, textPath, 0, 0, paint);
        paint.setTextSize(unit * 4f);
        textPath.reset();
        textPath.moveTo(0, textLineY2 + textOffset);
        textPath.lineTo(size, textLineY2 + textOffset);
        // In 24-hour mode amPmText is empty, so nothing shows on this line.
        canvas.drawTextOnPath(amPmText.toLowerCase(), textPath, 0, 0, paint);
    }

}
