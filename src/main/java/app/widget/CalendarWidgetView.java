/*
 * Draws a date card: a slanted outline and three translucent filled shapes, with a white weekday,
 * month text, two-digit day and four-digit year over them. The constructor works out every
 * coordinate once from the given size, in steps of unit, a thirtieth of the width. onDraw only
 * reads those fields and the four strings. The strings stay empty until onAttachedToWindow waits
 * 350 ms, calls refreshDates, and then invalidates if the view is still attached. The window
 * callbacks set and clear attached, and the constructor installs the touch listener.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.widget.RelativeLayout;

import common.AppUtil;
import m5.GestureListener;
import refresh.Refreshable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class CalendarWidgetView extends RelativeLayout implements Refreshable {
    /**
     * A width or height equal to this value makes the constructor skip all geometry, so paint and
     * path stay null and every coordinate stays 0.
     */
    public static final int DEFAULT_VALUE = 0;
    public Paint paint;
    public Path path;
    /**
     * Empty until refreshDates runs, so a draw before the delayed refresh shows only the shapes.
     */
    public String weekday="";
    public String monthName="";
    public String day="";
    public String year="";
    public int strokeWidth;
    public int smallGap,quarterHeight;
    public int height,width,scaledHeight;
    public int longSpan,midSpan;
    public int rightX,leftX,centerX,centerY,eighthX;
    public int monthTextY, weekdayTextY, dayTextY, yearTextY;
    public Typeface typeface;
    /**
     * Set on attach and cleared on detach; the delayed refresh reads it so it does not invalidate
     * a view that left the window during the 350 ms wait.
     */
    public boolean attached=false;
    public int cornerInset, lowerY, unit;
    public float spacingY, spacingX;
    public String colorHex;
    public CornerPathEffect cornerEffect;

    /**
     * Rebuilds the four strings that onDraw reads. Weekday and month text come from AppUtil. Day
     * is the day of month padded to two digits by the "dd" pattern (5 becomes "05"), and year uses
     * "yyyy", both in the default locale. It does not request a redraw; the caller does that.
     */
    public void refreshDates() {
        weekday=AppUtil.dayName(0);
        monthName= AppUtil.dateText();
        Date currentDate= Calendar.getInstance().getTime();
        SimpleDateFormat formatter;
        formatter=new SimpleDateFormat("dd", Locale.getDefault());
        day=formatter.format(currentDate.getTime());
        Date yearDate= Calendar.getInstance().getTime();
        formatter=new SimpleDateFormat("yyyy", Locale.getDefault());
        year=formatter.format(yearDate.getTime());
    }
    public CalendarWidgetView(Context context, String hexColor, int width, int height, Typeface typeFace) {
        super(context);
        colorHex =hexColor;
        typeface = typeFace;
        if(width!=DEFAULT_VALUE && height!=DEFAULT_VALUE) {
            this.width = width;
            this.height = height;
            // Integer division: a width of 300 gives unit 10, and every size below is a multiple
            // or fraction of it; a width under 30 makes unit 0.
            this.unit = width / 30;
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setAntiAlias(true);
            path = new Path();
            {
                {

                    // Worked for 300 by 120 with unit 10: quarterHeight 30, smallGap 1 (10/6),
                    // strokeWidth 2 (10/4), cornerInset 20, longSpan 70, midSpan 40.
                    quarterHeight = (this.height / 4);
                    this.scaledHeight = (this.height*3);
                    this.smallGap = unit / 6;
                    this.strokeWidth=unit/4;
                    cornerInset=2*unit;
                    longSpan=7*unit;
                    midSpan=4*unit;
                    // Horizontal guides for the same 300-wide view: rightX 262 (2100/8 truncated),
                    // leftX 75, eighthX 37, centerX 150.
                    rightX=this.width*7/8;
                    leftX=this.width/4;
                    eighthX=this.width/8;
                    centerX=this.width/2;
                    // lowerY is three quarters of the height by way of scaledHeight, 90 for a
                    // height of 120; centerY is 60.
                    lowerY=this.scaledHeight/4;
                    centerY=this.height/2;

                    // Text baselines in the example: month 50, weekday 20, year 120 on the bottom
                    // edge, day 90.
                    monthTextY = (centerY-unit);
                    weekdayTextY= (quarterHeight-unit);
                    yearTextY=lowerY+3*unit;
                    dayTextY=centerY+quarterHeight;
                    // Radius unit rounds the corners of the translucent fills and of the later
                    // outlines, which reuse the paint without a reset.
                    cornerEffect = new CornerPathEffect(unit);
                }
            }
        }
        // Installed whether or not the size was valid.
        setOnTouchListener(new GestureListener(this, context, height, width, 3));
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached=true;

        // new Handler() binds to the looper of the thread running onAttachedToWindow, the UI
        // thread, so refreshDates and invalidate run there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                refreshDates();

                // The view may have been detached during the delay; the strings are still
                // refreshed, but no redraw is requested.
                if(attached)
                    invalidate();
            }
        }, 350);

    }

    @Override
    public void onDetachedFromWindow() {
        // Lets a pending delayed refresh skip its invalidate.
        attached=false;
        super.onDetachedFromWindow();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        {
            {



                // The "#" prefix accepts colorHex as RRGGBB or AARRGGBB, but the fills below
                // prepend the 4D alpha, so only six hex digits work there; anything else makes
                // Color.parseColor throw IllegalArgumentException.
                paint.setColor(Color.parseColor("#"+ colorHex));
                paint.setStrokeWidth(strokeWidth);
                paint.setStyle(Paint.Style.STROKE);
                path.reset();
                {

                    // Outline: bottom edge from right to left, a slant up from the bottom-left
                    // corner to (leftX, 1), then the top edge, all one pixel inside the bounds.
                    path.moveTo(width-1, height-1);
                    path.lineTo(1, height-1);
                    path.lineTo(leftX, 1);
                    path.lineTo(width-1, 1);
                    canvas.drawPath(path, paint);
                    path.reset();


                    // reset also clears anti-aliasing, so it is set again before the right half of
                    // the top edge is stroked a second time.
                    paint.reset();
                    paint.setAntiAlias(true);
                    paint.setColor(Color.parseColor("#"+ colorHex));
                    paint.setStrokeWidth(strokeWidth);
                    paint.setStyle(Paint.Style.STROKE);

                    path.moveTo(centerX, 1);
                    path.lineTo(width-1, 1);
                    canvas.drawPath(path, paint);
                    path.reset();

                    // 4D as alpha is 77/255, about 30 percent opacity of the same color.
                    paint.setColor(Color.parseColor("#4D"+ colorHex));
                    paint.setStyle(Paint.Style.FILL);
                    paint.setPathEffect(cornerEffect);

                    // Top band: from top centre to just past rightX, down to quarterHeight shifted
                    // left by cornerInset, across, and back up near leftX. With the example
                    // numbers its bottom edge runs from x 55 to 242 at y 30.
                    path.moveTo(centerX, smallGap);
                    path.lineTo(rightX, 0);
                    path.lineTo(rightX+smallGap, 0);
                    path.lineTo(rightX-cornerInset, quarterHeight);
                    path.lineTo(leftX-cornerInset, quarterHeight);
                    path.lineTo(leftX+strokeWidth, smallGap);
                    path.lineTo(centerX, smallGap);

                    canvas.drawPath(path, paint);
                    path.reset();




                    // Left shape: from bottom centre up to (185, 60), left to eighthX, then down
                    // to near the bottom-left corner.
                    path.moveTo(centerX, height );
                    path.lineTo(centerX+longSpan/2, centerY);
                    path.lineTo(eighthX, centerY);
                    path.lineTo(eighthX-strokeWidth, centerY);
                    path.lineTo(strokeWidth+1, height-smallGap-1);
                    path.lineTo(centerX, height);
                    canvas.drawPath(path, paint);
                    path.reset();



                    // Right shape: from (170, 120) up to (190, 90), right to the edge and down,
                    // with its last points just below the bottom edge.
                    path.moveTo(centerX+cornerInset, height );
                    path.lineTo(centerX+midSpan, lowerY);
                    path.lineTo(width, lowerY);
                    path.lineTo(width, height);


                    path.lineTo(width, height+smallGap);
                    path.lineTo(width*3/4, height);
                    canvas.drawPath(path, paint);
                    path.reset();

                    // Back to the opaque stroke; the corner effect set for the fills is still on
                    // the paint, so these outlines are rounded too.
                    paint.setStrokeWidth(strokeWidth);
                    paint.setColor(Color.parseColor("#"+ colorHex));
                    paint.setStyle(Paint.Style.STROKE);
                    // Bottom edge of the top band, then its right side, ending at -unit above the
                    // view.
                    path.moveTo(leftX-cornerInset+1, quarterHeight);
                    path.lineTo(rightX-cornerInset, quarterHeight);
                    path.lineTo(rightX+strokeWidth, -unit);
                    canvas.drawPath(path, paint);
                    path.reset();

                    // Top of the left shape, then its right slant, ending below the view at
                    // height+unit.
                    path.moveTo(eighthX, centerY);
                    path.lineTo(centerX+longSpan/2, centerY);
                    path.lineTo(centerX-strokeWidth, height+unit);
                    canvas.drawPath(path, paint);
                    path.reset();

                    // Outline of the right shape, kept one pixel inside the right edge.
                    path.moveTo(centerX+cornerInset, height );
                    path.lineTo(centerX+midSpan, lowerY);
                    path.lineTo(width-1, lowerY);
                    path.lineTo(width-1, height+cornerInset);
                    canvas.drawPath(path, paint);
                    path.reset();

                }
                {
                    // reset drops the stroke width and corner effect before any text is drawn.
                    paint.reset();
                    paint.setAntiAlias(true);
                    paint.setStyle(Paint.Style.FILL);


                    {
                        paint.setColor(Color.WHITE);
                        paint.setTextSize(3*unit);
                        paint.setTypeface(typeface);
                        // Month text starts at leftX-unit, 65 in the example, and runs
                        // left-aligned along the path.
                        paint.setTextAlign(Paint.Align.LEFT);
                        path.reset();
                        path.moveTo(leftX-unit, monthTextY);
                        path.lineTo(rightX-cornerInset, monthTextY);
                        canvas.drawTextOnPath(monthName, path, 0, 0, paint);
                    }
                    {
                        paint.setTextSize(3*unit);
                        // CENTER stays in effect for the weekday and day that follow. The year is
                        // centred on the span from centerX+midSpan to the right edge, x 245 for
                        // width 300, and lowered by unit/2.
                        paint.setTextAlign(Paint.Align.CENTER);
                        path.reset();
                        path.moveTo(centerX+midSpan, yearTextY);
                        path.lineTo(width, yearTextY);
                        canvas.drawTextOnPath(year, path, 0 , unit/2, paint);
                    }
                    {
                        paint.setTextSize(3*unit);
                        path.reset();
                        path.moveTo(leftX, weekdayTextY);
                        path.lineTo(rightX-cornerInset, weekdayTextY);
                        canvas.drawTextOnPath(weekday, path, 0, 0, paint);
                    }
                    {
                        path.reset();

                        // Day is the largest text at 4*unit. It is centred between eighthX and
                        // centerX-strokeWidth (37 to 148) and drawn 2*unit below dayTextY, at 110
                        // in the example.
                        paint.setTextSize(4*unit);
                        path.moveTo(eighthX, dayTextY);
                        path.lineTo(centerX-strokeWidth, dayTextY);
                        canvas.drawTextOnPath(day, path, 0, 2*unit, paint);

                    }
                }
            }

        }
    }



}
