/*
 * Shows free, used and total space of the device data directory as three stacked bars, each an
 * opaque outline over a fill at alpha 0x4D, with white text on top. The constructor derives all
 * geometry from w and h and installs MemoryTouchListener, which records touchX. refreshStorageInfo
 * fills the three strings through StatFs, and onAttachedToWindow schedules it 350 ms after each
 * attach, followed by a redraw. Until then the strings are empty and the bars draw without text.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.widget.RelativeLayout;

import common.AppUtil;

import com.lw.revolutionarylauncher.R;

import java.io.File;

import n5.TextStyleable;

public final class StorageBarView extends RelativeLayout implements TextStyleable {
    public int barHeight, endX0, endX1, endX2, labelGap;
    public int midY, row1Y, row2Y, row3Y, startOffset, unit, width;
    public Paint paint;
    public Path path;
    public final Context context;
    public String freeLabel, freeText, usedLabel, usedText, totalLabel, totalText;
    public boolean attached = false;
    /** Last touch x, written by MemoryTouchListener. */
    public float touchX;
    public String colorHex;
    public Typeface typeface;

    public StorageBarView(final int w, final int h, final Context context, final Typeface tf, final String col) {
        super(context);

        colorHex = col;
        typeface = tf;
        this.context = context;
        freeText = totalText = usedText = "";

        // The listener is installed even when a size is 0 and the rest of the setup is skipped.
        setOnTouchListener(new MemoryTouchListener(this, context, w, h, context));

        if (w != 0 && h != 0) {
            // Example with w = 460, h = 200: unit 20, barHeight 40, row1Y 60, row2Y 50, midY 100,
            // row3Y 120, endX0 420, endX2 380, endX1 340, startOffset 60, labelGap 30, labelY 28.
            width = w; unit = w / 23;
            barHeight = (h / 4) - unit / 2;
            row1Y = (h / 4) + unit / 2; midY = h / 2;
            row2Y = (h / 4); row3Y = midY + unit;
            endX0 = (w - unit * 2); endX1 = (w - unit * 6);
            endX2 = (w - unit * 4); startOffset = unit * 3;
            labelGap = row2Y - unit;
            labelY = h / 7;
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setPathEffect(new CornerPathEffect(unit * 2));
            path = new Path();

            freeLabel = context.getResources().getString(R.string.free);
            usedLabel = context.getResources().getString(R.string.used);
            totalLabel = context.getResources().getString(R.string.total);
        }
    }

    public final void refreshStorageInfo() {
        File dataDir = Environment.getDataDirectory();
        StatFs totalStats = new StatFs(dataDir.getPath());
        // The sizes are cast to long before multiplying because the product passes the int range:
        // 4096-byte blocks times 1,000,000 blocks is 4,096,000,000 bytes.
        long total = (long) totalStats.getBlockSize() * (long) totalStats.getBlockCount();
        dataDir = Environment.getDataDirectory();
        StatFs freeStats = new StatFs(dataDir.getPath());
        // Free counts the available blocks, and used is total minus that figure.
        long free = (long) freeStats.getBlockSize() * (long) freeStats.getAvailableBlocks();
        freeText = freeLabel + " : " + AppUtil.formatSize(free);
        usedText = usedLabel + " : " + AppUtil.formatSize(total - free);
        totalText = totalLabel + " : " + AppUtil.formatSize(total);
    }

    public int labelY;

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // the storage figures are refreshed shortly after attaching
        Handler h = new Handler();
        // The Handler is created on the thread running onAttachedToWindow, so the refresh and
        // invalidate run on that thread's Looper.
        h.postDelayed(() -> {
            refreshStorageInfo();
            invalidate();
        }, 350);
    }
    @Override
    public final void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStrokeWidth(unit / 4);
        paint.setStyle(Paint.Style.STROKE);
        // Each bar is an open path from x 0 right to its end, down by barHeight and back to
        // -startOffset, so its left end lies outside the view. In the example the bars span y 1 to
        // 40, 60 to 100 and 120 to 160, and end at x 420, 380 and 340.
        path.reset(); path.moveTo(0, 1); path.lineTo(endX0, 1); path.lineTo(endX0, barHeight);
        path.lineTo(0 - startOffset, barHeight); canvas.drawPath(path, paint);
        path.reset(); path.moveTo(0, row1Y); path.lineTo(endX2, row1Y);
        path.lineTo(endX2, row1Y + barHeight); path.lineTo(0 - startOffset, row1Y + barHeight);
        canvas.drawPath(path, paint);
        path.reset(); path.moveTo(0, row3Y); path.lineTo(endX1, row3Y);
        path.lineTo(endX1, row3Y + barHeight); path.lineTo(0 - startOffset, row3Y + barHeight);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#4D" + colorHex));
        path.reset(); path.moveTo(0, 1); path.lineTo(endX0, 1); path.lineTo(endX0, barHeight);
        path.lineTo(0 - startOffset, barHeight); canvas.drawPath(path, paint);
        path.reset(); path.moveTo(0, row1Y); path.lineTo(endX2, row1Y);
        path.lineTo(endX2, row1Y + barHeight); path.lineTo(0 - startOffset, row1Y + barHeight);
        canvas.drawPath(path, paint);
        path.reset(); path.moveTo(0, row3Y); path.lineTo(endX1, row3Y);
        // midY + unit equals row3Y, so this fills the same shape as the third outline.
        path.lineTo(endX1, midY + unit + barHeight); path.lineTo(0 - startOffset, midY + unit + barHeight);
        canvas.drawPath(path, paint);
        paint.setColor(Color.WHITE); paint.setTextSize(unit * 2);
        paint.setTypeface(typeface);
        // The text baselines sit inside the bars, at y 28, 80 and 140 in the example. Each string
        // is drawn along a horizontal path from x unit to width.
        path.reset(); path.moveTo(unit, labelY); path.lineTo(width, labelY);
        canvas.drawTextOnPath(freeText, path,0,0, paint);
        path.reset(); path.moveTo(unit, row2Y + labelGap); path.lineTo(width, row2Y + labelGap);
        canvas.drawTextOnPath(usedText, path,0,0, paint);
        path.reset(); path.moveTo(unit, midY + barHeight); path.lineTo(width, midY + barHeight);
        canvas.drawTextOnPath(totalText, path,0,0, paint);
    }
}
