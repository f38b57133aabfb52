/*
 * Draws three status rows for Wi-Fi, Bluetooth, and airplane mode inside an accent-coloured frame.
 * Geometry, paints, path, labels, accent colour, and typeface are public fields that the
 * constructor leaves unset, so they must be assigned before the first draw. Attaching to a window
 * schedules refreshStatus 350 ms later; it rebuilds the status strings from device state and
 * invalidates the view. PanelTouchHandler reads the same geometry fields to hit-test presses and
 * writes touchX and touchY.
 */
package app.widget;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.widget.RelativeLayout;

import common.AppUtil;
import skin.Skinnable;

public final class QuickSettingsPanel extends RelativeLayout implements Skinnable {
    public Context context;
    /**
     * Set on attach and cleared on detach.
     */
    public boolean attached;

    public float touchX;
    public float touchY;

    public int leftX;
    public int dividerX;
    public int dividerWidth;

    public int strokeWidth;
    public int inset;
    public int cellSize;
    public int row1TextY;
    public int row2TextY;
    public int row3TextY;
    public int row1TopY;
    public int row1BottomY;
    public int statusRow2Top;
    public int statusRow2Bottom;
    public int statusRow3Top;
    public int statusRow3Bottom;
    public int rowWidth;
    public int height;
    public int width;

    public Typeface typeface;
    public Path path;
    /**
     * Hex colour without the '#'; it is prefixed with "#" for strokes and with "#4D" for fills,
     * which gives an alpha of 77/255, about 30%, when six digits are supplied.
     */
    public String accentColor;
    public String wifiLabel;
    public String bluetoothLabel;
    public String airplaneLabel;
    public String onText;
    public String offText;
    public String wifiStatus;
    public String bluetoothStatus;
    public String airplaneStatus;
    public Paint borderPaint;
    public Paint linePaint;
    public QuickSettingsPanel(final Context context) {
        super(context);
    }

    public final void updateStatusTexts() {
        if (AppUtil.isWifiEnabled()) {
            // Status strings take the form "<label> : <on or off text>".
            wifiStatus = wifiLabel + " : " + onText;
        } else {
            wifiStatus = wifiLabel + " : " + offText;
        }

        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A null adapter means the device has no Bluetooth, which is shown as off.
        if (adapter == null || !adapter.isEnabled()) {
            bluetoothStatus = bluetoothLabel + " : " + offText;
        } else {
            bluetoothStatus = bluetoothLabel + " : " + onText;
        }

        if (AppUtil.isAirplaneModeOn()) {
            airplaneStatus = airplaneLabel + " : " + onText;
        } else {
            airplaneStatus = airplaneLabel + " : " + offText;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // The handler is created on the attaching thread, so refreshStatus runs there 350 ms
        // later.
        new Handler().postDelayed(this::refreshStatus, 350);
    }

    /**
     * Recomputes the three rows from the device and redraws them.
     */
    public final void refreshStatus() {
        updateStatusTexts();
        invalidate();
    }

    @Override
    public final void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Color.parseColor throws IllegalArgumentException if accentColor is not a valid hex
        // colour.
        borderPaint.setColor(Color.parseColor("#" + accentColor));
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setStyle(Paint.Style.STROKE);

        // Frame outline: across the top from strokeWidth to inset, down to height - inset, right
        // to width, down to the bottom edge, back left to strokeWidth, up, then a last stroke to
        // cellSize.
        path.reset();
        path.moveTo(strokeWidth, strokeWidth);
        path.lineTo(inset, strokeWidth);
        path.lineTo(inset, height - inset);
        path.lineTo(width, height - inset);
        path.lineTo(width, height - strokeWidth);
        path.lineTo(strokeWidth, height - strokeWidth);
        path.lineTo(strokeWidth, strokeWidth);
        path.lineTo(cellSize, strokeWidth);
        canvas.drawPath(path, borderPaint);
        // The same path is stroked and then filled with the translucent accent; the fill treats
        // the open path as closed.
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(Color.parseColor("#4D" + accentColor));
        canvas.drawPath(path, borderPaint);

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokeWidth);


        path.reset();
        linePaint.setColor(Color.parseColor("#" + accentColor));
        // Row 1 is a step outline: across the top to dividerX, down, then along the bottom to
        // leftX + rowWidth.
        path.moveTo(leftX, row1TopY);
        path.lineTo(dividerX, row1TopY);
        path.lineTo(dividerX, row1BottomY);
        path.lineTo(leftX + rowWidth, row1BottomY);

        canvas.drawPath(path, linePaint);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(Color.parseColor("#4D" + accentColor));
        canvas.drawPath(path, linePaint);

        linePaint.setColor(Color.parseColor("#" + accentColor));
        linePaint.setStyle(Paint.Style.STROKE);

        path.reset();
        path.moveTo(leftX, statusRow2Top);
        // Row 2 steps at dividerX plus 2 cellSize, and row 3 steps at dividerX + dividerWidth.
        path.lineTo(dividerX + (cellSize * 2), statusRow2Top);
        path.lineTo(dividerX + (cellSize * 2), statusRow2Bottom);
        path.lineTo(leftX + rowWidth, statusRow2Bottom);
        canvas.drawPath(path, linePaint);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(Color.parseColor("#4D" + accentColor));
        canvas.drawPath(path, linePaint);

        linePaint.setColor(Color.parseColor("#" + accentColor));
        linePaint.setStyle(Paint.Style.STROKE);
        path.reset();
        path.moveTo(leftX, statusRow3Top);
        path.lineTo(dividerX + dividerWidth, statusRow3Top);
        path.lineTo(dividerX + dividerWidth, statusRow3Bottom);
        path.lineTo(leftX + rowWidth, statusRow3Bottom);
        canvas.drawPath(path, linePaint);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(Color.parseColor("#4D" + accentColor));
        canvas.drawPath(path, linePaint);

        linePaint.setColor(Color.WHITE);
        // Text is drawn at twice cellSize, matching the 3 cellSize half-height of the touch bands.
        linePaint.setTextSize(cellSize * 2);
        linePaint.setTypeface(typeface);

        path.reset();
        // Each text path starts at its right end and runs toward leftX; drawTextOnPath places
        // glyphs along the path's direction from its first point.
        path.moveTo(dividerX + (cellSize * 5), row1TextY);
        path.lineTo(leftX, row1TextY);
        canvas.drawTextOnPath(wifiStatus, path, 0, 0, linePaint);

        path.reset();
        path.moveTo(dividerX + (cellSize * 3), row2TextY);
        path.lineTo(leftX, row2TextY);
        canvas.drawTextOnPath(bluetoothStatus, path, 0, 0, linePaint);

        path.reset();
        path.moveTo(dividerX + cellSize, row3TextY);
        path.lineTo(leftX, row3TextY);
        canvas.drawTextOnPath(airplaneStatus, path, 0, 0, linePaint);

    }
}
