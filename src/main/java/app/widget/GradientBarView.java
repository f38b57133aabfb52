/*
 * Paints a coloured bar whose look depends on mode. Modes 0 to 3 fill the whole view with a
 * rectangular Path, and the view built from a Launcher fills a rounded rectangle with a vertical
 * gradient. initSize computes the size fields and creates the paint and path that onDraw,
 * updateColor and setColor then reuse. refresh and setColor change the paint colour through
 * updateColor and request a redraw only while attached is true. updateColor makes the bar opaque
 * or fully transparent by comparing mode with the shared selectedPage; this shows only on modes 0
 * to 2, because the other onDraw branches set their own colour.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.lw.revolutionarylauncher.Launcher;
import j5.Customizable;

public final class GradientBarView extends RelativeLayout implements Customizable {
    /** The pager's selected page (0 home, 1 weather, 2 music), written by TabModeListener. */
    public static int selectedPage;
    /**
     * mode picks the branch in every switch. Values other than 0 to 3 fall to the default
     * branches, which the Launcher constructor uses with mode 4.
     */
    public final int mode;


    public boolean attached = false;
    /**
     * Holds a Path once initSize has run with non-zero sizes, and a LinearGradient when built by
     * the Launcher constructor. onDraw casts it to the type its branch expects.
     */
    public Object shader;
    /**
     * Scales with width: w / 37 from initSize and w / 60 from the Launcher constructor. The
     * default draw branch doubles it into the corner radius.
     */
    public int inset;
    public int height, width;
    public Paint paint;
    /**
     * Used as six hex digits: parseColor reads "#" + colorHex as opaque #RRGGBB, and
     * alpha-prefixed forms such as "#00" + colorHex as #AARRGGBB.
     */
    public String colorHex;

    /**
     * Every case stores the colour before initSize, because initSize reads colorHex when it sets
     * the starting paint colour.
     */
    public GradientBarView(final int w, final int h, int mode, final Context context, final String col) {
        super(context);
        this.mode = mode;
        switch (mode) {
            case 1: {
                colorHex = col; initSize(w, h);
                return;
            }
            case 2: {
                colorHex = col; initSize(w, h);
                return;
            }
            case 3: {
                colorHex = col; initSize(w, h);
                return;
            }
            default: {
                colorHex = col; initSize(w, h);
            }
        }
    }


    /**
     * Fixes mode to 4 and skips initSize. It reads the colour from Launcher.themeColor, which must
     * already be set.
     */
    public GradientBarView(final Launcher launcher, final int w, final int h) {
        super(launcher);
        mode = 4;
        width = w;
        height = h;
        colorHex = Launcher.themeColor;
        // The corner radius later becomes inset * 2, so w = 600 gives inset 10 and corners of
        // radius 20.
        inset = w / 60;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Vertical gradient from opaque black at y 0 to the theme colour at alpha 0x80 (about
        // half) at y h; MIRROR reflects it beyond that span. Both x coordinates are w, so only the
        // vertical direction varies.
        shader = new LinearGradient(w, 0, w, h, Color.parseColor("#000000"), Color.parseColor("#80" + colorHex), Shader.TileMode.MIRROR);
    }

    // the colour only shows while the shared style value matches this mode
    public final void updateColor() {
        switch (mode) {
            case 0: {
                // With colorHex "2196F3", a matching page parses "#2196F3" as opaque; otherwise
                // "#002196F3" has alpha 0, so the bar paints nothing visible.
                if (selectedPage == 0) this.paint.setColor(Color.parseColor("#" + colorHex));
                else this.paint.setColor(Color.parseColor("#00" + colorHex));
                return;
            }
            case 1: {
                if (selectedPage == 2) this.paint.setColor(Color.parseColor("#" + colorHex));
                else this.paint.setColor(Color.parseColor("#00" + colorHex));
                return;
            }
            // Covers mode 2 and above, so mode 3 and the Launcher-built view also pass through
            // here, though their onDraw branches overwrite the colour.
            default: {
                if (selectedPage == 1) this.paint.setColor(Color.parseColor("#" + colorHex));
                else this.paint.setColor(Color.parseColor("#00" + colorHex));
            }
        }
    }

    /**
     * Returns early when either size is 0, leaving width, height, inset, paint and shader as they
     * were. Example: w = 370 gives inset 10.
     */
    public final void initSize(final int w, final int h) {
        switch (mode) {
            case 1: {
                if (w == 0 || h == 0) return;
                else {
                    width = w; height = h; inset = (w / 37);
                    (this.paint = new Paint(Paint.ANTI_ALIAS_FLAG)).setAntiAlias(true);
                    this.paint.setColor(Color.parseColor("#00" + colorHex));
                    shader = new Path(); return;
                }
            }
            case 2: {
                if (w == 0 || h == 0) return;
                else {
                    width = w; height = h; inset = (w / 37);
                    (this.paint = new Paint(Paint.ANTI_ALIAS_FLAG)).setAntiAlias(true);
                    this.paint.setColor(Color.parseColor("#00" + colorHex));
                    shader = new Path(); return;
                }
            }
            case 0: {
                if (w == 0 || h == 0) return;
                else {
                    width = w; height = h; inset = (w / 37);
                    (this.paint = new Paint(Paint.ANTI_ALIAS_FLAG)).setAntiAlias(true);
                    // Mode 0 starts opaque, the colour updateColor gives it while selectedPage is
                    // 0. Modes 1 and 2 start transparent until refresh or setColor runs.
                    this.paint.setColor(Color.parseColor("#" + colorHex));
                    shader = new Path(); return;
                }
            }
            // No colour is set here; mode 3 onDraw sets its own on each draw.
            default: {
                if (w == 0 || h == 0) return;
                else {
                    width = w; height = h; inset = (w / 37);
                    (this.paint = new Paint(Paint.ANTI_ALIAS_FLAG)).setAntiAlias(true);
                    shader = new Path(); return;
                }
            }
        }
    }

    @Override
    public final void clearState() {}
    /**
     * attached is set after super.onAttachedToWindow and cleared before
     * super.onDetachedFromWindow, so invalidate is requested only while the view is in a window.
     * The new colour stays on the paint for the next draw either way.
     */
    public final void refresh() {
        switch (mode) {
            case 0: {
                updateColor(); if (attached) invalidate();
                return;
            }
            case 1: {
                updateColor(); if (attached) invalidate();
                return;
            }
            default: {
                updateColor(); if (attached) invalidate();
            }
        }
    }
    @Override
    public final void onAttachedToWindow() {
        switch (mode) {
            case 0: {
                super.onAttachedToWindow(); attached = true;
                return;
            }
            case 1: {
                super.onAttachedToWindow(); attached = true;
                return;
            }
            case 2: {
                super.onAttachedToWindow(); attached = true;
                return;
            }
            case 3: {
                super.onAttachedToWindow(); attached = true; return;
            }
            default: {
                super.onAttachedToWindow(); attached = true;
            }
        }
    }
    @Override
    public final void onDetachedFromWindow() {
        switch (mode) {
            case 0: {
                attached = false; super.onDetachedFromWindow();
                return;
            }
            case 1: {
                attached = false; super.onDetachedFromWindow();
                return;
            }
            case 2: {
                attached = false; super.onDetachedFromWindow();
                return;
            }
            case 3: {
                attached = false; super.onDetachedFromWindow(); return;
            }
            default: {
                attached = false; super.onDetachedFromWindow();
            }
        }
    }
    @Override
    public final void onDraw(final Canvas canvas) {
        switch (mode) {
            case 0: {
                // Each draw rebuilds the reused Path as a rectangle over the full view, 0..width
                // by 0..height, so the bar covers the whole view in the colour updateColor last
                // chose.
                super.onDraw(canvas);
                this.paint.setStrokeWidth(inset / 4);
                this.paint.setStyle(Paint.Style.FILL);
                ((Path) this.shader).reset();
                ((Path) this.shader).moveTo(0, 0);
                ((Path) this.shader).lineTo(width, 0);
                ((Path) this.shader).lineTo(width, height);
                ((Path) this.shader).lineTo(0, height);
                ((Path) this.shader).lineTo(0, 0);
                canvas.drawPath((Path) this.shader, this.paint);
                return;
            }
            case 1: {
                super.onDraw(canvas);
                this.paint.setStrokeWidth(inset / 4);
                this.paint.setStyle(Paint.Style.FILL);
                ((Path) this.shader).reset();
                ((Path) this.shader).moveTo(0, 0);
                ((Path) this.shader).lineTo(width, 0);
                ((Path) this.shader).lineTo(width, height);
                ((Path) this.shader).lineTo(0, height);
                ((Path) this.shader).lineTo(0, 0);
                canvas.drawPath((Path) this.shader, this.paint);
                return;
            }
            case 2: {
                super.onDraw(canvas);
                this.paint.setStrokeWidth(inset / 4);
                this.paint.setStyle(Paint.Style.FILL);
                ((Path) this.shader).reset();
                ((Path) this.shader).moveTo(0, 0);
                ((Path) this.shader).lineTo(width, 0);
                ((Path) this.shader).lineTo(width, height);
                ((Path) this.shader).lineTo(0, height);
                ((Path) this.shader).lineTo(0, 0);
                canvas.drawPath((Path) this.shader, this.paint); return;
            }
            case 3: {
                super.onDraw(canvas);
                // Mode 3 sets alpha 0x33 (about 20 percent) on every draw, so updateColor and
                // refresh do not change how it looks.
                this.paint.setColor(Color.parseColor("#33" + colorHex));
                this.paint.setStrokeWidth(inset / 4);
                this.paint.setStyle(Paint.Style.FILL);
                ((Path) this.shader).reset();
                ((Path) this.shader).moveTo(0, 0);
                ((Path) this.shader).lineTo(width, 0);
                ((Path) this.shader).lineTo(width, height);
                ((Path) this.shader).lineTo(0, height);
                ((Path) this.shader).lineTo(0, 0);
                canvas.drawPath((Path) this.shader, this.paint); return;
            }
            default: {
                super.onDraw(canvas);
                this.paint.setStyle(Paint.Style.FILL);
                // Uses the LinearGradient from the Launcher constructor or from setColor.
                this.paint.setShader((Shader) this.shader);
                this.paint.setDither(true);
                // With a shader set, the paint colour contributes its alpha. "#" plus six digits
                // is opaque, so the gradient shows at full strength.
                this.paint.setColor(Color.parseColor("#" + colorHex));
                // Example: width 600, height 60 and inset 10 give a 600 by 60 rectangle with
                // corner radii of 20.
                canvas.drawRoundRect(0, 0, width, height, inset * 2, inset * 2, this.paint);
            }
        }
    }

    @Override
    public final void setColor(final String col) {
        switch (mode) {
            case 0: {
                colorHex = col; updateColor(); if (attached) invalidate();
                return;
            }
            case 1: {
                colorHex = col; updateColor(); if (attached) invalidate();
                return;
            }
            case 2: {
                colorHex = col; updateColor(); if (attached) invalidate();
                return;
            }
            case 3: {
                // Mode 3 skips updateColor because its onDraw sets the colour itself.
                colorHex = col; if (attached) invalidate();
                return;
            }
            default: {
                // A gradient's colours are fixed when it is built, so a new colour needs a new
                // LinearGradient, sized from the stored width and height.
                colorHex = col; shader = new LinearGradient(width, 0, width, height, Color.parseColor("#000000"), Color.parseColor("#80" + colorHex), Shader.TileMode.MIRROR);
                if (attached) invalidate();
            }
        }

    }
    @Override
    public final void setTypeface(final Typeface tf) {}
}
