/*
 * Pages through the pictures of one picture collection in a ViewPager. The action bar shows the
 * title with a one-based position, such as "Title (3/12)". The collection id comes from the
 * picturecollection_id extra, and the starting page comes from the initial_picture extra or, after
 * recreation, from saved state. loadPictures fills the adapter on creation and again on resume
 * when updateVersion reports true, and sends the user to the splash screen when no current forum
 * is found.
 */
package com.dalnetix.events.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.dalnetix.events.R;
import com.dalnetix.events.android.adapter.PictureFragmentPagerAdapter;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.model.entities.Forum;
import com.dalnetix.events.android.model.entities.PictureCollection;

import java.sql.SQLException;
import java.util.ArrayList;

public class PictureDetailsFragmentActivity extends ConnectivityActivity
	implements OnPageChangeListener {

    private PictureFragmentPagerAdapter adapter;
    private String title;
    private int initialPicture;
    /**
     * Size of the loaded collection, kept so page changes can rebuild the title.
     */
    private int pictureCount;

    /*
     * OVERRIDEN METHODS
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.picture_details_activity);
	ViewPager pictureDetailsViewPager = (ViewPager) findViewById(R.id.PictureDetailsViewPager);

	adapter = new PictureFragmentPagerAdapter(getSupportFragmentManager(),
		null);
	pictureDetailsViewPager.setAdapter(adapter);

	Bundle extras = getIntent().getExtras();
	if (extras != null && extras.containsKey("key_title")) {
	    title = extras.getString("key_title");
	}

	if (extras != null && extras.containsKey("initial_picture")) {
	    initialPicture = extras.getInt("initial_picture");
	}

	// Saved state is read after the extras, so the page the user was on overrides the one the
	// caller asked for.
	if (savedInstanceState != null
		&& savedInstanceState.containsKey("initial_picture")) {
	    initialPicture = savedInstanceState.getInt("initial_picture");
	}

	pictureCount = loadPictures();
	updateTitle(title, initialPicture, pictureCount);
    }

    private void updateTitle(String title, int pageCurrent, int pageCount) {
	// Pages are zero-based, so page 0 of 5 reads "(1/5)".
	getSupportActionBar().setTitle(
		String.format("%s (%d/%d)", title, pageCurrent + 1, pageCount));
    }

    @Override
    public void onResume() {
	super.onResume();

	if (updateVersion()) {
	    pictureCount = loadPictures();
	}
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
	ViewPager pictureDetailsViewPager = (ViewPager) findViewById(R.id.PictureDetailsViewPager);
	System.out.println("save");
	if (pictureDetailsViewPager != null) {
	    // Stores the visible page under the same key that onCreate reads back.
	    outState.putInt("initial_picture",
		    pictureDetailsViewPager.getCurrentItem());
	}
	super.onSaveInstanceState(outState);
    }

    /**
     * Returns the number of pictures loaded, or 0 whenever the forum, extras or collection are
     * missing or a query fails.
     */
    protected int loadPictures() {
	int pictureCount = 0;
	PictureCollection pictureCollection = null;
	ArrayList pictures = null;

	try {
	    Forum eventForum = getDatabase()
		    .getDbHelper()
		    .getForumDao()
		    .queryForId(
			    AppPreferences.getInstance(getApplicationContext())
				    .getCurrentForumId());

	    if (eventForum == null) {
		// Without a current forum the splash activity is started, clearing activities above it.
		Intent intent = new Intent(getApplicationContext(),
			ActivitySplash.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	    }
	    else {
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
		    finish();
		}
		else {

		    if (extras != null
			    && extras.containsKey("picturecollection_id")) {
			int pictureCollectionID = extras
				.getInt("picturecollection_id");

			try {
			    pictureCollection = getDatabase()
				    .getDbHelper().getPictureCollectionDao()
				    .queryForId(pictureCollectionID);
			    if (pictureCollection == null) {
				finish();
			    }
			} catch (SQLException exception) {
			    exception.printStackTrace();
			    finish();
			}
		    }
		    else {
			finish();
		    }

		}

		// Nothing to show when the collection could not be loaded
		if (pictureCollection != null) {
		    pictures = new ArrayList<>(pictureCollection.getPictures());
		    pictureCount = pictures.size();

		    adapter.setPictures(pictures);
		    adapter.notifyDataSetChanged();

		    ViewPager pictureDetailsViewPager = (ViewPager) findViewById(R.id.PictureDetailsViewPager);
		    // The listener and initial page are set only after the adapter holds the pictures, so
		    // setCurrentItem has pages to move to.
		    pictureDetailsViewPager.setOnPageChangeListener(this);
		    pictureDetailsViewPager.setCurrentItem(initialPicture);
		}
	    }

	} catch (SQLException e) {
	    if (e != null) {
		e.printStackTrace();
	    }
	}

	return pictureCount;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
	    int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
	updateTitle(title, position, pictureCount);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
