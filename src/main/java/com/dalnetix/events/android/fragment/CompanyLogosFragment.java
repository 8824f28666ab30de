/*
 * Shows a row of company logos passed in through the fragment arguments, and opens a company's
 * details when its logo is tapped. newInstance stores the list in the arguments bundle and
 * onCreateView finds the frame that will hold the row. onActivityCreated then reads the list back
 * and builds one image view per company inside a horizontal layout. Building relies on
 * onCreateView having set the container first.
 */
package com.dalnetix.events.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;
import com.dalnetix.events.android.activity.ActivityDashboard;
import com.dalnetix.events.android.model.entities.Company;
import com.dalnetix.events.android.util.UrlUtils;

import java.util.ArrayList;

/**
 * Fragment showing company logos.
 * 
 */
public class CompanyLogosFragment extends Fragment implements View.OnClickListener {

	private static final String TAG = CompanyLogosFragment.class.getSimpleName();

	private ArrayList<Company> companies;

	private FrameLayout container;

	public static CompanyLogosFragment newInstance(ArrayList<Company> pCompanies) {
		CompanyLogosFragment f = new CompanyLogosFragment();

		Bundle args = new Bundle();
		// The key must match the one read back in onActivityCreated, because the list travels
		// through the bundle as a Serializable.
		args.putSerializable("companies", pCompanies);

		f.setArguments(args);

		return f;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
	 * android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.simple_frame_layout, viewGroup, false);

		container = (FrameLayout) view.findViewById(R.id.simple_framelayout);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (getArguments() != null) {
			// Unchecked cast: whatever is stored under this key is treated as a company list. A
			// missing key gives null, and then nothing is drawn.
			companies = (ArrayList<Company>) getArguments().getSerializable("companies");

			if (companies != null) {
				addCompanies();
			}
		}
	}

	private void addCompanies() {
		LinearLayout companyListLayout = new LinearLayout(getActivity());
		companyListLayout.setOrientation(LinearLayout.HORIZONTAL);
		companyListLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		for (int i = 0; i < companies.size(); i++) {
			addCompanyView(companyListLayout, i, companies.get(i));
		}

		companyListLayout.setGravity(Gravity.CENTER);

		container.addView(companyListLayout);
	}

	private void addCompanyView(LinearLayout pLinearLayout, int pIndex, Company c) {
		ImageView logoImageView = new ImageView(getActivity());
		// CENTER draws the logo at its own size without scaling, so a logo larger than its cell is
		// cropped rather than shrunk.
		logoImageView.setScaleType(ScaleType.CENTER);

		// Url image
		if ((c.getImage() != null) && !c.getImage().equals("")) {

			String urlImage = UrlUtils.getImageUrl(c.getImage());

			if (EnvironmentConfig.verboseLogging)
				Log.d(TAG, "addCompany urlImage=" + urlImage);

			Picasso.with(getActivity()).load(urlImage).into(logoImageView);
		} else {
			// Reached when the image name is null or the empty string, so every company still gets
			// a picture.
			Picasso.with(getActivity()).load(R.drawable.speaker_list_default_picture).into(logoImageView);
		}

		// Set responder
		logoImageView.setTag(c);
		logoImageView.setOnClickListener(this);

		// Zero width with weight 1 splits the row width evenly, so three logos in a 900 px row get
		// 300 px each.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;

		pLinearLayout.addView(logoImageView, layoutParams);

	}

	/**
	 * Click on logo: show the company.
	 */
	@Override
	public void onClick(View v) {

		// The tag is the Company set in addCompanyView. Casting the host means this fragment must
		// be attached to an ActivityDashboard.
		Company c = (Company) v.getTag();
		if (c != null) {
			((ActivityDashboard) getActivity()).openCompanyDetails(c);
		}
	}

}
