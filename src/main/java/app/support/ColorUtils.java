/*
 * Page-transition helpers for the launcher's pager. `effectFor` builds a transformer for an effect
 * code, and `resetPage` restores a page's untransformed state. `reset` applies that restore to
 * every current pager child. The transformer also resets each page on every call, so switching
 * effects leaves nothing from the previous one behind.
 */
package app.support;

import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lw.revolutionarylauncher.Launcher;

import common.AppUtil;

/**
 * Helpers of the effect picker: label style, and the page transition effects 1 to 9 with the
 * reset that puts the launcher's pages back to a plain slide.
 */
public final class ColorUtils {

    // Same job as AppUtil.applyTextStyle, with the typeface and the style int in swapped places.
    public static void styleText(TextView view, int size, Typeface typeface, String colorHex, int style, int flags) {
        AppUtil.applyTextStyle(view, size, style, colorHex, typeface, flags);
    }

    // Clears whatever a previewed effect left on the pager's pages.
    public static void reset() {
        // `Launcher.pager` is static and may still be null; then nothing is reset.
        ViewPager pager = Launcher.pager;
        if (pager != null) {
            for (int i = 0; i < pager.getChildCount(); i++) {
                // Only existing children are reset; pages created later are reset by the
                // transformer itself.
                resetPage(pager.getChildAt(i));
            }
        }
    }

    static void resetPage(View page) {
        page.setAlpha(1f);
        page.setTranslationX(0f);
        page.setTranslationY(0f);
        page.setScaleX(1f);
        page.setScaleY(1f);
        page.setRotation(0f);
        page.setRotationX(0f);
        page.setRotationY(0f);
        // Puts the pivot back in the centre, because gate and cube move it to an edge.
        page.setPivotX(page.getWidth() / 2f);
        page.setPivotY(page.getHeight() / 2f);
    }

    /**
     * Transformer for effect code 1 zoom, 2 gate, 3 depth, 4 pop, 5 vertical flip, 6 horizontal
     * flip, 7 clock, 8 cube; 9 and any other code is none, a plain slide. Every page is reset
     * first, and only pages partly on screen (-1 < position < 1) are transformed.
     */
    public static ViewPager.PageTransformer effectFor(final int code) {
        return new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                resetPage(page);
                // Position 0 is the centred page, -1 a page fully to the left and 1 fully to the
                // right. At or beyond those bounds the page stays reset.
                if (position <= -1f || position >= 1f) {
                    return;
                }
                float w = page.getWidth();
                float h = page.getHeight();
                // Using the absolute distance makes zoom, pop and clock fade the same for outgoing
                // and incoming pages.
                float abs = Math.abs(position);
                switch (code) {
                    case 1:
                        // Zoom example: at position 0.4 the scale is 0.94 and the alpha 0.8.
                        page.setScaleX(1f - 0.15f * abs);
                        page.setScaleY(1f - 0.15f * abs);
                        page.setAlpha(1f - 0.5f * abs);
                        break;
                    case 2:
                        // A translation of -position*w cancels the pager's own slide, so the page
                        // stays in place while it turns about the chosen edge.
                        page.setTranslationX(-position * w);
                        page.setPivotX(position < 0 ? 0f : w);
                        page.setRotationY(-90f * position);
                        break;
                    case 3:
                        // Depth changes only the incoming right-hand page; at 0.5 it is at scale
                        // 0.875 and alpha 0.5, while the left page slides normally.
                        if (position > 0) {
                            page.setTranslationX(-position * w);
                            page.setAlpha(1f - position);
                            page.setScaleX(0.75f + 0.25f * (1f - position));
                            page.setScaleY(0.75f + 0.25f * (1f - position));
                        }
                        break;
                    case 4:
                        page.setTranslationX(-position * w);
                        page.setScaleX(1f - abs);
                        page.setScaleY(1f - abs);
                        page.setAlpha(1f - abs);
                        break;
                    case 5:
                        page.setTranslationX(-position * w);
                        page.setRotationX(180f * position);
                        // The page is hidden from half a turn on (abs >= 0.5), so only one face of
                        // the flip shows at a time.
                        page.setAlpha(abs < 0.5f ? 1f : 0f);
                        break;
                    case 6:
                        page.setTranslationX(-position * w);
                        page.setRotationY(180f * position);
                        page.setAlpha(abs < 0.5f ? 1f : 0f);
                        break;
                    case 7:
                        page.setTranslationX(-position * w);
                        page.setRotation(90f * position);
                        page.setAlpha(1f - abs);
                        break;
                    case 8:
                        // Cube pivots on the edge shared with the neighbour: the right edge for
                        // the left page, the left edge for the right page.
                        page.setPivotX(position < 0 ? w : 0f);
                        page.setPivotY(h / 2f);
                        page.setRotationY(90f * position);
                        break;
                    default:
                        break;
                }
            }
        };
    }
}
