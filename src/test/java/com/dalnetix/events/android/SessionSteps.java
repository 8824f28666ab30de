/*
 * Shared steps for the session tests, built on JobTest. loadForum waits on the splash until the
 * forum list shows at least three forums, then syncs one forum and makes it current. dashboard and
 * details build on that through open, which sets up an activity and then drains the main looper.
 * signIn runs the two LoginTask steps in order, feeding the second one the URL that the first
 * hands back. rows and textList read what the views show; rows lays its list out first so that it
 * has child views to read.
 */
package com.dalnetix.events.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnetix.events.R;
import com.dalnetix.events.android.activity.ActivityDashboard;
import com.dalnetix.events.android.activity.ActivitySessionDetails;
import com.dalnetix.events.android.activity.ActivitySplash;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.tasks.ForumSyncTask;
import com.dalnetix.events.android.tasks.LoginAction;
import com.dalnetix.events.android.tasks.LoginCallback;
import com.dalnetix.events.android.tasks.LoginTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


/**
 * Base of the session tests: each case starts as a fresh install with the event stand-in running.
 * Steps they share: load a forum, open screens, sign in on the LinkedIn stand-in.
 */
abstract class SessionSteps extends JobTest {


    /** The forum list (with the session categories) through the splash, then the forum's content. */
    static void loadForum(int forum) throws Exception {
        // The splash is kept so that its forum list can be polled below.
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // Moves the main looper's clock forward two seconds, so that tasks the splash posted with
        // a delay can run before polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        StandIns.waitFor(() -> {
            ListView list = (ListView) splash.findViewById(R.id.forumlist_ListView);
            // The list view, its adapter and at least three forum rows must all exist before
            // loadForum goes on; a null at any point keeps waitFor polling.
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() >= 3;
        });
        // The sync result is not checked, and the forum is made current only after the fetch has
        // been called.
        ForumSyncTask.fetchForum(splash, forum);
        AppPreferences.getInstance(splash).setCurrentForumId(forum);
    }

    static ActivityDashboard dashboard(int forum) throws Exception {
        loadForum(forum);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDashboard.class).putExtra("forum-uid", forum);
        return Robolectric.buildActivity(ActivityDashboard.class, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling runs whatever setup posted to the main looper, so that the returned activity
        // already shows its content.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static ActivitySessionDetails details(int session) throws Exception {
        return open(ActivitySessionDetails.class, ActivitySessionDetails.createIntent(RuntimeEnvironment.getApplication(), session));
    }

    /** As the sign-in screens do: a request token, the browser's callback URL, the token exchange. */
    static void signIn(FragmentActivity activity) throws Exception {
        // One-element arrays let the anonymous callback store values that signIn then reads, since
        // captured locals must be effectively final.
        String[] url = new String[1];
        boolean[] done = new boolean[1];
        LoginCallback callback = new LoginCallback() {
            @Override
            public void onLoginResult(LoginAction type, boolean success) {
                // Only the callback for the second step marks the sign-in as done, whether it
                // succeeded or failed; the success flag is ignored.
                done[0] = type == LoginAction.request_oauth_token;
            }

            @Override
            public void handleIntent(Intent intent) {
                // The first step hands back the URL in the intent's url extra, and the test keeps
                // that URL rather than opening it.
                url[0] = intent.getStringExtra("url");
            }
        };
        EventDataManager data = EventDataManager.getInstance(activity);
        // The request_token step runs first; the test waits until its URL has arrived.
        new LoginTask(activity, data, activity.getSupportFragmentManager(), LoginAction.request_token, callback).execute();
        StandIns.waitFor(() -> url[0] != null);
        // The request_oauth_token step then receives that URL as its argument, which stands for
        // the browser's callback.
        new LoginTask(activity, data, activity.getSupportFragmentManager(), LoginAction.request_oauth_token, callback).execute(url[0]);
        StandIns.waitFor(() -> done[0]);
    }

    /** The titles of the session rows shown ("break" for a break row). */
    static List<String> rows(RecyclerView list) {
        // The width is fixed at exactly 1000, while a spec of 0 means an unspecified height; the
        // 10000-pixel layout gives enough room for every row to get a child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1000, 10000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.item_sessions_TextView_title);
            // A row without item_sessions_TextView_title is a break row and is recorded as
            // "break".
            titles.add(title != null ? title.getText().toString() : "break");
        }
        return titles;
    }

    /** The texts under a view, depth first. */
    static List<String> textList(View view) {
        List<String> texts = new ArrayList<>();
        // A TextView, and any subclass of it, adds its text and is not searched further; other
        // groups are walked child by child, so the texts come in depth-first order.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(textList(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
