/*
 * Draws a rounded outline rectangle inside given bounds, with a stroke scaled to the bounds width
 * and the launcher's theme colour. drawIcon recomputes the size fields and rebuilds the shared
 * path on every call, so those fields only reflect the last bounds drawn.
 */
package app.home;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import app.graphics.PathDrawer;

import com.lw.revolutionarylauncher.Launcher;

public abstract class ShapeIconView extends View {
    public float sizeRatio = 0.35f;
    public float viewWidth;
    public float strokeWidth;
    public float innerWidth;
    public float innerHeight;
    public float centerX;
    public float centerY;
    public final Path path = new Path();
    /**
     * A radius of 20 canvas units rounds every corner of the outline, whatever the icon size.
     */
    public final CornerPathEffect cornerEffect = new CornerPathEffect(20f);

    public ShapeIconView(Launcher launcher) {
        super(launcher);
    }

    public final void drawIcon(Canvas canvas, Paint paint, RectF bounds) {
        this.viewWidth = bounds.width();
        float viewHeight = bounds.height();
        // Stroke is a fortieth of the width, so 200 wide gives 5.
        this.strokeWidth = viewWidth / 40f;
        // The inset comes from the width alone but is taken off both dimensions: 200x300 bounds
        // give 180x280.
        float offset = 10.0f * viewWidth / 100.0f;
        this.innerWidth = viewWidth - offset;
        this.innerHeight = viewHeight - offset;
        this.centerX = bounds.centerX();
        this.centerY = bounds.centerY();
        // Reset first, or each call would append another outline to the previous one.
        path.reset();
        paint.setPathEffect(cornerEffect);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // parseColor throws IllegalArgumentException if the theme string is not a valid hex
        // colour.
        paint.setColor(Color.parseColor("#" + Launcher.instance.getThemeColor()));
        // Outline: top-left, top-right, bottom-right, bottom-left, back to top-left
        PathDrawer.moveToTop(innerHeight, 2.0f, centerY, path, centerX - innerWidth / 2.0f);
        PathDrawer.lineToTop(innerHeight, 2.0f, centerY, path, centerX + innerWidth / 2.0f);
        PathDrawer.lineToBottom(innerHeight, 2.0f, centerY, path, centerX + innerWidth / 2.0f);
        PathDrawer.lineToBottom(innerHeight, 2.0f, centerY, path, centerX - innerWidth / 2.0f);
        path.lineTo(centerX - innerWidth / 2.0f, centerY - innerHeight / 2.0f);
        path.close();
        canvas.drawPath(path, paint);
    }
}
