/*
 * Builds the home page's whole view tree in code each time its view is created. Every element is
 * sized from Launcher's static screen width, screen height, unit size and theme colour, so those
 * must be set before this fragment is shown. A transparent root layout holds a clock, a menu
 * button and a rotated tab label. A quick-settings panel fills the lower two-thirds of the content
 * height and hosts storage, battery and calendar widgets, a left column of up to four icons and a
 * bottom row of up to five. Each widget is stored in Launcher.widgetRegistry as it is built.
 */
package com.lw.revolutionarylauncher.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import common.AppUtil;
import app.core.IconConfig;

import app.math.LayoutMath;

import app.widget.BatteryView;
import app.widget.CalendarWidgetView;
import app.widget.ClockView;
import app.widget.PanelTouchHandler;
import app.widget.QuickSettingsPanel;
import app.widget.StorageBarView;
import app.widget.TabLabelView;

import com.lw.revolutionarylauncher.Launcher;

import java.util.List;

public class HomeFragment extends Fragment {
    // Read by Launcher's clock loop; this page draws date and status with its own widgets.
    public static TextView dateText, dayText, monthText, yearText, wifiText, bluetoothText, airplaneModeText;
    public int contentHeight;
    public Context context;
    public Typeface typeface;
    public int margin;
    public String themeColor;
    public int screenHeight;
    public QuickSettingsPanel panelView;
    public RelativeLayout rootLayout;
    public int screenWidth;

    /**
     * Builds the config shared by every icon on this page, where only size and position vary:
     * padding becomes the x position and offsetY the y position within the parent. Scales of 95
     * and 60, white text, a hidden label and enabled click and long click are fixed. Margin and
     * typeface are read from Launcher at call time.
     */
    public static IconConfig createIconConfig(int width, int height, int padding, int offsetY) {
        IconConfig config = new IconConfig();
        config.width = width;
        config.height = height;
        config.margin = Launcher.unitSize;
        config.scaleX = 95;
        config.scaleY = 95;
        config.innerScaleX = 60;
        config.innerScaleY = 60;
        config.textColor = "FFFFFF";
        config.typeface = Launcher.instance.getTypeface();
        config.showLabel = false;
        config.x = padding;
        config.y = offsetY;
        config.textScale = 80;
        config.extra = null;
        config.clickable = true;
        config.longClickable = true;
        return config;
    }

    public HomeFragment() {
    }

    public static HomeFragment newInstance(int page) {
        return new HomeFragment();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = getContext();

        // The cached metrics are re-read from Launcher on every call, so a recreated view picks up
        // the current values.
        this.screenWidth = Launcher.screenWidth;
        this.margin = Launcher.unitSize;
        this.themeColor = Launcher.themeColor;
        this.screenHeight = Launcher.screenHeight;
        this.typeface = Launcher.instance.getTypeface();
        // Content height is the screen height less a tenth of it, using integer division: 2000
        // gives 1800, the figure used in the examples below.
        this.contentHeight = Launcher.screenHeight - (Launcher.screenHeight / 10);

        this.rootLayout = new RelativeLayout(this.context);
        ViewGroup.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.rootLayout.setLayoutParams(rootParams);
        this.rootLayout.setBackgroundColor(Color.TRANSPARENT);

        // The clock is a square three-sixteenths of the screen height on a side: 2000 gives 375.
        ClockView clockView = new ClockView((this.screenHeight * 3) / 8 / 2, (this.screenHeight * 3) / 8 / 2, this.context, this.typeface, this.themeColor);
        ViewGroup.LayoutParams clockParams = new RelativeLayout.LayoutParams((this.screenHeight * 3) / 8 / 2, (this.screenHeight * 3) / 8 / 2);
        clockView.setLayoutParams(clockParams);
        ((RelativeLayout.LayoutParams) clockParams).addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The clock sits a twentieth of the content height from the top, 90 for 1800; the centre
        // rule only sets x.
        clockView.setY(this.contentHeight / 20);
        clockView.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.clockView = clockView;
        this.rootLayout.addView(clockView);

        ImageView menuIcon = new ImageView(this.context);
        // The menu button cell is an eighth of the width by an eighth of the content height,
        // 135x225 for 1080x1800; x 945 puts its right edge at the screen edge.
        ViewGroup.LayoutParams iconParams = new RelativeLayout.LayoutParams((this.screenWidth / 8), this.contentHeight / 8);
        menuIcon.setLayoutParams(iconParams);
        menuIcon.setImageResource(com.lw.revolutionarylauncher.R.drawable.dots_vertical);
        menuIcon.setX(this.screenWidth - (this.screenWidth / 8));
        menuIcon.setY(this.margin * 2);
        menuIcon.setPadding(this.margin, this.margin, this.margin, this.margin);
        // Tapping opens page 3, the same page LongClickMenuListener opens on long press.
        menuIcon.setOnClickListener(v -> Launcher.pager.setCurrentItem(3));
        this.rootLayout.addView(menuIcon);

        // The label box is a third of the content height wide and a fifth of the screen width
        // tall, 600x216; the layout params repeat those sizes.
        TabLabelView tabLabel = new TabLabelView(this.context, this.themeColor, Launcher.instance.getTypeface(), "home", this.contentHeight / 3, this.screenWidth / 5);
        tabLabel.setLayoutParams(new RelativeLayout.LayoutParams(this.contentHeight / 3, this.screenWidth / 5));
        tabLabel.setPadding(0, 0, 0, this.margin / 2);
        tabLabel.setX((-(this.contentHeight / 3)) / 3);
        tabLabel.setY((this.contentHeight / 3) / 3 - this.margin);
        tabLabel.setBackgroundColor(Color.TRANSPARENT);
        // Rotation pivots on the view centre by default, so the box placed at x -200 becomes a
        // vertical strip centred at x 100 near the left edge, with its text reading upward.
        tabLabel.setRotation(-90.0f);
        Launcher.widgetRegistry.register(tabLabel);
        this.rootLayout.addView(tabLabel);

        Context panelContext = this.context;
        int panelWidth = this.screenWidth;
        int panelHeight = (this.contentHeight * 2) / 3;
        String panelColor = this.themeColor;
        Typeface panelFont = this.typeface;
        this.panelView = new QuickSettingsPanel(panelContext);
        QuickSettingsPanel panel = this.panelView;
        // These text fields get placeholder values that remain if the size check below fails.
        panel.wifiLabel = "";
        panel.bluetoothLabel = "";
        panel.airplaneLabel = " ";
        panel.wifiStatus = "";
        panel.bluetoothStatus = "";
        panel.airplaneStatus = "";
        panel.onText = "";
        panel.offText = "";
        panel.attached = false;
        panel.accentColor = panelColor;
        panel.context = panelContext;
        panel.typeface = panelFont;
        // Geometry, paints, path and localized strings are only set when both sizes are non-zero.
        if (panelWidth != 0 && panelHeight != 0) {
            panel.leftX = panelWidth;
            panel.height = panelHeight;
            // All geometry derives from panelWidth/60. For width 1080 and height 1200: unit 18,
            // dock 180, dockTop 1020, baseY 1002, rowStep 70, statusRow3Top 932, row3TextY 984,
            // dividerX 720.
            int unit = panelWidth / 60;
            panel.cellSize = unit;
            // The chained assignments store each value in a panel field and a local: inset and
            // dockHeight are 180, and strokeWidth and quarterUnit are 4, for width 1080.
            int dockHeight = panel.inset = panelWidth / 6;
            int quarterUnit = panel.strokeWidth = unit / 4;
            panel.rowWidth = panelWidth / 4;
            int thirdWidth = panelWidth / 3;
            int rowStep = panelHeight / 17;
            // With height 1200, rowStep is 70 and largeStep is 92.
            int largeStep = panelHeight / 13;
            panel.width = panelWidth - quarterUnit;
            int dockTop = panelHeight - dockHeight;
            int baseY = panel.statusRow3Bottom = dockTop - unit;
            panel.dividerX = panelWidth - thirdWidth;
            panel.statusRow3Top = baseY - rowStep;
            // The rows stack upward from the dock, each rowStep tall and one unit apart: row 3
            // spans 932-1002, row 2 spans 844-914 and row 1 spans 756-826.
            int secondBaseY = dockTop - unit * 2;
            panel.statusRow2Bottom = secondBaseY - rowStep;
            int doubleStep = rowStep * 2;
            panel.statusRow2Top = secondBaseY - doubleStep;
            int thirdBaseY = dockTop - unit * 3;
            panel.row1BottomY = thirdBaseY - doubleStep;
            panel.row1TopY = thirdBaseY - rowStep * 3;
            // The inner assignment sets dividerWidth to four units before row1TextY uses it.
            panel.row1TextY = dockTop - (panel.dividerWidth = unit * 4) - doubleStep;
            panel.row2TextY = secondBaseY - largeStep;
            panel.row3TextY = secondBaseY;
            panel.linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            panel.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The corner radius is two cells, 36 for width 1080.
            panel.borderPaint.setPathEffect(new CornerPathEffect(panel.cellSize * 2));
            panel.path = new Path();
            panel.onText = panelContext.getResources().getString(com.lw.revolutionarylauncher.R.string.on);
            panel.offText = panelContext.getResources().getString(com.lw.revolutionarylauncher.R.string.off);
            panel.wifiLabel = panelContext.getResources().getString(com.lw.revolutionarylauncher.R.string.wifi);
            panel.bluetoothLabel = panelContext.getResources().getString(com.lw.revolutionarylauncher.R.string.bluetooth);
            panel.airplaneLabel = panelContext.getResources().getString(com.lw.revolutionarylauncher.R.string.flightMode);
        }
        // The listener is set whether or not the size check passed, and it gets the same width
        // used for the geometry.
        this.panelView.setOnTouchListener(new PanelTouchHandler(this.panelView, panelContext, panelWidth));

        // These dimensions repeat panelWidth and panelHeight; if they diverge, the computed
        // geometry no longer matches the view's size.
        ViewGroup.LayoutParams quickPanelParams = new RelativeLayout.LayoutParams(this.screenWidth, (this.contentHeight * 2) / 3);
        this.panelView.setLayoutParams(quickPanelParams);
        ((RelativeLayout.LayoutParams) quickPanelParams).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.panelView.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.settingsPanel = this.panelView;

        // The storage bar is a third of the width plus three margins by a quarter of the panel
        // height plus one margin, 360+3m by 300+m. Its x of 180 starts it just right of the
        // 180-wide left icon column.
        StorageBarView storageBarView = new StorageBarView((this.screenWidth / 3) + this.margin * 3, (this.contentHeight * 2) / 3 / 4 + this.margin, this.context, this.typeface, this.themeColor);
        storageBarView.setLayoutParams(new RelativeLayout.LayoutParams((this.screenWidth / 3) + this.margin * 3, (this.contentHeight * 2) / 3 / 4 + this.margin));
        storageBarView.setX(this.screenWidth / 6);
        storageBarView.setY(this.margin);
        storageBarView.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.storageView = storageBarView;
        this.panelView.addView(storageBarView);

        // The battery is five-eighths of the width by three-eighths of the content height plus
        // half a margin: 675 by 675 plus margin/2 for 1080x1800.
        int batteryWidth = (this.screenWidth * 5) / 8;
        int batteryHeight = ((this.contentHeight * 3) / 8) + (this.margin / 2);
        BatteryView batteryView = new BatteryView(batteryWidth, batteryHeight, this.context, this.typeface, this.themeColor);

        batteryView.setLayoutParams(new RelativeLayout.LayoutParams((this.screenWidth * 5) / 8, ((this.contentHeight * 3) / 8) + (this.margin / 2)));
        batteryView.setX(LayoutMath.computeOffset(this.margin, 3, 2, this.screenWidth / 6));
        // Its top is at a quarter of the panel height, 300 for 1200.
        batteryView.setY(((this.contentHeight * 2) / 3) / 4);
        batteryView.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.batteryView = batteryView;
        this.panelView.addView(batteryView);

        // The calendar is half the width less three margins by a sixth of the content height (300
        // for 1800). It is right-aligned and placed 75 from the top.
        CalendarWidgetView calendarView = new CalendarWidgetView(this.context, this.themeColor, this.screenWidth / 2 - this.margin * 3, this.contentHeight / 6, this.typeface);
        ViewGroup.LayoutParams calendarParams = new RelativeLayout.LayoutParams(this.screenWidth / 2 - this.margin * 3, this.contentHeight / 6);
        calendarView.setLayoutParams(calendarParams);
        ((RelativeLayout.LayoutParams) calendarParams).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        calendarView.setY(((this.contentHeight * 2) / 3) / 16);
        calendarView.setBackgroundColor(Color.TRANSPARENT);
        Launcher.widgetRegistry.calendarView = calendarView;
        this.panelView.addView(calendarView);

        // The panel is added after the clock, menu button and tab label, so it draws over them
        // where they overlap.
        this.rootLayout.addView(this.panelView);

        // Indices 0-4 fill the bottom row and 5-8 fill the left column.
        List widgets = Launcher.dataItems;

        // The column height is the panel height minus the bottom row's height of a sixth of the
        // width: 1200 - 180 = 1020.
        int leftPanelHeight = ((this.contentHeight * 2) / 3) - (this.screenWidth / 6);

        RelativeLayout leftPanel = new RelativeLayout(this.context);
        leftPanel.setLayoutParams(new RelativeLayout.LayoutParams(this.screenWidth / 6, leftPanelHeight));
        leftPanel.setBackgroundColor(Color.TRANSPARENT);
        this.panelView.addView(leftPanel);

        // This is the same value as iconWidth below, 164 for 1080; a padding of (180-164)/2 = 8
        // centres the icon in the 180-wide column.
        int iconSize = (this.screenWidth - this.screenWidth * 4 / 100 * 6) / 5;
        int padding = ((this.screenWidth / 6) - iconSize) / 2;
        // The four slots sit at slot5Y plus 0, 1/4, 1/2 and 3/4 of the column. For 1020: 31, 286, 541,
        // 796.
        int slot5Y = leftPanelHeight / 32;

        IconConfig config1 = createIconConfig(iconSize, iconSize, padding, slot5Y);
        // A slot is added only if AppUtil.hasItemAt reports an item at that index; an empty slot
        // leaves a gap, and later slots keep their fixed positions.
        if (AppUtil.hasItemAt(5, widgets)) {
            leftPanel.addView(AppUtil.createItemView(widgets, 5, config1));
        }

        int slot6Y = slot5Y + (leftPanelHeight / 4);
        IconConfig config2 = createIconConfig(iconSize, iconSize, padding, slot6Y);
        if (AppUtil.hasItemAt(6, widgets)) {
            leftPanel.addView(AppUtil.createItemView(widgets, 6, config2));
        }

        int slot7Y = slot5Y + (leftPanelHeight / 2);
        IconConfig config3 = createIconConfig(iconSize, iconSize, padding, slot7Y);
        if (AppUtil.hasItemAt(7, widgets)) {
            leftPanel.addView(AppUtil.createItemView(widgets, 7, config3));
        }

        // This is built from slot6Y, so the rounding of the quarter and half terms carries into
        // it.
        int slot8Y = slot6Y + (leftPanelHeight / 2);
        IconConfig config4 = createIconConfig(iconSize, iconSize, padding, slot8Y);
        if (AppUtil.hasItemAt(8, widgets)) {
            leftPanel.addView(AppUtil.createItemView(widgets, 8, config4));
        }

        // For width 1080: gap 43 and iconWidth 164, giving bottom-row x positions 43, 250, 457,
        // 664, 871.
        int gap = (this.screenWidth * 4) / 100;
        // The five icons and six gaps fill the width: 5*164 + 6*43 = 1078, leaving 2 pixels of
        // rounding.
        int iconWidth = (this.screenWidth - (gap * 6)) / 5;

        RelativeLayout bottomPanel = new RelativeLayout(this.context);
        // The height is a sixth of the screen width, 180, the same amount subtracted from the left
        // column's height.
        ViewGroup.LayoutParams bottomParams = new RelativeLayout.LayoutParams(this.screenWidth, Launcher.screenWidth / 6);
        bottomPanel.setLayoutParams(bottomParams);
        ((RelativeLayout.LayoutParams) bottomParams).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomPanel.setX(0.0f);
        bottomPanel.setY(this.margin / 4);
        bottomPanel.setBackgroundColor(Color.TRANSPARENT);
        this.panelView.addView(bottomPanel);

        IconConfig bottomConfig1 = createIconConfig(iconWidth, iconWidth, gap, 0);
        if (AppUtil.hasItemAt(0, widgets)) {
            bottomPanel.addView(AppUtil.createItemView(widgets, 0, bottomConfig1));
        }

        IconConfig bottomConfig2 = createIconConfig(iconWidth, iconWidth, (gap * 2) + iconWidth, 0);
        if (AppUtil.hasItemAt(1, widgets)) {
            bottomPanel.addView(AppUtil.createItemView(widgets, 1, bottomConfig2));
        }

        IconConfig bottomConfig3 = createIconConfig(iconWidth, iconWidth, (gap * 3) + (iconWidth * 2), 0);
        if (AppUtil.hasItemAt(2, widgets)) {
            bottomPanel.addView(AppUtil.createItemView(widgets, 2, bottomConfig3));
        }

        IconConfig bottomConfig4 = createIconConfig(iconWidth, iconWidth, (gap * 4) + (iconWidth * 3), 0);
        if (AppUtil.hasItemAt(3, widgets)) {
            bottomPanel.addView(AppUtil.createItemView(widgets, 3, bottomConfig4));
        }

        // The last icon ends at 1035, leaving 45 on the right: one gap plus the rounding.
        IconConfig bottomConfig5 = createIconConfig(iconWidth, iconWidth, (gap * 5) + (iconWidth * 4), 0);
        if (AppUtil.hasItemAt(4, widgets)) {
            bottomPanel.addView(AppUtil.createItemView(widgets, 4, bottomConfig5));
        }

        return this.rootLayout;
    }
}
