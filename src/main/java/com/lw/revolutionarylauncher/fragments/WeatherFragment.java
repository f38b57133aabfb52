/*
 * Assembles the weather and clock page entirely in code: one transparent RelativeLayout is filled
 * with a rotated tab label, two clock views, a date view, temperature views and a bottom icon row.
 * onCreateView first copies the screen metrics, accent colour and typeface from Launcher, and
 * every later size and offset is an integer expression of those copies. Each widget follows the
 * same order: construct with a size, set matching layout params, offset, register with
 * Launcher.widgetRegistry, add to a parent. The date view sits inside a helper layout, and the two
 * icons in the bottom row either switch Launcher.pager or spin and call WeatherUpdater.update.
 */
package com.lw.revolutionarylauncher.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import com.lw.revolutionarylauncher.Launcher;
import com.lw.revolutionarylauncher.R;
import com.lw.revolutionarylauncher.weather_activity.WeatherUpdater;

import app.clock.ClockFaceView;
import app.math.LayoutMath;
import app.widget.ClockWidget;
import app.widget.DateView;
import app.widget.TabLabelView;
import app.widget.TemperatureChartView;
import app.widget.TemperatureStatsView;
import app.widget.WeatherWidgetView;
import common.SettingsProvider;

/**
 * Builds the widget page by hand: every child is placed with absolute X/Y offsets and explicit
 * sizes derived only from Launcher.instance screenWidth, screenHeight and unitSize, so changing
 * one size usually means changing the offsets that depend on it.
 */
public class WeatherFragment extends Fragment {
    // Read by Launcher's clock loop; DateView below keeps its own date current.
    public static TextView dateText, dayText, monthText, yearText;

    /**
     * Assigned from getContext in onCreateView and used to build every child view, so it holds
     * nothing before the first view is created.
     */
    public Context context;
    public Typeface typeface;
    /**
     * Copies of the Launcher metrics, taken once per onCreateView; all sizes and offsets below use
     * these copies, apart from the main layout width, which reads Launcher.screenWidth directly.
     */
    public int screenHeight, screenWidth,unitSize;
    /**
     * Passed unchanged to every widget constructor and to the date view, so one value colours the
     * whole page.
     */
    public String accentColor;

    public WeatherFragment() {
        // Required empty public constructor
    }

    /**
     * Always returns a new fragment with no arguments bundle, so every instance builds the same
     * page.
     */
    public static WeatherFragment newInstance(int page) {
        return new WeatherFragment();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Only delegates; no state is prepared here, and all work waits for onCreateView.
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        // These values are re-read from Launcher.instance each time the view is created, so a
        // later change in the launcher applies only to newly built pages.
        screenWidth= Launcher.screenWidth;
        unitSize=Launcher.unitSize;
        accentColor=Launcher.themeColor;
        screenHeight= Launcher.screenHeight;
        // Needs Launcher.instance to exist before this page is created, because the typeface is
        // read through it rather than from a static field.
        typeface= Launcher.instance.getTypeface();

        // This matches the strip the home panel leaves above its pager (screenHeight minus
        // mainHeight). For example, screenHeight 2000 gives 200.
        int systemUIHeight = screenHeight/10;

//-----------------------------RelativeLayout (Main Layout) start-----------------------------------

        RelativeLayout modeLayout =new RelativeLayout(context); {
            // Children are placed by setX/setY from this layout's top-left corner; only some also
            // use ALIGN_PARENT rules, and for those the offsets act relative to the aligned edge.
            modeLayout.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth,RelativeLayout.LayoutParams.MATCH_PARENT));
            modeLayout.setBackgroundColor(Color.TRANSPARENT);

            //-----------------------------TabLabelView start-----------------------------------
            TabLabelView weatherLabel = new TabLabelView(context,accentColor, Launcher.instance.getTypeface(),"Weather", screenHeight - systemUIHeight - (screenHeight*5/8 -unitSize*2), screenWidth /5); {
                // The label length is the vertical space the weather widget leaves in the main
                // area. For screenHeight 2000 and unitSize 20: 2000 - 200 - (1250 - 40) = 590. The
                // same expression also sits in the constructor and the offsets below, so keep all
                // four in step.
                weatherLabel.setLayoutParams(new RelativeLayout.LayoutParams(screenHeight - systemUIHeight - (screenHeight*5/8 -unitSize*2), screenWidth /5));
                // The view is rotated about its centre, so it is shifted by a quarter of its own
                // length in both axes. For length 590, X is -590/4 = -147 (Java truncates toward
                // zero) and Y is 147.
                weatherLabel.setX(-(screenHeight - systemUIHeight - (screenHeight*5/8 -unitSize*2))/4);
                weatherLabel.setY((screenHeight - systemUIHeight - (screenHeight*5/8 -unitSize*2))/4);
                weatherLabel.setBackgroundColor(Color.TRANSPARENT);
                // With a -90 degree turn the text reads bottom to top and the long side runs
                // vertically.
                weatherLabel.setRotation(-90);
                // Each widget is registered before or after being added to its parent; both happen
                // within this build block, so a new widget needs the same register call.
                Launcher.widgetRegistry.register(weatherLabel);
                modeLayout.addView(weatherLabel);
            }
            //-----------------------------TabLabelView end-----------------------------------
            //-----------------------------ClockWidget start-----------------------------------
            ClockWidget clock = new ClockWidget(screenWidth*5/8,screenWidth*3/8 - unitSize*4,context,typeface,SettingsProvider.getInstance().prefs,accentColor); {
                // The size passed to the constructor and the layout size must stay equal, because
                // the widget receives its drawing size separately from its layout params.
                clock.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth*5/8,screenWidth*3/8 - unitSize*4));
                clock.setBackgroundColor(Color.TRANSPARENT);
                // For screenWidth 1080 and unitSize 20, X is 270 + 20 = 290 and the width is 675,
                // so the clock spans 290 to 965.
                clock.setX(screenWidth/4+unitSize);
                // Five units down from the top, e.g. 100 px for unitSize 20.
                clock.setY(unitSize*5);
                Launcher.widgetRegistry.register(clock);
                modeLayout.addView(clock);
            }
            //-----------------------------ClockWidget end-----------------------------------
            WeatherWidgetView weatherWidget = new WeatherWidgetView(LayoutMath.computeExtent(unitSize,7,2,screenWidth/4),screenHeight*5/8 -unitSize*2,context,typeface,SettingsProvider.getInstance().prefs,accentColor); {
                // For screenHeight 2000 and unitSize 20 the height is 1250 - 40 = 1210; the width
                // comes from LayoutMath.computeExtent with the same arguments as the constructor
                // call.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutMath.computeExtent(unitSize,7,2,screenWidth/4),screenHeight*5/8 -unitSize*2);
                weatherWidget.setLayoutParams(params);
                // The rule is added after setLayoutParams but still applies, because the view
                // keeps this same params object.
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // Evaluated in integers as two parts: for unitSize 20, (60)/2 = 30 plus 20/4 = 5,
                // giving 35.
                weatherWidget.setX((unitSize*3)/2+unitSize/4);
                weatherWidget.setBackgroundColor(Color.TRANSPARENT);
                // A negative Y on a bottom-aligned view lifts it above the bottom edge. With
                // unitSize 20 that is (20*3)/2 = 30 px.
                weatherWidget.setY(-(unitSize*3)/2);
                Launcher.widgetRegistry.register(weatherWidget);
                modeLayout.addView(weatherWidget);
            }
            //-----------------------------DateView start-----------------------------------
            RelativeLayout mHelperLayout = new RelativeLayout(context); {
                // This helper is a quarter of the screen tall. It exists so the date view can be
                // offset inside it rather than on the main layout.
                LayoutMath.applyLayoutSize(screenWidth/2,screenHeight/4,mHelperLayout);
                // The helper starts at the horizontal middle; for screenHeight 2000 and unitSize
                // 20 its top is 1000 + 120 = 1120 and, at a quarter screen tall, it ends at 1620.
                mHelperLayout.setX(screenWidth/2);
                mHelperLayout.setY(screenHeight/2+unitSize*6);
                mHelperLayout.setBackgroundColor(Color.TRANSPARENT);

                // The DateView fields are written directly before layout: its texts start empty
                // with isReady false, and its drawing geometry is computed here rather than by the
                // view.
                DateView dateView = new DateView(context); {
                    int dateWidth = screenWidth/2;
                    // Integer division runs left to right. For screenHeight 2000 that is 500, then
                    // 1500, then 375, i.e. three quarters of the helper height.
                    int dateHeight = screenHeight/4*3/4;
                    dateView.dayText = "";
                    dateView.dateText = "";
                    dateView.monthText = "";
                    dateView.yearText = "";
                    dateView.isReady = false;
                    dateView.accentColor = accentColor;
                    dateView.typeface = typeface;
                    // geometry is only set up for a non-empty view
                    if (dateWidth != 0 && dateHeight != 0) {
                        // Worked example with dateWidth 540 and dateHeight 375: unit 18, halfWidth
                        // 270, quarterHeight 93, firstRowY 75, secondRowY 168, spacing 54, textX
                        // 198, startX 126, lineWidth 3. If either size is zero, path and paint
                        // stay unassigned.
                        dateView.viewWidth = dateWidth;
                        // Widths below 30 give unit 0, which makes halfUnit, lineWidth, spacing
                        // and the corner radius all zero while the view still gets its layout
                        // size.
                        int unit = dateWidth/30;
                        dateView.unit = unit;
                        int quarterHeight = dateHeight/4;
                        dateView.quarterHeight = quarterHeight;
                        int halfWidth = dateWidth/2;
                        dateView.halfWidth = halfWidth;
                        int halfHeight = dateHeight/2;
                        dateView.halfUnit = unit/2;
                        dateView.textX = halfWidth - unit*4;
                        dateView.lineWidth = unit/6;
                        int firstRowY = quarterHeight - unit;
                        int secondRowY = firstRowY + quarterHeight;
                        dateView.secondRowY = secondRowY;
                        dateView.firstRowY = firstRowY;
                        int spacing = unit*3;
                        dateView.spacing = spacing;
                        // endX lies two units past the view's width, e.g. 540 + 36 = 576 in the
                        // worked example.
                        dateView.endX = unit*2 + dateWidth;
                        // The third and, below, fourth row positions take the same value as
                        // secondRowY.
                        dateView.thirdRowY = secondRowY;
                        dateView.startX = halfWidth - unit*8;
                        dateView.fourthRowY = secondRowY;
                        // In the worked example lowerRowY is 93 + 54 = 147, and bottomRowY is
                        // halfHeight 187 + 54 = 241.
                        dateView.lowerRowY = quarterHeight + spacing;
                        dateView.bottomRowY = halfHeight + spacing;
                        dateView.path = new Path();
                        (dateView.paint = new Paint(Paint.ANTI_ALIAS_FLAG)).setAntiAlias(true);
                        // Corners of drawn paths are rounded with a radius of two units, 36 px
                        // when unit is 18.
                        dateView.paint.setPathEffect(new CornerPathEffect(dateView.unit*2));
                    }
                    // Layout params are set even when the guarded geometry was skipped.
                    dateView.setLayoutParams(new RelativeLayout.LayoutParams(dateWidth,dateHeight));
                    // An offset of one sixteenth of the screen puts the date view's bottom on the
                    // helper's bottom. For 2000: 125 + 375 = 500.
                    dateView.setY(screenHeight/4/4);
                    dateView.setBackgroundColor(Color.TRANSPARENT);
                    mHelperLayout.addView(dateView);
                    // Unlike the other widgets, this one is registered after it has been added to
                    // its parent.
                    Launcher.widgetRegistry.register(dateView);
                }
                // Adding the helper to the main layout makes the date view's offsets relative to
                // the helper, not to the page.
                modeLayout.addView(mHelperLayout);
            }
            //-----------------------------DateView end-----------------------------------
            TemperatureStatsView tempStatsView = new TemperatureStatsView(LayoutMath.computeExtent(unitSize,7,2,screenWidth*3/4),screenHeight*5/8 /7,context,typeface,SettingsProvider.getInstance().prefs,accentColor); {
                // The height is one seventh of the weather widget's base height of
                // screenHeight*5/8. The constructor takes the same two values, so change them
                // together.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutMath.computeExtent(unitSize,7,2,screenWidth*3/4),screenHeight*5/8 /7);
                tempStatsView.setLayoutParams(params);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // Shares the clock's X of screenWidth/4 + unitSize, so both left edges line up, at
                // 290 for 1080 and 20.
                tempStatsView.setX(screenWidth/4+unitSize);
                // Same bottom alignment and 30 px lift as the weather widget, so both bottoms sit
                // on one line; for screenHeight 2000 this view is 1250/7 = 178 px tall.
                tempStatsView.setY(-(unitSize*3)/2);
                tempStatsView.setBackgroundColor(Color.TRANSPARENT);
                Launcher.widgetRegistry.register(tempStatsView);
                modeLayout.addView(tempStatsView);
            }
            // The constructor size and the layout params repeat the same width and height and must
            // match.
            ClockFaceView classicClock = new ClockFaceView(context,screenWidth/2,screenHeight/6,accentColor); {
                classicClock.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth/2,screenHeight/6));
                // unitSize*3/2 runs left to right in integers, so for 1080 and 20 X is 270 + 30 =
                // 300.
                classicClock.setX(screenWidth/4+unitSize*3/2);
                // For screenHeight 2000 and unitSize 20 the top is 1000 - 60 = 940 and the height
                // 2000/6 = 333.
                classicClock.setY(screenHeight/2-unitSize*3);
                classicClock.setBackgroundColor(Color.TRANSPARENT);
                Launcher.widgetRegistry.register(classicClock);
                modeLayout.addView(classicClock);
            }

            //-----------------TemperatureChartView start-----------------------------------
            TemperatureChartView tempChartView = new TemperatureChartView(screenWidth/2+unitSize*5,screenHeight/11,context,typeface,SettingsProvider.getInstance().prefs,accentColor); {
                // The chart width and height are duplicated in the constructor call, so edit both
                // together.
                RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(screenWidth/2+unitSize*5,screenHeight/11);
                tempChartView.setLayoutParams(params);
                tempChartView.setX(LayoutMath.computeOffset(screenWidth,3,8,unitSize));
                // For screenHeight 2000 and unitSize 20 the chart starts at 500 + 60 = 560 and is
                // 2000/11 = 181 px tall; its width is 540 + 100 = 640 for screenWidth 1080.
                tempChartView.setY(screenHeight/4+unitSize*3);
                tempChartView.setBackgroundColor(Color.TRANSPARENT);
                Launcher.widgetRegistry.register(tempChartView);

                modeLayout.addView(tempChartView);
            }
            //-----------------TemperatureChartView end-----------------------------------
            //-----------------------------Side_Reload_Button start-----------------------------------
            RelativeLayout mRouteLayout = new RelativeLayout(context); {
                // The row holds the settings icon on the left and the reload box on the right. For
                // screenWidth 1080 and unitSize 20 it is 310 by 135.
                mRouteLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth/4+unitSize*2,screenWidth/8));
                // getLayoutParams returns the object just set, so the bottom rule added next
                // changes the row's own params.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRouteLayout.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mRouteLayout.setBackgroundColor(Color.TRANSPARENT);
                mRouteLayout.setX(screenWidth/4+unitSize);
                // The unary minus binds before the division, so -2000/8 gives -250. Combined with
                // bottom alignment, this lifts the row by an eighth of the screen.
                mRouteLayout.setY(-screenHeight/8);
                // Gravity applies to children without their own position rules; the reload box
                // overrides it with right alignment.
                mRouteLayout.setGravity(Gravity.CENTER);

                ImageView setting = new ImageView(context); {
                    // The reload icon below uses the same expression, so both icons get identical
                    // padding on all four sides.
                    int padding = LayoutMath.computeOffset(unitSize,3,4,unitSize);

                    int reload_divide_factor = 2;
                    // The settings icon takes half the row width, e.g. 310/2 = 155, leaving the
                    // right-aligned square reload box of screenWidth/8 px.
                    setting.setLayoutParams(new RelativeLayout.LayoutParams((screenWidth/4+unitSize*2)/reload_divide_factor,screenWidth/8 ));
                    setting.setBackgroundColor(Color.TRANSPARENT);
                    // The settings drawable is not tinted, while the reload icon below receives a
                    // white colour filter.
                    setting.setImageResource(R.drawable.settings);
                    setting.setPadding(padding, padding, padding, padding);
                    mRouteLayout.addView(setting);
                }
                // The listener is attached outside the build block but refers to the same view.
                setting.setOnClickListener(v -> Launcher.pager.setCurrentItem(3));

                // A square box of screenWidth/8, the same as the row height, e.g. 135 by 135 for
                // screenWidth 1080.
                RelativeLayout mReloadLayout = new RelativeLayout(context); {
                    mReloadLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth/8,screenWidth/8));
                    mReloadLayout.setBackgroundColor(Color.TRANSPARENT);
                    // An X offset of zero leaves the box exactly where the right-alignment rule
                    // puts it.
                    mReloadLayout.setX(0);
                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mReloadLayout.getLayoutParams();
                    // Right alignment keeps the reload box at the row's right edge, whatever width
                    // the settings icon takes.
                    params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                    ImageView reload = new ImageView(context); {
                        int padding1 = LayoutMath.computeOffset(unitSize,3,4,unitSize);

                        // Filling the box makes the icon the same square size as the box, which
                        // the pivot below relies on.
                        reload.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
                        reload.setImageResource(R.drawable.ic_reload);
                        reload.setColorFilter(Color.WHITE);
                        reload.setPadding(padding1, padding1, padding1, padding1);

                        mReloadLayout.addView(reload);
                    }

                    // The pivot is the centre of the screenWidth/8 square, computed in integers
                    // first. For 1080: 135/2 = 67.
                    float pivot = screenWidth/8/2;
                    // The two-float-pivot RotateAnimation constructor treats the pivot as absolute
                    // pixels within the animated view, so it is the icon's centre only while the
                    // icon keeps the box size.
                    Animation animation = new RotateAnimation(0.0f, 360.0f, pivot, pivot);
                    // A linear interpolator keeps the speed constant, so the three turns join
                    // without slowing at each repeat.
                    animation.setInterpolator(new LinearInterpolator());
                    // The repeat count excludes the first run, so this is three 300 ms turns, 900
                    // ms in total.
                    animation.setRepeatCount(2); // Repeat the rotation twice
                    animation.setDuration(300); // Set the duration of each rotation (in milliseconds)
                    // The same animation object is restarted on every click, and
                    // WeatherUpdater.update is called at once rather than when the spin ends, so
                    // each tap triggers one update call.
                    reload.setOnClickListener(view -> {
                        reload.startAnimation(animation);
                        WeatherUpdater.update();
                    });
                    // The box is added after the settings icon, so where the two overlap the
                    // reload box is drawn on top.
                    mRouteLayout.addView(mReloadLayout);
                }
                // The row is the last child added, so it draws above any earlier sibling it
                // overlaps, such as the bottom-aligned temperature views.
                modeLayout.addView(mRouteLayout);
            }
            //-----------------------------Reload_Button end-----------------------------------
        }
        //-----------------------------RelativeLayout (Main Layout) end-----------------------------------

        return modeLayout;
    }
}
