/*
 * Shows a Google map with one marker per hotel and a distinct pin for the forum, using only intent
 * extras. The static start method puts the hotel list, the forum and the selected hotel into a
 * Bundle under fixed keys. onCreate then requests the map asynchronously, and onMapReady reads the
 * same keys back to place markers and centre the camera. The lifecycle callbacks keep the shared
 * Counters.startedActivities count and analytics lifecycle collection in step with visibility.
 */
package com.dalnetix.events.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.adobe.mobile.Config;
import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;
import com.dalnetix.events.android.model.entities.Forum;
import com.dalnetix.events.android.model.entities.Hotel;
import com.dalnetix.events.android.util.Counters;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * Map that displays hotels positions and forum point
 */
public class HotelsMapActivity extends FragmentActivity implements
	OnMapReadyCallback {

    private static final String TAG = HotelsMapActivity.class.getSimpleName();

    private SupportMapFragment mapFragment;
    private GoogleMap googleMap;

    /**
     * Starts the activity with the hotels, the forum and the selected hotel.
     */
    public static void start(Activity activity, ArrayList<Hotel> hotels,
	    Forum forum, Hotel selectedHotel) {
	// A null caller makes this a no-op, so no activity is launched.
	if (activity != null) {
	    Intent intent = new Intent(activity.getApplicationContext(),
		    HotelsMapActivity.class);
	    Bundle args = new Bundle();
	    args.putSerializable("KEY_HOTELS", hotels);
	    args.putSerializable("KEY_FORUM", forum);
	    args.putSerializable("KEY_SELECTED_HOTEL",
		    selectedHotel);
	    intent.putExtras(args);
	    activity.startActivity(intent);
	}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	if (EnvironmentConfig.verboseLogging) {
	    Log.d(TAG, "onCreate");
	}

	super.onCreate(savedInstanceState);
	setContentView(R.layout.information_hotels_map_view);

	// Get the SupportMapFragment and request notification
	// when the map is ready to be used.
	mapFragment = (SupportMapFragment) getSupportFragmentManager()
		.findFragmentById(R.id.activity_hotel_MapFragment);
	// Marker placement waits for onMapReady because the GoogleMap instance is only handed over in
	// that callback.
	mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

	this.googleMap = googleMap;
	this.googleMap.getUiSettings().setZoomControlsEnabled(true);

	Bundle bundle = getIntent().getExtras();
	// Without extras there is nothing to draw, so the activity closes.
	if (bundle == null) {
	    finish();
	}
	else {
	    Hotel selectedHotel = null;
	    Marker selectedHotelMarker = null;
	    LatLng currentForumLatLng = null;

	    // The selected hotel is read first because the hotel loop below compares each hotel's id
	    // against it to find the marker to focus.
	    if (bundle.containsKey("KEY_SELECTED_HOTEL")) {
		Object selectedHotelObject = bundle.get("KEY_SELECTED_HOTEL");
		if (selectedHotelObject instanceof Hotel) {
		    selectedHotel = (Hotel) selectedHotelObject;
		}
	    }

	    // Forum
	    if (bundle.containsKey("KEY_FORUM")) {
		Forum forum = (Forum) bundle.get("KEY_FORUM");
		currentForumLatLng = new LatLng(forum.getLatitude(),
			forum.getLongitude());
		this.googleMap.addMarker(new MarkerOptions()
			.position(currentForumLatLng)
			.icon(BitmapDescriptorFactory
				.fromResource(R.drawable.pin_forum))
			.title(forum.getPlace())
			.snippet(forum.getAddress()));
	    }

	    // Hotels
	    if (bundle.containsKey("KEY_HOTELS")) {
		ArrayList<Hotel> hotels = (ArrayList<Hotel>) getIntent()
			.getExtras().get("KEY_HOTELS");
		if (hotels != null) {
		    for (Hotel hotel : hotels) {
			Marker currentHotelMarker = this.googleMap
				.addMarker(new MarkerOptions()
					.position(new LatLng(
						hotel.getLatitude(),
						hotel.getLongitude()))
					.icon(BitmapDescriptorFactory
						.defaultMarker())
					.title(hotel.getName())
					.snippet(hotel.getAddress()));

			// Matching is by id; if several hotels share the selected id, the last matching marker
			// wins.
			if (selectedHotel != null
				&& selectedHotel.getId() == hotel.getId()) {
			    selectedHotelMarker = currentHotelMarker;
			}
		    }
		}
	    }

	    // Center the camera
	    if (selectedHotelMarker != null) {
		this.googleMap.moveCamera(CameraUpdateFactory
			.newLatLng(selectedHotelMarker.getPosition()));
		selectedHotelMarker.showInfoWindow();

	    }
	    else if (currentForumLatLng != null) {

		this.googleMap.moveCamera(CameraUpdateFactory
			.newLatLng(currentForumLatLng));
	    }
	}

    }

    @Override
    protected void onStart() {
	super.onStart();
	if (Counters.startedActivities == 0) {
	}
	// Shared count of started activities, incremented here and decremented in onStop, so the two
	// calls must stay paired.
	Counters.startedActivities++;

    }

    @Override
    protected void onResume() {
	super.onResume();
	Config.collectLifecycleData(this);
    }

    @Override
    protected void onPause() {
	// Collection is paused before the superclass call, mirroring onResume, which starts it after.
	Config.pauseCollectingLifecycleData();
	super.onPause();
    }

    @Override
    protected void onStop() {
	super.onStop();
	Counters.startedActivities--;
    }

}
