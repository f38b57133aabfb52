/*
 * Builds the music player's view tree once. musicBaseView holds the seek bar and the controls;
 * songListBackView is a hidden overlay above it with the song list, an empty-state text and the
 * letter bar. The constructor publishes these views into Launcher's static fields and wires the
 * buttons to showSongList, playPause and skip. Those methods drive Launcher's shared player state
 * (songList, currentTrackIndex, playbackPosition, mediaPlayer). Launcher.progressBar and
 * screenWidth must be set before construction.
 */
package music;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lw.revolutionarylauncher.Constants;
import com.lw.revolutionarylauncher.Launcher;
import com.lw.revolutionarylauncher.R;
import com.lw.revolutionarylauncher.music.LetterSideBar;

/**
 * The music player's views, made once and kept while the music page is rebuilt: a base layer with
 * the controls, then the song list overlay drawn above it. They are handed to Launcher's music
 * fields, which its player code updates. MusicFragment lays them out.
 */
public final class MusicPanelHost extends RelativeLayout {
    /**
     * Created once per host; a rebuilt music page repositions these same objects rather than
     * making new ones.
     */
    public final RelativeLayout musicBaseView, songListBackView;
    public final TextView songNameView, singerNameView, songStartTimeView, songEndTimeView;
    public final RelativeLayout songsListButtonView, playButtonView, previousButtonView, nextButtonView, albumButtonView;
    public final EqualizerView equalizerView;

    public MusicPanelHost(Context context) {
        super(context);
        musicBaseView = new RelativeLayout(context);
        songNameView = new TextView(context);
        singerNameView = new TextView(context);
        songStartTimeView = new TextView(context);
        songEndTimeView = new TextView(context);
        songsListButtonView = new RelativeLayout(context);
        playButtonView = new RelativeLayout(context);
        previousButtonView = new RelativeLayout(context);
        nextButtonView = new RelativeLayout(context);
        albumButtonView = new RelativeLayout(context);
        equalizerView = new EqualizerView(context);
        // Placeholders until MusicFragment puts its play symbol and album image in the boxes;
        // Launcher's player code writes to both before the music page may ever be built.
        ImageView playSymbol = new ImageView(context);
        playSymbol.setImageResource(R.drawable.play);
        playButtonView.addView(playSymbol);
        ImageView albumImage = new ImageView(context);
        albumImage.setImageResource(R.drawable.music_node);
        albumButtonView.addView(albumImage);

        // The seek bar Launcher inflated; it still sits in its inflated layout.
        View seekBar = Launcher.progressBar;
        // A view can have only one parent, so addView would throw if the seek bar were still in
        // its inflated layout; a second host takes it from the first.
        if (seekBar.getParent() != null) ((ViewGroup) seekBar.getParent()).removeView(seekBar);
        musicBaseView.addView(seekBar);
        // Children draw in insertion order, so the equalizer, added last, draws above the other
        // controls and the seek bar.
        View[] controls = {songNameView, singerNameView, songStartTimeView, songEndTimeView, songsListButtonView,
                playButtonView, previousButtonView, nextButtonView, albumButtonView, equalizerView};
        for (View control : controls) musicBaseView.addView(control);
        // The base layer is added before the overlay so the song list draws on top of the
        // controls.
        addView(musicBaseView);

        songListBackView = new RelativeLayout(context);
        // ARGB with a mostly opaque black, so the controls show only faintly through the open
        // list.
        songListBackView.setBackgroundColor(Color.parseColor("#E6000000"));
        songListBackView.setVisibility(GONE);
        // A twelfth of the screen, e.g. 1080 px gives 90 px; the list's right margin equals the
        // letter bar's width, so the two never overlap.
        int barWidth = Launcher.screenWidth / 12;
        ListView songList = new ListView(context);
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        listParams.rightMargin = barWidth;
        songList.setLayoutParams(listParams);
        songListBackView.addView(songList);
        TextView emptyText = new TextView(context);
        RelativeLayout.LayoutParams emptyParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        emptyParams.addRule(CENTER_IN_PARENT);
        emptyText.setLayoutParams(emptyParams);
        emptyText.setText(R.string.no_songs);
        emptyText.setTextColor(Color.WHITE);
        emptyText.setGravity(Gravity.CENTER);
        // Starts hidden; after construction it is reachable only through Launcher.emptyStateView.
        emptyText.setVisibility(GONE);
        songListBackView.addView(emptyText);
        LetterSideBar letterBar = new LetterSideBar(context);
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(barWidth, LayoutParams.MATCH_PARENT);
        barParams.addRule(ALIGN_PARENT_RIGHT);
        letterBar.setLayoutParams(barParams);
        songListBackView.addView(letterBar);
        addView(songListBackView);

        // These assignments overwrite any from an earlier host, so Launcher's player code updates
        // only the newest host's views.
        Launcher.titleText = songNameView;
        Launcher.artistText = singerNameView;
        Launcher.positionText = songStartTimeView;
        Launcher.durationText = songEndTimeView;
        Launcher.songListOverlay = songListBackView;
        Launcher.songListView = songList;
        Launcher.emptyStateView = emptyText;
        Launcher.sideLetterBar = letterBar;
        Launcher.playPauseButton = playSymbol;
        Launcher.albumArtView = albumImage;

        // The previous and next buttons both go through skip with a step of -1 or 1.
        songsListButtonView.setOnClickListener(v -> showSongList());
        playButtonView.setOnClickListener(v -> playPause());
        previousButtonView.setOnClickListener(v -> skip(-1));
        nextButtonView.setOnClickListener(v -> skip(1));
    }

    /**
     * A new build of the music page places the kept controls with setX/setY, which count from the
     * current left and top: once this page is gone, they start again as fresh views.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (int i = 0; i < musicBaseView.getChildCount(); i++) {
            View control = musicBaseView.getChildAt(i);
            // setX stores x minus left as translation. With left 100, setX(300) gives translation
            // 200. After left and translation are zeroed here, setX(300) gives translation 300, as
            // on a fresh view.
            control.layout(0, 0, 0, 0);
            control.setTranslationX(0);
            control.setTranslationY(0);
        }
    }

    public View getMusicBaseView() { return musicBaseView; }
    public View getMusicSongListBackView() { return songListBackView; }
    public TextView getSongNameView() { return songNameView; }
    public TextView getSingerNameView() { return singerNameView; }
    /**
     * Reads Launcher.progressBar on each call instead of a field, so it returns whatever seek bar
     * Launcher holds now.
     */
    public View getSeekBarView() { return Launcher.progressBar; }
    public TextView getSongStartTimeView() { return songStartTimeView; }
    public TextView getSongEndTimeView() { return songEndTimeView; }
    public RelativeLayout getSongsListButtonView() { return songsListButtonView; }
    public RelativeLayout getPlayButtonView() { return playButtonView; }
    public RelativeLayout getPreviousButtonView() { return previousButtonView; }
    public RelativeLayout getNextButtonView() { return nextButtonView; }
    public RelativeLayout getAlbumButtonView() { return albumButtonView; }
    public EqualizerView getEqualizerView() { return equalizerView; }

    /**
     * Shows the list. Songs are read once storage may be read; otherwise it is asked for with code
     * 23, and Launcher scans after the grant.
     */
    public void showSongList() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // A scan starts only when no songs are loaded and none is running, so repeated taps
            // never start overlapping scans.
            if (Launcher.songList.isEmpty() && !Launcher.MusicScanTask.running) new Launcher.MusicScanTask().execute();
        } else {
            // Shares request code 23 with the calendar request in GestureListener.
            ActivityCompat.requestPermissions(Launcher.activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 23);
        }
        // The overlay opens whether or not permission is granted yet, showing whatever the list
        // holds.
        songListBackView.setVisibility(VISIBLE);
    }

    /** Pauses, or plays the current track from the saved position. */
    public void playPause() {
        if (Launcher.mediaPlayer.isPlaying()) {
            Launcher.pausePlayback();
            Launcher.playPauseButton.setImageResource(R.drawable.play);
        } else if (!Launcher.songList.isEmpty()) {
            // The saved index can exceed a shorter song list, for example after a rescan; it then
            // restarts at the first song.
            if (Launcher.currentTrackIndex >= Launcher.songList.size()) Launcher.currentTrackIndex = 0;
            Launcher.playTrack(Launcher.currentTrackIndex, Launcher.songList);
            // Position updates are scheduled only on this play path; pausing and an empty list
            // schedule nothing.
            Launcher.schedulePositionUpdate();
            Launcher.playPauseButton.setImageResource(R.drawable.pause_white);
        }
    }

    /** Plays the previous (-1) or next (1) track from its start, wrapping at either end. */
    public void skip(int step) {
        int count = Launcher.songList.size();
        if (count == 0) return;
        // Java's % keeps the sign, so count is added before the second modulo. With 5 songs, index
        // 0 and step -1 give (-1 % 5 + 5) % 5 = 4; index 4 and step 1 give 0.
        Launcher.currentTrackIndex = ((Launcher.currentTrackIndex + step) % count + count) % count;
        // Cleared so the new track starts at its beginning instead of the position that playPause
        // resumes from.
        Launcher.playbackPosition = 0;
        // Only skip persists the index; playPause plays whatever index is current without saving
        // it.
        Launcher.preferences.edit().putInt(Constants.SONG_INDEX_KEY, Launcher.currentTrackIndex).apply();
        Launcher.playTrack(Launcher.currentTrackIndex, Launcher.songList);
        Launcher.playPauseButton.setImageResource(R.drawable.pause_white);
    }
}
