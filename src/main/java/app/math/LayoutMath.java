/*
 * Static helpers for integer and float layout arithmetic, plus one that gives a view fixed
 * `RelativeLayout` params.
 */
package app.math;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Integer layout arithmetic, evaluated left to right so each step truncates. For example
 * computeOffset(18, 3, 2, 180) is 27 + 180 = 207 and computeExtent(18, 7, 2, 270) is 270 - 63 =
 * 207.
 */
public final class LayoutMath {

    /** a*b/c + d: a fraction of a added to a start position. */
    public static int computeOffset(int a, int b, int c, int d) {
        // The multiply happens before the divide, so a*b can overflow int for large inputs before
        // c reduces it.
        return a * b / c + d;
    }

    /**
     * Float overload: a*b is a float, so nothing truncates. `computeOffset(18.5f, 3, 2, 180f)` is
     * 27.75 + 180 = 207.75.
     */
    public static float computeOffset(float a, int b, int c, float d) {
        return a * b / c + d;
    }

    /** d - a*b/c: a length d shortened by a fraction of a. */
    public static int computeExtent(int a, int b, int c, int d) {
        return d - a * b / c;
    }

    public static float computeExtent(float a, int b, int c, float d) {
        return d - a * b / c;
    }

    public static void applyLayoutSize(int width, int height, View view) {
        // Replaces any existing layout params, so earlier margins and rules are lost.
        view.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
    }
}
