// Stand-in for the LinkedIn sign-in API (com.google.code.linkedinapi, linkedin-j): LinkedInOAuthServiceException.
package com.google.code.linkedinapi.client.oauth;

/**
 * A failed sign-in step.
 */
public class LinkedInOAuthServiceException extends RuntimeException {

    public LinkedInOAuthServiceException(String message) {
        super(message);
    }
}
