/*
 * Fills a layout with a forum's place, postal address, email, phone and access image, and sets the
 * given listener on the email and phone views. Values are read straight from the forum, so it must
 * not be null. Empty email or phone values hide their views; non-empty ones become the view tags
 * that the click listener reads.
 */
package com.dalnetix.events.android.fragment;

import com.squareup.picasso.Picasso;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnetix.events.R;
import com.dalnetix.events.android.model.entities.Forum;
import com.dalnetix.events.android.util.FontUtils;
import com.dalnetix.events.android.util.UrlUtils;

/**
 * 
 * To populate forum details related to the forum
 * 
 */
public class ForumDetailsBinder {

    public static void populateForumDetails(Context context, View.OnClickListener actionsClickListener, View parentView, Forum forum) {

        Typeface bodyFont = FontUtils.getBodyTypeface(context);
        Typeface headerFont = FontUtils.getHeaderTypeface(context);

        ImageView accessImageView = (ImageView) parentView.findViewById(R.id.Fragment_Information_Access_ImageView);

        TextView forumPlaceTextView = (TextView) parentView.findViewById(R.id.ForumPlaceTextView);
        if (!TextUtils.isEmpty(forum.getPlace())) {
            // The place is uppercased in the device locale; when it is empty, no text is set and
            // the view keeps its layout text.
            forumPlaceTextView.setText(forum.getPlace().toUpperCase(context.getResources().getConfiguration().locale));
        }
        forumPlaceTextView.setTypeface(headerFont);

        TextView forumAdressTextView = (TextView) parentView.findViewById(R.id.ForumAddressTextView);
        forumAdressTextView.setText(forum.getAddress());
        forumAdressTextView.setTypeface(bodyFont);

        TextView forumCityTextView = (TextView) parentView.findViewById(R.id.ForumCityTextView);
        // A non-empty zip code is placed before the city with a space, so 12345 and the city X
        // give "12345 X"; otherwise only the city is shown.
        if (forum.getZipcode() != null && forum.getZipcode().length() > 0) {
            forumCityTextView.setText(forum.getZipcode() + " " + forum.getCity());
        } else {
            forumCityTextView.setText(forum.getCity());
        }
        forumCityTextView.setTypeface(bodyFont);

        TextView forumCountryTextView = (TextView) parentView.findViewById(R.id.ForumCountryTextView);
        forumCountryTextView.setText(forum.getCountry());
        forumCountryTextView.setTypeface(bodyFont);

        TextView forumEmailTextView = (TextView) parentView.findViewById(R.id.ForumEmailTextView);
        // The listener is attached before the emptiness check, so it is set even when the view
        // ends up hidden.
        forumEmailTextView.setOnClickListener(actionsClickListener);
        if (forum.getEmailContact() != null && forum.getEmailContact().length() > 0) {
            forumEmailTextView.setText(forum.getEmailContact());
            // The tag holds the raw address, which the click handler casts back to a String.
            forumEmailTextView.setTag(forum.getEmailContact());
        } else {
            // GONE also removes the view's space from the layout, so an empty email leaves no gap.
            forumEmailTextView.setVisibility(View.GONE);
        }
        forumEmailTextView.setTypeface(bodyFont);

        TextView forumPhoneTextView = (TextView) parentView.findViewById(R.id.ForumPhoneTextView);
        forumPhoneTextView.setOnClickListener(actionsClickListener);
        if (forum.getPhoneContact() != null && forum.getPhoneContact().length() > 0) {
            forumPhoneTextView.setText(forum.getPhoneContact());
            forumPhoneTextView.setTag(forum.getPhoneContact());
        } else {
            forumPhoneTextView.setVisibility(View.GONE);

        }
        forumPhoneTextView.setTypeface(bodyFont);

        String forumImageUrl = forum.getTransportImage();

        // Only the image view is null-checked, so a layout without it simply skips the picture.
        if (accessImageView != null) {
            if (!TextUtils.isEmpty(forumImageUrl)) {

                // The resource dimensions are truncated to whole pixels before being placed in the
                // resized-image URL.
                int imageWidth = (int) context.getResources().getDimension(R.dimen.forum_image_size_width);
                int imageHeight = (int) context.getResources().getDimension(R.dimen.forum_image_size_height);
                forumImageUrl = UrlUtils.getResizedImageUrl(forumImageUrl, imageWidth, imageHeight);
                // The placeholder drawable is shown until Picasso finishes loading the image, and
                // it stays in place if the load fails.
                Picasso.with(context).load(forumImageUrl).placeholder(R.drawable.header_forum_iphone).into(accessImageView);
            }
        }
    }
}
