/*
 * Static string and colour helpers: one joins three strings, and two parse a built colour string
 * onto an image tint or a text colour.
 */
package app.support;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ColorUtil {

    /**
     * Joins in the order pattern, `colorCode`, property; `concat("#", "FF0000", "")` gives
     * "#FF0000".
     */
    public static String concat(String pattern, String colorCode, String property) {
        return new StringBuilder(pattern).append(colorCode).append(property).toString();
    }

    /**
     * Throws for any non-null argument, so only a null argument returns normally.
     */
    public static void b(Object context) {
        if (context != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Appends pattern to the caller's builder, mutating it. The result must be a color string that
     * Color.parseColor accepts, or it throws IllegalArgumentException.
     */
    public static void tintIcon(StringBuilder colorCode, String pattern, ImageView imageView) {
        // The builder keeps the appended text, so reusing one builder for two calls appends the
        // pattern twice.
        colorCode.append(pattern);
        imageView.setColorFilter(Color.parseColor(colorCode.toString()));
    }

    public static void tintText(StringBuilder colorCode, String pattern, TextView textView) {
        // Same sequence as `tintIcon`, but sets the text colour.
        colorCode.append(pattern);
        textView.setTextColor(Color.parseColor(colorCode.toString()));
    }
}
