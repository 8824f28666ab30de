/*
 * Feeds a pager from a caller-built list of (title, fragment) pairs, using each pair's first
 * element as the page title and its second as the page. The count treats a null list as empty, and
 * both lookups return null for a null list or an out-of-range position instead of throwing.
 */
package com.dalnetix.events.android.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.util.Pair;

import com.dalnetix.events.EnvironmentConfig;

import java.util.ArrayList;

public class TitledFragmentPagerAdapter extends FragmentStatePagerAdapter
{

    private static final String TAG = TitledFragmentPagerAdapter.class.getSimpleName();


    /**
     * Pairs keep each title together with its fragment, so titles and pages cannot fall out of
     * step.
     */
    private final ArrayList<Pair<String, Fragment>> pages;
    private final Context context;

    public TitledFragmentPagerAdapter(final FragmentManager fragmentManager, final Context context,
        final ArrayList<Pair<String, Fragment>> pages)
    {

        super(fragmentManager);
        this.context = context;
        this.pages = pages;

        if (EnvironmentConfig.verboseLogging)
        {
            Log.d(TAG, "PagerAdapterForFragment");
        }
    }


    /*
     * (non-Javadoc)
     * @see android.support.v4.view.PagerAdapter#getCount()
     */
    @Override
    public int getCount()
    {
        return this.pages != null ? this.pages.size() : 0;
    }


    /*
     * (non-Javadoc)
     * @see android.support.v4.view.PagerAdapter#getPageTitle(int)
     */
    @Override
    public CharSequence getPageTitle(final int position)
    {
        final CharSequence result;
        if ((this.pages == null) || (position < 0) || (position >= this.pages.size()))
        {
            result = null;

        }
        else
        {
            result = this.pages.get(position).first;
        }

        return result;
    }


    /*
     * (non-Javadoc)
     * @see android.support.v4.app.FragmentStatePagerAdapter#getItem(int)
     */
    @Override
    public Fragment getItem(final int position)
    {
        final Fragment result;
        if ((this.pages == null) || (position < 0) || (position >= this.pages.size()))
        {
            result = null;

        }
        else
        {
            // Returns the stored instance rather than a new one, so the same fragment object is
            // handed back each time the pager asks for this position.
            result = this.pages.get(position).second;
        }

        return result;
    }

}
