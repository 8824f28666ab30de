/*
 * Robolectric tests that check analytics only through side effects. Page tags are read from log
 * entries under the tag "Tagger", and lifecycle calls from values written to the
 * APP_MEASUREMENT_CACHE shared preferences. Forums are stored first by calling
 * ForumSyncTask.fetchForum directly on the test thread.
 */
package com.dalnetix.events.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.dalnetix.events.android.activity.ActivityDashboard;
import com.dalnetix.events.android.activity.ActivitySessionDetails;
import com.dalnetix.events.android.activity.ActivitySplash;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.tasks.ForumSyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;


/** J32 analytics: page tags and the base activities' lifecycle calls. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobTest extends JobTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    private static List<String> pages() {
        List<String> pages = new ArrayList<>();
        // Each message under that tag is one tagged page, in the order it was logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tagger")) {
            pages.add(item.msg);
        }
        return pages;
    }

    @Test
    public void screensTagTheirPagesUnderTheCurrentForum() throws Exception {
        // Both forums are stored before any screen starts.
        assertEquals(ForumSyncTask.RESULT_OK, ForumSyncTask.fetchForum(app, 9));
        assertEquals(ForumSyncTask.RESULT_OK, ForumSyncTask.fetchForum(app, 7));
        Robolectric.buildActivity(ActivitySplash.class).setup();
        // Lets one second of posted main-thread work run; after it, two pages are expected, the
        // splash screen and the forum selector.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandIns.waitFor(() -> pages().size() == 2);
        Robolectric.buildActivity(ActivityDashboard.class, new Intent(app, ActivityDashboard.class).putExtra("forum-uid", 9)).setup();
        StandIns.waitFor(() -> pages().size() == 3);
        // Switching the current forum before details open makes that tag start with forum7 rather
        // than forum9.
        AppPreferences.getInstance(app).setCurrentForumId(7);
        Robolectric.buildActivity(ActivitySessionDetails.class, ActivitySessionDetails.createIntent(app, 302)).setup();
        StandIns.waitFor(() -> pages().size() == 4);
        // The first two tags carry the 1:: prefix, and the dashboard tag names forum 9 from its
        // extra.
        assertEquals(Arrays.asList("1::Splashscreen", "1::Forum_selector", "forum9::Forum_light",
                "forum7::Multi_session::Agenda::Forum_Full::cloud_strategy_panel"), pages());
    }

    @Test
    public void pauseAndResumeReachAdobeLifecycle() throws Exception {
        assertEquals(ForumSyncTask.RESULT_OK, ForumSyncTask.fetchForum(app, 7));
        ActivityController<ActivitySessionDetails> screen = Robolectric.buildActivity(ActivitySessionDetails.class,
                ActivitySessionDetails.createIntent(app, 303)).setup();
        SharedPreferences lifecycle = app.getSharedPreferences("APP_MEASUREMENT_CACHE", Context.MODE_PRIVATE);
        // Pausing must record a successful close and a pause date.
        screen.pause();
        StandIns.waitFor(() -> lifecycle.getBoolean("ADMS_SuccessfulClose", false) && lifecycle.contains("ADMS_PauseDate"));
        // Resuming must clear the close flag and count at least one launch.
        screen.resume();
        StandIns.waitFor(() -> !lifecycle.getBoolean("ADMS_SuccessfulClose", true) && lifecycle.getInt("ADMS_Launches", 0) >= 1);
    }
}
