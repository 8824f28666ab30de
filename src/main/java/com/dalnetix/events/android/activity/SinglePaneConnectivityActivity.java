/*
 * Hosts one fragment in the single_pane container on top of ConnectivityActivity; onCreate adds
 * the fragment from createFragment only when the container holds none, so a fragment restored
 * after recreation is kept.
 */
package com.dalnetix.events.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dalnetix.events.R;

public abstract class SinglePaneConnectivityActivity extends ConnectivityActivity {

    protected abstract Fragment createFragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_pane);

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.container);

        if (fragment == null) {
            fragment = createFragment();
            fm.beginTransaction().add(R.id.container, fragment)
                    .commit();


        }
    }
}
