/*
 * Checks the event's tweet feeds, the strip on the dashboard and the Twitter screen, against a
 * local server listening on twitter4j's configured REST port. It checks the intents that tweet,
 * retweet and write actions open, and the error text when nothing is listening. It also checks
 * that the strip's periodic refresh keeps exactly one queued poll across pause, stop and restart.
 * queuedPolls walks the main looper's private message list by reflection and counts the messages
 * whose callback is the feed's refreshTask object.
 */
package com.dalnetix.events.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnetix.events.R;
import com.dalnetix.events.android.activity.ActivityDashboard;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import standin.TwitterServer;

/** J22: the event's tweets in the Twitter screen and on the dashboard, through twitter4j. */
public class TwitterJobTest extends JobTest {

    /**
     * Used in both the retweet and status URLs, so both feeds must put the same tweet first.
     */
    private static final String NEWEST = "872874664915894280";

    /** The dashboard's tweet strip once its search has answered. */
    private static LinearLayout strip(ActivityDashboard dashboard) throws Exception {
        LinearLayout strip = (LinearLayout) dashboard.findViewById(R.id.dashboard_tweet_LinearLayout_content);
        StandIns.waitFor(() -> strip.getChildCount() > 0);
        return strip;
    }

    @Test
    public void feedsShowTheSearchedTweetsAndOpenTweetRetweetAndWrite() throws Exception {
        // The server is stopped in finally, so the port is free again for tests that expect
        // nothing to answer.
        TwitterServer twitter = TwitterServer.start(StandIns.TWITTER_PORT);
        try {
            ActivityDashboard dashboard = dashboard(7);
            LinearLayout strip = strip(dashboard);
            assertEquals(5, strip.getChildCount());
            assertTrue(texts(strip), texts(strip).startsWith("Events Team\nevents_team\nClosing words at #PartnerDay"));
            strip.getChildAt(0).findViewById(R.id.list_item_tweet_ImageView_rt).performClick();
            assertEquals("https://twitter.com/intent/retweet?tweet_id=" + NEWEST, started(dashboard).getDataString());
            dashboard.findViewById(R.id.dashboard_tweet_ImageView_tweet).performClick();
            assertEquals("https://twitter.com/intent/tweet?text=%23springsummit", started(dashboard).getDataString());

            // drawer returns the screen's fragment. Its adapter appears once the search has
            // answered.
            ListView list = (ListView) drawer(dashboard, "Twitter").getView().findViewById(R.id.tweet_list_ListView);
            StandIns.waitFor(() -> list.getAdapter() != null);
            assertEquals(6, list.getAdapter().getCount());
            // Builds row 0 directly from the adapter, so the check does not depend on the ListView
            // having laid out its children.
            View newest = list.getAdapter().getView(0, null, list);
            assertTrue(texts(newest).startsWith("Events Team\n@events_team\nClosing words"));
            list.performItemClick(newest, 0, 0);
            assertEquals("https://twitter.com/events_team/status/" + NEWEST, started(dashboard).getDataString());
            newest.findViewById(R.id.list_item_tweet_ImageView_rt).performClick();
            assertEquals("https://twitter.com/intent/retweet?tweet_id=" + NEWEST, started(dashboard).getDataString());
            shadowOf(dashboard).clickMenuItem(R.id.menu_tweet_write);
            assertEquals("https://twitter.com/intent/tweet?text=%23springsummit", started(dashboard).getDataString());

            // the screen's view made anew (detached and attached again) lists the tweets again
            Fragment screen = dashboard.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            // commitNow applies each step at once. Detaching destroys the fragment's view and
            // attaching builds a new one, which must load the tweets again.
            dashboard.getSupportFragmentManager().beginTransaction().detach(screen).commitNow();
            dashboard.getSupportFragmentManager().beginTransaction().attach(screen).commitNow();
            ListView again = (ListView) screen.getView().findViewById(R.id.tweet_list_ListView);
            StandIns.waitFor(() -> again.getAdapter() != null && again.getAdapter().getCount() == 6);
        } finally {
            twitter.stop();
        }
    }

    @Test
    public void feedsSayWhenTwitterCannotBeReached() throws Exception {
        ActivityDashboard dashboard = dashboard(7);
        // No server is started in this test, so the search fails and the strip shows only the
        // error line.
        assertEquals("Tweets could not be loaded.\n", texts(strip(dashboard)));
        View screen = drawer(dashboard, "Twitter").getView();
        TextView empty = (TextView) screen.findViewById(R.id.tweet_list_TextView_empty);
        StandIns.waitFor(() -> empty.getText().toString().equals("Tweets could not be loaded."));
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    /** How many refresh polls of a tweet feed are queued on the main looper. */
    private static int queuedPolls(Fragment feed) {
        int polls = 0;
        // Walks the queue's private linked list from mMessages through each message's next field.
        // A message counts only if its callback is the very object held in the feed's refreshTask
        // field.
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
            polls += m.getCallback() == ReflectionHelpers.getField(feed, "refreshTask") ? 1 : 0;
        }
        return polls;
    }

    @Test
    public void dashboardStripLeftDuringARefreshKeepsOnePoll() throws Exception {
        // A second dashboard is built from the first one's intent, because a controller is needed
        // to drive its lifecycle step by step.
        ActivityController<ActivityDashboard> controller = Robolectric.buildActivity(ActivityDashboard.class, dashboard(7).getIntent()).setup();
        Fragment feed = controller.get().getSupportFragmentManager().findFragmentById(R.id.dashboard_LinearLayout_tweets);
        strip(controller.get());
        // One full stop and restart must leave exactly one poll queued, not one per resume.
        controller.pause().stop().restart().resume();
        assertEquals(1, queuedPolls(feed));
        // Twitter is slow: the poll's search is still running when the user leaves, and fails meanwhile
        try (ServerSocket slow = new ServerSocket(StandIns.TWITTER_PORT)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            controller.pause().stop();
        }
        // Once the failed search has been handled, still exactly one poll is queued, and
        // restarting does not add a second.
        StandIns.waitFor(() -> queuedPolls(feed) == 1);
        controller.restart();
        assertEquals(1, queuedPolls(feed));
    }
}
