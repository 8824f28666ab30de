/*
 * Shows the current forum's contacts in a list and turns the adapter's callbacks into a phone dial
 * or an email chooser. onCreateView finds the list, and onActivityCreated then attaches an empty
 * adapter and fills it, so the list must exist before the adapter is set. The list is refilled
 * from the database when the fragment resumes with stale data, and after a forum sync started by
 * reload finishes while the fragment is still attached.
 */
package com.dalnetix.events.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;
import com.dalnetix.events.android.adapter.ContactAdapter;
import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.model.entities.Forum;
import com.dalnetix.events.android.tasks.ForumSyncTask;
import com.dalnetix.events.android.tasks.SyncListener;
import com.dalnetix.events.android.util.FontUtils;
import com.dalnetix.events.android.util.IntentUtils;
import com.dalnetix.events.callback.ResultCallback;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Fragment to display contact list and allows to start phone call or mail
 */

public class ContactFragment extends BaseFragment implements ResultCallback {

    private final static String TAG = ContactFragment.class.getSimpleName();

    private ContactAdapter contactAdapter;

    private ListView contactList;

    public ContactFragment() {
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "FragmentContact");
        }
    }

    public static ContactFragment newInstance() {
        return new ContactFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "onCreateView");
        }
        View view = inflater.inflate(R.layout.information_contact_activity, container, false);

        contactList = (ListView) view.findViewById(R.id.ContactListView);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "onActivityCreated");
        }

        super.onActivityCreated(savedInstanceState);
        // getView() already returns the inflated layout here, because onCreateView has run, so the
        // fonts reach its text views.
        applyTypefaces();
        // The adapter starts empty and gets this fragment as its ResultCallback; updateContactList
        // fills it, and taps come back through onSuccess and onFailure.
        contactAdapter = new ContactAdapter(getActivity(), R.id.ContactNameTextView, new ArrayList<>(), this);
        contactList.setAdapter(contactAdapter);

        updateContactList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded only when the base class reports stale data, so a plain resume
        // keeps the current rows.
        if (isDataStale()) {
            updateContactList();
        }
    }

    @Override
    public void reload() {
        // The sync runs on the application context and reports to refreshListener, which rereads
        // the list when the sync ends.
        ForumSyncTask fst = new ForumSyncTask(getActivity().getApplicationContext(), getDataManager(), getFragmentManager(), refreshListener);
        // The task is registered with the application as its active task before it starts.
        getApp().setActiveTask(fst);
        fst.execute();
    }

    private SyncListener refreshListener = new SyncListener() {

        @Override
        public void onSyncFinished(boolean success) {
            // The success flag is ignored, so the list is reread from the database after every
            // sync that ends while the fragment is still attached to its activity.
            if (attached) {
                updateContactList();
            }
        }
    };


    /** 
     * Loads the contacts of the current forum from the database into the list.
     */
    protected void updateContactList() {
        try {

            Context context = getActivity().getApplicationContext();
            AppPreferences appPreferences = AppPreferences.getInstance(context);
            // The forum to show is chosen by the id kept in the app preferences, not by fragment
            // arguments.
            int currentForumUid = appPreferences.getCurrentForumId();
            Forum currentForum = getDataManager().getDbHelper().getForumDao().queryForId(currentForumUid);

            // When no forum row matches that id, the adapter keeps whatever it showed before.
            if (currentForum != null) {
                ArrayList allContacts = new ArrayList<>();

                // A null contact collection leaves allContacts empty, so the clear below empties
                // the list.
                if (currentForum.getContact_forum() != null) {
                    Iterator it = currentForum.getContact_forum().iterator();
                    if (it != null) {
                        while (it.hasNext()) {
                            allContacts.add(it.next());
                        }
                    }
                }

                // Clearing before adding replaces the contents rather than appending, so repeated
                // refreshes never duplicate rows.
                contactAdapter.clear();
                contactAdapter.addAllCompat(allContacts);
                contactAdapter.notifyDataSetChanged();
            }
        } catch (SQLException e) {
            if (EnvironmentConfig.errorLogging) {
                Log.e(TAG, "setFields - exception = " + e.getMessage());
            }
        }
    }

    private void applyTypefaces() {
        Context context = getActivity().getApplicationContext();

        FontUtils.applyTypefaces(context, getView(), FontUtils.getTypefaces(context));
    }

    /** CALLBACK **/
    @Override
    public void onSuccess(String data) {
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "onClickPhoneNumber");
        }

        // The string from the adapter is passed on as the number to dial.
        IntentUtils.startDialIntent(getActivity(), data);
    }

    @Override
    public void onFailure(String data) {
        if (EnvironmentConfig.verboseLogging) {
            Log.d(TAG, "onClickEmail");
        }

        // The string here is handed on as the address for the email chooser.
        IntentUtils.startSendEmailChooser(getActivity(), data);
    }


}
