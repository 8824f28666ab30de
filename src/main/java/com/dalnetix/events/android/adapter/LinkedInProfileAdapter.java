/*
 * Shows event guests' LinkedIn profiles as rows with a circular portrait, name, position and
 * company, plus a LinkedIn icon that sends a contact request. getView inflates or reuses a row,
 * looks up its views and fills them through bindProfile. onClick takes the row's profile,
 * initialises the LinkedIn client and runs a ContactRequestTask with this adapter as listener. The
 * task reports back through onRequestResult, which shows an error toast on failure.
 */
package com.dalnetix.events.android.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;
import com.dalnetix.events.android.model.entities.LinkedInProfile;
import com.dalnetix.events.android.tasks.ContactRequestListener;
import com.dalnetix.events.android.tasks.ContactRequestTask;
import com.dalnetix.events.android.util.CircleAvatarTransformation;
import com.dalnetix.events.android.util.FontUtils;
import com.dalnetix.events.android.util.LinkedInManager;
import com.dalnetix.events.android.util.NameFormatter;

import fr.velnerel.androkit.util.ToastUtils;

import java.util.ArrayList;

/**
 * Adapter for the LinkedIn profiles of event guests
 */

public class LinkedInProfileAdapter extends BaseAdapter implements View.OnClickListener, ContactRequestListener {
    private static final String TAG = LinkedInProfileAdapter.class.getSimpleName();
    private LayoutInflater inflater;

    private final Context context;
    /**
     * Application context, passed to bindProfile and to the failure toast; the constructor's
     * context goes to the contact task.
     */
    private final Context appContext;
    /**
     * Last toast shown, handed back to ToastUtils.showToast on the next failure.
     */
    private Toast toast;
    private ArrayList<LinkedInProfile> profiles;
    private final FragmentManager fragmentManager;

    public LinkedInProfileAdapter(Context context, FragmentManager fm, ArrayList<LinkedInProfile> profiles) {
        super();

        inflater = LayoutInflater.from(context);
        this.appContext = context.getApplicationContext();
        this.context = context;
        this.profiles = profiles;
        this.fragmentManager = fm;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_eventguest, null);
        }

        LinkedInProfile profile = profiles.get(position);

        // Views are looked up on every bind, since no view holder is kept in the tag.
        TextView mTextViewName = (TextView) view.findViewById(R.id.list_item_eventguest_TextView_name);
        TextView mTextViewPosition = (TextView) view.findViewById(R.id.list_item_eventguest_TextView_position);
        TextView mTextViewCompany = (TextView) view.findViewById(R.id.list_item_eventguest_TextView_company);
        ImageView mImageView = (ImageView) view.findViewById(R.id.list_item_eventguest_ImageView);
        ImageView mImageViewLinkedin = (ImageView) view.findViewById(R.id.list_item_eventguest_ImageView_Linkedin);
        // The listener is set on every bind, recycled rows included.
        mImageViewLinkedin.setOnClickListener(this);

        bindProfile(appContext, profile, mTextViewName, mTextViewPosition, mTextViewCompany, mImageView, mImageViewLinkedin);
        // The icon's tag holds the profile that onClick invites.
        mImageViewLinkedin.setTag(profile);

        return view;
    }

    /**
     * Fills a row's views from a profile. The position view may be null and is then skipped, while
     * the name, company and icon views must be present. A missing position or company clears its
     * text, so a reused row shows no stale values.
     */
    public void bindProfile(Context context, LinkedInProfile profile, TextView mTextViewName, TextView mTextViewPosition, TextView mTextViewCompany, ImageView mImageView, ImageView mImageViewLinkedin) {
        // The name is shown only when both first and last names are set; if either is missing, the
        // name is blanked.
        if (profile.getFirstName() != null && profile.getLastName() != null) {
            mTextViewName.setText(NameFormatter.formatName(context, profile.getFirstName(), profile.getLastName()));
            mTextViewName.setTypeface(FontUtils.getNameTypeface(context));
        } else {
            mTextViewName.setText("");
        }

        if (mTextViewPosition != null) {
            if (profile.getPosition() != null) {
                mTextViewPosition.setTypeface(FontUtils.getDetailTypeface(context));
                mTextViewPosition.setText(profile.getPosition());
            } else {
                mTextViewPosition.setText("");
            }
        }

        mTextViewCompany.setTypeface(FontUtils.getDetailTypeface(context));

        // If we have a real company, display it
        if (!TextUtils.isEmpty(profile.getCompany())) {
            mTextViewCompany.setText(profile.getCompany());
        } else {
            mTextViewCompany.setText("");
        }

        // A non-empty portrait URL is loaded circle-cropped with the blue avatar as placeholder;
        // otherwise the blue avatar is loaded directly.
        if (!TextUtils.isEmpty(profile.getPortraitURL()) && mImageView != null) {
            Picasso.with(context)
                    .load(profile.getPortraitURL())
                    .transform(new CircleAvatarTransformation())
                    .placeholder(R.drawable.avatar_blue)
                    .into(mImageView);
        } else {
            Picasso.with(context)
                    .load(R.drawable.avatar_blue)
                    .into(mImageView);
        }

        // The icon is made visible on every bind.
        mImageViewLinkedin.setVisibility(View.VISIBLE);
    }

    @Override
    public int getCount() {
        return profiles == null ? 0 : profiles.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the LinkedInProfile at the position from the list given to the constructor,
        // which is held by reference.
        return profiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEmpty() {
        // Reports non-empty whatever the count, so a list's empty view is not shown on this
        // adapter's account.
        return false;
    }

    @Override
    public void onClick(View v) {
        if (EnvironmentConfig.verboseLogging) Log.d(TAG, "onClick ");
        LinkedInProfile profile = (LinkedInProfile) v.getTag();

        // The LinkedIn client is initialised with the adapter's context before each request task
        // starts.
        LinkedInManager.getInstance().initApiClient(context);

        //Connect to LinkedIn
        new ContactRequestTask(context, fragmentManager, this).execute(profile.getEmail(), profile.getFirstName(), profile.getLastName());
    }

    /**
     * Called back by the task started in onClick; a successful result needs no action here.
     */
    @Override
    public void onRequestResult(boolean success) {
        if (EnvironmentConfig.verboseLogging)
            Log.d(TAG, "connectFinished succeded=" + success);
        if (!success) {
            // display error message
            toast = ToastUtils.showToast(toast, appContext, "Erreur pendant la demande de connexion LinkedIn", Toast.LENGTH_LONG);
        }
    }
}
