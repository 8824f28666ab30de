/*
 * Shows the forum list, scrolled to the first forum whose time status drops to 0 or -1, and
 * reports a tapped forum's id to the host activity. onActivityCreated starts a ForumsLoadTask,
 * which calls back into onForumsLoaded. On failure, stored forums are read from EventDataManager
 * and a Snackbar offers a retry that starts a new load. After layout, a header spacer sized to the
 * header view and a footer spacer are added to the list; the header spacer shifts list positions
 * by one, both when scrolling and when handling clicks.
 */
package com.dalnetix.events.android.fragment;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dalnetix.events.EnvironmentConfig;
import com.dalnetix.events.R;
import com.dalnetix.events.android.adapter.ForumListAdapter;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.model.entities.Forum;
import com.dalnetix.events.android.tasks.ForumsListener;
import com.dalnetix.events.android.tasks.ForumsLoadTask;
import com.dalnetix.events.android.util.AnalyticsTracker;
import com.dalnetix.events.android.util.DateTimeUtils;

import java.util.Date;
import java.util.List;

public class ForumsFragment extends BaseFragment implements AdapterView.OnItemClickListener, ForumsListener{

    private static final String logTag = ForumsFragment.class.getSimpleName();

    /**
     * The list that click positions map onto; set on every callback, either from the task result
     * or, on failure, from the database.
     */
    private List<Forum> forums;
    private ForumListAdapter adapter;
    ListView listView;
    private ForumSelectionListener listener;
    private RelativeLayout rootLayout;
    /**
     * Height of the header view measured after layout; used as the top offset when scrolling to a
     * forum.
     */
    int headerHeight;
    private ForumsLoadTask mLoadTask;

    public static ForumsFragment newInstance(){
        return new ForumsFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ForumSelectionListener, otherwise this cast throws
        // ClassCastException.
        listener = (ForumSelectionListener) activity;
        AnalyticsTracker.getInstance(activity.getApplicationContext()).tagForumSelector();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.forumlist, null);

        this.rootLayout = (RelativeLayout) view;
        listView = (ListView) view.findViewById(R.id.forumlist_ListView);
        listView.setOnItemClickListener(this);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
        listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.list_forums_divider_height));
        //To avoid background color when press on listView item
        listView.setSelector(R.color.transparent);

        // Posted so it runs after the view is laid out; before that, the header's getHeight()
        // would return 0.
        listView.post(new Runnable() {
            @Override
            public void run() {
                View mHeaderView = view.findViewById(R.id.forumlist_LinearLayout_header);
                View mHeaderSpacer = new View(getActivity());
                headerHeight = mHeaderView.getHeight();
                mHeaderSpacer.setMinimumHeight(mHeaderView.getHeight());
                mHeaderSpacer.setMinimumHeight(mHeaderView.getHeight());
                // This spacer takes list position 0, which is why click and scroll positions are
                // offset by one.
                listView.addHeaderView(mHeaderSpacer);
                //spacer after the last item
                View mFooterSpacer = new View(getActivity());
                mFooterSpacer.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.list_forums_divider_height));
                // Footer spacer after the last forum, the same height as the dividers.
                listView.addFooterView(mFooterSpacer);

            }
        });

        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadForums();
    }

    final void loadForums() {
        // A new task is created on each call, which lets the Snackbar's retry load again;
        // mLoadTask always refers to the latest one.
        mLoadTask = new ForumsLoadTask(getActivity(), this);
        mLoadTask.execute();
    }

    @Override
    public void onDestroy() {
        if(mLoadTask != null) {
            // Dismisses any dialog of the latest load task; clearing the listener afterwards means
            // no selection is reported after destruction.
            mLoadTask.dismissDialog();
        }
        this.listener = null;
        super.onDestroy();
    }
    @Override
    public void reload() {
    }
    @Override
    public void onForumsLoaded(boolean result, List<Forum> current, List<Forum> updatedForums) {
        if (EnvironmentConfig.verboseLogging) {
            Log.d(logTag, "onPostExecuteTaskGetForum result = "+result);
        }
        boolean showRetry = false;
        // A result that arrives after detach is dropped, since getActivity() and the views are
        // then not usable.
        if(!attached) {
            return;
        }
        if (result) {
            forums = updatedForums;
        } else {
            // Fallback on failure: the stored forums ordered by date, with a retry offered below.
            forums = EventDataManager.getInstance(
                    getActivity()).getAllForumsOrderByDate();
            showRetry = true;
        }

        // The list is filled only from updatedForums; a null or empty result leaves the list
        // unchanged and shows the retry Snackbar.
        if(updatedForums != null && updatedForums.size() != 0){
            // lastTimeStatus starts at 12, above both 0 and -1, so the first forum already
            // qualifies if its status is 0 or -1. The target is the first forum whose status is
            // lower than the previous one's and equal to 0 or -1; for example, statuses 1, 1, 0
            // select index 2. With no match the target stays 0.
            int currentTimeStatus, lastTimeStatus=12;
            int scrollPosition = 0;
            for (Forum forum : forums) {
                currentTimeStatus = forum.getTimeAfterNowOrLater();
                if (EnvironmentConfig.verboseLogging) {
                    Log.d(logTag, "onPostExecuteTaskGetForum currentTimeStatus="+currentTimeStatus
                            +" lastTimeStatus="+lastTimeStatus);
                }
                if(lastTimeStatus > currentTimeStatus && (currentTimeStatus ==0 || currentTimeStatus == -1)){
                    if (EnvironmentConfig.verboseLogging) {
                        Log.d(logTag, "onPostExecuteTaskGetForum forum="+forum.getTitle()+" "+forum.getCountry()
                        +" "+ DateTimeUtils.formatDate(new Date(forum.getStartTimeUtc()*1000L)));
                    }
                    scrollPosition = forums.indexOf(forum);
                    break;
                }
                lastTimeStatus = currentTimeStatus;
            }

            if (EnvironmentConfig.verboseLogging) {
                Log.d(logTag, "onPostExecuteTaskGetForum scrollPosition="+scrollPosition);
            }
            adapter = new ForumListAdapter(getActivity(), updatedForums);
            // The scroll adds 1 for the header spacer; for example, forum index 2 becomes list
            // position 3, placed headerHeight pixels from the top.
            listView.setAdapter(adapter);
            // Scroll to selected forum
            listView.setSelectionFromTop(scrollPosition+1, headerHeight);

        } else {
            showRetry = true;
        }
        if(showRetry) {
            // LENGTH_INDEFINITE keeps the message up until it is dismissed or its retry action is
            // used; retry calls loadForums again.
            Snackbar.make(rootLayout, R.string.no_connection_available, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.retry, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadForums();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (EnvironmentConfig.verboseLogging) {
            Log.d(logTag, "onItemClick position=" + position);
        }

        // Position 0 is the header spacer, so indexes are shifted down by one; a tap on the spacer
        // maps to the first forum, and a tap on the footer spacer after the last forum to none.
        if(position>0) {
            position--;
        }

        if(position < forums.size()) {
            listener.onForumSelected(forums.get(position).getId());
        }
    }
}
