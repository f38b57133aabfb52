/*
 * Draws an inset rounded rectangle in the colour held in colorHex. It is first filled at alpha
 * 0x4D (about 30 percent), then outlined at full opacity, both from one Path rebuilt on each draw.
 * setColor only stores the new colour and redraws while attached.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import j5.Customizable;

public final class OutlineFrameView extends RelativeLayout implements Customizable {
    public int height, inset, strokeWidth, width;
    public boolean attached = false;
    public Paint paint;
    public String colorHex;
    public Path path;

    public OutlineFrameView(final int w, final int h, final Context context, final String col) {
        super(context);
        colorHex = col;
        // A zero size returns before width, inset, paint and path are set.
        if (w == 0 || h == 0) return;
        width = w;
        height = h;
        // w = 370 gives inset 10 and strokeWidth 1. The corners are rounded with radius w / 5,
        // which is 74 here.
        inset = w / 37;
        strokeWidth = inset / 6;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setPathEffect(new CornerPathEffect(w / 5f));
        path = new Path();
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
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.parseColor("#4D" + colorHex));
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        path.reset();
        path.moveTo(inset, inset);
        path.lineTo(inset, height - inset);
        path.lineTo(width - inset, height - inset);
        path.lineTo(width - inset, inset);
        path.lineTo(inset, inset);
        path.close();
        canvas.drawPath(path, paint);
        paint.setColor(Color.parseColor("#" + colorHex));
        // The outline is centred on the path, so a stroke of width inset reaches inset / 2 beyond
        // it and leaves an inset / 2 margin at the edges: 5 pixels for inset 10.
        paint.setStrokeWidth(inset);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
    }

    @Override
    public final void setColor(final String col) {
        colorHex = col; if (attached) invalidate();
    }

    @Override
    public final void setTypeface(final Typeface tf) {}

    @Override
    public final void clearState() {}
}
