package com.dalnetix.events.android.network.response;

/**
 * Body of the answer to a rating (?type=206). The app only needs the call to succeed, so no field
 * is read from it.
 */
public class RatingResponse {
}
