/*
 * Builds the music page in code. A rotated tab label and two gauges go on a root layout, then a
 * player layer adopts HomeController's shared music panel and lays out its long-lived child views
 * again: titles, seek bar, time labels, buttons, album ring and equalizer. Each rebuild clears and
 * refills the panel's containers, registers every new custom view with Launcher.widgetRegistry,
 * and replaces the static playerContainer, playerView, playPauseButton and albumArtView
 * references. Launcher.instance, Launcher.widgetRegistry, Launcher.preferences,
 * Launcher.albumArtView and HomeController.instance are all dereferenced without null checks, so
 * they must exist before onCreateView runs.
 */
package com.lw.revolutionarylauncher.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import com.lw.revolutionarylauncher.Launcher;
import com.lw.revolutionarylauncher.Constants;
import com.lw.revolutionarylauncher.R;

import app.home.HomeController;
import app.home.LongClickMenuListener;
import app.math.LayoutMath;

import music.EqualizerView;

import common.AppUtil;

import app.widget.OutlineFrameView;
import app.widget.ProgressGaugeView;
import app.widget.RingView;
import app.widget.TabLabelView;

/**
 * Page fragment for the music tab. It hosts the shared music panel from HomeController and lays
 * the panel's views out again from the screen size each time the view is built.
 */
public class MusicFragment extends Fragment {

    // The equalizer box of the shared panel, and the bars view Launcher swaps inside it.
    public static ViewGroup playerContainer;
    public static View playerView;

    public Context context;

    /**
     * The layer that holds the shared panel. onCreateView creates a new one on every call.
     */
    public RelativeLayout playerLayout;

    /**
     * Copies of Launcher's metrics taken at the start of onCreateView. margin is
     * Launcher.unitSize, and these values are not updated later.
     */
    public int screenWidth;
    public int screenHeight;
    public int margin;

    /**
     * Seven eighths of the screen height, e.g. 1680 for a 1920 px screen.
     */
    public int panelHeight;

    public String themeColor;

    /**
     * The view onCreateView returns. Its children draw in the order label, gauges, player layer.
     */
    public RelativeLayout rootLayout;

    public static MusicFragment newInstance(int page) {
        return new MusicFragment();
    }

    /**
     * A new row of bars with random heights between height/8 and height, coloured #colorHex. The
     * view is kept in playerView so the caller can remove it on the next tick. The area arguments
     * are unused; the equalizer box places the view.
     */
    public static View createPlayerView(Context context, int width, int height, int areaWidth, int areaHeight, String colorHex) {
        LinearLayout bars = new LinearLayout(context);
        bars.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        // Gravity.BOTTOM makes all bars rise from a common baseline.
        bars.setGravity(Gravity.BOTTOM);
        // Twelve bars share the width. Example: width 540 gives barWidth 45, so each bar is 30
        // wide with 7 px margins on each side. That is 44 px per bar and 528 px in all.
        int barWidth = width / 12;
        for (int i = 0; i < 12; i++) {
            View bar = new View(context);
            // The height is height/8 plus a random part below height - height/8. With height 274
            // the floor is 34 and the tallest possible bar is 273.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(barWidth * 2 / 3, height / 8 + (int) (Math.random() * (height - height / 8)));
            lp.leftMargin = barWidth / 6;
            lp.rightMargin = barWidth / 6;
            bar.setLayoutParams(lp);
            // parseColor runs for every bar, so an invalid hex string throws before the first bar
            // is added.
            bar.setBackgroundColor(Color.parseColor("#" + colorHex));
            bars.addView(bar);
        }
        playerView = bars;
        return bars;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the page: a side label, two gauges, then the player layer with the shared panel. The
     * page is sized from Launcher.instance metrics rather than from the container.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();

        screenWidth = Launcher.screenWidth;
        margin = Launcher.unitSize;

        themeColor = Launcher.themeColor;
        screenHeight = Launcher.screenHeight;

        // panel takes seven eighths of the screen height
        panelHeight = Launcher.screenHeight - (Launcher.screenHeight / 8);

        rootLayout = new RelativeLayout(context);
        // The root is given this height, not MATCH_PARENT, so children positioned from panelHeight
        // line up with it.
        RelativeLayout.LayoutParams rootLP = new RelativeLayout.LayoutParams(screenWidth, panelHeight);
        rootLayout.setLayoutParams(rootLP);
        // Transparent, so whatever lies behind the page shows through.
        rootLayout.setBackgroundColor(Color.TRANSPARENT);

        // Example: screenWidth 1080, margin 20 gives width 540 - 40 = 500 and height 216.
        int musicLabelWidth = (screenWidth / 2) - 2 * margin;
        int musicLabelHeight = screenWidth / 5;
        TabLabelView musicLabel =
                new TabLabelView(context, themeColor, Launcher.instance.getTypeface(), "music", musicLabelWidth, musicLabelHeight);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(musicLabelWidth, musicLabelHeight);
        musicLabel.setLayoutParams(lp);
        musicLabel.setX(LayoutMath.computeOffset(margin, 3, 2, -musicLabelWidth / 3));
        // Example: width 500 and height 216 give y 166 for the unrotated box. After the −90° turn
        // about its centre (250, 108), the visible label spans 166 + 108 − 250 = 24 down to 524,
        // and it sits 250 − 108 = 142 px right of the set x.
        musicLabel.setY(musicLabelWidth / 3);

        musicLabel.setBackgroundColor(Color.TRANSPARENT);
        // The rotation is about the view's centre, because the pivot is not changed. On screen the
        // label is musicLabelHeight wide and musicLabelWidth tall. setX and setY still place the
        // box before rotation.
        musicLabel.setRotation(-90f);
        Launcher.widgetRegistry.register(musicLabel);
        rootLayout.addView(musicLabel);

        // =========================================================
        // first gauge
        // width  = 5 * screenWidth / 8
        // height = screenWidth / 2
        // x = screenWidth / 4
        // y = 2 * margin

        int gaugeWidth = 5 * screenWidth / 8;
        // Multiplying before dividing keeps precision. With screenWidth 1080 the gauge is 675 x
        // 540 at x 270.
        ProgressGaugeView gauge1 =
                new ProgressGaugeView(
                        gaugeWidth,
                        screenWidth / 2,
                        0,
                        context,
                        themeColor
                );

        // These params repeat the width and height passed to the constructor. Changing one pair
        // without the other would make them disagree.
        RelativeLayout.LayoutParams lpGauge1 =
                new RelativeLayout.LayoutParams(
                        gaugeWidth,
                        screenWidth / 2
                );

        gauge1.setLayoutParams(lpGauge1);
        // A quarter of the width, e.g. 270 on 1080, so the 675 px gauge ends at 945.
        gauge1.setX(screenWidth / 4);
        // Two margins down, e.g. 40 px with margin 20.
        gauge1.setY(2 * margin);
        gauge1.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.register(gauge1);
        rootLayout.addView(gauge1);

        // =========================================================
        // second gauge
        // width  = 7 * screenWidth / 8
        // height = screenHeight / 4
        // y = 3 * screenHeight / 8 + margin
        // x = margin

        int gaugeWidth2 = 7 * screenWidth / 8;

        // With 1080 x 1920 the gauge is 945 x 480, at y 720 + margin.
        ProgressGaugeView gauge2 =
                new ProgressGaugeView(
                        gaugeWidth2,
                        screenHeight / 4,
                        1,
                        context,
                        themeColor
                );

        RelativeLayout.LayoutParams lpGauge2 =
                new RelativeLayout.LayoutParams(
                        gaugeWidth2,
                        screenHeight / 4
                );

        // The params again match the constructor arguments, 7/8 of the width by a quarter of the
        // height.
        gauge2.setLayoutParams(lpGauge2);
        // One margin in from the left. With width 945 on a 1080 screen it ends at 965, which
        // leaves 115 px on the right.
        gauge2.setX(margin);
        // With margin 20 the top is at 740. With height 480 the gauge ends at 1220, inside the
        // 1680 px root.
        gauge2.setY(3 * screenHeight / 8 + margin);
        gauge2.setBackgroundColor(Color.TRANSPARENT);

        Launcher.widgetRegistry.register(gauge2);
        rootLayout.addView(gauge2);

        // ========================================================================
        // ===================================player layout=========================
        // ========================================================================

        playerLayout = new RelativeLayout(context);

        // These are read again from Launcher rather than from the fields above. At this point they
        // hold the same values.
        int playerW = Launcher.screenWidth;
        int playerH = Launcher.screenHeight;
        String playerThemeColor = Launcher.themeColor;
        int playerUnit = Launcher.unitSize;

        // Full screen width. MATCH_PARENT makes the height follow the root, which is panelHeight
        // tall.
        RelativeLayout.LayoutParams playerLayoutLP = new RelativeLayout.LayoutParams(playerW, RelativeLayout.LayoutParams.MATCH_PARENT);

        playerLayout.setLayoutParams(playerLayoutLP);

        // The alpha byte is 00, so this is fully transparent.
        playerLayout.setBackgroundColor(Color.parseColor("#00FF0000"));

        // The panel is a single shared instance, and a view can have only one parent. Only the
        // most recently built page holds it.
        View musicPanel = HomeController.instance.musicPanel;
        int panelW = Launcher.screenWidth;

        RelativeLayout.LayoutParams panelLp =
                new RelativeLayout.LayoutParams(panelW, RelativeLayout.LayoutParams.MATCH_PARENT);
        panelLp.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Overwrites whatever params its previous parent gave it: screen width, the player layer's
        // height, centred.
        musicPanel.setLayoutParams(panelLp);
        musicPanel.setBackgroundColor(Color.TRANSPARENT);

        // the panel is shared, so detach it from its old parent first
        if (musicPanel.getParent() != null) {
            ((ViewGroup) musicPanel.getParent()).removeView(musicPanel);
        }

        // addView throws IllegalStateException for a child that still has a parent, hence the
        // detach above.
        playerLayout.addView(musicPanel);


        // The views fetched from the panel below persist across rebuilds. Each rebuild replaces
        // their layout params and positions rather than stacking them.
        View musicBaseView = HomeController.instance.musicPanel.getMusicBaseView();
        // The base view is stretched over the player layer and centred. Its transparent
        // background, like the layer's, lets the label and gauges show through.
        RelativeLayout.LayoutParams musicBaseViewLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        musicBaseViewLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        musicBaseView.setLayoutParams(musicBaseViewLP);
        musicBaseView.setBackgroundColor(Color.TRANSPARENT);


        View musicSongListBackView = HomeController.instance.musicPanel.getMusicSongListBackView();

        // This view fills the width and panelHeight, anchored to the bottom of the player layer.
        RelativeLayout.LayoutParams musicSongListBackViewLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, panelHeight);
        musicSongListBackViewLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        musicSongListBackView.setLayoutParams(musicSongListBackViewLP);

        // ---------------------------------------------------------

        int playerMargin = Launcher.unitSize;


        // ========================================================================
        // songName + singerName (marquee text)
        // ========================================================================
        {

            TextView songName = HomeController.instance.musicPanel.getSongNameView();
            // Example: playerW 1080 gives a 648 px wide field starting at x 248, so it ends at
            // 896.
            int songNameW = playerW * 60 / 100;

            RelativeLayout.LayoutParams songNameLP =
                    new RelativeLayout.LayoutParams(songNameW, RelativeLayout.LayoutParams.WRAP_CONTENT);
            songName.setLayoutParams(songNameLP);

            // Half a margin of padding on every side, e.g. 10 px for margin 20.
            int padding = playerMargin / 2;
            songName.setPadding(padding, padding, padding, padding);

            // Computed in int before widening to float, so the fraction is dropped.
            float x = playerW * 23 / 100;
            float y = LayoutMath.computeOffset(playerH, 15, 100, playerH * 3 / 8);

            songName.setX(x);
            songName.setY(y);

            // Shows the stored title, or the localized Unknown text when no title was saved.
            songName.setText(Launcher.preferences.getString(Constants.SONG_TITLE_KEY, context.getResources().getString(R.string.Unknown)));
            songName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // setSelected(true) below is what starts the marquee without focus. A single line is
            // required for the text to scroll.
            songName.setMarqueeRepeatLimit(5000);
            songName.setSingleLine(true);
            songName.setSelected(true);
            songName.setGravity(Gravity.CENTER_VERTICAL);
            songName.setMaxLines(1);

            // The colour is set here and passed again as a hex string to AppUtil.applyTextStyle.
            int songNameColor = Color.parseColor("#FFFFFF");
            songName.setTextColor(songNameColor);
            // The size argument is a seventieth of the width, e.g. 15 for 1080.
            AppUtil.applyTextStyle(
                    songName,
                    playerW / 70,
                    0,
                    "FFFFFF",
                    Launcher.instance.getTypeface(),
                    0
            );

            // Same width, padding, marquee setup and style as the song name, placed lower.
            TextView singerName = HomeController.instance.musicPanel.getSingerNameView();
            int singerNameW = playerW * 60 / 100;

            RelativeLayout.LayoutParams singerNameLP =
                    new RelativeLayout.LayoutParams(singerNameW, RelativeLayout.LayoutParams.WRAP_CONTENT);
            singerName.setLayoutParams(singerNameLP);

            singerName.setPadding(padding, padding, padding, padding);

            x = playerW * 23 / 100;
            // Example: playerH 1920 gives 720 + 403 = 1123.
            y = playerH * 3 / 8 + playerH * 21 / 100;

            singerName.setX(x);
            singerName.setY(y);

            // Falls back to Unknown in the same way as the title.
            singerName.setText(Launcher.preferences.getString(Constants.SONG_ARTIST_KEY, context.getResources().getString(R.string.Unknown)));
            singerName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            singerName.setMarqueeRepeatLimit(5000);
            singerName.setSingleLine(true);
            singerName.setSelected(true);
            singerName.setGravity(Gravity.CENTER_VERTICAL);
            singerName.setMaxLines(1);

            int singerNameColor = Color.parseColor("#FFFFFF");
            singerName.setTextColor(singerNameColor);
            AppUtil.applyTextStyle(
                    singerName,
                    playerW / 70,
                    0,
                    "FFFFFF",
                    Launcher.instance.getTypeface(),
                    0
            );

        }


        // ========================================================================
        // seek bar with start and end time labels
        // ========================================================================

        {
            // seekW equals playerW. seekH is 70% of the height, e.g. 1344 for playerH 1920.
            int seekW = playerW * 100 / 100;
            int seekH = playerH * 70 / 100;

            // Seek bar and time labels share this height, e.g. 80 for margin 20.
            int height = Launcher.unitSize * 4;

            // The bar is 60% of the width, e.g. 648 on 1080, the same width as the song name
            // field.
            int width = 60 * seekW / 100;

            RelativeLayout.LayoutParams seekLP =
                    new RelativeLayout.LayoutParams(width, height);

            HomeController.instance.musicPanel.getSeekBarView().setLayoutParams(seekLP);

            // The params object is held by reference, so a rule added after setLayoutParams still
            // applies at the next layout.
            seekLP.addRule(RelativeLayout.CENTER_HORIZONTAL);

            HomeController.instance.musicPanel.getSeekBarView().setY(LayoutMath.computeExtent(playerMargin, 3, 2, seekH));

            // 1) START TIME

            int timeW = seekW / 6;

            TextView startTimeText = HomeController.instance.musicPanel.getSongStartTimeView();
            // Each time label is a sixth of the width, e.g. 180 for 1080, and as tall as the seek
            // bar.
            RelativeLayout.LayoutParams startLP = new RelativeLayout.LayoutParams(timeW, height);

            startTimeText.setLayoutParams(startLP);
            startLP.addRule(RelativeLayout.CENTER_HORIZONTAL);

            startTimeText.setGravity(Gravity.CENTER);
            // Both labels start at "00:00", which is also what LauncherUtils.formatTime gives for
            // zero or a negative time.
            startTimeText.setText("00:00");
            startTimeText.setTextColor(Color.WHITE);
            startTimeText.setMaxLines(1);
            // Cuts the text at the end if a long time such as h:mm:ss does not fit the label.
            startTimeText.setEllipsize(TextUtils.TruncateAt.END);
            // Both labels are centred horizontally, then shifted by half the bar plus half a
            // label. With width 648 that is ±(324 + 90) = ±414, so each label sits just outside
            // one end of the bar.
            startTimeText.setX(-(width / 2 + timeW / 2));

            startTimeText.setTypeface(Launcher.instance.getTypeface());

            // Centres the label vertically on seekH, e.g. 1344 - 40 = 1304.
            startTimeText.setY(seekH - height / 2);


            // 2) END TIME
            TextView endTimeText = HomeController.instance.musicPanel.getSongEndTimeView();
            RelativeLayout.LayoutParams endLP = new RelativeLayout.LayoutParams(timeW, height);

            endTimeText.setLayoutParams(endLP);
            endLP.addRule(RelativeLayout.CENTER_HORIZONTAL);

            endTimeText.setGravity(Gravity.CENTER);
            endTimeText.setText("00:00");
            endTimeText.setTextColor(Color.WHITE);
            endTimeText.setMaxLines(1);
            endTimeText.setEllipsize(TextUtils.TruncateAt.END);

            endTimeText.setX(width / 2 + timeW / 2);

            endTimeText.setTypeface(Launcher.instance.getTypeface());
            // Same y as the start label, so the two labels stay level with each other.
            endTimeText.setY(seekH - height / 2);

        }


        // ================= SONG LIST BUTTON =================

        {
            // Example: screenWidth 1080 gives a 120 px square button.
            int buttonSize = Launcher.screenWidth / 9;

            // Used below as padding on every side of the playlist icon.
            int shiftPx = Launcher.unitSize;

            HomeController.instance.musicPanel.getSongsListButtonView().removeAllViews();
            // Cleared first because the button container is kept between rebuilds. Without that,
            // every rebuild would add another frame and icon.
            RelativeLayout songsListBox = HomeController.instance.musicPanel.getSongsListButtonView();

            LayoutMath.applyLayoutSize(buttonSize, buttonSize, songsListBox);

            // A float position; 6.5% of 1080 is 70.2 px.
            songsListBox.setX(playerW * 6.5F / 100.0F);

            songsListBox.setY(LayoutMath.computeOffset(margin, 5, 2, playerH * 3 / 8));
            songsListBox.setBackgroundColor(Color.TRANSPARENT);

            // ================= ICON FRAME =================

            RelativeLayout frame = new RelativeLayout(context);
            // The frame and the icon both match the box size, so together they fill the box edge
            // to edge.
            RelativeLayout.LayoutParams lpFrame = new RelativeLayout.LayoutParams(
                    buttonSize,
                    buttonSize
            );

            frame.setLayoutParams(lpFrame);

            frame.setBackgroundColor(Color.TRANSPARENT);

            songsListBox.addView(frame);

            // ================= PLAYLIST ICON =================

            ImageView playlistIcon = new ImageView(context);

            RelativeLayout.LayoutParams lpIcon =
                    new RelativeLayout.LayoutParams(
                            buttonSize,
                            buttonSize
                    );
            playlistIcon.setLayoutParams(lpIcon);
            lpIcon.addRule(RelativeLayout.CENTER_IN_PARENT);

            // The margin padding on every side shrinks the drawable inside the square.
            playlistIcon.setPadding(
                    shiftPx,
                    shiftPx,
                    shiftPx,
                    shiftPx
            );

            playlistIcon.setImageResource(R.drawable.playlist);
            frame.addView(playlistIcon);
        }


        // ---------------------------------------------------------
        // PLAY BUTTON (IMAGEVIEW INSIDE OUTLINE FRAME)
        // ---------------------------------------------------------

        {

            // Example: playerW 1080 gives a 216 x 180 box. Previous and next use the same size.
            int playW = playerW / 5;
            int playH = playerW / 6;

            // Cleared before reuse, like the song list box, so each rebuild leaves a single frame
            // in the box.
            HomeController.instance.musicPanel.getPlayButtonView().removeAllViews();
            RelativeLayout playBox = HomeController.instance.musicPanel.getPlayButtonView();
            RelativeLayout.LayoutParams lpPlayBox = new RelativeLayout.LayoutParams(playW, playH);
            playBox.setLayoutParams(lpPlayBox);
            // These two rules place the box at the bottom centre of the player layer.
            lpPlayBox.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lpPlayBox.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            // Play uses 0 where previous and next use −30% and +30% of the width.
            playBox.setX(0);
            // Anchored to the bottom centre, then lifted by 5% of the height, e.g. 96 px for 1920.
            playBox.setY(-(playerH * 5 / 100));

            playBox.setBackgroundColor(Color.TRANSPARENT);

            // ================= OUTLINE FRAME =================

            OutlineFrameView frame =
                    new OutlineFrameView(
                            playW,
                            playH,
                            context,
                            playerThemeColor
                    );

            RelativeLayout.LayoutParams lpFrame = new RelativeLayout.LayoutParams(
                    playW,
                    playH
            );

            frame.setLayoutParams(lpFrame);

            frame.setBackgroundColor(Color.TRANSPARENT);

            playBox.addView(frame);

            Launcher.widgetRegistry.register(frame);

            // ================= PLAY BUTTON SYMBOL =================

            int pad = playerUnit * 50 / 100;
            ImageView symbol = new ImageView(context);

            // Evaluated left to right in integers: 1080 / 8 = 135, times 3 = 405, divided by 4 =
            // 101.
            int symbolSize = playerW / 8 * 3 / 4;
            // A 101 px square centred in the 216 × 180 frame leaves about 57 px on each side and
            // 39 px above and below.
            RelativeLayout.LayoutParams lpSymbol = new RelativeLayout.LayoutParams(symbolSize, symbolSize);
            symbol.setLayoutParams(lpSymbol);
            lpSymbol.addRule(RelativeLayout.CENTER_IN_PARENT);

            symbol.setImageResource(R.drawable.play);
            // Half a unit of padding, e.g. 10 px for unit 20. Only the play symbol gets it;
            // previous and next have none.
            symbol.setPadding(pad, pad, pad, pad);

            // Index 0 puts the symbol first in drawing order, beneath any children the frame
            // already holds.
            frame.addView(symbol, 0);
            // The static reference is replaced on every rebuild, so it always names the symbol in
            // the current frame.
            Launcher.playPauseButton = symbol;
        }

        {

            int playW = playerW / 5;
            int playH = playerW / 6;

            HomeController.instance.musicPanel.getPreviousButtonView().removeAllViews();
            RelativeLayout previousBox = HomeController.instance.musicPanel.getPreviousButtonView();
            RelativeLayout.LayoutParams lpPreviousBox = new RelativeLayout.LayoutParams(playW, playH);
            previousBox.setLayoutParams(lpPreviousBox);
            lpPreviousBox.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lpPreviousBox.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            // Shifted left of centre by 30% of the width, e.g. 324 px. Next mirrors this to the
            // right.
            previousBox.setX(-(playerW * 30 / 100));
            // Same lift as the play box, which keeps the three buttons level.
            previousBox.setY(-(playerH * 5 / 100));

            previousBox.setBackgroundColor(Color.TRANSPARENT);

            // ================= OUTLINE FRAME =================

            OutlineFrameView frame =
                    new OutlineFrameView(
                            playW,
                            playH,
                            context,
                            playerThemeColor
                    );

            RelativeLayout.LayoutParams lpFrame = new RelativeLayout.LayoutParams(
                    playW,
                    playH
            );

            frame.setLayoutParams(lpFrame);

            frame.setBackgroundColor(Color.TRANSPARENT);

            // The box was just cleared, so index 0 makes the frame its only child.
            previousBox.addView(frame, 0);

            Launcher.widgetRegistry.register(frame);

            // ================= PREVIOUS BUTTON SYMBOL =================

            ImageView symbol = new ImageView(context);

            int symbolSize = playerW / 8 * 3 / 4;
            RelativeLayout.LayoutParams lpSymbol = new RelativeLayout.LayoutParams(symbolSize, symbolSize);
            symbol.setLayoutParams(lpSymbol);
            lpSymbol.addRule(RelativeLayout.CENTER_IN_PARENT);

            symbol.setImageResource(R.drawable.previous);

            frame.addView(symbol, 0);
        }

        {

            int playW = playerW / 5;
            int playH = playerW / 6;

            HomeController.instance.musicPanel.getNextButtonView().removeAllViews();
            RelativeLayout nextBox = HomeController.instance.musicPanel.getNextButtonView();
            RelativeLayout.LayoutParams lpNextBox = new RelativeLayout.LayoutParams(playW, playH);
            nextBox.setLayoutParams(lpNextBox);
            lpNextBox.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lpNextBox.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            // Mirrors the previous box: +324 px for 1080, with play between the two.
            nextBox.setX(playerW * 30 / 100);
            nextBox.setY(-(playerH * 5 / 100));

            nextBox.setBackgroundColor(Color.TRANSPARENT);

            // ================= OUTLINE FRAME =================

            OutlineFrameView frame =
                    new OutlineFrameView(
                            playW,
                            playH,
                            context,
                            playerThemeColor
                    );

            RelativeLayout.LayoutParams lpFrame = new RelativeLayout.LayoutParams(
                    playW,
                    playH
            );

            frame.setLayoutParams(lpFrame);

            frame.setBackgroundColor(Color.TRANSPARENT);

            nextBox.addView(frame, 0);

            Launcher.widgetRegistry.register(frame);

            // ================= NEXT BUTTON SYMBOL =================

            ImageView symbol = new ImageView(context);

            int symbolSize = playerW / 8 * 3 / 4;
            RelativeLayout.LayoutParams lpSymbol = new RelativeLayout.LayoutParams(symbolSize, symbolSize);
            symbol.setLayoutParams(lpSymbol);
            lpSymbol.addRule(RelativeLayout.CENTER_IN_PARENT);

            symbol.setImageResource(R.drawable.next);

            frame.addView(symbol, 0);
        }


        //----------------------------------
        {
            // Example: playerW 1080 gives a 432 px square, at y 144 + margin and x 72 - margin /
            // 3.
            int albumW = playerW * 40 / 100;
            int albumH = playerW * 40 / 100;

            // Cleared so the old ring and image are dropped before the new ones are added.
            HomeController.instance.musicPanel.getAlbumButtonView().removeAllViews();
            RelativeLayout outerBox = HomeController.instance.musicPanel.getAlbumButtonView();
            RelativeLayout.LayoutParams outerBoxLP = new RelativeLayout.LayoutParams(albumW, albumH);
            outerBox.setLayoutParams(outerBoxLP);
            outerBoxLP.addRule(RelativeLayout.CENTER_HORIZONTAL);

            outerBox.setY(albumW / 3 + margin);
            outerBox.setX(albumW / 6 - (margin / 3));


            RingView album = new RingView(context);
            album.attached = false;
            album.colorHex = playerThemeColor;
            // When the size is zero, the ring's size, stroke and paint fields are left as they
            // were.
            if (albumW != 0 && albumH != 0) {
                // The ring thickness set just below is albumW / 37, e.g. 11 px for a 432 px ring.
                album.diameter = albumW;
                album.height = albumH;
                // ring thickness
                album.ringWidth = albumW / 37;
                (album.paint = new Paint(Paint.ANTI_ALIAS_FLAG)).setAntiAlias(true);
            }

            int ringSizePx = albumW;      // outer diameter

            RelativeLayout.LayoutParams lpRing = new RelativeLayout.LayoutParams(
                    ringSizePx,
                    ringSizePx
            );

            lpRing.addRule(RelativeLayout.CENTER_IN_PARENT);
            album.setLayoutParams(lpRing);

            album.setBackgroundColor(Color.TRANSPARENT);

            outerBox.addView(album);

            Launcher.widgetRegistry.register(album);

            // The image is 90% of the ring, e.g. 388 px, so the ring's edge stays visible around
            // it.
            int albumResolution = albumW * 90 / 100;

            ImageView albumImage = new ImageView(context);
            RelativeLayout.LayoutParams albumImageLP = new RelativeLayout.LayoutParams(albumResolution, albumResolution);

            albumImageLP.addRule(RelativeLayout.CENTER_IN_PARENT);

            albumImage.setLayoutParams(albumImageLP);
            // CENTER_CROP fills the square and trims the longer side of non-square art.
            albumImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            albumImage.setAdjustViewBounds(true);

            // The new image shows what the previous one showed: the current song's art or a
            // placeholder.
            albumImage.setImageDrawable(Launcher.albumArtView.getDrawable());

            album.addView(albumImage);
            // From here on Launcher.albumArtView is this view, so the next rebuild copies its
            // drawable in turn.
            Launcher.albumArtView = albumImage;
        }


        {

            // Example: playerW 1080 gives 540 - margin / 2 wide. playerH 1920 gives 274 high.
            int eqW = playerW / 2 - playerUnit / 2;
            int eqH = playerH / 7;

            // Clearing removes the previous bars view, so the box holds only one row of bars.
            HomeController.instance.musicPanel.getEqualizerView().removeAllViews();
            EqualizerView equalizerView = HomeController.instance.musicPanel.getEqualizerView();

            RelativeLayout.LayoutParams eqvlp = new RelativeLayout.LayoutParams(eqW, eqH);
            equalizerView.setLayoutParams(eqvlp);

            eqvlp.addRule(RelativeLayout.CENTER_VERTICAL);
            eqvlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            // Right-aligned, then pulled two margins in from the right edge.
            equalizerView.setX(-playerUnit * 2);
            equalizerView.setBackgroundColor(Color.TRANSPARENT);

            equalizerView.setY(0);

            Launcher.widgetRegistry.register(equalizerView);
            // playerContainer and playerView are static. They always point at the equalizer box
            // and bars of the most recently built page.
            playerContainer = equalizerView;
            // The area arguments equal the box size here. createPlayerView also stores the new
            // bars in playerView.
            equalizerView.addView(createPlayerView(context, eqW, eqH, eqW, eqH, playerThemeColor));
        }

        // Added last, so the player layer draws above the label and gauges.
        rootLayout.addView(playerLayout);

        // Long presses that reach the root itself go to a new LongClickMenuListener.
        rootLayout.setOnLongClickListener(new LongClickMenuListener());


        return rootLayout;


    }

}
