// Stand-in for the LinkedIn sign-in API (com.google.code.linkedinapi, linkedin-j): LinkedInApiClientException.
package com.google.code.linkedinapi.client;

/**
 * A failed API call.
 */
public class LinkedInApiClientException extends RuntimeException {

    public LinkedInApiClientException(String message) {
        super(message);
    }
}
