/*
 * Turns touches on the storage bar into actions. A tap in the left half opens either a package
 * chosen in the settings or the system storage screen, a long press posts an event, and the five
 * slot callbacks forward to Launcher.instance. Each press writes its x position into the owner's
 * touchX.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import common.AppUtil;
import common.BaseTouchAction;
import common.SettingsProvider;

import com.lw.revolutionarylauncher.Launcher;
import com.lw.revolutionarylauncher.R;

public final class MemoryTouchListener extends BaseTouchAction {

    public MemoryTouchListener(StorageBarView storageBarView, Context context, int width, int height, Context settingsContext) {
        super(context);
        owner = storageBarView;
        this.width = width;
        this.height = height;
        // The Context kept here, used to start the storage screen, is settingsContext, not the one
        // given to super.
        this.context = settingsContext;
    }

    public final StorageBarView owner;
    public final Context context;

    public final int width;
    public final int height;


    @Override
    public void onTouch(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner.touchX = event.getX();
            float touchY = event.getY();
            // The hit area is the left half, inset by owner.unit on the left, top and bottom: for
            // 400 by 200 with unit 10, x in (10, 200) and y in (10, 190). The else belongs to the
            // preference check, so a touch outside the area does nothing.
            if(owner.touchX>owner.unit && owner.touchX < width/2
                    && touchY>owner.unit && touchY<height-owner.unit)
                if(SettingsProvider.getInstance().prefs.getBoolean(R.string.pref_key__is_default_memory_changed, false))
                    AppUtil.launchApp(SettingsProvider.getInstance().prefs.getString(R.string.pref_key__default_memory_activity_pkg, ""));
                else
                    openStorageManager(context);
        }
    }

    private void openStorageManager(Context settingsContext) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.INTERNAL_STORAGE_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Starts nothing when no activity handles the action; only an exception leads to the
            // general settings screen.
            if (settingsContext.getPackageManager().resolveActivity(intent, 0) != null) {
                settingsContext.startActivity(intent);
            }
        } catch (Exception e) {
            // Falls back to the general settings screen
            Intent intent = new Intent("android.settings.SETTINGS");
            Launcher.instance.startActivity(intent);
        }
    }

    @Override
    public void onLongPress() {
        // The long press only posts this event pair through AppUtil.
        AppUtil.postEvent("MEMORY", "BIND_VIEW");
    }

    @Override
    public void openSlot1() {
        Launcher.instance.openSlot(1);
    }

    @Override
    public void openSlot2() {
        Launcher.instance.openSlot(2);
    }

    @Override
    public void openSlot3() {
        Launcher.instance.openSlot(3);
    }

    @Override
    public void openSlot4() {
        Launcher.instance.openSlot(4);
    }

    @Override
    public void openSlot5() {
        Launcher.instance.openSlot(5);
    }
}
