package com.dalnetix.events.android.database;

import com.dalnetix.events.android.model.entities.Forum;

import java.util.Comparator;

/**
 * <p>
 * <center><b>ForumStartTimeComparator</b> compares two forums based on their start time<center>
 * </p>
 *
 */
class ForumStartTimeComparator implements Comparator {
    final EventDataManager eventDataManager;

    ForumStartTimeComparator(EventDataManager manager) {
        this.eventDataManager = manager;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // The casts are unchecked, so any argument that is not a Forum throws ClassCastException.
        return compareByStartTime((Forum)o1, (Forum)o2);
    }

    /**
     * Compares two forums by their start time
     *
     * @param forumA the first forum
     * @param forumB the second forum
     * @return a negative number, zero or a positive number if the first forum starts before, at the same time as,
     *         or after the second forum
     */
    public int compareByStartTime(Forum forumA, Forum forumB) {
        // Orders by ascending start time, earliest first. Equal times return 0, and NaN sorts
        // after every number.
        return Double.compare(forumA.getStartTimeUtc(), forumB.getStartTimeUtc());
    }
}
