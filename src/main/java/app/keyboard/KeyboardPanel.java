/*
 * Final holder that bundles the keyboard container, the custom keyboard layout and the keyboard
 * preferences, all supplied by the caller. It declares `ToggleTarget` but defines no methods of
 * its own.
 */
package app.keyboard;

import android.view.View;
import android.view.ViewGroup;

import base.ToggleTarget;

import common.KeyboardPrefs;

/**
 * The custom keyboard layout, the container that shows it, and the preferences that store whether
 * the default keyboard is used instead.
 */
public final class KeyboardPanel implements ToggleTarget {
    public final ViewGroup container;
    public final View customKeyboardLayout;
    public final KeyboardPrefs preferences;

    public KeyboardPanel(ViewGroup container, View customKeyboardLayout, KeyboardPrefs preferences) {
        this.container = container;
        this.customKeyboardLayout = customKeyboardLayout;
        this.preferences = preferences;
    }
}
