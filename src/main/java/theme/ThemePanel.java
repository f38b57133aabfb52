/*
 * Adapts a plain view to ToggleTarget. refresh() only invalidates the view, scheduling a redraw
 * that uses whatever theme state the view reads.
 */
package theme;

import android.view.View;

import base.ToggleTarget;

/**
 * A view drawn in the theme; refresh() redraws it.
 */
public final class ThemePanel implements ToggleTarget {
    public final View view;

    public ThemePanel(View view) {
        this.view = view;
    }

    public void refresh() {
        view.invalidate();
    }
}
