/*
 * Exercises the music page through the real Launcher: each test builds a fresh activity, moves its
 * pager to page 2 and takes the panel that HomeController.instance holds. The assertions compare
 * the panel's views with the static views that Launcher and MusicFragment expose, either as the
 * same objects or as views nested inside each other along parent chains. Songs go straight into
 * Launcher.songList, with their media info registered in Robolectric. The play symbol is
 * identified by the drawable resource it was created from. Leaving the page and returning to it
 * rebuilds it, and layout, album art and playback must survive that.
 */
package music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.lw.revolutionarylauncher.Launcher;
import com.lw.revolutionarylauncher.R;
import com.lw.revolutionarylauncher.fragments.MusicFragment;
import com.lw.revolutionarylauncher.music.AlbumArtDrawable;
import com.lw.revolutionarylauncher.music.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.home.HomeController;
import app.widget.RingView;

/** The music page and its shared player panel, through Launcher's pager and music code. */
@RunWith(RobolectricTestRunner.class)
public class MusicPanelTest {

    private static Launcher launcher;

    private static MusicPanelHost openMusicPage() {
        // the player is static and outlives an activity; each test starts with a new one
        Launcher.mediaPlayer = null;
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // The panel is taken from HomeController only after page 2 has been shown.
        showPage(2);
        return HomeController.instance.musicPanel;
    }

    private static void showPage(int page) {
        Launcher.pager.setCurrentItem(page);
        // Runs the main-looper tasks queued by the page change, so the page's views are in place
        // when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View musicPage() {
        // Searches the activity's fragments for the MusicFragment; if the pager has not created
        // it, the test fails here.
        for (Fragment f : launcher.getSupportFragmentManager().getFragments()) {
            if (f instanceof MusicFragment) return f.getView();
        }
        throw new AssertionError("music page not built");
    }

    private static boolean inside(View view, View ancestor) {
        // Walks up from view itself, so a view counts as inside itself, and stops at the first
        // parent that is not a View.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == ancestor) return true;
        }
        return false;
    }

    private static int icon() {
        // Robolectric records which drawable resource a drawable was created from, which tells
        // play from pause.
        return shadowOf(Launcher.playPauseButton.getDrawable()).getCreatedFromResId();
    }

    private static void addSongs(int count) {
        Launcher.songList.clear();
        for (int i = 0; i < count; i++) {
            Song song = new Song();
            song.setTitle("Song " + i);
            song.setArtist("Artist " + i);
            song.setPath("/music/" + i + ".mp3");
            // Robolectric's MediaPlayer shadow accepts only data sources with registered media
            // info; this gives each path a 60000 ms length and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
            Launcher.songList.add(song);
        }
        // Restarts at the first song, since songList and the index are static and carry over
        // between tests.
        Launcher.currentTrackIndex = 0;
    }

    @Test
    public void musicPageLaysOutTheSharedPlayerAndTheListButtonAsksForStorage() {
        MusicPanelHost panel = openMusicPage();
        View page = musicPage();
        assertTrue(inside(panel, page));
        // The panel's title and artist views are the same objects that Launcher exposes
        // statically.
        assertSame(panel.getSongNameView(), Launcher.titleText);
        assertSame(panel.getSingerNameView(), Launcher.artistText);
        assertTrue(inside(Launcher.progressBar, panel.getMusicBaseView()));
        assertEquals("00:00", Launcher.positionText.getText().toString());
        assertSame(panel.getSongEndTimeView(), Launcher.durationText);
        assertTrue(inside(Launcher.playPauseButton, panel.getPlayButtonView()));
        assertEquals(R.drawable.play, icon());
        assertTrue(panel.getPreviousButtonView().getChildCount() > 0 && panel.getNextButtonView().getChildCount() > 0);
        assertTrue(inside(Launcher.albumArtView, panel.getAlbumButtonView()));
        assertTrue(Launcher.albumArtView.getParent() instanceof RingView);
        assertSame(panel.getEqualizerView(), MusicFragment.playerContainer);
        assertEquals(1, MusicFragment.playerContainer.getChildCount());

        assertEquals(View.GONE, Launcher.songListOverlay.getVisibility());
        panel.getSongsListButtonView().performClick();
        assertEquals(View.VISIBLE, Launcher.songListOverlay.getVisibility());
        assertTrue(inside(Launcher.songListView, Launcher.songListOverlay));
        // Opening the list also made the activity request a permission, with request code 23.
        assertEquals(23, shadowOf(launcher).getLastRequestedPermission().requestCode);
    }

    @Test
    public void whilePlayingTheEqualizerBarsAreReplacedAndBackShowsThemAgain() {
        MusicPanelHost panel = openMusicPage();
        addSongs(1);
        panel.getPlayButtonView().performClick();
        assertTrue(Launcher.mediaPlayer.isPlaying());
        View bars = MusicFragment.playerView;
        // 100 ms of looper time lets playback replace the bar view; the container still has
        // exactly one child, the new view, so the old view was swapped out rather than added to.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertNotSame(bars, MusicFragment.playerView);
        assertEquals(1, MusicFragment.playerContainer.getChildCount());
        assertSame(MusicFragment.playerView, MusicFragment.playerContainer.getChildAt(0));

        MusicFragment.playerView.setVisibility(View.GONE);
        launcher.onBackPressed();
        assertEquals(View.VISIBLE, MusicFragment.playerView.getVisibility());
    }

    // Each control's bounds on screen.
    private static List<String> controlBounds(MusicPanelHost panel) {
        // One entry per child of musicBaseView, in child order, giving screen position and size,
        // so two visits can be compared as lists.
        List<String> bounds = new ArrayList<>();
        for (int i = 0; i < panel.musicBaseView.getChildCount(); i++) {
            View control = panel.musicBaseView.getChildAt(i);
            int[] at = new int[2];
            control.getLocationOnScreen(at);
            bounds.add(at[0] + "," + at[1] + " " + control.getWidth() + "x" + control.getHeight());
        }
        return bounds;
    }

    @Test
    public void playPreviousAndNextChangeTrackAndSymbolAlsoAfterThePageIsRebuilt() {
        MusicPanelHost panel = openMusicPage();
        addSongs(3);
        // every song's album has art
        shadowOf(launcher.getContentResolver()).registerInputStreamSupplier(
                ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), 0), () -> {
                    // Each request opens a new stream of the PNG, and IOException is wrapped
                    // because Supplier cannot throw checked exceptions.
                    try {
                        return new ByteArrayInputStream(Files.readAllBytes(Paths.get("src/main/res/drawable/music_node.png")));
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                });
        List<String> firstVisit = controlBounds(panel);
        panel.getPlayButtonView().performClick();
        assertEquals("Song 0", Launcher.titleText.getText().toString());
        assertEquals(R.drawable.pause_white, icon());

        panel.getNextButtonView().performClick();
        assertEquals("Song 1", Launcher.titleText.getText().toString());
        panel.getPreviousButtonView().performClick();
        panel.getPreviousButtonView().performClick();
        // Previous from index 1 goes to 0, then wraps from 0 to the last song, 2.
        assertEquals(2, Launcher.currentTrackIndex);
        assertEquals("Artist 2", Launcher.artistText.getText().toString());

        panel.getPlayButtonView().performClick();
        assertTrue(!Launcher.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play, icon());

        ImageView oldSymbol = Launcher.playPauseButton;
        assertTrue(Launcher.albumArtView.getDrawable() instanceof AlbumArtDrawable);
        showPage(0);
        // Leaving for page 0 and coming back rebuilds the music page, which repoints Launcher's
        // static views.
        showPage(2);
        assertNotSame(oldSymbol, Launcher.playPauseButton);
        // The rebuilt controls sit exactly where they sat before playing on the first visit.
        assertEquals(firstVisit, controlBounds(panel));
        assertTrue(Launcher.albumArtView.getDrawable() instanceof AlbumArtDrawable);
        assertTrue(inside(Launcher.playPauseButton, musicPage()));
        // Next wraps from 2 to 0 and resumes playback on the rebuilt views, as the pause symbol
        // shows.
        panel.getNextButtonView().performClick();
        assertEquals("Song 0", Launcher.titleText.getText().toString());
        assertEquals(R.drawable.pause_white, icon());
    }
}
