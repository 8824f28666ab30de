/*
 * Displays FragmentSessionDetails for the session in the "session_id" extra, with an upper-cased
 * "session details" title in the action bar. The intent extras, including an optional
 * "KEY_REQUEST_CODE", become the fragment's arguments.
 */
package com.dalnetix.events.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalnetix.events.R;
import com.dalnetix.events.android.fragment.FragmentSessionDetails;

public class ActivitySessionDetails extends ConnectivityActivity {

    public static Intent createIntent(Context caller, int sessionId) {
        Intent i = new Intent(caller, ActivitySessionDetails.class);
        i.putExtra("session_id", sessionId);
        return i;
    }

    /**
     * Like the one-argument form, but also carries the request code as an extra. It therefore
     * reaches the fragment's arguments alongside the session id.
     */
    public static Intent createIntent(Context caller, int sessionId, int requestCode) {
        Intent i = new Intent(caller, ActivitySessionDetails.class);
        i.putExtra("session_id", sessionId);
        i.putExtra("KEY_REQUEST_CODE", requestCode);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        getSupportActionBar().setTitle(getString(R.string.session_details).toUpperCase());
        // The fragment is built on every creation but only used when savedInstanceState is null.
        // After a restore it is simply dropped.
        FragmentSessionDetails fragmentSessionDetails = new FragmentSessionDetails();
        if (getIntent() != null) {
            fragmentSessionDetails.setArguments(getIntent().getExtras());
        }
        // After a restore the fragment manager has already put the fragment back.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.FragmentFrame, fragmentSessionDetails, null).commit();
        }
    }

}
