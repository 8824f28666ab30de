/*
 * Shows one speaker's profile, contact details and sessions, loaded from the local database using
 * the speaker_id extra built by createIntent. onBootstrap runs from onCreate, and again on resume
 * when updateVersion reports true. It checks that a current forum exists, loads the speaker into a
 * fresh SpeakerItem, then fills the header, contact area and session list in that order. The
 * holder's selected flag marks the speaker as connected; it comes from the is_connected extra, or
 * SpeakerConnectTask is run when that extra is absent. Tapping Connect starts ContactRequestTask,
 * and a successful onRequestResult sets the flag and redraws the contact area.
 */
package com.dalnetix.events.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;
import com.dalnetix.events.android.adapter.AdapterSessions;
import com.dalnetix.events.android.adapter.SpeakerItem;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.model.SpeakerSpeech;
import com.dalnetix.events.android.model.SpeechSession;
import com.dalnetix.events.android.model.entities.Forum;
import com.dalnetix.events.android.model.entities.LinkedInProfile;
import com.dalnetix.events.android.model.entities.Session;
import com.dalnetix.events.android.model.entities.Speaker;
import com.dalnetix.events.android.model.entities.Speech;
import com.dalnetix.events.android.tasks.ContactRequestListener;
import com.dalnetix.events.android.tasks.ContactRequestTask;
import com.dalnetix.events.android.util.AnalyticsTracker;
import com.dalnetix.events.android.util.CircleTransform;
import com.dalnetix.events.android.util.FontUtils;
import com.dalnetix.events.android.util.IntentUtils;
import com.dalnetix.events.android.util.UrlUtils;

import java.sql.SQLException;
import java.util.Iterator;

public class SpeakerDetailsFragmentActivity extends ConnectivityActivity
	implements View.OnClickListener, ContactRequestListener {

    private static final String TAG = SpeakerDetailsFragmentActivity.class
	    .getSimpleName();

    /**
     * Holds the loaded speaker and its connection flag. It is replaced on every bootstrap and
     * stays null until the first one runs, which the phone and email click paths guard against.
     */
    SpeakerItem speakerHolder;

    public static Intent createIntent(Context parent, int speakerUid,
	    boolean isConnected) {
	Intent returnIntent = new Intent(parent,
		SpeakerDetailsFragmentActivity.class);
	// These keys must match the ones read in onBootstrap.
	returnIntent.putExtra("speaker_id", speakerUid);
	returnIntent.putExtra("is_connected", isConnected);
	return returnIntent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	setContentView(R.layout.speaker_detail_activity);

	getSupportActionBar().setTitle(getString(R.string.speaker));

	applyTypefaces();

	onBootstrap();
    }

    @Override
    public void onResume() {
	super.onResume();
	if (updateVersion()) {
	    onBootstrap();
	}
    }

    @Override
    protected void onBootstrap() {
	try {
	    Forum eventForum = getDatabase()
		    .getDbHelper()
		    .getForumDao()
		    .queryForId(
			    AppPreferences.getInstance(getApplicationContext())
				    .getCurrentForumId());
	    // When no current forum is found nothing is loaded and the screen stays open with its bare
	    // layout; a failing forum query is only printed.
	    if (eventForum != null) {
		speakerHolder = new SpeakerItem();

		Bundle extras = getIntent().getExtras();
		// A missing speaker id, an unknown speaker or a failing speaker query all close the
		// screen.
		if (extras != null && extras.containsKey("speaker_id")) {
		    int speakerId = extras.getInt("speaker_id");

		    try {
			Speaker speaker = getDatabase().getDbHelper()
				.getSpeakerDao().queryForId(speakerId);

			if (speaker != null) {
			    // Track the speaker
			    AnalyticsTracker
				    .getInstance(getApplicationContext())
				    .tagSpeaker(speaker);

			    speakerHolder.setSpeaker(speaker);

			    // An explicit is_connected extra sets the flag directly. Without it,
			    // SpeakerConnectTask is started, receiving this activity twice and the fragment
			    // manager.
			    if (extras.containsKey("is_connected")) {
				speakerHolder.setSelected(extras
					.getBoolean("is_connected"));
			    }
			    else {
				new SpeakerConnectTask(this, this,
					getSupportFragmentManager())
					.execute();
			    }

			    // These methods read speakerHolder, so they must run after setSpeaker; the contact
			    // and session methods require a non-null speaker.
			    fillSpeakerInfo();
			    fillContactInfo();
			    fillSessions();

			}
			else {
			    finish();
			}

		    } catch (SQLException e) {
			e.printStackTrace();
			finish();
		    }
		}
		else {
		    finish();
		}
	    }

	} catch (SQLException e) {
	    if (e != null) {
		e.printStackTrace();
	    }
	}
    }

    private void applyTypefaces() {
	((TextView) findViewById(R.id.textview_title_bio)).setTypeface(FontUtils
		.getTitleTypeface(this));
	((TextView) findViewById(R.id.SpeakerPhoneTextView))
		.setTypeface(FontUtils.getLinkTypeface(this));
	((TextView) findViewById(R.id.SpeakerEmailTextView))
		.setTypeface(FontUtils.getLinkTypeface(this));
	((TextView) findViewById(R.id.SpeakerConnectTextView))
		.setTypeface(FontUtils.getActionTypeface(this));
    }

    private void fillSpeakerInfo() {
	Speaker speaker = speakerHolder.getSpeaker();
	if (speaker != null) {
	    // name
	    TextView nameTextView = (TextView) findViewById(R.id.item_speaker_TextView_name);
	    // The name is set only when both first and last names are present; otherwise the layout's
	    // own text remains.
	    if (!TextUtils.isEmpty(speaker.getFirstName())
		    && !TextUtils.isEmpty(speaker.getLastName())) {
		nameTextView.setText(speaker.getFullName(this));
		nameTextView.setTypeface(FontUtils.getTitleTypeface(this));
	    }

	    // position
	    TextView positionTextView = (TextView) findViewById(R.id.item_speaker_TextView_position);
	    positionTextView.setTypeface(FontUtils.getDetailTypeface(this));

	    // An empty position hides the view so it takes no space.
	    if (speaker.getPosition() != null
		    && speaker.getPosition().length() > 0) {
		positionTextView.setVisibility(View.VISIBLE);
		positionTextView.setText(speaker.getPosition());
	    }
	    else {
		positionTextView.setVisibility(View.GONE);
	    }

	    // company
	    TextView companyTextView = (TextView) findViewById(R.id.item_speaker_TextView_company);

	    // Unlike position, an empty company leaves the view visible with whatever text the layout
	    // holds.
	    if (!TextUtils.isEmpty(speaker.getCompanyExtern())) {
		companyTextView.setTypeface(FontUtils.getDetailTypeface(this));
		companyTextView.setText(speaker.getCompanyExtern());
	    }

	    // speaker photo
	    if (!TextUtils.isEmpty(speaker.getPortraitURL())) {
		ImageView photoImageView = (ImageView) findViewById(R.id.speaker_detail_speakerProfileImage);

		// Target sizes come from dimension resources, truncated to whole pixels. The resized URL
		// is loaded by Picasso and cropped to a circle.
		int dimen = (int) getResources().getDimension(
			R.dimen.linkedin_image_size);
		int heightSpeakerImage = (int) getResources().getDimension(
			R.dimen.speaker_detail_profile_image_size_height);

		Picasso.with(getApplicationContext())
			.load(UrlUtils.getResizedImageUrl(speaker
				.getPortraitURL(), dimen, heightSpeakerImage))
			.transform(new CircleTransform()).into(photoImageView);
	    }
	}
    }

    private void fillContactInfo() {
	// Phone
	TextView phoneTextView = (TextView) findViewById(R.id.SpeakerPhoneTextView);
	// Listeners are attached even when the view is hidden. onRequestResult also calls this method
	// again, which simply re-attaches the same listener.
	phoneTextView.setOnClickListener(this);

	if (speakerHolder.getSpeaker().getPhoneNumber() != null
		&& !speakerHolder.getSpeaker().getPhoneNumber().equals("")) {
	    phoneTextView.setText(speakerHolder.getSpeaker().getPhoneNumber());
	    phoneTextView.setVisibility(View.VISIBLE);
	}
	else {
	    phoneTextView.setVisibility(View.GONE);
	}

	// Email
	TextView emailTextView = (TextView) findViewById(R.id.SpeakerEmailTextView);
	emailTextView.setOnClickListener(this);

	if (speakerHolder.getSpeaker().getEmail() != null
		&& !speakerHolder.getSpeaker().getEmail().equals("")) {
	    emailTextView.setText(speakerHolder.getSpeaker().getEmail());
	    emailTextView.setVisibility(View.VISIBLE);
	}
	else {
	    emailTextView.setVisibility(View.GONE);
	}

	// Connect
	TextView connectTextView = (TextView) findViewById(R.id.SpeakerConnectTextView);
	connectTextView.setOnClickListener(this);

	// Description (biography currently)
	if (speakerHolder.getSpeaker().getBiography() != null
		&& speakerHolder.getSpeaker().getBiography().length() > 0) {
	    findViewById(R.id.SpeakerBiographicalArea).setVisibility(
		    View.VISIBLE);
	    TextView descriptionTextView = (TextView) findViewById(R.id.SpeakerBiographyTextView);
	    descriptionTextView
		    .setText(speakerHolder.getSpeaker().getBiography());
	}
	else {
	    findViewById(R.id.SpeakerBiographicalArea).setVisibility(View.GONE);
	}
    }

    private void fillSessions() {
	// The session area stays visible only if at least one speech yields a session row. A null or
	// empty speech list, or speeches without sessions, hide it.
	if (speakerHolder.getSpeaker().getSpeeches() != null
		&& speakerHolder.getSpeaker().getSpeeches().size() > 0) {

	    findViewById(R.id.SpeakerSessionsLinearLayout).setVisibility(
		    View.VISIBLE);
	    Iterator<SpeakerSpeech> iterator = speakerHolder.getSpeaker()
		    .getSpeeches().iterator();
	    LinearLayout sessionsLinearLayout = (LinearLayout) findViewById(R.id.SpeakerSessionsLinearLayout);
	    // Old rows are cleared because onBootstrap can fill the list again on resume.
	    sessionsLinearLayout.removeAllViews();

	    int sessionsCount = 0;
	    if (iterator != null) {
		while (iterator.hasNext()) {
		    SpeakerSpeech speakerSpeech = iterator.next();

		    Speech currentSpeech = speakerSpeech.speech;
		    try {
			// Each speech is refreshed from the database before use. A failing refresh skips that
			// speech and is logged only when error logging is enabled.
			EventDataManager.getInstance(getApplicationContext())
				.getDbHelper().getSpeechDao()
				.refresh(currentSpeech);

			if (addSessionView(sessionsLinearLayout, currentSpeech)) {
			    sessionsCount++;
			}

		    } catch (SQLException e) {
			if (EnvironmentConfig.errorLogging) {
			    Log.e(TAG, "setSpeakerSessions exception="
				    + e.getMessage());
			    e.printStackTrace();
			}
		    }
		}
	    }

	    if (sessionsCount == 0) {
		findViewById(R.id.SpeakerSessionsLinearLayout).setVisibility(
			View.GONE);
	    }

	}
	else {
	    findViewById(R.id.SpeakerSessionsLinearLayout).setVisibility(
		    View.GONE);
	}
    }

    /**
     * Returns true only when a row was added. Only the first session is shown: a speech linked to
     * three sessions yields one row, for the first session its iterator returns.
     */
    private boolean addSessionView(LinearLayout sessionLayout,
	    final Speech speech) {
	boolean success = false;
	if (speech != null) {
	    View view = getLayoutInflater().inflate(
		    R.layout.item_sessions, sessionLayout, false);
	    AdapterSessions.SessionViewHolder holder = new AdapterSessions.SessionViewHolder(view);
	    Session session = null;

	    if (speech.getSessions() != null) {
		Iterator<SpeechSession> iterator = speech.getSessions()
			.iterator();
		if (iterator.hasNext()) {
		    session = iterator.next().session;

		    // A failed session refresh is logged, and the session is still bound with whatever
		    // data it already holds.
		    try {
			EventDataManager.getInstance(getApplicationContext())
				.getDbHelper().getSessionDao()
				.refresh(session);
		    } catch (Exception e) {
			if (EnvironmentConfig.errorLogging) {
			    Log.e(TAG, "getColorFromSession exception="
				    + e.getMessage());
			    e.printStackTrace();
			}
		    }
		}
	    }

	    if (session != null) {
		// A final copy lets the click listener open the details of this row's session.
		final Session clickedSession = session;
		holder.bindSessionNoCheck(SpeakerDetailsFragmentActivity.this,
			session,
			getResources().getColor(R.color.grey_blue_text));

		LinearLayout contentView = (LinearLayout) view
			.findViewById(R.id.item_sessions_LinearLayout);
		if (contentView != null) {
		    contentView
			    .setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				    Intent returnIntent = ActivitySessionDetails
					    .createIntent(getApplicationContext(),
						    clickedSession.getId());
				    startActivity(returnIntent);
				}
			    });
		}

		sessionLayout.addView(view);
		success = true;
	    }
	}

	return success;
    }

    @Override
    public void onClick(View v) {
	// Phone and email actions are skipped until a speaker has loaded.
	switch (v.getId()) {
	case R.id.SpeakerPhoneTextView:
	    if (speakerHolder != null && speakerHolder.getSpeaker() != null) {
		IntentUtils.startDialIntent(this, speakerHolder.getSpeaker()
			.getPhoneNumber());
	    }
	    break;
	case R.id.SpeakerEmailTextView:
	    if (speakerHolder != null && speakerHolder.getSpeaker() != null) {
		IntentUtils.startSendEmailChooser(this, speakerHolder
			.getSpeaker().getEmail());
	    }
	    break;
	case R.id.SpeakerConnectTextView:
	    // Connecting is offered only while the speaker is not yet marked connected and has a
	    // LinkedIn profile. The profile's email, first name and last name go to
	    // ContactRequestTask, with this activity passed as its ContactRequestListener.
	    if (!speakerHolder.isSelected()
		    && speakerHolder.getSpeaker().getLinkedInProfile() != null) {
		LinkedInProfile linkedInProfile = speakerHolder.getSpeaker()
			.getLinkedInProfile();
		new ContactRequestTask(this, getSupportFragmentManager(), this)
			.execute(linkedInProfile.getEmail(),
				linkedInProfile.getFirstName(),
				linkedInProfile.getLastName());
	    }
	    break;
	}
    }

    @Override
    public void onRequestResult(boolean successful) {
	// A failed request leaves the flag and the contact area unchanged.
	if (successful) {
	    speakerHolder.setSelected(true);
	    fillContactInfo();
	}
    }

}
