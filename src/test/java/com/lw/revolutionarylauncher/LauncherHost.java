/*
 * Sets the order the run depends on: the weather server and the battery and storage figures are in
 * place before Launcher is built, so its widgets read them from the start. After the looper runs,
 * the texts are gathered from the current page's fragment view and the window is rendered once.
 * The server is stopped in the finally block even if the launch or the file write fails. The
 * 360x640 dp xxhdpi qualifiers give a 1080x1920 px window, and native graphics mode makes the
 * drawing yield real pixels.
 */
package com.lw.revolutionarylauncher;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

import weather.WeatherServer;

/**
 * The host's part of the README's start command (not a test of the suite): starts the weather
 * stand-in, gives the device a battery level and state and storage sizes, runs Launcher in Robolectric, prints the texts of the visible page and writes a PNG
 * of the window to target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherHost {

    @Test
    public void run() throws Exception {
        HttpServer weather = WeatherServer.start(8765, Paths.get("stubs/weather/forecast.csv"));
        try {
            // The figures a phone has: a battery level and state, and a data partition's sizes.
            Context app = RuntimeEnvironment.getApplication();
            shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE))
                    .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 64);
            app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
            // ShadowStatFs takes total, free and available blocks, so the data partition reports
            // 8,000,000 blocks, of which 3,000,000 are available to apps.
            ShadowStatFs.registerStats(Environment.getDataDirectory(), 8_000_000, 3_100_000, 3_000_000);
            Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
            // The widgets post their first texts with a short delay after they are attached.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Takes the running activity from Launcher.instance rather than the built one, because
            // a restart would replace it.
            launcher = Launcher.instance;
            // Fragments are indexed by the pager's current item to pick the visible page.
            Fragment page = launcher.getSupportFragmentManager().getFragments().get(Launcher.pager.getCurrentItem());
            // A LinkedHashSet keeps texts in first-seen order and drops repeats.
            Set<String> texts = new LinkedHashSet<>();
            collectTexts(page.getView(), texts);
            System.out.println("Page " + Launcher.pager.getCurrentItem() + " (" + page.getClass().getSimpleName() + "):");
            for (String text : texts) {
                System.out.println("  " + text);
            }
            View window = launcher.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            // The target directory must already exist, or FileOutputStream throws.
            try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Window written to target/launcher.png");
        } finally {
            weather.stop(0);
        }
    }

    /** Texts of TextViews and the texts that drawing views paint themselves. */
    private static void collectTexts(View view, Set<String> texts) {
        // Views that are invisible or gone are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view.getWidth() > 0 && view.getHeight() > 0) {
            // Custom views draw text rather than hold it, so each one is drawn onto a throwaway
            // canvas whose two text calls only record the string. Views with a zero width or
            // height are skipped, because a bitmap cannot have a zero side.
            view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    texts.add(text);
                }

                @Override
                public void drawTextOnPath(String text, Path path, float hOffset, float vOffset, Paint paint) {
                    texts.add(text);
                }
            });
        }
        // A group is drawn before the recursion into its children, so text that a group paints
        // itself is collected too.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
