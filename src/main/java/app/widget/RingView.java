package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

/**
 * Draws one stroked circle whose colour is parsed from colorHex. The constructor sets none of
 * diameter, height, ringWidth or paint, so paint must be non-null before the first draw.
 */
public final class RingView extends RelativeLayout implements j5.Customizable {

    public int diameter, height, ringWidth;
    public String colorHex;
    public boolean attached;
    public Paint paint;

    public RingView(Context context) {
        super(context);
    }


    @Override
    public void setColor(String hex) {
        // colorHex is read as RRGGBB hex in onDraw. It repaints only while attached.
        colorHex = hex;
        if (attached) invalidate();
    }

    @Override
    public void setTypeface(Typeface typeface) {

    }

    @Override
    public void clearState() {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStrokeWidth(ringWidth / 2f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(diameter / 6f);
        // The stroke is ringWidth/2, centred on a radius of diameter/2 - ringWidth, so the outer
        // edge stays 3/4 ringWidth inside the view.
        canvas.drawCircle(diameter / 2f, height / 2f, diameter / 2f - ringWidth, paint);
    }
}
