/*
 * A LinearLayout that draws a stroked rectangle over its own bounds after its normal drawing. The
 * paint's width and colour are fixed in the constructor, and the rectangle follows
 * getWidth()/getHeight() at each draw.
 */
package z5;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.LinearLayout;

/**
 * Row frame of the language list: a LinearLayout with no children of its own that draws a
 * rectangle outline, stroke pixels wide, in the six-hex colour it is given.
 */
public final class BorderedLayout extends LinearLayout {
    public final int width;
    public final int height;
    public final int stroke;
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BorderedLayout(int width, int height, int stroke, Context context, String colorHex) {
        super(context);
        this.width = width;
        this.height = height;
        this.stroke = stroke;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(stroke);
        // "#" is prefixed here, so colorHex must be bare hex digits; a malformed value throws
        // during construction.
        borderPaint.setColor(Color.parseColor("#" + colorHex));
        // Without this, a LinearLayout with no background skips onDraw and the border would never
        // appear.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the path, so a half-stroke inset keeps it inside the view:
        // stroke 4 on 200×100 draws (2,2)–(198,98), and the stroke covers 0–4 and 196–200.
        float inset = stroke / 2f;
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, borderPaint);
    }
}
