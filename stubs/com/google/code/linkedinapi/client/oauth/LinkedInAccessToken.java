// Stand-in for the LinkedIn sign-in API (com.google.code.linkedinapi, linkedin-j): LinkedInAccessToken.
package com.google.code.linkedinapi.client.oauth;

import java.util.Date;

/**
 * Access token of a signed-in member.
 */
public class LinkedInAccessToken {

    private final String token;
    private final String tokenSecret;
    private Date expirationTime;

    public LinkedInAccessToken(String token, String tokenSecret) {
        this.token = token;
        this.tokenSecret = tokenSecret;
    }

    public String getToken() {
        return token;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }

    public Date getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(Date expirationTime) {
        this.expirationTime = expirationTime;
    }
}
