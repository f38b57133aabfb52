/*
 * Abstract holder of picker-page fields that subclasses read and write directly; it defines no
 * methods.
 */
package app.ui.base;

import android.graphics.Typeface;

import com.lw.revolutionarylauncher.Launcher;

/**
 * State shared by picker pages. dirty marks a previewed choice that is not applied yet, and
 * selectedIndex is the applied choice that back and cancel return to. Colours are six hex digits
 * without the leading '#'.
 */
public abstract class BasePage {
    public boolean dirty;
    public int selectedIndex;
    public int previewStyle;
    public int previewSpeed;
    public Typeface typeface;
    public int fontStyle = Typeface.NORMAL;
    public String normalColor = "CCCCCC";
    /**
     * Read once when the instance is built, so a later change to `Launcher.themeColor` does not
     * reach it; null falls back to 00FF00.
     */
    public String highlightColor = Launcher.themeColor != null ? Launcher.themeColor : "00FF00";
}
