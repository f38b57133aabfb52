/*
 * Handles a click by calling AppUtil.handleModeClick; modeId only picks a switch branch, and every
 * branch, case 0 or default, makes that same call.
 */
package app.home;

import android.view.View;

import common.AppUtil;

public final class ModeClickListener implements View.OnClickListener {
    public final int modeId;

    public ModeClickListener(int modeId) {
        this.modeId = modeId;
    }

    @Override
    public final void onClick(View v) {
        switch (modeId) {
            case 0:

                AppUtil.handleModeClick();
                break;
            default:

                AppUtil.handleModeClick();
        }
    }
}
