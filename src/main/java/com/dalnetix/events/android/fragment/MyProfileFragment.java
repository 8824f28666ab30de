/*
 * Shows the signed-in LinkedIn profile and a card for the selected forum, and lets the user
 * connect or disconnect LinkedIn or leave the forum. The host activity must implement
 * ProfileFragmentListener: onAttach casts it, and profile changes and logout requests are reported
 * there. Connecting runs LoginTask with request_token; LoginCallback.handleIntent then starts an
 * activity with request code 100, whose result starts a second LoginTask with request_oauth_token.
 * Every login result passes through LoginResultListener, which rechecks the token, may fetch
 * attendee sessions and redraws the LinkedIn views; disconnecting goes through a confirm dialog
 * and a log_out task.
 */
package com.dalnetix.events.android.fragment;

import com.squareup.picasso.Picasso;
import android.app.Activity;
import android.content.Context;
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
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.dialog.ConfirmDialogFragment;
import com.dalnetix.events.android.dialog.ConfirmDialogListener;
import com.dalnetix.events.android.model.ForumSingleton;
import com.dalnetix.events.android.model.entities.Attendee;
import com.dalnetix.events.android.model.entities.Forum;
import com.dalnetix.events.android.model.entities.LinkedInProfile;
import com.dalnetix.events.android.model.entities.Session;
import com.dalnetix.events.android.tasks.AttendeeSessionsTask;
import com.dalnetix.events.android.tasks.LoginAction;
import com.dalnetix.events.android.tasks.LoginCallback;
import com.dalnetix.events.android.tasks.LoginTask;
import com.dalnetix.events.android.tasks.SessionsCallback;
import com.dalnetix.events.android.util.AnalyticsTracker;
import com.dalnetix.events.android.util.CircleTransform;
import com.dalnetix.events.android.util.DateTimeUtils;
import com.dalnetix.events.android.util.ForumImageTransform;
import com.dalnetix.events.android.util.LinkedInManager;
import com.dalnetix.events.android.util.UrlUtils;

import java.util.ArrayList;

public class MyProfileFragment extends BaseFragment implements View.OnClickListener, SessionsCallback {
    
    private static final String TAG = MyProfileFragment.class.getSimpleName();
    
    /**
     * The host activity, set in onAttach and cleared in onDestroy; any callback that runs after
     * onDestroy finds it null.
     */
    ProfileFragmentListener listener;
    
    private ImageView forumImage;
    
    private TextView forumNameView;
    
    private TextView forumPlaceView;
    
    private TextView forumDateView;
    
    private Button forumButton;
    
    private ImageView linkedInImage;
    
    private TextView nameView;
    
    private TextView companyView;
    
    /**
     * Read from the arguments in onAttach; Bundle.getInt gives 0 if the argument is missing.
     */
    private int forumUid;
    
    /**
     * Used for the LinkedIn profile lookup and the password check; the forum card is read
     * separately from the database.
     */
    private Forum forum;
    
    private Button linkedInButton;
    
    private Context context;
    
    /**
     * Mirrors whether the stored token is valid; set in onCreateView, refreshed by
     * LoginResultListener, and decides whether the LinkedIn button logs in or out.
     */
    boolean loggedIn;
    
    /**
     * Shared by every LoginTask this fragment starts, so all login actions end in the same result
     * handler.
     */
    LoginCallback oauthListener = new LoginResultListener(this);
    
    private ConfirmDialogListener logoutListener = new LogoutConfirmListener(this);
    
    // Lets the login callback class refresh the private LinkedIn views
    static void displayLinkedIn(MyProfileFragment fragment, boolean loggedIn) {
        fragment.displayLinkedIn(loggedIn);
    }
    
    /**
     * Passes the forum uid through the arguments bundle under "forum-uid", which readArguments
     * reads back in onAttach.
     */
    public static MyProfileFragment newInstance(int forumUid) {
        MyProfileFragment fragment = new MyProfileFragment();
        Bundle args = new Bundle();
        args.putInt("forum-uid", forumUid);
        fragment.setArguments(args);
        return fragment;
    }
    
    public MyProfileFragment() {
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Application context kept for the preference, database and image calls made after attach.
        context = activity.getApplicationContext();
        // Arguments are read here so forum is set before onCreateView and onActivityCreated use
        // it.
        readArguments(getArguments());
        // Throws ClassCastException if the activity does not implement ProfileFragmentListener.
        listener = (ProfileFragmentListener) activity;
        AnalyticsTracker.getInstance(activity.getApplicationContext())
                .tagMyProfil();
    }
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters on the layout's root element are not
        // applied.
        View fragmentView = inflater.inflate(R.layout.myprofil, null);
        
        linkedInImage = (ImageView) fragmentView.findViewById(R.id.myprofil_ImageView_linkedin);
        
        nameView = (TextView) fragmentView
                .findViewById(R.id.myprofil_TextView_profil_username);
        
        companyView = (TextView) fragmentView
                .findViewById(R.id.myprofil_TextView_profil_poste_company);
        
        linkedInButton = (Button) fragmentView.findViewById(R.id.myprofil_Button_linkedin);
        linkedInButton.setOnClickListener(this);
        
        forumImage = (ImageView) fragmentView.findViewById(R.id.myprofil_ImageView_forum);
        
        forumNameView = (TextView) fragmentView.findViewById(R.id.myprofil_TextView_forum_name);
        
        forumPlaceView = (TextView) fragmentView.findViewById(R.id.myprofil_TextView_forum_place);
        
        forumDateView = (TextView) fragmentView.findViewById(R.id.myprofil_TextView_forum_date);
        
        forumButton = (Button) fragmentView.findViewById(R.id.myprofil_Button_forum);
        forumButton.setOnClickListener(this);
        
        // The initial button mode comes from whether the stored token is still valid.
        loggedIn = LinkedInManager.getInstance().isTokenValid(getActivity());
        displayLinkedIn(loggedIn);
        displayForum(forumUid);
        return fragmentView;
    }
    
    private void readArguments(Bundle args) {
        forumUid = args.getInt("forum-uid");
        forum = ForumSingleton.getInstance(getActivity(), forumUid);
    }
    
    /**
     * Builds the profile text from the stored profile for this forum: position and company joined
     * by a newline, or the headline when both are empty. For position "Engineer" and an empty
     * company the text is just "Engineer". Whether a stored profile exists picks the logged-in
     * layout or the connect prompt.
     */
    private void displayLinkedIn(boolean loggedIn) {
        
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "displayLinkedIn");
        }
        
        LinkedInProfile profile = com.dalnetix.events.android.util.LinkedInManager.getConnectedUserProfile(context, forum);
        if (profile != null) {
            linkedInButton.setText(R.string.logout);
            nameView.setText(LinkedInManager.getFullName(profile));
            StringBuilder company = new StringBuilder();
            if (!TextUtils.isEmpty(profile.getPosition())) {
                company.append(profile.getPosition());
                // The newline is added only when a company follows, so a lone position has no
                // trailing line break.
                if (!TextUtils.isEmpty(profile.getCompany())) {
                    company.append("\n");
                }
            }
            if (!TextUtils.isEmpty(profile.getCompany())) {
                company.append(profile.getCompany());
            }
            if (company.length() == 0) {
                if (! TextUtils.isEmpty(profile.getHeadline())) {
                    company.append(profile.getHeadline());
                }
            }
            companyView.setText(company.toString());
            // Without a portrait URL the image's visibility is left as it was.
            if (!TextUtils.isEmpty(profile.getPortraitURL())) {
                linkedInImage.setVisibility(View.VISIBLE);
                
                // Picasso loads the portrait asynchronously and crops it to a circle before
                // setting it.
                Picasso.with(context).load(profile.getPortraitURL())
                .transform(new CircleTransform()).into(linkedInImage);
            }
        } else {
            displayLoginPrompt();
        }
    }
    
    /**
     * Resets all four LinkedIn views to the connect prompt and hides the portrait.
     */
    private void displayLoginPrompt() {
        nameView.setText(R.string.linkedin_get_started);
        companyView.setText(R.string.login_with_linkedin_for_a_better_experience);
        linkedInButton.setText(R.string.linkedin_connect);
        linkedInImage.setVisibility(View.GONE);
    }
    
    /**
     * Reads the forum again from the database by uid rather than using the forum field, then fills
     * the card, building the image URL from the stored image value. A missing row or any exception
     * is only logged and leaves the card views as inflated.
     */
    private void displayForum(int forumUid) {
        
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "displayForum");
        }
        
        try {
            EventDataManager manager = EventDataManager.getInstance(context);
            Forum lForum = manager.getDbHelper().getForumDao().queryForId(forumUid);
            if (lForum != null) {
                Picasso.with(context).load(
                                                                                UrlUtils.getImageUrl(lForum.getImage()))
                                                                        .transform(new ForumImageTransform())
                                                                        .into(
                                                                              forumImage);
                forumNameView.setText(lForum.getTitle());
                forumPlaceView.setText(lForum.getCity());
                forumDateView.setText(DateTimeUtils.formatDay(lForum
                        .getStartTimeUtc()));
            } else {
                if (EnvironmentConfig.errorLogging) {
                    Log.e(TAG, "displayForum forum invalid");
                }
            }
            
        } catch (Exception e) {
            if (EnvironmentConfig.errorLogging) {
                Log.e(TAG, "displayForum exception=" + e.getMessage());
                e.printStackTrace();
            }
            
        }
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Password-protected forums hide the LinkedIn button; this needs readArguments to have
        // found a forum.
        if (forum.isPasswordProtected()) {
            linkedInButton.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onDestroy() {
        // Dropped so the fragment no longer refers to the destroyed activity.
        listener = null;
        super.onDestroy();
    }
    
    /**
     * Has no work in this fragment.
     */
    @Override
    public void reload() {
    }
    
    @Override
    public void onClick(View v) {
        if (v == linkedInButton) {
            // A logged-in user must confirm before the log_out task runs; otherwise the
            // request_token login starts at once.
            if (loggedIn) {
                ConfirmDialogFragment dlg = new ConfirmDialogFragment(
                                                                      logoutListener);
                dlg.setTitle(getApp().getString(R.string.would_you_like_to_logout));
                dlg.show(getFragmentManager(), getTag());
            } else {
                AnalyticsTracker.getInstance(context.getApplicationContext()).tagLinkedinPopup();
                new LoginTask(getActivity(), getDataManager(),
                                              getFragmentManager(), LoginAction.request_token, oauthListener)
                                      .execute(new String[0]);
            }
        } else if (v == forumButton) {
            clearForumSelection();
        }
        
    }
    
    /**
     * Leaves the forum: resets the stored current forum id to -1 and hands the rest to the host
     * through requestLogout.
     */
    private void clearForumSelection() {
        AppPreferences.getInstance(getActivity()).setCurrentForumId(-1);
        listener.requestLogout();
    }
    
    @Override
    public void onSessionsLoaded(boolean success, ArrayList<Session> sessions) {
        if (success) {
            displayLinkedIn(loggedIn);
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "onActivityResult requestCode=" + requestCode + " resultCode="
                    + resultCode);
        }
        
        // 100 is the request code used by LoginResultListener.handleIntent, so only that login
        // activity's result is handled here.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // The stored LinkedIn profile data is passed as the token to the second login
                // step; null skips that step.
                String oauthToken = AppPreferences.getInstance(getActivity())
                        .getLinkedInProfileData();
                if (oauthToken != null) {
                    new LoginTask(
                                  getActivity(), getDataManager(),
                                  getFragmentManager(), LoginAction.request_oauth_token,
                                  oauthListener).execute(new String[] { oauthToken });
                }
                // The data refresh runs right after the token step is started and does not wait
                // for its result.
                if (isDataStale()) {
                    reload();
                } else {
                    AttendeeSessionsTask task = new AttendeeSessionsTask(getActivity(), this);
                    task.setEnabled(false);
                    task.execute(new Attendee[0]);
                }
            }
        } else {
            // Other request codes go to the default handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Handles every LoginTask result. Login state is recomputed from the stored token rather than
     * taken from the result flag; a successful oauth step or a completed logout also fetches
     * attendee sessions, whose callback redraws the profile again. The host is then notified
     * through onProfileUpdated.
     */
    private static class LoginResultListener implements LoginCallback {
        final MyProfileFragment fragment;
        LoginResultListener(MyProfileFragment fragment) {
            this.fragment = fragment;
        }

        public void onLoginResult(LoginAction action, boolean result) {
            fragment.loggedIn = LinkedInManager.getInstance().isTokenValid(fragment.getActivity());
            if ((fragment.loggedIn) && (action == LoginAction.request_oauth_token)) {
                (new AttendeeSessionsTask(fragment.getActivity(), fragment)).execute(new Attendee[0]);
            } else if ((!fragment.loggedIn) && (action == LoginAction.log_out)) {
                (new AttendeeSessionsTask(fragment.getActivity(), fragment)).execute(new Attendee[0]);
            }
            MyProfileFragment.displayLinkedIn(fragment, fragment.loggedIn);
            if (fragment.loggedIn) {
                fragment.listener.onProfileUpdated();
            } else {
                fragment.listener.onProfileUpdated();
            }
        }

        /**
         * Starts the intent the login task supplies, with the request code 100 that
         * onActivityResult expects.
         */
        public void handleIntent(Intent intent)
        {
            fragment.startActivityForResult(intent, 100);
        }
    }

    /**
     * Confirm-dialog callbacks for logging out: onConfirmWithText runs the log_out task with the
     * shared login listener, and onConfirm changes nothing.
     */
    private static class LogoutConfirmListener implements ConfirmDialogListener {
        final MyProfileFragment fragment;

        LogoutConfirmListener(MyProfileFragment profileFragment) {
            fragment = profileFragment;
        }

        public void onConfirmWithText(String str)
        {
            (new LoginTask(fragment.getActivity(), fragment.getDataManager(), fragment
                                     .getFragmentManager(), LoginAction.log_out, fragment.oauthListener))
                    .execute(new String[0]);
        }

        public void onConfirm()
        {
        }
    }
}
