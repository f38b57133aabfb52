/*
 * Holds the music bars view. setColor stores the colour and paints each child of every child
 * ViewGroup with it. Typeface and state reset are ignored.
 */
package music;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import j5.Customizable;

/**
 * The box that holds the music page's bars. Launcher swaps the bars view inside it while music
 * plays; setColor recolours the bars shown now.
 */
public final class EqualizerView extends RelativeLayout implements Customizable {
    /**
     * The last colour given. setColor paints only bars present at the call, so a bars view added
     * afterwards is not painted by this class.
     */
    public String colorHex;

    public EqualizerView(Context context) {
        super(context);
    }

    @Override
    public void setColor(String hex) {
        colorHex = hex;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Direct children that are not groups are skipped; only the grandchildren, the
            // individual bars, receive the colour.
            if (!(child instanceof ViewGroup)) continue;
            ViewGroup bars = (ViewGroup) child;
            // Six hex digits become "#RRGGBB"; a malformed value makes parseColor throw after
            // colorHex has already been stored.
            for (int j = 0; j < bars.getChildCount(); j++) bars.getChildAt(j).setBackgroundColor(Color.parseColor("#" + hex));
        }
    }

    @Override
    public void setTypeface(Typeface tf) {
    }

    @Override
    public void clearState() {
    }
}
