/*
 * Subclasses attach an instance to a view as its OnTouchListener. The same object is the listener
 * of its own GestureDetector, so the detector calls back into the SimpleOnGestureListener
 * overrides below. Those overrides translate each callback into the no-argument hooks.
 */
package common;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler base for the widgets. Each touch goes to handleTouch and onTouch, then to a
 * GestureDetector: a long press calls onLongPress() then refreshLauncher(); a fling left, right,
 * up or down is gesture 1, 2, 3 or 4 and a double tap is gesture 5. Gesture n calls openSlotN()
 * and launchModeN(). Every hook is empty here, so a subclass overrides only what it uses.
 */
public abstract class BaseTouchAction extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    private final GestureDetector detector;

    public BaseTouchAction(Context context) {
        // Passing this makes the detector report to the overrides in this class.
        detector = new GestureDetector(context, this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        handleTouch(e);
        onTouch(e);
        // The raw hooks always run before the detector, so they see every event, including the
        // ones that end a gesture.
        detector.onTouchEvent(e);
        // true keeps the rest of the gesture coming to this view
        return true;
    }

    public void handleTouch(MotionEvent e) {
    }

    public void onTouch(MotionEvent e) {
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        onLongPress();
        // refreshLauncher runs every time, after the subclass's onLongPress.
        refreshLauncher();
    }

    public void onLongPress() {
    }

    public void refreshLauncher() {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
        // Without a start event no direction can be worked out, so the fling is not handled.
        if (e1 == null) return false;
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        // The larger axis wins, and a tie counts as vertical. Example: dx = -200 and dy = 50 is a
        // left fling, gesture 1; dx = 30 and dy = 120 is a downward fling, gesture 4.
        if (Math.abs(dx) > Math.abs(dy)) gesture(dx < 0 ? 1 : 2);
        else gesture(dy < 0 ? 3 : 4);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        gesture(5);
        return true;
    }

    private void gesture(int n) {
        // openSlotN always runs before launchModeN. Any number other than 1 to 4 takes the
        // double-tap branch.
        switch (n) {
            case 1: openSlot1(); launchMode1(); break;
            case 2: openSlot2(); launchMode2(); break;
            case 3: openSlot3(); launchMode3(); break;
            case 4: openSlot4(); launchMode4(); break;
            default: openSlot5(); launchMode5();
        }
    }

    public void launchMode1() {
    }

    public void launchMode2() {
    }

    public void launchMode3() {
    }

    public void launchMode4() {
    }

    public void launchMode5() {
    }

    public void openSlot1() {
    }

    public void openSlot2() {
    }

    public void openSlot3() {
    }

    public void openSlot4() {
    }

    public void openSlot5() {
    }
}
