/*
 * Checks that every wallpaper preview in WallpaperActivity paints with the stored theme colour,
 * except the style 5 preview, which must not use it at all. The activity starts with the colour
 * preference already set. The test walks its view tree to collect the previews and draws each one
 * once. It then scans the paints that Robolectric's shadow canvas recorded on the view's own
 * canvas for that colour.
 */
package com.lw.revolutionarylauncher.customviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import com.lw.revolutionarylauncher.other_activity.WallpaperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallPaperViewTest {

    // The paints of everything a view drew into its cached wallpaper.
    private static List<Paint> paints(WallPaperView view) {
        // Paints are read from view.canvas, not from the canvas passed to draw(); the shadow keeps
        // a separate history for each kind of draw call, so each kind is gathered in turn.
        ShadowCanvas drawn = shadowOf(view.canvas);
        List<Paint> paints = new ArrayList<>();
        for (int i = 0; i < drawn.getPathPaintHistoryCount(); i++) paints.add(drawn.getDrawnPathPaint(i));
        for (int i = 0; i < drawn.getLinePaintHistoryCount(); i++) paints.add(drawn.getDrawnLine(i).paint);
        for (int i = 0; i < drawn.getCirclePaintHistoryCount(); i++) paints.add(drawn.getDrawnCircle(i).paint);
        for (int i = 0; i < drawn.getRectPaintHistoryCount(); i++) paints.add(drawn.getDrawnRect(i).paint);
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) paints.add(drawn.getDrawnTextEvent(i).paint);
        return paints;
    }

    private static void collect(View view, List<WallPaperView> out) {
        // The walk stops at the first WallPaperView on a branch and does not search inside it.
        if (view instanceof WallPaperView) {
            out.add((WallPaperView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void everyPreviewButBlackDrawsInTheThemeColour() {
        // The colour is stored as six hex digits with no leading '#', and commit() writes it
        // synchronously before the activity starts and reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.lw.revolutionarylauncher", Context.MODE_PRIVATE)
                .edit().putString("RUNNING_THEME_COLOR", "FF00FF").commit();
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        List<WallPaperView> previews = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), previews);
        assertEquals(11, previews.size());
        for (WallPaperView view : previews) {
            // Every preview must already be laid out with a non-zero size, because
            // Bitmap.createBitmap rejects a zero width or height.
            assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
            view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
            int themed = 0;
            for (Paint paint : paints(view)) {
                // Alpha is masked off and only the RGB part is compared, so 0x80FF00FF counts as
                // themed while a fully transparent 0x00FF00FF does not.
                if ((paint.getColor() & 0xFFFFFF) == 0xFF00FF && Color.alpha(paint.getColor()) > 0) themed++;
            }
            // Style 5 must draw nothing in the theme colour; every other style must use it at
            // least once.
            if (view.style == 5) {
                assertEquals(0, themed);
            } else {
                assertTrue("style " + view.style, themed > 0);
            }
        }
    }
}
