/*
 * Builds the settings page in code as a vertical list of white text rows, sized from Launcher's
 * static screen metrics. Each row's tap either writes to Launcher.preferences or opens a panel.
 * The language and theme colour panels replace the contents of the shared settings layout, and
 * showDialog makes both shared layouts visible. A theme swatch hides both layouts and calls
 * launcher.refresh at once. The status bar row only flips its preference and leaves the status
 * dialog showing. onCreateView must set launcher and textSize before row or the panels run.
 */
package com.lw.revolutionarylauncher.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lw.revolutionarylauncher.Constants;
import com.lw.revolutionarylauncher.Launcher;
import com.lw.revolutionarylauncher.R;
import com.lw.revolutionarylauncher.other_activity.WallpaperActivity;

import app.language.LanguageAdapter;
import common.SettingsProvider;
import j6.LanguageItem;

/**
 * Page 3, the settings whose results Launcher reads when it starts: wallpaper, language, theme
 * colour and status bar. Language and theme colour open in Constants.settingsDialogLayout over
 * the status dialog; a status bar change shows the status dialog, whose tap restarts.
 */
public class MenuFragment extends Fragment {
    /**
     * Six-digit hex codes without '#'. This is the form stored as RUNNING_THEME_COLOR, and '#' is
     * prefixed before Color.parseColor.
     */
    public static final String[] THEME_COLORS = {"00FF00", "00FFFF", "0099FF", "FF00FF", "FF0000", "FF9900", "FFFF00", "FFFFFF"};

    private Launcher launcher;
    private int textSize;

    public MenuFragment() {
        // Required empty public constructor
    }

    public static MenuFragment newInstance(int page) {
        MenuFragment fragment = new MenuFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getContext();
        launcher = (Launcher) getActivity();
        // Text size is a twentieth of the screen width, e.g. 54 px on a 1080 px screen. The title
        // uses 1.5 times that, 81 px.
        textSize = Launcher.screenWidth / 20;
        int padding = Launcher.unitSize * 3;

        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Color.TRANSPARENT);
        page.setPadding(padding, padding, padding, padding);
        // A fixed pixel size taken from Launcher's metrics rather than match-parent.
        page.setLayoutParams(new ViewGroup.LayoutParams(Launcher.screenWidth, Launcher.pagerHeight));

        TextView title = row(context, getString(R.string.settings));
        title.setTextColor(Color.parseColor("#" + Launcher.themeColor));
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 3 / 2);
        page.addView(title);

        TextView wallpaper = row(context, getString(R.string.wallpaper));
        wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), WallpaperActivity.class));
            }
        });
        page.addView(wallpaper);

        TextView language = row(context, getString(R.string.language));
        language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLanguages();
            }
        });
        page.addView(language);

        TextView themeColour = row(context, getString(R.string.theme_colour));
        themeColour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showThemeColours();
            }
        });
        page.addView(themeColour);

        final TextView statusBar = row(context, statusBarText());
        statusBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The default is true, so a missing preference reads as shown and the first tap
                // hides the status bar.
                boolean visible = Launcher.preferences.getBoolean("IS_STATUS_BAR_VISIBLE", true);
                Launcher.preferences.edit().putBoolean("IS_STATUS_BAR_VISIBLE", !visible).apply();
                // Both flags are written with apply. That updates the in-memory preferences at
                // once and writes to disk in the background.
                Launcher.preferences.edit().putBoolean("IS_STATUS_BAR_CHANGED", true).apply();
                // The row text is rebuilt from the stored value, so it shows the new state.
                statusBar.setText(statusBarText());
                // The status dialog's tap (or Back) restarts the launcher with the new setting.
                Constants.settingsDialogLayout.setVisibility(View.GONE);
                Constants.launcherDialogLayout.setVisibility(View.VISIBLE);
            }
        });
        page.addView(statusBar);
        return page;
    }

    /**
     * Relies on launcher and textSize from onCreateView; before that, launcher is null and
     * getTypeface throws a NullPointerException.
     */
    private TextView row(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTypeface(launcher.getTypeface());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(0, Launcher.unitSize * 2, 0, Launcher.unitSize * 2);
        return textView;
    }

    private String statusBarText() {
        boolean visible = Launcher.preferences.getBoolean("IS_STATUS_BAR_VISIBLE", true);
        return getString(R.string.status_bar) + " : " + getString(visible ? R.string.shown : R.string.hidden);
    }

    /**
     * The language list; a row tap stores the language and refreshes the launcher.
     */
    private void showLanguages() {
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Full width and wrapped height inside the settings layout.
        list.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // Typeface.NORMAL is the adapter's label style; the default typeface has the glyphs of every language.
        list.setAdapter(new LanguageAdapter(launcher, launcher, Launcher.screenWidth * 9 / 10, Launcher.themeColor, Typeface.NORMAL,
                LanguageItem.languages(), SettingsProvider.getInstance().prefs, Typeface.DEFAULT, 0));
        // showDialog swaps this list into the shared layout and drops whatever panel was there.
        showDialog(list);
    }

    /**
     * One swatch per theme colour; a tap stores it and refreshes the launcher.
     */
    private void showThemeColours() {
        LinearLayout swatches = new LinearLayout(getContext());
        swatches.setOrientation(LinearLayout.HORIZONTAL);
        swatches.setGravity(Gravity.CENTER);
        swatches.setPadding(0, Launcher.unitSize * 2, 0, Launcher.unitSize * 2);
        // Each swatch is a twelfth of the screen width, e.g. 90 px on 1080. Eight swatches take
        // 720 px plus about 8 × unitSize of side margins.
        int size = Launcher.screenWidth / 12;
        // color is final, so each click listener captures its own value.
        for (final String color : THEME_COLORS) {
            View swatch = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(Launcher.unitSize / 2, 0, Launcher.unitSize / 2, 0);
            swatch.setLayoutParams(params);
            swatch.setBackgroundColor(Color.parseColor("#" + color));
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Because apply updates the in-memory values at once, any read of
                    // RUNNING_THEME_COLOR during the refresh below already sees the new colour.
                    Launcher.preferences.edit().putString("RUNNING_THEME_COLOR", color).apply();
                    Launcher.preferences.edit().putBoolean("IS_THEME_COLOR_CHANGED", true).apply();
                    Constants.settingsDialogLayout.setVisibility(View.GONE);
                    Constants.launcherDialogLayout.setVisibility(View.GONE);
                    // Runs after both layouts are hidden, so the panel is gone before the launcher
                    // redraws.
                    launcher.refresh();
                }
            });
            swatches.addView(swatch);
        }
        showDialog(swatches);
    }

    private void showDialog(View content) {
        // Clearing first keeps only one panel in the layout. The backdrop is made visible before
        // the settings layout.
        Constants.settingsDialogLayout.removeAllViews();
        Constants.settingsDialogLayout.addView(content);
        Constants.launcherDialogLayout.setVisibility(View.VISIBLE);
        Constants.settingsDialogLayout.setVisibility(View.VISIBLE);
    }
}
