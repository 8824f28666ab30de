/*
 * Loads the current forum's companies in the background for ExhibitorsFragment. doInBackground
 * reads the forum id from preferences, fetches the companies, refreshes each company's group and
 * sorts the list. finishProgress then hands the companies to the fragment's adapter and re-applies
 * the search text, and onConfirm repeats that hand-off. The task keeps a reference to the fragment
 * and reads its adapter and view directly.
 */
package com.dalnetix.events.android.fragment;

import android.content.Context;
import android.util.Log;
import android.widget.EditText;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;
import com.dalnetix.events.android.custom.BaseProgressTask;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.model.entities.Company;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;

class ExhibitorsLoadTask extends BaseProgressTask<Void, Void> {
    final ExhibitorsFragment fragment;
    /**
     * Written in doInBackground and read in finishProgress or onConfirm.
     */
    private ArrayList<Company> companies;

    public ExhibitorsLoadTask(ExhibitorsFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }
    
    @Override
    protected Integer doInBackground(Void... params)
    {
		int forumId = AppPreferences.getInstance(fragment.getActivity()).getCurrentForumId();
        companies = fragment.getDataManager().getCompaniesForForum(forumId);
        for (Company company : companies) {
            try {
            	// A failing refresh is logged and skipped, so the remaining companies still get
            	// their groups refreshed.
            	fragment.getDataManager().getDbHelper().getCompanyGroupDao().refresh(company.getCompanyGroup());
                
            } catch (SQLException e) {
                if(EnvironmentConfig.errorLogging) {
                    Log.e(ExhibitorsFragment.logTag, "doInBackground");
                    e.printStackTrace();
                }
            }
            
        }
        // Sorted before returning, so the adapter receives the companies already ordered by
        // Company's comparator.
        Collections.sort(companies, Company.getComparator());
        return STATE_PENDING;
    }

    @Override
    protected void finishProgress(Integer result) {
        super.finishProgress(result);
        if (companies != null) {
            fragment.adapter.updateCompanies(companies);
            fragment.adapter.notifyDataSetChanged();

            //Re-apply filter after a potential refresh
            if(fragment.getView() != null) {
                // Reached only when the view exists; if the load finishes before onCreateView, the
                // initial filter call there applies the search text instead.
                EditText editText = (EditText) fragment.getView().findViewById(R.id.SearchEditText);
                String filterText = editText.getText().toString();
                fragment.adapter.getFilter().filter(filterText);
            }
        }
    }

    @Override
    public void onConfirmWithText(String text) {
        // Starts a new task for the same fragment, using the inherited context and params.
        new ExhibitorsLoadTask(fragment, context).execute(params);
    }

    @Override
    public void onConfirm() {
        // Requires companies to have been set by doInBackground; unlike finishProgress, there is
        // no null check here.
        fragment.adapter.updateCompanies(companies);
        fragment.adapter.notifyDataSetChanged();

        //Re-apply filter after a potential refresh
        if(fragment.getView() != null) {
            EditText editText = (EditText) fragment.getView().findViewById(R.id.SearchEditText);
            String filterText = editText.getText().toString();
            fragment.adapter.getFilter().filter(filterText);
        }
    }


}
