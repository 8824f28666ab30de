/*
 * Builds rows for a contact list, showing name, subject, email and phone. Email and phone views
 * forward taps to a ResultCallback: an email tap goes to onFailure with the email address, and a
 * phone tap goes to onSuccess with the phone number. getView stores each row's position in the tag
 * of both views, so the shared onClick handler can look up the contact.
 */
package com.dalnetix.events.android.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;
import com.dalnetix.events.android.model.entities.Contact;
import com.dalnetix.events.android.util.FontUtils;
import com.dalnetix.events.callback.ResultCallback;

import java.util.List;

/**
 * Adapter that is used to provide the dataset used to inflate the Contact
 * information list.
 *
 */
public class ContactAdapter extends CompatArrayAdapter<Contact> implements View.OnClickListener {

	private static final String LOG_TAG = ContactAdapter.class.getSimpleName();
	private final LayoutInflater inflater;
	/**
	 * May be null, in which case taps on email or phone do nothing.
	 */
	private final ResultCallback listener;


	public ContactAdapter(Context context, int resource, List<Contact> contacts, ResultCallback listener) {
		super(context, resource, contacts);
		inflater = LayoutInflater.from(context);
		this.listener = listener;
	}

	@Override
	public boolean isEnabled(int position) {
		// Rows as a whole are not selectable. Only the email and phone views react, through their
		// own click listeners.
		return false;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		if (view == null) {
			view = inflater.inflate(R.layout.information_contact_item, null);
		}

		// Both typefaces are looked up on each getView call and applied to every text view in the
		// row.
		Typeface clearSansLightTypeFace = FontUtils.getLightTypeface(getContext());
		Typeface clearSansRegularTypeFace = FontUtils.getRegularTypeface(getContext());

		Contact data = getItem(position);

		TextView contactNameTextView = (TextView) view.findViewById(R.id.ContactNameTextView);

		// The name is built from whichever parts are present. "Ann" and "Lee" give "Ann Lee",
		// "Ann" with an empty last name gives "Ann", and when both are empty the view is hidden.
		if (!TextUtils.isEmpty(data.getFirstName()) && !TextUtils.isEmpty(data.getLastName())) {
			contactNameTextView.setText(data.getFirstName() + " " + data.getLastName());
			contactNameTextView.setVisibility(View.VISIBLE);
		} else if (!TextUtils.isEmpty(data.getFirstName())) {
			contactNameTextView.setText(data.getFirstName());
			contactNameTextView.setVisibility(View.VISIBLE);
		} else if (!TextUtils.isEmpty(data.getLastName())) {
			contactNameTextView.setText(data.getLastName());
			contactNameTextView.setVisibility(View.VISIBLE);
		} else {
			contactNameTextView.setVisibility(View.GONE);
		}

		contactNameTextView.setTypeface(clearSansLightTypeFace);


		TextView contactPositionTextView = (TextView) view.findViewById(R.id.ContactPositionTextView);
		// The contact's subject is shown in the position field.
		contactPositionTextView.setText(data.getSubject());
		contactPositionTextView.setTypeface(clearSansRegularTypeFace);

		TextView contactEmailTextView = (TextView) view.findViewById(R.id.ContactEmailTextView);
		// Because of the position tag, onClick can find this row's contact even after the view is
		// recycled for another position.
		contactEmailTextView.setTag(position);
		contactEmailTextView.setOnClickListener(this);
		if (!TextUtils.isEmpty(data.getEmail())) {
			contactEmailTextView.setVisibility(View.VISIBLE);
			contactEmailTextView.setText(data.getEmail());
		} else {
			// The view is hidden rather than left showing a recycled row's email. It keeps its
			// click listener and tag.
			contactEmailTextView.setVisibility(View.GONE);
		}
		contactEmailTextView.setTypeface(clearSansRegularTypeFace);

		TextView contactPhoneTextView = (TextView) view.findViewById(R.id.ContactPhoneTextView);
		contactPhoneTextView.setTag(position);
		contactPhoneTextView.setOnClickListener(this);
		if (!TextUtils.isEmpty(data.getPhoneNumber())) {
			contactPhoneTextView.setVisibility(View.VISIBLE);
			contactPhoneTextView.setText(data.getPhoneNumber());
		} else {
			contactPhoneTextView.setVisibility(View.GONE);
		}
		contactPhoneTextView.setTypeface(clearSansRegularTypeFace);

		return view;
	}

	@Override
	public void onClick(View v) {
		// The tag is always the Integer set in getView, because both clickable views receive one
		// there.
		Contact data = getItem((Integer) v.getTag());
		if (data != null) {
			switch (v.getId()) {
				case R.id.ContactEmailTextView: {
					if (listener != null) {
						// An email tap is reported through onFailure, carrying the email address.
						listener.onFailure(data.getEmail());
					}
					break;
				}
				case R.id.ContactPhoneTextView: {
					if (listener != null) {
						// A phone tap is reported through onSuccess, carrying the phone number.
						listener.onSuccess(data.getPhoneNumber());
					}
					break;
				}
				default:
					if (EnvironmentConfig.verboseLogging) {
						Log.d(LOG_TAG, "onClick - case not managed");
					}
			}
		}
	}
}
