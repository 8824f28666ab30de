/*
 * Each method receives the contact string, and the row chooses which one to call.
 */
package com.dalnetix.events.callback;

/**
 * Hands a contact value (phone number or e-mail) from an adapter row back to its fragment.
 */
public interface ResultCallback {

    public void onSuccess(String result);

    public void onFailure(String result);
}
