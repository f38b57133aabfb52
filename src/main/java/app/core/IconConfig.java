/*
 * Mutable settings holder for one home tile; every field is public and stays zero, null or false
 * until the caller sets it.
 */
package app.core;

import android.graphics.Typeface;

/**
 * Settings for one home tile: a width x height box at (x, y) in its parent. The icon fills
 * scaleX/scaleY percent of the box and the app icon innerScaleX/innerScaleY percent; margin is the
 * padding unit. The label, when shown, uses textColor (six hex digits), typeface and textScale
 * percent of the normal label size. extra is an optional tag.
 */
public final class IconConfig {
    /**
     * `scaleX`, `scaleY`, `innerScaleX`, `innerScaleY` and `textScale` are percentages, so 100
     * means full size.
     */
    public int width, height, margin, scaleX, scaleY, innerScaleX, innerScaleY, x, y, textScale;
    public String textColor;
    public Typeface typeface;
    public boolean showLabel, clickable, longClickable;
    public Object extra;

    public IconConfig() {
    }
}
