/*
 * Draws one of two decorative frames in the given colour, using integer geometry that initSize
 * computes once from width and height. The fields carry different meanings per mode, so onDraw
 * reads them only inside the matching branch, and it must stay in step with initSize. Each draw
 * reuses paint and path, and in mode 0 also arcBounds, resetting style, colour and path before
 * every shape. setColor only swaps colorHex and invalidates while attached.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import j5.Customizable;

/**
 * Decorative frame drawn in one of two layouts chosen by mode. Only mode 0 draws the arc and uses
 * arcBounds; every other mode draws the framed bar with leader lines.
 */
public final class ProgressGaugeView extends RelativeLayout implements Customizable {
    // 0 draws a gauge arc, any other value a framed bar with two leader lines
    public final int mode;

    public boolean attached = false;
    public int arcInset, barRightX, centerX, centerY, leftArcX;
    public int quarterY, radius, rightArcX;
    public int height, halfBarWidth, unit, width;
    public Paint paint, leaderPaint;
    public Path path;
    public String colorHex;
    public Object arcBounds;

    public ProgressGaugeView(final int w, final int h, int mode, final Context context, final String col) {
        super(context);
        this.mode = mode;
        // Mode 1 leaves arcBounds null; the branch it draws with never reads it.
        if (mode == 1) {
            colorHex = col; initSize(w, h); return;
        }
        // arcBounds holds the RectF the mode-0 arc is drawn into. It is created once here so onDraw
        // allocates nothing.
        colorHex = col; arcBounds = new RectF(); initSize(w, h);
    }

    public final void initSize(final int w, final int h) {
        switch (mode) {
            case 0: {
                // Either size 0 returns before paint and path exist.
                if (w == 0 || h == 0) return;
                else {
                    // Example with w = 370, h = 160: unit 10, halfBarWidth (100 + 30) / 2 = 65,
                    // arcInset 30, centerX 185, centerY 80, radius 40, quarterY 25, rightArcX 260,
                    // barRightX 120 and leftArcX 110. Here barRightX is a y value, the vertical
                    // middle of both side shapes.
                    width = w; height = h; unit = w / 37;
                    halfBarWidth = (h * 5 / 8 + unit * 3) / 2;
                    arcInset = unit * 3; centerX = w / 2; centerY = h / 2;
                    radius = unit * 4; quarterY = unit * 5 / 2;
                    rightArcX = w / 2 + halfBarWidth + unit;
                    barRightX = h / 2 + radius; leftArcX = w / 2 - halfBarWidth - unit;
                    this.paint = new Paint(Paint.ANTI_ALIAS_FLAG); this.paint.setAntiAlias(true);
                    path = new Path(); return;
                }
            }
            // Covers mode 1 and every other non-zero mode.
            default: {
                if (w == 0 || h == 0) return;
                else {
                    // With w = 370 and h = 160 this gives unit 10, halfBarWidth 46, barRightX 82,
                    // centerY 60, rightArcX 36, quarterY 100, radius 140, arcInset 2 and leftArcX
                    // 1. leftArcX serves as the stroke width and arcInset as the dot radius.
                    // leaderPaint has no CornerPathEffect, so the leader lines keep sharp bends.
                    width = w; height = h; unit = w / 37; halfBarWidth = w / 8;
                    centerX = w / 4; centerY = (h * 3) / 8; quarterY = (5 * h) / 8;
                    radius = (7 * h) / 8; arcInset = unit / 4;
                    rightArcX = w / 8 - unit; barRightX = w / 4 - unit; leftArcX = (unit / 6);
                    paint = new Paint(Paint.ANTI_ALIAS_FLAG); paint.setAntiAlias(true); paint.setPathEffect(new CornerPathEffect(unit));
                    leaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG); leaderPaint.setAntiAlias(true); path = new Path();
                    return;
                }
            }
        }
    }

    @Override
    public final void clearState() {}
    @Override
    public final void onAttachedToWindow() {
        switch (mode) {
            case 0: {
                super.onAttachedToWindow();
                attached = true;
                return;
            }
            default: {
                super.onAttachedToWindow();
                attached = true;
                return;
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        switch (mode) {
            case 0: {
                attached = false; super.onDetachedFromWindow();
                return;
            }
            default: {
                attached = false;
                super.onDetachedFromWindow();
                return;
            }
        }
    }
    @Override
    public final void onDraw(final Canvas canvas) {
        switch (mode) {
            case 0: {
                super.onDraw(canvas);
                // The side shapes are filled at alpha 0x80 and then outlined in the opaque colour
                // with a stroke of unit / 4, which is 2 in the example.
                paint.setColor(Color.parseColor("#80" + colorHex));
                paint.setStrokeWidth(unit / 4);
                paint.setStyle(Paint.Style.FILL);
                path.reset();
                // Left shape with the example numbers: from (110, 80) a curve bending left through
                // control point (95, 120) to (110, 160), then straight to (1, 120) at the left
                // edge and back to (110, 80).
                path.moveTo(leftArcX, barRightX - radius);
                path.quadTo(centerX - halfBarWidth - quarterY, barRightX, leftArcX, barRightX + radius);
                path.lineTo(1, barRightX); path.lineTo(leftArcX, barRightX - radius);
                canvas.drawPath(path, paint); paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.parseColor("#" + colorHex));
                canvas.drawPath(path, paint); path.reset();
                paint.setColor(Color.parseColor("#80" + colorHex));
                paint.setStyle(Paint.Style.FILL);
                // The right shape mirrors it: (260, 80), control point (275, 120), (260, 160),
                // then to (369, 120) near the right edge and back.
                path.moveTo(rightArcX, barRightX - radius);
                path.quadTo(centerX + halfBarWidth + quarterY, barRightX, rightArcX, barRightX + radius);
                path.lineTo(width - 1, barRightX); path.lineTo(rightArcX, barRightX - radius);
                canvas.drawPath(path, paint); paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.parseColor("#" + colorHex));
                canvas.drawPath(path, paint); paint.setStyle(Paint.Style.STROKE);
                ((RectF) arcBounds).set(arcInset, arcInset, width - arcInset, height + arcInset);
                canvas.drawArc((RectF) arcBounds, 183, 174, false, paint);
                return;
            }
            default: {
                super.onDraw(canvas);
                paint.setColor(Color.parseColor("#4D" + colorHex));
                paint.setStrokeWidth(leftArcX);
                paint.setStyle(Paint.Style.FILL);
                // The rectangle starts halfway along its top edge, so every corner lies inside the
                // path and the CornerPathEffect can round all four. Starting at a corner would
                // leave that corner sharp.
                path.reset(); path.moveTo(halfBarWidth, 1);
                path.lineTo(barRightX, 1);
                path.lineTo(barRightX, centerY);
                path.lineTo(1, centerY);
                path.lineTo(1, 1);
                path.lineTo(halfBarWidth, 1);
                canvas.drawPath(path, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.parseColor("#" + colorHex));
                path.reset(); path.moveTo(halfBarWidth, 1);
                path.lineTo(barRightX, 1);
                path.lineTo(barRightX, centerY);
                path.lineTo(1, centerY);
                path.lineTo(1, 1);
                path.lineTo(halfBarWidth, 1);
                canvas.drawPath(path, paint);
                leaderPaint.setStyle(Paint.Style.STROKE);
                leaderPaint.setStrokeWidth(leftArcX);
                leaderPaint.setColor(Color.parseColor("#" + colorHex));
                // Two leader lines share one path. In the class example they run from (36, 60)
                // down to (36, 100) and right to (82, 100), then from (36, 100) down to (36, 140)
                // and right to (82, 140). moveTo keeps the two segments apart.
                path.reset(); path.moveTo(rightArcX, centerY);
                path.lineTo(rightArcX, quarterY);
                path.lineTo(barRightX, quarterY);
                path.moveTo(rightArcX, quarterY);
                path.lineTo(rightArcX, radius);
                path.lineTo(barRightX, radius);
                canvas.drawPath(path, leaderPaint);
                leaderPaint.setStyle(Paint.Style.FILL);
                // Each dot is centred arcInset to the right of a line end, so its edge touches
                // that end: (84, 100) and (84, 140) with radius 2 in the example.
                canvas.drawCircle(barRightX + arcInset, quarterY, arcInset, leaderPaint);
                canvas.drawCircle(barRightX + arcInset, radius, arcInset, leaderPaint);
                return;
            }
        }

    }

    @Override
    public final void setColor(final String col) {
        switch (mode) {
            case 0: {
                // Both branches only store the colour; onDraw parses it again on each draw.
                colorHex = col; if (attached) invalidate();
                return;
            }
            default: {
                colorHex = col; if (attached) invalidate();
                return;
            }
        }
    }

    @Override
    public final void setTypeface(final Typeface tf) {

    }
}
