/*
 * Fills one list row per Hotel with its name, address, zip/city, phone and email, hiding each line
 * that has nothing to show, and turns taps on those lines into callbacks. getView tags every
 * tappable line with the row position, and onClick reads that tag back to fetch the Hotel and
 * route by view id: address and city go to the HotelClickListener, phone and email to the
 * ResultCallback. Rows themselves are disabled, so the tagged child views are the only tap
 * targets.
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
import com.dalnetix.events.android.model.entities.Hotel;
import com.dalnetix.events.android.util.FontUtils;
import com.dalnetix.events.callback.ResultCallback;

import java.util.List;

public class HotelAdapter extends CompatArrayAdapter<Hotel> implements View.OnClickListener
{

    private static final String TAG = HotelAdapter.class.getSimpleName();


    private final LayoutInflater    inflater;
    private final HotelClickListener hotelClickListener;
    /**
     * Receives phone numbers through onSuccess and email addresses through onFailure; when null,
     * phone and email taps do nothing.
     */
    private final ResultCallback contactListener;


    public HotelAdapter(final Context context, final int textViewResourceId, final List<Hotel> objects,
        final HotelClickListener hotelClickListener, final ResultCallback contactListener)
    {
        super(context, textViewResourceId, objects);
        this.inflater = LayoutInflater.from(context);
        this.hotelClickListener = hotelClickListener;
        this.contactListener = contactListener;
    }


    /*
     * (non-Javadoc)
     * @see android.widget.ArrayAdapter#isEnabled(int)
     */
    @Override
    public boolean isEnabled(final int position)
    {
        // Every row reports disabled, so the list never highlights or selects a whole row; taps
        // reach onClick only through the child views that register this adapter as their listener.
        return false;
    }


    /*
     * (non-Javadoc)
     * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        // Reuses a recycled row when the list offers one; because of that, every line below sets
        // both its text and its visibility on each call, so nothing from a previously shown hotel
        // stays visible.
        if (convertView == null)
        {
            convertView = this.inflater.inflate(R.layout.information_hotel_item, null);
        }

        TextView textView;
        final Typeface fontPrimary = FontUtils.getPrimaryTypeface(getContext());
        final Typeface fontSecondary = FontUtils.getSecondaryTypeface(getContext());

        final Hotel hotel = getItem(position);

        textView = (TextView) convertView.findViewById(R.id.HotelNameTextView);
        textView.setText(hotel.getName());
        textView.setTypeface(fontSecondary);

        textView = (TextView) convertView.findViewById(R.id.HotelAddressTextView);
        // onClick casts this tag back to Integer to look the hotel up again, so each tappable line
        // needs it.
        textView.setTag(Integer.valueOf(position));
        if ((hotel.getAddress() != null) && (hotel.getAddress().length() > 0))
        {
            textView.setVisibility(View.VISIBLE);
            textView.setText(hotel.getAddress());
        }
        else
        {
            textView.setVisibility(View.GONE);
        }
        textView.setOnClickListener(this);
        textView.setTypeface(fontPrimary);

        textView = (TextView) convertView.findViewById(R.id.HotelCityTextView);
        textView.setTag(Integer.valueOf(position));
        // Picks the fullest text available: zip "75001" and city "Paris" give "75001 Paris", only
        // one of them gives that one alone, and neither hides the line. TextUtils.isEmpty treats
        // null and "" alike.
        if (!TextUtils.isEmpty(hotel.getZipCode()) && !TextUtils.isEmpty(hotel.getCity()))
        {
            textView.setVisibility(View.VISIBLE);
            textView.setText(hotel.getZipCode() + " " + hotel.getCity());
        }
        else if (!TextUtils.isEmpty(hotel.getCity()))
        {
            textView.setVisibility(View.VISIBLE);
            textView.setText(hotel.getCity());
        }
        else if (!TextUtils.isEmpty(hotel.getZipCode()))
        {
            textView.setVisibility(View.VISIBLE);
            textView.setText(hotel.getZipCode());
        }
        else
        {
            textView.setVisibility(View.GONE);
        }
        textView.setOnClickListener(this);
        textView.setTypeface(fontPrimary);

        textView = (TextView) convertView.findViewById(R.id.HotelPhoneTextView);
        textView.setTag(Integer.valueOf(position));
        textView.setOnClickListener(this);
        // Shows the number only when it has more than two characters, so "12" is hidden while
        // "123" is shown.
        if ((hotel.getPhoneNumber() != null) && (hotel.getPhoneNumber().length() > 2))
        {
            textView.setVisibility(View.VISIBLE);
            textView.setText(hotel.getPhoneNumber());
        }
        else
        {
            textView.setVisibility(View.GONE);
        }
        textView.setTypeface(fontSecondary);

        textView = (TextView) convertView.findViewById(R.id.HotelEmailTextView);
        textView.setTag(Integer.valueOf(position));
        textView.setOnClickListener(this);
        if ((hotel.getEmail() != null) && (hotel.getEmail().length() > 0))
        {
            textView.setVisibility(View.VISIBLE);
            textView.setText(hotel.getEmail());
        }
        else
        {
            textView.setVisibility(View.GONE);
        }
        textView.setTypeface(fontSecondary);


        return convertView;
    }


    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(final View v)
    {
        // getView sets an Integer tag on every view that uses this listener, so the unboxing cast
        // matches.
        final int position = (Integer) v.getTag();
        final Hotel hotel = getItem(position);
        // Guards against a null element in the adapter's list.
        if (hotel != null)
        {
            switch (v.getId())
            {
                // Phone and email go to the same callback and are told apart by which method
                // fires: onSuccess carries the number, onFailure the address.
                case R.id.HotelPhoneTextView:
                    if (this.contactListener != null)
                    {
                        this.contactListener.onSuccess(hotel.getPhoneNumber());
                    }
                    break;
                case R.id.HotelEmailTextView:
                    if (this.contactListener != null)
                    {
                        this.contactListener.onFailure(hotel.getEmail());
                    }

                    break;
                case R.id.HotelAddressTextView:
                case R.id.HotelCityTextView:
                    if (this.hotelClickListener != null)
                    {
                        this.hotelClickListener.onHotelClicked(hotel);
                    }
                    break;
            // Reached only if this listener is attached to a view with another id; the tap is then
            // ignored apart from an optional debug log.
            default:
                if (EnvironmentConfig.verboseLogging)
                {
                    Log.d(TAG, "onClick - case not managed");
                }
                break;
            }
        }

    }


}
