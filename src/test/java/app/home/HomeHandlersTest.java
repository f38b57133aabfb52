/*
 * Robolectric tests against a started Launcher. They cover the effect of TabModeListener's page
 * selection on three GradientBarViews and the song list overlay, the pager moves made by the
 * long-click and mode-click listeners, and LayoutMath's offset and extent formulas against worked
 * numbers.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.lw.revolutionarylauncher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.math.LayoutMath;
import app.widget.GradientBarView;

/** The handlers nothing attaches, built directly over a started Launcher, and the layout rules. */
@RunWith(RobolectricTestRunner.class)
public class HomeHandlersTest {

    private static Launcher start() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Running the main looper's queued startup work first makes HomeController.instance and
        // Launcher.pager ready for the tests.
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    @Test
    public void tabModeListenerRecordsThePageRefreshesTheBarsAndHidesTheSongListOnPagesZeroAndOne() {
        Launcher launcher = start();
        // The assertions give page 2 full alpha on the bar built with 1 and page 1 on the bar
        // built with 2; the third argument is not simply the page number.
        GradientBarView home = new GradientBarView(100, 20, 0, launcher, "00FF00");
        GradientBarView weather = new GradientBarView(100, 20, 2, launcher, "00FF00");
        GradientBarView music = new GradientBarView(100, 20, 1, launcher, "00FF00");
        TabModeListener listener = new TabModeListener(HomeController.instance, home, weather, music);
        View songList = HomeController.instance.musicPanel.getMusicSongListBackView();

        // The overlay is made visible first so each selection shows whether it hides it; page 2
        // leaves it open, and pages 1 and 0 close it.
        songList.setVisibility(View.VISIBLE);
        listener.onPageSelected(2);
        assertEquals(2, GradientBarView.selectedPage);
        assertEquals(0xFF, Color.alpha(music.paint.getColor()));
        assertEquals(0, Color.alpha(home.paint.getColor()));
        assertEquals(View.VISIBLE, songList.getVisibility());

        listener.onPageSelected(1);
        assertEquals(1, GradientBarView.selectedPage);
        assertEquals(0xFF, Color.alpha(weather.paint.getColor()));
        assertEquals(0, Color.alpha(music.paint.getColor()));
        assertEquals(View.GONE, songList.getVisibility());

        songList.setVisibility(View.VISIBLE);
        listener.onPageSelected(0);
        assertEquals(0, GradientBarView.selectedPage);
        assertEquals(View.GONE, songList.getVisibility());
    }

    @Test
    public void longClickGoesToTheMenuPageAndModeClicksReturnHome() {
        start();
        // Returning false leaves the long press unconsumed; a null view is accepted, so the
        // listener ignores its argument.
        assertFalse(new LongClickMenuListener().onLongClick(null));
        assertEquals(3, Launcher.pager.getCurrentItem());
        // Mode 4 is an arbitrary mode code; any click returns the pager to page 0.
        new ModeClickListener(4).onClick(null);
        assertEquals(0, Launcher.pager.getCurrentItem());
    }

    @Test
    public void layoutMathMatchesTheWorkedExamples() {
        // battery x beside the 180 px icon column (1080 wide, unit 18): 18*3/2 + 180
        assertEquals(207, LayoutMath.computeOffset(18, 3, 2, 1080 / 6));
        // weather column: a quarter of 1080 less 3.5 units, truncating left to right
        assertEquals(207, LayoutMath.computeExtent(18, 7, 2, 1080 / 4));
        // Three quarters of 1080 is 810; less 18*7/2 = 63 gives 747.
        assertEquals(747, LayoutMath.computeExtent(18, 7, 2, 1080 * 3 / 4));
        // forecast rows (width 500, height 700: cell 50, halfCell 25)
        assertEquals(462.5f, LayoutMath.computeOffset(700f, 5, 8, 25f), 0);
        // 700*7/8 = 612.5 less 50*5/2 = 125 gives 487.5. The offset above is 700*5/8 = 437.5 plus
        // halfCell 25, giving 462.5.
        assertEquals(487.5f, LayoutMath.computeExtent(50f, 5, 2, 700f * 7 / 8), 0);
    }
}
