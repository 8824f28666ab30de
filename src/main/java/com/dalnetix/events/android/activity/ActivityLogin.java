/*
 * Hosts a FragmentLogin for one forum, identified by the "forum-uid" int extra that createIntent
 * sets. On first creation the fragment gets the intent extras as its arguments and is added to
 * FragmentFrame. A missing or zero forum id closes the activity at once.
 */
package com.dalnetix.events.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dalnetix.events.R;
import com.dalnetix.events.android.fragment.FragmentLogin;

public class ActivityLogin extends ConnectivityActivity {

    /**
     * ActivitySplash starts this intent for a result and reads "forum-uid" back from the returned
     * data to open the dashboard.
     */
    public static Intent createIntent(Context caller, int forumId) {
        Intent i = new Intent(caller, ActivityLogin.class);
        i.putExtra("forum-uid", forumId);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        setTitle(R.string.identification_title);

        // Only on first creation. After a restore the fragment manager puts the fragment back
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // An absent extra reads as 0, so zero is treated as "no forum" and ends the screen.
            int id = getIntent().getIntExtra("forum-uid", 0);
            if (id != 0) {
                FragmentLogin fragmentLogin = FragmentLogin.newInstance(id);
                fragmentLogin.setArguments(getIntent().getExtras());
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (getIntent() != null) {
                    fragmentLogin.setArguments(getIntent().getExtras());
                }
                transaction.add(R.id.FragmentFrame, fragmentLogin);
                transaction.commit();
            } else {
                finish();
            }
        }

    }
}
