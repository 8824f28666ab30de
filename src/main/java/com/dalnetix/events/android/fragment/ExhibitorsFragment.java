/*
 * Lists the exhibiting companies of the current forum with a live search box, and opens a details
 * screen for a tapped company. onCreate creates the adapter with an empty list and starts an
 * ExhibitorsLoadTask, which loads and sorts the companies and pushes them into that adapter,
 * either before or after the view exists. The search text is applied as a filter on every edit and
 * again after each load. onResume and reload start a fresh load, onResume only when the data is
 * stale.
 */
package com.dalnetix.events.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalnetix.events.R;
import com.dalnetix.events.android.activity.ExhibitorsDetailsFragmentActivity;
import com.dalnetix.events.android.adapter.CompanyAdapter;
import com.dalnetix.events.android.model.entities.Company;
import com.dalnetix.events.android.util.AnalyticsTracker;
import com.dalnetix.events.android.util.FontUtils;

import java.util.ArrayList;

public class ExhibitorsFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener{

	/**
	 * Package-visible so ExhibitorsLoadTask can log under the same tag.
	 */
	static final String logTag = ExhibitorsFragment.class.getSimpleName();

    /**
     * Shared with ExhibitorsLoadTask, which replaces its companies; it is created in onCreate so
     * it exists before the first load finishes.
     */
    CompanyAdapter adapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		AnalyticsTracker.getInstance(activity.getApplicationContext()).tagExhibitors();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new CompanyAdapter(getActivity(), R.id.CompanyNameTextView, new ArrayList<Company>());
        // The load starts before onCreateView, so the task has to cope with a fragment that has no
        // view yet.
        new ExhibitorsLoadTask(this, getActivity()).execute();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.exhibitor_list_fragment, container, false);

		applySearchTypeface(view);

		view.findViewById(R.id.CancelSearchImageButton).setOnClickListener(this);

		LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.search_area_LinearLayout);
		Drawable bgDrawable = DrawableCompat.wrap(inflater.getContext().getResources().getDrawable(R.drawable.background_speakers_search_edittext));
		// Wrapping the drawable is what lets DrawableCompat apply the tint across platform
		// versions.
		DrawableCompat.setTint(bgDrawable, Color.parseColor("#55000000"));
		//noinspection deprecation
		linearLayout.setBackgroundDrawable(bgDrawable);

		ListView listView = (ListView) view.findViewById(R.id.ExhibitorsListView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        final EditText editText = (EditText) view.findViewById(R.id.SearchEditText);
        // Applies the current text once, so a restored search term filters the list right away;
        // the watcher below handles later edits.
        adapter.getFilter().filter(editText.getText().toString());
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			@Override
			public void afterTextChanged(Editable s) { }
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

        if(isDataStale()) {
            reload();
        }
	}

    private void applySearchTypeface(View view) {
		final EditText editText = (EditText) view.findViewById(R.id.SearchEditText);
		editText.setTypeface(FontUtils.getTypeface(getActivity()));
	}

    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Company company = adapter.getItem(position);
		Intent i = new Intent(getActivity(), ExhibitorsDetailsFragmentActivity.class);
		// The details activity receives the company id under the "company_uid" extra.
		i.putExtra("company_uid", company.getId());
		startActivity(i);
	}

	@Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.CancelSearchImageButton:
            EditText editText1 = (EditText)getView().findViewById(R.id.SearchEditText);
            // Clearing the text fires the TextWatcher, which filters again with an empty query.
            editText1.setText("");
            break;

        default:
            break;
        }
    }
    @Override
    public void reload() {
        // Each reload starts a new task; nothing here cancels a load that is already running.
        new ExhibitorsLoadTask(this, getActivity()).execute();
    }
}
