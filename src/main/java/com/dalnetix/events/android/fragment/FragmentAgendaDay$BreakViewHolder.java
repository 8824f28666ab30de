package com.dalnetix.events.android.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalnetix.events.R;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.model.entities.Break;
import com.dalnetix.events.android.util.DateTimeUtils;
import com.dalnetix.events.android.util.SessionColors;

import java.sql.SQLException;

public class FragmentAgendaDay$BreakViewHolder extends RecyclerView.ViewHolder {
	 @Bind(R.id.item_agenda_break_LinearLayout) LinearLayout mLinearLayout;
	 @Bind(R.id.item_agenda_break_TextView_title) TextView mTextViewTitle;
	 @Bind(R.id.item_agenda_break_TextView_date) TextView mTextViewDate;
	 @Bind(R.id.item_agenda_break_LinearLayout_content) LinearLayout mLinearLayoutContent;

	public FragmentAgendaDay$BreakViewHolder(View view) {
		super(view);
		ButterKnife.bind(this, view);
	}

	/**
	 * Expects a slot whose session is a Break; the cast fails for any other type.
	 */
	public void populate(Context context,  SessionTimeSlot breakModel){

		Break breakTemp = (Break)breakModel.session;
		try {
			// The break type is a foreign reference that may hold only its id. Refreshing loads
			// the label before it is read.
			EventDataManager.getInstance(context).getDbHelper().getBreakTypeDao().refresh(breakTemp.getType());

			mTextViewTitle.setText(breakTemp.getType().getLabel());

			String formatTime = DateTimeUtils.formatTimeRange(breakTemp.getStartTime(), breakTemp.getEndTime());
			mTextViewDate.setText(formatTime);

			// Break rows don't respond to taps.
			mLinearLayout.setClickable(false);

			mLinearLayout.setBackgroundColor(SessionColors.getBreakColorForCurrentConfig(context));

		} catch (SQLException e) {
			// On a database error the row keeps the layout's default title, date and colour.
			e.printStackTrace();
		}
	}
}
