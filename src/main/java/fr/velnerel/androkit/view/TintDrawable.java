package fr.velnerel.androkit.view;

import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * Single-layer drawable that darkens the image while enabled and pressed, and fades it while
 * disabled.
 */
public class TintDrawable extends LayerDrawable {
    final TintImageButton button;
    /**
     * Multiplies each colour channel by 0xCC/0xFF, about 0.8, and adds 1 to blue.
     */
    protected ColorFilter pressedColorFilter = new LightingColorFilter(0xFFCCCCCC, 0x00000001);
    /**
     * Alpha out of 255, so a disabled image is about 39% opaque.
     */
    protected int disabledAlpha = 100;

    public TintDrawable(TintImageButton imageButton, Drawable image) {
        super(new Drawable[]{
                image
        });
        this.button = imageButton;
    }

    @Override
    protected boolean onStateChange(int[] states) {
        boolean enabled = false;
        boolean pressed = false;
        for (int state : states) {
            if (state == android.R.attr.state_enabled)
                enabled = true;
            else if (state == android.R.attr.state_pressed)
                pressed = true;
        }
        // mutate() keeps the filter and alpha changes from reaching other drawables that share
        // this constant state.
        mutate();
        if (enabled && pressed) {
            setColorFilter(pressedColorFilter);
            setAlpha(255);
        } else if (!enabled) {
            setColorFilter(null);
            setAlpha(disabledAlpha);

        } else {
            setColorFilter(null);
            setAlpha(255);
        }
        invalidateSelf();
        return super.onStateChange(states);
    }

    @Override
    public boolean isStateful() {
        // Always stateful, so the view passes its state changes to onStateChange.
        return true;
    }
}
