package com.dalnetix.events.android.fragment;

import com.dalnetix.events.android.model.entities.AbstractBreakSession;

import java.util.Comparator;

/**
 * Orders sessions and breaks ascending by start time: the sign of the difference decides which one
 * comes first.
 */
class SessionStartTimeComparator implements Comparator<AbstractBreakSession>
{
    final ForumSessionsLoadTask loadTask;

    SessionStartTimeComparator(ForumSessionsLoadTask loadTask)
    {
        this.loadTask = loadTask;
    }

    public int compare(AbstractBreakSession abstractbreakesession, AbstractBreakSession abstractbreakesession1)
    {
        return compareStartTime(abstractbreakesession, abstractbreakesession1);
    }

    public int compareStartTime(AbstractBreakSession abstractbreakesession, AbstractBreakSession abstractbreakesession1)
    {
        return (int)(abstractbreakesession.getStartTime() - abstractbreakesession1.getStartTime());
    }
}
