/*
 * Orders breaks and sessions by ascending start time, returning the start-time difference narrowed
 * to int.
 */
package com.dalnetix.events.android.fragment;

import com.dalnetix.events.android.model.entities.AbstractBreakSession;

import java.util.Comparator;

class SessionStartTimeComparator implements Comparator<AbstractBreakSession>
{
    final ForumSessionsLoadTask loadTask;

    SessionStartTimeComparator(ForumSessionsLoadTask loadTask)
    {
        this.loadTask = loadTask;
    }

    public int compare(AbstractBreakSession left, AbstractBreakSession right)
    {
        return compareStartTime(left, right);
    }

    public int compareStartTime(AbstractBreakSession left, AbstractBreakSession right)
    {
        // For start times 100 and 250 the result is -150, so left sorts first.
        return (int)(left.getStartTime() - right.getStartTime());
    }
}
