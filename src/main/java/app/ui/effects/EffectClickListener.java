/*
 * Click handler that ties one effect item to the effect picker and the launcher's pager.
 */
package app.ui.effects;

import android.view.View;

import app.support.ColorUtils;

import com.lw.revolutionarylauncher.Launcher;

/**
 * Click on effect item effect: previews that effect on the launcher's pager and highlights the
 * item. The choice stays pending (dirty) unless it is already the applied selectedIndex, so back
 * and cancel can still return to selectedIndex. id is the handler number and is not used here.
 */
public final class EffectClickListener implements View.OnClickListener {
    public final int effect;
    public final int id;
    public final EffectPicker picker;

    public EffectClickListener(int effect, int id, EffectPicker picker) {
        this.effect = effect;
        this.id = id;
        this.picker = picker;
    }

    @Override
    public final void onClick(View view) {
        picker.highlightSelected(effect);
        // Installs a new transformer for this effect; the true argument asks the pager to draw its
        // pages in reverse order.
        Launcher.pager.setPageTransformer(true, ColorUtils.effectFor(effect));
        // Clicking the already applied effect clears `dirty`, so previewing and then re-picking
        // the original leaves nothing pending.
        picker.dirty = effect != picker.selectedIndex;
    }
}
