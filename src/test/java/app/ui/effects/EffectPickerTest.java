/*
 * Robolectric tests of EffectPicker and the page transformers from ColorUtils.effectFor. Items for
 * codes 1–9 come from createEffectItem. Clicking one previews its transformer on Launcher.pager
 * and marks the picker dirty, and cancelSelection or goBack revert the preview.
 * pagerEffectMovesAPage applies the pager's transformer to a half-shifted page and uses neutral()
 * to tell whether it changed anything. The last test checks that every effect leaves pages at rest
 * at -1, 0 and 1 and gives its expected half-way value.
 */
package app.ui.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.support.ColorUtils;

import com.lw.revolutionarylauncher.Launcher;
import com.lw.revolutionarylauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EffectPickerTest {
    /**
     * NAMES[n - 1] is the label of effect code n; code 9 is "none".
     */
    private static final int[] NAMES = {R.string.zoom_effect, R.string.gate_effect, R.string.depth_effect,
            R.string.pop_effect, R.string.vertical_flip_effect, R.string.horizontal_flip_effect,
            R.string.clock_effect, R.string.cube_effect, R.string.none};

    private Launcher launcher;

    @Before
    public void startLauncher() {
        // Stored with commit before the activity is built, so the Launcher starts with all four
        // change flags false.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.lw.revolutionarylauncher", Context.MODE_PRIVATE)
                .edit().putBoolean("IS_WALLPAPER_CHANGED", false).putBoolean("IS_STATUS_BAR_CHANGED", false)
                .putBoolean("IS_LANGUAGE_CHANGED", false).putBoolean("IS_THEME_COLOR_CHANGED", false).commit();
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
    }

    private static View page() {
        View page = Launcher.pager.getChildAt(0);
        // A fixed 1080×1600 layout gives the page a real size for transformers that use its width
        // or height.
        page.layout(0, 0, 1080, 1600);
        return page;
    }

    private static boolean neutral(View v) {
        // Exact float comparisons: any property a transformer leaves changed makes the page not
        // neutral.
        return v.getAlpha() == 1f && v.getTranslationX() == 0f && v.getScaleX() == 1f && v.getScaleY() == 1f
                && v.getRotation() == 0f && v.getRotationX() == 0f && v.getRotationY() == 0f;
    }

    // Applies the pager's current transformer to a page half a page to the right.
    private static boolean pagerEffectMovesAPage() {
        // ViewPager exposes no getter for its transformer, so the private field is read by
        // reflection.
        ViewPager.PageTransformer t = ReflectionHelpers.getField(Launcher.pager, "mPageTransformer");
        View page = page();
        // 0.5 means the page is half a page to the right, where every effect but "none" changes
        // it.
        t.transformPage(page, 0.5f);
        return !neutral(page);
    }

    @Test
    public void itemsClickPreviewAndBackOrCancelRevert() {
        EffectPicker picker = new EffectPicker();
        // Ten slots so index n matches effect code n; slot 0 stays empty.
        RelativeLayout[] items = new RelativeLayout[10];
        for (int n = 1; n <= 9; n++) {
            items[n] = picker.createEffectItem(launcher, 600, 900, 600 * (n - 1), 40, n);
            // Child 1 of each item is its label TextView.
            assertEquals(launcher.getString(NAMES[n - 1]), ((TextView) items[n].getChildAt(1)).getText().toString());
        }

        // Item 4 is the pop effect: only its label takes the highlight colour, and the others stay
        // normal.
        items[4].performClick();
        assertTrue(picker.dirty);
        assertTrue(pagerEffectMovesAPage());
        int high = Color.parseColor("#" + picker.highlightColor);
        int normal = Color.parseColor("#" + picker.normalColor);
        assertEquals(high, picker.popLabel.getCurrentTextColor());
        assertEquals(normal, picker.zoomLabel.getCurrentTextColor());
        assertEquals(normal, picker.noneLabel.getCurrentTextColor());

        // true while a preview is pending. After the revert nothing is pending, so a second call
        // returns false.
        assertTrue(picker.cancelSelection());
        assertFalse(picker.dirty);
        // The effect in force before the preview leaves the half-shifted page untouched, so the
        // revert is visible here.
        assertFalse(pagerEffectMovesAPage());
        assertFalse(picker.cancelSelection());

        items[7].performClick();
        // With a preview pending, goBack reverts it and returns true without leaving the page.
        assertTrue(picker.goBack());
        assertFalse(picker.dirty);
        assertFalse(pagerEffectMovesAPage());

        Launcher.pager.setCurrentItem(1);
        // With nothing pending, goBack still returns true and sends the pager back to page 0 once
        // the looper runs.
        assertTrue(picker.goBack());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, Launcher.pager.getCurrentItem());
    }

    @Test
    public void clickOnTheAppliedEffectLeavesNothingPending() {
        EffectPicker picker = new EffectPicker();
        // Marks effect 3 as the one already applied.
        picker.selectedIndex = 3;
        for (int n = 1; n <= 9; n++) {
            // All nine items are built first, as in real use, before the click on item 3.
            picker.createEffectItem(launcher, 600, 900, 0, 40, n);
        }
        picker.createEffectItem(launcher, 600, 900, 0, 40, 3).performClick();
        // Clicking the effect already applied leaves dirty false.
        assertFalse(picker.dirty);
    }

    @Test
    public void everyEffectLeavesPagesAtRestAtPositionsMinusOneZeroAndOne() {
        View page = page();
        for (int code = 1; code <= 9; code++) {
            ViewPager.PageTransformer t = ColorUtils.effectFor(code);
            for (float p : new float[] {-1f, 0f, 1f}) {
                // Rotation and alpha are disturbed before each call, so neutral passes only if the
                // transformer resets them at rest.
                page.setRotation(30f);
                page.setAlpha(0.2f);
                t.transformPage(page, p);
                assertTrue("effect " + code + " at " + p, neutral(page));
            }
            t.transformPage(page, 0.5f);
            // Code 9 ("none") must stay neutral at 0.5, and every other code must change the page.
            assertEquals("effect " + code, code != 9, !neutral(page));
            if (code < 9) {
                // zoom, gate, depth, pop, vertical flip, horizontal flip, clock, cube half-way in
                float[] seen = {page.getScaleX(), page.getRotationY(), page.getAlpha(), page.getScaleX(),
                        page.getRotationX(), page.getRotationY(), page.getRotation(), page.getRotationY()};
                float[] expected = {0.925f, -45f, 0.5f, 0.5f, 90f, 90f, 45f, 45f};
                assertEquals("effect " + code, expected[code - 1], seen[code - 1], 0.001f);
            }
        }
    }
}
