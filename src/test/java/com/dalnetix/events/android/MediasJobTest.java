package com.dalnetix.events.android;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalnetix.events.R;
import com.dalnetix.events.android.activity.ActivityDashboard;
import com.dalnetix.events.android.activity.PictureDetailsFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.EventServer;

/** J21: photo collections and videos, the picture pager and a video's view intent. */
@RunWith(RobolectricTestRunner.class)
public class MediasJobTest {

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
    public void mediasShowPicturesInAPagerAndPlayVideos() throws Exception {
        ActivityDashboard dashboard = Screens.dashboard(7);
        ListView list = (ListView) Screens.drawer(dashboard, "Media").getView().findViewById(R.id.MediasListView);
        StringBuilder rows = new StringBuilder();
        View[] row = new View[list.getAdapter().getCount()];
        for (int i = 0; i < row.length; i++) {
            row[i] = list.getAdapter().getView(i, null, list);
            rows.append(Screens.texts(row[i])).append('|');
        }
        assertEquals("DAY 1 HIGHLIGHTS\n|||VIDEOS\n||", rows.toString());
        ImageView third = (ImageView) row[2].findViewById(R.id.FirstViewThumbnail);
        Screens.waitImage(third);
        assertEquals(View.INVISIBLE, row[2].findViewById(R.id.SecondViewThumbnail).getVisibility());

        third.performClick();
        Intent pictures = Screens.started(dashboard);
        assertEquals(1101, pictures.getIntExtra("picturecollection_id", 0));
        PictureDetailsFragmentActivity activity = Screens.open(pictures, PictureDetailsFragmentActivity.class);
        assertEquals("Day 1 highlights (3/3)", activity.getSupportActionBar().getTitle());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.PictureDetailsViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals("Day 1 highlights (1/3)", activity.getSupportActionBar().getTitle());
        Fragment[] shown = new Fragment[1];
        StandIns.waitFor(() -> {
            for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
                if (page != null && page.getUserVisibleHint() && page.getView() != null) {
                    shown[0] = page;
                }
            }
            return shown[0] != null;
        });
        Screens.waitImage((ImageView) shown[0].getView().findViewById(R.id.MediasImage));

        row[4].findViewById(R.id.SecondViewThumbnail).performClick();
        Intent video = Screens.started(dashboard);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("video/*", video.getType());
        assertEquals(System.getProperty("events.server", "http://127.0.0.1:8089") + "/files/summit-teaser.mp4",
                video.getDataString());
    }
}
