/*
 * Opens a UrlWebFragment for the address in the "EXTRA_URL" extra. The fragment is added to
 * FragmentFrame only on first creation, so a restored activity keeps the fragment the fragment
 * manager brings back.
 */
package com.dalnetix.events.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.dalnetix.events.R;
import com.dalnetix.events.android.fragment.UrlWebFragment;

public class ActivityWebView extends ConnectivityActivity {

    /**
     * The URL is passed through as given; the fragment receives it among its arguments.
     */
    public static Intent createIntent(Context caller, String baseURL) {
        Intent i = new Intent(caller, ActivityWebView.class);
        i.putExtra("EXTRA_URL", baseURL);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment);

        if (savedInstanceState == null) {
            UrlWebFragment webFragment = new UrlWebFragment();
            webFragment.setArguments(getIntent().getExtras());

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (getIntent() != null) {
                webFragment.setArguments(getIntent().getExtras());
            }
            transaction.add(R.id.FragmentFrame, webFragment);
            transaction.commit();
        }
    }
}
