package com.dalnetix.events.android.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalnetix.events.R;
import com.dalnetix.events.android.model.entities.Session;
import com.dalnetix.events.android.util.DateTimeUtils;
import com.dalnetix.events.android.util.SessionColors;

public class FragmentAgendaDay$SessionViewHolder {
	 @Bind(R.id.item_agenda_session_color) View mColor;
	 @Bind(R.id.item_agenda_session_TextView_title) TextView mTextViewTitle;
	 @Bind(R.id.item_agenda_session_TextView_room) TextView mTextViewRoom;
	 @Bind(R.id.item_agenda_session_TextView_date) TextView mTextViewDate;
	 @Bind(R.id.item_agenda_session_ImageView) ImageView mImageView;
	 @Bind(R.id.item_agenda_session_RelativeLayout_content) RelativeLayout mRelativeLayoutContent;
	 @Bind(R.id.item_agenda_session_LinearLayout) LinearLayout mLinearLayout;

	public FragmentAgendaDay$SessionViewHolder(View view) {
		super();
		ButterKnife.bind(this, view);
	}

	/**
	 * Expects a slot whose session is a Session; a break slot would fail the cast.
	 */
	public void populate(Context context, SessionTimeSlot session, View.OnClickListener listenerDetails){

		Session sessionTemp = (Session)session.session;


		if (sessionTemp.isPlenary()) {
			int color = SessionColors.getPlenaryColorForCurrentConfig(context);
			// A plenary colour of 0 hides the strip instead of painting it.
			if (color != 0) {
				mColor.setVisibility(View.VISIBLE);
				mColor.setBackgroundColor(color);
			} else {
				mColor.setVisibility(View.GONE);
			}

			mImageView.setImageResource(R.drawable.list_keynote_resgen);
		} else {
			mImageView.setImageResource(R.drawable.list_details_resgen);
		}

		// A non-zero session colour overrides the plenary colour. Visibility isn't changed, so a
		// hidden strip stays hidden.
		if (sessionTemp.getColor() != 0) {
			mColor.setBackgroundColor(sessionTemp.getColor());
		}
		mTextViewTitle.setText(sessionTemp.getTitle());

		String formatTime = DateTimeUtils.formatTimeRange(sessionTemp.getStartTime(), sessionTemp.getEndTime());
		mTextViewDate.setText(formatTime);

		// Without a room, the room text keeps the layout's default.
		if (sessionTemp.getRoom() != null) {
			mTextViewRoom.setText(sessionTemp.getRoom().getTitle());
		}

		// Highlighted sessions overlap another shown session, and their time is drawn in red.
		if (session.highlighted) {
			mTextViewDate.setTextColor(Color.RED);
		} else {
			mTextViewDate.setTextColor(context.getResources().getColor(R.color.drawer_text_unselected));
		}

		mRelativeLayoutContent.setOnClickListener(listenerDetails);
	}
}
