/*
 * Checks the media screen of forum 7. Rows are built straight from the list's adapter and their
 * texts joined with "|" to pin the layout. A thumbnail tap then opens the picture pager, and a
 * second-slot tap starts a video view intent. The pager part checks the title counter as pages
 * change and waits for the visible page's image through Picasso.
 */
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

import org.junit.Test;

/** J21: photo collections and videos, the picture pager and a video's view intent. */
public class MediasJobTest extends JobTest {

    @Test
    public void mediasShowPicturesInAPagerAndPlayVideos() throws Exception {
        ActivityDashboard dashboard = dashboard(7);
        ListView list = (ListView) drawer(dashboard, "Media").getView().findViewById(R.id.MediasListView);
        StringBuilder rows = new StringBuilder();
        // Each row is built with getView and a null convert view, so both its texts and its
        // thumbnail views can be reached.
        View[] row = new View[list.getAdapter().getCount()];
        for (int i = 0; i < row.length; i++) {
            row[i] = list.getAdapter().getView(i, null, list);
            rows.append(texts(row[i])).append('|');
        }
        // Rows holding only thumbnails add no text. The five rows are therefore a heading, two
        // thumbnail rows, a second heading and one more thumbnail row.
        assertEquals("DAY 1 HIGHLIGHTS\n|||VIDEOS\n||", rows.toString());
        ImageView third = (ImageView) row[2].findViewById(R.id.FirstViewThumbnail);
        waitImage(third);
        // This row holds only one picture, so its second slot is INVISIBLE: hidden, but still
        // taking up its space.
        assertEquals(View.INVISIBLE, row[2].findViewById(R.id.SecondViewThumbnail).getVisibility());

        third.performClick();
        Intent pictures = started(dashboard);
        // The tap starts the picture screen for collection 1101.
        assertEquals(1101, pictures.getIntExtra("picturecollection_id", 0));
        PictureDetailsFragmentActivity activity = open(pictures, PictureDetailsFragmentActivity.class);
        // The title counts from 1, so the third of three pictures reads 3/3 while the pager index
        // below is 2.
        assertEquals("Day 1 highlights (3/3)", activity.getSupportActionBar().getTitle());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.PictureDetailsViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(0);
        // Moving the pager updates the title straight away, with no wait.
        assertEquals("Day 1 highlights (1/3)", activity.getSupportActionBar().getTitle());
        Fragment[] shown = new Fragment[1];
        // The visible page is the fragment with a user-visible hint and a created view. The wait
        // covers the pager still creating it.
        StandIns.waitFor(() -> {
            for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
                if (page != null && page.getUserVisibleHint() && page.getView() != null) {
                    shown[0] = page;
                }
            }
            return shown[0] != null;
        });
        waitImage((ImageView) shown[0].getView().findViewById(R.id.MediasImage));

        row[4].findViewById(R.id.SecondViewThumbnail).performClick();
        Intent video = started(dashboard);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("video/*", video.getType());
        assertEquals(System.getProperty("events.server", "http://127.0.0.1:8089") + "/files/summit-teaser.mp4",
                video.getDataString());
    }
}
