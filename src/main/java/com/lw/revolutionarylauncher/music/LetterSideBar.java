/*
 * Draws 27 equal rows, one per entry of LETTERS, and maps each touch position back to a row index.
 * chosen holds the touched row. Down and move events update it and report the letter to the
 * listener only when it changes. Any other action clears it, so the highlight follows the finger
 * and disappears on release.
 */
package com.lw.revolutionarylauncher.music;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.lw.revolutionarylauncher.Launcher;

/**
 * A vertical strip of the index letters "#" and A-Z. Touching it reports the letter under the
 * finger, and the touched letter is drawn in the theme colour.
 */
public class LetterSideBar extends View {
    public static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private OnTouchingLetterChangedListener listener;
    /**
     * -1 means no row is touched and none is highlighted.
     */
    private int chosen = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LetterSideBar(Context context) {
        super(context);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowHeight = (float) getHeight() / LETTERS.length;
        paint.setTextAlign(Paint.Align.CENTER);
        // The text is 80% of a row or of the width, whichever is smaller, so each letter fits its
        // cell.
        paint.setTextSize(Math.min(rowHeight * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen && Launcher.themeColor != null ? Color.parseColor("#" + Launcher.themeColor) : Color.WHITE);
            // The baseline sits a fifth of a row above the row's bottom edge; with 20 px rows the
            // "#" baseline is at 16.
            canvas.drawText(LETTERS[i], getWidth() / 2f, rowHeight * (i + 1) - rowHeight * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Example: a height of 540 gives 20 px rows, and y = 105 maps to 105 / 540 * 27 =
                // 5.25, so index 5, "E". A zero height yields 0.
                int index = getHeight() > 0 ? (int) (event.getY() / getHeight() * LETTERS.length) : 0;
                // Clamps drags above or below the strip to "#" or "Z".
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                if (index != chosen) {
                    chosen = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
            default:
                // Clearing on release lets the next touch on the same letter be reported again.
                chosen = -1;
                invalidate();
                break;
        }
        // Always consuming the event keeps the move and up events coming to this view.
        return true;
    }
}
