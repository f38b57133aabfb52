/*
 * Touch handler for the weather widget and the temperature stats view. Mode 0 casts the owner to
 * WeatherWidgetView and any other mode casts it to TemperatureStatsView, so the owner's type must
 * match the mode or the first press throws ClassCastException. A press in the upper-left region
 * calls AppUtil.openWeather, and each slot callback forwards the same number to Launcher.instance
 * whatever the mode.
 */
package app.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import common.AppUtil;
import common.BaseTouchAction;

import com.lw.revolutionarylauncher.Launcher;

public final class ShortcutTouchListener extends BaseTouchAction {

    public final RelativeLayout owner;

    public final float width;
    public final float height;

    public final int mode;

    public ShortcutTouchListener(RelativeLayout layout, Context context, float width, float height,
                                 int mode) {
        super(context);
        this.mode=mode;
        this.owner = layout;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onTouch(MotionEvent event) {
        switch (mode) {
            case 0:
                // Records touchX on the view, then tests the region left of width/2 and above
                // three quarters of the height; for 400 by 300 that is x in (0, 200) and y in (0,
                // 225), both ends excluded.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    WeatherWidgetView ww = (WeatherWidgetView) owner;
                    ww.touchX = event.getX();

                    float touchY = event.getY();

                    if (ww.touchX > 0 && touchY > 0
                            && ww.touchX < width / 2 && touchY < height * 3 / 4)
                        AppUtil.openWeather();

                }
                break;
            default:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Same recording and test as mode 0, on the stats view.
                    TemperatureStatsView tsv = (TemperatureStatsView) owner;
                    tsv.touchX = event.getX();
                    float touchY = event.getY();
                    if (tsv.touchX > 0 && touchY > 0
                            && tsv.touchX < width / 2
                            && touchY < height * 3 / 4)
                        AppUtil.openWeather();

                }

        }
    }

    @Override
    public void onLongPress() {
        // Both modes hand the long press to the static Launcher.onWidgetLongPress.
        Launcher.onWidgetLongPress();


    }

    @Override
    public void openSlot1() {
        // Both branches open the same slot, so mode does not change where a slot gesture leads.
        switch (mode) {
            case 0:
                Launcher.instance.openSlot(1);
                break;
            default:
                Launcher.instance.openSlot(1);
        }
    }

    @Override
    public void openSlot2() {
        switch (mode) {
            case 0:
                Launcher.instance.openSlot(2);
                break;
            default:
                Launcher.instance.openSlot(2);
        }
    }

    @Override
    public void openSlot3() {
        switch (mode) {
            case 0:
                Launcher.instance.openSlot(3);
                break;
            default:
                Launcher.instance.openSlot(3);
        }
    }

    @Override
    public void openSlot4() {
        switch (mode) {
            case 0:
                Launcher.instance.openSlot(4);
                break;
            default:
                Launcher.instance.openSlot(4);
        }
    }

    @Override
    public void openSlot5() {
        switch (mode) {
            case 0:
                Launcher.instance.openSlot(5);
                break;
            default:
                Launcher.instance.openSlot(5);
        }
    }
}
