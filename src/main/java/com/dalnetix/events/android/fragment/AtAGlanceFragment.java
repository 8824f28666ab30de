/*
 * Supplies the forum's at-a-glance text as the content its web base class shows, and answers false
 * when that base class asks whether to load a URL.
 */
package com.dalnetix.events.android.fragment;

import android.util.Log;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.android.model.entities.Forum;

/**
 * Shows the "at a glance" content of a forum.
 */
public class AtAGlanceFragment extends AbstractForumWebFragment {


    private static final String TAG = AtAGlanceFragment.class.getSimpleName();


    public static AtAGlanceFragment newInstance() {
        return new AtAGlanceFragment();
    }

    @Override
    protected String formatForumContent(Forum forum) {
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "getDataToLoad");
        }

        // A null forum yields null content instead of failing.
        return forum != null ? forum.getAt_a_glance() : null;
    }



    @Override
    protected boolean shouldLoadUrl() {
        return false;
    }
}
