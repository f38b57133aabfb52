/*
 * One shared raw map; the keys and value types are up to the callers.
 */
package common;

import java.util.HashMap;

/**
 * App-wide state. cache holds values built for the current theme; it is cleared when the theme
 * toggle is switched off.
 */
public final class AppState {
    public static HashMap cache = new HashMap();
}
