/*
 * Runs the startup flow. It shows a SplashFragment, then loads a forum with a ForumSyncTask and
 * routes to login, the LinkedIn connect fragment, the forum list or the dashboard. onForumReady
 * (no forced refresh) and onForumSelected (forced refresh) both go through internalLoadForum,
 * which records selectedForumId before starting the task; forumLoadListener reads that field when
 * the sync ends. A password-protected forum that is not the current one goes to ActivityLogin for
 * a result, and onActivityResult opens the dashboard with the returned id. Fragment swaps go
 * through replaceFragment into the container view.
 */
package com.dalnetix.events.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.fragment.ForumSelectionListener;
import com.dalnetix.events.android.fragment.ForumsFragment;
import com.dalnetix.events.android.fragment.LinkedInConnectFragment;
import com.dalnetix.events.android.fragment.OnSkipListener;
import com.dalnetix.events.android.fragment.SplashCallback;
import com.dalnetix.events.android.fragment.SplashFragment;
import com.dalnetix.events.android.tasks.ForumSyncTask;
import com.dalnetix.events.android.tasks.SyncListener;
import com.dalnetix.events.android.util.LinkedInManager;

public class ActivitySplash extends SinglePaneConnectivityActivity implements SplashCallback, ForumSelectionListener, OnSkipListener {

    private static final String TAG = ActivitySplash.class.getSimpleName();
    /**
     * Request code that ties the ActivityLogin result back to onActivityResult here.
     */
    int REQUEST_CODE = 43690;
    /**
     * Last forum passed to internalLoadForum. The sync listener and onSkip read it afterwards, so
     * it must be set before the task runs.
     */
    int selectedForumId;
    private SyncListener forumLoadListener = new SyncListener() {
        @Override
        public void onSyncFinished(boolean success) {

            // A failed sync goes on only with a forum stored on the device; without one the
            // forum list is shown instead.
            if (!success && getDatabase().getForum(selectedForumId) == null) {
                onNoForum();
                return;
            }
            // Example: current forum 5, selected forum 7, and 7 protected leads to login.
            // Reselecting forum 5 skips login even if it is protected.
            int currentForumId = AppPreferences.getInstance(getApplicationContext()).getCurrentForumId();

            if ((currentForumId != selectedForumId) && (EventDataManager.getInstance(getApplicationContext()).isForumPasswordProtected(selectedForumId))) {
                startActivityForResult(ActivityLogin.createIntent(getApplicationContext(), selectedForumId), REQUEST_CODE);
            } else {
                // On first run without a valid LinkedIn token, the connect fragment is shown once
                // and the first-time flag is cleared. Later launches then go straight to the
                // dashboard.
                if ((AppPreferences.getInstance(context).isFirstTime()) && !LinkedInManager.getInstance().isTokenValid(getApplicationContext())) {
                    replaceFragment(LinkedInConnectFragment.newInstance());
                    AppPreferences.getInstance(context).setFirstTime(false);
                } else {
                    openDashboard(selectedForumId);
                }
            }
        }
    };

    @Override
    protected Fragment createFragment() {
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "getFragment");
        }
        return SplashFragment.newInstance();
    }

    @Override
    public void onNoForum() {
        replaceFragment(ForumsFragment.newInstance());
    }

    @Override
    public void onSkip() {
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "onSkipClicked");
        }

        openDashboard(selectedForumId);
    }

    private void replaceFragment(Fragment fragment) {
        // Avoids swapping fragments once the activity is finishing, for example after
        // openDashboard has called finish.
        if (isFinishing()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.container, fragment);
        // commitAllowingStateLoss lets a swap triggered by a late sync callback go through after
        // state was saved, where commit would throw IllegalStateException.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onForumReady(int id) {
        internalLoadForum(id, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                // -1 marks "no forum returned". In that case, or with null data, the splash stays
                // as it is.
                int forumId = data.getIntExtra("forum-uid", -1);
                if (forumId != -1) {
                    openDashboard(forumId);
                }
            }
        }
    }

    @Override
    public void onForumSelected(int forumId) {
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "onForumSelected forumId=" + forumId);
        }

        internalLoadForum(forumId, true);
    }

    public void internalLoadForum(int forumId, boolean forceRefresh) {
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "internalLoadForum forumId=" + forumId);
        }

        ForumSyncTask task = new ForumSyncTask(this, getDatabase(), getSupportFragmentManager(), forumLoadListener);
        // Recorded before execute so the listener sees the forum this task loads.
        selectedForumId = forumId;
        task.setForceRefresh(forceRefresh);
        task.execute(forumId);
    }

    final void openDashboard(int forumId) {
        Intent i = new Intent(ActivitySplash.this, ActivityDashboard.class);
        Bundle b = new Bundle();
        // Stored as a boxed Integer through putSerializable, under the same "forum-uid" key the
        // other screens use.
        b.putSerializable("forum-uid", forumId);
        i.putExtras(b);
        startActivity(i);
        // Finishing removes the splash from the back stack, so Back from the dashboard does not
        // return here.
        finish();
    }
}
