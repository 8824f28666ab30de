/*
 * Builds a vertical list of rows, one per track, each summarizing one session of that track.
 * newInstance puts the track list in the arguments, and onAttach keeps the application context for
 * database and resource access. onCreateView provides the frame that receives the list, and
 * onActivityCreated reads the tracks back and builds the rows. For each track, addTrack reloads
 * its sessions from the database, orders and de-duplicates them, narrows them with
 * getSessionsAfter when that leaves any, and fills a DashboardForumSession view from the first
 * one. Tapping a row passes that session's id to the dashboard activity.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;
import com.dalnetix.events.android.activity.ActivityDashboard;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.model.TrackSession;
import com.dalnetix.events.android.model.entities.AbstractBreakSession.AbstractBreakSessionSortByStartTime;
import com.dalnetix.events.android.model.entities.Session;
import com.dalnetix.events.android.model.entities.Track;
import com.dalnetix.events.android.util.DateTimeUtils;
import com.dalnetix.events.android.util.EntityListChecker;
import com.dalnetix.events.android.util.SessionColors;
import com.dalnetix.events.widget.DashboardForumSession;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class TrackScheduleFragment extends Fragment implements View.OnClickListener
{
	/**
	 * Logger identifier
	 */
	private static final String	tag	= TrackScheduleFragment.class.getSimpleName();

	private FrameLayout			container;
	private Context				context;

	private ArrayList<Track>	tracks;

	/**
	 * Static initializer
	 *
	 * @param poTracks
	 *            : List of tracks
	 * @return : TrackScheduleFragment instance
	 */
	public static TrackScheduleFragment newInstance(ArrayList<Track> poTracks)
	{
		TrackScheduleFragment toReturn = new TrackScheduleFragment();
		Bundle toArgs = new Bundle();
		// The list is stored as a Serializable under the key track, which onActivityCreated reads
		// back.
		toArgs.putSerializable("track", poTracks);
		toReturn.setArguments(toArgs);
		return toReturn;
	}

	@Override
	public void onAttach(Activity activity)
	{
		// Stored before super.onAttach so it is ready for the database lookups in addTrack and the
		// padding lookup in addSessionView.
		this.context = activity.getApplicationContext();
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.simple_frame_layout, container, false);
		view.setBackgroundResource(R.color.transparent);
		this.container = (FrameLayout) view.findViewById(R.id.simple_framelayout);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		Bundle args = getArguments();

		if (args != null)
		{
			this.tracks = (ArrayList<Track>) args.getSerializable("track");

			if (this.tracks != null)
			{
				// Rows are only built when the arguments carry a track list.
				initTracks();
			}
		}
	}

	private void initTracks()
	{
		try
		{
			// Rows go into a local layout that is added to the container only after every track
			// succeeds. Any exception, such as an SQLException from a refresh, skips the add, so
			// the frame stays empty.
			LinearLayout loLayout = new LinearLayout(getActivity());
			loLayout.setOrientation(LinearLayout.VERTICAL);
			loLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			for (int i = 0; i < this.tracks.size(); i++)
			{
				Track loTrack = this.tracks.get(i);
				addTrack(loLayout, i, loTrack);
			}

			this.container.addView(loLayout);
		}
		catch (Exception e)
		{
			if (EnvironmentConfig.errorLogging)
			{
				Log.e(tag, "initTracks exception=" + e.getMessage());
				e.printStackTrace();
			}
		}
	}

	private void addTrack(LinearLayout layout, int index, Track poTrack) throws SQLException
	{
		if (EnvironmentConfig.verboseLogging)
		{
			Log.d(tag, "addTrack poTrack id=" + poTrack.getId());
		}

		ArrayList<Session> loListSessionSelected = new ArrayList<Session>();

		ArrayList<TrackSession> loListPopupSessions = new ArrayList<TrackSession>(poTrack.getSessions());

		ArrayList<Session> loListSessions = new ArrayList<Session>();
		for (TrackSession loPopupSession : loListPopupSessions)
		{
			// Each session is refreshed through the session DAO so its fields are loaded before
			// the sort reads them.
			EventDataManager.getInstance(this.context).getDbHelper().getSessionDao().refresh(loPopupSession.session);
			loListSessions.add(loPopupSession.session);
		}
		// Sorted with a comparator built from the forum's time zone, so the first entry after
		// de-duplication is the first in that order.
		Collections.sort(loListSessions, new AbstractBreakSessionSortByStartTime(poTrack.getForum().getTimeZone()));

		for (Session loPopupSession : loListSessions)
		{
			// Keeps only the first session seen for each id; with ids 5, 8, 5 in sorted order the
			// result is 5, 8.
			if (!EntityListChecker.containsId(loListSessionSelected, loPopupSession.getId()))
			{
				loListSessionSelected.add(loPopupSession);
			}
		}

		// The current time is passed in seconds, as milliseconds divided by 1000.
		ArrayList<Session> loListSessionAfterNow = getSessionsAfter(loListSessionSelected, new Date().getTime() / 1000);
		if (EnvironmentConfig.verboseLogging)
		{
			Log.d(tag, "addTrack loListSessionAfterNow=" + loListSessionAfterNow.size());
		}
		// If no session passes the filter, the whole de-duplicated list is kept, so the row still
		// shows a session.
		if (!loListSessionAfterNow.isEmpty())
		{
			loListSessionSelected = loListSessionAfterNow;
		}

		// Needs at least one session: a track without sessions makes get(0) throw, which ends
		// initTracks through its catch.
		Session loSession = loListSessionSelected.get(0);

		// the line title is the brand title, or the industry title when there is no brand title,
		// or else the session's own title
		String lineTitle = null;
		if (loSession.getBrand() != null && loSession.getBrand().getId() != 0)
		{
			EventDataManager.getInstance(this.context).getDbHelper().getBrandDao().refresh(loSession.getBrand());
			lineTitle = loSession.getBrand().getTitle();
		}
		if (TextUtils.isEmpty(lineTitle) && loSession.getIndustry() != null)
		{
			EventDataManager.getInstance(this.context).getDbHelper().getIndustryDao().refresh(loSession.getIndustry());
			lineTitle = loSession.getIndustry().getTitle();
		}
		if (TextUtils.isEmpty(lineTitle))
		{
			lineTitle = loSession.getTitle();
		}

		// Without a room the place text stays empty and only an error log is written.
		String room = "";
		if (loSession.getRoom() != null)
		{
			EventDataManager.getInstance(this.context).getDbHelper().getRoomDao().refresh(loSession.getRoom());
			room = loSession.getRoom().getName();
		}
		else
		{
			if (EnvironmentConfig.errorLogging)
			{
				Log.e(tag, "addTrack room null");
			}
		}

		int lineColor = SessionColors.getSessionColor(getActivity(), loSession);

		// The range runs from the first session's start to the latest end among the selected
		// sessions; with ends of 1000, 1500 and 1200 it ends at 1500.
		String timeTitle = DateTimeUtils.formatTimeRange(loSession.getStartTime(), getMaxEndTime(loListSessionSelected));

		View v = this.addSessionView(layout, poTrack.getId(), lineTitle, null, timeTitle, room, lineColor, index);
		// This replaces the track id tag set in addSessionView, so onClick reads the session id.
		v.setTag(loSession.getId());
		v.setOnClickListener(this);
	}

	private long getMaxEndTime(ArrayList<Session> poListSession)
	{
		// Starts from the first end time and keeps the larger value each time, so the list must
		// not be empty.
		long lReturnEndTime = poListSession.get(0).getEndTime();

		for (Session loSession : poListSession)
		{
			lReturnEndTime = lReturnEndTime < loSession.getEndTime() ? loSession.getEndTime() : lReturnEndTime;
		}

		return lReturnEndTime;
	}

	/**
	 * Return the sessions that are now (after the current list hour) in poListSessions parameter
	 */
	public static ArrayList<Session> getSessionsAfter(ArrayList<Session> poListSessions, long now)
	{
		ArrayList<Session> loListSessionAfterNow = new ArrayList<Session>();

		for (Session loCurrentSession : poListSessions)
		{
			// Keeps the sessions for which compareTimeToRange on their start, end and now returns
			// zero or less, in their original order.
			if (DateTimeUtils.compareTimeToRange(loCurrentSession.getStartTime(), loCurrentSession.getEndTime(), now) <= 0)
			{
				loListSessionAfterNow.add(loCurrentSession);
			}
		}

		return loListSessionAfterNow;
	}

	/**
	 * Builds one row and inserts it at position order, with large-padding margins on the left,
	 * right and bottom. addTrack passes null as the left highlight.
	 */
	private View addSessionView(LinearLayout layout, int trackId, String lineTitle, String leftHighlightTitle, String rightHighlightTitle, String place,
	        int lineColor, int order)
	{
		DashboardForumSession coupleTextView = new DashboardForumSession(getActivity());
		coupleTextView.setTag(trackId);
		coupleTextView.setLineColor(lineColor);
		coupleTextView.setTitle(lineTitle);
		coupleTextView.setDayHour(leftHighlightTitle, rightHighlightTitle);
		coupleTextView.setPlace(place);
		coupleTextView.setBackgroundResource(R.drawable.selector_color_transparent_lightgrey_grey);

		LinearLayout.LayoutParams loDisplaySession = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
		        LinearLayout.LayoutParams.WRAP_CONTENT);
		int padding = this.context.getResources().getDimensionPixelSize(R.dimen.padding_large);
		loDisplaySession.setMargins(padding, 0, padding, padding);
		layout.addView(coupleTextView, order, loDisplaySession);
		coupleTextView.setOnClickListener(this);
		return coupleTextView;
	}

	@Override
	public void onClick(View pView)
	{
		// Expects the tag to be an Integer session id and the host activity to be an
		// ActivityDashboard; the cast fails otherwise.
		int sessionId = (Integer) pView.getTag();
		((ActivityDashboard) getActivity()).openSessionDetails(sessionId);
	}
}
