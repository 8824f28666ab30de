package com.dalnetix.events.android.custom;

import android.widget.TextView;

/**
 * Interface notified with the new x and y coordinates of a moved text view
 */
public interface TextPositionListener {

	/**
	 * newX and newY are the view's coordinates after the move.
	 */
	public void onTextMoved(TextView text, float newX, float newY);

}
