/*
 * Callbacks that HomeWatcher makes for the "homekey" and "recentapps" reasons.
 */
package com.lw.revolutionarylauncher.watcher;

public interface OnHomePressedListener {
    void onHomePressed();

    void onHomeLongPressed();
}
