/*
 * Shows one exhibitor company read from the local database by the "company_uid" extra: name,
 * group, website, stand, logo, description and a contact card for each linked speaker. onBootstrap
 * does the lookup and then calls bindCompany, bindDescription and bindContacts. It runs on
 * creation, again on resume when updateVersion returns true, and after a sync when the current
 * forum's row exists. A missing extra, an unknown id or an SQLException finishes the activity.
 * onClick routes taps on speaker cards, the contact button and the stand row to speaker details,
 * the interest form and the map.
 */
package com.dalnetix.events.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dalnetix.events.R;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.model.entities.Company;
import com.dalnetix.events.android.model.entities.Forum;
import com.dalnetix.events.android.model.entities.Speaker;
import com.dalnetix.events.android.model.entities.TapArea;
import com.dalnetix.events.android.tasks.SyncListener;
import com.dalnetix.events.android.util.AnalyticsTracker;
import com.dalnetix.events.android.util.CircleTransform;
import com.dalnetix.events.android.util.FontUtils;
import com.dalnetix.events.android.util.UrlUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class ExhibitorsDetailsFragmentActivity extends ConnectivityActivity implements
        View.OnClickListener {

    /**
     * Company on screen. It stays null until onBootstrap finds the row, which is why the contact
     * click checks it.
     */
    private Company company;

    /**
     * Whatever the sync outcome, rebinds the screen only when the current forum id from
     * AppPreferences has a stored forum row.
     */
    private SyncListener forumLoadListener = new SyncListener() {

        @Override
        public void onSyncFinished(boolean hasError) {
            try {
                Forum forum = getDatabase().getDbHelper().getForumDao()
                        .queryForId(
                                AppPreferences.getInstance(getApplicationContext())
                                        .getCurrentForumId());
                if (forum != null)
                    onBootstrap();
            } catch (SQLException e) {
                if (e != null)
                    e.printStackTrace();
            }
        }
    };

    /**
     * First tap area of the company, or null; set by bindCompany and read by the stand click.
     */
    private TapArea tapArea;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exhibitors_detail_activity);
        getSupportActionBar().setTitle(R.string.exhibitor);
        setupTypefaces();
        // The contact listener is set once here, because onBootstrap may run several times.
        findViewById(R.id.CompanyContactTextView).setOnClickListener(this);
        onBootstrap();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds everything when updateVersion returns true, so the screen picks up changed data
        // on return.
        if (updateVersion()) {
            onBootstrap();
        }
    }

    @Override
    protected void onBootstrap() {

        Bundle args = getIntent().getExtras();

        // Without the extra there is no company to show, so the screen closes.
        if (args != null && args.containsKey("company_uid")) {
            int companyId = args.getInt("company_uid");
            try {
                // queryForId yields null for an unknown id, which is handled by finishing.
                company = getDatabase().getDbHelper().getCompanyDao().queryForId(companyId);
                if (company == null) {
                    finish();
                } else {
                    // Tagged on every successful bootstrap, resumes included.
                    AnalyticsTracker.getInstance(getApplicationContext()).tagExhibitor(company);
                    bindCompany();
                    bindDescription();
                    bindContacts();
                }

            } catch (SQLException e) {
                e.printStackTrace();
                finish();
            }
        } else {
            finish();
        }
    }

    private void setupTypefaces() {
        TextView tv = (TextView) findViewById(R.id.CompanyDescriptionTitleTextView);
        tv.setTypeface(FontUtils.getTitleTypeface(this));
        tv = (TextView) findViewById(R.id.ContactsTitle);
        tv.setTypeface(FontUtils.getTitleTypeface(this));
    }

    private void bindCompany() throws SQLException {
        if (company != null) {
            if (!TextUtils.isEmpty(company.getCompanyName())) {
                TextView titleTextView = (TextView) findViewById(R.id.CompanyNameTextView);
                titleTextView.setText(company.getCompanyName().toUpperCase(Locale.getDefault()));
                titleTextView.setTypeface(FontUtils.getTitleTypeface(this));
            }

            // Refreshes the company's group from its table before its name is read below.
            EventDataManager.getInstance(getApplicationContext()).getDbHelper().getCompanyGroupDao()
                    .refresh(company.getCompanyGroup());
            if (company.getCompanyGroup() != null && !TextUtils.isEmpty(company.getCompanyGroup().getName())) {
                TextView tv = (TextView) findViewById(R.id.CompanyGroupTextView);
                tv.setText(company.getCompanyGroup().getName());
                tv.setTypeface(FontUtils.getTitleTypeface(this));
            }

            if (!TextUtils.isEmpty(company.getWebsite())) {
                TextView tv = (TextView) findViewById(R.id.CompanyWebSiteTextView);
                tv.setTypeface(FontUtils.getLinkTypeface(this));
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                tv.setText(company.getWebsite());
            }

            TextView standTextView = (TextView) findViewById(R.id.StandTextView);
            standTextView.setTypeface(FontUtils.getTitleTypeface(this));
            // Only the first tap area is used; any others are ignored.
            ArrayList<TapArea> tapAreas = getDatabase().getTapAreasForCompany(this, company);
            // The stand click listener is registered only while a tap area exists. Without one the
            // listener is removed and the label is INVISIBLE, keeping its space.
            if (tapAreas != null && tapAreas.size() > 0) {
                // Example: two tap areas make the stand visible and clickable, with the first one
                // kept for the map. An empty list hides the label but keeps its space.
                tapArea = tapAreas.get(0);
                standTextView.setVisibility(View.VISIBLE);
                this.findViewById(R.id.relativelayout_RoomNameTextView).setOnClickListener(this);
            } else {
                tapArea = null;
                standTextView.setVisibility(View.INVISIBLE);
                this.findViewById(R.id.relativelayout_RoomNameTextView).setOnClickListener(null);
            }
            ImageView imageview = (ImageView) findViewById(R.id.exhibitor_detail_activity_CompanyImage);
            imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The logo loads only when an image path is set. Otherwise the ImageView keeps what it
            // had.
            if (!TextUtils.isEmpty(company.getImage()))
                Picasso.with(getApplicationContext()).load(UrlUtils.getImageUrl(company.getImage()))
                        .into(imageview);
        }
    }

    /**
     * Unlike the stand label, the whole description area is GONE when there is no text, so it
     * takes no space.
     */
    private void bindDescription() {
        if (company != null && !TextUtils.isEmpty(company.getCompanyDescription())) {
            findViewById(R.id.CompanyDescriptionArea).setVisibility(View.VISIBLE);
            TextView tv = (TextView) findViewById(R.id.CompanyDescriptionTextView);
            tv.setTypeface(FontUtils.getBodyTypeface(this));
            tv.setText(company.getCompanyDescription());
        } else {
            findViewById(R.id.CompanyDescriptionArea).setVisibility(View.GONE);
        }
    }

    private void bindContacts() {
        int contactsCount = 0;

        LinearLayout ll = (LinearLayout) findViewById(R.id.CompanyContactsLinearLayout);
        ll.setVisibility(View.GONE);
        // Keeps the first child and drops speaker cards from an earlier bind, so rebinding does
        // not duplicate them. Example: 4 children means removeViews(1, 3).
        ll.removeViews(1, ll.getChildCount() - 1);
        if (company != null && company.getSpeakers() != null) {
            Iterator<Speaker> iterator = company.getSpeakers().iterator();

            if (iterator != null)
                while (iterator.hasNext()) {
                    addSpeakerView(iterator.next());
                    contactsCount++;
                }
        }

        // With no speakers the whole contacts layout, its first child included, stays GONE.
        if (contactsCount > 0) {
            findViewById(R.id.CompanyContactsLinearLayout).setVisibility(View.VISIBLE);
        }
    }

    private void addSpeakerView(Speaker speaker) {
        if (speaker != null) {
            LinearLayout ll = (LinearLayout) findViewById(R.id.CompanyContactsLinearLayout);

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, then appended to the contacts layout below.
            View v = inflater.inflate(R.layout.item_speaker, null);
            TextView tv = (TextView) v.findViewById(R.id.item_speaker_TextView_name);
            tv.setText(speaker.getFullName(getApplicationContext()));
            tv.setTypeface(FontUtils.getTitleTypeface(this));
            tv = (TextView) v.findViewById(R.id.item_speaker_TextView_position);
            tv.setText(speaker.getPosition());
            tv.setTypeface(FontUtils.getSubtitleTypeface(this));
            tv = (TextView) v.findViewById(R.id.item_speaker_TextView_company);
            tv.setTypeface(FontUtils.getSubtitleTypeface(this));
            Company company = speaker.getCompany();
            // Shows the linked company's name upper-cased, or else the speaker's external company
            // text.
            if (company != null && !TextUtils.isEmpty(company.getCompanyName())) {
                tv.setText(company.getCompanyName().toUpperCase(Locale.getDefault()));
            } else {
                tv.setText(speaker.getCompanyExtern());
            }

            ImageView avatar = (ImageView) v.findViewById(R.id.item_speaker_ImageView_avatar);
            // Dimensions are truncated to whole pixels to request a resized portrait.
            int widthpx = (int) getResources().getDimension(R.dimen.contact_profile_image_size_width);
            int height = (int) getResources().getDimension(R.dimen.contact_profile_image_size_height);
            // The portrait is cropped to a circle, with the avatar drawable shown until it loads.
            if (!TextUtils.isEmpty(speaker.getPortraitURL()))
                Picasso.with(getApplicationContext()).load(UrlUtils.getResizedImageUrl(speaker.getPortraitURL(), widthpx, height)).placeholder(R.drawable.avatar).transform(new CircleTransform())
                        .into(avatar);

            v.findViewById(R.id.item_speaker_LinearLayout).setOnClickListener(this);
            // The tag carries the speaker id that onClick casts back to Integer.
            v.findViewById(R.id.item_speaker_LinearLayout).setTag(speaker.getId());

            ll.addView(v);
        }
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        Object tag = v.getTag();
        switch (v.getId()) {
            case R.id.item_speaker_LinearLayout:
                intent = new Intent(this, SpeakerDetailsFragmentActivity.class);
                intent.putExtra("speaker_id", ((Integer) tag).intValue());
                startActivity(intent);
                break;
            case R.id.CompanyContactTextView:
                if (company != null) {
                    AnalyticsTracker.getInstance(getApplicationContext()).tagExhibitorInterested(company);
                    intent = new Intent(this, ImInterestedFragmentActivity.class);
                    intent.putExtra("company_uid", company.getId());
                    startActivity(intent);
                }
                break;
            case R.id.relativelayout_RoomNameTextView:
                // Reachable only when bindCompany found a tap area, because the listener is
                // removed otherwise. Passes the company's forum, the tap area's map and the tap
                // area id to ActivityMap.
                startActivity(ActivityMap.createIntent(getApplicationContext(), company.getForum().getId(), tapArea.getMap().getId(), tapArea.getId()));
                break;

        }
    }
}
