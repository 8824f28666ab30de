/*
 * Shows a single picture, given as a link in the arguments, loaded with Picasso into one image
 * view.
 */
package com.dalnetix.events.android.fragment;

import com.squareup.picasso.Picasso;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalnetix.events.R;
import com.dalnetix.events.android.util.UrlUtils;

public class PictureDetailsFragment extends BaseFragment
{
	/**
	 * picture link extra key
	 */
	public static String	pictureLinkKey	= "picture_link";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View loView = inflater.inflate(R.layout.picture_details_fragment, container, false);

		Bundle loArgs = getArguments();

		// Stays empty when there are no arguments or no picture_link key, and is still passed on
		// to the URL helper.
		String lsLink = "";

		if (loArgs != null)
		{
			if (loArgs.containsKey(pictureLinkKey))
			{
				lsLink = loArgs.getString(pictureLinkKey);
			}
		}

		// The request asks for the image sized to the display's pixel width and height. fit() then
		// scales it to this view's bounds, and centerInside() keeps the whole picture visible with
		// its proportions.
		final ImageView loImage = (ImageView) loView.findViewById(R.id.MediasImage);

		// loads the picture resized to the screen size
		Picasso.with(getActivity())
				.load(UrlUtils.getResizedImageUrl(lsLink, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels))
				.fit().centerInside().into(loImage);

		return loView;
	}

	@Override
	public void reload()
	{

	}
}
