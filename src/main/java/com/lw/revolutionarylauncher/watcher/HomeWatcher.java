/*
 * Registers one receiver for ACTION_CLOSE_SYSTEM_DIALOGS between startWatch and stopWatch and
 * turns the broadcast's reason extra into listener calls. The registered flag makes a repeated
 * start or stop do nothing.
 */
package com.lw.revolutionarylauncher.watcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Tells its listener about Home presses, which the system announces by closing the system
 * dialogs with reason "homekey" (a long press or the recents key: "recentapps").
 */
public class HomeWatcher {
    private final Context context;
    private final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    private OnHomePressedListener listener;
    /**
     * Prevents double registration. It also prevents unregistering a receiver that was never
     * registered, which the platform rejects with an exception.
     */
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("reason");
            // A missing reason or a missing listener ends here. Any reason other than the two
            // below falls through without a call.
            if (reason == null || listener == null) {
                return;
            }
            if (reason.equals("homekey")) {
                listener.onHomePressed();
            } else if (reason.equals("recentapps")) {
                listener.onHomeLongPressed();
            }
        }
    };

    public HomeWatcher(Context context) {
        this.context = context;
    }

    /**
     * Can be set or replaced at any time, because the receiver reads the field on each broadcast.
     */
    public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        if (registered) {
            return;
        }
        // From Android 13 an export flag is passed; RECEIVER_EXPORTED lets the broadcast from the
        // system reach this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        registered = true;
    }

    public void stopWatch() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }
}
