/*
 * Base activity that hosts one fragment in the container of the single_pane layout, with the up
 * arrow acting as back and an optional action bar title. onCreate adds the fragment from
 * createFragment only when the container is empty. A fragment already restored into the container
 * is therefore reused instead of being stacked on top. Sync and connectivity handling come from
 * SyncActivity.
 */
package com.dalnetix.events.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.MenuItem;

import com.dalnetix.events.R;

public abstract class SinglePaneActivity extends SyncActivity {

    protected abstract Fragment createFragment();

    /**
     * A null or empty title keeps the default action bar title.
     */
    protected String getScreenTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_pane);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.container);

        if (fragment == null) {
            fragment = createFragment();
            // Adding only when the lookup above finds nothing prevents a duplicate fragment after
            // the activity is recreated.
            fm.beginTransaction().add(R.id.container, fragment)
                    .commit();
        }
        String title = getScreenTitle();
        if (!TextUtils.isEmpty(title)) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
