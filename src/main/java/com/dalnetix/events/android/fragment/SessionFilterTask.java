/*
 * Filters one forum's sessions off the main thread and posts the sorted result on the default
 * EventBus as a SessionListHolder. The constructor picks the filter: the time constructor leaves
 * roomId at 0, which selects the time-window branch, while a non-zero room id from the room
 * constructor selects the room branch. Every session gets its attendance flag set from the
 * database before it is tested.
 */
package com.dalnetix.events.android.fragment;

import android.content.Context;
import android.os.AsyncTask;

import com.dalnetix.events.android.custom.AppPreferences;
import com.dalnetix.events.android.database.EventDataManager;
import com.dalnetix.events.android.model.entities.Forum;
import com.dalnetix.events.android.model.entities.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class SessionFilterTask extends AsyncTask
{
    private int roomId;
    private long startTime;
    private long endTime;
    private Context context;
    
    public SessionFilterTask(Context context, long startTime, long endTime)
    {
        this.context = context;
        this.startTime = startTime;
        this.endTime = endTime;
        // an end time of 0 means no upper bound
        if (this.endTime == 0)
            this.endTime = Long.MAX_VALUE;
    }
    
    public SessionFilterTask(Context context, int roomId)
    {
        this.context = context;
        this.roomId = roomId;
    }
    
    protected Void filterSessions(Forum forums[])
    {
        Forum forum = forums[0];
        // Works on a copy, so removals and sorting leave the forum's own session list unchanged.
        List sessions = new ArrayList(forum.getSessions());
        List sessionsToRemove = new ArrayList();
        if (roomId == 0)
        {
            // keep sessions starting in the time range that the user does not attend
            for (Session session : (List<Session>) sessions)
            {
                // The attendance flag is written onto the session objects themselves, which the
                // copy shares with the forum's list.
                session.setIsUserAttendee(EventDataManager.getInstance(context).isUserAttendee(AppPreferences.getInstance(context).getCurrentLinkedInProfileId(), session.getId()));
                // Half-open range: with startTime 1000 and endTime 2000, a session starting at
                // 1000 stays and one starting at 2000 is removed.
                if (session.getStartTime() >= startTime && session.getStartTime() < endTime && !session.isUserAttendee())
                    continue;
                sessionsToRemove.add(session);
            }
            
        } else
        {
            // keep only sessions held in the given room
            for (Session session : (List<Session>) sessions)
            {
                session.setIsUserAttendee(EventDataManager.getInstance(context).isUserAttendee(AppPreferences.getInstance(context).getCurrentLinkedInProfileId(), session.getId()));
                // A session with no room is removed in this branch.
                if (session.getRoom() != null && session.getRoom().getId() == roomId)
                    continue;
                sessionsToRemove.add(session);
            }
            
        }
        sessions.removeAll(sessionsToRemove);
        // Sorts the remaining sessions by start time, earliest first.
        Collections.sort(sessions, new Comparator()
        {
            public int compare(Session e, Session e2)
            {
                return (int)(e.getStartTime() - e2.getStartTime() );
            }
            
            public int compare(Object obj, Object obj1)
            {
                return compare((Session)obj, (Session)obj1);
            }
        }
                        );
        // A cancelled task posts nothing, so subscribers only see results from tasks still
        // running.
        if (!isCancelled())
            de.greenrobot.event.EventBus.getDefault().post(new SessionListHolder(sessions));
        return null;
    }
    
    /**
     * Only the first forum passed to execute is used.
     */
    protected Object doInBackground(Object aobj[])
    {
        return filterSessions((Forum[])aobj);
    }
}
