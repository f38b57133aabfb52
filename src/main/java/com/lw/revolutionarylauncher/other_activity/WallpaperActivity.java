/*
 * Shows a scrollable grid of eleven wallpaper previews and records the one the user taps. onCreate
 * reads the theme colour, the status-bar colour and the status-bar visibility from the app's
 * private preferences, works out the usable screen size from them, and only then calls
 * createLayout, which sizes and places every view as a fraction of screenWidth and screenHeight.
 * Each preview cell has a click listener that stores its index, from 1 to 11, under
 * SELECTED_WALLPAPER, sets IS_WALLPAPER_CHANGED to true and finishes the activity. The preferences
 * object and the two colour strings are static, so every instance shares them and each onCreate
 * replaces them.
 */
package com.lw.revolutionarylauncher.other_activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lw.revolutionarylauncher.LauncherUtils;
import com.lw.revolutionarylauncher.R;
import com.lw.revolutionarylauncher.customviews.WallPaperView;

/**
 * App wallpaper selection page
 */

public class WallpaperActivity extends Activity {
    /**
     * Holds this activity; every view is built with it and string resources are read through it.
     */
    Context context;
    /**
     * Static so the anonymous click listeners can reach it; onCreate assigns it before the layout
     * (and therefore any listener) exists, and each new instance overwrites it.
     */
    static SharedPreferences preferences;
    /**
     * Hex digits without a leading '#', which is prepended before Color.parseColor, so the stored
     * value must be 6 or 8 hex digits or parseColor throws IllegalArgumentException; it colours
     * the title and is passed to every WallPaperView.
     */
    public static String themeColor;
    /**
     * Same hex format as themeColor; it is applied to the status bar only when the bar is visible
     * and the device runs Lollipop or later.
     */
    public static String statusBarColor;
    /**
     * Pixel width of the display; all horizontal sizes in createLayout and several vertical
     * offsets are fractions of it, so it must be set before createLayout runs.
     */
    int screenWidth;
    /**
     * Pixel height available to the layout, which is the full display height in full-screen mode
     * or that height minus the status bar otherwise; all row heights and most row offsets derive
     * from it.
     */
    int screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        preferences =
                getSharedPreferences("com.lw.revolutionarylauncher", Context.MODE_PRIVATE);
        themeColor = preferences.getString("RUNNING_THEME_COLOR", "00FF00");
        statusBarColor = preferences.getString("RUNNING_STATUS_BAR_COLOR", "000000");
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Defaults to visible, so full-screen mode is used only when the preference was explicitly
        // stored as false.
        boolean isStatusBarInvisible = !preferences.getBoolean("IS_STATUS_BAR_VISIBLE", true);
        if (isStatusBarInvisible) {
            // With the status bar hidden the whole display height is usable, so no status-bar
            // height is subtracted.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            screenHeight = getResources().getDisplayMetrics().heightPixels;
        } else {
            // Clears any system UI flags so the status bar is shown, matching the height deduction
            // on the next line.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            // Example: heightPixels 1920 and a status bar height of 63 give screenHeight 1857, so
            // the root layout ends at the bottom of the visible area.
            screenHeight = getResources().getDisplayMetrics().heightPixels - LauncherUtils.getStatusBarHeight(context);
            // Window.setStatusBarColor exists only from API 21, so older devices keep their
            // default bar colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.parseColor("#" + statusBarColor));
            }
        }
        // Runs last because createLayout reads screenWidth, screenHeight and themeColor, which are
        // all set above.
        setContentView(createLayout());
    }

    /**
     * Builds the whole view tree in code: a white root, a ScrollView, a tall content layout with a
     * title, then six rows placed by absolute Y offsets, five with two clickable cells and the
     * last with one. Each cell holds a label above a WallPaperView preview, and the method returns
     * the root for setContentView.
     */
    private RelativeLayout createLayout() {
        // One thirtieth of the width, e.g. 36 px for a 1080 px screen; it pads the title and is
        // both the top margin of each preview and twice the amount trimmed from each preview side.
        int padding = screenWidth / 30;
        RelativeLayout mainLayout = new RelativeLayout(context);
        // The root is fixed to the usable screen size, so the ScrollView inside it never grows
        // past the visible area.
        mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));
        mainLayout.setBackgroundColor(Color.WHITE);
        ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mainLayout.addView(scrollView);
        RelativeLayout scrollViewLayout = new RelativeLayout(context);
        // The content is fixed at 3.2 screen heights so the ScrollView has something to scroll;
        // with screenHeight 1920 that is 5760 + 384 = 6144, which must stay above row 6's bottom
        // edge at 5040 + 960 = 6000, so adding or moving rows requires raising this height.
        scrollViewLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight * 3 + screenHeight / 5));
        scrollView.addView(scrollViewLayout);
        TextView title = new TextView(context);
        title.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // Parses the stored theme colour; an invalid value throws here while the layout is built.
        title.setBackgroundColor(Color.parseColor("#" + themeColor));
        title.setText(context.getResources().getString(R.string.setWallpaper));
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        title.setPadding(padding, padding, padding, padding);
        // Together with setMaxLines(1) this keeps the title on one line and cuts overflowing text
        // with an ellipsis.
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setMaxLines(1);
        // The size passed is a fifteenth of the width, 72 for a 1080 px screen.
        LauncherUtils.setTextStyle(context, screenWidth / 15, title, false);
        scrollViewLayout.addView(title);
        // Row pattern used six times: a full-width, half-screen-high LinearLayout whose
        // orientation is horizontal (set explicitly from row 2 on), holding two half-width cells
        // side by side.
        LinearLayout layout1 = new LinearLayout(context);
        layout1.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight / 2));
        // The content RelativeLayout is given no alignment rules, so every row would sit at the
        // top; setX and setY place each row absolutely instead.
        layout1.setX(0);
        // Row 1 starts a sixth of the width down, 180 px for a 1080 px screen, to clear the title
        // bar.
        layout1.setY(screenWidth / 6);
        layout1.setGravity(Gravity.CENTER);
        layout1.setBackgroundColor(Color.TRANSPARENT);
        scrollViewLayout.addView(layout1);
        // Cell pattern: a half-width vertical LinearLayout with the label above the preview; the
        // whole cell, not just the preview, is the tap target.
        LinearLayout layout1_1 = new LinearLayout(context);
        layout1_1.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 2, screenHeight / 2));
        layout1_1.setGravity(Gravity.CENTER);
        layout1_1.setBackgroundColor(Color.TRANSPARENT);
        layout1_1.setOrientation(LinearLayout.VERTICAL);
        layout1.addView(layout1_1);
        // Tapping stores this cell's index and the change flag, then finish returns to the
        // previous screen without any other result.
        layout1_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each line uses its own editor; apply updates the in-memory preferences at once
                // and writes to disk asynchronously, so both values can be read through the
                // preferences before finish completes.
                preferences.edit().putInt("SELECTED_WALLPAPER", 1).apply();
                preferences.edit().putBoolean("IS_WALLPAPER_CHANGED", true).apply();
                finish();
            }
        });
        TextView textView1 = new TextView(context);
        textView1.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        textView1.setText(context.getResources().getString(R.string.wallpaper1));
        // setTextSize with a bare number uses scaled pixels, while the padding on the next line is
        // in raw pixels.
        textView1.setTextSize(15);
        textView1.setPadding(0, 5, 5, 5);
        textView1.setGravity(Gravity.CENTER);
        textView1.setTextColor(Color.BLACK);
        layout1_1.addView(textView1);
        // The index given to the preview must match the number the cell's listener stores,
        // otherwise the preview shown and the wallpaper saved would differ.
        WallPaperView wallpaper = new WallPaperView(context, 1, themeColor);
        // Preview size is half the width and half the height minus two paddings: with 1080 by 1920
        // and padding 36 that is 468 by 888 px.
        RelativeLayout.LayoutParams parameter = new RelativeLayout.LayoutParams(screenWidth / 2 - padding * 2, screenHeight / 2 - padding * 2);
        parameter.setMargins(0, padding, 0, 0);
        wallpaper.setLayoutParams(parameter);
        // Black fills any part of the preview area that WallPaperView itself leaves undrawn.
        wallpaper.setBackgroundColor(Color.BLACK);
        layout1_1.addView(wallpaper);
        LinearLayout layout1_2 = new LinearLayout(context);
        layout1_2.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 2, screenHeight / 2));
        layout1_2.setGravity(Gravity.CENTER);
        layout1_2.setBackgroundColor(Color.TRANSPARENT);
        layout1_2.setOrientation(LinearLayout.VERTICAL);
        layout1.addView(layout1_2);
        layout1_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferences.edit().putInt("SELECTED_WALLPAPER", 2).apply();
                preferences.edit().putBoolean("IS_WALLPAPER_CHANGED", true).apply();
                finish();
            }
        });
        TextView textView1_2 = new TextView(context);
        textView1_2.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        textView1_2.setText(context.getResources().getString(R.string.wallpaper2));
        textView1_2.setTextSize(15);
        textView1_2.setPadding(0, 5, 5, 5);
        textView1_2.setGravity(Gravity.CENTER);
        textView1_2.setTextColor(Color.BLACK);
        layout1_2.addView(textView1_2);
        // The wallpaper and parameter variables are reused, but each assignment creates a new view
        // and new LayoutParams, so earlier previews keep their own.
        wallpaper = new WallPaperView(context, 2, themeColor);
        parameter = new RelativeLayout.LayoutParams(screenWidth / 2 - padding * 2, screenHeight / 2 - padding * 2);
        parameter.setMargins(0, padding, 0, 0);
        wallpaper.setLayoutParams(parameter);
        wallpaper.setBackgroundColor(Color.BLACK);
        layout1_2.addView(wallpaper);
        LinearLayout layout2 = new LinearLayout(context);
        layout2.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight / 2));
        layout2.setX(0);
        // Row 2 starts at half the height plus a sixth of the width, 960 + 180 = 1140 on a 1080 by
        // 1920 screen, exactly where row 1 ends.
        layout2.setY(screenHeight / 2 + screenWidth / 6);
        layout2.setOrientation(LinearLayout.HORIZONTAL);
        layout2.setBackgroundColor(Color.TRANSPARENT);
        layout2.setGravity(Gravity.CENTER);
        scrollViewLayout.addView(layout2);
        LinearLayout layout2_1 = new LinearLayout(context);
        layout2_1.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 2, screenHeight / 2));
        layout2_1.setGravity(Gravity.CENTER);
        layout2_1.setBackgroundColor(Color.TRANSPARENT);
        layout2_1.setOrientation(LinearLayout.VERTICAL);
        layout2.addView(layout2_1);
        layout2_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferences.edit().putInt("SELECTED_WALLPAPER", 3).apply();
                preferences.edit().putBoolean("IS_WALLPAPER_CHANGED", true).apply();
                finish();
            }
        });
        TextView textView2 = new TextView(context);
        textView2.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        textView2.setText(context.getResources().getString(R.string.wallpaper3));
        textView2.setTextSize(15);
        textView2.setPadding(0, 5, 5, 5);
        textView2.setGravity(Gravity.CENTER);
        textView2.setTextColor(Color.BLACK);
        layout2_1.addView(textView2);
        wallpaper = new WallPaperView(context, 3, themeColor);
        parameter = new RelativeLayout.LayoutParams(screenWidth / 2 - padding * 2, screenHeight / 2 - padding * 2);
        parameter.setMargins(0, padding, 0, 0);
        wallpaper.setLayoutParams(parameter);
        wallpaper.setBackgroundColor(Color.BLACK);
        layout2_1.addView(wallpaper);
        LinearLayout layout2_2 = new LinearLayout(context);
        layout2_2.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 2, screenHeight / 2));
        layout2_2.setGravity(Gravity.CENTER);
        layout2_2.setBackgroundColor(Color.TRANSPARENT);
        layout2_2.setOrientation(LinearLayout.VERTICAL);
        layout2.addView(layout2_2);
        layout2_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferences.edit().putInt("SELECTED_WALLPAPER", 4).apply();
                preferences.edit().putBoolean("IS_WALLPAPER_CHANGED", true).apply();
                finish();
            }
        });
        TextView textView2_2 = new TextView(context);
        textView2_2.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        textView2_2.setText(context.getResources().getString(R.string.wallpaper4));
        textView2_2.setTextSize(15);
        textView2_2.setPadding(0, 5, 5, 5);
        textView2_2.setGravity(Gravity.CENTER);
        textView2_2.setTextColor(Color.BLACK);
        layout2_2.addView(textView2_2);
        wallpaper = new WallPaperView(context, 4, themeColor);
        parameter = new RelativeLayout.LayoutParams(screenWidth / 2 - padding * 2, screenHeight / 2 - padding * 2);
        parameter.setMargins(0, padding, 0, 0);
        wallpaper.setLayoutParams(parameter);
        wallpaper.setBackgroundColor(Color.BLACK);
        layout2_2.addView(wallpaper);
        LinearLayout layout3 = new LinearLayout(context);
        layout3.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight / 2));
        layout3.setX(0);
        // Row 3 starts at one screen height plus a sixth of the width, 1920 + 180 = 2100, where
        // row 2 ends.
        layout3.setY(screenHeight + screenWidth / 6);
        layout3.setOrientation(LinearLayout.HORIZONTAL);
        layout3.setBackgroundColor(Color.TRANSPARENT);
        // Rows 3 to 6 use CENTER_VERTICAL rather than CENTER; with two half-width cells filling
        // the row the horizontal result is the same, but it changes where a lone cell sits.
        layout3.setGravity(Gravity.CENTER_VERTICAL);
        scrollViewLayout.addView(layout3);
        LinearLayout layout3_1 = new LinearLayout(context);
        layout3_1.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 2, screenHeight / 2));
        layout3_1.setGravity(Gravity.CENTER);
        layout3_1.setBackgroundColor(Color.TRANSPARENT);
        layout3_1.setOrientation(LinearLayout.VERTICAL);
        layout3.addView(layout3_1);
        layout3_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferences.edit().putInt("SELECTED_WALLPAPER", 5).apply();
                preferences.edit().putBoolean("IS_WALLPAPER_CHANGED", true).apply();
                finish();
            }
        });
        TextView textView3 = new TextView(context);
        textView3.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        textView3.setText(context.getResources().getString(R.string.wallpaper5));
        textView3.setTextSize(15);
        textView3.setPadding(0, 5, 5, 5);
        textView3.setGravity(Gravity.CENTER);
        textView3.setTextColor(Color.BLACK);
        layout3_1.addView(textView3);
        wallpaper = new WallPaperView(context, 5, themeColor);
        parameter = new RelativeLayout.LayoutParams(screenWidth / 2 - padding * 2, screenHeight / 2 - padding * 2);
        parameter.setMargins(0, padding, 0, 0);
        wallpaper.setLayoutParams(parameter);
        wallpaper.setBackgroundColor(Color.BLACK);
        layout3_1.addView(wallpaper);
        LinearLayout layout3_2 = new LinearLayout(context);
        layout3_2.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 2, screenHeight / 2));
        layout3_2.setGravity(Gravity.CENTER);
        layout3_2.setBackgroundColor(Color.TRANSPARENT);
        layout3_2.setOrientation(LinearLayout.VERTICAL);
        layout3.addView(layout3_2);
        layout3_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferences.edit().putInt("SELECTED_WALLPAPER", 6).apply();
                preferences.edit().putBoolean("IS_WALLPAPER_CHANGED", true).apply();
                finish();
            }
        });
        TextView textView3_2 = new TextView(context);
        textView3_2.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        textView3_2.setText(context.getResources().getString(R.string.wallpaper6));
        textView3_2.setTextSize(15);
        textView3_2.setPadding(0, 5, 5, 5);
        textView3_2.setGravity(Gravity.CENTER);
        textView3_2.setTextColor(Color.BLACK);
        layout3_2.addView(textView3_2);
        wallpaper = new WallPaperView(context, 6, themeColor);
        parameter = new RelativeLayout.LayoutParams(screenWidth / 2 - padding * 2, screenHeight / 2 - padding * 2);
        parameter.setMargins(0, padding, 0, 0);
        wallpaper.setLayoutParams(parameter);
        wallpaper.setBackgroundColor(Color.BLACK);
        layout3_2.addView(wallpaper);
        LinearLayout layout4 = new LinearLayout(context);
        layout4.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight / 2));
        layout4.setX(0);
        // Row 4 uses height terms only: 1920 + 960 + 192 = 3072, leaving 12 px below row 3's end
        // at 3060; because other rows mix width and height terms, the gaps between rows vary with
        // the screen's aspect ratio.
        layout4.setY(screenHeight + screenHeight / 2 + screenHeight / 10);
        layout4.setOrientation(LinearLayout.HORIZONTAL);
        layout4.setBackgroundColor(Color.TRANSPARENT);
        layout4.setGravity(Gravity.CENTER_VERTICAL);
        scrollViewLayout.addView(layout4);
        LinearLayout layout4_1 = new LinearLayout(context);
        layout4_1.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 2, screenHeight / 2));
        layout4_1.setGravity(Gravity.CENTER);
        layout4_1.setBackgroundColor(Color.TRANSPARENT);
        layout4_1.setOrientation(LinearLayout.VERTICAL);
        layout4.addView(layout4_1);
        layout4_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferences.edit().putInt("SELECTED_WALLPAPER", 7).apply();
                preferences.edit().putBoolean("IS_WALLPAPER_CHANGED", true).apply();
                finish();
            }
        });
        TextView textView4 = new TextView(context);
        textView4.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        textView4.setText(context.getResources().getString(R.string.wallpaper7));
        textView4.setTextSize(15);
        textView4.setPadding(0, 5, 5, 5);
        textView4.setGravity(Gravity.CENTER);
        textView4.setTextColor(Color.BLACK);
        layout4_1.addView(textView4);
        wallpaper = new WallPaperView(context, 7, themeColor);
        parameter = new RelativeLayout.LayoutParams(screenWidth / 2 - padding * 2, screenHeight / 2 - padding * 2);
        parameter.setMargins(0, padding, 0, 0);
        wallpaper.setLayoutParams(parameter);
        wallpaper.setBackgroundColor(Color.BLACK);
        layout4_1.addView(wallpaper);
        LinearLayout layout4_2 = new LinearLayout(context);
        layout4_2.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 2, screenHeight / 2));
        layout4_2.setGravity(Gravity.CENTER);
        layout4_2.setBackgroundColor(Color.TRANSPARENT);
        layout4_2.setOrientation(LinearLayout.VERTICAL);
        layout4.addView(layout4_2);
        layout4_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferences.edit().putInt("SELECTED_WALLPAPER", 8).apply();
                preferences.edit().putBoolean("IS_WALLPAPER_CHANGED", true).apply();
                finish();
            }
        });
        TextView textView4_2 = new TextView(context);
        textView4_2.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        textView4_2.setText(context.getResources().getString(R.string.wallpaper8));
        textView4_2.setTextSize(15);
        textView4_2.setPadding(0, 5, 5, 5);
        textView4_2.setGravity(Gravity.CENTER);
        textView4_2.setTextColor(Color.BLACK);
        layout4_2.addView(textView4_2);
        wallpaper = new WallPaperView(context, 8, themeColor);
        parameter = new RelativeLayout.LayoutParams(screenWidth / 2 - padding * 2, screenHeight / 2 - padding * 2);
        parameter.setMargins(0, padding, 0, 0);
        wallpaper.setLayoutParams(parameter);
        wallpaper.setBackgroundColor(Color.BLACK);
        layout4_2.addView(wallpaper);
        LinearLayout layout5 = new LinearLayout(context);
        layout5.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight / 2));
        layout5.setX(0);
        // Row 5 starts at 3840 + 216 = 4056 on a 1080 by 1920 screen, 24 px below row 4's end at
        // 4032.
        layout5.setY(screenHeight * 2 + screenWidth / 5);
        layout5.setOrientation(LinearLayout.HORIZONTAL);
        layout5.setBackgroundColor(Color.TRANSPARENT);
        layout5.setGravity(Gravity.CENTER_VERTICAL);
        scrollViewLayout.addView(layout5);
        LinearLayout layout5_1 = new LinearLayout(context);
        layout5_1.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 2, screenHeight / 2));
        layout5_1.setGravity(Gravity.CENTER);
        layout5_1.setBackgroundColor(Color.TRANSPARENT);
        layout5_1.setOrientation(LinearLayout.VERTICAL);
        layout5.addView(layout5_1);
        layout5_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferences.edit().putInt("SELECTED_WALLPAPER", 9).apply();
                preferences.edit().putBoolean("IS_WALLPAPER_CHANGED", true).apply();
                finish();
            }
        });
        TextView textView5 = new TextView(context);
        textView5.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        textView5.setText(context.getResources().getString(R.string.wallpaper9));
        textView5.setTextSize(15);
        textView5.setPadding(0, 5, 5, 5);
        textView5.setGravity(Gravity.CENTER);
        textView5.setTextColor(Color.BLACK);
        layout5_1.addView(textView5);
        wallpaper = new WallPaperView(context, 9, themeColor);
        parameter = new RelativeLayout.LayoutParams(screenWidth / 2 - padding * 2, screenHeight / 2 - padding * 2);
        parameter.setMargins(0, padding, 0, 0);
        wallpaper.setLayoutParams(parameter);
        wallpaper.setBackgroundColor(Color.BLACK);
        layout5_1.addView(wallpaper);
        LinearLayout layout5_2 = new LinearLayout(context);
        layout5_2.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 2, screenHeight / 2));
        layout5_2.setGravity(Gravity.CENTER);
        layout5_2.setBackgroundColor(Color.TRANSPARENT);
        layout5_2.setOrientation(LinearLayout.VERTICAL);
        layout5.addView(layout5_2);
        layout5_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferences.edit().putInt("SELECTED_WALLPAPER", 10).apply();
                preferences.edit().putBoolean("IS_WALLPAPER_CHANGED", true).apply();
                finish();
            }
        });
        TextView textView5_2 = new TextView(context);
        textView5_2.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        textView5_2.setText(context.getResources().getString(R.string.wallpaper10));
        textView5_2.setTextSize(15);
        textView5_2.setPadding(0, 5, 5, 5);
        textView5_2.setGravity(Gravity.CENTER);
        textView5_2.setTextColor(Color.BLACK);
        layout5_2.addView(textView5_2);
        wallpaper = new WallPaperView(context, 10, themeColor);
        parameter = new RelativeLayout.LayoutParams(screenWidth / 2 - padding * 2, screenHeight / 2 - padding * 2);
        parameter.setMargins(0, padding, 0, 0);
        wallpaper.setLayoutParams(parameter);
        wallpaper.setBackgroundColor(Color.BLACK);
        layout5_2.addView(wallpaper);
        LinearLayout layout6 = new LinearLayout(context);
        layout6.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight / 2));
        layout6.setX(0);
        // Row 6 starts at 3840 + 960 + 240 = 5040, 24 px below row 5's end at 5016.
        layout6.setY(screenHeight * 2 + screenHeight / 2 + screenHeight / 8);
        layout6.setOrientation(LinearLayout.HORIZONTAL);
        layout6.setBackgroundColor(Color.TRANSPARENT);
        layout6.setGravity(Gravity.CENTER_VERTICAL);
        scrollViewLayout.addView(layout6);
        // Row 6 holds only this cell, and with CENTER_VERTICAL gravity it stays in the left half
        // of the row.
        LinearLayout layout6_1 = new LinearLayout(context);
        layout6_1.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 2, screenHeight / 2));
        layout6_1.setGravity(Gravity.CENTER);
        layout6_1.setBackgroundColor(Color.TRANSPARENT);
        layout6_1.setOrientation(LinearLayout.VERTICAL);
        layout6.addView(layout6_1);
        layout6_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferences.edit().putInt("SELECTED_WALLPAPER", 11).apply();
                preferences.edit().putBoolean("IS_WALLPAPER_CHANGED", true).apply();
                finish();
            }
        });
        TextView textView6 = new TextView(context);
        textView6.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        textView6.setText(context.getResources().getString(R.string.wallpaper11));
        textView6.setTextSize(15);
        textView6.setPadding(0, 5, 5, 5);
        textView6.setGravity(Gravity.CENTER);
        textView6.setTextColor(Color.BLACK);
        layout6_1.addView(textView6);
        // Index 11 is the last preview and matches the value stored by this cell's listener.
        wallpaper = new WallPaperView(context, 11, themeColor);
        parameter = new RelativeLayout.LayoutParams(screenWidth / 2 - padding * 2, screenHeight / 2 - padding * 2);
        parameter.setMargins(0, padding, 0, 0);
        wallpaper.setLayoutParams(parameter);
        wallpaper.setBackgroundColor(Color.BLACK);
        layout6_1.addView(wallpaper);
        // Only the root is returned; the ScrollView, the content layout and every row are
        // reachable through it and are not kept in fields.
        return mainLayout;
    }
}
