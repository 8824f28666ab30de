/*
 * Shows the current forum's speakers in a searchable list. onCreate creates the adapter with an
 * empty list and starts a SpeakersLoadTask that later fills and refilters it; onCreateView binds
 * that adapter to the ListView, so onCreate must run first. Typing filters through
 * SearchTextWatcher, the cancel button clears the text, and tapping a row opens the speaker's
 * details. speakerAdapter and logTag are package-visible because SearchTextWatcher and
 * SpeakersLoadTask read them.
 */
package com.dalnetix.events.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalnetix.events.R;
import com.dalnetix.events.android.activity.SpeakerDetailsFragmentActivity;
import com.dalnetix.events.android.adapter.SpeakerItem;
import com.dalnetix.events.android.adapter.SpeakerListAdapter;
import com.dalnetix.events.android.util.AnalyticsTracker;
import com.dalnetix.events.android.util.FontUtils;

import java.util.ArrayList;

public class SpeakersListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener

{
    static final String logTag = SpeakersListFragment.class.getSimpleName();

    SpeakerListAdapter speakerAdapter;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        AnalyticsTracker.getInstance(activity.getApplicationContext()).tagSpeakers();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Starts empty; the load task replaces its contents when done, and because it is built
        // here rather than in onCreateView the adapter survives view re-creation.
        speakerAdapter = new SpeakerListAdapter(getActivity(), R.id.item_speaker_TextView_name, new ArrayList<SpeakerItem>(), getFragmentManager());
        new SpeakersLoadTask(this, getActivity(), getFragmentManager()).execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.speakers_list_fragment, container, false);

        setupSearchField(root);
        root.findViewById(R.id.CancelSearchImageButton).setOnClickListener(this);

        LinearLayout search_area_LinearLayout = (LinearLayout) root.findViewById(R.id.search_area_LinearLayout);

        // add tint background
        Drawable unwrappedDrawable = inflater.getContext().getResources().getDrawable(R.drawable.background_speakers_search_edittext);
        // Wrapping through DrawableCompat lets the tint apply on API levels without native
        // drawable tinting.
        Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
        DrawableCompat.setTint(wrappedDrawable, Color.parseColor("#55000000"));
        search_area_LinearLayout.setBackgroundDrawable(wrappedDrawable);

        ListView lv = (ListView) root.findViewById(R.id.SpeakersListView);
        lv.setAdapter(speakerAdapter);
        lv.setOnItemClickListener(this);

        EditText etSearch = (EditText) root.findViewById(R.id.SearchEditText);
        // Each text change refilters the adapter; the same EditText got its typeface in
        // setupSearchField.
        etSearch.addTextChangedListener(new SearchTextWatcher(this));
        return root;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // When the fragment reports stale data on resume, reload starts a fresh load task.
        if (isDataStale())
            reload();
    }

    private void setupSearchField(View root)
    {
        EditText query = (EditText) root.findViewById(R.id.SearchEditText);
        Typeface typeFace = FontUtils.getSearchTypeface(getActivity());
        query.setTypeface(typeFace);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long _id)
    {
        SpeakerItem speakerItem = speakerAdapter.getItem(position);

        Intent speakerDetailsActivity = new Intent(getActivity(), SpeakerDetailsFragmentActivity.class);

        // is_connected passes the item's selected flag, which SpeakersLoadTask sets to false for
        // every item it builds.
        speakerDetailsActivity.putExtra("speaker_id", speakerItem.getSpeaker().getId());
        speakerDetailsActivity.putExtra("is_connected", speakerItem.isSelected());
        startActivity(speakerDetailsActivity);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.CancelSearchImageButton:
                // Clearing the text fires SearchTextWatcher, so the list is refiltered with an
                // empty query.
                EditText etSearch = (EditText) getView().findViewById(R.id.SearchEditText);
                etSearch.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public void reload()
    {
        // Each call starts a new task instance; the adapter is reused and its speakers replaced
        // when that task finishes.
        new SpeakersLoadTask(this, getActivity(), getFragmentManager()).execute();
    }
}
