/*
 * Every image set through setImageDrawable, including one from the XML src attribute through
 * ImageView's constructor, is wrapped once in a ButtonStateDrawable that is given this button.
 */
package com.dalnetix.events.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Image button whose image is wrapped in a ButtonStateDrawable, so it darkens while pressed and
 * fades while disabled.
 */
public class TintImageButton extends ImageButton {

    public TintImageButton(Context context) {
        super(context);
    }

    public TintImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Null is passed through and a wrapped drawable is not wrapped again, so the wrappers
        // never nest.
        super.setImageDrawable(drawable == null || drawable instanceof ButtonStateDrawable ? drawable : new ButtonStateDrawable(this, drawable));
    }
}
