/*
 * Theme contract for widgets: colour as a hex string, typeface, and label reload and data refresh
 * as separate calls.
 */
package theme;

import android.graphics.Typeface;

/**
 * A widget that draws with the theme colour and reloads its labels and data on request.
 */
public interface ThemeRefreshable {
    void setColorHex(String hex);

    void setTypeface(Typeface tf);

    void loadLabels();

    void refresh();
}
