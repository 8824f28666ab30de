/*
 * Supplies one PictureDetailsFragment per picture in a pager, passing each fragment only its
 * picture's URL through its arguments bundle.
 */
package com.dalnetix.events.android.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalnetix.events.android.fragment.PictureDetailsFragment;
import com.dalnetix.events.android.model.entities.Picture;

import java.util.ArrayList;

public class PictureFragmentPagerAdapter extends FragmentStatePagerAdapter
{
    private ArrayList<Picture> pictures;

    public PictureFragmentPagerAdapter(final FragmentManager fragmentManager, final ArrayList<Picture> pictures)
    {
        super(fragmentManager);
        this.pictures = pictures;
    }


    /*
     * (non-Javadoc)
     * @see android.support.v4.app.FragmentStatePagerAdapter#getItem(int)
     */
    @Override
    public Fragment getItem(final int position)
    {
        // Builds a new fragment on each call; the state pager adapter calls this only for pages it
        // holds no saved fragment for, and the URL travels in the arguments so it survives
        // recreation.
        final PictureDetailsFragment pictureDetailsFragment = new PictureDetailsFragment();
        final Bundle bundle = new Bundle();
        bundle.putString(PictureDetailsFragment.pictureLinkKey, this.pictures.get(position).getUrl());

        pictureDetailsFragment.setArguments(bundle);

        return pictureDetailsFragment;
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.view.PagerAdapter#getCount()
     */
    @Override
    public int getCount()
    {
        // A null list yields an empty pager.
        return this.pictures != null ? this.pictures.size() : 0;
    }

    public void setPictures(final ArrayList<Picture> inPictures)
    {

        // Only swaps the reference; the pager sees the new count after notifyDataSetChanged is
        // called.
        this.pictures = inPictures;
    }
}
