/*
 * On long press, switches the launcher pager to page 3 and returns false, leaving the event
 * unconsumed.
 */
package app.home;

import android.view.View;

import com.lw.revolutionarylauncher.Launcher;

public final class LongClickMenuListener  implements View.OnLongClickListener {

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        Launcher.pager.setCurrentItem(3);
        return false;
    }
}
