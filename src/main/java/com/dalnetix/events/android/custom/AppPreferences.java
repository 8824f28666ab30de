/*
 * Stores app settings and session values in one private SharedPreferences file, reached through a
 * singleton created on first use. Each setter writes one key, or several keys together, with
 * apply, so reads through the same instance see the new value at once while the disk write
 * finishes in the background. Each getter supplies its own default when its key is absent.
 * Per-forum values build their key by appending the forum id to a fixed prefix, and
 * getForumIdsWithPush walks all keys to recover those ids, pruning per-forum update-time keys as
 * it goes.
 */
package com.dalnetix.events.android.custom;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import fr.velnerel.androkit.prefs.PrefsUtils;

public class AppPreferences {

    private final static String KEY_LANGUAGE_USED = "language_used";

    private final static String KEY_REGISTERED_FOR_NOTIFICATIONS = "is_registered_push";

    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * Format pattern whose %s receives the forum id, so forum 12 uses key
     * is_registered_push_forum_12; getForumIdsWithPush relies on the id being the text after the
     * last underscore.
     */
    private final static String KEY_REGISTERED_FOR_FORUM_NOTIFICATIONS = "is_registered_push_forum_%s";
    private static final String KEY_FAKE_LINKED_PROFILE_ID = "fake_profile_id";

    /**
     * Name of the preferences file that backs every key in this class except the LinkedIn contacts
     * set.
     */
    private static final String LINKED_IN_SHARED_PREFERENCES = "DS3SharedPreferences";
    private static final String CURRENT_USER_LINKED_IN_PROFILE = "current_linkedin_profile_id";
    private static final String LINKED_IN_PROFILE_DATA = "linked_in_profile_data";
    private static final String HAS_FAKE_LINKED_IN_PROFILE = "has_fake_linkedin_profile";
    private final static String KEY_LINKED_IN_USER_CONTACTS = "KEY_LINKED_IN_USER_CONTACTS";
    private final static String KEY_FORUM_PP_LOGIN = "KEY_FORUM_PP_LOGIN";
    private final static String KEY_FORUM_PP_PASSWORD = "KEY_FORUM_PP_PASSWORD";
    private final static String KEY_FORUM_PP_ID = "KEY_FORUM_PP_ID";
    private final static String KEY_FIRST_TIME = "KEY_FIRST_TIME";

    private final static String LINKED_IN_TOKEN = "linkedin_token";
    private final static String LINKED_IN_SECRET_TOKEN = "linkedin_secret_token";
    private final static String LINKED_IN_EXPIRE_TIME = "linkedin_expire_time";

    private final static String EMAIL_SHOWING_TIME = "email_show_time";

    private final static String LAST_UPDATE_LIST_OF_FORUM = "last_update_list_of_forums";
    /**
     * Prefix to which setForumUpdateTime appends the forum id, e.g. last_update_forum_7;
     * getForumIdsWithPush removes any key containing it.
     */
    private final static String LAST_UPDATE_FORUM_ = "last_update_forum_";

    private final static String CURRENT_FORUM_ID = "current_forum_id";

    private final static String INTERNET_CONNECTION_STATUS = "internet_connection_status";

    private SharedPreferences prefs;
    private static AppPreferences instance;

    private AppPreferences(Context context) {
        prefs = context.getSharedPreferences(LINKED_IN_SHARED_PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The first call creates the instance from the given context and later calls return that same
     * instance, ignoring the context they pass.
     */
    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }

        return instance;
    }

    public void setInternetConnected(boolean status) {
        prefs.edit().putBoolean(INTERNET_CONNECTION_STATUS, status).apply();
    }

    public boolean isInternetConnected() {
        // Defaults to true, so until a status is saved the connection is treated as available.
        return prefs.getBoolean(INTERNET_CONNECTION_STATUS, true);
    }

    public void setLinkedInToken(String token) {
        prefs.edit().putString(LINKED_IN_TOKEN, token).apply();
    }

    public String getLinkedInToken() {
        return prefs.getString(LINKED_IN_TOKEN, "");
    }

    public void setLinkedInSecretToken(final String token) {
        prefs.edit().putString(LINKED_IN_SECRET_TOKEN, token).apply();
    }

    public String getLinkedInSecretToken() {
        return prefs.getString(LINKED_IN_SECRET_TOKEN, "");
    }

    public void setLinkedInExpireTime(final long expireTime) {
        prefs.edit().putLong(LINKED_IN_EXPIRE_TIME, expireTime).apply();
    }

    public boolean isFirstTime() {
        // True until setFirstTime(false) has been saved.
        return prefs.getBoolean(KEY_FIRST_TIME, true);
    }

    public void setFirstTime(final boolean isFirstTime) {
        prefs.edit().putBoolean(KEY_FIRST_TIME, isFirstTime).apply();
    }

    public long getLinkedInExpireTime() {
        // -1 signals that no expiry time has been stored.
        return prefs.getLong(LINKED_IN_EXPIRE_TIME, -1);
    }

    public void setEmailShowTime(final long time) {
        prefs.edit().putLong(EMAIL_SHOWING_TIME, time).apply();
    }

    public void setForumsUpdateTime(final long time) {
        prefs.edit().putLong(LAST_UPDATE_LIST_OF_FORUM, time).apply();
    }

    public long getForumsUpdateTime() {
        // 0 means no forum list update time has been recorded.
        return prefs.getLong(LAST_UPDATE_LIST_OF_FORUM, 0L);
    }

    public void setForumUpdateTime(final long time, final int forumId) {
        // Appends the id to the prefix, so forum 7 gives the key last_update_forum_7.
        String fullKey = String.format(LAST_UPDATE_FORUM_ + "%s", String.valueOf(forumId));
        prefs.edit().putLong(fullKey, time).apply();
    }

    public void setCurrentForumId(final int forumId) {
        prefs.edit().putInt(CURRENT_FORUM_ID, forumId).apply();
    }

    public int getCurrentForumId() {
        // -1 means no forum has been selected.
        return prefs.getInt(CURRENT_FORUM_ID, -1);
    }


    public void setCurrentLinkedInProfileId(int profileId) {
        prefs.edit().putInt(CURRENT_USER_LINKED_IN_PROFILE, profileId).apply();
    }

    public int getCurrentLinkedInProfileId() {
        return prefs.getInt(CURRENT_USER_LINKED_IN_PROFILE, 0);
    }

    public int getFakeProfileId() {
        return prefs.getInt(KEY_FAKE_LINKED_PROFILE_ID, 0);
    }

    public boolean hasFakeLinkedInProfile() {
        return prefs.getBoolean(HAS_FAKE_LINKED_IN_PROFILE, false);
    }

    public void setLinkedInProfileData(String json) {
        prefs.edit().putString(LINKED_IN_PROFILE_DATA, json).apply();
    }

    public String getLinkedInProfileData() {
        // Returns null, not an empty string, when no profile JSON has been saved.
        return prefs.getString(LINKED_IN_PROFILE_DATA, null);
    }

    /**
     * Save the set of the user's contacts from LinkedIn
     */
    public void setLinkedInContacts(Context context, Set<String> contacts)
    {
        // Goes through PrefsUtils with the caller's context instead of the prefs field, so where
        // this set is stored is decided by that helper, not by the file opened in the constructor.
        PrefsUtils.putStringSet(context,KEY_LINKED_IN_USER_CONTACTS, contacts);
    }

    public Set<String> getLinkedInContacts(Context context)
    {
        return PrefsUtils.getStringSet(context,KEY_LINKED_IN_USER_CONTACTS);
    }

    public String getDeviceId() {
        return prefs.getString(KEY_DEVICE_ID, "");
    }

    public void setDeviceId(final String deviceId) {
        prefs.edit().putString(KEY_DEVICE_ID, deviceId).apply();
    }

    public void setPushRegistered(final boolean registered) {
        prefs.edit().putBoolean(KEY_REGISTERED_FOR_NOTIFICATIONS, registered).apply();
    }

    public boolean isPushRegistered() {
        return prefs.getBoolean(KEY_REGISTERED_FOR_NOTIFICATIONS, false);
    }

    public void setPushRegisteredForForum(final boolean registered, final int forumId) {
        // For forum 12 the key becomes is_registered_push_forum_12; the getter below builds the
        // same key.
        String fullKey = String.format(KEY_REGISTERED_FOR_FORUM_NOTIFICATIONS, String.valueOf(forumId));
        prefs.edit().putBoolean(fullKey, registered).apply();
    }

    public boolean isPushRegisteredForForum(final int forumId) {
        String fullKey = String.format(KEY_REGISTERED_FOR_FORUM_NOTIFICATIONS, String.valueOf(forumId));
        return prefs.getBoolean(fullKey, false);
    }

    public String getLanguage() {
        // Null means no language has been chosen yet.
        return prefs.getString(KEY_LANGUAGE_USED, null);
    }

    public void setLanguage(final String name) {
        prefs.edit().putString(KEY_LANGUAGE_USED, name).apply();
    }

    public Pair<String, String> getForumCredentials(final int forumId) {
        // Keys are the constant's name with the forum id appended directly, e.g.
        // KEY_FORUM_PP_LOGIN5 for forum 5.
        final String login = prefs.getString(KEY_FORUM_PP_LOGIN + forumId, null);
        final String password = prefs.getString(KEY_FORUM_PP_PASSWORD + forumId, null);

        // Credentials count only as a pair: a missing or empty login or password yields null
        // rather than a partial Pair.
        if (TextUtils.isEmpty(login) || TextUtils.isEmpty(password)) {
            return null;
        }
        return Pair.create(login, password);
    }

    public int getForumPpId(final int forumId) {
        // -1 when no id has been saved for this forum.
        return prefs.getInt(KEY_FORUM_PP_ID + forumId, -1);
    }

    public void setForumCredentials(final int forumId, final String login, final String password, final int ppId) {
        // All three values go through one editor, so they are applied together.
        prefs.edit().putString(KEY_FORUM_PP_LOGIN + forumId, login).putString(KEY_FORUM_PP_PASSWORD + forumId, password).putInt(KEY_FORUM_PP_ID + forumId, ppId).apply();
    }

    /**
     * Scans every stored key. An id is collected when its per-forum push key holds true.
     */
    public ArrayList<Integer> getForumIdsWithPush() {
        final Map<String, ?> all = prefs.getAll();
        final ArrayList<Integer> ids = new ArrayList<>();
        for (Map.Entry<String, ?> stringEntry : all.entrySet()) {
            // Cuts the trailing _%s from the pattern, leaving is_registered_push_forum, which
            // every per-forum push key contains; the plain is_registered_push key is shorter and
            // so never matches.
            final String KEY = KEY_REGISTERED_FOR_FORUM_NOTIFICATIONS.substring(0, KEY_REGISTERED_FOR_FORUM_NOTIFICATIONS.lastIndexOf("_"));
            final String key = stringEntry.getKey();
            // Only entries whose value is Boolean true count, so forums saved as false are
            // skipped. For key is_registered_push_forum_12 the text after the last underscore, 12,
            // is parsed and added.
            if (key.contains(KEY) && Boolean.TRUE.equals(stringEntry.getValue())) {
                ids.add(Integer.parseInt(key.substring(key.lastIndexOf("_") + 1)));
            } else if (key.contains(LAST_UPDATE_FORUM_)) {
                // Side effect: any non-matching key containing last_update_forum_ is deleted, so
                // each call clears all saved per-forum update times.
                prefs.edit().remove(key).apply();
            }
        }

        return ids;
    }
}
