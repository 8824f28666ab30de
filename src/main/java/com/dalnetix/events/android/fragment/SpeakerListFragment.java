/*
 * Lists speakers vertically, one inflated item per speaker showing name, position, company and
 * portrait, and opens a tapped speaker's details in the dashboard activity. newInstance stores the
 * list in the arguments and onCreateView finds the holding frame. onActivityCreated reads the list
 * back and builds every item before the column is added to the frame. Each item is tagged with its
 * Speaker, so onClick can hand it on.
 */
package com.dalnetix.events.android.fragment;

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
import com.dalnetix.events.android.model.entities.Company;
import com.dalnetix.events.android.model.entities.Speaker;
import com.dalnetix.events.android.util.CircleAvatarTransformation;
import com.dalnetix.events.android.util.FontUtils;
import com.dalnetix.events.android.util.UrlUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Fragment listing speakers.
 * 
 */
public class SpeakerListFragment extends Fragment implements View.OnClickListener {

	private ArrayList<Speaker> speakers;

	private FrameLayout container;

	public static SpeakerListFragment newInstance(ArrayList<Speaker> pSpeakers) {

		SpeakerListFragment speakerListFragment = new SpeakerListFragment();

		Bundle args = new Bundle();
		args.putSerializable("speakers", pSpeakers);

		speakerListFragment.setArguments(args);

		return speakerListFragment;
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
			speakers = (ArrayList<Speaker>) getArguments().getSerializable("speakers");

			if (speakers != null) {
				addSpeakers();
			}
		}
	}

	private void addSpeakers() {

		LinearLayout speakerListLayout = new LinearLayout(getActivity());
		speakerListLayout.setOrientation(LinearLayout.VERTICAL);
		speakerListLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		for (int i = 0; i < speakers.size(); i++) {
			addSpeakerView(speakerListLayout, i, speakers.get(i));
		}

		container.addView(speakerListLayout);
	}

	private void addSpeakerView(LinearLayout pLinearLayout, int pIndex, Speaker s) {

		// Inflated without a parent, so the item's root layout attributes are dropped. The
		// vertical layout's defaults apply when the item is added.
		View speakerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_speaker, null, false);

		TextView speakerNameTextView = (TextView) speakerView.findViewById(R.id.item_speaker_TextView_name);

		// If either name part is null, the name view keeps whatever text the layout gives it.
		if ((s.getLastName() != null) && (s.getFirstName() != null)) {
			speakerNameTextView.setText(s.getFullName(getActivity()));
			speakerNameTextView.setTypeface(FontUtils.getNameTypeface(getActivity()));
		}

		if (s.getPosition() != null) {
			TextView speakerPositionTextView = (TextView) speakerView.findViewById(R.id.item_speaker_TextView_position);
			speakerPositionTextView.setTypeface(FontUtils.getInfoTypeface(getActivity()));
			// Upper-cased with the device's default locale, so the case rules follow the user's
			// language setting.
			speakerPositionTextView.setText(s.getPosition().toUpperCase(Locale.getDefault()));
		}

		// An attached Company or a non-empty external company name is enough to fill the company
		// line.
		if ((s.getCompany() != null) || !TextUtils.isEmpty(s.getCompanyExtern())) {
			TextView speakerCompanyTextView = (TextView) speakerView.findViewById(R.id.item_speaker_TextView_company);
			speakerCompanyTextView.setTypeface(FontUtils.getInfoTypeface(getActivity()));

			Company company = s.getCompany();
			// The attached company's name takes precedence and is upper-cased. Otherwise the
			// external name is shown as stored, which may be empty when a company exists but has
			// no name.
			if ((company != null) && (company.getCompanyName() != null)) {
				speakerCompanyTextView.setText(company.getCompanyName().toUpperCase(Locale.getDefault()));
			} else {
				speakerCompanyTextView.setText(s.getCompanyExtern());
			}
		}

		if (!TextUtils.isEmpty(s.getPortraitURL())) {
			// getDimension returns pixels as a float and the cast truncates (72.6 becomes 72)
			// before the sizes go into the resized image URL.
			int imageSpeakerWidth = (int) getActivity().getResources().getDimension(R.dimen.speaker_profile_image_size_width);
			int imageSpeakerHeight = (int) getActivity().getResources().getDimension(R.dimen.speaker_profile_image_size_height);

			String url = UrlUtils.getResizedImageUrl(s.getPortraitURL(), imageSpeakerWidth, imageSpeakerHeight);

			// Without a portrait URL, this view keeps the image the layout defines.
			ImageView profileImageView = (ImageView) speakerView.findViewById(R.id.item_speaker_ImageView_avatar);
			Picasso.with(getActivity()).load(url).transform(new CircleAvatarTransformation())
					.placeholder(R.drawable.avatar_blue).into(profileImageView);
		}

		speakerView.setTag(s);
		speakerView.setOnClickListener(this);

		// Indices arrive as 0, 1, 2 in order, so inserting at pIndex appends.
		pLinearLayout.addView(speakerView, pIndex);

	}

	@Override
	public void onClick(View v) {
		// The tag is the Speaker set in addSpeakerView. The host must be an ActivityDashboard for
		// the cast to succeed.
		Speaker speaker = (Speaker) v.getTag();
		((ActivityDashboard) getActivity()).openSpeakerDetails(speaker);
	}

}
