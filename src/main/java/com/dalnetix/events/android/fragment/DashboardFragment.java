/*
 * Shows the home screen for one forum. onAttach turns the forum id in the fragment arguments into
 * a Forum, stores it as the current forum and may start an attendee sync in the background. If no
 * forum is found, the activity is closed. onCreateView binds the views. onActivityCreated fills
 * the header and then either the partial layout (access details and a map) or the full sections
 * (tweets, contacts, speakers, companies). The sessions section is cleared and rebuilt on every
 * onResume. Each section is a ViewPager with a row of dots that updatePageIndicator redraws, and
 * taps go to the hosting activity through DashboardListener.
 */
package com.dalnetix.events.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;
import com.dalnetix.events.android.DS3Application;
import com.dalnetix.events.android.adapter.CompanyPagerAdapter;
import com.dalnetix.events.android.adapter.LinkedInProfilePagerAdapter;
import com.dalnetix.events.android.adapter.SessionPagerAdapter;
import com.dalnetix.events.android.adapter.SpeakerPagerAdapter;
import com.dalnetix.events.android.adapter.TrackPagerAdapter;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.model.ForumLinkedInProfile;
import com.dalnetix.events.android.model.ForumSingleton;
import com.dalnetix.events.android.model.entities.AbstractBreakSession;
import com.dalnetix.events.android.model.entities.Company;
import com.dalnetix.events.android.model.entities.Forum;
import com.dalnetix.events.android.model.entities.LinkedInProfile;
import com.dalnetix.events.android.model.entities.Register;
import com.dalnetix.events.android.model.entities.Session;
import com.dalnetix.events.android.model.entities.Speaker;
import com.dalnetix.events.android.model.entities.Survey;
import com.dalnetix.events.android.model.entities.Track;
import com.dalnetix.events.android.tasks.SyncAttendeesTask;
import com.dalnetix.events.android.util.AnalyticsTracker;
import com.dalnetix.events.android.util.DateTimeUtils;
import com.dalnetix.events.android.util.FontUtils;
import com.dalnetix.events.android.util.LinkedInManager;
import com.dalnetix.events.android.util.UrlUtils;
import com.dalnetix.events.android.util.UserSessionLoader;
import com.dalnetix.events.widget.DashboardForumSession;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class DashboardFragment extends BaseFragment implements OnClickListener {
	private static final String LOG_TAG = DashboardFragment.class.getSimpleName();

	/**
	 * Bundle key for the forum id, written by newInstance and read back by readArguments.
	 */
	private static final String ARG_FORUM_ID = "forum-uid";
	/**
	 * Set by readArguments and passed to UserSessionLoader when the user's agenda is built.
	 */
	private int forumId;
	/**
	 * Loaded from ForumSingleton in onAttach. Every binding step checks it or depends on it, and a
	 * null value makes syncForumCache finish the activity.
	 */
	Forum forum;

	private View rootView;

	private Context context;

	private ImageView forumImage;
	private Button registerButton;

	private RelativeLayout companiesContainer;
	private RelativeLayout contactsContainer;
	private RelativeLayout sessionsContainer;
	private RelativeLayout speakersContainer;

	private TextView contactsSeparator;
	private TextView sessionsSeparator;
	private TextView companiesSeparator;
	private TextView speakersSeparator;

	private TextView titleView;
	private TextView dateView;
	private TextView addressView;
	private TextView cityView;

	/**
	 * The hosting activity, cast in onAttach, so that activity must implement DashboardListener or
	 * the cast throws. It is cleared in onDestroy.
	 */
	private DashboardListener listener;

	private LinearLayout accessLayout;

	private LinkedInProfilePagerAdapter contactsAdapter;
	ViewPager contactsPager;
	LinearLayout contactsFooter;
	/**
	 * Last selected contacts page. The footer is drawn from it when setupContacts runs, and it is
	 * never reset when the adapter changes.
	 */
	int contactsPageIndex;

	/**
	 * Only the id goes into the arguments, so the fragment can be rebuilt after recreation;
	 * onAttach loads the Forum again from that id.
	 */
	public static DashboardFragment newInstance(int forumId, Forum forum) {
		if (EnvironmentConfig.verboseLogging) Log.d(LOG_TAG, "getInstance forumId=" + forumId);

		DashboardFragment dashboard = new DashboardFragment();
		final Bundle args = new Bundle();
		args.putInt(ARG_FORUM_ID, forumId);
		dashboard.setArguments(args);

		return (dashboard);
	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		// The application context outlives the activity. It is used for preferences, the database,
		// analytics and Picasso.
		context = activity.getApplicationContext();

		// This must run before syncForumCache, which reads the forum it loads.
		readArguments(getArguments());

		syncForumCache();

		listener = (DashboardListener) activity;

		AnalyticsTracker.getInstance(activity.getApplicationContext()).tagForumHome();
	}

	/**
	 * Stores the forum as the current one. An attendee sync with no progress display starts only
	 * when push is not yet registered for this forum and a device id is already saved.
	 */
	private void syncForumCache() {
		if (forum != null) {
			// save the forum ID in the preferences
			AppPreferences.getInstance(getActivity()).setCurrentForumId(forum.getId());

			if (!AppPreferences.getInstance(context).isPushRegisteredForForum(forum.getId())
					&& !AppPreferences.getInstance(context).getDeviceId().equals("")) {
				final SyncAttendeesTask syncAttendeesTask = new SyncAttendeesTask(context, getDataManager());
				syncAttendeesTask.setShowProgress(false);
				// The task gets the current forum id from preferences, which the top of this block
				// has just set.
				syncAttendeesTask.execute(AppPreferences.getInstance(context).getCurrentForumId());
			}
		} else {
			// With no forum there is nothing to show, so the hosting activity is closed.
			getActivity().finish();
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void readArguments(Bundle args) {
		// Bundle.getInt returns 0 when the key is missing.
		forumId = args.getInt(ARG_FORUM_ID);
		forum = ForumSingleton.getInstance(DS3Application.getInstance(), forumId);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.dashboard, null);

		forumImage = (ImageView) rootView.findViewById(R.id.dashboard_ImageView_forum);

		registerButton = (Button) rootView.findViewById(R.id.dashboard_Button_register);
		// Taps go to onClick, which tells this button apart by reference.
		registerButton.setOnClickListener(this);

		titleView = (TextView) rootView.findViewById(R.id.dashboard_TextView_title);
		dateView = (TextView) rootView.findViewById(R.id.dashboard_TextView_date);
		addressView = (TextView) rootView.findViewById(R.id.dashboard_TextView_adresse);
		cityView = (TextView) rootView.findViewById(R.id.dashboard_TextView_city);

		contactsSeparator = (TextView) rootView.findViewById(R.id.dashboard_TextView_separator_contacts);
		contactsSeparator.setTypeface(FontUtils.getTypeface(getActivity()));
		contactsPager = (ViewPager) rootView.findViewById(R.id.viewpager_contacts);
		contactsContainer = (RelativeLayout) rootView.findViewById(R.id.relativelayout_viewpager_contacts);
		contactsFooter = (LinearLayout) rootView.findViewById(R.id.linearlayout_footerviewpager_contacts);

		// The session, speaker and company fields are declared next to the code that fills them,
		// further down this class.
		sessionsPager = (ViewPager) rootView.findViewById(R.id.viewpager_sessions);
		sessionsContainer = (RelativeLayout) rootView.findViewById(R.id.relativelayout_viewpager_sessions);
		sessionsFooter = (LinearLayout) rootView.findViewById(R.id.linearlayout_footerviewpager_sessions);

		speakersPager = (ViewPager) rootView.findViewById(R.id.viewpager_speakers);
		speakersContainer = (RelativeLayout) rootView.findViewById(R.id.relativelayout_viewpager_speakers);
		speakersFooter = (LinearLayout) rootView.findViewById(R.id.linearlayout_footerviewpager_speakers);

		companiesPager = (ViewPager) rootView.findViewById(R.id.viewpager_companies);
		companiesContainer = (RelativeLayout) rootView.findViewById(R.id.relativelayout_viewpager_companies);
		companiesFooter = (LinearLayout) rootView.findViewById(R.id.linearlayout_footerviewpager_companies);

		speakersSeparator = (TextView) rootView.findViewById(R.id.dashboard_TextView_separator_speakers);
		speakersSeparator.setTypeface(FontUtils.getTypeface(getActivity()));

		((TextView) rootView.findViewById(R.id.dashboard_TextView_separator_breakout_session)).setTypeface(FontUtils.getTypeface(getActivity()));
		companiesSeparator = (TextView) rootView.findViewById(R.id.dashboard_TextView_separator_companies);
		companiesSeparator.setTypeface(FontUtils.getTypeface(getActivity()));

		// This separator is shared by both session modes; addSessions switches its text between
		// "my agenda" and "breakout sessions".
		sessionsSeparator = (TextView) rootView.findViewById(R.id.dashboard_TextView_separator_breakout_session);
		sessionsSeparator.setTypeface(FontUtils.getTypeface(getActivity()));

		// The access layout is shown only for partial forums. Full forums hide it in
		// onActivityCreated.
		accessLayout = (LinearLayout) rootView.findViewById(R.id.fragment_Information_Access_Layout);

		return (rootView);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Any exception is logged and swallowed, so a binding failure leaves a partly filled
		// dashboard instead of crashing the screen.
		try {
			// ui binding
			bindForumDetails();

			// dashboard content
			if (forum.isPartial()) {
				configurePartialDashboard();
			} else {
				accessLayout.setVisibility(View.GONE);
				// a recreated dashboard keeps the tweet list its fragment manager restored
				if (savedInstanceState == null) addTweets();
				// Sessions are not added here. onResume adds them, and it also runs after this
				// method on first display.
				addContacts();
				addSpeakers();
				addCompanies();
			}
		} catch (Exception e) {
			if (EnvironmentConfig.errorLogging) {
				Log.e(LOG_TAG, "onActivityCreated exception=" + e.getMessage());
				e.printStackTrace();
			}
		}
	}

	/**
	 * For a forum flagged partial, shows the access details without the itinerary and map buttons
	 * and hides all four pager sections. When Google Play services is available, it also embeds a
	 * map centred on the forum's coordinates at zoom 11.
	 */
	private void configurePartialDashboard() {
		if (EnvironmentConfig.verboseLogging) Log.d(LOG_TAG, "configurePartialDashboard ");

		// set layout
		accessLayout.setVisibility(View.VISIBLE);
		ForumDetailsBinder.populateForumDetails(context, this, accessLayout, forum);

		// remove unused buttons
		accessLayout.findViewById(R.id.Fragment_Information_Access_Button_Itinerary).setVisibility(View.GONE);
		accessLayout.findViewById(R.id.Fragment_Information_Access_Button_Map).setVisibility(View.GONE);

		// remove sections
		companiesContainer.setVisibility(View.GONE);
		companiesSeparator.setVisibility(View.GONE);
		sessionsContainer.setVisibility(View.GONE);
		sessionsSeparator.setVisibility(View.GONE);
		speakersContainer.setVisibility(View.GONE);
		speakersSeparator.setVisibility(View.GONE);
		contactsSeparator.setVisibility(View.GONE);
		contactsContainer.setVisibility(View.GONE);

		// show map
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
			rootView.findViewById(R.id.dashboard_FrameLayoutMap).setVisibility(View.VISIBLE);

			final LatLng lng = new LatLng(forum.getLatitude(), forum.getLongitude());
			GoogleMapOptions options = new GoogleMapOptions();
			options.camera(new CameraPosition.Builder().target(lng).zoom(11).build());

			SupportMapFragment mapFragment = SupportMapFragment.newInstance(options);
			// The marker is added only after the map finishes loading asynchronously. It reuses
			// the same LatLng as the camera target.
			mapFragment.getMapAsync(new OnMapReadyCallback() {
				@Override
				public void onMapReady(GoogleMap googleMap) {
					googleMap.addMarker(new MarkerOptions().title(forum.getPlace()).snippet(forum.getAddress()).position(lng)
								  .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_forum)));
				}
			});

			// replace, not add, so running this again swaps the map fragment instead of stacking a
			// second one in the frame.
			FragmentTransaction mapTransaction = getFragmentManager().beginTransaction();
			mapTransaction.replace(R.id.dashboard_FrameLayoutMap, mapFragment);
			mapTransaction.commit();
		}
	}

	/**
	 * Lists saved LinkedIn contacts who are also on the forum's LinkedIn list. This runs only with
	 * a valid LinkedIn token and a default language other than "zh"; otherwise the section is
	 * hidden.
	 */
	private void addContacts() {
		if (LinkedInManager.getInstance().isTokenValid(context) && !Locale.getDefault().getLanguage().equals("zh")) {
			// get the saved ids
			List<LinkedInProfile> contacts = new ArrayList<LinkedInProfile>();
			Set<String> ids = AppPreferences.getInstance(context).getLinkedInContacts(context);
			if (ids != null && ids.size() > 0) {
				for (ForumLinkedInProfile flip : forum.getLinkedIn()) {
					if (flip.linkedIn != null) {
						try {
							// The profile is reloaded from the database before its profile id is
							// compared against the saved ids.
							EventDataManager.getInstance(context).getDbHelper().getLinkedInProfileDao().refresh(flip.linkedIn);

							// Within one profile, the ids come from a Set, so a forum entry is
							// added at most once. An entry that appears twice in the forum's list
							// is added twice.
							for (String id : ids) {
								if (!TextUtils.isEmpty(flip.linkedIn.getProfileID()) && flip.linkedIn.getProfileID().equals(id)) {
									contacts.add(flip.linkedIn);
								}
							}
						} catch (SQLException e) {
							if (EnvironmentConfig.errorLogging) {
								Log.e(LOG_TAG, "addContacts ");
								e.printStackTrace();
							}
						}
					}
				}
			}
			// Example: 12 matches leave 9 pages. No match, or no saved ids, hides the section.
			if (contacts.size() > 0) {
				if (EnvironmentConfig.verboseLogging) {
					Log.d(LOG_TAG, "addContacts contact");
				}

				// subList's end is exclusive, so more than nine matches are cut to the first
				// nine.
				if (contacts.size() > 9) {
					setupContacts(contacts.subList(0, 9));
				} else {
					setupContacts(contacts);
				}
			} else {
				if (EnvironmentConfig.verboseLogging) {
					Log.d(LOG_TAG, "addContacts no contact");
				}

				removeContacts();
			}
		} else {
			if (EnvironmentConfig.verboseLogging) Log.d(LOG_TAG, "addContacts user not connected");

			removeContacts();
		}
	}

	/**
	 * The page listener keeps the stored index and the dots in step on every swipe. The first dot
	 * row is drawn from the index before any swipe.
	 */
	private void setupContacts(List<LinkedInProfile> contacts) {
		contactsAdapter = new LinkedInProfilePagerAdapter(getFragmentManager(), contacts);
		contactsPager.setAdapter(contactsAdapter);
		contactsPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int i) {
			}

			@Override
			public void onPageScrolled(int i, float v, int i2) {
			}

			@Override
			public void onPageSelected(int i) {
				contactsPageIndex = i;
				updatePageIndicator(contactsFooter, i, contactsPager);
			}
		});
		updatePageIndicator(contactsFooter, contactsPageIndex, contactsPager);
	}

	private void removeContacts() {
		if (EnvironmentConfig.verboseLogging) Log.d(LOG_TAG, "removeContacts ");

		contactsSeparator.setVisibility(View.GONE);
		contactsContainer.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();

		try {
			// Clearing first means the old pages are gone even if addSessions then hides the
			// section or throws part way through.
			clearSessions();
			addSessions();
		} catch (Exception e) {
			if (EnvironmentConfig.errorLogging) {
				Log.e(LOG_TAG, "onResume exception=" + e.getMessage());
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDestroy() {
		listener = null;

		super.onDestroy();
	}

	@Override
	public void reload() {
	}

	@Override
	public void onClick(View v) {
		// This button's tag is the register or survey URL that bindForumDetails set.
		if (v == registerButton) {
			onSurveyRegisterClicked(v.getTag());
		} else if (v instanceof DashboardForumSession) {
			// open the session if we clicked on a session in the dashboard
			int sessionId = (Integer) v.getTag();

			if (EnvironmentConfig.verboseLogging) Log.d(LOG_TAG, "onClick DashboardForumSession sessionId=" + sessionId);

			listener.onSessionSelected(sessionId);
		}
	}

	/**
	 * Only a String tag counts as a URL. Anything else, including a null tag, is just logged.
	 */
	private void onSurveyRegisterClicked(Object tag) {
		if (tag instanceof String) {
			final AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance(context.getApplicationContext());
			analyticsTracker.tagRegister();

			final String url = (String) tag;
			listener.onSurveyRegister(url);
		} else {
			if (EnvironmentConfig.errorLogging) {
				Log.e(LOG_TAG, "onSurveyRegisterClicked no tag or not a string");
			}
		}
	}

	/**
	 * Rebuilds one dot per adapter page, with the selected image on currentPage. Example: 4 pages
	 * and currentPage 2 give unselected, unselected, selected, unselected. An out-of-range index
	 * selects no dot, and an empty adapter leaves the footer empty.
	 */
	final void updatePageIndicator(LinearLayout footer, int currentPage, ViewPager pager) {
		footer.removeAllViews();

		int padding = getResources().getDimensionPixelSize(R.dimen.padding_indexer_viewpager_dashboard);
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			ImageView image = new ImageView(getActivity());
			image.setPadding(padding, padding, padding, padding);
			if (i == currentPage) {
				image.setImageResource(R.drawable.shape_indexer_viewpager_dashboard_selected);
			} else {
				image.setImageResource(R.drawable.shape_indexer_viewpager_dashboard_unselected);
			}
			footer.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * Fills the title, place, date range, city line and header image, then decides what the
	 * register button does. Database errors from the DAO updates reach the catch in
	 * onActivityCreated.
	 */
	private void bindForumDetails() throws SQLException {
		dateView.setTypeface(FontUtils.getTypeface(getActivity()));

		if (forum != null) {
			titleView.setText(forum.getTitle());
			addressView.setText(forum.getPlace());

			StringBuilder temp = new StringBuilder();
			String date = DateTimeUtils.formatDay(forum.getStartTimeUtc());
			temp.append(date);
			// check if multiday
			if (forum.getStartTimeUtc() != forum.getEndTimeUtc()) {
				String d = DateTimeUtils.formatDay(forum.getEndTimeUtc() - 1);
				// no date on the same day
				if (!d.equals(date)) {
					temp.append(" - ").append(d);
				}
			}
			dateView.setText(temp.toString());

			temp = new StringBuilder();
			// Example: zipcode "75001", city "Paris", country "France" give "75001 Paris France".
			temp.append(forum.getZipcode()).append(" ");
			temp.append(forum.getCity()).append(" ").append(forum.getCountry());
			cityView.setText(temp.toString());

			int height = getResources().getDimensionPixelSize(R.dimen.dashboard_image_height);
			// Example: a height of 200 px gives a width of (int) 438.0 = 438 px.
			int width = (int) (height * 2.19f); // 2.19f = w/h ratio of the header image

			String url = UrlUtils.getResizedImageUrl(forum.getImage(), width, height);
			if (!TextUtils.isEmpty(url)) {
				// The server-side resized URL is still resized and centre-cropped locally to
				// exactly width by height. With an empty URL, the layout's own image stays in
				// place.
				Picasso.with(context).load(url).resize(width, height).placeholder(R.drawable.header_forum_iphone).centerCrop().into(forumImage);
			}

			// Seconds since the epoch, compared below with the register end time and the survey
			// start time.
			long currentTimestamp = new Date().getTime() / 1000;

			Register register = forum.getRegister();
			EventDataManager.getInstance(context).getDbHelper().getRegisterDao().update(register);

			Survey survey = forum.getSurvey();
			EventDataManager.getInstance(context).getDbHelper().getSurveyDao().update(survey);

			// Registration wins while it is still open and has a URL. Otherwise a survey that has
			// started and has a URL is offered. Otherwise the button is hidden and disabled.
			// Example: registration closed but survey started gives the survey label.
			if (register != null && register.getEndtime() > currentTimestamp && !TextUtils.isEmpty(register.getUrl(context))) {
				registerButton.setText(getString(R.string.register));
				registerButton.setTag(register.getUrl(context));
			} else if (survey != null && !TextUtils.isEmpty(survey.getUrl(context)) && survey.getStartTime() < currentTimestamp) {
				registerButton.setText(getString(R.string.survey));
				registerButton.setTag(survey.getUrl(context));
			} else {
				registerButton.setVisibility(View.GONE);
				registerButton.setEnabled(false);
			}
		}
	}

	/// SESSIONS\\\
	int sessionsPageIndex;
	private SessionPagerAdapter sessionsAdapter;
	private TrackPagerAdapter breakoutAdapter;
	LinearLayout sessionsFooter;
	ViewPager sessionsPager;

	/**
	 * The page listener is removed before the empty adapter is set, so swapping adapters can't
	 * redraw stale dots. The empty adapter drops the old child pages.
	 */
	private void clearSessions() {
		sessionsPager.setOnPageChangeListener(null);
		sessionsPager.setAdapter(new SessionPagerAdapter(getChildFragmentManager(), new ArrayList<Session>()));
		sessionsFooter.removeAllViews();
	}

	/**
	 * Shows the user's own agenda if it has entries. Otherwise it shows dashboard tracks sorted by
	 * rank, and with neither the section is hidden until a later resume finds some. A partial
	 * forum keeps the section hidden.
	 */
	private void addSessions() throws SQLException {
		if (forum != null && !forum.isPartial()) {
			sessionsContainer.setVisibility(View.VISIBLE);
			sessionsSeparator.setVisibility(View.VISIBLE);
			// Loads the agenda for the stored LinkedIn profile id within this forum.
			List<AbstractBreakSession> sessions = UserSessionLoader.getSessionsForUser(context, AppPreferences.getInstance(context).getCurrentLinkedInProfileId(), forumId);
			if (sessions != null && sessions.size() > 0) {
				sessionsSeparator.setText(R.string.my_agenda);

				List<Session> speakerSessions = new ArrayList<>();

				for (AbstractBreakSession session : sessions) {
					// Every returned entry must be a Session, or this cast throws and onResume
					// logs the exception.
					Session s = (Session) session;
					s.setAttendees(null);
					speakerSessions.add(s);
				}

				sessionsAdapter = new SessionPagerAdapter(getChildFragmentManager(), speakerSessions);
				sessionsPager.setAdapter(sessionsAdapter);
				sessionsPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrollStateChanged(int i) {
					}

					@Override
					public void onPageScrolled(int i, float v, int i2) {
					}

					@Override
					public void onPageSelected(int i) {
						sessionsPageIndex = i;
						updatePageIndicator(sessionsFooter, i, sessionsPager);
					}
				});
				// sessionsPageIndex is shared by agenda mode and track mode and carries over
				// between resumes.
				updatePageIndicator(sessionsFooter, sessionsPageIndex, sessionsPager);
			} else {
				if (forum.getDashboard() != null && forum.getDashboard().getTracks() != null &&
						forum.getDashboard().getTracks().size() > 0) {
					sessionsSeparator.setText(R.string.breakout_sessions);

					// Sorting by rank works on a copy, so the dashboard's own track collection
					// keeps its order.
					ArrayList<Track> tracks = new ArrayList<>(forum.getDashboard().getTracks());
					Collections.sort(tracks, new Track.TrackSortByRank());

					breakoutAdapter = new TrackPagerAdapter(getChildFragmentManager(), tracks);
					sessionsPager.setAdapter(breakoutAdapter);
					sessionsPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageScrollStateChanged(int i) {
						}

						@Override
						public void onPageScrolled(int i, float v, int i2) {
						}

						@Override
						public void onPageSelected(int i) {
							sessionsPageIndex = i;
							updatePageIndicator(sessionsFooter, i, sessionsPager);
						}
					});
					updatePageIndicator(sessionsFooter, sessionsPageIndex, sessionsPager);
				} else {
					// Hidden here, but the next onResume shows the section again if an agenda or
					// tracks exist by then.
					sessionsContainer.setVisibility(View.GONE);
					sessionsSeparator.setVisibility(View.GONE);
				}
			}
		}
	}

	private SpeakerPagerAdapter speakersAdapter;
	LinearLayout speakersFooter;
	ViewPager speakersPager;
	int speakersPageIndex;

	/**
	 * Builds the speaker pager only when the dashboard has speakers and a UID list. Pages follow
	 * the UID list, not the order of the speaker collection.
	 */
	private void addSpeakers() {
		if (forum != null && forum.getDashboard() != null && forum.getDashboard().getSpeakers() != null &&
				forum.getDashboard().getSpeakers().size() > 0 && forum.getDashboard().getSpeakersUIDs() != null) {

			ArrayList<Speaker> speakers = new ArrayList<>();
			for (Speaker s : forum.getDashboard().getSpeakers()) {
				speakers.add(s);
			}

			// get the speakers from the UID list
			ArrayList<Speaker> speakerList = filterSpeakersByUids(speakers, forum.getDashboard().getSpeakersUIDs());

			// update and display the adapter
			speakersAdapter = new SpeakerPagerAdapter(getFragmentManager(), speakerList);
			speakersPager.setAdapter(speakersAdapter);
			speakersPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrollStateChanged(int i) {
				}

				@Override
				public void onPageScrolled(int i, float v, int i2) {
				}

				@Override
				public void onPageSelected(int i) {
					speakersPageIndex = i;
					updatePageIndicator(speakersFooter, i, speakersPager);
				}
			});
			updatePageIndicator(speakersFooter, speakersPageIndex, speakersPager);
		} else {
			speakersContainer.setVisibility(View.GONE);
			speakersSeparator.setVisibility(View.GONE);
		}
	}

	/**
	 * Walks the comma-separated ids in order and adds every speaker whose id matches. Example:
	 * "12,7,12" with speakers 7 and 12 gives [12, 7, 12]. Unknown ids are skipped, and ids are not
	 * trimmed, so " 7" matches nothing. An empty string matches no speaker and leaves the pager
	 * with no pages.
	 */
	private ArrayList<Speaker> filterSpeakersByUids(ArrayList<Speaker> speakers, String speakerUids) {
		ArrayList<Speaker> filteredSpeakers = new ArrayList<>();

		String[] splitUids = speakerUids.split(",");
		for (String id : splitUids) {
			for (Speaker speaker : speakers) {
				if (String.valueOf(speaker.getId()).equals(id)) {
					filteredSpeakers.add(speaker);
				}
			}
		}

		return filteredSpeakers;
	}

	private CompanyPagerAdapter companyAdapter;
	LinearLayout companiesFooter;
	ViewPager companiesPager;
	int companiesPageIndex;

	/**
	 * Copies the dashboard companies and sorts them with Company's comparator before paging. With
	 * none, the section is hidden.
	 */
	private void addCompanies() {
		if (forum != null && forum.getDashboard() != null && forum.getDashboard().getCompanies() != null &&
				forum.getDashboard().getCompanies().size() > 0) {

			ArrayList<Company> companies = new ArrayList<>();
			for (Company company : forum.getDashboard().getCompanies()) {
				companies.add(company);
			}

			Collections.sort(companies, Company.getComparator());
			companyAdapter = new CompanyPagerAdapter(getFragmentManager(), companies);
			companiesPager.setAdapter(companyAdapter);
			companiesPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrollStateChanged(int i) {
				}

				@Override
				public void onPageScrolled(int i, float v, int i2) {
				}

				@Override
				public void onPageSelected(int i) {
					companiesPageIndex = i;
					updatePageIndicator(companiesFooter, companiesPageIndex, companiesPager);
				}
			});
			updatePageIndicator(companiesFooter, companiesPageIndex, companiesPager);
		} else {
			companiesContainer.setVisibility(View.GONE);
			companiesSeparator.setVisibility(View.GONE);
		}
	}

	/**
	 * Adds a tweet list fed by the forum's Twitter search. Without a search term, only an error is
	 * logged and the container stays empty.
	 */
	private void addTweets() {
		// add the tweets
		if (forum != null && !TextUtils.isEmpty(forum.getTwitterSearch())) {
			FragmentTransaction tweetTransaction = getFragmentManager().beginTransaction();
			// This uses add, so calling it twice stacks two lists; onActivityCreated calls it only
			// on a fresh start.
			tweetTransaction.add(R.id.dashboard_LinearLayout_tweets, TweetListFragment.newInstance(forum.getTwitterSearch()));
			tweetTransaction.commit();
		} else {
			if (EnvironmentConfig.errorLogging) {
				Log.e(LOG_TAG, "addTweets no tweets configured");
			}
		}
	}

}
