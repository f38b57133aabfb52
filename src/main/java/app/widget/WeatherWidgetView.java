/*
 * Draws a framed column of five boxes, each with a day name over a temperature range, and keeps
 * those ten strings in step with the weather data in the KeyboardPrefs object. The constructor
 * fixes all geometry once in units of cell, a tenth of the width, and onDraw reads it together
 * with colorHex, typeface and the strings. After attaching, a 350 ms delayed refresh loads the
 * data and redraws. setColorHex, setTypeface and loadLabels each change one piece of state and
 * redraw only while attached. Presses go to a ShortcutTouchListener in mode 0, which writes touchX
 * back to this view.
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
import common.KeyboardPrefs;
import app.math.LayoutMath;
import theme.ThemeRefreshable;

public final class WeatherWidgetView extends RelativeLayout implements ThemeRefreshable {
    /**
     * loadWeatherData calls load on it before reading the unit and the ten range bounds.
     */
    public final KeyboardPrefs weather;
    public float width, height;
    /**
     * Unit text appended to every range; "C" in any letter case keeps the stored values
     * unconverted.
     */
    public String unit;
    public Paint paint;
    public Path path;
    public String label1="";
    public String label2="";
    public String label3="";
    public String label4="";
    public String label5="";

    public String range1="";
    public String range2="";
    public String range3="";
    public String range4="";
    public String range5="";

    /**
     * Written by the touch listener on each press.
     */
    public float touchX;
    public boolean attached=false;

    public String colorHex;
    public Typeface typeface;
    /**
     * cell is width/10, and the other sizes derive from it; for width 200: halfCell 10, rightEdge
     * 190, rightBound 180.
     */
    public float cell;

    public float halfCell;
    public float rightEdge;
    public float rightBound;
    public float rowAY;
    public float rowBY;
    public float rowCY;
    public float topRowY;
    public float rowDY;

    public float label1Y;
    public float range1Y;
    public float label2Y;
    public float range2Y;
    public float label3Y;
    public float range3Y;
    public float label4Y;
    public float range4Y;
    public float label5Y;
    public float range5Y;
    public float rowHeight;
    public float strokeWidth;
    public CornerPathEffect cornerEffect;

    /**
     * Fills day names for offsets 1 to 5, then formats ranges as start-end°unit: bounds 12 and 20
     * in C give "12-20°C", and -3 and 4 give "-3-4°C". Any other unit, null included, passes both
     * bounds through AppUtil.toFahrenheit first. No redraw is requested here.
     */
    public void loadWeatherData() {
        label1 = AppUtil.dayName(1);
        label2 = AppUtil.dayName(2);
        label3 = AppUtil.dayName(3);
        label4 = AppUtil.dayName(4);
        label5 = AppUtil.dayName(5);
        weather.load();
        unit=weather.getUnit();
        int start1,start2,start3,start4,start5;
        int end1,end2,end3,end4,end5;
        start1=weather.getRangeStart1();
        end1=weather.getRangeEnd1();
        start2=weather.getRangeStart2();
        end2=weather.getRangeEnd2();
        start3=weather.getRangeStart3();
        end3=weather.getRangeEnd3();
        start4=weather.getRangeStart4();
        end4=weather.getRangeEnd4();
        start5=weather.getRangeStart5();
        end5=weather.getRangeEnd5();
        if("C".equalsIgnoreCase(unit)) {
            range1= (start1)+"-"+(end1)+"°"+unit;
            range2= (start2)+"-"+(end2)+"°"+unit;
            range3= (start3)+"-"+(end3)+"°"+unit;
            range4= (start4)+"-"+(end4)+"°"+unit;
            range5= (start5)+"-"+(end5)+"°"+unit;
        }else {
            range1= (AppUtil.toFahrenheit(start1))+"-"+(AppUtil.toFahrenheit(end1))+"°"+unit;
            range2= (AppUtil.toFahrenheit(start2))+"-"+(AppUtil.toFahrenheit(end2))+"°"+unit;
            range3= (AppUtil.toFahrenheit(start3))+"-"+(AppUtil.toFahrenheit(end3))+"°"+unit;
            range4= (AppUtil.toFahrenheit(start4))+"-"+(AppUtil.toFahrenheit(end4))+"°"+unit;
            range5= (AppUtil.toFahrenheit(start5))+"-"+(AppUtil.toFahrenheit(end5))+"°"+unit;
        }
    }

    @Override
    public void refresh() {
        // Data loads even when detached; only the redraw waits for attachment.
        loadWeatherData();
        if(attached)
            invalidate();

    }

    public WeatherWidgetView(int width, int height, Context context, Typeface typeFace,
                             KeyboardPrefs weatherData
            ,String hexColor) {
        super(context);
        typeface = typeFace;
        weather=weatherData;
        // A zero width or height skips all geometry and leaves paint and path null, while the
        // touch listener below is still set.
        if(width!=0 && height!=0) {
            this.width = width;
            this.height = height;
            colorHex =hexColor;

            // Worked for 200 by 1000: cell 20, leadingInset 30, rowAY 230, rowBY 428.6 (500 minus
            // 1000/14), rowHeight 142.9 and topRowY 162.9.
            cell= this.width /10;
            halfCell=cell/2;
            rightEdge= this.width -halfCell;
            rightBound= this.width -cell;
            float leadingInset=3*cell/2;
            rowAY = leadingInset + this.height /5;
            rowBY = this.height /2- this.height /14;
            rowCY = LayoutMath.computeOffset(this.height, 5, 8, halfCell);
            rowHeight= (this.height/7);
            topRowY =rowHeight+cell;
            rowDY= LayoutMath.computeExtent(cell, 5, 2, this.height * 7 / 8);
            // Each label sits textShift, and each range leadingInset, above the bottom of its box,
            // so the two lines are 3*cell apart. The first box ends at topRowY; each other box
            // ends at its row Y plus rowHeight, which equals labelGap. With the numbers above,
            // label1Y 72.9 and range1Y 132.9 fall inside a box from 20 to 162.9, and label2Y 282.9
            // and range2Y 342.9 fall inside 230 to 372.9.
            float textShift=9*cell/2,labelGap=rowHeight;
            label1Y =topRowY -textShift;
            range1Y =topRowY -leadingInset;
            label2Y =(rowAY +labelGap)-textShift;
            range2Y =(rowAY +labelGap)-leadingInset;
            label3Y =(rowBY +labelGap)-textShift;
            range3Y =(rowBY +labelGap)-leadingInset;
            label4Y =(rowCY +labelGap)-textShift;
            range4Y =(rowCY +labelGap)-leadingInset;
            label5Y =(rowDY +labelGap)-textShift;
            range5Y =(rowDY +labelGap)-leadingInset;
            // A quarter of a cell, 5 for width 200.
            strokeWidth=cell/4;

                {



                    path = new Path();
                    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setTextAlign(Paint.Align.CENTER);
                    // Radius 2*cell; set on the paint at the start of onDraw, it rounds the frame
                    // and all five boxes.
                    cornerEffect = new CornerPathEffect(2*cell);

                }
            }

        // Gets the int size as passed, even when it was zero.
        setOnTouchListener(new ShortcutTouchListener(this, context, width, height, 0));

    }


    @Override
    public void setColorHex(String hex) {
        colorHex = hex;
        if(attached)
            invalidate();
    }

    @Override
    public void setTypeface(Typeface tf) {
        typeface = tf;
        if(attached)
            invalidate();
    }

    @Override
    public void loadLabels() {
        label1 = AppUtil.dayName(1);
        label2 = AppUtil.dayName(2);
        label3 = AppUtil.dayName(3);
        label4 = AppUtil.dayName(4);
        label5 = AppUtil.dayName(5);

        if(attached)
            invalidate();
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached=true;
        // Runs refresh on the attaching thread's looper after 350 ms; refresh checks attached
        // again, since the view can leave the window during the delay.
        new Handler().postDelayed(new Runnable() {
            public void run() {
              refresh();
            }
        }, 350);


    }

    @Override
    public void onDetachedFromWindow() {
        // Stops later refresh, color, typeface and label calls from invalidating.
        attached=false;
        super.onDetachedFromWindow();
    }



    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Stays on the paint for every outline and fill until paint.reset, so all box corners are
        // rounded; the text is drawn after that reset, without it.
        paint.setPathEffect(cornerEffect);

            {
                {
                    paint.setColor(Color.parseColor("#"+ colorHex));
                    paint.setStrokeWidth(strokeWidth);
                    paint.setStyle(Paint.Style.STROKE);
                    path.reset();
                    {

                        // Outer frame inset by cell/5 on every side. Half of the cell/4 stroke is
                        // cell/8, so the whole stroke stays inside the view. close joins the last
                        // corner instead of leaving two open ends.
                        path.moveTo(cell/5, cell/5);
                        path.lineTo(width-cell/5, cell/5);
                        path.lineTo(width-cell/5, height-cell/5);
                        path.lineTo(cell/5, height-cell/5);
                        path.lineTo(cell/5, cell/5);
                        path.close();
                        canvas.drawPath(path, paint);
                        path.reset();
                    }

                    // First box, from cell down to topRowY; like all five it spans cell to
                    // rightBound horizontally.
                    path.moveTo(cell, cell);
                    path.lineTo(rightBound, cell);
                    path.lineTo(rightBound, topRowY);
                    path.lineTo(cell, topRowY);
                    path.lineTo(cell, cell);
                    path.close();
                    canvas.drawPath(path, paint);

                    // The same path is filled at alpha 4D (77/255) after its outline, so the
                    // translucent fill also lies over the inner half of the stroke.
                    paint.setColor(Color.parseColor("#4D"+ colorHex ));
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawPath(path, paint);


                    // Each later box repeats the pattern: opaque stroke, the path kept,
                    // translucent fill, then reset before the next box. The fill has to come
                    // before the reset, or it would draw an empty path.
                    paint.setColor(Color.parseColor("#"+ colorHex));
                    paint.setStrokeWidth(strokeWidth);
                    paint.setStyle(Paint.Style.STROKE);
                    path.reset();
                    {

                        path.moveTo(cell, rowAY);
                        path.lineTo(rightBound, rowAY);
                        path.lineTo(rightBound, rowAY+rowHeight);
                        path.lineTo(cell, rowAY+rowHeight);
                        path.lineTo(cell, rowAY);
                        path.close();
                        canvas.drawPath(path, paint);
                    }





                    //--rec2
                    paint.setColor(Color.parseColor("#4D"+ colorHex ));
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawPath(path, paint);


                    paint.setColor(Color.parseColor("#"+ colorHex));
                    paint.setStrokeWidth(strokeWidth);
                    paint.setStyle(Paint.Style.STROKE);
                    path.reset();
                    {

                        path.moveTo(cell, rowBY);
                        path.lineTo(rightBound, rowBY);
                        path.lineTo(rightBound, rowBY+rowHeight);
                        path.lineTo(cell, rowBY+rowHeight);
                        path.lineTo(cell, rowBY);
                        path.close();
                        canvas.drawPath(path, paint);
                    }


                    //--rec3
                    paint.setColor(Color.parseColor("#4D"+ colorHex ));
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawPath(path, paint);


                    paint.setColor(Color.parseColor("#"+ colorHex));
                    paint.setStrokeWidth(strokeWidth);
                    paint.setStyle(Paint.Style.STROKE);
                    path.reset();
                    {

                        path.moveTo(cell, rowCY);
                        path.lineTo(rightBound, rowCY);
                        path.lineTo(rightBound, rowCY+rowHeight);
                        path.lineTo(cell, rowCY+rowHeight);
                        path.lineTo(cell, rowCY);
                        path.close();
                        canvas.drawPath(path, paint);
                    }




                    //--rec4
                    paint.setColor(Color.parseColor("#4D"+ colorHex ));
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawPath(path, paint);


                    paint.setColor(Color.parseColor("#"+ colorHex));
                    paint.setStrokeWidth(strokeWidth);
                    paint.setStyle(Paint.Style.STROKE);
                    path.reset();
                    {

                        path.moveTo(cell, rowDY);
                        path.lineTo(rightBound, rowDY);
                        path.lineTo(rightBound, rowDY+rowHeight);
                        path.lineTo(cell, rowDY+rowHeight);
                        path.lineTo(cell, rowDY);
                        path.close();
                        canvas.drawPath(path, paint);
                    }




                    //--rec5
                    paint.setColor(Color.parseColor("#4D"+ colorHex ));
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawPath(path, paint);
                    // Clears color, style, typeface, anti-aliasing, alignment and the corner
                    // effect, so every text setting below is set again.
                    paint.reset();



                }
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
                paint.setTextAlign(Paint.Align.CENTER);
                // White text at 2*cell, 40 px for width 200.
                paint.setColor(Color.WHITE);
                paint.setTextSize(2*cell);
                paint.setTypeface(typeface);
                    {
                        path.reset();
                        // Each of the ten strings is centred on a horizontal path from halfCell to
                        // rightEdge, which puts it at width/2 (100 for width 200), on its
                        // precomputed baseline.
                        path.moveTo(halfCell, label1Y);
                        path.lineTo(rightEdge, label1Y);
                        canvas.drawTextOnPath(label1, path,0,0, paint);
                    }
                    {
                        path.reset();
                        path.moveTo(halfCell, range1Y);
                        path.lineTo(rightEdge, range1Y);
                        canvas.drawTextOnPath(range1, path,0,0, paint);
                    }
                    //------SEPARATOR----(2)

                    {
                        path.reset();
                        path.moveTo(halfCell, label2Y);
                        path.lineTo(rightEdge, label2Y);
                        canvas.drawTextOnPath(label2, path,0,0, paint);
                    }
                    {
                        path.reset();
                        path.moveTo(halfCell, range2Y);
                        path.lineTo(rightEdge, range2Y);
                        canvas.drawTextOnPath(range2, path,0,0, paint);
                    }

                    //------SEPARATOR----(3)

                    {
                        path.reset();
                        path.moveTo(halfCell, label3Y);
                        path.lineTo(rightEdge, label3Y);
                        canvas.drawTextOnPath(label3, path,0,0, paint);
                    }
                    {
                        path.reset();
                        path.moveTo(halfCell, range3Y);
                        path.lineTo(rightEdge, range3Y);
                        canvas.drawTextOnPath(range3, path,0,0, paint);
                    }

                    //------SEPARATOR----(4)

                    {
                        path.reset();
                        path.moveTo(halfCell, label4Y);
                        path.lineTo(rightEdge, label4Y);
                        canvas.drawTextOnPath(label4, path,0,0, paint);
                    }
                    {
                        path.reset();
                        path.moveTo(halfCell, range4Y);
                        path.lineTo(rightEdge, range4Y);
                        canvas.drawTextOnPath(range4, path,0,0, paint);
                    }

                    //------SEPARATOR----(5)

                    {
                        path.reset();
                        path.moveTo(halfCell, label5Y);
                        path.lineTo(rightEdge, label5Y);
                        canvas.drawTextOnPath(label5, path,0,0, paint);
                    }
                    {
                        path.reset();
                        path.moveTo(halfCell, range5Y);
                        path.lineTo(rightEdge, range5Y);
                        canvas.drawTextOnPath(range5, path,0,0, paint);
                    }


            }

    }



}
