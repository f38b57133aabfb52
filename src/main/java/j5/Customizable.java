/*
 * Passes theme updates to a view in three separate calls; EqualizerView implements it and acts
 * only on the colour.
 */
package j5;

import android.graphics.Typeface;

/**
 * A view that follows the theme: it takes a new colour (six hex digits, no "#") and typeface, and
 * can drop any state it keeps.
 */
public interface Customizable {
    void setColor(String hex);

    void setTypeface(Typeface tf);

    void clearState();
}
