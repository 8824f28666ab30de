/*
 * Inflates the list once in onCreateView, then fills it in onResume with a new AdapterNote built
 * over getAllNotes for the forum id argument.
 */
package com.dalnetix.events.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalnetix.events.R;
import com.dalnetix.events.android.adapter.AdapterNote;

/**
 * The notes of the forum ("forum-uid" argument); a row opens its note or its session. The list is
 * read again each time the screen comes back, so edited notes show.
 */
public class FragmentNoteList extends BaseFragment {

    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_note_list, container, false);
        listView = (ListView) view.findViewById(R.id.note_list_ListView);
        // The ListView hides itself and shows this view while its adapter has no rows.
        listView.setEmptyView(view.findViewById(R.id.note_list_TextView_empty));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        int forumId = getArguments().getInt("forum-uid");
        // Each resume sets a fresh adapter, which replaces the previous one together with its
        // list.
        listView.setAdapter(new AdapterNote(getActivity(), getDataManager().getAllNotes(forumId)));
    }
}
