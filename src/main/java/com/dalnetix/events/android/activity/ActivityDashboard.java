/*
 * Hosts a forum's navigation drawer and its content fragments. initialize reads the forum id from
 * the intent, stores it as the current forum and loads the Forum from the database, closing the
 * activity when there is none; createFragment and createAdapter then build the default screen and
 * the menu from that forum. onListViewReady adds a profile header with agenda, notes and people
 * buttons, and onPositionSelected maps drawer positions to fragments or to a logout. A push client
 * built in onPostCreate registers with forum tags and stores the resulting device id, and logout
 * clears the current forum, sticky events and session colors before returning to the splash
 * screen.
 */
package com.dalnetix.events.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;
import com.dalnetix.events.android.adapter.NavigationMenuAdapter;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.fragment.DashboardFragment;
import com.dalnetix.events.android.fragment.DashboardListener;
import com.dalnetix.events.android.fragment.ForumAgendaFragment;
import com.dalnetix.events.android.fragment.FragmentNoteList;
import com.dalnetix.events.android.fragment.MyProfileFragment;
import com.dalnetix.events.android.fragment.ProfileFragmentListener;
import com.dalnetix.events.android.fragment.UrlWebFragment;
import com.dalnetix.events.android.model.NavigationItem;
import com.dalnetix.events.android.model.entities.Company;
import com.dalnetix.events.android.model.entities.Forum;
import com.dalnetix.events.android.model.entities.LinkedInProfile;
import com.dalnetix.events.android.model.entities.Speaker;
import com.dalnetix.events.android.util.AnalyticsTracker;
import com.dalnetix.events.android.util.CircleTransform;
import com.dalnetix.events.android.util.ForumTagHelper;
import com.dalnetix.events.android.util.LinkedInManager;
import com.dalnetix.events.android.util.SessionColors;
import com.dalnetix.events.drawer.BaseDrawerActivity;

import fr.velnerel.pps.lib.AbstractOKPPSLib;
import fr.velnerel.pps.lib.ExecutionMode;
import fr.velnerel.pps.lib.OKPPSLibBuilder;
import fr.velnerel.pps.lib.RegistrationListener;
import fr.velnerel.pps.lib.RegistrationResult;
import fr.velnerel.pps.lib.RegistrationStore;

import java.sql.SQLException;

public class ActivityDashboard extends BaseDrawerActivity implements ProfileFragmentListener, DashboardListener, RegistrationListener
{
	private static final String TAG = ActivityDashboard.class.getSimpleName();
	/**
	 * Taken from the "forum-uid" extra; stays 0 when the intent has no extras. Package-private and
	 * read by the header click listeners and the fragments built here.
	 */
	int forumId;
	/**
	 * Set by loadForum; null means no forum was found.
	 */
	private Forum forum;
	/**
	 * Null until getDrawerTitle first runs.
	 */
	private String cachedDrawerTitle;
	private NavigationMenuAdapter navigationAdapter;
	/**
	 * Created in onPostCreate; null before that, which onRegistrationStarted checks.
	 */
	private AbstractOKPPSLib ppsClient;
	// Header
	@Bind(R.id.menu_header_ImageButton_agenda)
	protected Button mImageButtonAgenda;
	@Bind(R.id.menu_header_ImageButton_notes)
	protected Button mImageButtonNote;
	@Bind(R.id.menu_header_ImageButton_people)
	protected Button mImageButtonPeople;
	@Bind(R.id.menu_header_separator_2)
	protected View mSeparator2;
	@Bind(R.id.menu_header_RelativeLayout_profile)
	protected RelativeLayout mRelativeLayoutProfile;
	@Bind(R.id.menu_header_ImageView_profil)
	protected ImageView mImageViewHeaderProfil;
	@Bind(R.id.menu_header_TextView_name)
	protected TextView mTextViewHeaderName;
	@Bind(R.id.menu_header_TextView_company)
	protected TextView mTextViewHeaderCompany;

	@Bind(R.id.menu_header_LinearLayout_session)
	protected LinearLayout mLinearLayoutSession;

	private View headerView;

	@Override
	protected void initialize()
	{
		// An intent with extras but no "forum-uid" finishes the activity, while an intent without
		// any extras leaves forumId at 0 and forum null.
		if (EnvironmentConfig.verboseLogging)
		{
			Log.d(TAG, "onPreCreate");
		}
		// set forum
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			if (bundle.containsKey("forum-uid"))
			{
				forumId = bundle.getInt("forum-uid");
				if (EnvironmentConfig.verboseLogging)
				{
					Log.d(TAG, "onPreCreate forumId = " + forumId);
				}
				AppPreferences.getInstance(this).setCurrentForumId(forumId);
				loadForum(forumId);
			}
			else
			{
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		// Built in ASYNC mode with this activity as the RegistrationListener, so the registration
		// callbacks at the end of this class arrive on this instance.
		ppsClient = new OKPPSLibBuilder(this, false, getString(R.string.pps_token_prod), getString(R.string.pps_token_dev), getString(R.string.pps_senderid),
				ExecutionMode.ASYNC, this).build();
	}

	/**
	 * Sets up the listview.
	 */
	@Override
	protected void onListViewReady(ListView listView)
	{
		// Inflated against listView without attaching, so the list's layout params apply;
		// addHeaderView below attaches it as list position 0.
		headerView = getLayoutInflater().inflate(R.layout.menu_header, listView, false);
		ButterKnife.bind(this, headerView);

		// Shared by the agenda and notes fragments; it holds the value forumId had when the header
		// was built.
		final Bundle bundle = new Bundle();
		bundle.putInt("forum-uid", forumId);
		mRelativeLayoutProfile.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Position 0 is the header row, so the selection moves to the header before the
				// profile screen is shown.
				selectPosition(0);
				MyProfileFragment myProfileFragment = MyProfileFragment.newInstance(forumId);
				showFragment(myProfileFragment, getString(R.string.my_profile));
				drawerLayout.closeDrawer(navigationList);
			}
		});

		mImageButtonAgenda.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				selectPosition(0);
				ForumAgendaFragment agendaFragment = new ForumAgendaFragment();
				agendaFragment.setArguments(bundle);
				showFragment(agendaFragment, getString(R.string.my_agenda));
				drawerLayout.closeDrawer(navigationList);
			}
		});

		// Hides the sessions row when the forum has no sessions or lists "agenda" among its
		// disabled modules; with a null forum the row stays visible.
		if (forum != null && (forum.getSessions() == null || forum.getSessions().isEmpty() || forum.getDesactivated_modules().contains("agenda")))
		{
			mLinearLayoutSession.setVisibility(View.GONE);
		}

		mImageButtonNote.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				selectPosition(0);
				FragmentNoteList noteList = new FragmentNoteList();
				noteList.setArguments(bundle);
				showFragment(noteList, getString(R.string.menu_item_mynotes));
				drawerLayout.closeDrawer(navigationList);
			}
		});

		// The people button only closes the drawer; it opens no screen.
		mImageButtonPeople.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				drawerLayout.closeDrawer(navigationList);
			}
		});

		// Attached after the listeners are set and before refreshProfileHeader fills in its texts.
		listView.addHeaderView(headerView);

		refreshProfileHeader();

	}

	private void refreshProfileHeader()
	{
		// Shows the connected profile's full name, its company or, when the company is empty, its
		// headline, and its portrait; with no connected profile the header shows the "my profile"
		// string with no company and no image. Runs when the header is built and again from
		// onProfileUpdated.
		LinkedInProfile profile = LinkedInManager.getConnectedUserProfile(getApplicationContext(), forum);
		if (profile != null)
		{
			String title = LinkedInManager.getFullName(profile);
			String company = !TextUtils.isEmpty(profile.getCompany()) ? profile.getCompany() : profile.getHeadline();
			updateHeader(title, company, profile.getPortraitURL());
		}
		else
		{
			updateHeader(getString(R.string.my_profile), null, null);
		}
	}

	private void updateHeader(String name, String company, String imageUrl)
	{
		mTextViewHeaderName.setText(name);
		mTextViewHeaderCompany.setText(company);
		// An empty URL hides the image view; a later URL shows it again.
		if (!TextUtils.isEmpty(imageUrl))
		{
			mImageViewHeaderProfil.setVisibility(View.VISIBLE);
			// Picasso loads the image asynchronously, shows the avatar drawable until it arrives
			// and crops it to a circle.
			Picasso.with(getApplicationContext()).load(imageUrl).transform(new CircleTransform()).placeholder(R.drawable.avatar).into(mImageViewHeaderProfil);
		}
		else
		{
			mImageViewHeaderProfil.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSessionSelected(int sessionId)
	{
		if (EnvironmentConfig.verboseLogging)
		{
			Log.d(TAG, "onSessionClicked sessionId=" + sessionId);
		}
		// Opens the same screen as openSessionDetails, reached through the DashboardListener
		// callback.
		startActivity(ActivitySessionDetails.createIntent(this, sessionId));

	}

	@Override
	protected int getFragmentContainerId()
	{
		return R.id.content_frame;
	}

	@Override
	protected Fragment createFragment()
	{
		if (EnvironmentConfig.verboseLogging)
		{
			Log.d(TAG, "getDefaultFragment");
		}
		// Default content screen; it reads forum and forumId, so it depends on initialize having
		// loaded them.
		return DashboardFragment.newInstance(forumId, forum);
	}

	@Override
	protected ListAdapter createAdapter()
	{
		// Menu entries are built from the forum and its id; this adapter's count drives the
		// position mapping in onPositionSelected.
		navigationAdapter = new NavigationMenuAdapter(this, NavigationItem.getNavigationItems(getApplicationContext(), forum, forumId));

		return navigationAdapter;
	}

	@Override
	protected int getListViewId()
	{
		return R.id.left_drawer;
	}

	@Override
	protected int getDrawerLayoutId()
	{
		return R.id.drawer_layout;
	}

	/**
	 * Computed once and cached in cachedDrawerTitle: the forum title when a forum is loaded,
	 * otherwise the main title, always upper-cased.
	 */
	@Override
	protected String getDrawerTitle()
	{
		if (cachedDrawerTitle == null)
		{
			cachedDrawerTitle = getString(R.string.title_activity_main);
			if (forum != null)
			{
				cachedDrawerTitle = forum.getTitle();
			}
			else
			{
				cachedDrawerTitle = getString(R.string.title_activity_main);
			}
		}
		return cachedDrawerTitle.toUpperCase();
	}

	private void loadForum(int forumId)
	{
		// -1 is the "no forum" id this class stores in preferences; it skips the query and leaves
		// forum null.
		if (forumId != -1)
		{
			try
			{
				forum = EventDataManager.getInstance(getApplicationContext()).getDbHelper().getForumDao().queryForId(forumId);
			} catch (SQLException e)
			{
				if (EnvironmentConfig.errorLogging)
				{
					Log.e(TAG, "getDefaultDrawerTitle exception=" + e.getMessage());
					e.printStackTrace();
				}
			}
		}

		// With no forum the stored current forum is reset to -1 and the activity closes.
		if (forum == null)
		{
			if (EnvironmentConfig.verboseLogging)
			{
				Log.d(TAG, "loadForum mForum = null");
			}
			AppPreferences.getInstance(this).setCurrentForumId(-1);
			finish();
		}
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.main_sliding;
	}

	@Override
	protected void onPositionSelected(int position)
	{
		// Position 0 is the profile header; a position equal to the adapter count, which is the
		// last adapter item because the header shifts items by one, resets the forum and logs out;
		// any other position opens adapter item position - 1. Example: with a count of 5, position
		// 3 opens item 2 and position 5 returns to the splash screen.
		Fragment fragment = null;

		if (EnvironmentConfig.verboseLogging)
		{
			Log.d(TAG, "selectItem position=" + position);

		}

		// Mark item as selected
		selectPosition(position);

		String text = null;

		if (position == 0)
		{
			fragment = MyProfileFragment.newInstance(forumId);
			text = getString(R.string.my_profile);
		}
		else if (navigationAdapter.getCount() == position)
		{
			resetForumSelection();
		}
		else
		{
			NavigationItem item = (NavigationItem) navigationAdapter.getItem(position - 1);
			text = item.mText;
			try
			{
				// The fragment class is created through its no-argument constructor; if that fails
				// the error is printed, fragment stays null and showFragment does nothing.
				fragment = item.mFragmentClass.newInstance();
				fragment.setArguments(item.mBundle);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		// Replace fragment and close the menu
		showFragment(fragment, text);
		// Runs even when no fragment was shown, such as for the reset position.
		selectItemAndClose(position);
	}

	final void showFragment(Fragment fragment, String text)
	{
		// A null fragment is ignored, which covers the reset position and a failed instantiation;
		// otherwise text is upper-cased for the title, so it must not be null.
		if (fragment != null)
		{
			// Only web-page fragments are reported to analytics, tagged with their menu text.
			if (fragment instanceof UrlWebFragment)
			{
				AnalyticsTracker.getInstance(getApplicationContext()).tagOther(text);
			}

			setTitleText(text.toUpperCase());
			replaceFragment(fragment);
		}
	}

	@Override
	protected int getDefaultPosition()
	{
		// the item at position zero is the user header so really the first item
		// is 1
		return 1;
	}

	public void openSpeakerDetails(Speaker speaker)
	{
		startActivity(SpeakerDetailsFragmentActivity.createIntent(this, speaker.getId(), false));
	}

	public void logProfileDetails(LinkedInProfile profile)
	{
		if (EnvironmentConfig.verboseLogging)
		{
			Log.d(TAG, "startActivityDetailLinkedInProfile profile=" + profile);
		}
	}

	public void openCompanyDetails(Company company)
	{
		Intent intent = new Intent(this, ExhibitorsDetailsFragmentActivity.class);
		intent.putExtra("company_uid", company.getId());
		startActivity(intent);
	}

	public void openSessionDetails(int sessionId)
	{
		if (EnvironmentConfig.verboseLogging)
		{
			Log.d(TAG, "startActivityDetailSession");
		}
		startActivity(ActivitySessionDetails.createIntent(this, sessionId));
	}

	@Override
	public void onSurveyRegister(String url)
	{
		AnalyticsTracker.getInstance(getApplicationContext()).tagSurvey();
		// Records a survey tag, then hands the URL to whichever app handles ACTION_VIEW for it.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(intent);
	}

	@Override
	public void onConnectionLost()
	{
		logout(true);
	}

	@Override
	public void onProfileUpdated()
	{
		refreshProfileHeader();
	}

	/**
	 * Clears the current forum, then logs out through requestLogout.
	 */
	private void resetForumSelection()
	{
		AppPreferences.getInstance(this).setCurrentForumId(-1);
		requestLogout();
	}

	@Override
	public void requestLogout()
	{
		logout(true);
	}

	/**
	 * Both callers in this class pass true, which clears the current forum, removes all sticky
	 * EventBus events and resets session colors; finishing afterwards removes the dashboard so
	 * back does not return to it.
	 */
	private void logout(boolean unregisterGcm)
	{
		if (unregisterGcm)
		{
			AppPreferences.getInstance(getApplicationContext()).setCurrentForumId(-1);
			EventBus.getDefault().removeAllStickyEvents();

			SessionColors.clearConfiguration();
		}
		// go to splashscreen
		Intent intent = new Intent(this, ActivitySplash.class);
		startActivity(intent);
		finish();
	}

	public Forum getForum()
	{
		return forum;
	}

	@Override
	public void onRegistered(RegistrationResult result)
	{
		// The push token is the device id sent to the event API (SyncAttendeesTask).
		AppPreferences.getInstance(this).setDeviceId(RegistrationStore.getRegistrationId(this));
	}

	@Override
	public void onUnregistered(RegistrationResult result)
	{
	}

	@Override
	public void onError(RegistrationResult result)
	{
	}

	@Override
	public void onRegistrationStarted(AbstractOKPPSLib client)
	{
		// Registers only once the push client exists, with tags derived from the current forum.
		if (ppsClient != null)
		{
			ppsClient.register(ForumTagHelper.getForumTags(forum));
		}
	}
}
