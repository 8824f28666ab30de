/*
 * Shows a LinkedIn connect screen with a connect button and a skip button, and swaps them for the
 * stored LinkedIn profile once a valid token exists. Skip is passed to the host activity through
 * OnSkipListener. Connect logs out and runs a LoginTask. Its callback may hand back an Intent,
 * started with request code 100, and onActivityResult then runs a second LoginTask with the stored
 * preference value plus an AttendeeSessionsTask. Each AttendeeSessionsTask reports to
 * onSessionsLoaded, which redraws the profile, while loggedIn is refreshed at attach and on every
 * login result.
 */
package com.dalnetix.events.android.fragment;

import com.squareup.picasso.Picasso;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.model.entities.LinkedInProfile;
import com.dalnetix.events.android.model.entities.Session;
import com.dalnetix.events.android.tasks.AttendeeSessionsTask;
import com.dalnetix.events.android.tasks.LoginAction;
import com.dalnetix.events.android.tasks.LoginCallback;
import com.dalnetix.events.android.tasks.LoginTask;
import com.dalnetix.events.android.tasks.SessionsCallback;
import com.dalnetix.events.android.util.AnalyticsTracker;
import com.dalnetix.events.android.util.CircleTransform;
import com.dalnetix.events.android.util.LinkedInManager;

import java.sql.SQLException;
import java.util.ArrayList;

public class LinkedInConnectFragment extends BaseFragment implements View.OnClickListener, SessionsCallback {

  static final String TAG = LinkedInConnectFragment.class.getSimpleName();

  /**
   * Token validity as last checked, set in onAttach and after each login result; the profile is
   * shown only when this is true and a stored profile exists.
   */
  boolean loggedIn = false;

  private Button skipButton;

  private Button linkedInButton;

  private OnSkipListener listener;

  public static LinkedInConnectFragment newInstance() {
    return new LinkedInConnectFragment();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The host activity must implement OnSkipListener, otherwise this cast throws
    // ClassCastException during attach.
    listener = (OnSkipListener)activity;
    // Checked before onCreateView runs, so a user who is already connected sees the profile as
    // soon as the view is built.
    loggedIn = LinkedInManager.getInstance().isTokenValid(getActivity());
    AnalyticsTracker.getInstance(activity.getApplicationContext()).tagWhoAreYou();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.linkedinconnect, null);
    skipButton = (Button)rootView.findViewById(R.id.linkedinconnect_Button_skip);
    linkedInButton = (Button)rootView.findViewById(R.id.linkedinconnect_Button_linkedin);
    skipButton.setOnClickListener(this);
    linkedInButton.setOnClickListener(this);

    if (loggedIn) {
      displayLinkedInProfile(rootView);
    }

    return rootView;
  }

  @Override
  public void reload() {

  }

  @Override
  public void onClick(View v) {
    // Buttons are matched by identity against the fields assigned in onCreateView.
    if (v == linkedInButton) {
      connectLinkedIn();
    }
    else if (v == skipButton) {
      onSkip();
    }
  }

  private void onSkip() {
		if (EnvironmentConfig.verboseLogging) Log.d(TAG, "onClickSkip");
    listener.onSkip();
  }

  /**
   * deconnecte l'utilisateur de Linkedin
   * et lance la session de connection et récupération des infos utilisateur
   */
  private void connectLinkedIn() {
    if (EnvironmentConfig.verboseLogging) Log.d(TAG, "onClickLinkedIn");

    // DISCONNECTS current user
    LinkedInManager.getInstance().logout(getActivity());

    AnalyticsTracker.getInstance(getActivity().getApplicationContext()).tagLinkedinPopupWhoAreYou();

    // Launches session
    new LoginTask(getActivity(), getDataManager(), getFragmentManager(), LoginAction.request_token, loginCallback).execute();
  }

  private LoginCallback loginCallback = new LoginCallback() {
    @Override
    public void onLoginResult(LoginAction op, boolean result) {
      // The boolean result is only logged; the branch below depends on the token state re-read
      // here and on which operation finished.
      loggedIn = LinkedInManager.getInstance().isTokenValid(getActivity());
			if (EnvironmentConfig.verboseLogging) Log.d(TAG, "operationFinished op=" + op + " result=" + result + "mLoggedIn=" + loggedIn);
      // A sessions load follows either an oauth-token request that left a valid token or a logout
      // that left none; any other pair, such as request_token, does nothing here.
      if (loggedIn && op == LoginAction.request_oauth_token) {
        AttendeeSessionsTask task = new AttendeeSessionsTask(getActivity(), LinkedInConnectFragment.this);
        task.execute();
      }
      else if (!loggedIn && op == LoginAction.log_out) {
        AttendeeSessionsTask task = new AttendeeSessionsTask(getActivity(), LinkedInConnectFragment.this);
        task.execute();
      }
    }

    @Override
    public void handleIntent(Intent intent) {
      // Code 100 is the value onActivityResult checks to route the returned result back into the
      // login flow.
      startActivityForResult(intent, 100);
    }
  };

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (EnvironmentConfig.verboseLogging) Log.d(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);

    // Other request codes go to the superclass, and a result other than RESULT_OK for code 100 is
    // dropped.
    if (requestCode == 100) {
      if (resultCode == Activity.RESULT_OK) {
        String authToken = AppPreferences.getInstance(getActivity()).getLinkedInProfileData();
        // A null preference value skips the oauth-token login, but the stale check below still
        // runs.
        if (authToken != null) {
          // we successfully get LinkedIn oAuth Token
          LoginTask task = new LoginTask(getActivity(), getDataManager(), getFragmentManager(), LoginAction.request_oauth_token, loginCallback);
          task.execute(authToken);
        }

        // reload() has an empty body in this class, so stale data means no sessions task starts
        // from here.
        if (isDataStale()) {
          reload();
        }
        else {
          AttendeeSessionsTask task = new AttendeeSessionsTask(getActivity(), this);
          task.setEnabled(false);
          task.execute();
        }
      }
    }
    else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onSessionsLoaded(boolean success, ArrayList<Session> sessions) {
		if (EnvironmentConfig.verboseLogging) Log.d(TAG, "onPostExecuteTaskLoadInformation");

    View rootView = getView();
    // Sessions arriving once the screen is left have no view to show the profile in.
    if (rootView != null) {
      displayLinkedInProfile(rootView);
    }
  }

  private void displayLinkedInProfile(View rootView) {
    // The profile id comes from preferences and is looked up in the local database; with no
    // matching row the profile is null and the screen is left as it is.
    int linkedInId = AppPreferences.getInstance(getActivity()).getCurrentLinkedInProfileId();
    try {
      LinkedInProfile profile = getDataManager().getDbHelper().getLinkedInProfileDao().queryForId(linkedInId);
			if (EnvironmentConfig.verboseLogging) Log.d(TAG, "displayLinkedInProfile mLoggedIn=" + loggedIn + " profile=" + profile);
      // Both conditions are needed: a cached profile alone does not hide the connect button when
      // the token is no longer valid.
      if (profile != null && loggedIn) {
        linkedInButton.setVisibility(View.GONE);
        skipButton.setText(R.string.welcome);

        String name = profile.getFirstName() + " " + profile.getLastName();
        TextView textName = (TextView)rootView.findViewById(R.id.linkedinconnect_TextView_name);
        textName.setText(name);

        TextView textPosition = (TextView)rootView.findViewById(R.id.linkedinconnect_TextView_function);
        TextView textCompany = (TextView)rootView.findViewById(R.id.linkedinconnect_TextView_company);
        // The headline stands in only when position and company are both empty; for example
        // position "" and company null shows the headline and leaves the company view as laid out.
        if (TextUtils.isEmpty(profile.getPosition()) && TextUtils.isEmpty(profile.getCompany())) {
          textPosition.setText(profile.getHeadline());
        }
        else {
          textPosition.setText(profile.getPosition());
          textCompany.setText(profile.getCompany());
        }

        // Without a portrait URL the image view keeps its layout content.
        if (!TextUtils.isEmpty(profile.getPortraitURL())) {
          ImageView image = (ImageView)rootView.findViewById(R.id.linkedinconnect_ImageView_linkedin);
          Picasso.with(getActivity()).load(profile.getPortraitURL()).transform(new CircleTransform()).into(image);
        }
      }
    }
    catch (SQLException e) {
      // A database error leaves the connect screen unchanged.
      e.printStackTrace();
    }
  }


}
