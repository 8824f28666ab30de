/*
 * Builds one agenda tab for each valid event day of a forum, ordered by date. setup reads the
 * forum id from the arguments. The tabs are not built when the base class calls setupTabs; addTabs
 * instead queries and sorts the days on a background task. When that task finishes and the
 * fragment is still attached, it runs the base tab setup and hides the progress shown in
 * onActivityCreated.
 */
package com.dalnetix.events.android.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dalnetix.events.android.DS3Application;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.model.ForumSingleton;
import com.dalnetix.events.android.model.entities.EventDay;
import com.dalnetix.events.android.model.entities.Forum;
import com.dalnetix.events.android.util.DateTimeUtils;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ForumAgendaFragment extends AbstractTabFragment {

    /**
     * This stays 0 when the fragment has no arguments, and the day query then filters on forum_id
     * 0.
     */
    int forumUid;

    private Forum forum;


    /**** TABS specific methods *****/

    @Override
    protected void setup() {
        if (getArguments() != null) {
            forumUid = getArguments().getInt("forum-uid");
			forum = ForumSingleton.getInstance(DS3Application.getInstance(), forumUid);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        showProgress();
    }


    @Override
    protected void setupTabs() {
        // do nothing here: the tabs are set up once the event days are loaded, see reloadBaseContent()
    }


    @Override
    protected void addTabs(final List<TabInfo> tabs) {

        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {

                    //Fetch all EventDay and create associated tab for the current forum
                    SimpleDateFormat mDate = new SimpleDateFormat("dd MMMM", Locale.getDefault());

                    List<EventDay> eventDays = EventDataManager.getInstance(getActivity()).getDbHelper().getEventDayDao().queryForEq("forum_id", forumUid);
                    // sort by date
                    Collections.sort(eventDays, new Comparator<EventDay>() {
                        public int compare(EventDay day1, EventDay day2) {
                            // Comparing as Long avoids the overflow that subtracting two large
                            // values could cause.
                            return Long.valueOf(day1.getDate()).compareTo(day2.getDate());
                        }
                    });

                    for (EventDay agendaDay : eventDays) {
                        Bundle arguments = new Bundle();
                        arguments.putSerializable("KEY_EVENTDAY", agendaDay);
                        // Days that fail isValid get no tab, although their argument bundle is
                        // still built.
                        if(agendaDay.isValid()) {
                            // getDate is in seconds and is turned into milliseconds for the
                            // formatter; each tab opens FragmentAgendaDay with the day under
                            // KEY_EVENTDAY.
                            TabInfo tabInfo = new TabInfo(mDate.format(DateTimeUtils.secondsToMillis(agendaDay.getDate())), FragmentAgendaDay.class, arguments);
                            tabs.add(tabInfo);
                        }
                    }

                } catch (SQLException e1) {
                    // After a query error the task still completes, so onPostExecute runs with
                    // only the tabs added before the failure.
                    e1.printStackTrace();
                }
                return null;
            }


            @Override
            protected void onPostExecute(Void res) {
                // when all tab are ready, add them to UI
                builTabsDone(res);
            }

            private void builTabsDone(Void nothing) {
                // When the fragment has been detached, the tab setup is skipped and the progress
                // indicator is not hidden.
                if (attached) {
                    reloadBaseContent();

                    hideProgress();
                }
            }

        }.execute();
    }

    final void reloadBaseContent() {
        // re-use the base class implementation to set up the tabs
        super.setupTabs();
    }


}
