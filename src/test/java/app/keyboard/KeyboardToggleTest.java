/*
 * Robolectric checks of CheckedChangeListener with two targets. For a KeyboardPanel in modes 0 and
 * 2, checking removes the keyboard view from its container and stores USE_DEFAULT_KEYBOARD as
 * true; unchecking puts both back. For a ThemePanel in mode 1, both changes redraw the view, but
 * AppState.cache is cleared only on uncheck.
 */
package app.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.lw.revolutionarylauncher.Launcher;

import common.AppState;
import common.KeyboardPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import theme.ThemePanel;

@RunWith(RobolectricTestRunner.class)
public class KeyboardToggleTest {

    @Test
    public void keyboardToggleMovesTheLayoutAndStoresTheChoice() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Read straight from the named preferences file, so the assertions show the choice was
        // written there and not only held in memory.
        SharedPreferences prefs = launcher.getSharedPreferences("com.lw.revolutionarylauncher", Context.MODE_PRIVATE);
        for (int mode : new int[] {0, 2}) {
            // A new container, keyboard and box for each mode, so every run starts with the
            // keyboard attached.
            LinearLayout container = new LinearLayout(launcher);
            View keyboard = new View(launcher);
            container.addView(keyboard);
            CheckBox box = new CheckBox(launcher);
            box.setOnCheckedChangeListener(new CheckedChangeListener(new KeyboardPanel(container, keyboard, new KeyboardPrefs(launcher)), mode));

            box.setChecked(true);
            assertNull(keyboard.getParent());
            // The default passed to getBoolean is the opposite of the expected value here and
            // below, so only a stored value can pass.
            assertTrue(prefs.getBoolean("USE_DEFAULT_KEYBOARD", false));
            box.setChecked(false);
            // Unchecking must re-add the keyboard to the same container it was taken from.
            assertSame(container, keyboard.getParent());
            assertFalse(prefs.getBoolean("USE_DEFAULT_KEYBOARD", true));
        }
    }

    @Test
    public void themeToggleRefreshesAndClearsTheCacheOnlyWhenUnchecked() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        View view = new View(launcher);
        CheckBox box = new CheckBox(launcher);
        box.setOnCheckedChangeListener(new CheckedChangeListener(new ThemePanel(view), 1));
        // One entry seeded so a clear shows as the size going from 1 to 0.
        AppState.cache.put("theme", "00FF00");

        box.setChecked(true);
        assertTrue(shadowOf(view).wasInvalidated());
        assertEquals(1, AppState.cache.size());
        // The invalidation flag is reset so the next assertion proves that the uncheck itself
        // caused a redraw.
        shadowOf(view).clearWasInvalidated();
        box.setChecked(false);
        assertTrue(shadowOf(view).wasInvalidated());
        assertTrue(AppState.cache.isEmpty());
    }
}
