/*
 * Callback that receives the Hotel whose address or city line was tapped in HotelAdapter.
 */
package com.dalnetix.events.android.adapter;

import com.dalnetix.events.android.model.entities.Hotel;

public interface HotelClickListener
{

    public void onHotelClicked(final Hotel hotel);
}
