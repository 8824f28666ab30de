/*
 * Shows the guests of one session: a list of the LinkedIn profiles of its attendees, plus a header
 * that counts attendees who are not connected. The session id goes from newInstance through the
 * fragment arguments to onActivityCreated. That method looks up the session through the
 * EventDataManager singleton, builds the profile list with loadLinkedInProfiles and swaps a filled
 * adapter into the list created in onCreateView. The database calls use the context stored in
 * onAttach, which the fragment lifecycle runs before onActivityCreated.
 */
package com.dalnetix.events.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;
import com.dalnetix.events.android.adapter.LinkedInProfileAdapter;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.model.AttendeeSession;
import com.dalnetix.events.android.model.entities.LinkedInProfile;
import com.dalnetix.events.android.model.entities.Session;
import com.dalnetix.events.android.util.FontUtils;

import java.sql.SQLException;
import java.util.ArrayList;

public class EventGuestFragment extends BaseFragment {
	private ListView listView;
	private TextView headerView;
	/**
	 * Application context captured in onAttach and used for the database lookups in
	 * onActivityCreated.
	 */
	private Context context;
	private ArrayList<LinkedInProfile> linkedInProfiles;
	private LinkedInProfileAdapter adapter;
	private static final String logTag = EventGuestFragment.class.getSimpleName();

	public EventGuestFragment() {
		if(EnvironmentConfig.verboseLogging) {
			Log.d(logTag, "FragmentEventGuest");
		}
	}

	/**
	 * Create a new instance of this fragment.
	 *
	 * @param sessionId the session for which the guests will be shown.
	 */
	public static EventGuestFragment newInstance(int sessionId) {
		Bundle args = new Bundle();
		// This key must match the one read back in onActivityCreated; the argument bundle is kept
		// when the system re-creates the fragment.
		args.putInt("key_session_id", sessionId);
		EventGuestFragment eventGuestFragment = new EventGuestFragment();
		eventGuestFragment.setArguments(args);
		return eventGuestFragment;
	}

	@Override
    public void onAttach(Activity activity) {
		// The application context outlives the activity, so keeping it here does not tie later
		// database calls to this activity instance.
		context = activity.getApplicationContext();
        super.onAttach(activity);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		if (EnvironmentConfig.verboseLogging) {
			Log.d(logTag, "onCreateView");
		}
		final View view = inflater.inflate(R.layout.event_guest, container, false);
		listView = (ListView) view.findViewById(R.id.event_guest_ListView);
		headerView = (TextView) view.findViewById(R.id.event_guest_header);
		//to avoid background color when press on listView item
		listView.setSelector(R.color.transparent);
		// The list gets an adapter over a null list so it is bound before the session is read;
		// onActivityCreated replaces this adapter.
		listView.setAdapter(new LinkedInProfileAdapter(getActivity(), getFragmentManager(), null));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		if (EnvironmentConfig.verboseLogging) {
			Log.d(logTag, "onActivityCreated"); 
		}
		super.onActivityCreated(savedInstanceState);
		// setupTheme reads getView(), which is non-null here because onCreateView has already
		// returned the inflated view.
		setupTheme();
		int sessionId = getArguments().getInt("key_session_id");
		Session currentSession;
		try {
			// The session with this id must exist, because currentSession is used below without a
			// null check.
			currentSession = EventDataManager.getInstance(context).getDbHelper().getSessionDao().queryForId(sessionId);
			linkedInProfiles = loadLinkedInProfiles(context, currentSession);
			// Count = the session's stored fake number plus each attendee whose id is 0; e.g.
			// stored 2 and three id-0 attendees gives 5. Entries without an attendee are skipped,
			// as in loadLinkedInProfiles.
			int fakeAttendeesNumber = currentSession.getFakeAttendeesNumber();
			for (AttendeeSession attendeeSession : currentSession.getAttendees()) {
				fakeAttendeesNumber = (attendeeSession.attendee != null && attendeeSession.attendee.getId()==0) ? fakeAttendeesNumber+1 : fakeAttendeesNumber;
			}
			// A total of 0 hides the header entirely instead of showing a zero count.
			if(fakeAttendeesNumber>0) {
				showFakeAttendeesCount(fakeAttendeesNumber);
			} else {
				headerView.setVisibility(View.GONE);
			}
			adapter = new LinkedInProfileAdapter(getActivity(), getFragmentManager(), linkedInProfiles);
			listView.setAdapter(adapter);
		} catch (SQLException e) {
			if(EnvironmentConfig.errorLogging) {
				e.printStackTrace();
			}
		}
	}

	private void showFakeAttendeesCount(int fakeAttendeesNumber) {
		String textFakeAttendeesCount = getString(R.string.plus_attendees_not_connected);
		// The resource text carries a %ld token that is replaced as plain text rather than through
		// String.format; for a total of 5 the token becomes "5".
		textFakeAttendeesCount = textFakeAttendeesCount.replace("%ld",String.valueOf(fakeAttendeesNumber));
		headerView.setText(textFakeAttendeesCount);
	}

	/**
	 * Static and given its context and session as parameters, so it needs no fragment instance.
	 * Each attendee is refreshed from the database before its LinkedIn profile is read, attendees
	 * without a profile are skipped, and every collected profile is then refreshed so its fields
	 * are loaded. On an SQLException it returns the profiles gathered before the failure; the
	 * result is never null.
	 */
	public static ArrayList<LinkedInProfile> loadLinkedInProfiles(Context context, Session currentSession) {
		if(EnvironmentConfig.verboseLogging){
			Log.d(logTag, "buildListLinkedInProfiles sessionId="+currentSession.getId());
		}
		ArrayList<LinkedInProfile> linkedInProfiles = new ArrayList<LinkedInProfile>();
		try {
			for (AttendeeSession attendeeSession : currentSession.getAttendees()) {
				if(attendeeSession.attendee != null){
					EventDataManager.getInstance(context).getDbHelper().getAttendeeDao().refresh(attendeeSession.attendee);
					if(attendeeSession.attendee.getLinkedInProfile() != null) {
						linkedInProfiles.add(attendeeSession.attendee.getLinkedInProfile());
					}
				}
			}
			if(linkedInProfiles.size()>0) {
				for (LinkedInProfile linkedInProfile : linkedInProfiles) {
					EventDataManager.getInstance(context).getDbHelper().getLinkedInProfileDao().refresh(linkedInProfile);
				}
			}
		} catch (SQLException e) {
			if(EnvironmentConfig.errorLogging){
				Log.e(logTag, "buildListLinkedInProfiles ");
				e.printStackTrace();
			}
		}
		return linkedInProfiles;
	}
	
	private void setupTheme(){
		Context context = getActivity().getApplicationContext();
		int color = FontUtils.getThemeColor(context);
		View view = getView();
		FontUtils.applyThemeColor(context, view, color);
	}

	/**
	 * Does nothing; the guest list is read once, in onActivityCreated.
	 */
	@Override
	public void reload() {
	}
}
