/*
 * Shows a forum's sessions in a RecyclerView, either for the whole forum or limited to one room or
 * one time slot given in the arguments. setup reads the arguments, onStart registers on the
 * EventBus and starts a single load task, and data reaches the screen only through the two
 * onEventMainThread handlers. Those handlers keep the full list in sessions, fill the adapter and,
 * for schedule data, build the date, room and category spinners. Each spinner selection stores one
 * filter value and re-runs filterSessions over the full list. Tapping a session opens its details
 * for a result, which can either close the host activity or force a fresh load.
 */
package com.dalnetix.events.android.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.Bind;

import com.dalnetix.events.R;
import com.dalnetix.events.android.DS3Application;
import com.dalnetix.events.android.activity.ActivityDashboard;
import com.dalnetix.events.android.activity.ActivitySessionDetails;
import com.dalnetix.events.android.adapter.AdapterSessions;
import com.dalnetix.events.android.adapter.NamedItem;
import com.dalnetix.events.android.adapter.NamedItemAdapter;
import com.dalnetix.events.android.adapter.RoomAdapter;
import com.dalnetix.events.android.adapter.RoomItem;
import com.dalnetix.events.android.adapter.SessionClickListener;
import com.dalnetix.events.android.adapter.SessionFilterAdapter;
import com.dalnetix.events.android.adapter.SessionFilterItem;
import com.dalnetix.events.android.model.ForumSingleton;
import com.dalnetix.events.android.model.entities.AbstractBreakSession;
import com.dalnetix.events.android.model.entities.Forum;
import com.dalnetix.events.android.model.entities.Room;
import com.dalnetix.events.android.model.entities.Session;
import com.dalnetix.events.android.util.DateTimeUtils;
import com.dalnetix.events.android.util.SessionAttendance;

import de.greenrobot.event.EventBus;

import org.joda.time.DateTime;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FragmentSessions extends BaseFragment implements AdapterView.OnItemSelectedListener, SessionClickListener {

    static final String TAG = FragmentSessions.class.getSimpleName();
    @Bind(R.id.fragment_sessions_RecyclerView)
    protected RecyclerView mRecyclerView;
    @Bind(R.id.fragment_sessions_Spinner_date)
    protected Spinner mSpinnerDate;
    @Bind(R.id.fragment_sessions_View_dateseparator)
    protected View mDateSeparator;
    @Bind(R.id.fragment_sessions_Spinner_room)
    protected Spinner mSpinnerRoom;
    @Bind(R.id.fragment_sessions_View_roomseparator)
    protected View mRoomSeparator;
    @Bind(R.id.fragment_sessions_Spinner_ibpt)
    protected Spinner mSpinnerIBPT;
    @Bind(R.id.fragment_sessions_LinearLayout_filter)
    protected LinearLayout mLinearLayoutFilter;
    @Bind(R.id.fragment_sessions_LinearLayout_content)
    protected LinearLayout mLinearLayoutContent;
    @Bind(R.id.fragment_sessions_ProgressBar)
    protected ProgressBar mProgressBar;
    /**
     * The forum id from the "forum-uid" argument; it is passed to ForumSessionsLoadTask when no
     * filter is set.
     */
    private int forumUid;
    /**
     * Zero means no room filter; any other value turns hasRoomFilter on in setup.
     */
    private int roomUid = 0;
    private boolean hasSlotFilter = false;
    private boolean hasRoomFilter = false;
    /**
     * Zero means no slot filter; only slotStart decides hasSlotFilter, and slotEnd is never
     * checked.
     */
    private long slotStart = 0;
    private long slotEnd = 0;


    private AdapterSessions adapter;
    private AsyncTask<Forum, Integer, Void> loadTask;
    private DateTime selectedDate;
    private Room selectedRoom;
    private SessionFilterItem selectedIbpt;
    private Forum forum;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * The full list from the last event, which is always the input to filtering, so changing one
     * spinner never works on an already-filtered list.
     */
    private List<AbstractBreakSession> sessions;
    private List<AbstractBreakSession> filteredSessions;
    /**
     * Makes onStart start a load only once per fragment instance; later starts rely on the bus to
     * deliver data again.
     */
    private boolean loaded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sessions;
    }

    /**
     * The forum comes from the dashboard activity when hosted there, otherwise from ForumSingleton
     * by forumUid. Landscape uses a two-column staggered grid; any other orientation uses a single
     * vertical list.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof ActivityDashboard) {
            forum = ((ActivityDashboard) getActivity()).getForum();
        } else {
            forum = ForumSingleton.getInstance(getActivity(), forumUid);
        }
        // Set the LayoutManager of RecyclerView
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        } else {
            layoutManager = new LinearLayoutManager(getActivity());
        }
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void setup() {
        super.setup();
        // Without arguments the fragment keeps forumUid 0 and no filters. Example: room_uid 5 with
        // no slot keys gives hasRoomFilter true, hasSlotFilter false.
        if (getArguments() != null) {
            forumUid = getArguments().getInt("forum-uid");
            forum = ForumSingleton.getInstance(DS3Application.getInstance(), forumUid);
            slotStart = getArguments().getLong("KEY_SELECTSESSION_START_SLOT", 0);
            slotEnd = getArguments().getLong("KEY_SELECTSESSION_END_SLOT", 0);
            roomUid = getArguments().getInt("room_uid", 0);
            if (slotStart != 0) hasSlotFilter = true;
            if (roomUid != 0) hasRoomFilter = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Only the slot-only case calls register() on the bus. Every other case, including a room filter,
        // calls registerSticky(). onStop calls unregister() in both cases.
        if (hasSlotFilter && !hasRoomFilter) {
            EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().registerSticky(this);
        }

        // loaded is set right after the first load, so returning from another screen does not
        // reload.
        if (!loaded) {
            loadSessions();
            loaded = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // cancel(false) does not interrupt a running doInBackground, but AsyncTask then calls
        // onCancelled instead of onPostExecute.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(false);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The filter bar is hidden when the arguments already narrow the list, and showContent
        // keeps it hidden for those cases.
        if (hasSlotFilter || hasRoomFilter) {
            mLinearLayoutFilter.setVisibility(View.GONE);
        }
    }


    /**
     * A room filter wins over a slot filter: with both set, only roomUid goes to the task. A
     * failed room query only prints the stack trace, and the load still starts.
     */
    private void loadSessions() {
        if (hasRoomFilter) {
            try {
                Room currentRoom = getDataManager().getDbHelper().getRoomDao().queryForId(roomUid);
                if (currentRoom != null) {
                    // The action bar title becomes the room's title only when the room row exists.
                    AppCompatActivity appCompatActivity = ((AppCompatActivity) getActivity());
                    ActionBar abar = appCompatActivity.getSupportActionBar();
                    abar.setTitle(currentRoom.getTitle());
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            loadTask = new SessionFilterTask(getActivity(), roomUid);
        } else if (hasSlotFilter) {
            loadTask = new SessionFilterTask(getActivity(), slotStart, slotEnd);
        } else {
            loadTask = new ForumSessionsLoadTask(getActivity(), forumUid);
        }
        // The same forum is passed to every kind of task.
        loadTask.execute(forum);
    }

    /**
     * Runs only while the spinner has no adapter, so later events do not rebuild it. The spinner
     * and its separator are shown only with more than two items: 2 items stay hidden, 3 are shown.
     */
    private void setupRoomSpinner(List<RoomItem> roomRowItems) {
        if (mSpinnerRoom.getAdapter() == null) {
            if (roomRowItems.size() > 2) {
                RoomAdapter adapter;
                adapter = new RoomAdapter(getActivity(), R.layout.item_spinner_filter, roomRowItems);
                adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                mSpinnerRoom.setAdapter(adapter);
                // Once set, the listener also receives the spinner's initial selection, so the
                // filter for the first item is applied then.
                mSpinnerRoom.setOnItemSelectedListener(this);
                mSpinnerRoom.setVisibility(View.VISIBLE);
                mRoomSeparator.setVisibility(View.VISIBLE);
            } else {
                mSpinnerRoom.setVisibility(View.GONE);
                mRoomSeparator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same rule as the room spinner: built once, and shown only when there are more than two
     * items.
     */
    private void setupDateSpinner(List<NamedItem> headerItems) {
        if (mSpinnerDate.getAdapter() == null) {
            if (headerItems.size() > 2) {
                NamedItemAdapter adapter;
                adapter = new NamedItemAdapter(getActivity(), R.layout.item_spinner_filter, headerItems);
                adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                mSpinnerDate.setAdapter(adapter);
                mSpinnerDate.setOnItemSelectedListener(this);
                mSpinnerDate.setVisibility(View.VISIBLE);
                mDateSeparator.setVisibility(View.VISIBLE);
            } else {
                mSpinnerDate.setVisibility(View.GONE);
                mDateSeparator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unlike the other two spinners, this one is shown as soon as there is at least one item, and
     * it has no separator to toggle.
     */
    private void setupIbptSpinner(List<SessionFilterItem> ibptItems) {
        if (mSpinnerIBPT.getAdapter() == null) {
            if (ibptItems.size() > 0) {
                mSpinnerIBPT.setVisibility(View.VISIBLE);
                SessionFilterAdapter adapter;
                adapter = new SessionFilterAdapter(getActivity(), R.layout.item_spinner_filter, ibptItems);
                adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                mSpinnerIBPT.setAdapter(adapter);
                mSpinnerIBPT.setOnItemSelectedListener(this);
            } else {
                mSpinnerIBPT.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With no filter selected, the input list is returned as is. Otherwise a new list keeps each
     * session that passes every non-null filter. Example: a date set and room and category null
     * means only the day is compared.
     */
    private List<AbstractBreakSession> filterSessions(List<AbstractBreakSession> sessionList) {
        if (selectedDate != null || selectedRoom != null || selectedIbpt != null) {
            filteredSessions = new ArrayList<>();
            for (AbstractBreakSession session : sessionList) {
                // getStartTime() is in seconds, so it is converted to milliseconds before the toLocalDate()
                // comparison.
                DateTime tmpTime = new DateTime(DateTimeUtils.secondsToMillis(session.getStartTime()));
                // Days are compared as local dates in the default time zone, so sessions at any
                // time on the selected day match.
                if ((selectedDate == null || tmpTime.toLocalDate().equals(selectedDate.toLocalDate()))
                        && (selectedRoom == null || selectedRoom.equals(session.getRoom()))
                        && (selectedIbpt == null || selectedIbpt.matches(session))) {
                    filteredSessions.add(session);
                }
            }
            return filteredSessions;
        }
        return sessionList;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The source spinner is recognised by identity, and the item at the position is read back
        // from that spinner's own adapter.
        if (parent == mSpinnerDate) {
            setDateFilter(((NamedItemAdapter) mSpinnerDate.getAdapter()).getItem(position).value);
        }
        if (parent == mSpinnerRoom) {
            setRoomFilter(((RoomAdapter) mSpinnerRoom.getAdapter()).getItem(position).room);
        }
        if (parent == mSpinnerIBPT) {
            setIbptFilter(((SessionFilterAdapter) mSpinnerIBPT.getAdapter()).getItem(position));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Stores the full list, shows it through the current filters, then builds the spinners from
     * the event's lists, which does nothing for spinners that already have adapters.
     */
    public void onEventMainThread(ScheduleItems event) {
        sessions = event.sessionItems;
        showSessions(filterSessions(event.sessionItems));
        setupDateSpinner(event.dayItems);
        setupRoomSpinner(event.roomItems);
        setupIbptSpinner(event.categoryItems);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Widths and heights are read only after layout, when the spinners have their real
            // size. The listener removes itself after its first call, so it runs once per event,
            // and below Jelly Bean the dropdowns keep their default size.
            mLinearLayoutFilter.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onGlobalLayout() {
                    // Each dropdown is made as wide as its spinner.
                    int width = mSpinnerDate.getWidth();
                    mSpinnerDate.setDropDownWidth(width);
                    width = mSpinnerRoom.getWidth();
                    mSpinnerRoom.setDropDownWidth(width);
                    width = mSpinnerIBPT.getWidth();
                    mSpinnerIBPT.setDropDownWidth(width);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // set drop down location
                        int height = mLinearLayoutFilter.getHeight();
                        // On Lollipop and later the dropdowns open below the filter bar, offset by
                        // its height.
                        mSpinnerRoom.setDropDownVerticalOffset(height);
                        mSpinnerIBPT.setDropDownVerticalOffset(height);
                        mSpinnerDate.setDropDownVerticalOffset(height);
                    }
                    mLinearLayoutFilter.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
        }

        showContent();
    }

    /**
     * This event carries only sessions, so no filtering is applied and no spinners are built.
     */
    public void onEventMainThread(SessionListHolder event) {
        sessions = event.sessions;
        showSessions(event.sessions);
        showContent();
    }

    /**
     * The adapter is created on the first call and attached to the list; later calls only replace
     * its sessions.
     */
    private void showSessions(List<AbstractBreakSession> sessions) {
        if (adapter == null) {
            adapter = new AdapterSessions(getActivity(), sessions, this);
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.setSessions(sessions);
        }
    }

    /**
     * The filter bar comes back only when no argument filter is active.
     */
    private void showContent() {
        mLinearLayoutContent.setVisibility(View.VISIBLE);
        if (!hasSlotFilter && !hasRoomFilter) {
            mLinearLayoutFilter.setVisibility(View.VISIBLE);
        }
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * The filter bar is made INVISIBLE rather than GONE, so it keeps its space while the progress
     * bar shows.
     */
    private void showLoading() {
        mLinearLayoutContent.setVisibility(View.GONE);
        mLinearLayoutFilter.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Needs an adapter, so it depends on showSessions having run first; the same holds for the
     * room and category setters.
     */
    private void setDateFilter(DateTime date) {
        selectedDate = date;
        adapter.setSessions(filterSessions(sessions));
    }

    private void setRoomFilter(Room room) {
        selectedRoom = room;
        adapter.setSessions(filterSessions(sessions));
    }

    private void setIbptFilter(SessionFilterItem ibptSession) {
        // An entry with filter type -1 clears the IBPT filter instead of filtering on it.
        if (ibptSession.filterType == -1) {
            selectedIbpt = null;
        } else {
            selectedIbpt = ibptSession;
        }
        adapter.setSessions(filterSessions(sessions));
    }


    /**
     * attached guards against acting while the fragment has no activity. When the host was started
     * for a result, details open with request code 43690, which is also passed to the details
     * intent; otherwise with 47786.
     */
    @Override
    public void onSessionClick(AdapterSessions adapter, Session session) {
        if (attached) {
            if (getActivity().getCallingActivity() != null) {
                startActivityForResult(ActivitySessionDetails.createIntent(getActivity(), session.getId(), 43690), 43690);
            } else {
                startActivityForResult(ActivitySessionDetails.createIntent(getActivity(), session.getId()), 47786);
            }
        }
    }

    /**
     * A session color of 0 falls back to the grey_blue_text resource color.
     */
    @Override
    public void onSessionImageClick(AdapterSessions adapter, ImageView imageView, Session session) {
        if (attached) {
            SessionAttendance.toggleAttendance(
                    getActivity(), imageView, session,
                    session.getColor() != 0 ? session.getColor() : getResources().getColor(R.color.grey_blue_text)
            );
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code is checked together with its own result code; any other combination is
        // ignored.
        if (requestCode == 43690 && resultCode == Activity.RESULT_OK) {
            // close this screen as well
            getActivity().finish();
        } else if (requestCode == 47786 && resultCode == Activity.RESULT_FIRST_USER) {
            // drop the cached schedule and reload the sessions
            EventBus.getDefault().removeStickyEvent(ScheduleItems.class);
            // The sticky ScheduleItems is removed first, so a later sticky registration cannot
            // deliver the old schedule. loadSessions is called directly because loaded stops
            // onStart from loading again, and showLoading hides the list until the next event
            // calls showContent.
            loadSessions();
            showLoading();
        }
    }


}
