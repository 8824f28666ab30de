/*
 * Declares a single boolean query with no arguments; each implementer decides from its own state
 * what counts as available.
 */
package com.dalnetix.events.android;

/**
 * Implemented by activities that can tell whether they are still available to run a network
 * request for the user.
 */
public interface ConnectionCheck {

    public boolean isAvailable();
}
