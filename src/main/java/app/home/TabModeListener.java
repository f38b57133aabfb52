package app.home;

import android.support.v4.view.ViewPager;

import app.widget.GradientBarView;
import music.MusicPanelHost;

/**
 * Handles page changes for a pager with three pages. Selected indices other than 0, 1 and 2 change
 * nothing.
 */
public final class TabModeListener implements ViewPager.OnPageChangeListener {
    public final HomeController homeController;
    public final GradientBarView firstBar;
    public final GradientBarView secondBar;
    public final GradientBarView thirdBar;

    public TabModeListener(HomeController homeController, GradientBarView gradientBarView, GradientBarView gradientBarView2, GradientBarView gradientBarView3) {
        this.homeController = homeController;
        this.firstBar = gradientBarView;
        this.secondBar = gradientBarView2;
        this.thirdBar = gradientBarView3;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageSelected(int i) {
        HomeController homeController = this.homeController;
        GradientBarView thirdBar = this.thirdBar;
        GradientBarView secondBar = this.secondBar;
        GradientBarView firstBar = this.firstBar;
        if (i == 0) {
            // Remember the selected page
            GradientBarView.selectedPage = 0;
            firstBar.refresh();
            secondBar.refresh();
            thirdBar.refresh();
            homeController.getClass();
            // The cast throws if musicPanel is not a MusicPanelHost. Only the back view is
            // null-checked. 0 and 8 are View.VISIBLE and View.GONE.
            if (((MusicPanelHost) homeController.musicPanel).getMusicSongListBackView() != null
                    && ((MusicPanelHost) homeController.musicPanel).getMusicSongListBackView().getVisibility() == 0) {
                ((MusicPanelHost) homeController.musicPanel).getMusicSongListBackView().setVisibility(8);
            }
        }
        if (i == 1) {
            GradientBarView.selectedPage = 1;
            firstBar.refresh();
            secondBar.refresh();
            thirdBar.refresh();
            homeController.getClass();
            if (((MusicPanelHost) homeController.musicPanel).getMusicSongListBackView() != null
                    && ((MusicPanelHost) homeController.musicPanel).getMusicSongListBackView().getVisibility() == 0) {
                ((MusicPanelHost) homeController.musicPanel).getMusicSongListBackView().setVisibility(8);
            }
        }
        // Page 2 only refreshes the bars and leaves the song-list back view as it is.
        if (i == 2) {
            GradientBarView.selectedPage = 2;
            firstBar.refresh();
            secondBar.refresh();
            thirdBar.refresh();
        }
    }

    @Override
    public final void onPageScrolled(int position, float f, int i2) {
    }
}
