package com.dalnetix.events.android.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A view that blocks touch events.
 * 
 */
public class ViewNoTouches extends View {

	private float opacity = 0.7f;

	public ViewNoTouches(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		applyOpacity();
	}

	public ViewNoTouches(Context context) {
		this(context, null);
	}

	public ViewNoTouches(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * An opacity of 0.7 gives alpha (int)178.5 = 178, so the background becomes 0xB2000000.
	 */
	private void applyOpacity(){
		// opacity goes into the alpha byte of the black background
		setBackgroundColor(((int)((255f * opacity)) << 24) | (getResources().getColor(android.R.color.black) & 0x00FFFFFF));
	}
	
	/**
	 * @param opacity should be from 0 to 1 (0 = invisible, 1 = opaque).
	 */
	public void setOpacity(float opacity){
		this.opacity = opacity;

		applyOpacity();
	}

	//disable touch events
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes every touch, so views beneath never receive it.
		return true;
	}
}
