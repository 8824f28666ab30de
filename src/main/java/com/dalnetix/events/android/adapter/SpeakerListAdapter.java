/*
 * Shows speakers grouped by speaker group, with a header over the first row of each group. Each
 * row has a name, position, company and circular portrait, and the adapter supports filtering by
 * name and fast-scroll sections by last-name initial. The superclass holds the rows currently
 * displayed, while speakers keeps a full copy that filterByName and buildSectionIndex read. The
 * Filter replaces the displayed rows with the matches from that full copy, and setSpeakers
 * replaces both lists and rebuilds the section index. onRequestResult marks a pending row as
 * selected after a successful contact request.
 */
package com.dalnetix.events.android.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;
import com.dalnetix.events.android.model.entities.Company;
import com.dalnetix.events.android.model.entities.Speaker;
import com.dalnetix.events.android.tasks.ContactRequestListener;
import com.dalnetix.events.android.util.CircleAvatarTransformation;
import com.dalnetix.events.android.util.FontUtils;
import com.dalnetix.events.android.util.UrlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class SpeakerListAdapter extends CompatArrayAdapter<SpeakerItem> implements SectionIndexer, ContactRequestListener {
    static final String TAG = SpeakerListAdapter.class.getSimpleName();
    /**
     * Full list; filtering narrows only the superclass's rows, so this copy stays whole and is the
     * source for every filter pass and for the section index.
     */
    private ArrayList<SpeakerItem> speakers;

    private String sectionTitles[];
    /**
     * Maps each letter to its first row position in the full list; filled by buildSectionIndex.
     */
    private HashMap<String, Integer> sectionIndexes;
    private final Context context;
    /**
     * Row awaiting a contact request result, or -1 when none; onRequestResult resets it.
     */
    private int selectedPosition = -1;
    /**
     * Created lazily by getFilter and reused afterwards.
     */
    private Filter filter;
    private FragmentManager fragmentManager;

    public SpeakerListAdapter(Context context, int textViewResourceId, ArrayList<SpeakerItem> speakers, FragmentManager fragmentManager) {
        super(context, textViewResourceId, speakers);
        this.fragmentManager = fragmentManager;
        this.context = context;
        // ArrayList.clone makes a shallow copy, so later changes to the caller's list do not alter
        // this one, though the SpeakerItem objects are shared.
        this.speakers = (ArrayList<SpeakerItem>) speakers.clone();
        sectionIndexes = new HashMap<String, Integer>();
        buildSectionIndex();
    }

    public void setSpeakers(ArrayList<SpeakerItem> speakers) {
        // The displayed rows and the full copy are both replaced, and the section index is rebuilt
        // from the new list.
        clear();
        notifyDataSetChanged();
        super.addAllCompat(speakers);
        this.speakers = (ArrayList<SpeakerItem>) speakers.clone();
        buildSectionIndex();
    }

    /**
     * Maps each upper-cased first letter of a last name to the number of speakers (list rows) seen
     * before that letter first appears. Speakers without a last name start no section but are
     * counted. Titles are the letters, sorted. Example: Brown, Adams, Baker give B→0 and A→1,
     * with titles [A, B].
     */
    private void buildSectionIndex() {
        sectionIndexes.clear();
        int count = 0;
        for (SpeakerItem speakerItem : speakers) {
            Speaker speaker = speakerItem.getSpeaker();
            if (speaker.getLastName() != null && speaker.getLastName().length() > 0) {
                String s = speaker.getLastName().substring(0, 1).toUpperCase(Locale.getDefault());
                if (!sectionIndexes.containsKey(s)) {
                    sectionIndexes.put(s, count);
                }
            }
            count++;
        }
        Set<String> keys = sectionIndexes.keySet();
        ArrayList<String> sections = new ArrayList<String>(keys);
        Collections.sort(sections);
        sectionTitles = new String[sections.size()];
        sections.toArray(sectionTitles);
    }

    @Override
    public int getPositionForSection(int section) {
        // With no sections it returns 0; otherwise section must be within the length of
        // getSections. Example: Cole, Diaz, Chen give titles [C, D], so section 1 returns row 1.
        return sectionTitles.length > 0 ? sectionIndexes.get(sectionTitles[section]) : 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return sectionTitles;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.item_speaker, null);
        }

        TextView textViewSeparator = (TextView) view.findViewById(R.id.item_speaker_TextView_separator_speakers);
        Speaker speaker = getItem(position).getSpeaker();

        // The first row always qualifies for a header. A later row gets one only when it and the
        // previous row both have group names and those names differ. Example: groups X, X, Y give
        // headers on rows 0 and 2, and a later row with a missing group or name gets none.
        boolean showSeparator = true;
        if (position > 0) {
            Speaker previousSpeaker = getItem(position - 1).getSpeaker();
            if (speaker.getSpeakerGroup() != null && previousSpeaker.getSpeakerGroup() != null
                    && speaker.getSpeakerGroup().getName() != null && previousSpeaker.getSpeakerGroup().getName() != null) {
                showSeparator = !previousSpeaker.getSpeakerGroup().getName().equals(speaker.getSpeakerGroup().getName());
            } else {
                showSeparator = false;
            }
        }
        if (showSeparator) {
            // A qualifying row still shows no header if it has no group name.
            if (speaker.getSpeakerGroup() != null && speaker.getSpeakerGroup().getName() != null) {
                textViewSeparator.setText(speaker.getSpeakerGroup().getName());
                if (context != null) {
                    textViewSeparator.setTypeface(FontUtils.getHeaderTypeface(context));
                }
                textViewSeparator.setVisibility(View.VISIBLE);
            } else {
                textViewSeparator.setVisibility(View.GONE);
            }
        } else {
            textViewSeparator.setVisibility(View.GONE);
        }

        TextView mTextViewName = (TextView) view.findViewById(R.id.item_speaker_TextView_name);
        // The name is shown only when both first and last names are set; getFullName builds the
        // text.
        if (speaker.getFirstName() != null && speaker.getLastName() != null) {
            mTextViewName.setText(speaker.getFullName(context));
            mTextViewName.setTypeface(FontUtils.getNameTypeface(getContext()));
        } else {
            mTextViewName.setText("");
        }

        TextView mTextViewPosition = (TextView) view.findViewById(R.id.item_speaker_TextView_position);
        if (speaker.getPosition() != null) {
            mTextViewPosition.setTypeface(FontUtils.getDetailTypeface(getContext()));
            mTextViewPosition.setText(speaker.getPosition());
        } else {
            mTextViewPosition.setText("");
        }

        TextView mTextViewCompany = (TextView) view.findViewById(R.id.item_speaker_TextView_company);
        mTextViewCompany.setTypeface(FontUtils.getDetailTypeface(getContext()));

        // If we have no clue, don't display
        if (speaker.getCompany() == null && TextUtils.isEmpty(speaker.getCompanyExtern())) {
            mTextViewCompany.setText("");
        } else {
            Company company = speaker.getCompany();

            // If we have a real company, display it
            if (company != null && company.getCompanyName() != null) {
                mTextViewCompany.setText(company.getCompanyName().toUpperCase(Locale.getDefault()));
            } else {
                // Otherwise display the company free text
                if (speaker.getCompanyExtern() != null) {
                    mTextViewCompany.setText(speaker.getCompanyExtern());
                } else {
                    mTextViewCompany.setText("");
                }
            }
        }

        ImageView mImageView = (ImageView) view.findViewById(R.id.item_speaker_ImageView_avatar);
        if (!TextUtils.isEmpty(speaker.getPortraitURL())) {
            // Dimensions are in pixels and are truncated to int before UrlUtils is asked for a
            // resized portrait URL.
            int portraitSizeWidth = (int) getContext().getResources().getDimension(R.dimen.speaker_profile_image_size_width);
            int portraitSizeHeight = (int) getContext().getResources().getDimension(R.dimen.speaker_profile_image_size_height);

            String mImageUri = UrlUtils.getResizedImageUrl(speaker.getPortraitURL(), portraitSizeWidth, portraitSizeHeight);
            Picasso.with(getContext()).load(mImageUri).transform(new CircleAvatarTransformation()).placeholder(R.drawable.avatar_blue).into(mImageView);
        } else {
            Picasso.with(context)
                    .load(R.drawable.avatar_blue)
                    .into(mImageView);
        }

        return view;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    clear();
                    addAllCompat((List<SpeakerItem>) results.values);
                    notifyDataSetChanged();
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    if (EnvironmentConfig.verboseLogging)
                        Log.d(TAG, "performFiltering constraint=" + constraint);
                    List<SpeakerItem> filteredSpeakerList = filterByName(constraint.toString().toLowerCase(Locale.getDefault()));

                    FilterResults results = new FilterResults();
                    results.values = filteredSpeakerList;
                    results.count = filteredSpeakerList.size();

                    return results;
                }
            };
        }

        return filter;
    }

    /**
     * Keeps speakers whose lower-cased full name contains the constraint anywhere, so an empty
     * constraint keeps all of them. Example: constraint "ar" matches "Mark Lee".
     */
    private List<SpeakerItem> filterByName(String constraint) {
        List<SpeakerItem> applicableSpeakerList = new ArrayList<SpeakerItem>();

        for (SpeakerItem speaker : speakers) {
            if (speaker.getSpeaker().getFullName(context).toLowerCase(Locale.getDefault()).contains(constraint)) {
                applicableSpeakerList.add(speaker);
            }
        }
        return applicableSpeakerList;
    }

    @Override
    public void onRequestResult(boolean success) {
        // Only a pending row is touched. Success marks it selected and refreshes the list, and
        // either outcome clears the pending position.
        if (selectedPosition != -1) {

            if (success) {
                getItem(selectedPosition).setSelected(true);
                notifyDataSetChanged();
            }

            selectedPosition = -1;
        }
    }
}
