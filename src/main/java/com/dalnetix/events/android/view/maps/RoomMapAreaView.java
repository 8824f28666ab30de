/*
 * Indicator for a tap area that points at a room: bindRoom shows the room name in upper case and
 * positions the indicator from its measured width, and a click opens session browsing for the
 * room's forum.
 */
package com.dalnetix.events.android.view.maps;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.dalnetix.events.android.activity.ActivityBrowseSession;
import com.dalnetix.events.android.model.entities.Room;
import com.dalnetix.events.android.model.entities.TapArea;

import java.util.Locale;

/**
 * Shows tappable area on map represented by a room.
 * 
 */
public class RoomMapAreaView extends MapAreaIndicatorView {

	private Room room;

	public RoomMapAreaView(Context context) {
		this(context, null);
	}

	public RoomMapAreaView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoomMapAreaView(Context context, AttributeSet attrs,
						   int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Setup the view with room details.
	 */
	public void bindRoom(Room room, TapArea tapArea){
		// Null arguments leave the view unbound, without label or position.
		if (room == null || tapArea == null){
			return;
		}
		// Must precede positionIndicator, which reads the tap area.
		setTapArea(tapArea);
		
		this.room = room;
		
		nameTextView.setText(this.room.getName().toUpperCase(Locale.getDefault()));
		nameTextView.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		positionIndicator(nameTextView.getMeasuredWidth());
	}

	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Rooms without a forum ignore clicks; otherwise the forum and room ids go to the
		// browse-session intent.
		if (room.getForum() != null) {

            Intent i = ActivityBrowseSession.createIntent(getContext(), room.getForum().getId(), room.getId());
            getContext().startActivity(i);
		}
	}

}
