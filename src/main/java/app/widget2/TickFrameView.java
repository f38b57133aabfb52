/*
 * Draws a framed panel entirely in onDraw. The frame has a black background, a rounded outer
 * border with a short gap on its top edge, and L-shaped corner brackets. Inside are a translucent
 * filled panel with its own outline, three vertical ticks near each side and two rows of six dots
 * along the top and bottom. All horizontal geometry is fixed in the constructor from the given
 * width, while the height is read from the view on every draw. The color comes from pattern
 * through ColorUtil.setPaintColor with different alpha prefixes, and setColor redraws only while
 * the view is attached.
 */
package app.widget2;

import a9.ColorUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import j5.Customizable;

import p5.LayoutMath;

public final class TickFrameView extends RelativeLayout implements Customizable {

    /**
     * Passed to ColorUtil.setPaintColor with a prefix builder of "#", "#33" or "#80", so the same
     * code is drawn at full strength and at two translucent levels.
     */
    public String pattern;
    /**
     * The paint starts with a two-unit corner radius. This one-unit effect replaces it before the
     * dots and again after the reset at the end of onDraw, so later frames draw every path with
     * the one-unit radius.
     */
    public CornerPathEffect cornerEffect;
    public Paint paint;
    public Path path;

    /**
     * Scratch offset shared by the four loops in onDraw; it is set back to 0 before each loop.
     */
    public int tickOffset;
    public int tickStart;

    public int inset;
    public int verticalInset;
    public int edgeInset;
    public int smallInset;
    public int innerLeft;
    public int innerRight;
    public int rightEdge;
    public int rightInset;
    public int midX;
    public int strokeWidth;
    public int dotStart;
    public int dotRadius;

    /**
     * viewWidth is set only in the constructor. viewHeight is overwritten from getHeight() at the
     * start of every draw.
     */
    public int viewWidth;
    public int viewHeight;
    public int unit;

    /**
     * Tracks window attachment so setColor invalidates only when a redraw can happen.
     */
    public boolean attached = false;

    public TickFrameView(int width, int height, Context context, String colorCode) {
        super(context);
        // A layout skips its own onDraw unless told otherwise, and this view draws everything
        // there.
        setWillNotDraw(false);
        this.pattern = colorCode;
        // If either size is 0, path and paint stay null and viewWidth stays 0. onDraw checks
        // viewWidth first, so it then draws nothing.
        if (width != 0 && height != 0) {
            this.viewWidth = width;
            // Example with width 300 and height 160: unit 10, inset 2, verticalInset 10, edgeInset
            // 37, smallInset 18, midX 75, dotRadius 2, strokeWidth 1, tickStart 5, dotStart 112,
            // rightEdge 298, rightInset 263, innerLeft 19, innerRight 281.
            this.unit = width / 30;
            this.path = new Path();
            // The path effect rounds corners with a radius of two units.
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.paint.setPathEffect(new CornerPathEffect(this.unit * 2));
            this.cornerEffect = new CornerPathEffect(this.unit);
            this.inset = this.unit / 4;
            this.verticalInset = height / 16;
            this.edgeInset = width / 8;
            this.smallInset = width / 16;
            this.midX = width / 4;
            int tenth = height / 10;
            this.dotRadius = this.unit / 5;
            this.strokeWidth = this.unit / 6;
            this.tickStart = this.unit / 2;
            this.dotStart = width * 3 / 8;
            this.rightEdge = width - this.inset;
            this.rightInset = width - this.edgeInset;
            this.tickStart = this.unit / 2;
            int n = 7 * width / 8;
            int n2 = width / 2;
            this.innerLeft = this.smallInset + this.strokeWidth;
            this.innerRight = width - this.smallInset - this.strokeWidth;
        }
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void setColor(String colorCode) {
        pattern = colorCode;

        if (attached) {
            invalidate();
        }
    }

    @Override
    public final void setTypeface(Typeface typeface) {

    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public final void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only the height follows layout changes. Every x coordinate comes from the constructor's
        // width, so a view laid out wider or narrower keeps the original horizontal positions.
        int height = this.viewHeight = this.getHeight();
        if (this.viewWidth != 0 && height != 0) {
            Paint paint;
            Paint.Style style;

            canvas.drawColor(Color.BLACK);
            paint = this.paint;
            style = Paint.Style.STROKE;
            ColorUtil.setPaintColor(new StringBuilder("#"), this.pattern, paint);
            this.paint.setStrokeWidth(this.strokeWidth);
            this.paint.setStyle(style);
            this.path.reset();
            // The outer border starts at midX on the top edge and runs around the left, bottom and
            // right sides. It ends two units short of midX, which leaves a gap on the top edge; in
            // the 300-wide example this gap runs from x 55 to 75 at y 2.
            this.path.moveTo((float)this.midX, (float)this.inset);
            this.path.lineTo(this.inset, this.inset);
            this.path.lineTo(this.inset, (float)this.viewHeight - this.inset);
            this.path.lineTo(this.rightEdge, (float)this.viewHeight - this.inset);
            this.path.lineTo(this.rightEdge, this.inset);
            this.path.lineTo((float)(this.midX - this.unit * 2), (float)this.inset);
            canvas.drawPath(this.path, this.paint);
            this.path.reset();
            // Four separate L-shaped brackets, one per corner, each with arms edgeInset long, are
            // drawn at the thicker tickStart width. Each moveTo starts a new subpath, so one
            // drawPath draws all four.
            this.paint.setStrokeWidth(this.tickStart);
            this.path.moveTo(this.edgeInset, this.inset);
            this.path.lineTo((float)this.inset, (float)this.inset);
            this.path.lineTo(this.inset, this.edgeInset);
            this.path.moveTo((float)this.inset, (float)this.viewHeight - this.edgeInset);
            this.path.lineTo(this.inset, (float)this.viewHeight - this.inset);
            this.path.lineTo((float)(this.inset + this.edgeInset), (float)this.viewHeight - this.inset);
            this.path.moveTo((float)this.rightInset, (float)this.viewHeight - this.inset);
            this.path.lineTo((float)this.rightEdge, (float)this.viewHeight - this.inset);
            this.path.lineTo((float)this.rightEdge, (float)this.viewHeight - this.edgeInset);
            this.path.moveTo((float)this.rightInset, (float)this.inset);
            this.path.lineTo((float)this.rightEdge, (float)this.inset);
            this.path.lineTo((float)this.rightEdge, this.edgeInset);
            canvas.drawPath(this.path, this.paint);
            this.path.reset();
            // An extra segment on the right edge, from smallInset minus strokeWidth down to
            // edgeInset, is drawn at the same thick width. With the example sizes it runs from y
            // 17 to 37.
            this.path.moveTo((float)this.rightEdge, (float)this.smallInset - this.strokeWidth);
            this.path.lineTo((float)this.rightEdge, this.edgeInset);
            canvas.drawPath(this.path, this.paint);
            this.path.reset();
            paint = this.paint;
            style = Paint.Style.FILL;
            paint.setStyle(style);
            // The inner panel is filled with the "#33" prefix. The filled path closes, so it
            // covers the full rectangle from innerLeft to innerRight, inset vertically by
            // verticalInset.
            ColorUtil.setPaintColor(new StringBuilder("#33"), this.pattern, this.paint);
            this.path.moveTo(this.midX, this.verticalInset);
            this.path.lineTo(this.innerLeft, this.verticalInset);
            this.path.lineTo(this.innerLeft, this.viewHeight - this.verticalInset);
            this.path.lineTo(this.innerRight, this.viewHeight - this.verticalInset);
            this.path.lineTo(this.innerRight, this.verticalInset);
            this.path.lineTo(this.smallInset, this.verticalInset);
            this.path.close();
            canvas.drawPath(this.path, this.paint);
            this.paint.setStyle(Paint.Style.STROKE);
            ColorUtil.setPaintColor(new StringBuilder("#"), this.pattern, this.paint);
            this.paint.setStrokeWidth(this.strokeWidth);
            this.path.reset();
            // The same panel is outlined at full color, again stopping two units before midX. This
            // leaves a top gap at y verticalInset directly below the outer border's gap.
            this.path.moveTo(this.midX, this.verticalInset);
            this.path.lineTo(this.innerLeft, this.verticalInset);
            this.path.lineTo(this.innerLeft, this.viewHeight - this.verticalInset);
            this.path.lineTo(this.innerRight, this.viewHeight - this.verticalInset);
            this.path.lineTo(this.innerRight, this.verticalInset);
            this.path.lineTo((float)(this.midX - this.unit * 2), (float)this.verticalInset);
            canvas.drawPath(this.path, this.paint);
            this.paint.setStyle(style);
            ColorUtil.setPaintColor(new StringBuilder("#80"), this.pattern, this.paint);
            this.paint.setStrokeWidth((float)this.strokeWidth);
            this.paint.setStyle(style);
            ColorUtil.setPaintColor(new StringBuilder("#80"), this.pattern, this.paint);
            this.paint.setStrokeWidth((float)this.strokeWidth);
            this.tickOffset = 0;

            // Left ticks are drawn in the "#80" color. Each successive tick moves inward by inset
            // and starts lower by one and a half times the offset; the example gives x 5, 7, 9 and
            // top y 37, 40, 43. The bottom end comes from LayoutMath.scaledOffset.
            for(int i = 0; i < 3; ++i) {
                canvas.drawLine((float)(this.tickStart + this.tickOffset), (float)(this.edgeInset + this.tickOffset + this.tickOffset / 2), (float)(this.tickStart + this.tickOffset), (float)LayoutMath.scaledOffset(this.tickOffset, 3, 2, this.viewHeight - this.edgeInset), this.paint);
                this.tickOffset += this.inset;
            }

            this.tickOffset = 0;

            for(int i = 0; i < 3; ++i) {
                // These mirror the left ticks from the right edge, so the example gives x 295,
                // 293, 291.
                canvas.drawLine((float)(this.viewWidth - this.tickStart - this.tickOffset), (float)(this.edgeInset + this.tickOffset + this.tickOffset / 2), (float)(this.viewWidth - this.tickStart - this.tickOffset), (float)LayoutMath.scaledOffset(this.tickOffset, 3, 2, this.viewHeight - this.edgeInset), this.paint);
                this.tickOffset += this.inset;
            }

            ColorUtil.setPaintColor(new StringBuilder("#"), this.pattern, this.paint);
            this.paint.setPathEffect(this.cornerEffect);
            this.tickOffset = 0;

            int dot;
            // Six dots run along the top at y unit - 1, starting at dotStart. The step between
            // dots comes from ColorUtil.scaledSum applied to unit and the running offset.
            for(dot = 0; dot < 6; ++dot) {
                canvas.drawCircle((float)(this.dotStart + this.tickOffset), (float)(this.unit - 1), (float)this.dotRadius, this.paint);
                this.tickOffset = ColorUtil.scaledSum(this.unit, 3, 2, this.tickOffset);
            }

            this.tickOffset = 0;

            for(dot = 0; dot < 6; ++dot) {
                // The bottom row mirrors the top row at y viewHeight - unit + 1, with the same
                // start and spacing.
                canvas.drawCircle((float)(this.dotStart + this.tickOffset), (float)(this.viewHeight - this.unit + 1), (float)this.dotRadius, this.paint);
                this.tickOffset = ColorUtil.scaledSum(this.unit, 3, 2, this.tickOffset);
            }

            // Clears the color, style, stroke and path effect left by this draw. Anti-aliasing and
            // the corner effect are set back for the next frame.
            this.paint.reset();
            this.paint.setAntiAlias(true);
            this.paint.setPathEffect(this.cornerEffect);
        }
    }
}
