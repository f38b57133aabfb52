package app.home;

import app.core.AppState;
import app.core.AppUtil;
import app.music.MusicPanel;
import app.pager.PageChangeListener;
import app.widget.GradientBarView;

/**
 * Handles page changes for a pager with three pages. Selected indices other than 0, 1 and 2 change
 * nothing.
 */
public final class TabModeListener implements PageChangeListener {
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

    @Override // app.pager.PageChangeListener
    public final void onPageScrollStateChanged(int i) {
    }

    @Override // app.pager.PageChangeListener
    public final void onPageSelected(int i) {
        HomeController homeController = this.homeController;
        GradientBarView thirdBar = this.thirdBar;
        GradientBarView secondBar = this.secondBar;
        GradientBarView firstBar = this.firstBar;
        if (i == 0) {
            // Remember the selected page
            com.bumptech.glide.c_2.c = 0;
            firstBar.refresh();
            secondBar.refresh();
            thirdBar.refresh();
            homeController.getClass();
            // The cast throws if musicView is not a MusicPanel. Only the back view is
            // null-checked. 0 and 8 are View.VISIBLE and View.GONE.
            if (((MusicPanel) AppState.current.musicView).getMusicSongListBackView() != null
                    && ((MusicPanel) AppState.current.musicView).getMusicSongListBackView().getVisibility() == 0) {
                ((MusicPanel) AppState.current.musicView).getMusicSongListBackView().setVisibility(8);
            }
        }
        if (i == 1) {
            com.bumptech.glide.c_2.c = 1;
            firstBar.refresh();
            secondBar.refresh();
            thirdBar.refresh();
            homeController.getClass();
            if (((MusicPanel) AppState.current.musicView).getMusicSongListBackView() != null
                    && ((MusicPanel) AppState.current.musicView).getMusicSongListBackView().getVisibility() == 0) {
                ((MusicPanel) AppState.current.musicView).getMusicSongListBackView().setVisibility(8);
            }
        }
        // Page 2 only refreshes the bars and leaves the song-list back view as it is.
        if (i == 2) {
            com.bumptech.glide.c_2.c = 2;
            firstBar.refresh();
            secondBar.refresh();
            thirdBar.refresh();
        }
    }

    @Override // app.pager.PageChangeListener
    public final void onPageScrolled(float f, int i2) {
        // Runs on every scroll callback with the same fixed arguments, whatever the scroll
        // position.
        AppUtil.update("00000000", "00000000");
    }
}
