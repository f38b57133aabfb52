/*
 * Renders a procedurally drawn wallpaper into an offscreen bitmap the first time the view draws,
 * then copies that cached bitmap onto the screen on every later draw. onDraw reads the view size
 * and derives a base unit, cellSize, from the width and a margin from the shorter side. It clears
 * the bitmap and picks one private drawing routine by a style number from 1 to 11. Each routine
 * paints on the shared canvas field, reading the width, cellSize and margin fields, and makes
 * translucent colours by putting a two-digit alpha in front of the six-digit colorHex. Style and
 * colour must be set before the first draw, because nothing in the class resets the bitmap field
 * once it has been built.
 */
package com.lw.revolutionarylauncher.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * Layout container whose onDraw paints the generated wallpaper; View.draw runs onDraw before
 * dispatching to children, so any child views appear over the pattern while layout behaviour is
 * inherited unchanged.
 */
public class WallPaperView extends RelativeLayout {
	/**
	 * Half of the shorter view side less one and a half cells, recomputed on each onDraw; only
	 * drawDashedLines reads it, as the scale for its jagged line lengths. Example: 1080x1920 gives
	 * 540 - 30 - 15 = 495.
	 */
	int margin = 0;
	/**
	 * Base unit for nearly all coordinates, width/35 truncated by integer division: a 1080-pixel
	 * width gives 30. The grid loops step by this value, so they need it to be at least 1, which
	 * means a view at least 35 pixels wide.
	 */
	int cellSize;
	/**
	 * Copy of getWidth() taken in onDraw; drawSkyline, drawGrid, drawRoundedGrid and drawOutlines
	 * read this field instead of a width argument, so they depend on onDraw having set it first.
	 */
	int width; 
	/**
	 * Chooses the drawing routine in onDraw, from 1 to 11; any other value leaves the cleared
	 * bitmap without a pattern. Stays at 1 for the two layout-inflation constructors.
	 */
	int style = 1;
	/**
	 * Used only to copy the cached bitmap onto the view's own canvas.
	 */
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Offscreen cache of the rendered pattern: null until the first onDraw, then kept for the life
	 * of the view, so later size, style or colour changes do not change what onDraw shows.
	 */
	Bitmap bitmap = null;
	/**
	 * Canvas wrapping bitmap. Every drawing routine paints through this field, not through the
	 * Canvas passed to onDraw, whose parameter has the same name and hides the field inside that
	 * method.
	 */
	Canvas  canvas = null;
	Context context;
	/**
	 * Expected as six hex digits RRGGBB without a leading '#'. Routines build "#"+colorHex or
	 * "#AA"+colorHex, so "#26" gives about 15% opacity (0x26 = 38 of 255). Color.parseColor throws
	 * an IllegalArgumentException for any other form, including null, which string concatenation
	 * turns into the text null.
	 */
	String colorHex;

	/**
	 * Code constructor: sets the style and colour that the first onDraw will use, so no setStyle
	 * call is needed before drawing.
	 */
	public WallPaperView(Context context, int style, String colorHex) {
		super(context);
		this.context = context;
		this.style = style;
		this.colorHex = colorHex;
	}
	
	/**
	 * Layout-inflation constructor. It leaves style at 1 and colorHex null, so setStyle must run
	 * before the first onDraw; otherwise drawSkyline's parseColor call throws.
	 */
	public WallPaperView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    this.context = context;

	}

	/**
	 * Same as the two-argument form with a default style attribute; the same setStyle precondition
	 * applies.
	 */
	public WallPaperView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    this.context = context;

	}

	/**
	 * Only stores the two values. It neither clears bitmap nor requests a redraw, so it changes
	 * the output only when it is called before the first onDraw has built the cache.
	 */
	public void setStyle(int style, String colorHex)
	{
		this.style = style;
		this.colorHex = colorHex;
	}

	/**
	 * Builds the pattern once into bitmap and then copies it; every later call goes straight to
	 * the copy. Drawing routines target this.canvas (the bitmap), while the canvas parameter is
	 * the view's, and only the final drawBitmap uses it.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Sizes and derived fields are refreshed on every call, but only the first call uses them
		// to size and draw the bitmap.
		width = getWidth();
        int height = getHeight();
		cellSize = width/35;
        // margin follows the shorter side. Portrait 1080x1920: cellSize 30, margin 540 - 30 - 15 =
        // 495. Landscape 1920x1080: cellSize 54, margin 540 - 54 - 27 = 459.
        if(height<width){
            margin = height / 2 - cellSize - cellSize/2;
        } else {
            margin = width / 2 - cellSize - cellSize/2;
        }

		if(bitmap==null) {
			
			// Bitmap.createBitmap throws IllegalArgumentException when width or height is 0, so
			// the first onDraw must come after layout has given the view a real size. RGB_565 has
			// no alpha channel, so the bitmap is always opaque.
			bitmap = Bitmap.createBitmap(width,height,Bitmap.Config.RGB_565);
			this.canvas = new Canvas(bitmap);

            // CLEAR zeroes every pixel, which in an RGB_565 bitmap reads as black, so each
            // pattern's translucent colours are drawn over a black ground.
            this.canvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);

			// Styles 1 to 4 receive only the height and read the width field; styles 5 to 11 get
			// both sizes as arguments. The style is read only here, so it is fixed once the bitmap
			// exists.
			if(style == 1) {
                drawSkyline(height, colorHex);
            }
            else if(style == 2){
                drawGrid(height, colorHex);
            }
            else if(style == 3)
            {
                drawRoundedGrid(height, colorHex);
            }
            else if(style == 4)
            {
                drawOutlines(height, colorHex);
            }
            else if(style == 5)
            {
                drawBackground(width, height, colorHex);
            }
            else if(style == 6)
            {
                drawTilePattern(width, height, colorHex);
            }
            else if(style == 7)
            {
                drawCircleNodes(width, height, colorHex);
            }
            else if(style == 8)
            {
                drawRays(width, height, colorHex);
            }
            else if(style == 9)
            {
                drawBranches(width, height, colorHex);
            }
            else if(style == 10)
            {
                drawDashedLines(width, height, colorHex);
            }
            else if(style == 11)
            {
                drawDigits(width, height, colorHex);
            }

			// Copies the freshly built bitmap onto the view canvas at the origin without scaling.
			canvas.drawBitmap(bitmap, 0, 0, paint);
		}
		else{
			// Cached path: the bitmap from the first call is reused unchanged, even if the view
			// has been resized since.
			canvas.drawBitmap(bitmap, 0, 0, paint);
		}
	}

    /**
     * Strokes a web of straight segments that branch from a few hub points: (width/7, height/4),
     * (width/2, height/15), (width - 2*cellSize, height/3), (width/2 - 2*cellSize, height/2) and
     * (3/4 width, 3/4 height). The whole web is one Path, drawn twice at 0x26 alpha: thin with p,
     * then wide and blurred with p1 for a glow.
     */
    private void drawBranches(int width, int height, String colorHex){
        Path path = new Path();
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.parseColor("#26"+colorHex));
        p.setStyle(Paint.Style.STROKE);
        // Line width is a fifth of a cell, 6 pixels at cellSize 30; the glow paint below is two
        // cells wide, 60 pixels, with a blur radius of 20.
        p.setStrokeWidth(cellSize/5);

        Paint p1 = new Paint();
        p1.setStyle(Paint.Style.STROKE);
        p1.setColor(Color.parseColor("#26"+colorHex));
        p1.setStrokeWidth(cellSize * 2);
        p1.setMaskFilter(new BlurMaskFilter(20, BlurMaskFilter.Blur.NORMAL));

        // Each moveTo starts a new open subpath at an existing hub, so branches meet there without
        // extra connecting lines, while lineTo calls continue from the previous end point. At
        // 1080x1920 with cellSize 30 the first hub (width/7, height/4) is at (154, 480).
        path.reset();
        path.moveTo(0, height / 15);
        path.lineTo(width / 7, height / 4);

        path.lineTo(width / 15, 0);
        path.moveTo(width/7, height/4);
        path.lineTo(0, height/5);

        path.moveTo(width/7, height/4);
        path.lineTo(width/2, height/15);
        path.lineTo(width/3, 0);
        path.moveTo(width/2, height/15);
        path.lineTo(width/3+cellSize*2, 0);
        p.setColor(Color.parseColor("#26"+colorHex));
        path.moveTo(width/2, height/15);
        path.lineTo(width - cellSize*2, 0);

        p.setColor(Color.parseColor("#26"+colorHex));
        path.moveTo(width/2, height/15);
        path.lineTo(width - cellSize*2, height/3);
        path.lineTo(width, height/3-cellSize*2);
        path.moveTo(width - cellSize*2, height/3);
        // A vertical spur four cells long hangs below the hub at (width - 2*cellSize, height/3),
        // and its lower end is used as a hub by the moveTo calls that follow.
        path.lineTo(width - cellSize*2, height/3+cellSize*4);

        path.moveTo(width - cellSize*2, height/3);
        path.lineTo(width/7, height/4);

        path.moveTo(width - cellSize*2, height/3+cellSize*4);
        path.lineTo(width/3, height/4 + cellSize);
        path.lineTo(width/2, height/15);

        path.moveTo(width - cellSize*2, height/3+cellSize*4);
        path.lineTo(width/2-cellSize*2, height/2);
        path.lineTo(0, height - height/3);
        path.moveTo(width/2-cellSize*2, height/2);
        path.lineTo(0, height - height/4);
        path.moveTo(width / 2 - cellSize*2, height / 2);
        // From the hub at (width/2 - 2*cellSize, height/2) this chain runs without a break through
        // the bottom edge, back through two other hubs and out to the right edge, so it strokes as
        // one polyline with joined corners.
        path.lineTo(width / 5, height);
        path.lineTo(width - width / 4, height - height / 4);
        path.lineTo(width / 2 - cellSize*2, height / 2);
        path.lineTo(width/7, height/4);
        path.lineTo(0, height/2);
        path.lineTo(width - width / 4, height - height / 4);
        path.lineTo(width, height/2);


        path.moveTo(width - width / 4, height - height / 4);
        path.lineTo(width, height);

        path.moveTo(width, height/2);
        path.lineTo(width - cellSize*5, height/2-cellSize*5);

        // Same path with two paints: first the thin stroke, then the wide blurred stroke over it.
        // Both are translucent, so the colours build up where they overlap.
        canvas.drawPath(path,p);
        canvas.drawPath(path,p1);


        // reset drops the colour, stroke width and style set above, so the next draw uses the
        // Paint defaults instead of the branch styling.
        p.reset();

        // These segments are appended to the same path, which still holds the whole web drawn
        // above.
        path.moveTo(0, height / 15);
        path.lineTo(width / 7, height / 4);
        path.close(); // close needs to precede drawPath
        canvas.drawPath(path, p);
    }

    /**
     * Draws nine vertical dashed lines that hang from the top edge to different depths. It then
     * redraws the same nine as solid lines with an outside-only blur to give each a halo, and
     * finally scatters thirteen jagged strokes whose segment length scales with margin.
     */
    private void drawDashedLines(int width, int height, String colorHex){
        Path path = new Path();
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.parseColor("#33"+colorHex));
        p.setStyle(Paint.Style.STROKE);
        // Intervals {3, 5} give 3 pixels on and 5 off, repeating every 8 pixels; the phase of 10
        // shifts where the pattern starts by 10 mod 8 = 2 pixels.
        PathEffect effect = new DashPathEffect(new float[]{3, 5},10);

        p.setPathEffect(effect);
        // At cellSize 30 the stroke is 15 pixels wide, so each 3-pixel dash shows as a short wide
        // bar across the line.
        p.setStrokeWidth(cellSize/2);
        // x positions mix fractions of the width with cell offsets. At 1080x1920 with cellSize 30
        // the first line sits at x 108 and ends at y 960, and the second sits at x 216 and ends at
        // y 1646.
        canvas.drawLine(width/10, 0, width/10, height/2, p);
        canvas.drawLine(width/5, 0, width/5, height - height/7, p);
        canvas.drawLine(width/3-cellSize, 0, width/3-cellSize, height/7, p);
        canvas.drawLine(width/3+cellSize*3, 0, width/3+cellSize*3, height/4, p);
        canvas.drawLine(width/2+cellSize, 0, width/2+cellSize, height/3, p);
        canvas.drawLine(width - width/3 - cellSize, 0, width - width/3 - cellSize, height/2 + cellSize*3, p);
        canvas.drawLine(width - width/4, 0, width - width/4, height - height/4, p);
        canvas.drawLine(width - width/7, 0, width - width/7, height/2 - cellSize*3, p);
        canvas.drawLine(width-cellSize-cellSize/2, 0, width-cellSize-cellSize/2, height/5, p);

        p.set(p);
        // With the dash effect removed, this pass is solid; the OUTER blur paints only the soft
        // spread outside the 30-pixel stroke and nothing inside it, so the dashes from the first
        // pass stay visible within each halo.
        p.setPathEffect(null);
        p.setColor(Color.parseColor("#33"+colorHex));
        p.setStrokeWidth(30);
        p.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.OUTER));
        // Same nine coordinates as the dashed pass, so each halo lines up with its dashed line.
        canvas.drawLine(width/10, 0, width/10, height/2, p);
        canvas.drawLine(width/5, 0, width/5, height - height/7, p);
        canvas.drawLine(width/3-cellSize, 0, width/3-cellSize, height/7, p);
        canvas.drawLine(width/3+cellSize*3, 0, width/3+cellSize*3, height/4, p);
        canvas.drawLine(width/2+cellSize, 0, width/2+cellSize, height/3, p);
        canvas.drawLine(width - width/3 - cellSize, 0, width - width/3 - cellSize, height/2 + cellSize*3, p);
        canvas.drawLine(width - width/4, 0, width - width/4, height - height/4, p);
        canvas.drawLine(width - width/7, 0, width - width/7, height/2 - cellSize*3, p);
        canvas.drawLine(width-cellSize-cellSize/2, 0, width-cellSize-cellSize/2, height/5, p);
        // Segment lengths are fractions of margin. With margin 495, margin/8 is 61, margin/4 is
        // 123, margin/7 is 70, margin/10 is 49 and margin/5 is 99 pixels.
        drawJaggedLine(width - cellSize*3, height/2, margin/8);
        drawJaggedLine(width - width/7 - cellSize, height - height/3, margin/8);
        drawJaggedLine(width - width/4 - cellSize, height/4, margin/8);
        drawJaggedLine(cellSize*3, height/2 + cellSize*2, margin/8);
        drawJaggedLine(width/5, height/2 - cellSize, margin/8);
        drawJaggedLine(width/5, height/2 + height/10 - cellSize/2, margin/8);
        drawJaggedLine(width/3, height/2 + height/5, margin/4);
        drawJaggedLine(width/2 + cellSize*2, height/2 + height/7, margin/7);
        drawJaggedLine(width/2, height/2, margin/4);
        drawJaggedLine(width/2, height/10, margin/10);
        drawJaggedLine(width/4, height/5, margin/5);
        drawJaggedLine(width - width/5, height/10, margin/5);
        drawJaggedLine(width/2 - cellSize*2, height/3, margin/8);

    }

    /**
     * Passes the start point, segmentLength and 6 to JitterPath.build and strokes the resulting
     * path at a tenth of a cell wide, 3 pixels at cellSize 30. Used only by drawDashedLines.
     */
    private void drawJaggedLine(float x, float y, int segmentLength){
        JitterPath jitter = new JitterPath();
        jitter.build(x,y,segmentLength,6);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Path path = new Path();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(cellSize/10);
        paint.setPathEffect(new CornerPathEffect(0));
        canvas.drawPath(jitter.getPath(), paint);
        // The coloured stroke uses 0x40 alpha, 64 of 255 or about 25%, over the same JitterPath
        // path as the draw before it.
        paint.setColor(Color.parseColor("#40" + colorHex));
        paint.setStrokeWidth(cellSize / 10);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(new CornerPathEffect(0));
        canvas.drawPath(jitter.getPath(), paint);
        canvas.drawPath(path, paint);
    }

    /**
     * Fills the canvas black, then writes columns of random single digits at 0x33 (20%) alpha, one
     * digit every two cells down each column. Each column has its own x position and depth, so the
     * columns end at ragged heights. Random is unseeded, so the digits change whenever a bitmap is
     * built, but they stay fixed for the view because the bitmap is cached.
     */
    private void drawDigits(int width, int height, String colorHex)
    {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Path path = new Path();
        paint.setStyle(Paint.Style.FILL);
        // A new Paint has opaque black as its colour, so drawPaint covers the whole bitmap in
        // black before any digit is drawn.
        canvas.drawPaint(paint);
        paint.setColor(Color.parseColor("#33" + colorHex));
        // The text size of two cells matches the vertical step of every column loop below.
        paint.setTextSize(cellSize*2);
        Random rand = new Random();

        // drawText takes y as the text baseline, so the digit at y 0 sits almost entirely above
        // the top edge. Example: height 1920 with cellSize 30 gives a step of 60 and y values 0 to
        // 900 here, which is 16 digits.
        for(int y = 0; y<height/2; y+=cellSize * 2){
            canvas.drawText("" + rand.nextInt(10),0,y,paint);
        }
        // Each column has its own bound; at height 1920 this one stops below 1280, which gives 22
        // digits at y 0 to 1260.
        for(int y = 0; y<height-height/3; y+=cellSize * 2){
            canvas.drawText("" + rand.nextInt(10),width/15,y,paint);
        }
        for(int y = 0; y<height-height/5; y+=cellSize * 2){
            canvas.drawText("" + rand.nextInt(10),width/7-cellSize/2,y,paint);
        }

        for(int y = 0; y<height/2+cellSize*2; y+=cellSize*2){
            canvas.drawText("" + rand.nextInt(10),width/5-cellSize/4,y,paint);
        }

        for(int y = 0; y<height/2 + cellSize*3; y+=cellSize*2){
            canvas.drawText("" + rand.nextInt(10),width/4+cellSize/2,y,paint);
        }

        for(int y = 0; y<height-height/4; y+=cellSize*2){
            canvas.drawText("" + rand.nextInt(10),width/3,y,paint);
        }

        for(int y = 0; y<height/3; y+=cellSize*2){
            canvas.drawText("" + rand.nextInt(10),width/3+cellSize*2+cellSize/2,y,paint);
        }

        for(int y = 0; y<height-height/3; y+=cellSize*2){
            canvas.drawText("" + rand.nextInt(10),width/2-cellSize,y,paint);
        }

        for(int y = 0; y<height-height/7; y+=cellSize*2){
            canvas.drawText("" + rand.nextInt(10),width/2+cellSize*2-cellSize/2,y,paint);
        }

        for(int y = 0; y<height-height/4; y+=cellSize*2){
            canvas.drawText("" + rand.nextInt(10),width - width/3-cellSize*2,y,paint);
        }

        for(int y = 0; y<height/2 - cellSize*2; y+=cellSize*2){
            canvas.drawText("" + rand.nextInt(10),width - width/3+cellSize/2,y,paint);
        }

        for(int y = 0; y<height-height/4; y+=cellSize*2){
            canvas.drawText("" + rand.nextInt(10),width - width/4,y,paint);
        }

        for(int y = 0; y<height-height/6; y+=cellSize*2){
            canvas.drawText("" + rand.nextInt(10),width-width/7-cellSize-cellSize/2,y,paint);
        }

        for(int y = 0; y<height-height/3; y+=cellSize*2){
            canvas.drawText("" + rand.nextInt(10),width-width/7+cellSize/2,y,paint);
        }

        for(int y = 0; y<height-height/5; y+=cellSize*2){
            canvas.drawText("" + rand.nextInt(10),width-width/15,y,paint);
        }

    }

    /**
     * Places twelve blurred dots around the edges and corners of the screen, then draws ten thin
     * filled triangles. Each triangle has its apex at one of the dots and a short far edge
     * elsewhere, often on the left or right border. Both steps use p1, whose colour drops from
     * 0x59 (about 35%) to 0x26 (about 15%) before the triangles, so they look fainter than the
     * dots.
     */
    private void drawCircleNodes(int width, int height, String colorHex)
    {
        // paint serves only as the template copied into p1; no shape here is drawn with it.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.parseColor("#4D"+colorHex));
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);

        Paint p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        p1.set(paint);
        p1.setColor(Color.parseColor("#59"+colorHex));
        p1.setStrokeWidth(10);
        p1.setStyle(Paint.Style.FILL_AND_STROKE);
        // With a blur radius of half a cell (15 at cellSize 30) and a 10-pixel stroke added to the
        // fill, each dot of radius cellSize/2 draws as a soft glow of about 20 pixels radius or
        // more.
        p1.setMaskFilter(new BlurMaskFilter(cellSize/2, BlurMaskFilter.Blur.NORMAL));
        canvas.drawCircle(cellSize*2, cellSize*2, cellSize/2, p1);
        canvas.drawCircle(width / 3, cellSize * 2, cellSize / 2, p1);
        canvas.drawCircle(width - width/3, cellSize*2, cellSize/2, p1);
        canvas.drawCircle(width - cellSize*2, cellSize*2, cellSize/2, p1);

        canvas.drawCircle(cellSize*2, height/4, cellSize/2, p1);
        canvas.drawCircle(width - cellSize*2, height/4, cellSize/2, p1);

        canvas.drawCircle(cellSize*2, height - height/4, cellSize/2, p1);
        canvas.drawCircle(width / 3, height - cellSize * 2, cellSize / 2, p1);
        canvas.drawCircle(width - width/3, height - cellSize*2, cellSize/2, p1);
        canvas.drawCircle(width - cellSize*2, height - height/4, cellSize/2, p1);

        canvas.drawCircle(cellSize*2, height - cellSize*2, cellSize/2, p1);
        canvas.drawCircle(width - cellSize*2, height - cellSize*2, cellSize/2, p1);

        // The triangles reuse p1 with its blur and fill style and only change the colour, so they
        // share the dots' soft edges.
        p1.setColor(Color.parseColor("#26"+colorHex));
        Path path = new Path();
        path.reset();
        // Each path ends with a lineTo back to its start. The fill part closes the shape anyway,
        // and this last edge also gives the stroke part of FILL_AND_STROKE a complete outline.
        path.moveTo(cellSize*2, cellSize*2);
        path.lineTo(width / 2 - cellSize * 2,height / 2 - height / 8);
        path.lineTo(width/2 -cellSize * 4,height / 2 - height / 8);
        path.lineTo(cellSize * 2, cellSize * 2);
        canvas.drawPath(path, p1);


        path.reset();
        // Runs from the top dot at width/3 to the right edge, where its far side spans from
        // height/2 + 2*cellSize to height/2 + 6*cellSize; the next triangle mirrors it from width
        // - width/3 to the left edge.
        path.moveTo(width / 3, cellSize*2);
        path.lineTo(width,height / 2 + cellSize * 2);
        path.lineTo(width,height / 2 + cellSize * 6);
        path.lineTo(width / 3, cellSize*2);
        canvas.drawPath(path, p1);

        path.reset();
        path.moveTo(width - width/3, cellSize*2);
        path.lineTo(0,height / 2 + cellSize * 2);
        path.lineTo(0,height / 2 + cellSize * 6);
        path.lineTo(width - width/3, cellSize*2);
        canvas.drawPath(path, p1);

        path.reset();
        path.moveTo(width - cellSize*2, cellSize*2);
        path.lineTo(width/2 + cellSize*2,height / 2 - height / 8);
        path.lineTo(width/2 +cellSize * 4,height / 2 - height / 8);
        path.lineTo(width - cellSize * 2, cellSize * 2);
        canvas.drawPath(path, p1);


        path.reset();
        path.moveTo(cellSize * 2, height - height / 4);
        path.lineTo(width/ 3, height / 2 + height / 10);
        path.lineTo(width / 3 - cellSize * 2, height / 2 + height / 10 - cellSize * 4);
        path.lineTo(cellSize * 2, height - height/4);
        canvas.drawPath(path, p1);

        path.reset();
        path.moveTo(width - cellSize * 2, height - height / 4);
        path.lineTo(width - width/3, height / 2 + height / 10);
        path.lineTo(width - width / 3 + cellSize * 2, height / 2 + height / 10 - cellSize * 4);
        path.lineTo(width - cellSize * 2, height - height/4);

        canvas.drawPath(path, p1);

        path.reset();
        path.moveTo(width / 3, height - cellSize * 2);
        path.lineTo(width, height / 7);
        path.lineTo(width, height / 7 + cellSize * 4);
        path.lineTo(width / 3, height - cellSize * 2);

        canvas.drawPath(path, p1);

        path.reset();
        path.moveTo(width - width/3, height - cellSize*2);
        path.lineTo(0, height / 7);
        path.lineTo(0, height / 7 + cellSize * 4);
        path.lineTo(width - width/3, height - cellSize*2);
        canvas.drawPath(path, p1);

        path.reset();
        path.moveTo(cellSize*2, height - cellSize*2);
        path.lineTo(width, height / 2 + height / 12);
        path.lineTo(width, height / 2 + height / 12 + cellSize * 4);
        path.lineTo(cellSize * 2, height - cellSize*2);
        canvas.drawPath(path, p1);

        path.reset();
        path.moveTo(width - cellSize*2, height - cellSize*2);
        path.lineTo(0, height / 2 + height / 12);
        path.lineTo(0, height / 2 + height / 12 + cellSize * 4);
        path.lineTo(width - cellSize*2, height - cellSize*2);
        canvas.drawPath(path, p1);



    }

    /**
     * Fans eight blurred lines from the top-left corner and eight from the bottom-left corner
     * across to the right edge. It then adds six dots and two nested outlines at the left middle
     * of the screen: a closed triangle and an open chevron, both drawn with the thin 2-pixel paint
     * at 0x4D (30%) alpha.
     */
    private void drawRays(int width, int height, String colorHex){
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.parseColor("#4D"+colorHex));
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);

        Paint p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        p1.set(paint);
        p1.setColor(Color.parseColor("#4D"+colorHex));
        p1.setStrokeWidth(10);
        p1.setStyle(Paint.Style.FILL_AND_STROKE);
        p1.setMaskFilter(new BlurMaskFilter(cellSize/2, BlurMaskFilter.Blur.NORMAL));

        Path path = new Path();
        // Here the product is computed before the division, so at height 1920 the ray ends fall at
        // 0, 274, 548 and so on, and i = 7 lands exactly on 1920, the bottom-right corner.
        for(int i = 0; i<8; i++){
            path.reset();
            path.moveTo(0,0);
            path.lineTo(width,i * height / 7);
            canvas.drawPath(path, p1);
        }
        // Here height / 7 is divided first, so at height 1920 the ends are multiples of 274: i = 8
        // ends at 2192, below the view, and i = 7 ends at 1918 rather than 1920.
        for(int i = 8; i>0; i--){
            path.reset();
            path.moveTo(0,height);
            path.lineTo(width,height/7 * i);
            canvas.drawPath(path,p1);
        }
        p1.setColor(Color.parseColor("#4D"+colorHex));
        canvas.drawCircle(cellSize*2, height/4, cellSize/2, p1);
        canvas.drawCircle(cellSize*2, height - height/4, cellSize/2, p1);

        canvas.drawCircle(cellSize*2, height/4+height/8, cellSize/2, p1);
        canvas.drawCircle(cellSize*2, height - height/4 - height/8, cellSize/2, p1);

        // The two dots on the horizontal centre line are the tips of the shapes below: width/3 for
        // the outer triangle and width/3 - width/8 for the inner chevron.
        canvas.drawCircle(width/3, height/2, cellSize/2, p1);
        canvas.drawCircle(width/3-width/8, height/2, cellSize/2, p1);


        // left middle triangle
        path.reset();
        path.moveTo(cellSize*2, height/4);
        path.lineTo(cellSize*2, height - height/4);
        path.lineTo(width/3, height/2);
        path.lineTo(cellSize*2, height/4);
        canvas.drawPath(path, paint);


        // Three points and no return to the start, so this stroke is an open chevron nested inside
        // the closed triangle above.
        path.reset();
        path.moveTo(cellSize*2, height/4+height/8);
        path.lineTo(width/3-width/8, height/2);
        path.lineTo(cellSize*2, height - height/4 - height/8);
        canvas.drawPath(path, paint);



    }

    /**
     * Draws four translucent bands with stepped, building-like outlines along the top, right,
     * bottom and left edges, then four connector lines that end in dots. Every band and line is
     * drawn twice: with p1, a blurred outline at 50% alpha, and with paint, which after it is
     * reassigned is a 10% alpha fill. The same paint is later switched to stroke and then to
     * fill-and-stroke. Reads the width field.
     */
    private void drawSkyline(int height, String colorHex)
    {
        // This first paint is only the template copied into p1; the variable is reassigned to a
        // fill paint before anything is drawn with it.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.parseColor("#"+colorHex));
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);

        Paint p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        p1.set(paint);
        p1.setColor(Color.parseColor("#80"+colorHex));
        p1.setStrokeWidth(3);
        // A 10-pixel normal blur on a 3-pixel stroke gives the soft 50% alpha line that traces
        // each shape.
        p1.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));

        Path path = new Path();

        //skyline drawing for one screen
        path.moveTo(0, 0);
        path.lineTo(0, height / 8);
        path.lineTo(width/10,height/8);//outline of first building
        path.lineTo(width/10, height / 8 - cellSize);

        // height / 8 / 2 is height / 16. Example: height 1920 puts this corner at 240 - 120
        // = 120.
        path.lineTo(width/5, height / 8 - height / 8 / 2);
        path.lineTo(width / 5, height / 8 - height / 8 / 2 - cellSize);//outline of second building

        // After the second building, the outline drops to the strip at y = 2*cellSize, rises to y
        // = cellSize in the middle and steps back down. It then reaches height/4 as a tower one
        // cell wide at the right edge and closes along y = 0.
        path.lineTo(width / 5 + cellSize, cellSize*2);
        path.lineTo(width - width / 2, cellSize*2);
        path.lineTo(width - width / 2 +cellSize, cellSize);
        path.lineTo(width - width / 4, cellSize);
        path.lineTo(width - width / 4 + cellSize*2, cellSize*3);
        path.lineTo(width - width / 4 + cellSize*2, height/8 - cellSize);
        path.lineTo(width - cellSize, height / 8 - cellSize);
        path.lineTo(width - cellSize, height / 4);
        path.lineTo(width, height / 4);
        path.lineTo(width, cellSize*2);
        path.lineTo(width - cellSize, 0);
        path.lineTo(0, 0);


        canvas.drawPath(path,p1);

        // paint now holds a new Paint: a 10% alpha fill (0x1A = 26) that shades the inside of each
        // closed outline.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#1A"+colorHex));
        paint.setStyle(Paint.Style.FILL);

        canvas.drawPath(path,paint);


        // Right-edge band from just above height/4 to one cell above the bottom, reaching inward
        // as far as three quarters of the width around the middle of the screen.
        path = new Path();
        path.moveTo(width,height / 4 - cellSize);
        path.lineTo(width - width/4,height / 2 - height / 8);
        path.lineTo(width - width/4,height / 2);
        path.lineTo(width - 3 * cellSize,height / 2 + height / 8);
        path.lineTo(width - 3 * cellSize, height - height / 10);
        path.lineTo(width, height-cellSize);
        path.lineTo(width, height / 2 + height/8 - 3 * cellSize);
        path.lineTo(width-width / 4 + 3 * cellSize, height / 2 - 3 * cellSize);
        path.lineTo(width - cellSize,height / 2 - height/8);
        path.lineTo(width,height / 2 - height/8);
        path.lineTo(width,height / 4 - cellSize);

        canvas.drawPath(path, p1);
        canvas.drawPath(path,paint);

        // Bottom band that rises in steps from 3 cells high at the left to 9 cells high, then
        // falls back to 7 cells at the right edge.
        path = new Path();
        path.moveTo(0,height);
        path.lineTo(0,height - 3*cellSize);
        path.lineTo(width/4,height - 3*cellSize);
        path.lineTo(width/4+cellSize, height - 5*cellSize);
        path.lineTo(width/2+cellSize,height - 5*cellSize);
        path.lineTo(width/2+4*cellSize,height - 9*cellSize);
        path.lineTo(width-3*cellSize,height - 9*cellSize);
        path.lineTo(width,height - 7 * cellSize);
        path.lineTo(width,height);
        path.lineTo(0,height);
        canvas.drawPath(path, p1);
        canvas.drawPath(path,paint);

        // Left-edge band from height/5 down to the bottom. Its outward leg zigzags between x 0 and
        // x 4*cellSize, and its return leg along x 0 and 2*cellSize brings it back to the start.
        path = new Path();
        path.moveTo(0,height/5);
        path.lineTo(cellSize*2,height/5+cellSize*2);
        path.lineTo(cellSize*2,height/4+cellSize*3);
        path.lineTo(cellSize*4,height/4+cellSize*5);
        path.lineTo(cellSize*4,height/2-cellSize);
        path.lineTo(cellSize*2,height/2+cellSize);
        path.lineTo(cellSize*2,height*2/3);
        path.lineTo(cellSize/3,height*2/3+cellSize);
        path.lineTo(cellSize/3,height*4/5);
        path.lineTo(cellSize*3/2,height*4/5+cellSize);
        path.lineTo(cellSize*3/2,height-cellSize*5);
        path.lineTo(cellSize/3,height-cellSize*4);
        path.lineTo(cellSize/3,height);
        path.lineTo(0,height);
        path.lineTo(0,height/2);
        path.lineTo(cellSize*2,height/2-cellSize*2);
        path.lineTo(cellSize*2,height/4+cellSize*6);
        path.lineTo(0,height/4+cellSize*4);
        path.lineTo(0,height/5);

        canvas.drawPath(path, p1);
        canvas.drawPath(path,paint);

        // Switching the same paint to STROKE makes the next path draw as thin 10% alpha lines
        // instead of a fill; each moveTo in it starts a separate line.
        paint.setStyle(Paint.Style.STROKE);
        path = new Path();
        path.moveTo(0,height/4);
        path.lineTo(width/4,height/4);
        path.lineTo(width/4+cellSize*2,height/4-cellSize*2);
        path.lineTo(width*3/4,height/4-cellSize*2);

        path.moveTo(width,height/2+cellSize*3);
        path.lineTo(width*3/4,height/2+cellSize*3);
        path.lineTo(width*3/4-cellSize*2,height/2+cellSize*5);
        path.lineTo(width/4,height/2+cellSize*5);

        path.moveTo(0,height/2-cellSize*6);
        path.lineTo(width/3-cellSize*2,height/2-cellSize*6);

        path.moveTo(width,height/2-cellSize*6);
        path.lineTo(width*2/3+cellSize*2,height/2-cellSize*6);

        canvas.drawPath(path,p1);
        canvas.drawPath(path,paint);


        // The dots have a radius of 20 pixels whatever the cell size, and each one sits on the far
        // end of one of the four lines above.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawCircle(width*3/4, height/4 - cellSize*2, 20, paint);
        canvas.drawCircle(width/4, height/2+cellSize*5, 20, paint);
        canvas.drawCircle(width/3-cellSize*2, height/2-cellSize*6, 20, paint);
        canvas.drawCircle(width*2/3+cellSize*2, height/2-cellSize*6, 20, paint);

    }

    /**
     * Covers the view with a square grid of blurred 50% alpha lines one cell apart, starting at 0
     * on both axes. p only supplies the anti-alias, dither and stroke settings that p1 copies.
     */
    private void drawGrid(int height, String colorHex)
    {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setAntiAlias(true);
        p.setDither(true);
        p.setColor(Color.parseColor("#"+colorHex));
        p.setStrokeWidth(4);
        p.setStyle(Paint.Style.STROKE);

        Paint p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        p1.set(p);
        p1.setColor(Color.parseColor("#80"+colorHex));
        p1.setStrokeWidth(3);
        p1.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));
        //grid drawing
        for (int i = 0; i < width; i += cellSize) {
            // At 1080x1920 with cellSize 30 this gives vertical lines at x 0 to 1050, 36 lines.
            canvas.drawLine(i,0,i,height,p1);

        }

        // Horizontal lines at y 0 to 1890 for height 1920, 64 lines. Like the vertical loop, it
        // needs cellSize of at least 1 to advance.
        for (int i = 0; i < height; i += cellSize) {
            canvas.drawLine(0, i, width, i, p1);
        }

    }

    /**
     * Same cell-spaced grid as drawGrid, drawn once with a sharp, unblurred 3-pixel line at 0x26
     * (15%) alpha. Round caps extend each line end by half the stroke width.
     */
    private void drawRoundedGrid(int height, String colorHex)
    {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#26"+colorHex));
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setPathEffect(new CornerPathEffect(3));
        paint.setAntiAlias(true);
        //grid drawing
        for (int i = 0; i < width; i += cellSize) {
            canvas.drawLine(i,0,i,height,paint);

        }

        for (int i = 0; i < height; i += cellSize) {
            canvas.drawLine(0, i, width, i, paint);
        }

    }

    /**
     * Draws eleven open polylines: five stepped traces made of right-angle turns and six short
     * straight strokes, each ending in a 20-pixel dot at its final point. Every path is drawn
     * first with p1, a 10-pixel glow at 80% alpha blurred by 50, then with paint, a 4-pixel stroke
     * at 15% alpha with corners rounded by a 30-pixel CornerPathEffect. Reads the width field.
     */
    private void drawOutlines(int height, String colorHex)
    {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.parseColor("#26"+colorHex));
        // The FILL style set here is replaced by STROKE before any draw, so only the colour and
        // alpha carry through.
        paint.setStyle(Paint.Style.FILL);


        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);

        Paint p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        // p1 copies paint before the round joins, caps and corner effect are added, so the glow
        // follows sharp corners while the thin stroke over it is rounded.
        p1.set(paint);
        p1.setColor(Color.parseColor("#CC"+colorHex));
        p1.setStrokeWidth(10);
        p1.setMaskFilter(new BlurMaskFilter(50, BlurMaskFilter.Blur.NORMAL));

        Path path = new Path();
        path.moveTo(width / 6, 0);
        path.lineTo(width / 6, height / 13);
        path.lineTo(width / 6 + 3 * cellSize, height / 13);
        path.lineTo(width / 6 + 3 * cellSize, height/6);
        path.lineTo(width / 6 + 5 * cellSize, height / 6);
        path.lineTo(width / 6 + 5 * cellSize, height / 4 + 2 * cellSize);
        path.lineTo(width / 6 + 2 * cellSize, height / 4 + 2 * cellSize);
        path.lineTo(width / 6 + 2 * cellSize, height / 4 + 7 * cellSize);
        path.lineTo(width / 6 - cellSize, height / 4 + 7 * cellSize);
        path.lineTo(width / 6 - cellSize, height / 2 - 4 * cellSize);
        path.lineTo(width / 6 + cellSize, height / 2 - 4 * cellSize);
        path.lineTo(width / 6 + cellSize, height * 2/ 3 - 4 * cellSize);

        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // A 30-pixel corner radius rounds each right-angle turn of the trace; the blocks before
        // later paths set the same values again and leave the paint unchanged.
        paint.setPathEffect(new CornerPathEffect(30));
        paint.setAntiAlias(true);

        canvas.drawPath(path, p1);

        canvas.drawPath(path, paint);

        path = new Path();
        path.moveTo(width / 2, 0);
        path.lineTo(width / 2, height / 11);
        path.lineTo(width / 2 + 5 * cellSize, height / 11);
        path.lineTo(width / 2 + 5 * cellSize, height / 4);
        path.lineTo(width / 2 + 2 * cellSize, height / 4);
        path.lineTo(width / 2 + 2 * cellSize, height / 4 + 7 * cellSize);
        path.lineTo(width / 2, height / 4 + 7 * cellSize);
        path.lineTo(width / 2, height / 2 - 4 * cellSize);
        path.lineTo(width / 2, height / 2 + cellSize);

        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setPathEffect(new CornerPathEffect(30));
        paint.setAntiAlias(true);

        canvas.drawPath(path, p1);
        canvas.drawPath(path, paint);


        // draw third outline
        path = new Path();
        path.moveTo(width - 3 * cellSize, 0);
        path.lineTo(width - 3 * cellSize, height / 11);
        path.lineTo(width - cellSize, height / 11);
        path.lineTo(width - cellSize, height / 4 - 4 * cellSize);
        path.lineTo(width - 4 * cellSize,height / 4 - 4 * cellSize);
        path.lineTo(width - 4 * cellSize, height / 4);
        path.lineTo(width - 7 * cellSize, height / 4);
        path.lineTo(width - 7 * cellSize, height / 4 + 6 * cellSize);
        path.lineTo(width - 5 * cellSize, height / 4 + 6 * cellSize);
        path.lineTo(width - 5 * cellSize, height / 4 + 10 * cellSize);
        path.lineTo(width - 3 * cellSize, height / 4 + 10 * cellSize);
        path.lineTo(width - 3 * cellSize, 2 * height / 3);

        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setPathEffect(new CornerPathEffect(30));
        paint.setAntiAlias(true);

        canvas.drawPath(path, p1);
        canvas.drawPath(path, paint);

        //fourth outline
        path = new Path();
        // This trace and the next grow upward from the bottom edge, while the first three hang
        // from the top edge.
        path.moveTo(5 * width / 6, height);
        path.lineTo(5 * width / 6, height  - 3 * cellSize);
        path.lineTo(5 * width / 6 - 4 * cellSize, height  - 3 * cellSize);
        path.lineTo(5 * width / 6 - 4 * cellSize, height  * 4 / 5);
        path.lineTo(5 * width / 6 - 2 * cellSize, height  * 4 / 5);
        path.lineTo(5 * width / 6 - 2 * cellSize, height  * 4 / 6);
        path.lineTo(5 * width / 6, height  * 2 / 3);
        path.lineTo(5 * width / 6, height  / 2);

        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setPathEffect(new CornerPathEffect(30));
        paint.setAntiAlias(true);

        canvas.drawPath(path, p1);
        canvas.drawPath(path, paint);


        //fifth shape
        path = new Path();
        // Uses the third trace's cell offsets, moved left by width/2 and flipped vertically:
        // height/11 becomes height*10/11 and height/4 becomes height*3/4.
        path.moveTo(width / 2 - 3 * cellSize, height );
        path.lineTo(width / 2 - 3 * cellSize, height  * 10 / 11);
        path.lineTo(width / 2 - cellSize, height  * 10 / 11);
        path.lineTo(width / 2 - cellSize, height  * 3 / 4 + 4 * cellSize);
        path.lineTo(width / 2 - 4 * cellSize, height  * 3 / 4 + 4 * cellSize);
        path.lineTo(width / 2 - 4 * cellSize, height  * 3 / 4);
        path.lineTo(width / 2 - 7 * cellSize, height  * 3 / 4);
        path.lineTo(width / 2 - 7 * cellSize, height  * 3 / 4 - 6 * cellSize);
        path.lineTo(width / 2 - 5 * cellSize, height  * 3 / 4 - 6 * cellSize);
        path.lineTo(width / 2 - 5 * cellSize, height  * 3 / 4 - 10 * cellSize);
        path.lineTo(width / 2 - 3 * cellSize, height  * 3 / 4 - 10 * cellSize);
        path.lineTo(width / 2 - 3 * cellSize, height  / 3);

        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setPathEffect(new CornerPathEffect(30));
        paint.setAntiAlias(true);

        canvas.drawPath(path, p1);
        canvas.drawPath(path, paint);

        //sixth shape
        path = new Path();
        // The remaining six shapes are single straight strokes that start at a screen edge; each
        // end point gets a dot below.
        path.moveTo(0 ,height/5);
        path.lineTo(width/5,height/5);

        canvas.drawPath(path, p1);
        canvas.drawPath(path, paint);

        //seventh shape
        path = new Path();
        path.moveTo(width ,height*7/8);
        path.lineTo(width*4/5,height*7/8);

        canvas.drawPath(path, p1);
        canvas.drawPath(path, paint);

        //eighth shape
        path = new Path();
        path.moveTo(width/8 ,height);
        path.lineTo(width/8,height/2+cellSize);

        canvas.drawPath(path, p1);
        canvas.drawPath(path, paint);

        //ninth shape
        path = new Path();
        path.moveTo(width ,height/3 - cellSize*2);
        path.lineTo(width * 7/8,height/3 - cellSize*2);

        canvas.drawPath(path, p1);
        canvas.drawPath(path, paint);

        //tenth shape
        path = new Path();
        path.moveTo(0,height * 7/8);
        path.lineTo(width/3,height * 7/8);

        canvas.drawPath(path, p1);
        canvas.drawPath(path, paint);

        //eleventh shape
        path = new Path();
        path.moveTo(width * 4/5,0);
        path.lineTo(width*4/5,height/8);

        canvas.drawPath(path, p1);
        canvas.drawPath(path, paint);

        // FILL_AND_STROKE makes the dots solid at the same 15% alpha. Each dot's centre matches
        // the last point of one of the eleven paths above.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawCircle(width / 6 + cellSize, height * 2 / 3 - 4 * cellSize, 20, paint);
        canvas.drawCircle(width / 2, height / 2 + cellSize, 20, paint);
        canvas.drawCircle(width - 3 * cellSize, height * 2 / 3, 20, paint);
        canvas.drawCircle(5 * width / 6, height / 2, 20, paint);

        canvas.drawCircle(width / 2 - 3 * cellSize, height / 3, 20, paint);
        canvas.drawCircle(width / 3, height * 7 / 8, 20, paint);
        canvas.drawCircle(width * 7/ 8, height / 3 - cellSize * 2, 20, paint);
        canvas.drawCircle(width / 5, height / 5, 20, paint);

        canvas.drawCircle(width * 4 / 5, height * 7 / 8, 20, paint);

        canvas.drawCircle(width / 8, height / 2 + cellSize, 20, paint);
        canvas.drawCircle(width * 4 / 5, height / 8 , 20, paint);
    }

    private void drawBackground(int width, int height, String colorHex) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);

        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(width, 0);
        path.lineTo(width, height);
        path.lineTo(0, height);
        path.lineTo(0, 0);



    }

    /**
     * Tiles the view with squares one cellsize apart, each drawn as three nested outlines. It then
     * blacks out a fixed set of horizontal runs of tiles to break up the pattern and draws rows of
     * binary-digit text over everything. Uses its own cellsize of width/17, separate from the
     * cellSize field.
     */
    private void drawTilePattern(int width, int height, String colorHex)
    {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.parseColor("#26"+colorHex));
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);

        Paint p1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        p1.set(paint);
        p1.setColor(Color.parseColor("#26"+colorHex));
        p1.setStrokeWidth(10);
        p1.setStyle(Paint.Style.FILL_AND_STROKE);
        p1.setMaskFilter(new BlurMaskFilter(width/2, BlurMaskFilter.Blur.NORMAL));
        // At width 1080 this is 63. Rows are 63 pixels apart too, so a height of 1920 gives 31
        // rows, with h from 0 to 1890.
        int cellsize = width/17;
        int topmargin = 10;
        RectF myRect = new RectF();
        // The update clauses run left to right, so topmargin advances before deltah = topmargin -
        // 10 + cellsize is computed. Row k therefore spans y from 10 + k*cellsize to
        // (k+1)*cellsize. With cellsize 63, row 1 covers 73 to 126: a 53-pixel side with a
        // 10-pixel gap to the next row.
        for(int h = 0, deltah = cellsize; h<height;topmargin+=cellsize,h+=cellsize, deltah = topmargin-10+cellsize) {
            int leftmargin = 10;
            // Columns follow the same rule: deltaw is computed after leftmargin advances, so
            // column j spans x from 10 + j*cellsize to (j+1)*cellsize.
            for(int w = 0, deltaw = cellsize; w<width;leftmargin+=cellsize,deltaw=leftmargin-10+cellsize, w+=cellsize) {
                myRect.set(leftmargin,topmargin,deltaw,deltah);
                // An eighth of a cell, 7 pixels at cellsize 63; half of each stroke falls outside
                // the tile edge.
                paint.setStrokeWidth(cellsize/8);
                canvas.drawRect(myRect,paint);
                // The loop with its switch draws two more squares inset by cellsize/6 and
                // cellsize/3 (10 and 21 pixels at 63), which gives three concentric outlines per
                // tile.
                for(int i = 0; i<2; i++){
                    switch(i){
                        case 0:
                            myRect.set(leftmargin + cellsize/6,topmargin + cellsize/6,deltaw - cellsize/6,deltah - cellsize/6);
                            canvas.drawRect(myRect,paint);
                            break;
                        case 1:
                            myRect.set(leftmargin + cellsize/3,topmargin + cellsize/3,deltaw - cellsize/3,deltah - cellsize/3);
                            canvas.drawRect(myRect,paint);
                            break;
                    }
                }
            }
        }

        // Each black block uses the tiles' 10-pixel offset and cell-multiple edges, so it covers
        // whole tiles, one to four in a row. The cellsize/8 stroke still set on paint widens each
        // block by half that on every side and covers the tile strokes' outer half. Example:
        // (3*cellsize+10, 10, 6*cellsize, cellsize) hides tiles 3 to 5 of row 0.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.BLACK);
        myRect.set(10,10,cellsize,cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(3 * cellsize+10,10,6 * cellsize,cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(9*cellsize+10,10,11 * cellsize,cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(13 * cellsize+10,10,16 * cellsize,cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(7 * cellsize+10,cellsize+10,8*cellsize,2 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(11*cellsize+10,cellsize+10,12*cellsize,2 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(16*cellsize+10,cellsize+10,17*cellsize,2 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(2*cellsize+10,2 * cellsize+10,5*cellsize,3 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(6*cellsize+10,2 * cellsize+10,7*cellsize,3 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(12*cellsize+10,2 * cellsize+10,14*cellsize,3 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(10,3 * cellsize+10,cellsize,4 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(7*cellsize+10,3 * cellsize+10,10*cellsize,4 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(14*cellsize+10,3 * cellsize+10,16*cellsize,4 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(2*cellsize+10,4 * cellsize+10,4*cellsize,5 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(11*cellsize+10,4 * cellsize+10,13*cellsize,5 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(14*cellsize+10,4 * cellsize+10,16*cellsize,5 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(6*cellsize+10,5 * cellsize+10,8*cellsize,6 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(10*cellsize+10,5 * cellsize+10,11*cellsize,6 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(13*cellsize+10,5 * cellsize+10,14*cellsize,6 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(cellsize+10,6 * cellsize+10,3*cellsize,7 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(7*cellsize+10,6 * cellsize+10,9*cellsize,7 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(15*cellsize+10,6 * cellsize+10,17*cellsize,7 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(4*cellsize+10,7 * cellsize+10,6*cellsize,8 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(10*cellsize+10,7 * cellsize+10,13*cellsize,8 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(15*cellsize+10,7 * cellsize+10,16*cellsize,8 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(cellsize+10,8 * cellsize+10,2*cellsize,9 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(7*cellsize+10,8 * cellsize+10,9*cellsize,9 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(13*cellsize+10,8 * cellsize+10,15*cellsize,9 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(2*cellsize+10,9 * cellsize+10,4*cellsize,10 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(9*cellsize+10,9 * cellsize+10,11*cellsize,10 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(14*cellsize+10,9 * cellsize+10,16*cellsize,10 * cellsize);
        canvas.drawRect(myRect,paint);
        // Row 0 gets four blocks and rows 1 to 29 three each; a row 30, which a 1920-pixel height
        // at width 1080 still produces, keeps all its tiles.
        myRect.set(10,10 * cellsize+10,cellsize,11 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(6*cellsize+10,10 * cellsize+10,8*cellsize,11 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(11*cellsize+10,10 * cellsize+10,12*cellsize,11 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(10,11 * cellsize+10,cellsize,12 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(5*cellsize+10,11 * cellsize+10,7*cellsize,12 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(13*cellsize+10,11 * cellsize+10,15*cellsize,12 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(cellsize+10,12 * cellsize+10,2*cellsize,13 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(4*cellsize+10,12 * cellsize+10,8*cellsize,13 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(10*cellsize+10,12 * cellsize+10,12*cellsize,13 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(cellsize+10,13 * cellsize+10,2*cellsize,14 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(3*cellsize+10,13 * cellsize+10,5*cellsize,14 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(14*cellsize+10,13 * cellsize+10,16*cellsize,14 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(3*cellsize+10,14 * cellsize+10,4*cellsize,15 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(9*cellsize+10,14 * cellsize+10,12*cellsize,15 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(15*cellsize+10,14 * cellsize+10,16*cellsize,15 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(3*cellsize+10,15 * cellsize+10,6*cellsize,16 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(9*cellsize+10,15 * cellsize+10,11*cellsize,16 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(13*cellsize+10,15 * cellsize+10,16*cellsize,16 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(7*cellsize+10,16 * cellsize+10,8*cellsize,17 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(11*cellsize+10,16 * cellsize+10,12*cellsize,17 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(16*cellsize+10,16 * cellsize+10,17*cellsize,17 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(2*cellsize+10,17 * cellsize+10,5*cellsize,18 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(6*cellsize+10,17 * cellsize+10,7*cellsize,18 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(12*cellsize+10,17 * cellsize+10,14*cellsize,18 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(10,18 * cellsize+10,cellsize,19 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(7*cellsize+10,18 * cellsize+10,10*cellsize,19 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(14*cellsize+10,18 * cellsize+10,16*cellsize,19 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(2*cellsize+10,19 * cellsize+10,4*cellsize,20 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(11*cellsize+10,19 * cellsize+10,13*cellsize,20 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(14*cellsize+10,19 * cellsize+10,16*cellsize,20 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(6*cellsize+10,20 * cellsize+10,8*cellsize,21 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(10*cellsize+10,20 * cellsize+10,11*cellsize,21 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(13*cellsize+10,20 * cellsize+10,14*cellsize,21 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(cellsize+10,21 * cellsize+10,3*cellsize,22 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(7*cellsize+10,21 * cellsize+10,9*cellsize,22 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(15*cellsize+10,21 * cellsize+10,17*cellsize,22 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(4*cellsize+10,22 * cellsize+10,6*cellsize,23 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(10*cellsize+10,22 * cellsize+10,13*cellsize,23 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(15*cellsize+10,22 * cellsize+10,16*cellsize,23 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(cellsize+10,23 * cellsize+10,2*cellsize,24 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(7*cellsize+10,23 * cellsize+10,9*cellsize,24 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(13*cellsize+10,23 * cellsize+10,15*cellsize,24 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(2*cellsize+10,24 * cellsize+10,4*cellsize,25 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(9*cellsize+10,24 * cellsize+10,11*cellsize,25 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(14*cellsize+10,24 * cellsize+10,16*cellsize,25 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(10,25 * cellsize+10,cellsize,26 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(6*cellsize+10,25 * cellsize+10,8*cellsize,26 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(11*cellsize+10,25 * cellsize+10,12*cellsize,26 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(10,26 * cellsize+10,cellsize,27 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(5*cellsize+10,26 * cellsize+10,7*cellsize,27 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(13*cellsize+10,26 * cellsize+10,15*cellsize,27 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(cellsize+10,27 * cellsize+10,2*cellsize,28 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(4*cellsize+10,27 * cellsize+10,8*cellsize,28 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(10*cellsize+10,27 * cellsize+10,12*cellsize,28 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(cellsize+10,28 * cellsize+10,2*cellsize,29 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(3*cellsize+10,28 * cellsize+10,7*cellsize,29 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(14*cellsize+10,28 * cellsize+10,16*cellsize,29 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(3*cellsize+10,29 * cellsize+10,4*cellsize,30 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(9*cellsize+10,29 * cellsize+10,12*cellsize,30 * cellsize);
        canvas.drawRect(myRect,paint);
        myRect.set(15*cellsize+10,29 * cellsize+10,16*cellsize,30 * cellsize);
        canvas.drawRect(myRect,paint);

        // Text overlay at 0x26 alpha with text size width/16, which is 67 at width 1080. drawText
        // places each string by its baseline at a multiple of cellsize, and strings longer than
        // the view run past the right edge of the bitmap and are clipped.
        Paint p2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        p2.setColor(Color.parseColor("#26" + colorHex));
        p2.setStrokeWidth(10);
        p2.setTextSize(width / 16);
        p2.setLinearText(true);
        // setLetterSpacing exists only from API 21 (Lollipop), so older devices skip it and use
        // default spacing. The value is in ems, so 1 adds space equal to the text size to each
        // character.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            p2.setLetterSpacing(1);
        }
        canvas.drawText("101010101010101010101010101010", 0, cellsize, p2);
        canvas.drawText("010101010101010101010101010101", 2 * cellsize, 3 * cellsize, p2);
        canvas.drawText("1100110011001100110011001100", 0, 5 * cellsize, p2);
        canvas.drawText("0110011001100011000110001100", 3 * cellsize, 7 * cellsize, p2);
        canvas.drawText("11001100110011001100110011001100", 2 * cellsize, 14 * cellsize, p2);
        canvas.drawText("01010101010101010101010101010101", cellsize, 16 * cellsize, p2);
        canvas.drawText("101011001110101100111010110011", 0, 18 * cellsize, p2);
        canvas.drawText("010101010101010101010101010101", 0, 23 * cellsize, p2);
        canvas.drawText("1100011000110001100110001100", 2 * cellsize, 25 * cellsize, p2);
        canvas.drawText("0001110001110001110001110001", cellsize, 27 * cellsize, p2);
        canvas.drawText("101011001110101100111010110011", 0, 29 * cellsize, p2);
        canvas.drawText("101010101010101010101010101010", cellsize, 9 * cellsize, p2);
        canvas.drawText("010101010101010101010101010101", 0, 11 * cellsize, p2);
        canvas.drawText("1100110011001100110011001100", cellsize, 13 * cellsize, p2);
        canvas.drawText("010101010101010101010101010101", cellsize, 19 * cellsize, p2);
        canvas.drawText("1100011000110001100110001100",0, 21 * cellsize, p2);

    }

}
