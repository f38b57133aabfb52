/*
 * Runs the launcher's home activity. It reads saved settings, sizes a layout relative to the
 * screen, and builds a four-page pager with custom tab icons. It also keeps two self-reposting
 * loops on the main thread: one refreshes date, weather and connectivity labels every ten seconds,
 * and one keeps the music panel in step every 100 ms. Playback uses one static MediaPlayer and a
 * static song list, which the fragments, the scan task and this class share through public static
 * fields; the track index, position, title and artist are written to SharedPreferences so they
 * outlive a restart. Settings screens raise change flags in the same preferences, and onResume
 * passes them to refresh, which rebuilds the activity through a guarded restart. A static table
 * maps package names and activity##package keys to app categories, and MusicScanTask queries the
 * media store off the main thread and hands its result to the song list on the main thread.
 */
package com.lw.revolutionarylauncher;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.core.WidgetRegistry;
import app.home.HomeController;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.AdView;
import com.lw.revolutionarylauncher.customviews.WallPaperView;
import com.lw.revolutionarylauncher.db.DataItem;
import com.lw.revolutionarylauncher.db.DatabaseHelper;
import com.lw.revolutionarylauncher.fragments.HomeFragment;
import com.lw.revolutionarylauncher.fragments.MenuFragment;
import com.lw.revolutionarylauncher.fragments.MusicFragment;
import com.lw.revolutionarylauncher.fragments.WeatherFragment;
import com.lw.revolutionarylauncher.music.AlbumArtDrawable;
import com.lw.revolutionarylauncher.music.LetterSideBar;
import com.lw.revolutionarylauncher.music.Song;
import com.lw.revolutionarylauncher.music.SongAdapter;
import com.lw.revolutionarylauncher.watcher.HomeWatcher;
import com.lw.revolutionarylauncher.watcher.OnHomePressedListener;
import com.lw.revolutionarylauncher.weather_activity.WeatherUpdater;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The activity is its own completion listener and seek-bar listener, so both the single
 * MediaPlayer and the progress bar report back here. Most state is static so that fragments and
 * helpers can reach it without holding a reference to this instance.
 */
public class Launcher extends AppCompatActivity implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Shared with MusicScanTask, which empties and refills this same list object rather than
     * replacing it. The adapter built on it and every later index lookup therefore see the new
     * songs.
     */
    public static ArrayList<Song> songList;
    /**
     * Index into songList of the current track. onCreate restores it from SONG_INDEX_KEY, it is
     * written back whenever it changes, and it is reset to 0 when it falls outside the list.
     */
    public static int currentTrackIndex;
    /**
     * Position in milliseconds within the current track. The progress loop stores it in
     * preferences each second, and playTrack and prepareTrack seek to it after loading a file.
     */
    public static long playbackPosition;
    /**
     * Six hex digits with no leading '#', for example the default 00FF00. Callers add '#', or an
     * alpha prefix such as '#33', before parsing it.
     */
    public static String themeColor;
    public static AlbumArtDrawable albumArtDrawable;
    public static WallPaperView wallPaperView;
    public static TextView emptyStateView;
    public static ListView songListView;
    public static RelativeLayout mainBackgroundLayout;
    public static RelativeLayout songListOverlay;
    public static MediaPlayer mediaPlayer;
    public static LetterSideBar sideLetterBar;
    public static SeekBar progressBar;
    public static ImageView playPauseButton;
    public static TextView durationText;
    public static TextView positionText;
    public static TextView titleText;
    public static TextView artistText;
    public static TextView albumText;
    public static ImageView albumArtView;
    static SongAdapter songAdapter;
    public static SharedPreferences preferences;
    /**
     * Pixel sizes fixed in onCreate. screenHeight leaves out the status bar when that bar is
     * shown. unitSize is one sixtieth of the width (18 on a 1080-pixel-wide screen) and is the
     * base unit for padding and divider widths.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static int unitSize;
    public static AdView adView;
    public static LinearLayout controlsLayout;
    public static Context appContext;
    public static Activity activity;
    public static ViewPager pager;
    public static TabLayout tabLayout;
    public static String statusBarColor;
    /**
     * Created in the static block, so it binds to the looper of the thread that loads this class.
     * progressUpdater reposts itself on this handler every second.
     */
    private static Handler progressHandler;
    private static Runnable progressUpdater;
    /**
     * Pager height is the usable height minus a tenth kept for the tab bar; with a usable height
     * of 1920 that is 1920 - 192 = 1728.
     */
    public static int pagerHeight;
    /**
     * Dock items read from the database in onCreate. openSlot matches their zero-based position
     * field.
     */
    public static List<DataItem> dataItems;
    /**
     * Set in onCreate so that static code such as reloadLauncher can reach the live activity.
     * After a recreate it points at the new instance.
     */
    public static Launcher instance;
    public static WidgetRegistry widgetRegistry;
    /**
     * Filled once in the static block. Keys are either bare package names or activity##package
     * pairs, and values are category names.
     */
    public static Map<String, String> categoryByPackage = new HashMap<>();
    /**
     * Drives clockUpdater on the main thread. onDestroy removes the pending tick.
     */
    Handler clockHandler = new Handler();
    final Runnable clockUpdater = new Runnable() {
        @Override
        public void run() {
            String todayDate = preferences.getString("TODAY_DATE", "33");
            // The stored date is written when the day changes, so this branch, weather update
            // included, runs once per new day.
            if (!todayDate.equals(LauncherUtils.getCurrentDate())) {
                preferences.edit().putString("TODAY_DATE", LauncherUtils.getCurrentDate()).apply();
                // Each label belongs to a fragment that may not have built its views yet, so each
                // is checked for null on its own before it is set.
                if (HomeFragment.dateText != null)
                {
                    HomeFragment.dateText.setText(LauncherUtils.getCurrentDate());
                }
                if (HomeFragment.dayText != null) {
                    HomeFragment.dayText.setText(LauncherUtils.getCurrentDay());
                }
                if (HomeFragment.monthText != null) {
                    HomeFragment.monthText.setText(LauncherUtils.getCurrentMonth());
                }
                if (HomeFragment.yearText != null) {
                    HomeFragment.yearText.setText(LauncherUtils.getCurrentYear());
                }
                if (WeatherFragment.dateText != null)
                {
                    WeatherFragment.dateText.setText(LauncherUtils.getCurrentDate());
                }
                if (WeatherFragment.dayText != null) {
                    WeatherFragment.dayText.setText(LauncherUtils.getCurrentDay());
                }
                if (WeatherFragment.monthText != null) {
                    WeatherFragment.monthText.setText(LauncherUtils.getCurrentMonth());
                }
                if (WeatherFragment.yearText != null) {
                    WeatherFragment.yearText.setText(LauncherUtils.getCurrentYear());
                }
                // Without a network the weather is not refreshed here. The new date is already
                // stored, so this branch does not run again until the date next changes.
                if (LauncherUtils.isNetworkAvailable(appContext)) {
                    WeatherUpdater.update();
                }
            }

            // The connectivity labels are rebuilt on every tick, not only when the date changes,
            // so they can lag a real change by up to ten seconds.
            if (HomeFragment.wifiText != null) {
                HomeFragment.wifiText.setText(appContext.getResources().getString(R.string.Wifi) + " " + LauncherUtils.getWifiStatus(appContext));
            }
            if (HomeFragment.bluetoothText != null) {
                HomeFragment.bluetoothText.setText(appContext.getResources().getString(R.string.Bluetooth) + " " + LauncherUtils.getBluetoothStatus(appContext));
            }
            if (HomeFragment.airplaneModeText != null) {
                HomeFragment.airplaneModeText.setText(appContext.getResources().getString(R.string.Aeroplane_Mode) + " " + LauncherUtils.getAirplaneModeStatus(appContext));
            }
            // widgetRegistry is created in onCreate before the first tick, but its settings panel
            // may not exist yet, hence the check.
            if (widgetRegistry.settingsPanel != null) {
                widgetRegistry.settingsPanel.refreshStatus();
            }
            // Reposting keeps the loop alive until onDestroy removes it. The very first run comes
            // from onCreate calling run directly.
            clockHandler.postDelayed(this, 10000L);
        }
    };
    /**
     * An instance field, so a recreated activity starts at false and can request its own restart.
     */
    boolean restartPosted;
    Handler playbackHandler = new Handler();
    final Runnable playbackUpdater = new Runnable() {
        @Override
        public void run() {
            // While a track plays and the song list overlay is hidden, the player view is swapped
            // for a freshly built one on every tick. While the overlay is visible the view is left
            // alone so the list is not disturbed.
            if (MusicFragment.playerContainer != null && MusicFragment.playerView != null && mediaPlayer.isPlaying()) {
                if (songListOverlay.getVisibility() == RelativeLayout.VISIBLE) {
                } else {
                    MusicFragment.playerContainer.removeView(MusicFragment.playerView);
                    // Size arguments for a 1080x1920 screen with unitSize 18: 540, 1920/7 = 274,
                    // 540, and 720 - 72 = 648.
                    MusicFragment.playerContainer.addView(MusicFragment.createPlayerView(appContext, screenWidth / 2, screenHeight / 7, screenWidth / 2, (screenHeight * 3) / 8 - unitSize * 4, themeColor));
                }
            }
            // Puts the pause icon back whenever the player is running, for example after playback
            // was started from outside the visible controls.
            if (mediaPlayer.isPlaying()) {
                if (playPauseButton != null && !playPauseButton.equals(R.drawable.pause_white)) {
                    playPauseButton.setImageResource(R.drawable.pause_white);
                }
            }
            // Repeats every 100 ms until onDestroy removes it.
            playbackHandler.postDelayed(this, 100L);
        }
    };
    /**
     * Loaded from assets in onCreate and handed out through getTypeface.
     */
    Typeface digitalFont;
    HomeWatcher homeWatcher;
    PlaylistPagerAdapter pagerAdapter;

    // Maps known activities ("activity##package") and packages to app categories
    static {
        // Each list string is split on '|' into activity##package keys that all get the same
        // category. The bare package names are added after each list, so a lookup by package alone
        // also succeeds.
        for (String entry : "com.android.dialer.DialtactsActivity##com.samsung.android.phone|com.oneplus.contacts.activities.OPDialtactsActivity##com.android.contacts|com.android.contacts.activities.TwelveKeyDialer##com.android.contacts|com.android.dialer.DialtactsActivity##com.android.dialer|com.oneplus.contacts.activities.OPDialtactsActivity##com.android.dialer|com.android.dialer.TwelveKeyDialer##com.android.dialer|com.android.contacts.activities.DialtactsActivity##com.lewa.PIM|com.android.dialer.DialtactsActivity##com.android.contacts"
                .split("\\|")) {
            categoryByPackage.put(entry, "phone");
        }
        categoryByPackage.put("com.samsung.android.phone", "phone");
        categoryByPackage.put("com.android.contacts", "phone");
        categoryByPackage.put("com.android.dialer", "phone");
        categoryByPackage.put("com.lewa.PIM", "phone");
        categoryByPackage.put("com.samsung.android.contacts", "phone");
        for (String entry : "com.android.contacts.activities.PeopleActivity##com.samsung.android.contacts|com.android.contacts.activities.PeopleActivity##com.android.contacts|com.oneplus.contacts.activities.OPPeopleActivity##com.android.contacts|com.android.contacts.activities.PeopleActivity##com.android.dialer|com.android.contacts.DialtactsContactsEntryActivity##com.android.contacts|com.android.contacts.activities.ContactsEntryActivity##com.lewa.PIM"
                .split("\\|")) {
            categoryByPackage.put(entry, "contacts");
        }
        for (String entry : "com.android.mms.ui.ConversationComposer##com.samsung.android.messaging|com.android.mms.ui.MmsTabActivity##com.android.mms|com.android.messaging.ui.conversationlist.ConversationListActivity##com.android.messaging|com.android.mms.ui.ConversationList##com.android.mms|com.android.mms.ui.ConversationList##com.android.dialer|com.android.mms.ui.BootActivity##com.android.mms|com.android.contacts.activities.MessageActivity##com.lewa.PIM|com.android.mms.ui.ConversationComposer##com.android.mms"
                .split("\\|")) {
            categoryByPackage.put(entry, "messaging");
        }
        categoryByPackage.put("com.samsung.android.messaging", "messaging");
        categoryByPackage.put("com.android.mms", "messaging");
        categoryByPackage.put("com.android.messaging", "messaging");
        for (String entry : "com.sec.android.app.popupcalculator.Calculator##com.sec.android.app.popupcalculator|com.miui.calculator.cal.CalculatorActivity##com.miui.calculator|com.android.calculator2.Calculator##com.android.calculator2|com.oneplus.calculator.Calculator##com.oneplus.calculator|com.android.bbkcalculator.Calculator##com.android.bbkcalculator|com.android.calculator2.Calculator##com.google.android.calculator"
                .split("\\|")) {
            categoryByPackage.put(entry, "calculator");
        }
        categoryByPackage.put("com.sec.android.app.popupcalculator", "calculator");
        categoryByPackage.put("com.miui.calculator", "calculator");
        categoryByPackage.put("com.android.calculator2", "calculator");
        categoryByPackage.put("com.oneplus.calculator", "calculator");
        categoryByPackage.put("com.android.bbkcalculator", "calculator");
        categoryByPackage.put("com.google.android.calculator", "calculator");
        for (String entry : "com.sec.android.app.camera.Camera##com.sec.android.app.camera|com.android.camera.Camera##com.android.camera|com.android.camera.CameraLauncher##com.cyngn.cameranext|com.oneplus.camera.OPCameraActivity##com.oneplus.camera|com.huawei.camera##com.huawei.camera|com.android.camera.CameraLauncher##com.android.gallery3d|com.android.camera.CameraActivity##com.android.camera|com.android.camera.CameraLauncher##com.lewa.gallery3d|com.motorola.camera.Camera##com.motorola.camera"
                .split("\\|")) {
            categoryByPackage.put(entry, "camera");
        }
        categoryByPackage.put("com.sec.android.app.camera", "camera");
        categoryByPackage.put("com.android.camera", "camera");
        categoryByPackage.put("com.cyngn.cameranext", "camera");
        categoryByPackage.put("com.oneplus.camera", "camera");
        categoryByPackage.put("com.huawei.camera", "camera");
        // A later put on the same key overwrites the earlier value. com.android.gallery3d is
        // stored as camera here and replaced by gallery further down, so its final category is
        // gallery.
        categoryByPackage.put("com.android.gallery3d", "camera");
        categoryByPackage.put("com.lewa.gallery3d", "camera");
        categoryByPackage.put("com.motorola.camera", "camera");
        for (String entry : "com.android.calendar.AllInOneActivity##com.samsung.android.calendar|com.android.calendar.homepage.AllInOneActivity##com.android.calendar|com.android.calendar.AllInOneActivity##com.boxer.calendar|com.android.calendar.AllInOneActivity##com.google.android.calendar|com.android.calendar.AllInOneActivity##com.android.calendar|com.bbk.calendar.Launcher##com.bbk.calendar"
                .split("\\|")) {
            categoryByPackage.put(entry, "calendar");
        }
        categoryByPackage.put("com.samsung.android.calendar", "calendar");
        categoryByPackage.put("com.android.calendar", "calendar");
        categoryByPackage.put("com.boxer.calendar", "calendar");
        categoryByPackage.put("com.google.android.calendar", "calendar");
        categoryByPackage.put("com.bbk.calendar", "calendar");
        for (String entry : "com.sec.android.app.clockpackage.ClockPackage##com.sec.android.app.clockpackage|com.android.deskclock.DeskClockTabActivity##com.android.deskclock|com.android.deskclock.DeskClock##com.android.deskclock|com.oneplus.deskclock.DeskClock##com.oneplus.deskclock|com.android.deskclock.AlarmsMainActivity##com.android.deskclock|com.android.BBKClock.Timer##com.android.BBKClock|com.android.deskclock.DeskClockMainActivity##com.android.deskclock|com.android.deskclock.DeskClock##com.google.android.deskclock"
                .split("\\|")) {
            categoryByPackage.put(entry, "clock");
        }
        categoryByPackage.put("com.sec.android.app.clockpackage", "clock");
        categoryByPackage.put("com.android.deskclock", "clock");
        categoryByPackage.put("com.oneplus.deskclock", "clock");
        categoryByPackage.put("com.android.BBKClock", "clock");
        categoryByPackage.put("com.google.android.deskclock", "clock");
        // This list holds one key twice; the second put stores the same value and leaves the map
        // unchanged.
        for (String entry : "com.android.music.activitymanagement.TopLevelActivity##com.google.android.music|com.miui.player.ui.MusicBrowserActivity##com.miui.player|com.android.music.activitymanagement.TopLevelActivity##com.google.android.music|net.oneplus.music.activity.Launcher##net.oneplus.music|com.android.mediacenter.PageActivity##com.android.mediacenter|com.android.bbkmusic.WidgetToTrackActivity##com.android.bbkmusic|com.lewa.player.ui.outer.MusicMainEntryActivity##com.lewa.player|com.sec.android.mimage.sstudio.StudioActivity##com.sec.android.mimage.sstudio"
                .split("\\|")) {
            categoryByPackage.put(entry, "music");
        }
        categoryByPackage.put("com.google.android.music", "music");
        categoryByPackage.put("com.miui.player", "music");
        categoryByPackage.put("net.oneplus.music", "music");
        categoryByPackage.put("com.android.mediacenter", "music");
        categoryByPackage.put("com.android.bbkmusic", "music");
        categoryByPackage.put("com.lewa.player", "music");
        categoryByPackage.put("com.sec.android.mimage.sstudio", "music");
        for (String entry : "com.sec.android.gallery3d.app.GalleryOpaqueActivity##com.sec.android.gallery3d|com.miui.gallery.activity.HomePageActivity##com.miui.gallery|com.cyngn.gallerynext.app.GalleryActivity##com.cyngn.gallerynext|com.oneplus.gallery.OPGalleryActivity##com.oneplus.gallery|com.huawei.gallery.app.GalleryActivity##com.android.gallery3d|com.android.gallery3d.app.GalleryActivity##com.android.gallery3d|com.android.gallery3d.vivo.GalleryTabActivity##com.vivo.gallery|com.android.gallery3d.app.LewaGalleryActivity##com.lewa.gallery3d|com.android.gallery3d.app.GalleryActivity##com.motorola.MotGallery2"
                .split("\\|")) {
            categoryByPackage.put(entry, "gallery");
        }
        categoryByPackage.put("com.sec.android.gallery3d", "gallery");
        categoryByPackage.put("com.miui.gallery", "gallery");
        categoryByPackage.put("com.cyngn.gallerynext", "gallery");
        categoryByPackage.put("com.oneplus.gallery", "gallery");
        categoryByPackage.put("com.android.gallery3d", "gallery");
        categoryByPackage.put("com.vivo.gallery", "gallery");
        categoryByPackage.put("com.lewa.gallery3d", "gallery");
        categoryByPackage.put("com.motorola.MotGallery2", "gallery");
        for (String entry : "com.android.settings.Settings##com.android.settings|com.android.settings.MainSettings##com.android.settings|com.android.settings.SettingsActivity##com.android.settings|com.android.settings.LewaSettings##com.android.settings|com.android.settings.GridSettings##com.android.settings"
                .split("\\|")) {
            categoryByPackage.put(entry, "settings");
        }
        categoryByPackage.put("com.android.settings", "settings");
        for (String entry : "com.samsung.android.email.ui.activity.MessageListXL##com.samsung.android.email.provider|com.android.email.activity.Welcome##com.android.email|com.boxer.email.activity.Welcome##com.boxer.email|com.google.android.gm.ConversationListActivityGmail##com.google.android.gm|com.vivo.email.activity.Welcome##com.vivo.email"
                .split("\\|")) {
            categoryByPackage.put(entry, "mail");
        }
        categoryByPackage.put("com.samsung.android.email.provider", "mail");
        categoryByPackage.put("com.android.email", "mail");
        categoryByPackage.put("com.boxer.email", "mail");
        categoryByPackage.put("com.google.android.gm", "mail");
        categoryByPackage.put("com.vivo.email", "mail");
        for (String entry : "com.android.browser.BrowserActivity##com.android.browser|com.android.browser.BrowserLauncher##com.cyngn.browser|com.appsgeyser.multiTabApp.MainNavigationActivity##com.wIndianBrowser_4974621|com.google.android.apps.chrome.Main##com.android.browser|com.vivo.browser.BrowserActivity##com.vivo.browser"
                .split("\\|")) {
            categoryByPackage.put(entry, "browser");
        }
        categoryByPackage.put("com.android.browser", "browser");
        categoryByPackage.put("com.cyngn.browser", "browser");
        categoryByPackage.put("com.vivo.browser", "browser");
        for (String entry : "com.sec.android.app.myfiles.common.Launcher##com.sec.android.app.myfiles|com.android.fileexplorer.FileExplorerTabActivity##com.android.fileexplorer|com.cyanogenmod.filemanager.activities.NavigationActivity##com.cyanogenmod.filemanager|com.android.documentsui.LauncherActivity##com.android.documentsui|com.oneplus.filemanager.HomePageActivity##com.oneplus.filemanager|com.huawei.hidisk.filemanager.FileManager##com.huawei.hidisk|com.mediatek.filemanager.FileManagerOperationActivity##com.mediatek.filemanager|com.android.filemanager.FileManagerActivity##com.android.filemanager|com.lewa.filemanager.FileManagerMainActivity##com.lewa.filemanager|com.nimblesoft.filemanager.FileExplorerTabActivity##com.nimblesoft.filemanager|com.sec.android.app.myfiles.Launcher##com.sec.android.app.myfiles"
                .split("\\|")) {
            categoryByPackage.put(entry, "file_manager");
        }
        categoryByPackage.put("com.sec.android.app.myfiles", "file_manager");
        categoryByPackage.put("com.android.fileexplorer", "file_manager");
        categoryByPackage.put("com.cyanogenmod.filemanager", "file_manager");
        categoryByPackage.put("com.android.documentsui", "file_manager");
        categoryByPackage.put("com.oneplus.filemanager", "file_manager");
        categoryByPackage.put("com.huawei.hidisk", "file_manager");
        categoryByPackage.put("com.mediatek.filemanager", "file_manager");
        categoryByPackage.put("com.android.filemanager", "file_manager");
        categoryByPackage.put("com.lewa.filemanager", "file_manager");
        categoryByPackage.put("com.nimblesoft.filemanager", "file_manager");
        for (String entry : "com.android.providers.downloads.ui.DownloadList##com.android.providers.downloads.ui|com.android.providers.downloads.ui.DownloadPagerActivity##com.lewa.providers.downloads.ui"
                .split("\\|")) {
            categoryByPackage.put(entry, "downloads");
        }
        categoryByPackage.put("com.android.providers.downloads.ui", "downloads");
        categoryByPackage.put("com.lewa.providers.downloads.ui", "downloads");
        // These two keys use underscores in place of dots and are stored under a category of their
        // own.
        categoryByPackage.put("com_uc_browser_en", "uc_browser");
        categoryByPackage.put("com_ucmobile_intl", "uc_browser");
        // Starting values used until onCreate reads the saved index and position.
        currentTrackIndex = 0;
        playbackPosition = 0L;
        progressHandler = new Handler();
        // The progress loop. Each second it shows the duration and position, moves the bar and
        // saves the position. It stops rescheduling itself once no player exists.
        progressUpdater = new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    // MediaPlayer reports both the duration and the position in milliseconds.
                    long duration = mediaPlayer.getDuration();
                    long currentPosition = mediaPlayer.getCurrentPosition();
                    durationText.setText(LauncherUtils.formatTime(duration));
                    // At the exact end the saved position drops to 0, so a later load starts the
                    // track from its beginning rather than at its end.
                    if (duration == currentPosition) {
                        playbackPosition = 0L;
                    } else {
                        playbackPosition = currentPosition;
                    }
                    positionText.setText(LauncherUtils.formatTime(playbackPosition));
                    // The bar's maximum is 100 (set in onCreate), so the helper's result is
                    // applied on that scale.
                    int progress = LauncherUtils.getProgressPercentage(playbackPosition, duration);
                    progressBar.setProgress(progress);
                    // Saved every second so that a restart, pausePlayback or prepareTrack resumes
                    // close to where playback stopped.
                    preferences.edit().putInt(Constants.SONG_POSITION_KEY, (int) playbackPosition).apply();
                    // onStartTrackingTouch removes this pending run while the user drags the
                    // thumb, and schedulePositionUpdate starts the loop again.
                    progressHandler.postDelayed(this, 1000L);
                }
            }
        };
    }

    /**
     * Setup order matters. Preferences must exist before initAds and the first-run checks read
     * them, the screen sizes must exist before any layout parameters are built, and tabs must
     * exist before their icons are set.
     */
    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_launcher);
        // The static context, activity and instance fields are overwritten on every creation, so
        // they point at the newest activity.
        appContext = this;
        activity = this;
        instance = this;
        widgetRegistry = new WidgetRegistry();

        // The private preferences file shared by every class that reads the static preferences
        // field.
        preferences = appContext.getSharedPreferences("com.lw.revolutionarylauncher", MODE_PRIVATE);

        digitalFont = Typeface.createFromAsset(appContext.getAssets(), "fonts/digital-7.ttf");

        screenWidth = getResources().getDisplayMetrics().widthPixels;

        unitSize = screenWidth / 60;

        mainBackgroundLayout = (RelativeLayout) findViewById(R.id.mainBackGround);



        initAds();
        // Dock items are read once per creation, and openSlot works on this snapshot.
        loadDataList();

        // Runs on the first launch, and again whenever the installed version code is higher than
        // the stored one. It resets the ad, rating, status-bar and colour settings to their
        // defaults and records the new version code, so the reset happens once per upgrade.
        if (preferences.getBoolean("IS_FIRST_TIME_INITIALIZATION", true) ||
                LauncherUtils.getVersionCode(this) > preferences.getInt("APP_STORE_VERSION_CODE", 1)) {
            preferences.edit().putBoolean("IS_FIRST_TIME_INITIALIZATION", false).apply();
            preferences.edit().putInt("ADS_COUNT_VALUE_KEY", 1).apply();
            preferences.edit().putBoolean("IS_RATING_DONE", false).apply();
            preferences.edit().putInt("APP_RATER_RUNNING_INDEX", 1).apply();
            preferences.edit().putInt("APP_RATER_TARGET_INDEX", 4).apply();
            preferences.edit().putInt("APP_STORE_VERSION_CODE", LauncherUtils.getVersionCode(this)).apply();
            preferences.edit().putBoolean("IS_STATUS_BAR_VISIBLE", false).apply();
            preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED", false).apply();
            preferences.edit().putString(Constants.BACKGROUND_COLOR_KEY, "#000000").apply();
            // Colours are stored without '#'; every reader adds it before parsing.
            preferences.edit().putString("RUNNING_THEME_COLOR", "00FF00").apply();
            preferences.edit().putString("RUNNING_STATUS_BAR_COLOR", "000000").apply();
        }

        themeColor = preferences.getString("RUNNING_THEME_COLOR", "00FF00");
        statusBarColor = preferences.getString("RUNNING_STATUS_BAR_COLOR", "000000");

        // With the status bar hidden (the default written above), the window goes full screen and
        // the whole display height is usable. Otherwise the status bar height is subtracted first.
        // In both cases a tenth of the height is kept for the tab bar.
        if (!preferences.getBoolean("IS_STATUS_BAR_VISIBLE", true)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            screenHeight = getResources().getDisplayMetrics().heightPixels;
            pagerHeight = screenHeight - (screenHeight / 10);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            screenHeight = getResources().getDisplayMetrics().heightPixels - LauncherUtils.getStatusBarHeight(appContext);
            pagerHeight = screenHeight - (screenHeight / 10);
        }
        if (preferences.getBoolean("IS_STATUS_BAR_VISIBLE", true)) {
            // Window.setStatusBarColor exists only from Lollipop on, so older devices keep the
            // system bar colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.parseColor("#" + statusBarColor));
            }
        }
        // A fresh empty list each creation. MusicScanTask fills it later, and until then the index
        // restored below may point past its end.
        songList = new ArrayList<Song>();
        currentTrackIndex = preferences.getInt(Constants.SONG_INDEX_KEY, 0);
        playbackPosition = preferences.getInt(Constants.SONG_POSITION_KEY, 0);
        // The player is static and outlives a recreate, so it is created and given a completion
        // listener only once per process.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
        }
        View seekBarLayout;
        LayoutInflater layoutInflater = (LayoutInflater) appContext.getSystemService(LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            // Inflated with no parent, so the seek bar's layout parameters are set explicitly
            // below.
            seekBarLayout = layoutInflater.inflate(R.layout.seekbar_layout, null);
        } else {
            seekBarLayout = null;
        }
        progressBar = (SeekBar) (seekBarLayout != null ? seekBarLayout.findViewById(R.id.songProgressBar) : null);
        // Weight 1 lets the bar take the remaining width in a horizontal LinearLayout.
        LinearLayout.LayoutParams seekParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        progressBar.setLayoutParams(seekParams);
        progressBar.setOnSeekBarChangeListener(this);
        progressBar.setProgress(0);
        // Progress is kept as a share out of 100, and computeSeekPosition turns it back into
        // milliseconds.
        progressBar.setMax(100);
        // Builds the shared music panel, which takes progressBar, before the pages exist.
        new HomeController(this);
        pager = (ViewPager) findViewById(R.id.pager);
        RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, pagerHeight);
        pager.setLayoutParams(pagerParams);
        pagerAdapter = new PlaylistPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
        RelativeLayout tabBackLayout = (RelativeLayout) findViewById(R.id.tab_back_layout);
        // The strip behind the tabs is a eleventh of the height. The 33 alpha prefix gives about
        // 20% opacity, so the theme colour shows faintly.
        RelativeLayout.LayoutParams tabBackLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight / 11);
        tabBackLayout.setLayoutParams(tabBackLayoutParams);
        tabBackLayout.setBackgroundColor(Color.parseColor("#33" + themeColor));
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBarLay);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        AppBarLayout.LayoutParams tabLayoutParams = new AppBarLayout.LayoutParams(screenWidth, screenHeight / 10);
        tabLayout.setLayoutParams(tabLayoutParams);
        tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT);
        tabLayout.setSelectedTabIndicatorHeight(0);
        // setupWithViewPager creates one tab per adapter page. This has to happen before
        // setupTabIcons looks the tabs up by index.
        tabLayout.setupWithViewPager(pager);
        setupTabIcons(appContext);
        wallPaperView = (WallPaperView) findViewById(R.id.baseLayout);
        // Wallpaper style 3 is used until the user picks one, and the theme colour tints it.
        int wallPaperId = preferences.getInt("SELECTED_WALLPAPER", 3);
        wallPaperView.setStyle(wallPaperId, themeColor);
        applyLanguage();
        setupStatusDialog();
        setupSettingsDialog();
        // Called directly so the first tick runs now; each run then reposts itself.
        clockUpdater.run();
        // Same pattern for the 100 ms playback loop.
        playbackUpdater.run();
    }

    /**
     * Builds one custom view per tab from the custom_tab layout: four equal cells, each a quarter
     * of the width and a tenth of the height. Each cell holds an icon, and the first three also
     * get a white divider. The cell of the selected page is filled with the theme colour and the
     * others are transparent.
     */
    private void setupTabIcons(Context context) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_tab, null, false);
        LinearLayout mainLayoutSmallTabs = (LinearLayout) view.findViewById(R.id.mainLayoutTab);
        LinearLayout.LayoutParams mainTabLayoutParams = new LinearLayout.LayoutParams((screenWidth), (screenHeight / 10));
        mainLayoutSmallTabs.setOrientation(LinearLayout.HORIZONTAL);
        mainLayoutSmallTabs.setLayoutParams(mainTabLayoutParams);
        final LinearLayout firstSmallLayout = (LinearLayout) view.findViewById(R.id.ll1);
        final LinearLayout.LayoutParams ll_tabLayoutParams = new LinearLayout.LayoutParams((screenWidth / 4), (screenHeight / 10));
        firstSmallLayout.setLayoutParams(ll_tabLayoutParams);
        firstSmallLayout.setGravity(Gravity.CENTER);
        firstSmallLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The home cell starts highlighted to match setCurrentItem(0) in onCreate.
        firstSmallLayout.setBackgroundColor(Color.parseColor("#" + themeColor));
        int imagePadding = unitSize / 2;
        ImageView firstSmallTabIcon = new ImageView(context);
        // Icons are a fourteenth of the height tall and padded by half a unit on every side.
        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (screenHeight / 14));
        firstSmallTabIcon.setLayoutParams(iconLayoutParams);
        firstSmallTabIcon.setImageResource(R.drawable.home);
        firstSmallTabIcon.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
        firstSmallLayout.addView(firstSmallTabIcon);
        LinearLayout dividerLine = new LinearLayout(context);
        // Dividers are one sixth of a unit wide (3 px when unitSize is 18) and a eleventh of the
        // height tall.
        LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(unitSize / 6, (screenHeight / 11));
        dividerLine.setLayoutParams(dividerLayoutParams);
        // With a 1920-pixel height this is -(192 - 174) / 2 = -9.
        dividerLine.setY(-((screenHeight / 10) - ((screenHeight / 11))) / 2);
        dividerLine.setBackgroundColor(Color.WHITE);
        firstSmallLayout.addView(dividerLine);
        final LinearLayout secondSmallLayout = (LinearLayout) view.findViewById(R.id.ll2);
        secondSmallLayout.setLayoutParams(ll_tabLayoutParams);
        secondSmallLayout.setGravity(Gravity.CENTER);
        secondSmallLayout.setBackgroundColor(Color.TRANSPARENT);
        ImageView secondSmallTabIcon = new ImageView(context);
        secondSmallTabIcon.setLayoutParams(iconLayoutParams);
        secondSmallTabIcon.setImageResource(R.drawable.cloud_white);
        secondSmallTabIcon.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
        secondSmallLayout.addView(secondSmallTabIcon);
        LinearLayout dividerLine2 = new LinearLayout(context);
        dividerLine2.setLayoutParams(dividerLayoutParams);
        dividerLine2.setY(-((screenHeight / 10) - ((screenHeight / 11))) / 2);
        dividerLine2.setBackgroundColor(Color.WHITE);
        secondSmallLayout.addView(dividerLine2);
        final LinearLayout thirdSmallLayout = (LinearLayout) view.findViewById(R.id.ll3);
        thirdSmallLayout.setLayoutParams(ll_tabLayoutParams);
        thirdSmallLayout.setGravity(Gravity.CENTER);
        thirdSmallLayout.setBackgroundColor(Color.TRANSPARENT);
        ImageView thirdSmallTabIcon = new ImageView(context);
        thirdSmallTabIcon.setLayoutParams(iconLayoutParams);
        thirdSmallTabIcon.setImageResource(R.drawable.music_node);
        thirdSmallTabIcon.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
        thirdSmallLayout.addView(thirdSmallTabIcon);
        LinearLayout dividerLine3 = new LinearLayout(context);
        dividerLine3.setLayoutParams(dividerLayoutParams);
        dividerLine3.setY(-((screenHeight / 10) - ((screenHeight / 11))) / 2);
        dividerLine3.setBackgroundColor(Color.WHITE);
        thirdSmallLayout.addView(dividerLine3);
        final LinearLayout fourthSmallLayout = (LinearLayout) view.findViewById(R.id.ll4);
        fourthSmallLayout.setLayoutParams(ll_tabLayoutParams);
        fourthSmallLayout.setGravity(Gravity.CENTER);
        fourthSmallLayout.setBackgroundColor(Color.TRANSPARENT);
        ImageView fourthSmallTabIcon = new ImageView(context);
        fourthSmallTabIcon.setLayoutParams(iconLayoutParams);
        fourthSmallTabIcon.setImageResource(R.drawable.menu_white);
        fourthSmallTabIcon.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
        fourthSmallLayout.addView(fourthSmallTabIcon);
        // getTabAt assumes the four tabs that PlaylistPagerAdapter's count of four produced in
        // setupWithViewPager.
        tabLayout.getTabAt(0).setCustomView(firstSmallLayout);
        tabLayout.getTabAt(1).setCustomView(secondSmallLayout);
        tabLayout.getTabAt(2).setCustomView(thirdSmallLayout);
        tabLayout.getTabAt(3).setCustomView(fourthSmallLayout);
        // Repaints the cell backgrounds on every page change, so the highlight follows swipes as
        // well as taps on a tab.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each branch colours exactly one cell and clears the other three.
                if (position == 0) {
                    secondSmallLayout.setBackgroundColor(Color.TRANSPARENT);
                    firstSmallLayout.setBackgroundColor(Color.parseColor("#" + themeColor));
                    thirdSmallLayout.setBackgroundColor(Color.TRANSPARENT);
                    fourthSmallLayout.setBackgroundColor(Color.TRANSPARENT);
                }
                if (position == 1) {
                    firstSmallLayout.setBackgroundColor(Color.TRANSPARENT);
                    secondSmallLayout.setBackgroundColor(Color.parseColor("#" + themeColor));
                    thirdSmallLayout.setBackgroundColor(Color.TRANSPARENT);
                    fourthSmallLayout.setBackgroundColor(Color.TRANSPARENT);
                }
                if (position == 2) {
                    firstSmallLayout.setBackgroundColor(Color.TRANSPARENT);
                    secondSmallLayout.setBackgroundColor(Color.TRANSPARENT);
                    thirdSmallLayout.setBackgroundColor(Color.parseColor("#" + themeColor));
                    fourthSmallLayout.setBackgroundColor(Color.TRANSPARENT);
                }
                if (position == 3) {
                    firstSmallLayout.setBackgroundColor(Color.TRANSPARENT);
                    secondSmallLayout.setBackgroundColor(Color.TRANSPARENT);
                    thirdSmallLayout.setBackgroundColor(Color.TRANSPARENT);
                    fourthSmallLayout.setBackgroundColor(Color.parseColor("#" + themeColor));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The flag is written as true just before it is read, so the initialisation branch runs on
     * every creation.
     */
    private void initAds() {
        preferences.edit().putBoolean("SHOW_ADDS", true).apply();
        if (preferences.getBoolean("SHOW_ADDS", false)) {
            MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
            LauncherUtils.prepareAds(appContext);
        }
    }

    /**
     * Schedules one recreate of this activity.
     */
    private void restartActivity() {
        // Several pending settings ask for a restart in one refresh; this activity is rebuilt once.
        if (restartPosted) {
            return;
        }
        restartPosted = true;
        // Posting, even with a 1 ms delay, lets the current callback (onResume or a back press)
        // finish before recreate tears the activity down.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Launcher.this.recreate();
            }
        }, 1L);
    }

    /**
     * Does nothing until a language code has been stored. The two Chinese codes written in
     * resource-qualifier style map to the predefined locales; any other code is used as a plain
     * language code.
     */
    public void applyLanguage() {
        if (!preferences.getString("LANGUAGE_CODE", "NOT_FOUND").equals("NOT_FOUND")) {
            Locale locale;
            String localCode = preferences.getString("LANGUAGE_CODE", "NOT_FOUND");
            Resources resources = getBaseContext().getResources();
            Configuration configuration = new Configuration();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            locale = new Locale(localCode);
            if (localCode.equals("zh-rTW")) {
                locale = Locale.TRADITIONAL_CHINESE;
            } else if (localCode.equals("zh-rCN")) {
                locale = Locale.SIMPLIFIED_CHINESE;
            }
            // Changes the process-wide default locale as well as the base context's resources.
            Locale.setDefault(locale);
            configuration.locale = locale;
            resources.updateConfiguration(configuration, displayMetrics);
        }
    }

    /**
     * Opens the database only for as long as it takes to read the items, then closes it.
     */
    private void loadDataList() {
        DatabaseHelper appRepo = new DatabaseHelper(appContext);
        appRepo.open();
        dataItems = appRepo.getItems();
        appRepo.close();
    }

    /**
     * Tapping anywhere on this overlay closes it. If the status-bar flag is set, or was never
     * written, the flag is cleared and the activity is recreated directly, which goes around the
     * restartPosted guard.
     */
    private void setupStatusDialog() {
        Constants.launcherDialogLayout = (RelativeLayout) findViewById(R.id.launcherActivityDialogLayout);
        Constants.launcherDialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getBoolean("IS_STATUS_BAR_CHANGED", true)) {
                    preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED", false).apply();
                    activity.recreate();
                }
                Constants.launcherDialogLayout.setVisibility(View.GONE);
            }
        });
        // Both overlays start hidden; other code shows them.
        Constants.launcherDialogLayout.setVisibility(View.GONE);
    }

    private void setupSettingsDialog() {
        Constants.settingsDialogLayout = (RelativeLayout) findViewById(R.id.settingsDialogLayout);
        Constants.settingsDialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constants.settingsDialogLayout.setVisibility(View.GONE);
            }
        });
        Constants.settingsDialogLayout.setVisibility(View.GONE);
    }

    /**
     * A new watcher is created on each start and paired with stopWatch in onStop. A home press
     * brings the pager back to the first page, and a long press does nothing.
     */
    @Override
    protected void onStart() {
        super.onStart();
        homeWatcher = new HomeWatcher(this);
        homeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                if (pager != null) {
                    if (pager.getCurrentItem() != 0) {
                        pager.setCurrentItem(0);
                    }
                }
            }

            @Override
            public void onHomeLongPressed() {

            }
        });
        homeWatcher.startWatch();
        // Passing zero for both animations turns off the transition when returning to the
        // launcher.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        homeWatcher.stopWatch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loops started in onCreate end with this activity, so a recreated one runs only its
        // own.
        clockHandler.removeCallbacks(clockUpdater);
        playbackHandler.removeCallbacks(playbackUpdater);
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Helpers and the theme colour are refreshed first; refresh may then schedule a restart.
        LauncherUtils.refresh(appContext);
        LauncherUtils.applyThemeColor(appContext, themeColor);
        refresh();
    }

    /**
     * Applies pending settings: restarts when a setting changed (or was never written).
     */
    public void refresh() {
        // Each flag is cleared before the restart is requested, so the rebuilt activity's onResume
        // does not restart it again. A flag that was never written reads as true, so the first
        // resume after install restarts once.
        if (preferences.getBoolean("IS_WALLPAPER_CHANGED", true)) {
            preferences.edit().putBoolean("IS_WALLPAPER_CHANGED", false).apply();
            restartActivity();
        }
        // A set status-bar flag always ends in a restart, whatever the two nested flags say; the
        // nested checks only clear one of them. For example, status false, language false and
        // theme true clears the theme flag and restarts.
        if (preferences.getBoolean("IS_STATUS_BAR_CHANGED", true)) {
            preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED", false).apply();
            if (preferences.getBoolean("IS_LANGUAGE_CHANGED", true)) {
                preferences.edit().putBoolean("IS_LANGUAGE_CHANGED", false).apply();
                restartActivity();
            } else if (preferences.getBoolean("IS_THEME_COLOR_CHANGED", true)) {
                preferences.edit().putBoolean("IS_THEME_COLOR_CHANGED", false).apply();
                restartActivity();
            } else {
                restartActivity();
            }
        } else if (preferences.getBoolean("IS_LANGUAGE_CHANGED", true)) {
            preferences.edit().putBoolean("IS_LANGUAGE_CHANGED", false).apply();
            restartActivity();
        } else if (preferences.getBoolean("IS_THEME_COLOR_CHANGED", true)) {
            preferences.edit().putBoolean("IS_THEME_COLOR_CHANGED", false).apply();
            restartActivity();
        }
    }

    public Typeface getTypeface() {
        return digitalFont;
    }

    /**
     * A static entry point for other classes. It goes through restartActivity, so it shares the
     * single-restart guard; instance must already have been set by onCreate.
     */
    public static void reloadLauncher() {
        instance.restartActivity();
    }

    /**
     * Starts the home item in dock slot n - 1, if there is one.
     */
    public void openSlot(int n) {
        // n is one-based and positions are zero-based, so openSlot(3) starts the item stored at
        // position 2. Only the first match is tried, and with no match nothing happens.
        for (DataItem item : dataItems) {
            if (item.position == n - 1) {
                try {
                    // An explicit component built from the item's package and activity names.
                    // NEW_TASK starts it in a task of its own; if the start fails, the error is
                    // logged and the method returns.
                    startActivity(new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName(item.packageName, item.activityName))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }

    /**
     * Forwards to openSlot with the same one-based slot number.
     */
    public void launchMode(int n) {
        openSlot(n);
    }

    public static void onWidgetLongPress() {
        // Page 3 is the menu page in PlaylistPagerAdapter.
        pager.setCurrentItem(3);
    }

    /**
     * Back never finishes the launcher. It first brings back the player view and closes the song
     * list, then closes the open dialog layer, and otherwise sends the pager back to the home page
     * unless the music page is showing.
     */
    @Override
    public void onBackPressed() {
        if (MusicFragment.playerView != null) {
            if (MusicFragment.playerView.getVisibility() == RelativeLayout.GONE) {
                MusicFragment.playerView.setVisibility(RelativeLayout.VISIBLE);
            }
        }
        if (songListOverlay != null && songListOverlay.getVisibility() == RelativeLayout.VISIBLE) {
            songListOverlay.setVisibility(RelativeLayout.GONE);
        }
        if (songListOverlay != null && songListOverlay.getVisibility() == RelativeLayout.VISIBLE) {
            songListOverlay.setVisibility(RelativeLayout.GONE);
        } else if (Constants.launcherDialogLayout != null && Constants.launcherDialogLayout.getVisibility() == RelativeLayout.VISIBLE) {
            // With both overlays open, only the settings layer closes, leaving the launcher dialog
            // for the next back press.
            if (Constants.settingsDialogLayout != null && Constants.settingsDialogLayout.getVisibility() == RelativeLayout.VISIBLE) {
                Constants.settingsDialogLayout.setVisibility(RelativeLayout.GONE);
                // A status-bar change made in the dialog takes effect through a restart as the
                // dialog closes.
                if (preferences.getBoolean("IS_STATUS_BAR_CHANGED", true)) {
                    preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED", false).apply();
                    restartActivity();
                }
            } else {
                if (preferences.getBoolean("IS_STATUS_BAR_CHANGED", true)) {
                    preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED", false).apply();
                    restartActivity();
                }
                Constants.launcherDialogLayout.setVisibility(RelativeLayout.GONE);
            }
        } else if (pager != null) {
            // The music page stays put on back; every other page returns to page 0.
            if (pager.getCurrentItem() == 2) {
                pager.setCurrentItem(2);
            } else {
                pager.setCurrentItem(0);
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // With a song loaded, the next track is played. Past the last track the index wraps to 0
        // and that track is only prepared (paused), so playback stops at the end of the list. For
        // example, with 5 songs, finishing index 4 gives 5, which is not below 5, so track 0 is
        // loaded paused.
        if (preferences.getBoolean(Constants.SONG_LOADED_KEY, false)) {
            currentTrackIndex++;
            if (currentTrackIndex < songList.size()) {
                playbackPosition = 0;
                preferences.edit().putInt(Constants.SONG_INDEX_KEY, currentTrackIndex).apply();
                playTrack(currentTrackIndex, songList);
            } else {
                currentTrackIndex = 0;
                playbackPosition = 0;
                progressBar.setProgress(0);
                if (songList.size() > 0) {
                    prepareTrack(currentTrackIndex, songList);
                }
                preferences.edit().putInt(Constants.SONG_INDEX_KEY, currentTrackIndex).apply();
            }
        } else {
            // No song has been loaded yet, so the saved position and index are loaded into a
            // paused player instead of advancing.
            if (!mediaPlayer.isPlaying()) {
                playbackPosition = preferences.getInt(Constants.SONG_POSITION_KEY, 0);
                if (currentTrackIndex < songList.size()) {
                    preferences.edit().putInt(Constants.SONG_INDEX_KEY, currentTrackIndex).apply();
                    prepareTrack(currentTrackIndex, songList);
                }
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the position loop so it does not move the thumb while the user drags it.
        progressHandler.removeCallbacks(progressUpdater);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // On API 23 and later the seek happens only with storage read permission. Without it, the
        // permission is requested with code 23, which onRequestPermissionsResult handles, and this
        // drag's seek is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(appContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                progressHandler.removeCallbacks(progressUpdater);
                int duration = mediaPlayer.getDuration();
                // The bar's 0-100 value is turned into a whole-second offset in milliseconds.
                int nextSeek = computeSeekPosition(seekBar.getProgress(), duration);
                mediaPlayer.seekTo(nextSeek);
                // Restarts the position loop after the seek.
                schedulePositionUpdate();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 23);
            }
        } else {
            progressHandler.removeCallbacks(progressUpdater);
            int duration = mediaPlayer.getDuration();
            int nextSeek = computeSeekPosition(seekBar.getProgress(), duration);
            mediaPlayer.seekTo(nextSeek);
            schedulePositionUpdate();
        }
    }

    /**
     * The loop's first run comes 100 ms from now, and it then reposts itself every second.
     */
    public static void schedulePositionUpdate() {
        progressHandler.postDelayed(progressUpdater, 100);
    }

    /**
     * Example: a duration of 215500 ms at 50% gives 215500 / 1000 = 215 whole seconds, 215 * 0.5 =
     * 107.5, which the cast truncates to 107, and the result is 107000 ms.
     */
    private static int computeSeekPosition(int seekPercent, int durationMs) {
        int pos = (int) (durationMs / 1000 * (seekPercent / 100.0));
        return pos * 1000;
    }

    private static void loadAlbumArt(long albumId) {
        try {
            Uri contentUri = Uri.parse("content://media/external/audio/albumart");
            Uri albumArtUri = ContentUris.withAppendedId(contentUri, albumId);
            ContentResolver contentResolver = appContext.getContentResolver();
            // Opening fails when the album has no art, and the catch below then shows the default
            // image.
            InputStream inputStream = contentResolver.openInputStream(albumArtUri);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            // decodeStream returns null for data it cannot decode, which also falls back to the
            // default image.
            if (bitmap != null) {
                albumArtDrawable = new AlbumArtDrawable(bitmap);
                albumArtView.setImageDrawable(albumArtDrawable);
            } else {
                albumArtView.setImageResource(R.drawable.music_node1);
            }
        } catch (FileNotFoundException notFoundException) {
            albumArtView.setImageResource(R.drawable.music_node1);
        } catch (Exception e) {
            albumArtView.setImageResource(R.drawable.music_node1);
        }
    }

    /**
     * Loads the track at songIndex, starts it at playbackPosition, shows its art, title and
     * artist, and records it in preferences as the loaded track.
     */
    public static void playTrack(int songIndex, ArrayList<Song> songArrayList) {
        try {
            String trackUrl = songArrayList.get(songIndex).getPath();
            // A missing path falls back to the first song from its start; the path of that
            // fallback is not checked again.
            if (trackUrl == null) {
                songIndex = 0;
                playbackPosition = 0;
                trackUrl = songArrayList.get(songIndex).getPath();
            }
            // reset is needed before setDataSource can be called on a player that already holds a
            // source.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(trackUrl);
            // prepare is synchronous: it blocks the calling thread until the file is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Seeking after start resumes from the saved position. Callers set playbackPosition to
            // 0 when they want a fresh start.
            mediaPlayer.seekTo((int) playbackPosition);
            long trackAlbumId = songList.get(songIndex).getAlbumId();
            loadAlbumArt(trackAlbumId);
            titleText.setText(songArrayList.get(songIndex).getTitle());
            titleText.setText(songArrayList.get(songIndex).getTitle());
            artistText.setText(songArrayList.get(songIndex).getArtist());
            preferences.edit().putString(Constants.SONG_TITLE_KEY, songArrayList.get(songIndex).getTitle()).apply();
            preferences.edit().putString(Constants.SONG_ARTIST_KEY, songArrayList.get(songIndex).getArtist()).apply();
            preferences.edit().putInt(Constants.SONG_INDEX_KEY, songIndex).apply();
            // Marks a track as loaded, which switches onCompletion to advancing through the list.
            preferences.edit().putBoolean(Constants.SONG_LOADED_KEY, true).apply();
        } catch (IllegalArgumentException | IllegalStateException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the value the progress loop last stored, which can be up to a second behind the real
     * position.
     */
    public static void pausePlayback() {
        preferences.edit().putInt(Constants.SONG_POSITION_KEY, (int) playbackPosition).apply();
        mediaPlayer.pause();
    }

    /**
     * Shows the title, artist and art of a track without touching the player. It sets the
     * play/pause icon from the player's current state and restarts the position loop from an empty
     * bar.
     */
    private static void showTrackInfo(int songIndex, ArrayList<Song> songArrayList) {
        try {
            titleText.setText(songArrayList.get(songIndex).getTitle());
            artistText.setText(songArrayList.get(songIndex).getArtist());
            preferences.edit().putString(Constants.SONG_TITLE_KEY, songArrayList.get(songIndex).getTitle()).apply();
            preferences.edit().putString(Constants.SONG_ARTIST_KEY, songArrayList.get(songIndex).getArtist()).apply();
            long trackAlbumId = songList.get(songIndex).getAlbumId();
            loadAlbumArt(trackAlbumId);
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                playPauseButton.setImageResource(R.drawable.pause_white);
            } else {
                playPauseButton.setImageResource(R.drawable.play);
            }
            progressBar.setProgress(0);
            progressBar.setMax(100);
            schedulePositionUpdate();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a track the same way playTrack does but leaves it paused, with the play icon shown.
     * This restores the last track after a scan or at the end of the list without starting sound.
     */
    public static void prepareTrack(int songIndex, ArrayList<Song> songArrayList) {
        try {
            String trackUrl = songArrayList.get(songIndex).getPath();
            if (trackUrl == null) {
                songIndex = 0;
                playbackPosition = 0;
                trackUrl = songArrayList.get(songIndex).getPath();
            }
            mediaPlayer.reset();
            mediaPlayer.setDataSource(trackUrl);
            mediaPlayer.prepare();
            // Start, seek and pause run in that order, leaving the player paused at
            // playbackPosition.
            mediaPlayer.start();
            mediaPlayer.seekTo((int) playbackPosition);
            mediaPlayer.pause();
            // Album art failures are caught on their own, so the labels and preferences below are
            // still updated.
            try {
                long trackAlbumId = songList.get(songIndex).getAlbumId();
                loadAlbumArt(trackAlbumId);
            } catch (Exception e) {
                albumArtView.setImageResource(R.drawable.music_node1);
            }
            playPauseButton.setImageResource(R.drawable.play);
            titleText.setText(songArrayList.get(songIndex).getTitle());
            artistText.setText(songArrayList.get(songIndex).getArtist());
            preferences.edit().putString(Constants.SONG_TITLE_KEY, songArrayList.get(songIndex).getTitle()).apply();
            preferences.edit().putString(Constants.SONG_ARTIST_KEY, songArrayList.get(songIndex).getArtist()).apply();
            preferences.edit().putInt(Constants.SONG_INDEX_KEY, songIndex).apply();
            preferences.edit().putBoolean(Constants.SONG_LOADED_KEY, true).apply();
        } catch (IllegalArgumentException | IllegalStateException | IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 23 is the code onStopTrackingTouch uses when it asks for storage access.
        switch (requestCode) {
            case 23: {
                // Walked by index so that grantResults[i] lines up with permissions[i].
                for (int i = 0; i < permissions.length; i++) {

                    String permission = permissions[i];

                    switch (permission) {

                        case Manifest.permission.READ_EXTERNAL_STORAGE:

                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                // Permission was granted
                                // update preference value 
                                preferences.edit().putBoolean(Constants.STORAGE_PERMISSION_KEY, true).apply();
                                // Once storage access is granted, the song list is rescanned
                                // immediately, unless a scan is already running.
                                if (!MusicScanTask.running) new MusicScanTask().execute();
                            } else {
                                // On denial the list is hidden and the empty-state view shown, if
                                // the music page has created those views.
                                preferences.edit().putBoolean(Constants.STORAGE_PERMISSION_KEY, false).apply();
                                progressBar.setProgress(0);
                                if (emptyStateView != null && sideLetterBar != null && songListView != null) {
                                    songListView.setVisibility(View.GONE);
                                    emptyStateView.setVisibility(View.VISIBLE);
                                    sideLetterBar.setVisibility(View.GONE);
                                }
                            }
                            break;
                        // Calendar access arrives under the same request code. Once it is granted,
                        // the calendar app is looked up from the same activity##package list that
                        // the static block maps to calendar.
                        case Manifest.permission.READ_CALENDAR:
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                // Permission was granted
                                // update preference value on sharedPreferences
                                preferences.edit().putBoolean(Constants.CALENDAR_PERMISSION_KEY, true).apply();
                                LauncherUtils.resolveApp(appContext, "com.android.calendar.AllInOneActivity##com.samsung.android.calendar|" +
                                        "com.android.calendar.homepage.AllInOneActivity##com.android.calendar" +
                                        "|com.android.calendar.AllInOneActivity##com.boxer.calendar|" +
                                        "com.android.calendar.AllInOneActivity##com.google.android.calendar|" +
                                        "com.android.calendar.AllInOneActivity##com.android.calendar|" +
                                        "com.bbk.calendar.Launcher##com.bbk.calendar");
                            } else {
                                preferences.edit().putBoolean(Constants.CALENDAR_PERMISSION_KEY, false).apply();
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Four fixed pages: home, weather, music and menu. Any position outside 0-3 also gets a menu
     * fragment.
     */
    public static class PlaylistPagerAdapter extends FragmentStatePagerAdapter {
        public PlaylistPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = HomeFragment.newInstance(position);
                    break;
                case 1:
                    fragment = WeatherFragment.newInstance(position);
                    break;
                case 2:
                    fragment = MusicFragment.newInstance(position);
                    break;
                case 3:
                    fragment = MenuFragment.newInstance(position);
                    break;
                default:
                    fragment = MenuFragment.newInstance(position);
                    break;
            }
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and rebuild every page whenever the
            // adapter is told its data changed.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    /**
     * onPreExecute raises running on the main thread. doInBackground then calls loadSongs on a
     * worker thread, which touches only the task's own list. onPostExecute calls showSongs back on
     * the main thread, which publishes the result to the shared list and views.
     */
    public static class MusicScanTask extends AsyncTask<Void, Void, Void> {
        /** True from the start of a scan until its songs are shown; no other scan starts then. */
        public static boolean running;
        /** Filled by the background scan; songList takes it on the main thread once it is done. */
        private final ArrayList<Song> scanned = new ArrayList<Song>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set on the main thread before the background work begins, so a permission grant
            // arriving now does not start a second scan.
            running = true;
        }

        protected Void loadSongs(Void... voids) {
            ContentResolver musicResolver = appContext.getContentResolver();
            Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            // A null projection returns every column, and rows come back in ascending title order.
            Cursor musicCursor = musicResolver.query(musicUri, null, null, null, android.provider.MediaStore.Audio.Media.TITLE + " ASC");
            // A null cursor or an empty result leaves scanned empty, and showSongs then shows the
            // empty state.
            if (musicCursor != null && musicCursor.moveToFirst()) {

                int titleColumnIndex = musicCursor.getColumnIndex
                        (MediaStore.Audio.Media.TITLE);

                int idColumnIndex = musicCursor.getColumnIndex

                        (MediaStore.Audio.Media._ID);

                int artistColumnIndex = musicCursor.getColumnIndex

                        (android.provider.MediaStore.Audio.Media.ARTIST);
                int songDurationColumnIndex = musicCursor.getColumnIndex

                        (android.provider.MediaStore.Audio.Media.DURATION);

                int songURLColumnIndex = musicCursor.getColumnIndex

                        (android.provider.MediaStore.Audio.Media.DATA);
                int albumColumnIndex = musicCursor.getColumnIndex
                        (MediaStore.Audio.Media.ALBUM);

                int albumIdColumnIndex = musicCursor.getColumnIndex
                        (MediaStore.Audio.Media.ALBUM_ID);
                int albumKeyColumnIndex = musicCursor.getColumnIndex
                        (MediaStore.Audio.Media.ALBUM_KEY);
                do {

                    long thisId = musicCursor.getLong(idColumnIndex);

                    String thisTitle = musicCursor.getString(titleColumnIndex);

                    String thisArtist = musicCursor.getString(artistColumnIndex);

                    String thisDuration = musicCursor.getString(songDurationColumnIndex);

                    String thisUrl = musicCursor.getString(songURLColumnIndex);

                    String thisAlbum = musicCursor.getString(albumColumnIndex);

                    long thisAlbumId = musicCursor.getLong(albumIdColumnIndex);

                    String thisAlbumKey = musicCursor.getString(albumKeyColumnIndex);
                    String index;
                    // The first character of the title, upper-cased, becomes the section letter.
                    // "abba" gives "A", and a one-character title is used whole.
                    if (thisTitle != null && thisTitle.length() >= 2) {
                        index = thisTitle.substring(0, 1).toUpperCase();
                    } else if (thisTitle != null && thisTitle.length() == 1) {
                        index = thisTitle.toUpperCase();
                    } else {
                        // A missing or empty title is filed under Z.
                        index = "Z";
                    }
                    Song currentSong = new Song();

                    currentSong.setId(thisId);
                    currentSong.setAlbumId(thisAlbumId);
                    currentSong.setTitle(thisTitle);
                    currentSong.setArtist(thisArtist);
                    currentSong.setDuration(thisDuration);
                    currentSong.setPath(thisUrl);
                    currentSong.setAlbum(thisAlbum);

                    // Only a single letter A-Z keeps its own section; digits, punctuation and
                    // other scripts go under '#'. A title starting with "9", for example, gives
                    // '#'.
                    if (index.matches("[A-Z]")) {
                        currentSong.setIndexLetter(index.toUpperCase());
                    } else {
                        currentSong.setIndexLetter("#");
                    }

                    scanned.add(currentSong);

                }

                while (musicCursor.moveToNext());

            }

            // Closed whether or not any rows were read.
            if (musicCursor != null) {
                musicCursor.close();
            }

            return null;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return loadSongs(voids);
        }

        @Override
        protected void onPostExecute(Void result) {
            showSongs(result);
        }

        /**
         * Runs on the main thread. It clears the running flag, copies the scan into songList,
         * rebuilds the adapter and shows the remembered track, or shows the empty state when
         * nothing was found.
         */
        protected void showSongs(Void result) {
            super.onPostExecute(result);
            running = false;
            // The same list object is emptied and refilled, so any code already holding songList
            // sees the new songs.
            songList.clear();
            songList.addAll(scanned);
            if (songListView != null) {
                songListView.setVisibility(ListView.VISIBLE);
            }
            if (songList.size() > 0 && songListView != null) {
                emptyStateView.setVisibility(View.GONE);
                songListView.setVisibility(ListView.VISIBLE);
                sideLetterBar.setVisibility(View.VISIBLE);
                songAdapter = new SongAdapter(songList, appContext);
                songListView.setAdapter(songAdapter);
                // A remembered index beyond the new list resets to 0; for example, index 12 with
                // 10 songs shows song 0 instead.
                if (currentTrackIndex < songList.size()) {
                    showTrackInfo(currentTrackIndex, songList);
                    preferences.edit().putInt(Constants.SONG_INDEX_KEY, currentTrackIndex).apply();
                    loadAlbumArt(songList.get(currentTrackIndex).getAlbumId());
                } else {
                    currentTrackIndex = 0;
                    showTrackInfo(currentTrackIndex, songList);
                    preferences.edit().putInt(Constants.SONG_INDEX_KEY, currentTrackIndex).apply();
                    loadAlbumArt(songList.get(currentTrackIndex).getAlbumId());
                }
            } else {
                // With no songs, the empty-state view is shown and the letter bar hidden.
                if (emptyStateView != null && sideLetterBar != null && songListView != null) {
                    songListView.setVisibility(View.VISIBLE);
                    emptyStateView.setVisibility(View.VISIBLE);
                    sideLetterBar.setVisibility(View.GONE);
                }
            }
            if (songListView != null) {
                // The clicked row's position is used directly as the index into songList, which
                // the adapter was built on. The track plays from its start and both overlays
                // close.
                songListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        playbackPosition = 0;
                        currentTrackIndex = position;
                        preferences.edit().putInt(Constants.SONG_INDEX_KEY, position).apply();
                        playTrack(position, songList);
                        songListOverlay.setVisibility(View.GONE);
                        Constants.launcherDialogLayout.setVisibility(View.GONE);
                        playPauseButton.setImageResource(R.drawable.pause_white);
                    }
                });
            }
            if (songListView != null && sideLetterBar != null) {
                sideLetterBar.setOnTouchingLetterChangedListener(new LetterSideBar.OnTouchingLetterChangedListener() {
                    @Override
                    public void onTouchingLetterChanged(String s) {
                        // The first character of the touched letter picks the section. A result of
                        // -1 is skipped, so the list stays where it is.
                        int idx = songAdapter.getPositionForSection(s.charAt(0));
                        if (idx != -1) {
                            songListView.setSelection(idx);
                        }
                    }
                });
            }
        }
    }

}
