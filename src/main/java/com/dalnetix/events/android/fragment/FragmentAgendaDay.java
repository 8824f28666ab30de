/*
 * Builds and shows one event day's agenda as a vertical list of break, session and free-slot rows.
 * onStart launches a background task that calls buildAgendaItems, which merges the day's breaks
 * and sessions into time slots, flags overlapping shown sessions, sorts by start, then trims and
 * resizes free slots in a fixed order of passes. The task hands the finished list back on the UI
 * thread to displayItems, which inflates one row per slot through one of three nested holders.
 * Taps open session details for a session row or a session browser for a free slot's time range.
 * The EventDay read in setup is the state every pass shares.
 */
package com.dalnetix.events.android.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalnetix.events.R;
import com.dalnetix.events.android.activity.ActivityBrowseSession;
import com.dalnetix.events.android.activity.ActivitySessionDetails;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.model.entities.Break;
import com.dalnetix.events.android.model.entities.EventDay;
import com.dalnetix.events.android.model.entities.Session;
import com.dalnetix.events.android.util.DateTimeUtils;
import com.dalnetix.events.android.util.SessionColors;
import com.j256.ormlite.dao.ForeignCollection;

import org.joda.time.DateTime;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FragmentAgendaDay extends BaseFragment {
	/**
	 * Every pass reads its breaks, sessions, date or forum, so it must be set from the arguments
	 * before onStart runs the load.
	 */
	private EventDay eventDay;

	/**
	 * Emptied and refilled by displayItems with one inflated row per slot, in list order.
	 */
	@Bind(R.id.fragment_agenda_day_LinearLayout)
	protected LinearLayout mLinearLayout;

	@Override
	protected void setup() {
		if (getArguments() != null) {
			// The day arrives as a Serializable under KEY_EVENTDAY; without arguments the field
			// keeps its previous value.
			this.eventDay = (EventDay) getArguments().getSerializable("KEY_EVENTDAY");	
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_agenda_day;
	}

	@Override
	public void onStart() {
		super.onStart();
		// A new task runs on each start, so the agenda is rebuilt every time the fragment is
		// started; displayItems clears the old rows first.
		new AgendaLoadTask(this).execute();
	}

	/**
	 * Runs on AgendaLoadTask's background thread. Slot kinds are told apart by the last
	 * constructor argument: 0 is a free slot with no entity, 1 a break, 2 a shown session. The
	 * passes after the sort look at neighbouring slots, so sorting has to come before them.
	 */
	public List<SessionTimeSlot> buildAgendaItems() {
		// For adding breaks and sessions to listEntities
		List<SessionTimeSlot> listEntities = new ArrayList<SessionTimeSlot>();

		// Shown sessions, checked for overlaps
		List<SessionTimeSlot> listShowStars = new ArrayList<SessionTimeSlot>();

		// Sessions found overlapping another one
		List<SessionTimeSlot> overlappingSlots = new ArrayList<SessionTimeSlot>();

		// Adding breaks
		for(Break breakItem : this.eventDay.getBreaks()) {
			listEntities.add(new SessionTimeSlot(breakItem, breakItem.getStartTime(), breakItem.getEndTime(), 1));
		}

		// Adding sessions
		for(Session sessionItem : this.eventDay.getSessions()) {
			// Attendance is looked up per session for the current profile id and stored on the
			// Session, where fillFreeSlotBounds reads it back through the slot's session when
			// deciding a gap's end.
			boolean isUserAttendee = EventDataManager.getInstance(getActivity()).isUserAttendee(AppPreferences.getInstance(getActivity()).getCurrentLinkedInProfileId(), sessionItem.getId());

			sessionItem.setIsUserAttendee(isUserAttendee);

			// Non-plenary sessions the user doesn't attend are not shown
			if (sessionItem.isPlenary() || isUserAttendee) {
				SessionTimeSlot session = new SessionTimeSlot(sessionItem, sessionItem.getStartTime(), sessionItem.getEndTime(), 2);
				listEntities.add(session);
				listShowStars.add(session);
			} else {
				// Kept as a free slot at the session's time
				SessionTimeSlot session = new SessionTimeSlot(null, sessionItem.getStartTime(), sessionItem.getEndTime(), 0);
				listEntities.add(session);
			}
		}

		// Highlight sessions that overlap another shown session
		for (int i = 0; i < listShowStars.size(); i++) {
			SessionTimeSlot currSession = listShowStars.get(i);
			// Every ordered pair (i, j) with i different from j is visited, so each overlapping
			// pair is found twice and both sessions end up highlighted; three shown sessions mean
			// six checks. Only shown sessions take part, so breaks and free slots are never
			// highlighted.
			for (int j = 0; j < listShowStars.size(); j++) {
				if (j != i) {
					SessionTimeSlot otherSession = listShowStars.get(j);
					if (currSession.interval.overlaps(otherSession.interval) || otherSession.interval.overlaps(currSession.interval)) {
						overlappingSlots.add(currSession);
						currSession.setHighlighted(true);
						overlappingSlots.add(otherSession);
						otherSession.setHighlighted(true);
					}
				}
			}
		}

		// Ascending start order; Collections.sort is stable, so slots with equal starts keep
		// insertion order, breaks before sessions and sessions in the order the collection
		// returned them.
		Collections.sort(listEntities, new StartTimeComparator(this));

		// Runs before bounds are filled so each run of adjacent free slots becomes a single gap.
		removeConsecutiveFreeSlots(listEntities);

		// Rewrites each free slot's bounds from its neighbours and drops slots that collapse or
		// hold no fitting unattended session.
		fillFreeSlotBounds(getActivity(), eventDay.getSessions(), listEntities);

		// Runs last because it tests the rewritten free-slot bounds, not the original session
		// times.
		removeFreeSlotsDuringSessions(listEntities);

		return listEntities;
	}

	/**
	 * Keeps a free slot only if at least one session the user does not attend starts inside its
	 * bounds, both ends inclusive; a 10:00 to 12:00 slot stays when such a session starts at 12:00
	 * and goes when the only candidate starts at 12:30. Slots are collected and removed after the
	 * loop so the list is not modified while it is iterated.
	 */
	private void removeFreeSlotsDuringSessions(List<SessionTimeSlot> listEntities) {
		List<SessionTimeSlot> slotsToRemove = new ArrayList<SessionTimeSlot>();
		ForeignCollection<Session> sessions = eventDay.getSessions();
		for (SessionTimeSlot item : listEntities) {
			if (item.index == 0) {
				boolean removeSlot = true;
				for (Session session : sessions) {
					if (item.startMillis <= session.getStartTime() && item.endMillis >= session.getStartTime() && !session.isUserAttendee()) {
						removeSlot = false;
						break;
					}
				}

				if (removeSlot) {
					slotsToRemove.add(item);
				}
			}
		}
		listEntities.removeAll(slotsToRemove);
	}

	/**
	 * Keeps only the first free slot of each run of adjacent free slots; [free, free, break, free,
	 * free] becomes [free, break, free]. Any break or session row ends the run.
	 */
	private void removeConsecutiveFreeSlots(List<SessionTimeSlot> listEntities) {
		List<SessionTimeSlot> slotsToRemove = new ArrayList<SessionTimeSlot>();
		boolean isLastFree = false;
		for (SessionTimeSlot item : listEntities) {
			if (item.index == 0) {
				if (isLastFree) {
					slotsToRemove.add(item);
				} else {
					isLastFree = true;
				}
			} else {
				isLastFree = false;
			}
		}
		listEntities.removeAll(slotsToRemove);
	}

	/**
	 * Refreshes the attendance flag on every session it visits, then returns the unattended ones
	 * whose start lies in [startMillis, endMillis], both ends inclusive; end times are not checked
	 * here.
	 */
	private List<Session> getSessionsBetween(Context context, ForeignCollection<Session> sessions, long startMillis,
											 long endMillis) {
		List<Session> overlappingSessions = new ArrayList<Session>();
		for (Session session : sessions) {
			session.setIsUserAttendee(EventDataManager.getInstance(context).isUserAttendee(AppPreferences.getInstance(context).getCurrentLinkedInProfileId(), session.getId()));

			if (session.getStartTime() >= startMillis && session.getStartTime() <= endMillis && !session.isUserAttendee()) {
				overlappingSessions.add(session);
			}
		}

		return overlappingSessions;
	}

	/**
	 * Expects a sorted list with free runs already collapsed. A free slot starts where the
	 * previous row ends, or at the day's date when it comes first. With a following row, the slot
	 * is dropped if it starts together with that row; otherwise it ends at the next row's start or
	 * at the end of the day, and survives only if an unattended session starts within it and ends
	 * by the next row's start. A last free slot is always kept here.
	 */
	private void fillFreeSlotBounds(Context context, ForeignCollection<Session> sessions, List<SessionTimeSlot> listEntities) {
		List<SessionTimeSlot> slotsToRemove = new ArrayList<SessionTimeSlot>();
		for (int i = 0; i < listEntities.size(); i++) {
			SessionTimeSlot currSessionTimeSlot = listEntities.get(i);
			if (currSessionTimeSlot.index == 0) {
				int prevSessionIdx = i - 1;
				if (prevSessionIdx >= 0) {
					// The previous row is already final, since the scan runs forward and a
					// preceding free slot was rewritten one step earlier.
					currSessionTimeSlot.startMillis = listEntities.get(prevSessionIdx).endMillis;
				} else {
					// A leading free slot starts at the day's date value itself.
					currSessionTimeSlot.startMillis = eventDay.getDate();
				}

				int nextSessionIdx = i + 1;
				if (nextSessionIdx < listEntities.size()) {
					SessionTimeSlot nextSessionTimeSlot = listEntities.get(nextSessionIdx);

					// The slot would end the moment it begins, so it is queued for removal with
					// its end left as it was.
					if (currSessionTimeSlot.startMillis == nextSessionTimeSlot.startMillis) {
						slotsToRemove.add(currSessionTimeSlot);
						continue;
					}

					if ((nextSessionTimeSlot.session instanceof Break) || ((nextSessionTimeSlot.session instanceof Session) && (((Session) nextSessionTimeSlot.session).isPlenary() || ((Session) nextSessionTimeSlot.session).isUserAttendee()))) {
						// Example: between a break ending 10:00 and a plenary starting 11:00 the
						// slot becomes 10:00 to 11:00; an unattended session from 10:00 to 11:00
						// keeps it, while one from 10:30 to 11:30 does not.
						currSessionTimeSlot.endMillis = nextSessionTimeSlot.startMillis;
					} else {
						// The date is converted through DateTimeUtils to a DateTime, advanced with
						// plusDays(1) and converted back with millisToSeconds, matching the
						// conversion applied to getDate().
						currSessionTimeSlot.endMillis = DateTimeUtils.millisToSeconds(new DateTime(DateTimeUtils.secondsToMillis(eventDay.getDate())).plusDays(1).getMillis());
					}
					List<Session> overlappingSessions = getSessionsBetween(context, sessions, currSessionTimeSlot.startMillis, currSessionTimeSlot.endMillis);

					// The slot survives only if an unattended session starting in range also ends
					// by the time the next row starts.
					boolean removeSlot = true;
					if (overlappingSessions.size() > 0) {
						for (Session overlappingSession : overlappingSessions) {
							// A session ending by the start of the next slot keeps this free slot
							if (overlappingSession.getEndTime() <= nextSessionTimeSlot.startMillis) {
								removeSlot = false;
								break;
							}
						}
					}

					if (removeSlot) {
						slotsToRemove.add(currSessionTimeSlot);
					}
				} else {
					// The last row of the list; it always stays in this pass, though
					// removeFreeSlotsDuringSessions may still drop it.
					currSessionTimeSlot.endMillis = DateTimeUtils.millisToSeconds(new DateTime(DateTimeUtils.secondsToMillis(eventDay.getDate())).plusDays(1).getMillis());
				}
			}
		}

		// Removal happens after the loop so the index-based neighbour lookups stay valid during
		// the scan.
		listEntities.removeAll(slotsToRemove);
	}

	/**
	 * Runs on the UI thread from AgendaLoadTask. Rows are inflated without attaching so the
	 * container's layout params apply, then added one by one, so screen order is the sorted slot
	 * order.
	 */
	final void displayItems(List<SessionTimeSlot> listEntities){
		LayoutInflater layoutInflater = LayoutInflater.from(getActivity());

		View view = null;

		// Clearing first keeps a repeated load from appending a second copy of the agenda.
		mLinearLayout.removeAllViews();

		for (int i = 0; i < listEntities.size(); i++) {
			SessionTimeSlot item = listEntities.get(i);
			view = null;

			if (item.index == 0) {
				view = layoutInflater.inflate(R.layout.item_agenda_free, mLinearLayout, false);
				FreeViewHolder freeViewHolder = new FreeViewHolder(view);
				// The forum id and the slot's final bounds are handed to the browse screen when
				// the row is tapped.
				freeViewHolder.bindClick(getActivity(), this, eventDay.getForum().getId(), item.startMillis, item.endMillis);
			} else {
				if (item.index == 1) {
					view = layoutInflater.inflate(R.layout.item_agenda_break, mLinearLayout, false);
					BreakViewHolder breakViewHolder = new BreakViewHolder(view);
					breakViewHolder.populate(getActivity(), item);
				}
				else if (item.index == 2) {
					view = layoutInflater.inflate(R.layout.item_agenda_session, mLinearLayout, false);
					SessionViewHolder sessionViewHolder = new SessionViewHolder(view);
					// Each session row gets its own listener carrying its slot, so a tap opens
					// that row's session.
					sessionViewHolder.populate(getActivity(), item, new SessionDetailsClickListener(this, item));
				}
			}

			mLinearLayout.addView(view);
		}
	}

	/**
	 * doInBackground builds the list off the UI thread, including its database lookups, and
	 * onPostExecute passes it to showItems on the UI thread. Being static, it reaches the fragment
	 * only through the field set in its constructor.
	 */
	private static class AgendaLoadTask extends AsyncTask<Void, Void, List<SessionTimeSlot>> {
		final FragmentAgendaDay fragment;

		AgendaLoadTask(FragmentAgendaDay fragmentAgendaDay) {
			this.fragment = fragmentAgendaDay;
		}

		@Override
		protected List<SessionTimeSlot> doInBackground(Void[] params) {
			return loadItems(params);
		}

		@Override
		protected void onPostExecute(List<SessionTimeSlot> listEntities) {
			showItems(listEntities);
		}

		protected List<SessionTimeSlot> loadItems(Void ... params) {
			return fragment.buildAgendaItems();
		}

		protected void showItems(List<SessionTimeSlot> listEntities) {
			super.onPostExecute(listEntities);

			// Views are touched only while the fragment's attached flag is set; if it is not set
			// when loading ends, the built list is discarded.
			if (fragment.attached) {
				fragment.displayItems(listEntities);
			}
		}
	}

	/**
	 * Orders slots by start ascending; Long.compareTo avoids the overflow that subtracting two
	 * long values and casting to int could cause.
	 */
	private static class StartTimeComparator implements Comparator<SessionTimeSlot> {
		final FragmentAgendaDay fragment;

		StartTimeComparator(FragmentAgendaDay fragmentAgendaDay) {
			this.fragment = fragmentAgendaDay;
		}

		@Override
		public int compare(final SessionTimeSlot object1, final SessionTimeSlot object2) {
			return compareByStart(object1, object2);
		}

		public int compareByStart(SessionTimeSlot left, SessionTimeSlot right) {
			return Long.valueOf(left.startMillis).compareTo(Long.valueOf(right.startMillis));
		}
	}

	/**
	 * One per session row; onClick opens ActivitySessionDetails for the slot's session id, which
	 * is set for every kind 2 slot built in buildAgendaItems.
	 */
	private static class SessionDetailsClickListener implements View.OnClickListener {
		final FragmentAgendaDay fragment;
		final SessionTimeSlot sessionTimeSlot;

		SessionDetailsClickListener(FragmentAgendaDay fragmentAgendaDay, SessionTimeSlot sessionTimeSlot) {
			this.fragment = fragmentAgendaDay;
			this.sessionTimeSlot = sessionTimeSlot;
		}

		@Override
		public void onClick(View view) {
			fragment.startActivity(ActivitySessionDetails.createIntent(fragment.getActivity(), sessionTimeSlot.session.getId()));
		}
	}

	/**
	 * Binds an item_agenda_break row's views in the constructor; populate then fills them from a
	 * kind 1 slot.
	 */
	public static class BreakViewHolder extends RecyclerView.ViewHolder {
		 @Bind(R.id.item_agenda_break_LinearLayout) LinearLayout mLinearLayout;
		 @Bind(R.id.item_agenda_break_TextView_title) TextView mTextViewTitle;
		 @Bind(R.id.item_agenda_break_TextView_date) TextView mTextViewDate;
		 @Bind(R.id.item_agenda_break_LinearLayout_content) LinearLayout mLinearLayoutContent;

		public BreakViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}

		public void populate(Context context,  SessionTimeSlot breakModel){

			// The slot's entity must be a Break; any other kind makes this cast fail.
			Break breakTemp = (Break)breakModel.session;
			try {
				// refresh loads the break type's columns from the database into the object the
				// Break holds, so getLabel below has data to return.
				EventDataManager.getInstance(context).getDbHelper().getBreakTypeDao().refresh(breakTemp.getType());

				mTextViewTitle.setText(breakTemp.getType().getLabel());

				String formatTime = DateTimeUtils.formatTimeRange(breakTemp.getStartTime(), breakTemp.getEndTime());
				mTextViewDate.setText(formatTime);

				// Break rows take no taps, unlike session and free rows, which get listeners.
				mLinearLayout.setClickable(false);

				mLinearLayout.setBackgroundColor(SessionColors.getBreakColorForCurrentConfig(context));

			} catch (SQLException e) {
				// On a database error the trace is printed and the views not yet set keep their
				// inflated content.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Holds the free row's frame; the click listener keeps a reference to this holder, so it lives
	 * as long as that listener.
	 */
	static class FreeViewHolder {
		 @Bind(R.id.item_agenda_free_FL) FrameLayout mFrameLayout;

		FreeViewHolder(View view) {
			super();
			ButterKnife.bind(this, view);
		}

		/**
		 * endMillis is boxed and unboxed only when the row is tapped, so a null value fails at
		 * click time.
		 */
		public void bindClick(final Context context, final Fragment fragment, final int id, final long startMillis, final Long endMillis) {
			mFrameLayout.setOnClickListener(new BrowseSessionsClickListener(this, fragment, context, id, startMillis, endMillis));
		}

		private static class BrowseSessionsClickListener implements View.OnClickListener {
			final FreeViewHolder freeViewHolder;
			final Fragment fragment;
			final Context context;
			final int id;
			final long startMillis;
			final Long endMillis;

			BrowseSessionsClickListener(FreeViewHolder freeViewHolder, Fragment fragment, Context context, int id, long startMillis, Long endMillis) {
				this.freeViewHolder = freeViewHolder;
				this.fragment = fragment;
				this.context = context;
				this.id = id;
				this.startMillis = startMillis;
				this.endMillis = endMillis;
			}

			@Override
			public void onClick(View view) {
				// Started through the fragment, so the result for this request code is delivered
				// to the fragment's onActivityResult.
				fragment.startActivityForResult(ActivityBrowseSession.createIntent(context, id, startMillis, endMillis.longValue()), 43690);
			}
		}
	}

	/**
	 * Binds a session row's views in the constructor; populate fills them from a kind 2 slot and
	 * attaches the details listener.
	 */
	public static class SessionViewHolder {
		 @Bind(R.id.item_agenda_session_color) View mColor;
		 @Bind(R.id.item_agenda_session_TextView_title) TextView mTextViewTitle;
		 @Bind(R.id.item_agenda_session_TextView_room) TextView mTextViewRoom;
		 @Bind(R.id.item_agenda_session_TextView_date) TextView mTextViewDate;
		 @Bind(R.id.item_agenda_session_ImageView) ImageView mImageView;
		 @Bind(R.id.item_agenda_session_RelativeLayout_content) RelativeLayout mRelativeLayoutContent;
		 @Bind(R.id.item_agenda_session_LinearLayout) LinearLayout mLinearLayout;

		public SessionViewHolder(View view) {
			super();
			ButterKnife.bind(this, view);
		}

		public void populate(Context context, SessionTimeSlot session, View.OnClickListener listenerDetails){

			Session sessionTemp = (Session)session.session;


			// Plenary sessions take the configured plenary color for the strip and the keynote
			// icon; a color of 0 hides the strip. Non-plenary sessions leave the strip's
			// visibility as inflated.
			if (sessionTemp.isPlenary()) {
				int color = SessionColors.getPlenaryColorForCurrentConfig(context);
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

			// A nonzero session color replaces the background set above, but a strip hidden there
			// stays hidden.
			if (sessionTemp.getColor() != 0) {
				mColor.setBackgroundColor(sessionTemp.getColor());
			}
			mTextViewTitle.setText(sessionTemp.getTitle());

			String formatTime = DateTimeUtils.formatTimeRange(sessionTemp.getStartTime(), sessionTemp.getEndTime());
			mTextViewDate.setText(formatTime);

			// Without a room the room text keeps its inflated content.
			if (sessionTemp.getRoom() != null) {
				mTextViewRoom.setText(sessionTemp.getRoom().getTitle());
			}

			// Highlighted means buildAgendaItems found an overlap with another shown session; such
			// rows show their time in red.
			if (session.highlighted) {
				mTextViewDate.setTextColor(Color.RED);
			} else {
				mTextViewDate.setTextColor(context.getResources().getColor(R.color.drawer_text_unselected));
			}

			// Only the content area opens details, not the whole row.
			mRelativeLayoutContent.setOnClickListener(listenerDetails);
		}
	}
}
