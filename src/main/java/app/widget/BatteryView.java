/*
 * Draws a battery gauge. Its geometry is computed once in the constructor, and onDraw rebuilds the
 * same shapes from those fields on every pass. The level, the status line and the capacity line
 * are read by updateBattery, which runs only once, 350 ms after the view is attached, followed by
 * a redraw. Before that first update, batteryLevel is 0 and the text fields are empty, so the
 * rings draw with no fill. colorCode must be six hex digits, because onDraw parses it both as
 * RRGGBB and behind a "66" alpha prefix.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Handler;
import android.widget.RelativeLayout;

import common.AppUtil;

import com.lw.revolutionarylauncher.Launcher;
import com.lw.revolutionarylauncher.R;

import m5.GestureListener;

/**
 * Draws a battery gauge: the charge percentage in the centre, a dashed ring and an outer ring that
 * each fill clockwise from 12 o'clock with the level, and three connector lines to the "battery",
 * capacity and charging-status labels. All geometry is computed once in the constructor from
 * viewWidth and viewHeight.
 */
public final class BatteryView extends RelativeLayout implements refresh.Refreshable {
    public static final int DEFAULT_VALUE = 0;
    public final Context context;
    public String batteryLabel = "";
    public String statusText = "";
    public String capacityText = "";
    public String chargingText = "";
    public String dischargingText = "";
    public String capacityLabel = "";
    public int unit, width, arcStroke, textSize, midY, radius, centerX, centerY, arrowHalf, bottomLineY, dotRadius, midLineY, topLineY, rightDotX, halfWidth, thinStroke, leftEdge, rightEdge, ringRadius, sweepAngle, dotOffset, dotOffsetRight, thickness, batteryLevel, innerSize;
    public RectF arcBounds;
    public String colorCode;
    public Typeface typeface;
    public Paint paint;
    public Path textPath, linePath;
    public DashPathEffect dashEffect;
    public boolean attachedToWindow = false;
    public double topX, diagonalX, bottomX, topAngle, diagonalAngle;
    public float scaleFactor;

    public BatteryView(int viewWidth, int viewHeight, Context context, Typeface typeface, String colorCode) {
        super(context);
        this.context = context;
        this.colorCode = colorCode;
        this.typeface = typeface;
        // The geometry, the Paint, the Paths and the label strings are created only when both
        // sizes are non-zero. onDraw uses paint, arcBounds, textPath and linePath without checks,
        // so it relies on this branch having run.
        if (viewWidth != 0 && viewHeight != 0) {
            width = viewWidth;
            // Most sizes are multiples of this unit, 1/40 of viewWidth. Example: viewWidth 400
            // gives unit 10.
            final int u = viewWidth / 40;
            unit = u;
            // leftEdge is 3/8 and rightEdge is 3/4 of viewWidth. Example: 400 gives 150 and 300.
            final int tripleWidth = viewWidth * 3;
            leftEdge = tripleWidth / 8;
            rightEdge = tripleWidth / 4;
            // thickness is the unit, or 2 if the unit is negative, which happens only for a
            // negative width.
            if (u < 0) thickness = 2;
            else thickness = u;
            // innerSize is a quarter of the smaller dimension, less one unit. Example: a 400x300
            // view with unit 10 gives 300/4 - 10 = 65, so radius is 32.
            if (viewWidth < viewHeight) innerSize = viewWidth / 4 - u;
            else innerSize = viewHeight / 4 - u;
            radius = innerSize / 2;
            // This equals the outer ring radius used in onDraw (radius + 3 units), so the gauge sits
            // that far plus half a unit from the left and bottom edges. Example: radius 32 and
            // unit 10 give outerRingRadius 62, centerX 67, and centerY 300 - 62 - 5 = 233.
            final int outerRingRadius = (radius + (3 * unit));
            centerX = outerRingRadius + (unit / 2);
            centerY = viewHeight - outerRingRadius - (unit / 2);
            final int halfUnit = unit / 2;
            // With thickness 10, arcStroke is 15 + 2 = 17, the width of the dashed level ring.
            arcStroke = ((thickness * 3) / 2) + ((thickness) / 4);
            // With innerSize 65, arrowHalf is 21. It sets the span of the percentage baseline.
            arrowHalf = innerSize / 3;
            // bottomLineY sits a full unit above the three-quarter height, while midLineY sits
            // half a unit above it. Example: height 300 gives 215 and 220, so the status text
            // rides just above its connector line.
            bottomLineY = (viewHeight * 3) / 4 - unit;
            dotRadius = halfUnit;
            topLineY = viewHeight / 4;
            // With width 400, rightDotX is 350, the anchor for the middle line's end and its dot.
            rightDotX = (viewWidth * 7) / 8;
            midY = viewHeight / 2;
            midLineY = ((viewHeight * 3) / 4) - halfUnit;
            halfWidth = viewWidth / 2;
            // These are integer divisions: unit 10 gives thinStroke 2, dotOffset 15 and
            // dotOffsetRight 25.
            thinStroke = unit / 4;
            dotOffset = (unit * 3) / 2;
            dotOffsetRight = (5 * unit) / 2;

            textSize =  viewWidth / 20;
            arcBounds = new RectF();
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Dashes are innerSize/8 long with innerSize/14 gaps, which is about 8.1 and 4.6 for
            // innerSize 65, with a phase of 1.
            dashEffect = new DashPathEffect(new float[]{innerSize / (float) 8, innerSize / (float) 14}, 1);
            chargingText = context.getResources().getString(R.string.charging);
            dischargingText = context.getResources().getString(R.string.disCharging);
            capacityLabel = context.getResources().getString(R.string.capacity);
            batteryLabel = context.getResources().getString(R.string.battery);
            linePath = new Path();
            textPath = new Path();
        }
        // The touch listener is attached even when the size check fails.
        setOnTouchListener(new GestureListener(this, context, viewWidth, viewHeight, 1));
    }

    /**
     * Reads the charge percentage from BatteryManager. Falls back to 50 when Launcher.appContext
     * is null or the call throws. It uses Launcher.appContext, not this view's own context.
     */
    public void updateBattery() {
        int rawLevel = 50;
        Context context = Launcher.appContext;
        if (context != null) {
            try {
                BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
                rawLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            } catch (Exception ignored) {
            }
        }
        // The level stays 50 if the service lookup or the property read fails.
        batteryLevel = rawLevel;
        statusText = AppUtil.isCharging() ? chargingText : dischargingText;
        // The capacity line is the localized label, " : ", then whatever
        // AppUtil.getBatteryCapacity returns.
        capacityText = capacityLabel + " : " + AppUtil.getBatteryCapacity();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
        // new Handler() binds to the looper of the calling thread. The update is posted once, not
        // repeated, so the gauge changes again only if something else calls updateBattery and
        // invalidate.
        new Handler().postDelayed(() -> {
            updateBattery();
            invalidate();
        }, 350);
    }

    @Override
    public void onDetachedFromWindow() {
        attachedToWindow = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + colorCode));
        // Several settings here are overwritten before anything is drawn. The percentage is drawn
        // in white, filled, centred, at thickness*5/2 with the typeface set.
        paint.setStrokeWidth(thickness / 3);
        paint.setTypeface(typeface);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(thickness * 3);
        paint.setStrokeWidth(thickness / 2);
        // The baseline runs one unit below centre, from centerX - arrowHalf - unit to centerX +
        // arrowHalf. With centred text, the hOffset of dotRadius shifts the text back onto
        // centerX. Example: 36 to 88 has midpoint 62, and adding 5 gives 67.
        textPath.moveTo(centerX - (arrowHalf + unit), centerY + unit);
        textPath.lineTo(centerX + arrowHalf, centerY + unit);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(thickness * 5 / 2);
        canvas.drawTextOnPath(batteryLevel + " %", textPath, dotRadius, 0, paint);
        // The black full circle at radius + unit lies under the dashed ring drawn later at the
        // same radius, so the dash gaps show black.
        int outerRadius = radius + unit;
        arcBounds.set(centerX - outerRadius, centerY - outerRadius,
                centerX + outerRadius, centerY + outerRadius);
        paint.setStrokeWidth(thickness * 3 / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        canvas.drawArc(arcBounds, -90, 360, false, paint);
        // This is a faint hairline ring just outside the percentage text. "#66" makes it about 40%
        // opaque (0x66 is 102 of 255).
        int innerRadius = radius + thinStroke;
        arcBounds.set(centerX - innerRadius, centerY - innerRadius,
                centerX + innerRadius, centerY + innerRadius);
        paint.setStrokeWidth(thickness / 6);
        paint.setColor(Color.parseColor("#66" + colorCode));
        canvas.drawArc(arcBounds, 0, 360, false, paint);
        paint.setStrokeWidth(thickness / 4);
        // ringRadius matches outerRingRadius from the constructor (62 in the example), so the
        // outer ring touches the view's left and bottom margins.
        ringRadius = radius + unit * 3;
        arcBounds.set(centerX - ringRadius, centerY - ringRadius,
                centerX + ringRadius, centerY + ringRadius);
        canvas.drawArc(arcBounds, 0, 360, false, paint);
        // The percentage maps to degrees and is truncated. 100 gives 360, and 57 gives 205 (from
        // 205.2).
        sweepAngle = (int) (batteryLevel * 3.6);
        arcBounds.set(centerX - ringRadius, centerY - ringRadius,
                centerX + ringRadius, centerY + ringRadius);
        paint.setStrokeWidth(thickness / 2);
        paint.setColor(Color.parseColor("#" + colorCode));
        // A start of -90 is 12 o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(arcBounds, -90, sweepAngle, false, paint);
        paint.setColor(Color.parseColor("#66" + colorCode));
        paint.setStyle(Paint.Style.STROKE);
        // The dash effect stays on the paint until reset() below. That reset is what keeps the
        // connector lines and labels solid.
        paint.setPathEffect(dashEffect);
        paint.setStrokeWidth(arcStroke);
        int dashedRadius = radius + unit;
        arcBounds.set(centerX - dashedRadius, centerY - dashedRadius,
                centerX + dashedRadius, centerY + dashedRadius);
        canvas.drawArc(arcBounds, -90, 360, false, paint);
        paint.setColor(Color.parseColor("#" + colorCode));
        canvas.drawArc(arcBounds, -90, sweepAngle, false, paint);
        // reset() also clears the anti-alias flag, typeface and alignment, so each is set again
        // where it is needed.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(arcStroke);
        paint.setColor(Color.parseColor("#66" + colorCode));
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(thickness * 3);
        linePath.reset();
        paint.setColor(Color.parseColor("#" + colorCode));
        paint.setStrokeWidth(thinStroke);
        // Connector lines start on the outer ring at -90, -45 and 0 degrees
        topAngle = -Math.PI / 2;
        // This point is the top of the outer ring. In the example it is (67, 171).
        topX = centerX + (radius + unit * 3) * Math.cos(topAngle);
        double topY = centerY + (radius + unit * 3) * Math.sin(topAngle);
        linePath.moveTo((int) topX, (int) topY);
        // The line bends up to (leftEdge - unit, topLineY) and then runs right. In the example it
        // goes from (140, 75) to (310, 75).
        linePath.lineTo(leftEdge - unit, topLineY);
        linePath.lineTo(rightEdge + unit, topLineY);
        canvas.drawPath(linePath, paint);
        paint.setStyle(Paint.Style.FILL);
        // The dot is centred half a unit past the line's end with a radius of half a unit, so its
        // left edge meets the line. Example: centre 315, radius 5, line end 310.
        canvas.drawCircle(rightEdge + dotOffset, topLineY, dotRadius, paint);
        // Stroke style is restored because a FILL paint would fill the area enclosed by the next
        // open bent path.
        paint.setStyle(Paint.Style.STROKE);
        linePath.reset();
        diagonalAngle = -Math.PI / 4;
        // For -45 degrees the offset is 62 * 0.707, about 43.8, so the start truncates to (110,
        // 189) in the example.
        diagonalX = centerX + (radius + unit * 3) * Math.cos(diagonalAngle);
        double diagonalY = centerY + (radius + unit * 3) * Math.sin(diagonalAngle);
        linePath.moveTo((int) diagonalX, (int) diagonalY);
        linePath.lineTo(leftEdge + unit, midY);
        // This line runs to (370, 150), and the dot at rightDotX + dotOffsetRight (375) again just
        // touches its end.
        linePath.lineTo(rightDotX + unit * 2, midY);
        canvas.drawPath(linePath, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(rightDotX + dotOffsetRight, midY, dotRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        linePath.reset();
        // An angle of 0 is the rightmost point of the ring, (129, 233) in the example. This line
        // ends at (310, 220).
        bottomX = centerX + (radius + unit * 3) * Math.cos(0.0);
        double bottomY = centerY + (radius + unit * 3) * Math.sin(0.0);
        linePath.moveTo((int) bottomX, (int) bottomY);
        linePath.lineTo(halfWidth - unit * 2, midLineY);
        linePath.lineTo(rightEdge + unit, midLineY);
        canvas.drawPath(linePath, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(rightEdge + dotOffset, midLineY, dotRadius, paint);

        linePath.reset();
        // The label baselines are drawn in TRANSPARENT, so only the text placed on them shows.
        // Each one sits dotRadius above its connector line.
        paint.setColor(Color.TRANSPARENT);
        paint.setStrokeWidth(thinStroke);
        linePath.moveTo(leftEdge - dotRadius, topLineY - dotRadius);
        linePath.lineTo(rightEdge, topLineY - dotRadius);
        canvas.drawPath(linePath, paint);
        paint.setColor(Color.parseColor("#" + colorCode));
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(typeface);
        // Alignment is left after reset(), so the label starts at leftEdge - dotRadius (145 in the
        // example).
        canvas.drawTextOnPath(batteryLabel, linePath, 0, 0, paint);
        linePath.reset();
        paint.setColor(Color.TRANSPARENT);
        paint.setStrokeWidth(thinStroke);
        // The capacity baseline runs from leftEdge + dotOffset (165) to the full view width.
        linePath.moveTo(leftEdge + dotOffset, midY - dotRadius);
        linePath.lineTo(width, midY - dotRadius);
        canvas.drawPath(linePath, paint);
        paint.setColor(Color.parseColor("#" + colorCode));
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawTextOnPath(capacityText, linePath, 0, 0, paint);
        linePath.reset();
        paint.setColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.STROKE);
        // Only the status text is centred. In the example its baseline spans 175 to 300, so it
        // centres at 237.5.
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(thinStroke);
        linePath.moveTo(halfWidth - dotOffsetRight, bottomLineY);
        linePath.lineTo(rightEdge, bottomLineY);
        canvas.drawPath(linePath, paint);
        paint.setColor(Color.parseColor("#" + colorCode));
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawTextOnPath(statusText, linePath, 0, 0, paint);
    }

}
