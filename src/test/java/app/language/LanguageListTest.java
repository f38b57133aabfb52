/*
 * Robolectric tests of the menu page's language list. openLanguageList moves the pager to the menu
 * page, clicks the nearest clickable ancestor of the Language label, and returns the dialog's
 * RecyclerView laid out 1080 px wide. One test taps each Chinese row and checks the stored code
 * and name, the default locale, the toast, the cleared change flag, and one relaunch that
 * reapplies the stored code. The other shows that a row without its position tag finishes the
 * Launcher and stores nothing.
 */
package app.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lw.revolutionarylauncher.Constants;
import com.lw.revolutionarylauncher.Launcher;
import com.lw.revolutionarylauncher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

import z5.BorderedLayout;

@RunWith(RobolectricTestRunner.class)
public class LanguageListTest {
    /**
     * Captured when the instance is built, before any test changes the default; JUnit builds a new
     * instance for each test.
     */
    private final Locale saved = Locale.getDefault();

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.lw.revolutionarylauncher", Context.MODE_PRIVATE);
    }

    @Before
    public void startWithNoPendingChange() {
        // commit writes synchronously, so all four change flags are false before any Launcher
        // starts reading them.
        prefs().edit().putBoolean("IS_WALLPAPER_CHANGED", false).putBoolean("IS_STATUS_BAR_CHANGED", false)
                .putBoolean("IS_LANGUAGE_CHANGED", false).putBoolean("IS_THEME_COLOR_CHANGED", false).commit();
    }

    @After
    public void restoreLocale() {
        // The default locale is JVM-wide and outlives the test, so it is put back before other
        // tests run.
        Locale.setDefault(saved);
    }

    // Opens the menu page's Language entry and returns the list it shows, laid out.
    private static RecyclerView openLanguageList(Launcher launcher) {
        Launcher.pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        // find matches case-insensitively, so the label's case in the layout does not matter.
        View entry = find(Launcher.pager, launcher.getString(R.string.language));
        assertNotNull(entry);
        // The label itself may carry no click handler, so the search climbs to the first ancestor
        // that has one.
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        assertEquals(View.VISIBLE, Constants.settingsDialogLayout.getVisibility());
        RecyclerView list = (RecyclerView) Constants.settingsDialogLayout.getChildAt(0);
        // The list must be measured and laid out before getChildAt can return rows; without this
        // its child count stays 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private static View find(View view, String text) {
        // Depth-first in child order: the first TextView whose text matches wins, and null comes
        // back when none matches.
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tappingALanguageStoresAppliesAndRestartsOnceIntoIt() {
        // Only the first Launcher is built here; after each language tap the new instance is read
        // from Launcher.instance.
        Robolectric.buildActivity(Launcher.class).setup();
        String[] codes = {"zh-rCN", "zh-rTW"};
        Locale[] locales = {Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE};
        String[] toasts = {"语言已设置", "語言已設定"};
        for (int i = 0; i < 2; i++) {
            // On the second pass this is the instance restarted by the first tap, so each pass
            // starts from a relaunched Launcher.
            Launcher before = Launcher.instance;
            RecyclerView list = openLanguageList(before);
            assertEquals(3, list.getChildCount());
            String[] names = {"English", "简体中文", "繁體中文"};
            for (int row = 0; row < 3; row++) {
                BorderedLayout frame = (BorderedLayout) list.getChildAt(row);
                assertEquals(1, frame.getChildCount());
                assertEquals(names[row], ((TextView) frame.getChildAt(0)).getText().toString());
            }

            // Row 0 is English, so i + 1 picks Simplified and then Traditional Chinese.
            list.getChildAt(i + 1).performClick();
            assertEquals(codes[i], prefs().getString("LANGUAGE_CODE", null));
            assertEquals(names[i + 1], prefs().getString("LANGUAGE_NAME", null));
            assertEquals(locales[i], Locale.getDefault());
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertFalse(prefs().getBoolean("IS_LANGUAGE_CHANGED", true));

            // The new start must apply the stored code itself.
            Locale.setDefault(Locale.US);
            // 50 ms of main-looper time lets the relaunch run, and it must leave a different
            // instance in Launcher.instance.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Launcher after = Launcher.instance;
            assertNotSame(before, after);
            assertEquals(locales[i], Locale.getDefault());
            // The string resource now resolves in the restored language, so the new instance's
            // resources follow the stored code.
            assertEquals(toasts[i], after.getString(R.string.languageset));
            // A further 50 ms with the instance unchanged shows that the tap restarted the
            // Launcher only once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            assertSame(after, Launcher.instance);
        }
    }

    @Test
    public void tapOnARowWithoutPositionTagFinishesTheLauncher() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        RecyclerView list = openLanguageList(launcher);
        View row = list.getChildAt(1);
        // Clearing TAG_POSITION leaves the click with no row index to act on.
        row.setTag(R.string.TAG_POSITION, null);
        row.performClick();
        assertTrue(launcher.isFinishing());
        // Nothing is stored under LANGUAGE_CODE when the row lacks its position.
        assertEquals(null, prefs().getString("LANGUAGE_CODE", null));
    }
}
