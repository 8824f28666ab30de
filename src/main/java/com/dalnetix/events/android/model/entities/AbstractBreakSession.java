package com.dalnetix.events.android.model.entities;

import com.dalnetix.events.android.util.DateTimeUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.util.Comparator;

/**
 * Store common attributes between sessions and breaks.
 *
 */
public abstract class AbstractBreakSession extends AbstractEntity {

	/**
	 * Start and end times are wall-clock values in the conference time zone, not UTC instants. Use
	 * the *Utc getters for anything that needs a real instant.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Start time is defined as a timestamp in the conference timezone (it must be interpreted
	 * as a date + time <b>relatively to the conference timezone</b>).
	 */
	@DatabaseField
	@SerializedName(value = "starttime")
	@Expose
	protected long startTime;
	
	/**
	 * End time is defined as a timestamp in the conference timezone (it must be interpreted
	 * as a date + time <b>relatively to the conference timezone</b>).
	 */
	@DatabaseField
	@SerializedName(value = "endtime")
	@Expose
	protected long endTime;
	
	/**
	 * Not exposed to Gson, so JSON never sets it; callers assign it. Without foreignAutoRefresh, a
	 * database read fills only the day's id.
	 */
	@DatabaseField(canBeNull = true, foreign = true)
	protected EventDay eventDay;
	
	/**
	 * Auto-refreshed, so a queried entity carries the full Room, not just its id.
	 */
	@DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true)
	@SerializedName(value = "room_uid")
	@Expose
	protected Room room;
	
	public AbstractBreakSession() {
		super();
	}

	public AbstractBreakSession(String id) {
		super(id);
	}
	
	/**
	 * The result depends on the zone passed in. Use the same zone for every entity that will be
	 * compared.
	 */
	public long getStartTimeUtc(String timeZone) {
		return DateTimeUtils.toUtcTime(startTime, timeZone);
	}
	
	public long getStartTime() {
		return startTime;
	}
	
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	
	public long getEndTimeUtc(String timeZone) {
		return DateTimeUtils.toUtcTime(endTime, timeZone);
	}
	
	public long getEndTime() {
		return endTime;
	}
	
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	
	public EventDay getEventDay() {
		return eventDay;
	}
	
	public void setEventDay(EventDay eventDay) {
		this.eventDay = eventDay;
	}
	
	public Room getRoom() {
		return room;
	}
	
	public void setRoom(Room room) {
		this.room = room;
	}

    private static Comparator<AbstractBreakSession> mDateComparator;

    /**
     * General comparator based on start time, then session title. If we want
     * to compare times in different time zones, then we have to use a specific
     * comparator.
     */
    public static Comparator<AbstractBreakSession> getDateComparator() {
        // Created once and shared by all callers.
        if (mDateComparator == null) {
            mDateComparator = new Comparator<AbstractBreakSession>() {
                @Override
                public int compare(AbstractBreakSession lhs,
                                   AbstractBreakSession rhs) {

                    int comparison = 0;

                    // If either side is null the result is 0, so nulls count as equal to anything.
                    if (lhs != null && rhs != null) {
                        // Title tie-breaking applies only when both are Sessions. Breaks, or a
                        // break and a session, with equal start times compare as 0.
                        comparison = (Long.valueOf(lhs.getStartTime())).compareTo(rhs.getStartTime());
                        if (comparison == 0) {
                            // if we still have a draw, compare titles
                            if (lhs instanceof Session && rhs instanceof Session) {
                                Session s1 = (Session) lhs;
                                Session s2 = (Session) rhs;
                                if (s1 != null && s2 != null) {
                                    if (s1.getTitle() != null) {
                                        comparison = s2.getTitle() != null ? s1.getTitle().compareTo(s2.getTitle()) : 1;
                                    } else {
                                        // A null title sorts first; two null titles are equal.
                                        comparison = s2.getTitle() != null ? -1 : 0;
                                    }
                                } else if (s1 == null) {
                                    comparison = -1;
                                } else {
                                    comparison = 1;
                                }
                            }
                        }
                    }
                    return comparison;
                }
            };
        }
        return mDateComparator;
    }

    // Useful for sorting a List of sessions according to a specific time zone
    public static class AbstractBreakSessionSortByStartTime implements Comparator<AbstractBreakSession>{

        private String mTimeZone;

        public AbstractBreakSessionSortByStartTime(final String timeZone) {
            mTimeZone = timeZone;
        }

        @Override
        public int compare(AbstractBreakSession lhs, AbstractBreakSession rhs) {
            // Compares UTC instants in one fixed zone. Elements must be non-null.
            return (Long.valueOf(lhs.getStartTimeUtc(mTimeZone))).compareTo(
                    rhs.getStartTimeUtc(mTimeZone));
        }

    }
}
