/*
 * A Button subclass with no added behaviour; both constructors pass their arguments straight to
 * Button.
 */
package com.dalnetix.events.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class TintButton extends Button {
    public TintButton(Context context) {
        super(context);
    }

    public TintButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
