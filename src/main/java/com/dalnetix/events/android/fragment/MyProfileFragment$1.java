package com.dalnetix.events.android.fragment;

import android.content.Intent;

import com.dalnetix.events.android.model.entities.Attendee;
import com.dalnetix.events.android.tasks.AttendeeSessionsTask;
import com.dalnetix.events.android.tasks.LoginAction;
import com.dalnetix.events.android.tasks.LoginCallback;
import com.dalnetix.events.android.util.LinkedInManager;

/**
 * After each login action, re-reads the state from the LinkedIn token, refetches attendee sessions
 * where needed, redraws the profile and notifies the listener.
 */
class MyProfileFragment$1 implements LoginCallback {
    final MyProfileFragment fragment;
    MyProfileFragment$1(MyProfileFragment fragment) {
        this.fragment = fragment;
    }

    public void onLoginResult(LoginAction action, boolean result) {
        fragment.loggedIn = LinkedInManager.getInstance().isTokenValid(fragment.getActivity());
        // Sessions are refetched only after a token exchange that left a valid token, or after a
        // logout that removed it.
        if ((fragment.loggedIn) && (action == LoginAction.request_oauth_token)) {
            (new AttendeeSessionsTask(fragment.getActivity(), fragment)).execute(new Attendee[0]);
        } else if ((!fragment.loggedIn) && (action == LoginAction.log_out)) {
            (new AttendeeSessionsTask(fragment.getActivity(), fragment)).execute(new Attendee[0]);
        }
        MyProfileFragment.displayLinkedIn(fragment, fragment.loggedIn);
        if (fragment.loggedIn) {
            // listener is cleared in onDestroy, so this relies on the fragment still being alive.
            fragment.listener.onProfileUpdated();
        } else {
            fragment.listener.onProfileUpdated();
        }
    }

    public void handleIntent(Intent intent)
    {
        // Request code 100 matches the check in onActivityResult.
        fragment.startActivityForResult(intent, 100);
    }
}
