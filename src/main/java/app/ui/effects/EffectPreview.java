/*
 * Plain View that keeps the size, style and speed it was given. It overrides no drawing, so only
 * its background appears, and all four fields are final and set once.
 */
package app.ui.effects;

import android.content.Context;
import android.view.View;

/**
 * Square area under an effect item's icon. It keeps its size and the page's preview style and
 * speed, and shows only its background.
 */
public final class EffectPreview extends View {
    public final int previewWidth;
    public final int previewHeight;
    public final int style;
    public final int speed;

    public EffectPreview(Context context, int previewWidth, int previewHeight, int style, int speed) {
        super(context);
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.style = style;
        this.speed = speed;
    }
}
