/*
 * Keeps one KeyboardPrefs-backed settings holder for the whole process. getInstance() compares the
 * stored prefs' context with Launcher.appContext's application context by identity and builds a
 * new holder when they differ. Callers always get prefs over the current application.
 */
package common;

import android.content.Context;

import com.lw.revolutionarylauncher.Launcher;

/**
 * Holds the app-wide settings store, built on first use from Launcher's context.
 */
public final class SettingsProvider {
    /**
     * Replaced rather than reset when the application changes, so a caller still holding an older
     * instance keeps the older prefs.
     */
    private static SettingsProvider instance;
    public final KeyboardPrefs prefs;

    private SettingsProvider(KeyboardPrefs prefs) {
        this.prefs = prefs;
    }

    public static SettingsProvider getInstance() {
        Context app = Launcher.appContext.getApplicationContext();
        // a new application (a new process, or a new test) gets a store over its own context
        if (instance == null || instance.prefs.context != app) {
            instance = new SettingsProvider(new KeyboardPrefs(app));
        }
        return instance;
    }
}
