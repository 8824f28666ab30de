// Stand-in for the LinkedIn sign-in API (com.google.code.linkedinapi, linkedin-j): LinkedInRequestToken.
package com.google.code.linkedinapi.client.oauth;

/**
 * Request token of a sign-in and the address where the user approves it.
 */
public class LinkedInRequestToken {

    private final String token;
    private final String tokenSecret;
    private final String authorizationUrl;

    LinkedInRequestToken(String token, String tokenSecret, String authorizationUrl) {
        this.token = token;
        this.tokenSecret = tokenSecret;
        this.authorizationUrl = authorizationUrl;
    }

    public String getToken() {
        return token;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }

    public String getAuthorizationUrl() {
        return authorizationUrl;
    }
}
