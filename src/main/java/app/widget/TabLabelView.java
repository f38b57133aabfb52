/*
 * Draws one fixed string, centred, in the accent colour and chosen typeface. Only colour and
 * typeface can change after construction, and the setters redraw only while attached. It runs no
 * timer, so it redraws only when invalidated.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import j5.Customizable;

/**
 * A page's name written along the long side (width) of its box, centred above the bottom padding.
 * The pages rotate it -90 degrees, so it reads bottom to top.
 */
public final class TabLabelView extends RelativeLayout implements Customizable {
    public final String text;
    public final int width, height;
    public String colorHex;
    public Typeface typeface;
    public boolean attached = false;
    public final Paint paint;

    public TabLabelView(Context context, String colorHex, Typeface typeface, String text, int width, int height) {
        super(context);
        this.colorHex = colorHex;
        this.typeface = typeface;
        this.text = text;
        this.width = width;
        this.height = height;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        // Text size is a third of the fixed height, e.g. 30 px for a 90 px box, and does not
        // follow later size changes.
        paint.setTextSize(height / 3f);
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
        // `colorHex` must be six hex digits without the '#', or `parseColor` throws.
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setTypeface(typeface);
        // Baseline so the text's middle sits at the middle of the box above the bottom padding.
        float middle = (height - getPaddingBottom()) / 2f;
        // Ascent is negative and descent positive, so subtracting half their sum centres the
        // glyphs. With ascent -28 and descent 7, the baseline is middle + 10.5.
        canvas.drawText(text, width / 2f, middle - (paint.ascent() + paint.descent()) / 2f, paint);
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
