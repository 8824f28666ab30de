// Stand-in for the LinkedIn sign-in API (com.google.code.linkedinapi, linkedin-j): LinkedInApiUrls.
// The stand-in calls no server; the field is kept because the app rewrites it by reflection.
package com.google.code.linkedinapi.client.constant;

/**
 * Addresses of the API.
 */
public final class LinkedInApiUrls {

    /** Not final: callers may change it. */
    public static String LINKED_IN_OAUTH_REQUEST_TOKEN_URL = "https://api.linkedin.com/uas/oauth/requestToken";

    private LinkedInApiUrls() {
    }
}
