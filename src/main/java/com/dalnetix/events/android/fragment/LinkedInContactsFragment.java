/*
 * Lists LinkedIn profiles vertically, one inflated guest row per profile, and hands a tapped
 * profile to the dashboard activity. newInstance puts the profiles into the arguments, and
 * onAttach keeps the activity as the context for name formatting, fonts and image loading.
 * onCreateView finds the holding frame, and onActivityCreated reads the list back and builds the
 * rows in order. Each row is tagged with its profile, so onClick can recover it directly from the
 * view.
 */
package com.dalnetix.events.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dalnetix.events.R;
import com.dalnetix.events.android.activity.ActivityDashboard;
import com.dalnetix.events.android.model.entities.LinkedInProfile;
import com.dalnetix.events.android.util.CircleAvatarTransformation;
import com.dalnetix.events.android.util.FontUtils;
import com.dalnetix.events.android.util.NameFormatter;

import java.util.ArrayList;

public class LinkedInContactsFragment extends Fragment implements View.OnClickListener {

	private ArrayList<LinkedInProfile> profiles;

	private FrameLayout container;
	private Context context;

	public static LinkedInContactsFragment newInstance(ArrayList<LinkedInProfile> pProfiles) {

		LinkedInContactsFragment f = new LinkedInContactsFragment();

		Bundle args = new Bundle();
		args.putSerializable("LINKEDINCONTACTS", pProfiles);

		f.setArguments(args);

		return f;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.support.v4.app.Fragment#onAttach(android.app.Activity)
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onAttach runs before onActivityCreated, so this context is set by the time rows are
		// built.
		this.context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.simple_frame_layout, viewGroup, false);
		container = (FrameLayout) view.findViewById(R.id.simple_framelayout);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (getArguments() != null) {
			// Same key as newInstance. A null list leaves the frame empty.
			profiles = (ArrayList<LinkedInProfile>) getArguments().getSerializable("LINKEDINCONTACTS");

			if (profiles != null) {
				addProfiles();
			}
		}
	}

	private void addProfiles() {

		LinearLayout profileListLayout = new LinearLayout(getActivity());
		profileListLayout.setOrientation(LinearLayout.VERTICAL);
		// WRAP_CONTENT height lets the column grow with the number of rows.
		profileListLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		for (int i = 0; i < profiles.size(); i++) {
			addProfileView(profileListLayout, i, profiles.get(i));
		}

		container.addView(profileListLayout);
	}

	private void addProfileView(LinearLayout pLinearLayout, int pIndex, LinkedInProfile p) {

		// Inflated with no parent, so the row's root layout attributes are dropped. The vertical
		// layout's default parameters apply when the row is added.
		View profileView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_eventguest, null, false);

		TextView fullNameTextView = (TextView) profileView.findViewById(R.id.list_item_eventguest_TextView_name);
		TextView positionTextView = (TextView) profileView.findViewById(R.id.list_item_eventguest_TextView_position);
		TextView companyTextView = (TextView) profileView.findViewById(R.id.list_item_eventguest_TextView_company);
		ImageView profileImageView = (ImageView) profileView.findViewById(R.id.list_item_eventguest_ImageView);

		ImageView profileLinkedinFlag = (ImageView) profileView.findViewById(R.id.list_item_eventguest_ImageView_Linkedin);

		// Hide linkedin flag
		profileLinkedinFlag.setVisibility(View.GONE);

		// Full name
		if (p.getFirstName() == null || p.getLastName() == null) {
			// Both name parts are required. If either is null the name is cleared and the name
			// typeface is not applied.
			fullNameTextView.setText("");
		} else {
			fullNameTextView.setText(NameFormatter.formatName(context, p.getFirstName(),
					p.getLastName()));
			fullNameTextView.setTypeface(FontUtils.getNameTypeface(context));
		}

		// Position
		if (positionTextView != null) {
			// The layout may lack a position view, hence the null check above. A null position
			// clears the text.
			if (p.getPosition() != null) {
				positionTextView.setTypeface(FontUtils.getInfoTypeface(context));
				positionTextView.setText(p.getPosition());
			} else {
				positionTextView.setText("");
			}
		}

		// Company Name
		companyTextView.setTypeface(FontUtils.getInfoTypeface(context));

		// TextUtils.isEmpty treats null and the empty string alike, so both leave the company
		// blank.
		if (!TextUtils.isEmpty(p.getCompany())) {
			companyTextView.setText(p.getCompany());
		} else {
			companyTextView.setText("");
		}

		// Portrait
		if (!TextUtils.isEmpty(p.getPortraitURL()) && (profileImageView != null)) {
			// With a URL and an image view, the portrait is cropped to a circle, and the blue
			// avatar shows until it loads. Otherwise the avatar is shown untransformed.
			Picasso.with(context).load(p.getPortraitURL()).transform(new CircleAvatarTransformation()).placeholder(R.drawable.avatar_blue)
					.into(profileImageView);
		} else {
			Picasso.with(context).load(R.drawable.avatar_blue).into(profileImageView);
		}

		profileView.setTag(p);
		profileView.setOnClickListener(this);

		// Rows arrive with indices 0, 1, 2 in order, so inserting at pIndex is the same as
		// appending.
		pLinearLayout.addView(profileView, pIndex);

	}

	@Override
	public void onClick(View v) {
		// The tag is the profile set in addProfileView. The host must be an ActivityDashboard for
		// the cast to succeed.
		LinkedInProfile selectedProfile = (LinkedInProfile) v.getTag();
		((ActivityDashboard) getActivity()).logProfileDetails(selectedProfile);
	}

}
