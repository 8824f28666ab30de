// Stand-in for the LinkedIn sign-in API (com.google.code.linkedinapi, linkedin-j): LinkedInApiClientFactory.
package com.google.code.linkedinapi.client;

import com.google.code.linkedinapi.client.oauth.LinkedInAccessToken;

/**
 * Makes API clients for an application key.
 */
public class LinkedInApiClientFactory {

    private LinkedInApiClientFactory() {
    }

    /** The stand-in accepts any application key and secret. */
    public static LinkedInApiClientFactory newInstance(String consumerKey, String consumerSecret) {
        return new LinkedInApiClientFactory();
    }

    public LinkedInApiClient createLinkedInApiClient(LinkedInAccessToken accessToken) {
        return new LinkedInApiClient(accessToken);
    }
}
