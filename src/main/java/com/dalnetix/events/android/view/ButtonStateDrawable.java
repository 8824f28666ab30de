/*
 * Wraps one drawable layer and restyles it from the view state: pressed and enabled draws it
 * through a darkening lighting filter at full opacity, disabled draws it unfiltered at alpha 100
 * of 255, and any other enabled state draws it plain.
 */
package com.dalnetix.events.android.view;

import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public class ButtonStateDrawable extends LayerDrawable {

	protected ColorFilter pressedColorFilter = new LightingColorFilter( 0xFFCCCCCC ,  0x00000001  );
	protected int disabledAlpha = 100;
	final TintImageButton button;

	public ButtonStateDrawable( TintImageButton button ,  Drawable layer) {
		super( new Drawable[] {layer} );
		this.button = button;
	}

	@Override
	protected boolean onStateChange( int[] states ) {
		boolean enabled = false;
		boolean pressed = false;

		for (int state : states) {
			if (state == android.R.attr.state_enabled )
				enabled = true;
			else if (state == android.R.attr.state_pressed )
				pressed = true;
		}

		mutate(); // make this drawable change only this instance's state

		// change the appearance based on the state

		if ( enabled && pressed ) {
			setColorFilter( pressedColorFilter );
			setAlpha( 255 );
		} else if( !enabled ) {
			setColorFilter( null );
			setAlpha( disabledAlpha  );
		} else {
			setColorFilter( null );
			setAlpha( 255 );
		}
		
		invalidateSelf();

		return super.onStateChange( states );
	}

	/**
	 * Returning true makes the framework pass state changes to onStateChange; without it the
	 * pressed and disabled looks would never be applied.
	 */
	@Override
	public boolean isStateful() {
		return true;
	}

}
