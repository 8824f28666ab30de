/*
 * Shows a vertical list of session cards built from the sessions passed in the arguments, and
 * opens a session's details on tap. onAttach keeps the application context and onCreateView finds
 * the holding frame. onActivityCreated reads the sessions back and calls addSessions, which wraps
 * addSessionTracks so that any failure is only logged. addSessionTracks sorts the shared sessions
 * list, keeps the subset that filterUpcoming accepts or falls back to the whole list, and reads
 * brand, industry and room through their DAOs. It then adds one DashboardForumSession card per
 * session through addSessionView.
 */
package com.dalnetix.events.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;
import com.dalnetix.events.android.activity.ActivityDashboard;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.model.entities.AbstractBreakSession;
import com.dalnetix.events.android.model.entities.Session;
import com.dalnetix.events.android.util.DateTimeUtils;
import com.dalnetix.events.android.util.SessionColors;
import com.dalnetix.events.widget.DashboardForumSession;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * Fragment listing the upcoming sessions of a track.
 * 
 */
public class SessionTracksFragment extends Fragment implements View.OnClickListener {

	/**
	 * Log lines from this fragment carry TrackScheduleFragment's simple name as their tag.
	 */
	private final static String TAG = TrackScheduleFragment.class.getSimpleName();

	private FrameLayout container;
	private ArrayList<Session> sessions;
	private Context context;

	public static SessionTracksFragment newInstance(ArrayList<Session> sessions) {
		SessionTracksFragment sessionTracksFragment = new SessionTracksFragment();

		Bundle args = new Bundle();
		args.putSerializable("session", sessions);

		sessionTracksFragment.setArguments(args);

		return sessionTracksFragment;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.support.v4.app.Fragment#onAttach(android.app.Activity)
	 */
	@Override
	public void onAttach(Activity activity) {
		// This application context is used for the data manager and for the margin lookup in
		// addSessionView.
		this.context = activity.getApplicationContext();
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.simple_frame_layout, viewGroup, false);
		// A transparent background lets whatever lies behind the fragment show through.
		view.setBackgroundResource(R.color.transparent);

		container = (FrameLayout) view.findViewById(R.id.simple_framelayout);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (getArguments() != null) {
			// Same key as newInstance. A null list means no cards are built.
			sessions = (ArrayList<Session>) getArguments().getSerializable("session");

			if (sessions != null) {
				addSessions();
			}
		}
	}

	private void addSessions() {

		// Any exception lands in the catch, including a DAO SQLException or the exception from
		// reading the first element of an empty list. The layout is attached only after
		// addSessionTracks returns, so a failure leaves the frame empty.
		try {
			LinearLayout sessionListLayout = new LinearLayout(getActivity());
			sessionListLayout.setOrientation(LinearLayout.VERTICAL);
			sessionListLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

			addSessionTracks(sessionListLayout);
			container.addView(sessionListLayout);

		} catch (Exception e) {
			// Nothing is logged unless error logging is enabled.
			if (EnvironmentConfig.errorLogging) {
				Log.e(TAG, "initTracks exception=" + e.getMessage());
				e.printStackTrace();
			}
		}
	}

	private void addSessionTracks(LinearLayout pLayout) throws SQLException {
		if (EnvironmentConfig.verboseLogging)
			Log.d(TAG, "addSession ");

		// sort sessions by start time
		// The sort works in place, so the sessions field's order changes. The first session's forum
		// time zone is used, so the list must be non-empty and that session must have a forum.
		Collections.sort(sessions, new AbstractBreakSession.AbstractBreakSessionSortByStartTime(sessions.get(0).getForum().getTimeZone()));

		// Right now
		long now = (new Date().getTime()) / 1000;

		// get sessions after now
		ArrayList<Session> sessionsAfterNow = filterUpcoming(sessions, now);

		if (EnvironmentConfig.verboseLogging)
			Log.d(TAG, "addTrack loListSessionAfterNow=" + sessionsAfterNow.size());

		// get upcoming sessions if not empty, else get all sessions
		ArrayList<Session> filteredSessions;
		// If no session passes the filter, every session is shown in sorted order.
		if (!sessionsAfterNow.isEmpty()) {
			filteredSessions = sessionsAfterNow;
		} else {
			filteredSessions = sessions;
		}

		// count is both the child index for addSessionView and the number of cards added so far.
		// The layout starts empty, so each card is appended.
		int count = 0;

		for (Session pCurrentSession : filteredSessions) {

			// use the industry title when there is no brand title, else the session title
			String brandOrIndustryTitle = null;
			// A brand whose id is 0 is treated as absent. The brand is refreshed through its DAO
			// before its title is read.
			if ((pCurrentSession.getBrand() != null) && (pCurrentSession.getBrand().getId() != 0)) {

				EventDataManager mManager = EventDataManager.getInstance(this.context);
				mManager.getDbHelper().getBrandDao().refresh(pCurrentSession.getBrand());
				brandOrIndustryTitle = pCurrentSession.getBrand().getTitle();
			}
			// Falls back to the industry when the brand gave no title. For example, a brand id of
			// 0 with industry title "Energy" gives "Energy", while an empty industry title gives
			// the session title.
			if (TextUtils.isEmpty(brandOrIndustryTitle) && (pCurrentSession.getIndustry() != null)) {

				EventDataManager mManager = EventDataManager.getInstance(this.context);
				mManager.getDbHelper().getIndustryDao().refresh(pCurrentSession.getIndustry());
				brandOrIndustryTitle = pCurrentSession.getIndustry().getTitle();

				if (TextUtils.isEmpty(brandOrIndustryTitle)) {
					brandOrIndustryTitle = pCurrentSession.getTitle();
				}

			}
			// Covers sessions with no brand title and no industry, so the card title then ends as
			// the session title.
			if (TextUtils.isEmpty(brandOrIndustryTitle)) {
				brandOrIndustryTitle = pCurrentSession.getTitle();
			}

			//get room name
			String roomName = "";
			// Without a room, the place stays the empty string and an error may be logged.
			if (pCurrentSession.getRoom() != null) {
				EventDataManager mManager = EventDataManager.getInstance(this.context);
				mManager.getDbHelper().getRoomDao().refresh(pCurrentSession.getRoom());
				roomName = pCurrentSession.getRoom().getName();
			} else {
				if (EnvironmentConfig.errorLogging)
					Log.e(TAG, "addTrack room null");
			}

			int color = SessionColors.getSessionColor(getActivity(), pCurrentSession);
			String timeRange = DateTimeUtils.formatTimeRange(pCurrentSession.getStartTime(), pCurrentSession.getEndTime());

			//add to session view
			View sessionView = addSessionView(pLayout, pCurrentSession.getId(), brandOrIndustryTitle, null, timeRange, roomName, color, count);

			// The tag holds the session id as an Integer, which onClick unboxes.
			sessionView.setTag(Integer.valueOf(pCurrentSession.getId()));

			sessionView.setOnClickListener(this);

			count++;

		}
	}

	/**
	 * Keeps, in input order, each session for which compareTimeToRange returns zero or less, and
	 * returns them in a new list. The input list is left unchanged.
	 */
	public static ArrayList<Session> filterUpcoming(ArrayList<Session> sessions, long now) {
		ArrayList<Session> filteredSessions = new ArrayList<Session>();
		for (Session session : sessions) {
			// now is in whole seconds, because the caller divides milliseconds by 1000 with
			// truncation: 5,999 ms gives 5.
			if (DateTimeUtils.compareTimeToRange(session.getStartTime(), session.getEndTime(), now) <= 0) {
				filteredSessions.add(session);
			}
		}
		return filteredSessions;
	}

	private View addSessionView(LinearLayout pLayout, int pSessionId, String pBrandTitle, String pSessionTitle, String pHour, String pPlace,
			int pColor, int pIndex) {
		DashboardForumSession sessionView = new DashboardForumSession(getActivity());

		sessionView.setTag(Integer.valueOf(pSessionId));

		sessionView.setLineColor(pColor);
		sessionView.setTitle(pBrandTitle);
		// addSessionTracks passes null for the session title here.
		sessionView.setDayHour(pSessionTitle, pHour);
		sessionView.setPlace(pPlace);

		sessionView.setBackgroundResource(R.drawable.selector_color_transparent_lightgrey_grey);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// padding_large, in pixels, goes on the left, right and bottom with no top margin, so
		// consecutive cards are one margin apart.
		int margin = context.getResources().getDimensionPixelSize(R.dimen.padding_large);
		params.setMargins(margin, 0, margin, margin);

		pLayout.addView(sessionView, pIndex, params);

		sessionView.setOnClickListener(this);

		return sessionView;
	}

	@Override
	public void onClick(View v) {
		// get clicked session ID
		int sessionId = (Integer) v.getTag();

		// show session details
		((ActivityDashboard) getActivity()).openSessionDetails(sessionId);

	}

}
