/*
 * Shows a forum's transport details through its web base class, along with the forum's address and
 * contact details and two buttons for directions and a hotels map. bindViews finds the buttons and
 * the image, onActivityCreated attaches the click handlers, and configureViews fills the details
 * through ForumDetailsBinder with this fragment as the click listener. Taps on the phone or email
 * views increment a shared counter of started activities, and the next onResume undoes it.
 */
package com.dalnetix.events.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;
import com.dalnetix.events.android.activity.HotelsMapActivity;
import com.dalnetix.events.android.model.entities.Forum;
import com.dalnetix.events.android.model.parsing.Configuration;
import com.dalnetix.events.android.util.Counters;
import com.dalnetix.events.android.util.FontUtils;
import com.dalnetix.events.android.util.IntentUtils;

public class ForumInfoAccessFragment extends AbstractForumWebFragment implements View.OnClickListener {

    private static final String TAG = ForumInfoAccessFragment.class.getSimpleName();

    /** A flag indicating that we are currently waiting for result from another activity */
    private boolean awaitingExternalApp = false;

    private ImageView accessImageView;

    private Button itineraryButton;

    private Button mapButton;

    /***** LIFECYCLE AND HIERARCHY ****/

    public static ForumInfoAccessFragment newInstance() {
        return new ForumInfoAccessFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "onCreateView");
        }

        View view = inflater.inflate(R.layout.information_access_activity, container, false);
        
        bindViews(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "onActivityCreated");
        }

        super.onActivityCreated(savedInstanceState);

        // hook click listeners
        itineraryButton.setOnClickListener(this);
        mapButton.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();

        // if the user came back from another app, decrement the count of started activities
        if (awaitingExternalApp) {
            awaitingExternalApp = false;
            // The decrement happens once per return, whatever the external app did.
            Counters.startedActivities--;
        }
    }

    /***** CLICK LISTENERS *****/

    @Override
    public void onClick(View view) {
        // ForumDetailsBinder sets these tags only for non-empty values, and it hides the views
        // that have none.
        Object tag = view.getTag();
        switch (view.getId()) {
        case R.id.ForumPhoneTextView:
            awaitingExternalApp = true;
            // The counter and the flag are set before the tag check, so they change even if no
            // intent is started.
            Counters.startedActivities++;

            if (tag instanceof String) {
                IntentUtils.startDialIntent(getActivity(), (String) tag);
            }
            break;
        case R.id.ForumEmailTextView:

            awaitingExternalApp = true;
            Counters.startedActivities++;

            if (tag instanceof String) {
                IntentUtils.startSendEmailChooser(getActivity(), (String) tag);
            }
            break;
        case R.id.Fragment_Information_Access_Button_Itinerary:
            openItinerary();
            break;
        case R.id.Fragment_Information_Access_Button_Map:
            openHotelsMap();
            break;
        default:
            if (EnvironmentConfig.verboseLogging) {
                Log.d(TAG, "onClick - case not manage");
            }
            break;
        }
    }

    /** Opens the {@link HotelsMapActivity} with the details of the current forum populated. */
    private void openHotelsMap() {
        // The forum here is the base class's forum field and is passed as it is.
        HotelsMapActivity.start(getActivity(), null, forum, null);
    }


    private void openItinerary() {
        if (this.forum != null) {

            // With latitude 48.85 and longitude 2.35 this gives "google.navigation:q=48.85,2.35",
            // a navigation request to that point.
            String geo_uri = String.format("google.navigation:q=%1$s,%2$s", forum.getLatitude(), forum.getLongitude());
            Uri gmmIntentUri = Uri.parse(geo_uri);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            try {
                // When no app handles the navigation scheme, startActivity throws and the same
                // coordinates are opened as a web maps URL.
                startActivity(mapIntent);
            } catch (Exception e) {
                // fallback when google maps is not installed
                geo_uri = String.format("http://maps.google.com/maps?q=%1$s,%2$s", forum.getLatitude(), forum.getLongitude());
                gmmIntentUri = Uri.parse(geo_uri);
                mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // This second attempt is outside the try, so its failure propagates.
                startActivity(mapIntent);
            }

        } else {
            if (EnvironmentConfig.errorLogging) {
                Log.e(TAG, "startActivityRoute forum null");
            }
        }
    }


    /***** LOAD VIEWS *****/

    @Override
    protected void bindViews(View view) {
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "willCreateView");
        }
        // The base class binds its own views first; the lookups below then add this layout's image
        // and buttons.
        super.bindViews(view);

        if (view != null) {
            accessImageView = (ImageView) view.findViewById(R.id.Fragment_Information_Access_ImageView);
            itineraryButton = (Button) view.findViewById(R.id.Fragment_Information_Access_Button_Itinerary);
            mapButton = (Button) view.findViewById(R.id.Fragment_Information_Access_Button_Map);
        }
    }


    /***** PULL DATA ****/


    @Override
    protected String formatForumContent(Forum forum) {
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "getDataToLoad");
        }

        return forum != null ? forum.getTransportDetails() : null;
    }



    /***** UPDATE VIEWS *****/


    @Override
    protected void configureViews(Forum forum, Configuration config) {
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "configureViews");
        }

        super.configureViews(forum, config);

        // With no forum, only the base configuration runs and the details stay empty.
        if (forum != null) {
            Context ctx = getActivity().getApplicationContext();

            FontUtils.getBodyTypeface(ctx);
            Typeface headerFont = FontUtils.getHeaderTypeface(ctx);
            View view = getView();

            itineraryButton.setTypeface(headerFont);
            mapButton.setTypeface(headerFont);

            // Passing this routes phone and email taps to onClick, where the tags supply the
            // number and address.
            ForumDetailsBinder.populateForumDetails(ctx, this, view, forum);
        }
    }

    /***** OTHERS *****/

    @Override
    protected boolean shouldLoadUrl() {
        return false;
    }



}
