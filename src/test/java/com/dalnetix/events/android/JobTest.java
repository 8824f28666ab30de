/*
 * Base class for the Robolectric job tests. Before each case the app is reset to a fresh install
 * and the event server is started; after the case the server is stopped. Static helpers provide
 * the shared steps: sync a forum through ForumSyncTask, open its dashboard, tap a drawer entry and
 * wait for the new fragment, read the visible texts of a view tree, take the activity a screen
 * started, and build that activity as the system would. Most helpers wait with StandIns.waitFor,
 * because the app loads its data in the background.
 */
package com.dalnetix.events.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnetix.events.R;
import com.dalnetix.events.android.activity.ActivityDashboard;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.model.NavigationItem;
import com.dalnetix.events.android.tasks.ForumSyncTask;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.EventServer;

/**
 * Base of the job tests: each case starts as a fresh install with the event stand-in running. Steps they share: a forum synced through the app and opened on its dashboard, a drawer
 * entry chosen, the texts a screen shows, the activity a screen started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected EventServer server;

    @Before
    public void startEventServer() throws Exception {
        // The reset runs before the server starts, so each case sees no data left behind by an
        // earlier one.
        StandIns.freshInstall();
        server = StandIns.startEventServer();
    }

    @After
    public void stopEventServer() {
        server.stop();
    }

    /** Syncs the forum as the app does. */
    static void sync(int forumId) {
        // fetchForum returns its result directly, and it must be RESULT_OK. A failed sync
        // therefore fails here instead of later on a screen.
        assertEquals(ForumSyncTask.RESULT_OK, ForumSyncTask.fetchForum(RuntimeEnvironment.getApplication(), forumId));
    }

    /** Syncs the forum as the app does, makes it the chosen one and opens its dashboard. */
    static ActivityDashboard dashboard(int forumId) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        sync(forumId);
        // The forum is stored as the chosen one before the dashboard is built, so the dashboard
        // finds it already chosen.
        AppPreferences.getInstance(context).setCurrentForumId(forumId);
        Intent intent = new Intent(context, ActivityDashboard.class).putExtra("forum-uid", forumId);
        // setup() drives the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(ActivityDashboard.class, intent).setup().get();
    }

    /** Taps the drawer entry with this text and returns the fragment it shows. */
    static Fragment drawer(ActivityDashboard dashboard, String text) throws Exception {
        ListView list = dashboard.navigationList;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Rows that are not NavigationItem, such as headers, are skipped. The first item whose
            // text matches exactly is tapped.
            if (item instanceof NavigationItem && text.equals(((NavigationItem) item).mText)) {
                // The fragment shown before the tap is kept, so the wait can tell the new fragment
                // apart from it.
                Fragment before = dashboard.getSupportFragmentManager().findFragmentById(R.id.content_frame);
                list.performItemClick(null, i, i);
                // The fragment swap is committed asynchronously. Waiting for a different fragment
                // that has a view keeps callers from reading an old or half-built screen.
                StandIns.waitFor(() -> shown(dashboard) != before && shown(dashboard).getView() != null);
                return shown(dashboard);
            }
        }
        // Reaching this line means no entry matched, and the failure names the text that was
        // looked for.
        throw new AssertionError("no drawer entry " + text);
    }

    private static Fragment shown(ActivityDashboard dashboard) {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Waits for an image the app asked Picasso for: its dispatcher batches results on the
     * scheduler's clock, so the clock is moved on while waiting.
     */
    static void waitImage(ImageView image) throws Exception {
        StandIns.waitFor(() -> {
            // Each pass moves the main looper on by 100 ms, so Picasso's batched delivery gets a
            // chance to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The drawable is matched by its simple class name, not by its type.
            return image.getDrawable() != null && image.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });
    }

    /** The texts of the visible text views under view, one a line. */
    static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // Hidden or gone views, and everything under them, are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // A TextView is read as one line and its children are not searched. This includes
            // subclasses such as Button and EditText.
            texts.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The activity's whole screen. */
    static String texts(Activity activity) {
        // Starting from the decor view takes in the whole window, not just the content view.
        return texts(activity.getWindow().getDecorView());
    }

    /** The intent the activity started last, which must exist. */
    static Intent started(Activity activity) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // intent is returned only once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }

    /** Starts, as the system would, the activity of an intent the app started. */
    static <T extends Activity> T open(Intent intent, Class<T> type) throws Exception {
        // Fails early if the intent targets a different class than the one expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling the main looper runs the work the activity posted during setup.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
