/*
 * Holds a session with its start and end times, given in seconds, plus an index, a highlight flag
 * and a UTC Joda interval built from those times.
 */
package com.dalnetix.events.android.fragment;

import com.dalnetix.events.android.model.entities.AbstractBreakSession;
import com.dalnetix.events.android.util.DateTimeUtils;

/**
 * Time slot representation of a session
 */
public class SessionTimeSlot {

    public AbstractBreakSession session;
    public long startMillis;
    public long endMillis;
    public int index;
    public org.joda.time.Interval interval;
    public boolean highlighted;


    public SessionTimeSlot(AbstractBreakSession mSession, long mStartMillis, long mEndMillis, int mIndex){
        session = mSession;
        startMillis =  mStartMillis;
        endMillis = mEndMillis;
        // The seconds are converted to milliseconds, so 3600 becomes 3,600,000. Joda rejects an
        // end earlier than the start with an IllegalArgumentException.
        interval = new org.joda.time.Interval(DateTimeUtils.secondsToMillis(startMillis), DateTimeUtils.secondsToMillis(endMillis), org.joda.time.DateTimeZone.UTC);
        index=mIndex;
    }

    public void setHighlighted(boolean highlighted){
        this.highlighted=highlighted;
    }

}
