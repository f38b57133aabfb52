/*
 * Exercises the music page end to end. A content provider registered under the media authority
 * serves an SQLite audio table, and Robolectric's media player is told each file's duration.
 * Launcher's permission callback starts the scan, and a CountDownLatch gate holds the provider's
 * query so tests can act while Launcher.MusicScanTask.running is true. awaitScan opens the gate
 * and pumps the main looper until the scan ends. The tests then check sorting, index letters,
 * playback, seeking, the letter bar, completion and LauncherUtils' time and percentage rules
 * through Launcher's static fields.
 */
package com.lw.revolutionarylauncher.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lw.revolutionarylauncher.Constants;
import com.lw.revolutionarylauncher.Launcher;
import com.lw.revolutionarylauncher.LauncherUtils;
import com.lw.revolutionarylauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    /**
     * The titles mix a digit, lower case, an accented capital and an unsorted order, so both the
     * sort and the index letters are exercised.
     */
    private static final String[] TITLES = {"Echo", "alpha", "1999", "Beta", "Ümlaut", "Delta", "Charlie", "Foxtrot", "Golf", "Hotel"};
    /**
     * In milliseconds, 4 min 5.678 s; every song and the shadow media player are given this
     * duration.
     */
    private static final int DURATION = 245678;

    /** The device's media store: an SQLite table that answers the scan's query as it is asked. */
    public static class MediaStoreProvider extends ContentProvider {
        /** A query waits until the gate opens, as a slow media store keeps a scan running. */
        static CountDownLatch gate = new CountDownLatch(0);
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) gives an in-memory database that lasts only as long as this provider.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, duration TEXT, _data TEXT, album TEXT, album_id INTEGER, album_key TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            try {
                // A latch count of 0 lets this return at once; the result of the 5 s timeout is
                // ignored, so a gate that never opens only delays the query.
                gate.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Projection, selection, arguments and sort order are passed to SQLite unchanged.
            return db.query("audio", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.lw.revolutionarylauncher", Context.MODE_PRIVATE);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static int imageOf(ImageView view) {
        // Returns the resource id the drawable was created from, as Robolectric recorded it.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    // Lets the held media-store query answer and waits until the scan's songs are shown.
    private static void awaitScan() throws InterruptedException {
        // Opens the gate, then polls up to 500 x 10 ms while the scan's running flag is set. It
        // idles the looper on each pass so results posted to the main thread are applied.
        MediaStoreProvider.gate.countDown();
        for (int i = 0; i < 500 && Launcher.MusicScanTask.running; i++) {
            Thread.sleep(10);
            idle(0);
        }
    }

    // Fills the media store, starts Launcher and grants storage access, which scans the songs;
    // the resumes that follow while the scan runs start no second one.
    private static Launcher startAndScan() throws Exception {
        MediaStoreProvider store = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        for (int i = 0; i < TITLES.length; i++) {
            String path = "/music/" + i + ".mp3";
            store.db.execSQL("INSERT INTO audio VALUES (?,?,?,?,?,?,?,?)",
                    new Object[]{i + 1, TITLES[i], "Artist " + TITLES[i], "" + DURATION, path, "Album", i + 1, "k"});
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        }
        // Album 6 (Delta) has art.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(
                ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), 6),
                new ByteArrayInputStream(Files.readAllBytes(Paths.get("src/main/res/drawable/music_node.png"))));
        prefs().edit().putBoolean("IS_FIRST_TIME_INITIALIZATION", false).putBoolean("IS_WALLPAPER_CHANGED", false)
                .putBoolean("IS_STATUS_BAR_CHANGED", false).putBoolean("IS_LANGUAGE_CHANGED", false)
                .putBoolean("IS_THEME_COLOR_CHANGED", false).commit();
        // Launcher.mediaPlayer is static and outlives a test, so it is cleared before the activity
        // starts.
        Launcher.mediaPlayer = null;
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        idle(0);
        // The gate is closed only after startup work has run. The scan started by the permission
        // result below then blocks in its query while the activity is paused and resumed twice.
        MediaStoreProvider.gate = new CountDownLatch(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The callback is called directly with request code 23, after the grant has been made on
        // the shadow application.
        launcher.onRequestPermissionsResult(23, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        controller.pause().resume();
        controller.pause().resume();
        awaitScan();
        assertTrue(prefs().getBoolean(Constants.STORAGE_PERMISSION_KEY, false));
        return launcher;
    }

    @Test
    public void scanListsSongsByTitleATapPlaysAndALetterJumps() throws Exception {
        Launcher launcher = startAndScan();
        // The expected order is plain char-code order: '1' (49), then 'B' (66) through 'H' (72),
        // then 'a' (97), then 'Ü' (220). 1999 and Ümlaut get the index '#', and alpha gets 'A'.
        String[] sorted = {"1999", "Beta", "Charlie", "Delta", "Echo", "Foxtrot", "Golf", "Hotel", "alpha", "Ümlaut"};
        String[] letters = {"#", "B", "C", "D", "E", "F", "G", "H", "A", "#"};
        assertEquals(10, Launcher.songListView.getAdapter().getCount());
        for (int i = 0; i < sorted.length; i++) {
            Song song = (Song) Launcher.songListView.getAdapter().getItem(i);
            assertEquals(sorted[i], song.getTitle());
            assertEquals(letters[i], song.getIndexLetter());
        }
        assertEquals(View.VISIBLE, Launcher.sideLetterBar.getVisibility());
        assertEquals(View.GONE, Launcher.emptyStateView.getVisibility());
        // The saved track (0) is shown, paused, with the placeholder art (album 3 has none).
        assertEquals("1999", Launcher.titleText.getText().toString());
        assertEquals(R.drawable.music_node1, imageOf(Launcher.albumArtView));
        assertFalse(Launcher.mediaPlayer.isPlaying());

        // The overlay is shown first so that the tap's hiding of it can be checked.
        Launcher.songListOverlay.setVisibility(View.VISIBLE);
        // List position 3 is Delta, the album with art, so the art view must hold an
        // AlbumArtDrawable rather than the placeholder, and the saved index is the sorted
        // position.
        Launcher.songListView.performItemClick(null, 3, 3);
        assertTrue(Launcher.mediaPlayer.isPlaying());
        assertEquals("Delta", Launcher.titleText.getText().toString());
        assertEquals(3, prefs().getInt(Constants.SONG_INDEX_KEY, -1));
        assertEquals(View.GONE, Launcher.songListOverlay.getVisibility());
        assertEquals(R.drawable.pause_white, imageOf(Launcher.playPauseButton));
        assertTrue(Launcher.albumArtView.getDrawable() instanceof AlbumArtDrawable);

        // 27 letters on a 270 px bar: y 55 is "E" (row 5), the song at list position 4.
        Launcher.songListView.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        Launcher.songListView.layout(0, 0, 300, 60);
        Launcher.sideLetterBar.layout(0, 0, 20, 270);
        long now = SystemClock.uptimeMillis();
        Launcher.sideLetterBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 55, 0));
        Launcher.songListView.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        Launcher.songListView.layout(0, 0, 300, 60);
        assertEquals(4, Launcher.songListView.getFirstVisiblePosition());
        // No song under "Z": the list stays.
        Launcher.sideLetterBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 265, 0));
        Launcher.songListView.layout(0, 0, 300, 60);
        assertEquals(4, Launcher.songListView.getFirstVisiblePosition());

        // A rescan leaves the shown list whole until its songs are ready, then replaces it.
        MediaStoreProvider.gate = new CountDownLatch(1);
        launcher.onRequestPermissionsResult(23, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(Launcher.MusicScanTask.running);
        assertEquals(10, Launcher.songList.size());
        awaitScan();
        assertEquals(10, Launcher.songList.size());
        assertEquals(10, Launcher.songListView.getAdapter().getCount());
    }

    @Test
    public void seekProgressPauseAndCompletion() throws Exception {
        Launcher launcher = startAndScan();
        // Position 8 is alpha, second to last, so the completion steps below reach the end of the
        // list.
        Launcher.songListView.performItemClick(null, 8, 8);
        assertEquals("alpha", Launcher.titleText.getText().toString());

        // Half of 245.678 s seeks to whole seconds: 122 s.
        Launcher.progressBar.setProgress(50);
        launcher.onStopTrackingTouch(Launcher.progressBar);
        idle(0);
        assertEquals(122000, Launcher.mediaPlayer.getCurrentPosition());

        // the label shows the position read in the same tick
        idle(100);
        assertEquals("02:02", Launcher.positionText.getText().toString());
        idle(1000);
        // 245678 ms formats as 04:05, with the fraction of a second dropped.
        assertEquals("04:05", Launcher.durationText.getText().toString());
        assertEquals(LauncherUtils.formatTime(Launcher.mediaPlayer.getCurrentPosition()), Launcher.positionText.getText().toString());
        // The percentage truncates, so a position a second or so past 122 s still gives 50.
        assertEquals(50, Launcher.progressBar.getProgress());
        // the saved position is in milliseconds, as the restart reads it
        assertEquals(Launcher.mediaPlayer.getCurrentPosition(), prefs().getInt(Constants.SONG_POSITION_KEY, -1));

        Launcher.pausePlayback();
        assertFalse(Launcher.mediaPlayer.isPlaying());
        // pausePlayback stores the position it paused at, which is read back through
        // Launcher.playbackPosition.
        assertEquals((int) Launcher.playbackPosition, prefs().getInt(Constants.SONG_POSITION_KEY, -1));

        // Completion plays the next track; after the last one the first is loaded, paused.
        launcher.onCompletion(Launcher.mediaPlayer);
        // From alpha at 8, completion moves to Ümlaut at 9, the last song. The next completion
        // wraps to index 0 without starting playback and shows the play icon.
        assertEquals("Ümlaut", Launcher.titleText.getText().toString());
        assertTrue(Launcher.mediaPlayer.isPlaying());
        launcher.onCompletion(Launcher.mediaPlayer);
        assertEquals("1999", Launcher.titleText.getText().toString());
        assertFalse(Launcher.mediaPlayer.isPlaying());
        assertEquals(0, prefs().getInt(Constants.SONG_INDEX_KEY, -1));
        assertEquals(R.drawable.play, imageOf(Launcher.playPauseButton));
    }

    @Test
    public void timeAndProgressRules() {
        // Negative input shows 00:00, and minutes and seconds truncate, so 59999 ms is 00:59. From
        // one hour on, the hours appear unpadded, so 3661000 ms is 1:01:01.
        assertEquals("00:00", LauncherUtils.formatTime(-1));
        assertEquals("00:59", LauncherUtils.formatTime(59999));
        assertEquals("59:59", LauncherUtils.formatTime(3599999));
        assertEquals("1:01:01", LauncherUtils.formatTime(3661000));
        // A zero total gives 0 instead of dividing by zero, and 1 of 3 truncates to 33. A position
        // past the total is capped at 100, so 7000 of 5000 gives 100 rather than 140.
        assertEquals(0, LauncherUtils.getProgressPercentage(500, 0));
        assertEquals(33, LauncherUtils.getProgressPercentage(1, 3));
        assertEquals(100, LauncherUtils.getProgressPercentage(7000, 5000));
    }
}
