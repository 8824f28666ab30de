/*
 * Appends user details as query parameters to a web URL: the device serial for registered users,
 * plus URL-encoded first and last names from the stored LinkedIn profile unless it is marked fake.
 */
package com.dalnetix.events.android.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.model.entities.LinkedInProfile;

import java.sql.SQLException;

/**
 * Util to build web url appending params with user info.
 */
public class UrlParamsBuilder {

    public static String buildUrlWithUser(Context context, String iniUrl, boolean isRegistered) {
        // Each parameter is added with a leading "&" and never a "?", so an iniUrl ending "?a=1"
        // becomes "?a=1&deviceId=…".
        StringBuilder url = new StringBuilder(iniUrl);
        if (isRegistered) {
            url.append("&deviceId=")
                    .append(android.os.Build.SERIAL);
            // With a fake profile only deviceId is added.
            if (!AppPreferences.getInstance(context).hasFakeLinkedInProfile()) {
                int linkedInProfileId = AppPreferences.getInstance(context).getCurrentLinkedInProfileId();
                try {
                    LinkedInProfile linkedInProfile = EventDataManager.getInstance(context).getDbHelper().getLinkedInProfileDao().queryForId(linkedInProfileId);
                    // Empty or missing names are left out, and Uri.encode escapes spaces and
                    // reserved characters.
                    if (linkedInProfile != null && !TextUtils.isEmpty(linkedInProfile.getFirstName())) {
                        url.append("&firstName=").append(Uri.encode(linkedInProfile.getFirstName()));
                    }
                    if (linkedInProfile != null && !TextUtils.isEmpty(linkedInProfile.getLastName())) {
                        url.append("&lastName=").append(Uri.encode(linkedInProfile.getLastName()));
                    }
                } catch (SQLException e) {
                    // A database failure leaves the URL with deviceId but no names.
                    e.printStackTrace();
                }
            }
        }
        return url.toString();
    }

}
