/*
 * Holds the SharedPreferences key strings for the song player state, the permission flags and the
 * background colour, plus two static dialog layouts that any class can show or hide directly.
 */
package com.lw.revolutionarylauncher;

import android.widget.RelativeLayout;

/**
 * Preference keys of the player and the permissions, and the two dialog layouts of Launcher.
 */
public final class Constants {
    public static final String SONG_INDEX_KEY = "SONG_INDEX";
    public static final String SONG_POSITION_KEY = "SONG_POSITION";
    public static final String SONG_LOADED_KEY = "IS_SONG_LOADED";
    public static final String SONG_TITLE_KEY = "SONG_TITLE";
    public static final String SONG_ARTIST_KEY = "SONG_ARTIST";
    public static final String STORAGE_PERMISSION_KEY = "IS_STORAGE_PERMISSION_GRANTED";
    public static final String CALENDAR_PERMISSION_KEY = "IS_CALENDAR_PERMISSION_GRANTED";
    public static final String BACKGROUND_COLOR_KEY = "BACKGROUND_COLOR";

    // The status dialog backdrop and the settings panel shown on it (set in Launcher.onCreate).
    public static RelativeLayout launcherDialogLayout;
    public static RelativeLayout settingsDialogLayout;

    /**
     * Private, so the class is never instantiated and only carries static members.
     */
    private Constants() {
    }
}
