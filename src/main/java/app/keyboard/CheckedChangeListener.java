/*
 * Handles a compound button toggle by casting its target according to mode. Modes 0 and 2 treat
 * the target as a KeyboardPanel: checked detaches the custom keyboard layout from its container,
 * unchecked adds it back, and either way the checked state is saved under the use-default-keyboard
 * preference. Every other mode treats the target as a ThemePanel, refreshes it, and when unchecked
 * also clears the shared AppState cache.
 */
package app.keyboard;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CompoundButton;

import common.AppState;
import common.KeyboardPrefs;

import theme.ThemePanel;

import com.lw.revolutionarylauncher.R;

import base.ToggleTarget;

import java.util.HashMap;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final ToggleTarget target;

    public CheckedChangeListener(final ToggleTarget target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        switch (mode) {
            case 0:
            case 2:
                if (isChecked) {
                    final KeyboardPanel panel = (KeyboardPanel) target;
                    final ViewParent parent = panel.customKeyboardLayout.getParent();
                    final ViewGroup container = panel.container;
                    // Removes only when the container really is the parent, so a layout already
                    // detached is left alone rather than passed to removeView.
                    if (parent == container) {
                        container.removeView(panel.customKeyboardLayout);
                    }
                } else {
                    final KeyboardPanel panel = (KeyboardPanel) target;
                    // addView needs the layout to have no parent; the checked branch detaching it
                    // is what keeps that true.
                    panel.container.addView(panel.customKeyboardLayout);
                }
                // Stores isChecked itself, so true means the default keyboard is in use and the
                // custom layout is hidden.
                final KeyboardPrefs preferenceStore = ((KeyboardPanel) target).preferences;
                preferenceStore.putValue(R.string.pref_key__use_default_keyboard,
                        isChecked);
                break;
            case 1:
            // Unknown modes land here too, so the target must then be a ThemePanel or the cast
            // throws ClassCastException.
            default:
                final ThemePanel panel = (ThemePanel) target;
                if (isChecked) {
                    panel.refresh();
                } else {
                    panel.refresh();
                    final HashMap cache = AppState.cache;
                    // The shared cache can still be null, so it is cleared only once it exists.
                    if (cache != null) {
                        cache.clear();
                    }
                }
                break;
        }//end of switch
    }
}
