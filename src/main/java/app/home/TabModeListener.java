/*
 * Keeps three gradient bars in step with the selected pager page. On each selection it stores the
 * page index in the static GradientBarView.selectedPage shared by all bars, then refreshes all
 * three. Selecting page 0 or 1 also hides the music panel's song-list back view if it is showing.
 * Page 2 leaves that view alone, and any other index changes nothing. Scroll callbacks are
 * ignored.
 */
package app.home;

import android.support.v4.view.ViewPager;
import android.view.View;

import app.widget.GradientBarView;

public final class TabModeListener implements ViewPager.OnPageChangeListener {
    public final HomeController homeController;
    public final GradientBarView firstBar;
    public final GradientBarView secondBar;
    public final GradientBarView thirdBar;

    public TabModeListener(HomeController homeController, GradientBarView firstBar, GradientBarView secondBar, GradientBarView thirdBar) {
        this.homeController = homeController;
        this.firstBar = firstBar;
        this.secondBar = secondBar;
        this.thirdBar = thirdBar;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        if (position == 0) {
            // Remember the selected page
            GradientBarView.selectedPage = 0;
            // The refreshes come after the static index is set, so the bars are redrawn with the
            // new page already stored.
            firstBar.refresh();
            secondBar.refresh();
            thirdBar.refresh();
            // Only the back view is null-checked.
            if (homeController.musicPanel.getMusicSongListBackView() != null
                    && homeController.musicPanel.getMusicSongListBackView().getVisibility() == View.VISIBLE) {
                homeController.musicPanel.getMusicSongListBackView().setVisibility(View.GONE);
            }
        }
        if (position == 1) {
            GradientBarView.selectedPage = 1;
            firstBar.refresh();
            secondBar.refresh();
            thirdBar.refresh();
            if (homeController.musicPanel.getMusicSongListBackView() != null
                    && homeController.musicPanel.getMusicSongListBackView().getVisibility() == View.VISIBLE) {
                homeController.musicPanel.getMusicSongListBackView().setVisibility(View.GONE);
            }
        }
        // Page 2 only refreshes the bars; a visible back view stays visible.
        if (position == 2) {
            GradientBarView.selectedPage = 2;
            firstBar.refresh();
            secondBar.refresh();
            thirdBar.refresh();
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
