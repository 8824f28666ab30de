/*
 * Keeps one LinkedIn OAuth session for the app as a lazily created singleton. startOAuthLogin
 * fetches a request token and hands a browser intent to the caller, then handleOAuthCallback
 * trades the returned verifier for an access token, builds the API client and stores token, secret
 * and expiry in AppPreferences. initApiClient rebuilds the client from those preferences while
 * isTokenValid says the expiry has not passed, and logout clears them. Profile, connection and
 * invite calls go through the shared apiClient and return null, an empty list or false when it is
 * absent or the call fails.
 */
package com.dalnetix.events.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.android.activity.BrowserActivity;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.model.entities.Forum;
import com.dalnetix.events.android.model.entities.LinkedInProfile;
import com.dalnetix.events.android.tasks.LoginCallback;
import com.google.code.linkedinapi.client.LinkedInApiClient;
import com.google.code.linkedinapi.client.LinkedInApiClientException;
import com.google.code.linkedinapi.client.LinkedInApiClientFactory;
import com.google.code.linkedinapi.client.constant.LinkedInApiUrls;
import com.google.code.linkedinapi.client.enumeration.ProfileField;
import com.google.code.linkedinapi.client.oauth.LinkedInAccessToken;
import com.google.code.linkedinapi.client.oauth.LinkedInOAuthService;
import com.google.code.linkedinapi.client.oauth.LinkedInOAuthServiceException;
import com.google.code.linkedinapi.client.oauth.LinkedInOAuthServiceFactory;
import com.google.code.linkedinapi.client.oauth.LinkedInRequestToken;
import com.google.code.linkedinapi.schema.Connections;
import com.google.code.linkedinapi.schema.Person;
import com.j256.ormlite.dao.Dao;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Manage linkedin connection and disconnection.
 *
 */
public class LinkedInManager {

    private static final String tag = LinkedInManager.class.getSimpleName();

    /**
     * Makes API clients that pair these app credentials with a user's access token.
     */
    private final LinkedInApiClientFactory apiClientFactory = LinkedInApiClientFactory.newInstance("YOUR_LINKEDIN_API_KEY", "YOUR_LINKEDIN_SECRET_KEY");

    /**
     * Null until initApiClient finds a valid stored token or a callback succeeds; logout resets
     * it, and each API method checks it before calling.
     */
    private LinkedInApiClient apiClient;

    /**
     * Set by startOAuthLogin and read by handleOAuthCallback; it lives only in memory, so a
     * callback after the process restarts finds it null.
     */
    private LinkedInRequestToken requestToken;

    /**
     * Static but assigned in the constructor, so it is set each time an instance is created, which
     * the singleton limits to once.
     */
    private static LinkedInOAuthService oAuthService = null;

    private static LinkedInManager instance;

    /**
     * Initialize oauth service to request scope.
     */
    private LinkedInManager() {
        try {
            // The library's request-token URL constant is rewritten through reflection so the
            // OAuth request asks for basic profile and email scopes; on failure the stack trace is
            // printed and the library's own URL stays.
            Field field = LinkedInApiUrls.class.getField("LINKED_IN_OAUTH_REQUEST_TOKEN_URL");
            field.setAccessible(true);
            field.set(null, "https://api.linkedin.com/uas/oauth/requestToken?scope=r_basicprofile+r_emailaddress");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        oAuthService = LinkedInOAuthServiceFactory.getInstance().createLinkedInOAuthService("YOUR_LINKEDIN_API_KEY", "YOUR_LINKEDIN_SECRET_KEY");
    }

    /** Singleton. */
    public static LinkedInManager getInstance() {
        // Created on the first call and reused after, so the URL rewrite in the constructor runs
        // once.
        if (instance == null) {
            instance = new LinkedInManager();
        }
        return instance;
    }

    /**
     * Initialize linkedin api using an existing (not expired) token.
     */
    public void initApiClient(Context context) {
        // With no valid stored session the existing apiClient, null or not, is left as it is.
        if (isTokenValid(context)) {
            AppPreferences preferences = AppPreferences.getInstance(context.getApplicationContext());
            LinkedInAccessToken accessToken = new LinkedInAccessToken(preferences.getLinkedInToken(), preferences.getLinkedInSecretToken());
            apiClient = apiClientFactory.createLinkedInApiClient(accessToken);
        }
    }

    /**
     * Checks if linkedin session is still valid.
     */
    public boolean isTokenValid(Context context) {
        AppPreferences preferences = AppPreferences.getInstance(context.getApplicationContext());
        long datetime = preferences.getLinkedInExpireTime();
        // -1 is the "no session" value that logout writes. The expiry instant itself still counts
        // as valid, since only a current time after it fails.
        if (datetime != -1) {
            Date expireDate = new Date(datetime);
            Date currentDate = Calendar.getInstance().getTime();
            return !currentDate.after(expireDate);
        }
        return false;
    }

    /**
     * Handles oauth link after linkedin authentication.
     */
    public void handleOAuthCallback(Context context, Uri uri) {
        AppPreferences preferences = AppPreferences.getInstance(context.getApplicationContext());
        String oauthVerifier = uri.getQueryParameter("oauth_verifier");
        // A callback URI without a verifier does nothing, not even the profile reset below.
        if (oauthVerifier != null) {
            try {
                // With no request token in memory the exchange cannot happen; the context is cast
                // to Activity and finished, so a non-Activity context throws here.
                if(requestToken == null) {
                    System.out.println("null");

                    ((Activity)context).finish();
                } else {
                    final LinkedInAccessToken accessToken = oAuthService.getOAuthAccessToken(requestToken, oauthVerifier);

                    apiClient = apiClientFactory.createLinkedInApiClient(accessToken);

                    // The expiry is stored as epoch milliseconds, the form isTokenValid reads
                    // back.
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(accessToken.getExpirationTime());
                    preferences.setLinkedInExpireTime(cal.getTimeInMillis());
                    preferences.setLinkedInToken(accessToken.getToken());
                    preferences.setLinkedInSecretToken(accessToken.getTokenSecret());
                }
            } catch (LinkedInOAuthServiceException ex) {
                ex.printStackTrace();
            }
            // Cached profile data is cleared whether or not the exchange succeeded.
            AppPreferences.getInstance(context).setLinkedInProfileData(null);
        }
    }

    /**
     * Start linkedin authentication.
     */
    public void startOAuthLogin(Context context, LoginCallback loginCallback) {
        try {
            // LinkedIn redirects to this callback URI with the oauth_verifier that
            // handleOAuthCallback reads; the token is kept for that step.
            requestToken = oAuthService.getOAuthRequestToken("x-oauthflow-linkedin://callback");

            Intent intent = new Intent(context, BrowserActivity.class);
            // The caller decides how to launch the browser screen through loginCallback; a failed
            // token request only prints the trace and sends no intent.
            intent.putExtra("url", requestToken.getAuthorizationUrl());
            loginCallback.handleIntent(intent);
        } catch (LinkedInOAuthServiceException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Disconnect from linkedin.
     */
    public void logout(Context context) {
        // Clears the stored session and the API client. The -1 expiry makes isTokenValid return
        // false from now on.
        AppPreferences preferences = AppPreferences.getInstance(context.getApplicationContext());
        String accessToken = preferences.getLinkedInToken();
        String secretToken = preferences.getLinkedInSecretToken();

        final LinkedInAccessToken token = new LinkedInAccessToken(accessToken, secretToken);
        final long datetime = preferences.getLinkedInExpireTime();
        token.setExpirationTime( new Date(datetime) );
        preferences.setLinkedInExpireTime(-1);
        preferences.setLinkedInSecretToken("");
        preferences.setLinkedInToken("");
        // Email show time and stored contacts are reset along with the session.
        preferences.setEmailShowTime(-1);
        preferences.setLinkedInContacts(context, null);
        apiClient = null;
    }

    /**
     * Provides fields we are interested in linkedin data.
     */
    private Set<ProfileField> getProfileFields() {
        //set the profile fields we want
        Set<ProfileField> fields = new HashSet<>();
        // Only these fields are requested by getCurrentProfile; EMAIL_ADDRESS matches the
        // r_emailaddress scope set in the constructor.
        fields.add(ProfileField.FIRST_NAME);
        fields.add(ProfileField.LAST_NAME);
        fields.add(ProfileField.HEADLINE);
        fields.add(ProfileField.PICTURE_URL);
        fields.add(ProfileField.EMAIL_ADDRESS);
        fields.add(ProfileField.ID);
        fields.add(ProfileField.POSITIONS_TITLE);
        fields.add(ProfileField.POSITIONS_COMPANY_NAME);
        return fields;
    }

    /** Retrieved current user profile. */
    public Person getCurrentProfile() {
        // Stays null when there is no client or either exception is thrown; both are only printed.
        Person currentUser = null;
        try {
            if (apiClient != null) {
                try {
                    currentUser = apiClient.getProfileForCurrentUser(getProfileFields());
                } catch (LinkedInOAuthServiceException e) {
                    e.printStackTrace();
                }
            }
        } catch (LinkedInApiClientException linkedInApiClientException) {
            linkedInApiClientException.printStackTrace();
        }
        return currentUser;
    }

    /** Retrieve current contacts profiles. */
    public List<Person> getConnections() {
        // Starts as an empty list, which is returned when there is no client or the call throws.
        List<Person> personList = new ArrayList<>();
        try {
            if (apiClient != null) {
                try {
                    Connections connections = apiClient.getConnectionsForCurrentUser();
                    personList = connections.getPersonList();
                } catch (LinkedInOAuthServiceException e) {
                    e.printStackTrace();
                }
            }
        } catch (LinkedInApiClientException linkedInApiClientException) {
            linkedInApiClientException.printStackTrace();
        }
        return personList;
    }

    /** Send an invite to a recipient. */
    public boolean sendInvite(String recipient, String subject, String body, String firstName, String lastName) {
        // True only when the send call returns without an exception; no client or a failure gives
        // false.
        try {
            if (apiClient != null) {
                try {
                    apiClient.sendInviteByEmail(recipient, subject, body, firstName, lastName);
                    return true;
                } catch (LinkedInApiClientException linkedinApiException) {
                    linkedinApiException.printStackTrace();
                }
            }
        } catch (LinkedInApiClientException linkedInApiClientException) {
            linkedInApiClientException.printStackTrace();
        }
        return false;
    }

    /**
     * Linkedin user is either the one in preference if forum is not password protected
     * or the one associated with the forum.
     */
    public static LinkedInProfile getConnectedUserProfile(Context context, Forum forum) {
        // A password-protected forum uses the profile id stored for that forum, whatever the token
        // state; an open forum with no valid token keeps id 0, and 0 is what gets looked up.
        int profileId = 0;

        if (forum.isPasswordProtected()) {
            profileId = AppPreferences.getInstance(context).getForumPpId(forum.getId());
        } else if (LinkedInManager.getInstance().isTokenValid(context)) {
            profileId = AppPreferences.getInstance(context).getCurrentLinkedInProfileId();
        }

        LinkedInProfile attendingLinkedInProfile = null;
        try {
            Dao<LinkedInProfile,Integer> lkProfileDao = EventDataManager.getInstance(context).getDbHelper().getLinkedInProfileDao();
            attendingLinkedInProfile = lkProfileDao.queryForId(profileId);
        } catch (Exception e) {
            // Any lookup exception yields null, logged only when error logging is on.
            if (EnvironmentConfig.errorLogging) {
                Log.e(tag, "getConnectedUserProfile exception=" + e.getMessage());
                e.printStackTrace();
            }
        }
        return attendingLinkedInProfile;
    }

    /** Linkedin format string. */
    public static String getFullName(LinkedInProfile linkedInProfile) {
        // "Ada" and "Lovelace" give "Ada Lovelace"; a null name part appears as the text "null".
        return linkedInProfile.getFirstName() + " " + linkedInProfile.getLastName();
    }

}
