/*
 * Indicator for a tap area that points at a company. bindCompany stores the area and company, sets
 * the label text, measures it and lets the base class size and place the indicator from that
 * width; a click then opens the exhibitor details screen for the company.
 */
package com.dalnetix.events.android.view.maps;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.dalnetix.events.android.activity.ExhibitorsDetailsFragmentActivity;
import com.dalnetix.events.android.model.entities.Company;
import com.dalnetix.events.android.model.entities.TapArea;

import java.util.Locale;

/**
 * Shows tappable area on map represented by a company.
 * 
 */
public class CompanyMapAreaView extends MapAreaIndicatorView {

	private Company company;

	public CompanyMapAreaView(Context context) {
		this(context, null);
	}

	public CompanyMapAreaView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CompanyMapAreaView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Setup the view with company details.
	 */
	public void bindCompany(Company company, String standLabel, TapArea tapArea){
		// With either argument null a fresh view stays unbound: no label, no position, and clicks
		// do nothing.
		if (company == null || tapArea == null){
			return;
		}
		// Set before positionIndicator, which reads the tap area's coordinates.
		setTapArea(tapArea);
		
		this.company = company;
		
		if (standLabel != null){
			// A stand label of "b4" and a name of "foo" give "B4 FOO"; without a label the name
			// keeps its own case.
			nameTextView.setText(standLabel.toUpperCase(Locale.getDefault()) + " " + this.company.getCompanyName().toUpperCase(Locale.getDefault()));
		}else{
			nameTextView.setText(this.company.getCompanyName());
		}
		nameTextView.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		positionIndicator(nameTextView.getMeasuredWidth());
	}

	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (company != null) {

            Intent intent = new Intent(getContext(), ExhibitorsDetailsFragmentActivity.class);
            intent.putExtra("company_uid", company.getId());
            getContext().startActivity(intent);
		}
	}

}
