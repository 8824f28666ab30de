package com.dalnetix.events.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.dalnetix.events.R;
import com.dalnetix.events.android.activity.ActivitySplash;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.EventServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private EventServer server;

    @Before
    public void setUp() throws Exception {
        StandIns.freshInstall();
        server = StandIns.startEventServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void splashWithoutForumListsTheStandInForums() throws Exception {
        ActivityController<ActivitySplash> controller = Robolectric.buildActivity(ActivitySplash.class).setup();
        ActivitySplash activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        StandIns.waitFor(() -> {
            ListView list = (ListView) activity.findViewById(R.id.forumlist_ListView);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() >= 3;
        });
        ListView list = (ListView) activity.findViewById(R.id.forumlist_ListView);
        assertTrue(list.getAdapter().getCount() >= 3);
    }
}
